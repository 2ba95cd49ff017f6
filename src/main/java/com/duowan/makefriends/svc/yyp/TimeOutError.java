/*
 * A checked exception with a fixed message for a request that got no answer in time.
 */
package com.duowan.makefriends.svc.yyp;

/**
 * A request whose response did not arrive in time.
 */
public class TimeOutError extends Exception {
    public TimeOutError() {
        super("no response in time");
    }
}
