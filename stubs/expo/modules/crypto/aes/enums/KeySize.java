// Stand-in for expo.modules.crypto.aes.enums.KeySize (Expo crypto).
package expo.modules.crypto.aes.enums;

public enum KeySize {
    AES128(128),
    AES192(192),
    AES256(256);

    public final int bits;

    KeySize(int bits) {
        this.bits = bits;
    }
}
