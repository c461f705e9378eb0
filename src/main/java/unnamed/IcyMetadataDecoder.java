/*
 * Turns a raw metadata buffer into a StreamMetadataFrame. It decodes the bytes as UTF-8, falls
 * back to ISO-8859-1 if that fails, and keeps the raw bytes either way. It then scans the text for
 * key='value'; pairs and keeps StreamTitle and StreamUrl. The two decoders are reused fields, so
 * every path resets them and rewinds the buffer.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataDecoder extends MetadataDecoderBase {
    /**
     * DOTALL lets keys and values span line breaks. The lazy groups stop at the
     * first "';" after each value.
     */
    public static final Pattern METADATA_PATTERN = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);
    public final CharsetDecoder latin1Decoder;
    public final CharsetDecoder utf8Decoder;

    public IcyMetadataDecoder() {
        this.utf8Decoder = StandardCharsets.UTF_8.newDecoder();
        this.latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();
    }

    @Override
    public final DecodedResult decode(DecoderInput decoderInput, ByteBuffer buffer) {
        String decoded;
        String title = null;
        try {
            // Decoding consumes the buffer. Each exit path rewinds it so that the raw copy below
            // starts at index 0.
            decoded = utf8Decoder.decode(buffer).toString();
        } catch (CharacterCodingException e) {
            utf8Decoder.reset();
            ((Buffer) buffer).rewind();
            try {
                decoded = latin1Decoder.decode(buffer).toString();
            } catch (CharacterCodingException latin1Error) {
                latin1Decoder.reset();
                ((Buffer) buffer).rewind();
                // Undecodable text still gives a frame: it holds the raw bytes, with a null title
                // and a null url.
                decoded = null;
            } catch (Throwable throwable) {
                latin1Decoder.reset();
                ((Buffer) buffer).rewind();
                throw throwable;
            }
            if (decoded != null) {
                latin1Decoder.reset();
                ((Buffer) buffer).rewind();
            }
        } catch (Throwable throwable) {
            utf8Decoder.reset();
            ((Buffer) buffer).rewind();
            throw throwable;
        }
        utf8Decoder.reset();
        ((Buffer) buffer).rewind();
        // After the rewind, this copies every byte from 0 up to the limit.
        byte[] data = new byte[buffer.limit()];
        buffer.get(data);
        if (decoded == null) {
            return new DecodedResult(new StreamMetadataFrame(data, null, null));
        }
        Matcher matcher = METADATA_PATTERN.matcher(decoded);
        int i = 0;
        String url = null;
        // find(i) searches again from the end of the previous match. For
        // "StreamTitle='A';StreamUrl='B';" the first match yields StreamTitle/A and the second
        // StreamUrl/B.
        while (matcher.find(i)) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if (key != null) {
                // Locale.ROOT keeps the comparison independent of the device locale. When a key
                // repeats, the later value overwrites the earlier one.
                String lowerKey = key.toLowerCase(Locale.ROOT);
                if (lowerKey.equals("streamurl")) {
                    url = value;
                } else if (lowerKey.equals("streamtitle")) {
                    title = value;
                }
            }
            i = matcher.end();
        }
        return new DecodedResult(new StreamMetadataFrame(data, title, url));
    }
}
