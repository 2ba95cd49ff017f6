/*
 * Stand-in for the maker's crash report SDK (com.yy.sdk.crashreport, not served): it samples a
 * thread's stack ten times per block threshold on a daemon thread and keeps the samples of the
 * last two thresholds, so a block's samples can be read after it ended.
 */
package com.yy.sdk.crashreport.anr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class StackSampler {

    private final Thread thread;
    private final long intervalMillis;
    private final long keepMillis;
    private final LinkedHashMap<Long, String> samples = new LinkedHashMap<Long, String>();

    public StackSampler(Thread thread, long blockThresholdMillis) {
        this.thread = thread;
        this.intervalMillis = Math.max(1, blockThresholdMillis / 10);
        this.keepMillis = blockThresholdMillis * 2;
        Thread sampler = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    sample();
                    try {
                        Thread.sleep(intervalMillis);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "StackSampler");
        sampler.setDaemon(true);
        sampler.start();
    }

    private void sample() {
        StringBuilder stack = new StringBuilder();
        for (StackTraceElement element : thread.getStackTrace()) {
            stack.append(element).append('\n');
        }
        long now = System.currentTimeMillis();
        synchronized (samples) {
            samples.put(now, stack.toString());
            Iterator<Map.Entry<Long, String>> it = samples.entrySet().iterator();
            while (it.hasNext() && it.next().getKey() < now - keepMillis) {
                it.remove();
            }
        }
    }

    public ArrayList<String> getThreadStackEntries(long startTime, long endTime) {
        ArrayList<String> entries = new ArrayList<String>();
        synchronized (samples) {
            for (Map.Entry<Long, String> sample : samples.entrySet()) {
                if (sample.getKey() >= startTime && sample.getKey() <= endTime) {
                    entries.add(sample.getKey() + "\n" + sample.getValue());
                }
            }
        }
        return entries;
    }
}
