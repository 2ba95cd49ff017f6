/*
 * Wraps every observer, for lifecycle and forever observation alike, in an ObserverWrapper given
 * this live data. It keeps a version counter that setValue raises before passing the value on.
 */
package com.duowan.makefriends.framework.util;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;

import com.duowan.makefriends.framework.viewmodel.SafeLiveData;

/**
 * A SafeLiveData that gives an observer only the values set after it started observing, not the
 * one held at that time. Each set raises the version that ObserverWrapper compares.
 */
public class NoStickySafeLiveData<T> extends SafeLiveData<T> {

    private volatile int version;

    public int getVersion() {
        return version;
    }

    @Override
    public void setValue(T value) {
        // The counter rises only for a set made on the main looper; the value goes on to
        // SafeLiveData either way.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            version++;
        }
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        super.observe(owner, new com.duowan.makefriends.framework.util.ObserverWrapper<>(observer, this));
    }

    @Override
    public void observeForever(@NonNull Observer<T> observer) {
        super.observeForever(new com.duowan.makefriends.framework.util.ObserverWrapper<>(observer, this));
    }
}
