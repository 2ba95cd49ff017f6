package com.yy.yyappupdate.tasks;

import com.yy.yyappupdate.TaskController;

import appupdate.core.internal.util.TaskControl;

/**
 * <br> ClassName:   ControllableTask
 * <br> Description: 支持停止的任务
 * <br>
 */
public interface ControllableTask extends TaskController {

    /**
     * Supplies the controller through which this task can be stopped.
     */
    void setController(TaskControl controller);
}
