/*
 * Holds one parsed header byte split into its two parts.
 */
package unnamed;

/** The first byte of a CBOR item: major type in the top 3 bits, additional info in the low 5. */
public class CborHeader {
    /**
     * The bits stay in place, unshifted, as CborParser stores them; for example, 0x80 is an array.
     */
    public final byte majorType;
    public final byte additionalInfo;

    public CborHeader(byte majorType, byte additionalInfo) {
        this.majorType = majorType;
        this.additionalInfo = additionalInfo;
    }
}
