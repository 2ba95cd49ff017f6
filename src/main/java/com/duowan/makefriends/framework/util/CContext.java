/*
 * Issues unique, increasing long ids from one static atomic counter that is shared across threads;
 * the first id is 1.
 */
package com.duowan.makefriends.framework.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 标识当前执行逻辑上下文的id
 */

public class CContext {

    private static AtomicLong counter = new AtomicLong(0);


    public static long nextId() {
        return counter.incrementAndGet();
    }
}
