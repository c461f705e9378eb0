// Stand-in for expo.modules.crypto.aes.objects.EncryptionKey (Expo crypto).
package expo.modules.crypto.aes.objects;

import expo.modules.crypto.aes.enums.KeySize;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** An AES key and its size. */
public class EncryptionKey {
    public final SecretKey secretKey;
    public final KeySize keySize;

    public EncryptionKey(KeySize size) {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(size.bits);
            this.secretKey = generator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        this.keySize = size;
    }

    public EncryptionKey(byte[] raw) {
        KeySize size = null;
        for (KeySize candidate : KeySize.values()) {
            if (candidate.bits == raw.length * 8) {
                size = candidate;
            }
        }
        if (size == null) {
            throw new IllegalArgumentException("Invalid AES key length: " + raw.length + " bytes");
        }
        this.secretKey = new SecretKeySpec(raw, "AES");
        this.keySize = size;
    }
}
