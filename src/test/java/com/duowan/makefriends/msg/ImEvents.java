/*
 * Test helpers for the message tests. receive packs a chat message in the IM server's field order
 * and feeds it to ImSdk.onEvent. await takes the first item a callback has queued, running the
 * main looper in between so callbacks posted there can fire.
 */
package com.duowan.makefriends.msg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.im.base.Marshallable;
import com.im.jni.ImSdk;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** What the message tests share: the IM server's chat message, and a wait that runs the main looper. */
public final class ImEvents {

    private ImEvents() {
    }

    /** The next item of queue, the main looper running while it waits (10 s at most); null if none. */
    public static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before each poll runs the main-looper work that adds items. At most about 200
            // rounds of 50 ms fit in the 10 s.
            shadowOf(Looper.getMainLooper()).idle();
            T item = queue.poll(50, TimeUnit.MILLISECONDS);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** A chat message from uid as the IM server hands it to the app. */
    public static void receive(long uid, long msgId, String text) {
        // The fields are read back by the app in the order they are pushed. uid goes in twice as a
        // number and once as its decimal string.
        Marshallable evt = new Marshallable();
        evt.pushInt(1);
        evt.pushInt64(uid);
        evt.pushInt(1);
        evt.pushInt64(System.currentTimeMillis());
        evt.pushInt64(uid);
        evt.pushInt64(msgId);
        evt.pushInt(0);
        evt.pushString32(String.valueOf(uid));
        evt.pushString32(text);
        evt.pushString32("peer");
        evt.pushMap(Collections.emptyMap(), Boolean.class);
        evt.pushMap(Collections.singletonMap("mtype", 1), Integer.class);
        evt.pushMap(Collections.emptyMap(), String.class);
        ImSdk.onEvent(100, 2, evt.marshall());
    }
}
