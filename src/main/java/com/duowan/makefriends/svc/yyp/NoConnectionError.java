/*
 * A checked exception with a fixed message for a request that finds no network.
 */
package com.duowan.makefriends.svc.yyp;

/**
 * A request that could not go out because the device has no network.
 */
public class NoConnectionError extends Exception {
    public NoConnectionError() {
        super("no network connection");
    }
}
