/*
 * Control message with a client version and a string map of control flags. The constants are keys
 * that may appear in that map.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.Map;

public class PushEvtCtlInfo extends Marshallable{

    public static final String PUSH_CTL_INFO_NOT_RESTART = "NotRestart";
    public static final String PUSH_CTL_INFO_NO_CRASHREPORT = "NoCrashreport";
    public static final String PUSH_CTL_INFO_STOP = "StopProc";

    public int mCliVersion;

    public Map<String, String> mCtlInfos;

    @Override
    public byte[] marshall() {
        pushInt(mCliVersion);
        pushMap(mCtlInfos, String.class);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        this.mCliVersion = popInt();
        // Each decode replaces the map rather than merging into it.
        this.mCtlInfos = popMap(String.class, String.class);
    }
}
