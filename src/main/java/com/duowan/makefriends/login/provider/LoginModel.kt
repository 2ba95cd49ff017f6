/*
 * Implements ILogin over the native core, taking the uid from NativeMapModel and the web token
 * from SdkWrapper. Login success, login failure and init-info notifications from the core are
 * relayed to the matching LoginCallback observers obtained from Transfer.
 */
package com.duowan.makefriends.login.provider

import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.common.provider.login.callback.LoginCallback
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.sdkwrapper.SdkWrapper
import com.zallanex.hub_annotation.HubInject

import nativemap.java.NativeMapModel
import nativemap.java.Types
import nativemap.java.callback.NativeMapModelCallback

@HubInject(api = [ILogin::class])
class LoginModel : ILogin, NativeMapModelCallback.LoginNotificationCallback, NativeMapModelCallback.QueryInitInfoNotificationCallback {

    override fun onCreate() {
        // the native core's login events reach this model as an observer
        Transfer.register(this)
    }

    /**
     * Asked from the native core on every call; nothing is cached here.
     */
    override fun getMyUid(): Long = NativeMapModel.myUid()

    override fun getWebToken(): String {
        // falls back to an empty token when the SDK has none or fails
        return try {SdkWrapper.instance().webToken ?: ""}catch (e: Exception) {""}
    }

    override fun onLoginSucceccedNotification() {
        // The uid is read when the notification arrives and passed to observers.
        Transfer.getObserver(LoginCallback.LoginSuccess::class.java).onLoginSuccess(getMyUid())
    }

    override fun onLoginFailedNotification(loginResultData: Types.LoginResultData?) {
        // The first argument is always false; a missing result data or result code becomes -1, and
        // a missing message becomes an empty string.
        Transfer.getObserver(LoginCallback.LoginFail::class.java).onLoginFail(false, loginResultData?.loginResult?.value
                ?: -1, loginResultData?.strResult ?: "")
    }

    override fun onQueryInitInfoNotification() {
        Transfer.getObserver(LoginCallback.QueryInitInfoNotificationCallback::class.java).onQueryInitInfoNotification()
    }
}
