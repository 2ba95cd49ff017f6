/*
 * Holds one failure as a fixed pair, the throwable and its type label, both set once by the
 * constructor and never checked for null.
 */
package com.duowan.makefriends.scheduler.exception;

/**
 * A failed task's error and the kind of failure (for example "TASKERROR", "TIMEOUTERROR").
 */
public class ErrorBundle {

    public final Throwable exception;
    public final String errorType;

    public ErrorBundle(Throwable exception, String errorType) {
        this.exception = exception;
        this.errorType = errorType;
    }
}
