// Stand-in for the native library of the maker's live RTC SDK (libYYLiveNative, not available),
// as a Robolectric shadow of YYLiveNative's native methods: each command the SDK hands to the
// native engine is recorded (event code and marshalled payload) and answered with 0; nothing is
// played or sent. The engine's notifications reach the SDK through YYLiveNative.notificationCallback.
package com.yy.yylivesdk4cloud.helper;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(YYLiveNative.class)
public class ShadowYYLiveNative {

    /** One command as the native engine received it. */
    public static class Command {
        public final int event;
        public final byte[] data;

        Command(int event, byte[] data) {
            this.event = event;
            this.data = data;
        }
    }

    /** The event code of the init command, which has none of its own on the wire. */
    public static final int INIT = 1;

    private static final List<Command> sCommands = new ArrayList<>();

    @Implementation
    protected static int YYLiveSdkInit(Context context, byte[] e) {
        record(INIT, e);
        return 0;
    }

    @Implementation
    protected static void YYLiveSdkFini() {
    }

    @Implementation
    protected static long YYLiveSdkProcess(int event, byte[] e) {
        record(event, e);
        return 0;
    }

    @Implementation
    protected static String YYLiveSdkGetVersion() {
        return "";
    }

    @Implementation
    protected static long YYLiveObjectToPtr(Object obj) {
        return obj == null ? 0 : System.identityHashCode(obj);
    }

    private static synchronized void record(int event, byte[] data) {
        sCommands.add(new Command(event, data));
    }

    /** The commands received since the last reset, oldest first. */
    public static synchronized List<Command> commands() {
        return new ArrayList<>(sCommands);
    }

    @Resetter
    public static synchronized void reset() {
        sCommands.clear();
    }
}
