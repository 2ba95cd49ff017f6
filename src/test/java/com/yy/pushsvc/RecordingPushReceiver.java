/*
 * Lets tests observe the SDK's app callbacks: register() attaches a receiver to the push action of
 * app ID 1, each callback appends one line of text to calls, and await() runs the main looper
 * until a given line shows up.
 */
package com.yy.pushsvc;

import android.content.Context;
import android.content.IntentFilter;

import com.yy.pushsvc.receiver.YYPushMsgReceiver;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** An app's push receiver, registered on the app's push action, that writes down each callback. */
public class RecordingPushReceiver extends YYPushMsgReceiver {
    /**
     * Lines are compared whole; a token callback for "yypush" with the bytes "token-7" is recorded
     * as "token yypush token-7".
     */
    public final List<String> calls = new ArrayList<>();

    public static RecordingPushReceiver register(Context context) {
        RecordingPushReceiver receiver = new RecordingPushReceiver();
        // The action is derived from app ID 1, the ID PushServiceTest starts the service with and
        // the bind request is expected to carry.
        context.registerReceiver(receiver, new IntentFilter(CommonHelper.getAppKeyStringByAppID(1)));
        return receiver;
    }

    /** Runs the main looper until the callback arrives (the SDK answers from its own threads). */
    public void await(String call) throws InterruptedException {
        // One 10 s deadline; each pass runs what is queued on the main looper and sleeps 20 ms, so
        // about 500 passes at most before the AssertionError listing every recorded line.
        long end = System.currentTimeMillis() + 10_000;
        while (!calls.contains(call) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        if (!calls.contains(call)) {
            throw new AssertionError("no " + call + " in " + calls);
        }
    }

    @Override
    public void onTokenReceived(String tokenType, byte[] token, boolean needReport, Context context) {
        calls.add("token " + tokenType + " " + new String(token));
    }

    @Override
    public void onPushMessageReceived(long msgid, byte[] msgcontent, String msgchannel, Context context) {
        calls.add("message " + msgid + " " + new String(msgcontent) + " " + msgchannel);
    }

    @Override
    public void onAppBindRes(int result, String msg, Context context) {
        calls.add("bind " + result + " " + msg);
    }

    @Override
    public void onAppUnbindRes(int result, String msg, Context context) {
        calls.add("unbind " + result + " " + msg);
    }

    @Override
    public void onNotificationClicked(long msgid, byte[] msgcontent, String msgchannel, Context context) {
        calls.add("clicked " + msgid + " " + new String(msgcontent) + " " + msgchannel);
    }

    @Override
    public void onSetTagRes(int result, Context context) {
        calls.add("setTag " + result);
    }
}
