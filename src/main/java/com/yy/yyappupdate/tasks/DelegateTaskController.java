/*
 * Forwards cancel() to whichever TaskController was last set, so a caller can hold a cancel handle
 * before the real task exists. With none set, cancel does nothing.
 */
package com.yy.yyappupdate.tasks;

import com.yy.yyappupdate.TaskController;

public class DelegateTaskController implements TaskController{

    volatile TaskController delegate;

    public void setDelegate(TaskController delegate){
         this.delegate = delegate;
    }

    @Override
    public void cancel() {
        TaskController current = delegate;
        if (current != null)
            current.cancel();
    }
}
