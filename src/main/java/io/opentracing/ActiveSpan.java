package io.opentracing;

import java.io.Closeable;

/**
 * An in-process Span propagation container.
 */
public interface ActiveSpan extends Closeable, BaseSpan<ActiveSpan>
{
    /**
     * Returned by capture(); activate() on another thread to continue the same Span there.
     */
    public interface Continuation
    {
        /** Registers this continuation as an active Span.
         * 
         * @return an ActiveSpan */
        public ActiveSpan activate();
    }

    /** Removes this ActiveSpan from active status. */
    public void deactivate();

    /** Closes this Span. */
    @Override
    public void close();

    /** Captures this ActiveSpan for use in other threads.
     * 
     * @return a Continuation for this ActiveSpan */
    public Continuation capture();
}
