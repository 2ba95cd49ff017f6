package net.telveno

import android.arch.lifecycle.MutableLiveData
import android.os.Looper

// Sets the value directly on the main thread, posts it from any other thread
fun <T> MutableLiveData<T>.setValueSafely(o: T) {
    // postValue applies the value later on the main thread, not immediately.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        value = o
    } else {
        postValue(o)
    }
}
