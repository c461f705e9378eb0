/*
 * Pairs a ByteBuffer with an int position in final fields set once by the constructor.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class PayloadChunk {
    public final int position;
    public final ByteBuffer data;

    public PayloadChunk(ByteBuffer data, int position) {
        this.position = position;
        this.data = data;
    }
}
