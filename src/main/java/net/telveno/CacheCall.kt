/*
 * Answers every request at once from a fixed cached value: the success callback, the suspend
 * result and a new LiveData all receive it, and error is never called.
 */
package net.telveno

import android.arch.lifecycle.MutableLiveData

class CacheCall<R>(private val cacheValue: R) : Call<R> {
    override fun enqueue(success: (R) -> Unit, error: (Throwable) -> Unit) {
        success.invoke(cacheValue)
    }

    override suspend fun enqueueAwaitOrNull(): R? = cacheValue

    override fun enqueueLiveData(): MutableLiveData<R> {
        val liveData = MutableLiveData<R>()
        liveData.setValueSafely(cacheValue)
        return liveData
    }

}
