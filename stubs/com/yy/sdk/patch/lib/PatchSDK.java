/*
 * Stand-in for the maker's patch SDK entry (com.yy.sdk, not served; its patch server can't be had).
 * A fetch logs what it would send (app version, channel, installed patch) and answers nothing.
 */
package com.yy.sdk.patch.lib;

import android.app.Application;
import android.content.pm.PackageManager;

import com.yy.sdk.patch.lib.loader.PatchApplicationLike;
import com.yy.sdk.patch.util.PatchLogger;

public class PatchSDK {

    private static final String TAG = "patchsdk.PatchSDK";
    private static volatile PatchSDK instance;

    private final PatchApplicationLike applicationLike;
    private final Configuration configuration;

    private PatchSDK(PatchApplicationLike applicationLike, Configuration configuration) {
        this.applicationLike = applicationLike;
        this.configuration = configuration;
    }

    public static Builder with(PatchApplicationLike applicationLike) {
        return new Builder(applicationLike);
    }

    public static PatchSDK getInstance() {
        return instance;
    }

    /** The configuration of the last build(); defaults before any. */
    public static Configuration getConfiguration() {
        PatchSDK sdk = instance;
        return sdk != null ? sdk.configuration : new Configuration();
    }

    public void fetchPatchUpdate() {
        Application app = applicationLike.getApplication();
        String appVersion;
        try {
            appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        String request = "appVersion=" + appVersion + "&channel=" + configuration.channel
                + "&patchVersion=" + applicationLike.getPatchVersion(app) + "&debug=" + configuration.debug;
        PatchLogger.info(TAG, "fetchPatchUpdate " + request);
    }

    public static class Configuration {
        public boolean restartOnscreenOff = true;
        public boolean rollbackOnscreenOff = true;
        public boolean debug;
        public String channel = "";
    }

    public static class Builder {
        private final PatchApplicationLike applicationLike;
        private final Configuration configuration = new Configuration();

        Builder(PatchApplicationLike applicationLike) {
            this.applicationLike = applicationLike;
        }

        public Builder restartWhenScreenOff(boolean restart) {
            configuration.restartOnscreenOff = restart;
            return this;
        }

        public Builder rollbackWhenScreenOff(boolean rollback) {
            configuration.rollbackOnscreenOff = rollback;
            return this;
        }

        public Builder isDebug(boolean debug) {
            configuration.debug = debug;
            return this;
        }

        public Builder channel(String channel) {
            configuration.channel = channel;
            return this;
        }

        public PatchSDK build() {
            PatchSDK sdk = new PatchSDK(applicationLike, configuration);
            instance = sdk;
            return sdk;
        }
    }
}
