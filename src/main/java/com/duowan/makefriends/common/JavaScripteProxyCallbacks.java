/*
 * Groups the callback contracts for web-page and device events: closing a window, opening a web
 * dialog or activity, share results, an IMEI request, unusual network state and voice room
 * lookups. Each contract extends ISubscribe so it can be subscribed for delivery. The file
 * declares methods only and holds no state.
 */
package com.duowan.makefriends.common;

import com.duowan.makefriends.framework.moduletransfer.ISubscribe;

public interface JavaScripteProxyCallbacks {
    interface OnCloseWindowCallback extends ISubscribe {
        void onCloseWindow();
    }

    interface OnCloseWindowWithUrlCallback extends ISubscribe {
        void onCloseWindowWithUrl(String url);
    }

    interface OnOpenWebDialogCallback extends ISubscribe {
        /**
         * The six parameters are positional, and four of them are booleans, so callers and
         * implementers must keep the order hideTitle, cancelable, fullScreen, transparent.
         */
        void onOpenWebDialog(String url, String title, boolean hideTitle, boolean cancelable, boolean fullScreen, boolean transparent);
    }

    interface OnOpenWebActivityCallback extends ISubscribe {
        void onOpenWebActivity(String url);
    }

    interface OnShareResultCallback extends ISubscribe {
        void onShareSuccess(int platform, String message);
    }

    interface OnDeviceCallback extends ISubscribe {
        void onGetIMEI();
    }
    interface OnUnusualNetWorkCallback extends ISubscribe {
        void onUnusualNetWork();
    }
    /**
     * onGetLastRoomInfo and getCurrentRoomInfoCallback take the same four long ids in the same
     * order; only the error method carries no data.
     */
    interface VoiceRoomCallback extends ISubscribe {
        void onGetLastRoomInfo(long vid, long sid, long ssid, long ownerUid);

        void onRandomJoinHotTabRoomError();
        void getCurrentRoomInfoCallback(long vid, long sid, long ssid, long ownerUid);
    }
}
