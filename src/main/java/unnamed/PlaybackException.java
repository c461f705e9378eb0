/*
 * Declares a checked exception that adds nothing to Exception.
 */
package unnamed;

public class PlaybackException extends Exception {
}
