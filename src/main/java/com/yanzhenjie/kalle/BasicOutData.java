/*
 * Gives outgoing request bodies a common writeTo that can report upload progress. A subclass
 * writes its bytes in writeData. When a progress callback is set, writeTo hands writeData a
 * ProgressStream, which forwards every write to the real stream and turns the running byte count
 * into a percentage of the owner's length. CounterStream lets subclasses measure a body by writing
 * it into a sink that only counts bytes. AsyncProgressBar moves each callback onto an executor.
 */
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base out date entity.
 */
public abstract class BasicOutData<T extends BasicOutData<T>> implements OutData {

    /**
     * Listen for upload progress.
     */
    private ProgressBar<T> progressBar;

    /**
     * Being final, writeTo cannot be overridden, so a subclass cannot skip the progress wrapping;
     * with no callback, the bytes go straight to the caller's stream.
     */
    @Override
    public final void writeTo(OutputStream stream) throws IOException {
        if (progressBar != null) {
            writeData(new ProgressStream<>(stream, (T) this, progressBar));
        } else {
            writeData(stream);
        }
    }

    /**
     * Entity data.
     *
     * @param stream {@link OutputStream}.
     */
    protected abstract void writeData(OutputStream stream) throws IOException;

    private static class ProgressStream<T extends BasicOutData<T>> extends OutputStream {

        private OutputStream out;
        private T           owner;
        private ProgressBar<T> progressBar;
        private long        totalLength;
        private long        bytesWritten;
        private int         lastPercent;

        private ProgressStream(OutputStream out, T owner, ProgressBar<T> progressBar) {
            this.out = out;
            this.owner = owner;
            this.progressBar = progressBar;
            // The total is read once here, so length() must already cover the full body before
            // writing starts.
            this.totalLength = owner.length();
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            bytesWritten++;
            notifyProgress();
        }

        @Override
        public void write(byte[] buffer) throws IOException {
            out.write(buffer);
            bytesWritten += buffer.length;
            notifyProgress();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            out.write(buffer, offset, count);
            bytesWritten += count;
            notifyProgress();
        }

        @Override
        public void flush() throws IOException {
            out.flush();
        }

        @Override
        public void close() throws IOException {
            out.close();
        }

        private void notifyProgress() {
            // When the total is zero or negative, nothing is reported, which also avoids dividing
            // by zero.
            if (totalLength > 0) {
                // Integer percentage of the captured total; for example, 250 of 1000 bytes gives
                // 25.
                int percent = (int) (bytesWritten * 100 / totalLength);
                // Only a rise to an even percentage is reported. With a 1000-byte body, 15 bytes
                // gives 1 and is skipped, while 20 gives 2 and is reported. An odd value such as 3
                // waits for the next even value above the last one reported.
                if (percent > lastPercent) {
                    if (percent % 2 == 0) {
                        lastPercent = percent;
                        progressBar.progress(owner, lastPercent);
                    }
                }
            }
        }
    }

    /**
     * Wrap the progress callback, the progress is still notified on the calling
     * thread, but the callback is executed on the incoming thread pool.
     *
     * @param <T> {@link BasicOutData} type.
     */
    private static class AsyncProgressBar<T> implements ProgressBar<T> {

        private ProgressBar<T> delegate;
        private Executor       executor;

        @Override
        public void progress(final T data, final int progress) {
            // data and progress are final captures, so each queued task reports the values of its
            // own call even if it runs later.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    delegate.progress(data, progress);
                }
            });
        }
    }

    /**
     * Data length statistics.
     */
    protected static class CounterStream extends OutputStream {

        /**
         * AtomicLong keeps the total correct when several threads write to the same counter.
         */
        private final AtomicLong count = new AtomicLong(0L);

        public long getCount() {
            return count.get();
        }

        /**
         * Adds to the total without any bytes being written, for parts whose size is already
         * known.
         */
        public void addCount(long additional) throws IOException {
            count.addAndGet(additional);
        }

        @Override
        public void write(int oneByte) throws IOException {
            count.addAndGet(1);
        }

        @Override
        public void write(byte[] buffer) throws IOException {
            count.addAndGet(buffer.length);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            // The parameter count shadows the field, so this.count is needed; offset is ignored
            // because only the length matters.
            this.count.addAndGet(count);
        }

        /**
         * Nothing is buffered or held open, so flush and close do nothing.
         */
        @Override
        public void flush() throws IOException {
        }

        @Override
        public void close() throws IOException {
        }

    }

}
