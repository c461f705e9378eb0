/*
 * Static checks that throw on bad input, plus a test for whether a message's audio can be played.
 */
package unnamed;

public final class Assertions {
    private Assertions() {}

    public static int checkElementIndex(int index, int size) {
        // Accepts 0 through size - 1; a size of 0 rejects every index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " out of range [0, " + size + ")");
        }
        return index;
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    /** A received message's audio that the player can play; the user's own messages never are. */
    public static boolean isPlayableAudio(String mime, boolean self) {
        // self is checked first; a null mime gives false, and the prefix test is case-sensitive,
        // so "Audio/mp4" fails.
        return !self && mime != null && mime.startsWith("audio/");
    }
}
