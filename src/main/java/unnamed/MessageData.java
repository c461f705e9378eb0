/*
 * A HashMap of string keys to string values.
 */
package unnamed;

import java.util.HashMap;

/** The string data of a push. */
public class MessageData extends HashMap<String, String> {
    public MessageData(int capacity) {
        super(capacity);
    }
}
