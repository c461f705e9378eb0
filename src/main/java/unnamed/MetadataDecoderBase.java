package unnamed;

import java.nio.ByteBuffer;

/** Base of simple metadata decoders: h decodes one buffer of metadata. */
public abstract class MetadataDecoderBase {
    public abstract DecodedResult h(DecoderInput input, ByteBuffer buffer);
}
