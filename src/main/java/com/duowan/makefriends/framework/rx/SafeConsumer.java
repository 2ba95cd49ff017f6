/*
 * Consumer base class whose accept runs the subclass's safeAccept and logs anything it throws, so
 * the error does not reach the Rx chain.
 */
package com.duowan.makefriends.framework.rx;

import com.duowan.makefriends.framework.slog.SLog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public abstract class SafeConsumer<T> implements Consumer<T> {

    @Override
    public void accept(@NonNull T t) throws Exception {
        try {
            safeAccept(t);
        } catch (Throwable e) {
            SLog.error("SafeConsumer", "safeAccept error", e);
        }
    }

    public abstract void safeAccept(@NonNull T t) throws Exception;

}
