/*
 * Base for update tasks run as Runnables: it holds the shared request and the notifier, and
 * postToMainThread hands work to that notifier.
 */
package com.yy.yyappupdate.tasks;

import com.yy.yyappupdate.AppUpdateRequestFactory;

abstract class UpdateTaskBase implements Runnable {
    AppUpdateRequestFactory.UpdateRequest request;
    TaskEngine.MainThreadNotifier notifier;

    public UpdateTaskBase(AppUpdateRequestFactory.UpdateRequest request,
                          TaskEngine.MainThreadNotifier notifier) {
        this.request = request;
        this.notifier = notifier;
    }

    protected void postToMainThread(Runnable runnable) {
        notifier.notify(runnable);
    }
}
