/*
 * Static register and unregister calls hold a single receiver for SMS_RECEIVED broadcasts. Each
 * incoming message body is searched for a code, which is stored in the static smsCode and handed
 * to the one listener, if any. Registering twice keeps the first receiver, and the listener is set
 * apart from registration, so one can exist without the other.
 */
package com.duowan.makefriends.prelogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.vl.VLApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Catches the registration SMS while the registration screens are open and takes the six-digit
 * code out of it, for the code field to fill itself.
 */
public class SmsReceiver extends BroadcastReceiver {

    public interface OnSmsReceiverListener {
        void onReceive(String smsCode);
    }

    /**
     * Matches six digits standing alone: the lookarounds reject runs of seven or more. In "code
     * 123456, id 1234567" only 123456 matches.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    /** The code of the last registration SMS caught, or null. */
    public static String smsCode;

    /**
     * Null while unregistered; register and unregister use it to avoid a second registration or a
     * second removal.
     */
    private static SmsReceiver receiver;
    private static OnSmsReceiverListener listener;

    public static void register() {
        if (receiver == null) {
            // A fresh registration drops the code left from an earlier session.
            smsCode = null;
            receiver = new SmsReceiver();
            // Registered on the application context, so it lives until unregister is called, not
            // with any screen.
            VLApplication.getContext().registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        }
    }

    public static void unregister() {
        if (receiver != null) {
            try {
                VLApplication.getContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                SLog.e("SmsReceiver", "unregister " + e);
            }
            receiver = null;
        }
    }

    public static void addListener(OnSmsReceiverListener smsListener) {
        listener = smsListener;
    }

    public static void removeListener() {
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // One broadcast can carry several message parts, and each is searched in turn.
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            String body = message == null ? null : message.getMessageBody();
            if (body == null) {
                continue;
            }
            Matcher matcher = CODE.matcher(body);
            // The first part with a match wins, and the remaining parts of the broadcast are not
            // searched.
            if (matcher.find()) {
                smsCode = matcher.group(1);
                if (listener != null) {
                    listener.onReceive(smsCode);
                }
                return;
            }
        }
    }
}
