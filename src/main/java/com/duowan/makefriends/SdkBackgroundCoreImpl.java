/*
 * Static helpers that move the app between foreground and background. Each switch first logs the
 * change. It then sends an app-status request through the login module of the protocol manager,
 * with true for foreground and false for background. Last, it calls the media step, which only
 * logs the flag it receives. The two public methods keep the same order and pass opposite flags to
 * the two private steps.
 */
package com.duowan.makefriends;

import com.duowan.makefriends.framework.slog.SLog;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginRequest;

public class SdkBackgroundCoreImpl {
    private static String logTag = "SdkBackgroundCore";

    public static void changeToForeground() {
        SLog.info(logTag, "changeToForeground");
        sendAppStatusReq(true);
        setMediaToBackground(false);
    }

    public static void changeToBackground() {
        SLog.info(logTag, "changeToBackground");
        sendAppStatusReq(false);
        setMediaToBackground(true);
    }

    private static void setMediaToBackground(boolean isBackground) {
        SLog.info(logTag, "setMediaToBackground: " + isBackground);
    }


    /**
     * Wraps the flag in an AppStatusReq body and sends it on the login channel that
     * IProtoMgr.instance() returns.
     */
    private static void sendAppStatusReq(boolean front) {
        SLog.info(logTag, "sendAppStatusReq" + front);
        LoginRequest.AppStatusReq body = new LoginRequest.AppStatusReq(front);
        IProtoMgr.instance().getLogin().sendRequest(body);
    }
}
