/*
 * Base of request callbacks. deliver stores the answer and calls onResult, while a static registry
 * of owned callbacks lets unregister cancel every callback of one owner, for example one whose
 * screen has closed. Subclasses may override isAlive to veto a delivery.
 */
package com.duowan.makefriends.main.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The answer to a request, with the data it brought. A callback made for an owner is dropped by
 * unregister(owner): an answer that comes after it is not delivered.
 */
public abstract class DataCallback {

    /**
     * Only callbacks that have an owner are kept here, and every access synchronizes on the list
     * itself.
     */
    private static final List<DataCallback> pending = new ArrayList<>();

    private final Object owner;
    private Object data;

    public DataCallback() {
        this(null);
    }

    public DataCallback(Object owner) {
        this.owner = owner;
        if (owner != null) {
            synchronized (pending) {
                pending.add(this);
            }
        }
    }

    public abstract void onResult(boolean success);

    public Object getData() {
        return data;
    }

    /** Delivers the answer, unless the callback's owner unregistered it or it is no longer alive. */
    public void deliver(boolean success, Object data) {
        if (owner != null) {
            synchronized (pending) {
                // A failed remove means that unregister ran or that deliver already ran once, so
                // an owned callback gets at most one answer.
                if (!pending.remove(this)) {
                    return;
                }
            }
        }
        if (!isAlive()) {
            return;
        }
        this.data = data;
        onResult(success);
    }

    /** Whether the receiver of the answer is still there. */
    protected boolean isAlive() {
        return true;
    }

    public static void unregister(Object owner) {
        synchronized (pending) {
            Iterator<DataCallback> it = pending.iterator();
            while (it.hasNext()) {
                // Owners are matched by identity, not by equals.
                if (it.next().owner == owner) {
                    it.remove();
                }
            }
        }
    }
}
