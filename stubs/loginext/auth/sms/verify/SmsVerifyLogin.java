package loginext.auth.sms.verify;

import android.content.Context;

import com.yy.platform.loginlite.AuthCore;
import com.yy.platform.loginlite.ISmsLoginCallback;
import com.yy.platform.loginlite.NextVerify;
import com.yy.platform.loginlite.proto.SmsLoginRsp;

/**
 * Stand-in for the login-lite SDK's own second-check flow (not available; it would show the
 * check's page and log in again): hands the check to the caller, as when the caller does it.
 */
public class SmsVerifyLogin {
    public static void smsLogin(AuthCore core, Context context, int flag, SmsLoginRsp rsp, NextVerify nextVerify,
                                String phone, String smsCode, ISmsLoginCallback callback) {
        if (callback != null) {
            callback.onNext(flag, rsp.getErrcodeValue(), rsp.getDescription(), nextVerify);
        }
    }
}
