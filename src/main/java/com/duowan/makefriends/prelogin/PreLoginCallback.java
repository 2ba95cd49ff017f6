/*
 * Groups five one-method listener interfaces for pre-login results: SMS code delivery,
 * registration, registration availability checks, and getting or setting user keywords.
 */
package com.duowan.makefriends.prelogin;

public interface PreLoginCallback
{
    public interface ISmsCodeDownCallback
    {
        void onSmsCodeDown(boolean result, int retCode, String strCodeContent, boolean needUserInput);
    }

    public interface IRegisterCallback
    {
        void onRegisterEvent(boolean result, int code, String errTip);
    }

    public interface ICheckRegisterCallback
    {
        void onCheckRegisterEvent(boolean available, int code, String message);
    }

    public interface GetUserKeywordsReqCallback
    {
        void onGetUserKeywordsReq();
    }

    public interface SetUserKeywordsReqCallback
    {
        void onSetUserKeywordsReq();
    }
}
