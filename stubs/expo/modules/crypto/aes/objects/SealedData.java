// Stand-in for expo.modules.crypto.aes.objects.SealedData (Expo crypto).
package expo.modules.crypto.aes.objects;

import expo.modules.crypto.aes.records.SealedDataConfig;

import java.nio.ByteBuffer;

/** AES-GCM output in one combined buffer: IV, then ciphertext, then tag; config gives the lengths. */
public class SealedData {
    public final SealedDataConfig config;
    public final byte[] combined;

    public SealedData(byte[] iv, byte[] ciphertextWithTag, int tagLength) {
        this.config = new SealedDataConfig(iv.length, tagLength, 0, null);
        this.combined = new byte[iv.length + ciphertextWithTag.length];
        System.arraycopy(iv, 0, combined, 0, iv.length);
        System.arraycopy(ciphertextWithTag, 0, combined, iv.length, ciphertextWithTag.length);
    }

    public SealedData(SealedDataConfig config, byte[] combined) {
        this.config = config;
        this.combined = combined;
    }

    /** The ciphertext followed by the tag. */
    public ByteBuffer ciphertextWithTag() {
        return ByteBuffer.wrap(combined, config.getIvLength(), combined.length - config.getIvLength());
    }
}
