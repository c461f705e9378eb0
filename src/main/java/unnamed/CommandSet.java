/*
 * Has no members; instances are passed around as session and player command sets.
 */
package unnamed;

public final class CommandSet {
}
