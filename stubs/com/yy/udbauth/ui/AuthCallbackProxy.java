package com.yy.udbauth.ui;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.ui.tools.OpreateType;

/**
 * Stand-in for the UDB auth UI's link back to its host (missing piece): the host's callback for
 * the flow it started (AuthUI.start); a screen's report reaches it only when it is about that
 * flow, and the first report ends the flow.
 */
public class AuthCallbackProxy {

    /** What the host that opened the auth UI hears back. */
    public interface AuthCallback {
        void onResult(OpreateType type, AuthEvent.AuthBaseEvent event);

        void onCancel(OpreateType type);

        void onFailure(OpreateType type);
    }

    private static OpreateType opreateType;
    private static AuthCallback callback;

    static void setCallback(OpreateType type, AuthCallback authCallback) {
        opreateType = type;
        callback = authCallback;
    }

    public static OpreateType getOpreateType() {
        return opreateType;
    }

    public static void notifyResult(AuthEvent.AuthBaseEvent event, OpreateType type) {
        AuthCallback c = take(type);
        if (c != null) {
            c.onResult(type, event);
        }
    }

    public static void notifyEvent(AuthEvent.AuthBaseEvent event, OpreateType type) {
        notifyResult(event, type);
    }

    public static void notifyCancel(OpreateType type) {
        AuthCallback c = take(type);
        if (c != null) {
            c.onCancel(type);
        }
    }

    public static void notifyFailure(OpreateType type) {
        AuthCallback c = take(type);
        if (c != null) {
            c.onFailure(type);
        }
    }

    private static synchronized AuthCallback take(OpreateType type) {
        if (type != opreateType) {
            return null;
        }
        AuthCallback c = callback;
        callback = null;
        opreateType = null;
        return c;
    }
}
