/*
 * Static helpers: a nullability passthrough for SimpleTypeNode, and a read-only memory map of a
 * whole file.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FileBufferLoader {
    private FileBufferLoader() {}

    public static boolean isMarkedNullable(SimpleTypeNode type) {
        return type.isMarkedNullable();
    }

    /** Maps the file read-only, or gives null when it cannot be read. */
    public static MappedByteBuffer load(String path, Context context) {
        // try-with-resources closes the stream and channel at once; the returned mapping stays
        // valid after its channel is closed.
        try (FileInputStream input = new FileInputStream(path); FileChannel channel = input.getChannel()) {
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }
}
