/*
 * Each read and skip first caps its request at the allowance remaining in limit, then subtracts
 * what the wrapped stream actually delivered. In mode 1, Integer.MIN_VALUE means no allowance is
 * in force, and clampToLimit and consumeLimit then leave counts untouched.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/**
 * A filter input stream that limits the number of bytes to read. Mode 0 reads at most a fixed
 * number of bytes; mode 1 only limits reads after {@link #mark(int)}.
 */
public final class LimitedInputStream extends FilterInputStream {
    public final int mode;
    /**
     * Bytes still allowed. In mode 1 this starts unlimited and gets a real value only from mark.
     */
    public int limit;

    public LimitedInputStream(WrappedInputStream channel) {
        super(channel);
        this.mode = 1;
        this.limit = Integer.MIN_VALUE;
    }

    public LimitedInputStream(ByteArrayInputStream stream, int limit) {
        super(stream);
        this.mode = 0;
        this.limit = limit;
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        if (mode == 0) {
            long skipped = super.skip(Math.min(byteCount, limit));
            if (skipped >= 0L) {
                // A negative result is not subtracted, so the budget stays as it was.
                limit = (int) (limit - skipped);
            }
            return skipped;
        }

        long allowedAmount = clampToLimit(byteCount);

        // In mode 1 a spent allowance makes skip report 0 bytes rather than end of stream.
        if (allowedAmount == -1) {
            return 0L;
        }

        long skipped = super.skip(allowedAmount);
        consumeLimit(skipped);
        return skipped;
    }

    @Override
    public final int available() throws IOException {
        if (mode == 0) {
            return Math.min(super.available(), limit);
        }
        // With no mark in force, mode 1 reports the wrapped stream's count uncapped.
        return limit == Integer.MIN_VALUE
                ? super.available()
                : Math.min(limit, super.available());
    }

    @Override
    public void mark(int readlimit) {
        if (mode != 1) {
            super.mark(readlimit);
            return;
        }
        synchronized (this) {
            super.mark(readlimit);
            // The readlimit replaces whatever allowance remained.
            limit = readlimit;
        }
    }

    @Override
    public final int read() throws IOException {
        if (mode == 0) {
            if (limit <= 0) {
                return -1;
            }
            int read = super.read();
            if (read >= 0) {
                limit--;
            }
            return read;
        }
        // A single-byte read returns -1 once the allowance is 0; otherwise it reads and takes one
        // from the allowance.
        return clampToLimit(1) == -1 ? -1 : postReadDecrement();
    }

    private int postReadDecrement() throws IOException {
        int read = super.read();
        consumeLimit(1);
        return read;
    }

    @Override
    public final int read(byte[] buffer, int offset, int byteCount) throws IOException {
        if (mode == 0) {
            if (limit <= 0) {
                return -1;
            }
            int read = super.read(buffer, offset, Math.min(byteCount, limit));
            if (read >= 0) {
                limit -= read;
            }
            return read;
        }

        // Example: after mark(4), read(buf, 0, 10) asks the wrapped stream for 4 bytes. Once those
        // 4 arrive, limit is 0 and further reads return -1 until reset.
        int byteCountIfMarked = (int) clampToLimit(byteCount);
        if (byteCountIfMarked == -1) {
            return -1;
        }

        int read = super.read(buffer, offset, byteCountIfMarked);
        consumeLimit(read);
        return read;
    }

    @Override
    public void reset() throws IOException {
        if (mode != 1) {
            super.reset();
            return;
        }
        synchronized (this) {
            super.reset();
            // Reset returns to unlimited rather than restoring the earlier allowance.
            limit = Integer.MIN_VALUE;
        }
    }

    /** Returns -1 if the limit has been reached, otherwise the byte count capped at the limit. */
    public long clampToLimit(long byteCount) {
        // Example: with limit 10, a request of 25 gives 10 and a request of 3 gives 3; with limit
        // 0, the result is -1.
        return limit == 0 ? -1 : (limit == Integer.MIN_VALUE || byteCount <= limit ? byteCount : limit);
    }

    public void consumeLimit(long byteCount) {
        // An end-of-stream result of -1 is not subtracted.
        if (limit != Integer.MIN_VALUE && byteCount != -1) {
            limit -= byteCount;
        }
    }
}
