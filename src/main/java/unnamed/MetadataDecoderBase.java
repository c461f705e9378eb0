/*
 * Decoders return one DecodedResult for each buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

/** Base of simple metadata decoders: decode reads one buffer of metadata. */
public abstract class MetadataDecoderBase {
    public abstract DecodedResult decode(DecoderInput input, ByteBuffer buffer);
}
