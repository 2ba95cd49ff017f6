/*
 * Turns a caller's Bundle of task options into typed maps that a TaskOption encodes alongside each
 * task. Recognized keys are copied into the byte, long or object map, with their values
 * normalized. marshall writes the four maps in a fixed order.
 */
package com.yy.platform.baseservice.task;

import android.os.Bundle;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import proto.platform.base.marshal.core.Marshallable;

public class TaskOptions {
    /**
     * 置为 <code>true</code> 将不绑定用户
     */
    public final static String OPT_NEVERBIND = "neverbind";

    /**
     * 重试策略，整数列表，小于 1000 的值按 1000 处理
     */
    public final static String OPT_RETRYSTRATEGY = "retrystrategy";

    /**
     * 超时时间
     */
    public final static String OPT_TIMOUTTS = "timeout";

    public final static String RET_COSTTS = "costts";

    public static class TaskOption extends Marshallable {
        public Map<String, Byte> byteOptions = new HashMap<>();
        public Map<String, Long> longOptions = new HashMap<>();
        public Map<String, String> stringOptions = new HashMap<>();
        public Map<String, OptionObject> objectOptions = new HashMap<>();

        public TaskOption(Bundle bundle) {
            // A null Bundle leaves every map empty, with no retry strategy entry either.
            if (bundle == null) {
                return;
            }

            if (bundle.containsKey(OPT_NEVERBIND)) {
                // The boolean is stored as 1 or 0; an absent key adds nothing.
                byte flag = (byte) (bundle.getBoolean(OPT_NEVERBIND, false) ? 0x01: 0x00);
                byteOptions.put(OPT_NEVERBIND, flag);
            }

            if (bundle.containsKey(OPT_TIMOUTTS)) {
                long timeoutts = bundle.getLong(OPT_TIMOUTTS, 0);
                // Clamped to at least 1000: 500 becomes 1000 and 3000 stays 3000. A key present in
                // the Bundle always produces an entry.
                if (timeoutts >= 1000) {
                    longOptions.put(OPT_TIMOUTTS, timeoutts);
                } else {
                    longOptions.put(OPT_TIMOUTTS, 1000L);
                }
            }


            // Added for every non-null Bundle, even one without the key; in that case it holds an
            // empty list.
            objectOptions.put(OPT_RETRYSTRATEGY, new OptionObject(bundle));
        }

        @Override
        public void marshall(ByteBuffer buffer) {
            super.marshall(buffer);
            pushMap(byteOptions, Byte.class);
            pushMap(longOptions, Long.class);
            pushMap(stringOptions, String.class);
            pushMap(objectOptions, OptionObject.class);
        }
    }

    public static class OptionObject extends Marshallable {
        public ArrayList<Integer> strategies;

        public OptionObject(Bundle bundle) {
            // The Bundle's list is copied, not changed: [200, 1500] becomes [1000, 1500], and a
            // missing or empty list gives an empty one.
            strategies = bundle.getIntegerArrayList(OPT_RETRYSTRATEGY);
            ArrayList<Integer> tmpArray;
            if (strategies == null || strategies.size() == 0) {
                tmpArray = new ArrayList<>();
            } else {
                tmpArray = new ArrayList<>();
                for (int strategy : strategies) {
                    tmpArray.add(strategy < 1000 ? 1000 : strategy);
                }
            }
            strategies = tmpArray;
        }

        @Override
        public void marshall(ByteBuffer buffer) {
            super.marshall(buffer);
            pushCollection(strategies, Integer.class);
        }
    }
}
