/*
 * Builds a finite tick stream on the main thread from Rx interval, take and observeOn.
 */
package com.duowan.makefriends.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Timers as Rx streams delivered on the main thread.
 */
public class RxTimerUtil {

    private RxTimerUtil() {
    }

    /**
     * Ticks every periodMillis, the first after one period, for as long as durationMillis lasts;
     * each tick carries its count from 0.
     */
    public static Observable<Long> delayedIntervalOnMain(long periodMillis, long durationMillis) {
        // The tick count is durationMillis / periodMillis rounded down. For example, 1000 ms at
        // 300 ms gives 3 ticks at 300, 600 and 900. A duration shorter than one period gives none,
        // and a zero period throws ArithmeticException here.
        return Observable.interval(periodMillis, periodMillis, TimeUnit.MILLISECONDS)
                .take(Math.max(0, durationMillis / periodMillis))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
