/*
 * Describes the layout of hex text through its bytes format. DEFAULT is one shared instance.
 */
package unnamed;

/** How hex text is laid out; DEFAULT is plain digit pairs. */
public final class HexFormatSpec {
    public static final HexFormatSpec DEFAULT = new HexFormatSpec(new BytesFormat(true, true, true));

    public final BytesFormat bytes;

    public HexFormatSpec(BytesFormat bytes) {
        this.bytes = bytes;
    }
}
