// Stand-in for expo.modules.crypto.aes.enums.DataFormat (Expo crypto).
package expo.modules.crypto.aes.enums;

public enum DataFormat {
    BYTES,
    BASE64,
    HEX
}
