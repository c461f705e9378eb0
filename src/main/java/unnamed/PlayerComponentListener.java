/*
 * Holds a mutable reference to its PlayerImpl.
 */
package unnamed;

public final class PlayerComponentListener {
    public PlayerImpl player;
}
