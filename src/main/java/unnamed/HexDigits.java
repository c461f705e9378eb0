/*
 * Turns hex digit pairs into bytes through an ASCII lookup table, and counts separated elements in
 * a text length.
 */
package unnamed;

import java.util.Arrays;

public final class HexDigits {
    /** The value of each ASCII hex digit, -1 for other characters. */
    public static final int[] DIGIT_VALUES = new int[128];

    static {
        // Filling with -1 first makes every character other than 0-9, a-f and A-F an invalid
        // digit.
        Arrays.fill(DIGIT_VALUES, -1);
        for (int i = 0; i < 10; i++) {
            DIGIT_VALUES['0' + i] = i;
        }
        for (int i = 0; i < 6; i++) {
            DIGIT_VALUES['a' + i] = 10 + i;
            DIGIT_VALUES['A' + i] = 10 + i;
        }
    }

    /** The byte spelled by the two hex digits at pos. */
    public static byte parseByteAt(int pos, String text) {
        // The high digit is shifted into the upper four bits. For example "7f" gives 7 << 4 | 15 =
        // 127, and "ff" gives 255, which is -1 as a byte.
        return (byte) (digit(text, pos) << 4 | digit(text, pos + 1));
    }

    /** How many whole elements of elementLength, each followed by a separator, fit in total chars. */
    public static long chunkCount(long total, int separatorLength, long elementLength) {
        if (total <= 0 || elementLength <= 0) {
            return 0;
        }
        // Adding one separator to the total counts a last element that has no separator after it.
        // For example, 8 chars with element 2 and separator 1 gives (8 + 1) / 3 = 3, as in
        // "ab:cd:ef".
        return (total + separatorLength) / (elementLength + separatorLength);
    }

    private static int digit(String text, int index) {
        char c = text.charAt(index);
        // Characters at 128 and above are checked before indexing, so they raise
        // NumberFormatException and never an array index error.
        int value = c < 128 ? DIGIT_VALUES[c] : -1;
        if (value < 0) {
            throw new NumberFormatException("Expected a hexadecimal digit at index " + index + ", but was " + c);
        }
        return value;
    }
}
