package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Each write returns a writer, so calls can be chained.
 */
public interface ValueWriter {
    ValueWriter writeObject(JsonWriter writer, Object obj) throws IOException;
    ValueWriter writeInt(JsonWriter writer, int i) throws IOException;
    ValueWriter writeLong(JsonWriter writer, long j) throws IOException;
}
