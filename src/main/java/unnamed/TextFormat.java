/*
 * Joins prefix, middle and suffix; a null middle appears as "null".
 */
package unnamed;

public final class TextFormat {
    private TextFormat() {}

    public static String surround(String prefix, String suffix, Object middle) {
        return prefix + middle + suffix;
    }
}
