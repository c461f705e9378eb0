/*
 * Contract for writing object, int and long values through an Android JsonWriter; each call
 * returns a ValueWriter and may throw IOException.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeObject(JsonWriter writer, Object value) throws IOException;
    ValueWriter writeInt(JsonWriter writer, int value) throws IOException;
    ValueWriter writeLong(JsonWriter writer, long value) throws IOException;
}
