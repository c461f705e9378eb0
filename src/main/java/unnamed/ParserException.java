/*
 * IOException for media data that cannot be parsed; createMalformed builds one from just the
 * message.
 */
package unnamed;

import java.io.IOException;

/** Media data that cannot be parsed. */
public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }

    public static ParserException createMalformed(String message) {
        return new ParserException(message);
    }
}
