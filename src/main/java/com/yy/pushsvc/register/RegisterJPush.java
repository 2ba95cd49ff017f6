/*
 * Decides whether the JiGuang push channel should be active and adjusts its components to match.
 * It returns true only when JiGuang is enabled in YYPush, an app key is configured and the stored
 * switch is on. In that case it checks whether the JiGuang components are disabled.
 */
package com.yy.pushsvc.register;

import android.content.Context;

import com.yy.pushsvc.YYPush;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.AppRuntimeUtil;

public class RegisterJPush implements IRegister {
    private final static String TAG = "RegisterJPush";

    @Override
    public boolean register(Context ctx, Object... pars) {
        try {
            // When JiGuang is not enabled, no component is touched and the method falls through to
            // return false.
            if (YYPush.getInstace().isJgEnable()) {
                // Both conditions must hold: an app key is present and the switch stored in
                // TokenStore is on.
                if ((AppRuntimeUtil.getJiGuangAppKey(ctx) != null) && (TokenStore.getInstance().getJiGuangPushSwitch())) {
                    PushLog.inst().log("RegisterJPush- register init jpush");
                    AppPackageUtil.checkJiGuangComponentIsDisable(ctx);
                    String version = "4.0.66-duowan";
                    version.toUpperCase().contains("snapshot".toUpperCase());
                    return true;
                } else {
                    PushLog.inst().log("RegisterJPush- register not init jpush");
                    // Missing key or switch off disables the JiGuang push component and reports
                    // failure.
                    AppPackageUtil.disableJiGuangPushComponent(ctx);
                    return false;
                }
            }
        } catch (Throwable e) {
            // Any Throwable is logged and the method returns false.
            PushLog.inst().log("RegisterJPush- register jpush, erro=" + e);
        }

        return false;
    }
}
