// Stand-in for expo.modules.crypto.aes.enums.KeyEncoding (Expo crypto).
package expo.modules.crypto.aes.enums;

public enum KeyEncoding {
    BASE64,
    HEX
}
