package unnamed;

/** Settings shared by a sink or source; none are set yet. */
public class ByteBufferAllocator {
}
