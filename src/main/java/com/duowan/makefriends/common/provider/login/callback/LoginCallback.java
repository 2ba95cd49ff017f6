package com.duowan.makefriends.common.provider.login.callback;

/**
 * Login events, told to the observers registered with Transfer.
 */
public interface LoginCallback {

    interface LoginSuccess {
        void onLoginSuccess(long uid);
    }

    interface LoginFail {
        /**
         * @param isKicked whether another client took over the login
         * @param code     the login result code, -1 when unknown
         * @param message  the server's message, "" when none
         */
        void onLoginFail(boolean isKicked, int code, String message);
    }

    interface LogoutEvent {
        void onLogout(long uid);
    }

    interface QueryInitInfoNotificationCallback {
        void onQueryInitInfoNotification();
    }
}
