/*
 * Keeps one AppSecret, built when the provider is created, and returns that same object on every
 * getAppSecret call. onCreate tells the IAppSecretCallback observers found through Transfer that
 * the secrets exist, but only on a later main-thread pass.
 */
package com.duowan.makefriends.thirdparty;

import com.duowan.makefriends.common.provider.app.AppSecret;
import com.duowan.makefriends.common.provider.app.IAppSecret;
import com.duowan.makefriends.common.provider.app.callback.IAppSecretCallback;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.scheduler.TaskScheduler;
import com.zallanex.hub_annotation.HubInject;

/**
 * The app's third-party secrets. Like the app ids in IThirdparty they are placeholders here, to be
 * replaced by the app's own keys. Once made, the provider tells the IAppSecretCallback observers
 * (on the main thread) that the secrets are ready, so the platforms get registered.
 */
@HubInject(api = IAppSecret.class)
public class AppSecretImpl implements IAppSecret {
    private final AppSecret appSecret = new AppSecret("YOUR_WECHAT_APP_SECRET", "YOUR_QQ_APP_KEY",
            "YOUR_SINA_APP_ID", "YOUR_SINA_APP_SECRET", "YOUR_WEIBO_CALLBACK_URL");

    @Override
    public void onCreate() {
        // Posted rather than called, so the observers run on the main thread after onCreate has
        // returned, even when onCreate itself runs on the main thread.
        TaskScheduler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Transfer.getObserver(IAppSecretCallback.class).onSecretCallback();
            }
        });
    }

    @Override
    public AppSecret getAppSecret() {
        return appSecret;
    }
}
