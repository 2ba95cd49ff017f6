/*
 * Installs a global RxJava error handler that logs errors through SLog instead of using RxJava's
 * default handling. It is installed only in non-debug builds, so debug builds keep the default
 * behaviour.
 */
package com.duowan.makefriends.framework.rx;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.slog.SLog;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class RxJavaErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Exception {
        handleError(throwable);
    }

    public static void install() {
        if (!AppContext.INSTANCE.isDebug()) {
            RxJavaPlugins.setErrorHandler(new RxJavaErrorHandler());
        }
    }

    /**
     * Only logs the error; it does not rethrow it, so the error goes no further.
     */
    public void handleError(Throwable throwable) throws Exception {
        SLog.error("RxJavaErrorHandler", "********** RxJava has not implemented exception **********",
                throwable);
    }


}
