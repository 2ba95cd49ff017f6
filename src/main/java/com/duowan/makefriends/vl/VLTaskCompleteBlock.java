/*
 * Scheduled block that hands a task's stored result to its active handler, with task, success,
 * data and message filled in before it is scheduled. Under the task's lock it moves state from 7
 * to 8 and clears timeoutBlock and activeHandler before calling back, so a pending
 * VLTaskTimeoutBlock, which needs state 5, does nothing.
 */
package com.duowan.makefriends.vl;

class VLTaskCompleteBlock extends VLBlock {
    VLTask task;
    boolean success;
    Object data;
    String message;

    public void execute(boolean cancelled) {
        synchronized (task) {
            VLResHandler activeHandler = task.activeHandler;
            // 7: 回调已被调度; 8: 正在调用回调
            VLDebug.assertOrLog(!cancelled
                    && task.state == 7
                    && task.timeoutBlock != null && task.activeHandler != null);
            task.state = 8;
            task.timeoutBlock = null;
            task.activeHandler = null;
            try {
                activeHandler.setData(data);
                if (success) {
                    activeHandler.complete();
                } else {
                    activeHandler.fail(-3, message);
                }
            } catch (Throwable e) {
                VLDebug.assertOrLogThrowable(false, e);
            }
        }
    }
}
