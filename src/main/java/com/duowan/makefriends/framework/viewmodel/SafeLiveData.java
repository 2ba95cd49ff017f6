/*
 * Routes setValue by thread: on the main looper it sets directly, elsewhere it posts, so an
 * off-thread value appears only once the main thread runs.
 */
package com.duowan.makefriends.framework.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

/**
 * A MutableLiveData whose setValue may be called from any thread: off the main thread the value is
 * posted instead.
 */
public class SafeLiveData<T> extends MutableLiveData<T> {

    public SafeLiveData() {
    }

    public SafeLiveData(T value) {
        // Constructing off the main thread therefore posts the initial value.
        setValue(value);
    }

    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            super.postValue(value);
        }
    }
}
