/*
 * Records the outcome of one request and runs onComplete at most once. finish sets finished and
 * the result under the handler's lock, and calls onComplete outside it. cancel() only sets a flag
 * that finish checks, so a cancelled handler keeps its result code and never calls onComplete.
 * Handlers made with an owner are also listed in the static OWNED list of weak references, which
 * cancelByOwner walks.
 */
package com.duowan.makefriends.vl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The callback of an asynchronous request. The worker hands over a result with setData and ends it
 * once with complete() or fail(code, message); the handler then runs onComplete(success), unless it
 * was cancelled before. A handler made with an owner is cancelled with cancelByOwner(owner), for
 * example when the owning screen is destroyed. The type tells VLTask on which VLScheduler thread to
 * call the handler.
 */
public class VLResHandler {

    /**
     * Weak references, so a listed handler that nobody else holds can be collected; cancelByOwner
     * drops such entries.
     */
    private static final List<WeakReference<VLResHandler>> OWNED = new ArrayList<>();

    private final int type;
    /**
     * Held weakly so a pending handler does not keep its owner alive; null for handlers made
     * without an owner, which never enter OWNED.
     */
    private final WeakReference<Object> owner;
    private Object data;
    private int resultCode;
    private String resultMessage;
    private boolean finished;
    private boolean cancelled;

    public VLResHandler() {
        this(VLScheduler.THREAD_MAIN);
    }

    public VLResHandler(int type) {
        this.type = type;
        this.owner = null;
    }

    public VLResHandler(Object owner) {
        this.type = VLScheduler.THREAD_MAIN;
        this.owner = new WeakReference<>(owner);
        synchronized (OWNED) {
            OWNED.add(new WeakReference<>(this));
        }
    }

    public int getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /** 0 after complete(), the code given to fail() otherwise. */
    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void complete() {
        finish(true, 0, null, null);
    }

    public void fail(int code, String message) {
        finish(false, code, message, null);
    }

    /** Fails this handler, then completes the next one. */
    public void failWithNext(int code, String message, VLResHandler next) {
        finish(false, code, message, next);
    }

    public synchronized void cancel() {
        cancelled = true;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    /** Ends the handler with its result; handlerToReset, if any, is completed after it. */
    protected void finish(boolean success, int code, String message, VLResHandler handlerToReset) {
        boolean first;
        synchronized (this) {
            // A second complete or fail, or any finish after cancel, changes nothing and skips
            // onComplete.
            first = !finished && !cancelled;
            if (first) {
                finished = true;
                resultCode = code;
                resultMessage = message;
            }
        }
        if (first) {
            onComplete(success);
        }
        // The next handler is completed even when this one was already finished or cancelled.
        if (handlerToReset != null) {
            handlerToReset.complete();
        }
    }

    protected void onComplete(boolean success) {
    }

    public String toDebugString() {
        return "code: " + resultCode + (resultMessage == null ? "" : ", message: " + resultMessage);
    }

    /** Cancels every handler made with this owner. */
    public static void cancelByOwner(Object owner) {
        synchronized (OWNED) {
            Iterator<WeakReference<VLResHandler>> it = OWNED.iterator();
            while (it.hasNext()) {
                VLResHandler handler = it.next().get();
                // Entries whose handler was collected or has finished are pruned on each walk.
                if (handler == null || handler.finished) {
                    it.remove();
                } else if (handler.owner.get() == owner) {
                    handler.cancel();
                    it.remove();
                }
            }
        }
    }

    public static void cancel(Object owner) {
        cancelByOwner(owner);
    }

    public static void cancelAll(Object owner) {
        cancelByOwner(owner);
    }
}
