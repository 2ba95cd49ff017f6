/*
 * Decodes a notification broadcast into title, description, URL, payload and optional string
 * extras. It also answers when to show the notification, using the notification_ctrl extra. A
 * value of "0" means notify when the app is not running, and "1" means when it is in the
 * background. Absent extras or a missing or empty value make both checks false.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;
import com.yy.pushsvc.util.StringUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

public class InternalServiceBroadcastMsg extends Marshallable {
    public static final String NOTIFY_WHEN_APP_NOT_RUNNING = "0";
    public static final String NOTIFY_WHEN_APP_IN_BACKGROUND = "1";


    public static final String PUSH_NOTIFICATION_CTL_INFO = "notification_ctrl";
    public static final String PUSH_NOTIFICATION_TICKER = "ticker";
    public static final String PUSH_NOTIFICATION_ACTIVITY = "activity";


    public String title;
    public String description;
    public String url;
    public byte[] payload;
    public Map<String, String> exMsgs = null;

    public boolean notifyWhenAppNotRunning() {
        String s = getCtlMsg();
        return StringUtil.isNullOrEmpty(s) ? false : s.equals(NOTIFY_WHEN_APP_NOT_RUNNING);
    }

    public boolean notifyWhenAppInBackGround() {
        String s = getCtlMsg();
        return StringUtil.isNullOrEmpty(s) ? false : s.equals(NOTIFY_WHEN_APP_IN_BACKGROUND);
    }

    private String getCtlMsg() {
        if (null != exMsgs && exMsgs.containsKey(PUSH_NOTIFICATION_CTL_INFO)) {
            return exMsgs.get(PUSH_NOTIFICATION_CTL_INFO);
        }

        return null;
    }

    @Override
    public void unmarshall(byte[] data) {
        // The buffer is set to little-endian before the base class reads it, so multi-byte fields
        // decode in that order.
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.order(ByteOrder.LITTLE_ENDIAN);

        super.unmarshall(bb);
        // leading int is read and discarded
        popInt();
        this.title = popString16("utf-8");
        this.description = popString16("utf-8");
        this.url = popString16("utf-8");
        this.payload = popBytes();

        if (hasRemainingBuffer()) {
            // Extras are read only when bytes remain after the payload; otherwise exMsgs stays
            // null.
            exMsgs = popMap(String.class, String.class);
        }

    }
}
