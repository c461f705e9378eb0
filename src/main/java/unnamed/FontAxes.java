/*
 * Walks the raw sfnt bytes of a font to find the fvar table and its weight axis, then lists the
 * hundred-step weights inside it. A big-endian duplicate is read, so the caller's position and
 * byte order stay untouched.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/** Reads the weight axis of a variable OpenType font from its fvar table. */
public final class FontAxes {
    private FontAxes() {}

    /** The wght axis range, rounded inwards to whole weights, or null when the font has none. */
    public static IntStepSpan readWeightAxis(ByteBuffer font) {
        ByteBuffer data = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        // numTables sits at offset 4; table records start at 12 and take 16 bytes each: tag,
        // checksum, offset, length.
        int tables = data.getShort(4) & 0xFFFF;
        for (int i = 0; i < tables; i++) {
            int record = 12 + 16 * i;
            if (data.getInt(record) != 0x66766172) { // 'fvar'
                continue;
            }
            int fvar = data.getInt(record + 8);
            // The axes array offset counts from the fvar table start; axisCount and axisSize
            // follow at offsets 8 and 10.
            int axes = fvar + (data.getShort(fvar + 4) & 0xFFFF);
            int axisCount = data.getShort(fvar + 8) & 0xFFFF;
            int axisSize = data.getShort(fvar + 10) & 0xFFFF;
            for (int a = 0; a < axisCount; a++) {
                int axis = axes + a * axisSize;
                if (data.getInt(axis) == 0x77676874) { // 'wght'
                    // Fixed 16.16 values.
                    int min = (int) Math.ceil(data.getInt(axis + 4) / 65536.0);
                    int max = (int) Math.floor(data.getInt(axis + 12) / 65536.0);
                    return min <= max ? new IntStepSpan(min, max, 1) : null;
                }
            }
        }
        return null;
    }

    /** The standard weights (multiples of 100) inside the axis range. */
    public static Iterable weights(IntStepSpan axis) {
        ArrayList<Integer> weights = new ArrayList<>();
        // The start rounds up to a hundred, so first 150 and last 720 give 200 through 700.
        for (int weight = (axis.first + 99) / 100 * 100; weight <= axis.last; weight += 100) {
            weights.add(weight);
        }
        return weights;
    }
}
