/*
 * Runs a subclass's asynchronous job for one queued request at a time, guarded by the task's own
 * monitor. Queued argument and handler pairs are taken oldest first by drainQueue, which runs on
 * the scheduler, sets state 3 and schedules a block that calls execute(). The subclass must then
 * call finishTask(), which reports the result through the handler, trims the queue by
 * queueLimitMode and schedules the next drain. VLTaskCompleteBlock and VLTaskTimeoutBlock lock the
 * same object and read state, timeoutBlock and activeHandler, so state changes happen under that
 * lock. While stopping, queued requests fail with -4 instead of running, and once the queue is
 * empty the stop handler is completed.
 */
package com.duowan.makefriends.vl;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务对象，用于实现一次需要异步执行的功能。
 * 任务可以被反复多次执行，每次执行的核心逻辑在execute()这个方法里实现，执行完毕后需调用finishTask()。
 * 任务同时只会执行一次。每当新的任务被执行时，会缓存其参数与回调函数，并等待执行。
 * 在finishTask()被调用时，会按队列限制模式取消队列中先加入的请求以控制队列大小。
 */
public abstract class VLTask {

    /**
     * 任务的状态。0:空闲; 1:一次执行已结束，等待调度队列中的下一个（间隔retryDelay）; 2:等待调度队列中的下一个（不延迟）;
     * 3:execute()的block已被调度但还未执行; 4:execute()已开始，等待finishTask();
     * 5:超时等待; 6:超时后已放弃，等待finishTask();
     * 7:activeHandler的回调已被调度; 8:正在调用activeHandler的回调;
     * 9:currentHandler的回调已被调度; 10:正在调用currentHandler的回调;
     * 11:stop回调已被调度; 13:已停止
     */
    int state = 0;
    /**
     * Scheduler queue id for the drain and execute blocks, also used by VLTaskTimeoutBlock for its
     * follow-on handler.
     */
    int scheduleId = 0;
    /**
     * Set while a timeout is pending; VLTaskCompleteBlock and VLTaskTimeoutBlock each clear it
     * before calling back, so only one of them delivers.
     */
    VLBlock timeoutBlock = null;
    /**
     * Handle of the scheduled execute block, set back to null when that block runs.
     */
    private VLBlock scheduledTask = null;
    /**
     * When true, drainQueue fails queued requests instead of running them and ends in the stopped
     * state.
     */
    private boolean stopping = false;

    /**
     * When false and not stopping, drainQueue leaves requests queued and the state unchanged.
     */
    private boolean enabled = true;
    private Object currentArg = null;
    private VLResHandler currentHandler = null;
    /**
     * Parallel lists: index i of pendingArgs pairs with index i of pendingHandlers, so every add
     * and remove must touch both.
     */
    private List<Object> pendingArgs = new ArrayList<Object>();
    private List<VLResHandler> pendingHandlers = new ArrayList<VLResHandler>();

    /**
     * Handler that VLTaskCompleteBlock or VLTaskTimeoutBlock calls; whichever runs first takes it
     * and sets it to null.
     */
    VLResHandler activeHandler = null;
    private VLResHandler stopHandler = null;

    private VLScheduler scheduler = VLScheduler.instance;

    /**
     * 0 keeps every queued request, 1 drops all of them after each run, and 2 drops all but the
     * newest, as applied in finishTask.
     */
    private int queueLimitMode = 0;
    /**
     * Wait before the next request when drainQueue is entered in state 1; state 2 starts the next
     * request without delay.
     */
    private int retryDelay;

    //------------------------------------------------------------------------------------------
    //
    //	内部函数
    //
    //------------------------------------------------------------------------------------------

    private void scheduleDrain() {
        // Draining is posted as a new scheduler block instead of called directly, so it runs later
        // rather than nested inside the current callback.
        VLScheduler.instance.schedule(0, scheduleId, new VLBlock() {
            protected void execute(boolean cancelled) {
                drainQueue();
            }
        });
    }

    private synchronized void drainQueue() {
        // Only the two waiting states drain, so a stray or duplicate drain block in any other
        // state does nothing.
        if (state != 1 && state != 2) {
            return;
        }
        if (pendingArgs.size() > 0) {
            // Stopping: each queued request fails with -4 on its handler's queue without calling
            // execute(); a request with a null handler is just dropped and the next drain is
            // scheduled.
            if (stopping) {
                this.currentArg = pendingArgs.remove(0);
                currentHandler = pendingHandlers.remove(0);
                if (currentHandler == null) {
                    state = 1;
                    scheduleDrain();
                } else {
                    state = 3;
                    scheduler
                            .schedule(0, currentHandler.getType(), new VLBlock() {
                                public void execute(boolean cancelled) {
                                    synchronized (VLTask.this) {
                                        VLDebug.assertOrLog(!cancelled
                                                && state == 3);
                                        // State 4 holds while the handler runs so the task is not
                                        // seen as idle; afterwards it returns to 1 and drains the
                                        // next request.
                                        state = 4;
                                        try {
                                            currentHandler
                                                    .fail(-4,
                                                            null);
                                        } catch (Throwable e) {
                                            VLDebug.assertOrLogThrowable(false,
                                                    e);
                                        }
                                        state = 1;
                                        scheduleDrain();
                                    }
                                }
                            });
                }
            } else if (enabled) {
                this.currentArg = pendingArgs.remove(0);
                currentHandler = pendingHandlers.remove(0);
                // After finishTask the state is 1, so the next request waits retryDelay; from
                // state 2 it starts at once.
                int delay = state == 1 ? retryDelay : 0;
                state = 3;
                scheduledTask = scheduler.schedule(delay, scheduleId, new VLBlock() {
                    public void execute(boolean cancelled) {
                        // The argument is copied under the lock and execute() is called after
                        // leaving it, so the subclass's work does not hold the task's monitor.
                        Object currentArgArg = null;
                        synchronized(VLTask.this) {
                            scheduledTask = null;
                            VLDebug.assertOrLog(state == 3);
                            state = 4;
                            currentArgArg = currentArg;
                            if (cancelled) {
                                // A cancelled block still passes through state 4 and finishTask,
                                // so a non-null handler gets a -3 failure with this message and
                                // the queue keeps moving.
                                finishTask(false, null, "schedule canceled");
                                return;
                            }
                        }
                        try {
                            // Exceptions thrown by execute() are caught and logged so they do not
                            // propagate into the scheduler.
                            VLTask.this.execute(currentArgArg);
                        } catch (Throwable e) {
                            VLDebug.assertOrLogThrowable(false, e);
                        }
                    }
                });
            }
        } else {
            VLDebug.assertOrLog(state == 1);
            // Queue empty: without a stop request the task goes idle (0); when stopping it ends in
            // 13, after first completing the stop handler on that handler's own queue if one was
            // set.
            if (!stopping) {
                state = 0;
            } else if (stopHandler != null) {
                state = 11;
                scheduler.schedule(0, stopHandler.getType(), new VLBlock() {
                    public void execute(boolean cancelled) {
                        synchronized (VLTask.this) {
                            VLDebug.assertOrLog(cancelled == false
                                    && state == 11);
                            try {
                                stopHandler.complete();
                            } catch (Throwable e) {
                                VLDebug.assertOrLogThrowable(false, e);
                            }
                            stopHandler = null;
                            state = 13;
                        }
                    }
                });
            } else {
                state = 13;
            }
        }
    }

    //------------------------------------------------------------------------------------------
    //
    //	子类必须实现的虚方法
    //
    //------------------------------------------------------------------------------------------

    protected abstract void execute(Object arg);

    //------------------------------------------------------------------------------------------
    //
    //	公共方法
    //
    //------------------------------------------------------------------------------------------

    public synchronized void finishTask(final boolean success,
                                        final Object data, final String message) {
        // Expected states: 4 after execute() has started, 6 after a timeout gave up, 8 while an
        // active-handler callback runs.
        VLDebug.assertOrLog(state == 4 || state == 6
                || state == 8);
        // With no handler there is nothing to call back, so the queue is trimmed and the drain
        // scheduled right away under the lock.
        if (currentHandler == null) {
            int tobeDiscarded = pendingArgs.size();
            // && binds tighter than ||, so this reads (mode 1 and any pending) or (mode 2 and more
            // than one pending).
            if (queueLimitMode == 1
                    && tobeDiscarded > 0
                    || queueLimitMode == 2
                    && tobeDiscarded > 1) {
                // Example: mode 2 with 3 pending discards 2, removing the two oldest and keeping
                // the newest; mode 1 with 3 pending discards all 3.
                if (queueLimitMode == 2) {
                    --tobeDiscarded;
                }
                for (int i = 0; i < tobeDiscarded; ++i) {
                    pendingArgs.remove(0);
                    VLResHandler justRemovedHandler = pendingHandlers
                            .remove(0);
                    if (justRemovedHandler != null) {
                        // Each dropped request's handler fails with -5; requests with null
                        // handlers are dropped silently.
                        justRemovedHandler.fail(
                                -5,
                                null);
                    }
                }
            }

            state = 1;
            scheduleDrain();
        } else {
            // With a handler, the result is delivered on the handler's own scheduler queue; state
            // 9 marks that callback as scheduled but not yet run.
            state = 9;
            scheduler.schedule(0, currentHandler.getType(), new VLBlock() {
                public void execute(boolean cancelled) {
                    synchronized (VLTask.this) {
                        VLDebug.assertOrLog(!cancelled && state == 9);
                        state = 10;
                        try {
                            // Data is set before complete or fail so the handler can read it in
                            // its callback; a failure always uses code -3 with the given message.
                            currentHandler.setData(data);
                            try {
                                if (success) {
                                    currentHandler.complete();
                                } else {
                                    currentHandler.fail(-3, message);
                                }
                            } catch (Throwable e) {
                                VLDebug.assertOrLogThrowable(false, e);
                            }
                        } catch (Throwable e) {
                            VLDebug.assertOrLogThrowable(false, e);
                        }

                        // Same trimming rule as the no-handler branch, applied only after the
                        // handler's callback has returned.
                        int tobeDiscarded = pendingArgs.size();
                        if (queueLimitMode == 1
                                && tobeDiscarded > 0
                                || queueLimitMode == 2
                                && tobeDiscarded > 1) {
                            if (queueLimitMode == 2) {
                                --tobeDiscarded;
                            }
                            for (int i = 0; i < tobeDiscarded; ++i) {
                                pendingArgs.remove(0);
                                VLResHandler justRemovedHandler = pendingHandlers
                                        .remove(0);
                                if (justRemovedHandler != null) {
                                    justRemovedHandler.fail(
                                            -5,
                                            null);
                                }
                            }
                        }

                        state = 1;
                        scheduleDrain();
                    }
                }
            });
        }
    }
}
