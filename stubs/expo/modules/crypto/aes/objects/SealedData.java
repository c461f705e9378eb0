// Stand-in for expo.modules.crypto.aes.objects.SealedData (Expo crypto).
package expo.modules.crypto.aes.objects;

import expo.modules.crypto.aes.records.SealedDataConfig;

import java.nio.ByteBuffer;

/** AES-GCM output in one buffer s: IV, then ciphertext, then tag; r gives the lengths. */
public class SealedData {
    public final SealedDataConfig r;
    public final byte[] s;

    public SealedData(byte[] iv, byte[] ciphertextWithTag, int tagLength) {
        this.r = new SealedDataConfig(iv.length, tagLength, 0, null);
        this.s = new byte[iv.length + ciphertextWithTag.length];
        System.arraycopy(iv, 0, s, 0, iv.length);
        System.arraycopy(ciphertextWithTag, 0, s, iv.length, ciphertextWithTag.length);
    }

    public SealedData(SealedDataConfig config, byte[] combined) {
        this.r = config;
        this.s = combined;
    }

    /** The ciphertext followed by the tag. */
    public ByteBuffer R() {
        return ByteBuffer.wrap(s, r.getIvLength(), s.length - r.getIvLength());
    }
}
