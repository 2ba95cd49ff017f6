/*
 * Groups the login observer types. A module implements only the nested interface it needs and
 * receives the uid, the failure details, or nothing for the init-info notice.
 */
package com.duowan.makefriends.common.provider.login.callback;

/**
 * Login events, each an observer type that LoginModel notifies through Transfer.getObserver.
 */
public interface LoginCallback {

    interface LoginSuccess {
        void onLoginSuccess(long uid);
    }

    interface LoginFail {
        void onLoginFail(boolean isKickOff, int resultCode, String reason);
    }

    interface LogoutEvent {
        void onLogout(long uid);
    }

    interface QueryInitInfoNotificationCallback {
        void onQueryInitInfoNotification();
    }
}
