package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A stream that computes {@link #bytesWritten} by {@linkplain #delegate delegating}
 * all written {@linkplain #write(int) bytes} and {@linkplain #write(byte[]) arrays of bytes}
 * to another stream. Methods other than {@link #write} are called directly.
 */
public final class CountingOutputStream extends OutputStream {

    /**
     * Writes the given value to the {@link #delegate}.
     */
    @Override
    public final void write(int i) throws IOException {
        delegate.write(i);
        // Counted only after the delegate accepts the byte, so a throwing write leaves the count
        // unchanged.
        bytesWritten += 1;
    }

    /**
     * The number of {@link #bytesWritten} since construction.
     */
    public long bytesWritten;

    /**
     * Calls the {@link #delegate}.
     */
    @Override
    public final void flush() throws IOException {
        delegate.flush();
    }

    /**
     * Writes the values in {@code b} directly to the {@link #delegate},
     * also adding {@code len} to {@link #bytesWritten}.
     */
    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        // A null array throws NullPointerException before anything reaches the delegate.
        b.getClass();
        delegate.write(b, off, len);
        // len is added only after the delegate write returns; a failed write is not counted.
        bytesWritten += len;
    }

    /**
     * Calls the {@link #delegate}.
     */
    @Override
    public final void close() throws IOException {
        delegate.close();
    }

    /**
     * The stream to which all write operations are delegated.
     */
    public final OutputStream delegate;

    /**
     * Creates a new {@link CountingOutputStream}.
     */
    public CountingOutputStream(OutputStream delegate) {
        this.delegate = delegate;
    }
}
