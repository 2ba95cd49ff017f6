/*
 * Checks that the native core's login events reach modules registered with Transfer. The test
 * class is its own LoginSuccess and LoginFail listener and records each call as a string. It feeds
 * a success event with an empty payload, then a failure carrying a packed LoginResultData. It then
 * checks the order of the calls, their arguments and the login state afterwards.
 */
package com.duowan.makefriends.login.provider;

import static org.junit.Assert.assertEquals;

import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.common.provider.login.callback.LoginCallback;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.yy.wrapper.PackHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class LoginModelTest implements LoginCallback.LoginSuccess, LoginCallback.LoginFail {

    private final List<String> heard = new ArrayList<>();

    @Override
    public void onLoginSuccess(long uid) {
        heard.add("success " + uid);
    }

    @Override
    public void onLoginFail(boolean isKickOff, int resultCode, String reason) {
        heard.add("fail " + isKickOff + " " + resultCode + " " + reason);
    }

    @After
    public void tearDown() {
        // Registration is per test instance, so it is undone after each test to keep later tests
        // from calling this listener.
        Transfer.unregister(this);
    }

    @Test
    public void theNativeCoresLoginAnswersReachTheModulesWithTheUser() {
        ILogin login = Transfer.getImpl(ILogin.class);
        Transfer.register(this);

        // The empty payload still produces the success callback, with uid 0.
        Core.onNativeEvent(4, new byte[0]);
        Types.LoginResultData result = new Types.LoginResultData();
        result.loginResult = Types.TLoginResult.ELoginUserFrozen;
        result.strResult = "frozen";
        PackHelper failed = new PackHelper();
        failed.writePackable(result);
        Core.onNativeEvent(5, failed.toByteArray());

        // After the failure the uid stays 0 and the web token stays empty.
        assertEquals(0L, login.getMyUid());
        assertEquals("", login.getWebToken());
        assertEquals(2, heard.size());
        assertEquals("success 0", heard.get(0));
        // The frozen result reaches listeners as not kicked off, with the numeric code shown and
        // its reason string.
        assertEquals("fail false 10000003 frozen", heard.get(1));
    }
}
