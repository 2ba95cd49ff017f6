/*
 * Scheduled block that gives up on a task's active handler when its timeout fires. It acts only in
 * state 5, moving to 6 and clearing timeoutBlock and activeHandler under the task's lock, so a
 * later VLTaskCompleteBlock finds no handler; state 6 is one that finishTask accepts.
 */
package com.duowan.makefriends.vl;

class VLTaskTimeoutBlock extends VLBlock {
    VLTask task;

    public void execute(boolean cancelled) {
        synchronized (task) {
            VLResHandler timeoutHandler = task.activeHandler;
            // 5: 超时等待
            if (task.state == 5) {
                VLDebug.assertOrLog(task.state == 5
                        && task.timeoutBlock != null
                        && task.activeHandler != null);
                task.state = 6;
                task.timeoutBlock = null;
                task.activeHandler = null;
                try {
                    // A cancelled timeout block reports -4 and a fired one -2; the follow-on
                    // handler only checks that the state has left 5.
                    int error = cancelled ? -4
                            : -2;
                    timeoutHandler.failWithNext(error, null,
                            new VLResHandler(task.scheduleId) {
                                @Override
                                protected void onComplete(boolean success) {
                                    VLDebug.assertOrLog(task.state != 5);
                                }
                            });
                } catch (Throwable e) {
                    VLDebug.assertOrLogThrowable(false, e);
                }
            }
        }
    }
}
