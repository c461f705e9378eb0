/*
 * Turns packed metadata strings back into the bytes they carry.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class StringDecoder {
    private StringDecoder() {}

    /** Joins the metadata strings and gives their bytes: each char holds one byte in its low 8 bits. */
    public static byte[] decodeStrings(String[] strings) {
        String joined = String.join("", strings);
        byte[] bytes = new byte[joined.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) joined.charAt(i);
        }
        return bytes;
    }
}
