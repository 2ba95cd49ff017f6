/*
 * Holds the immutable settings for update checks and downloads, built through the nested Builder.
 * build() first checks the product id. It then fills defaults for any unset secret key, folders,
 * debug server address, device id, version name and user info. Last, it checks the version format
 * and copies every builder field into final fields. The fields are package-private so other
 * classes in the package, such as the detail-info snapshot, can read them directly.
 */
package com.yy.yyappupdate;

import android.content.Context;
import android.os.Environment;

import com.yy.yyappupdate.log.LogWriter;
import com.yy.yyappupdate.utility.UpdateInfoUtil;

import java.io.File;

public final class AppUpdateConfiguration {

    final Context context;
    final String channelId;
    final String productId;
    final String sourceVersion;
    final String secretKey;
    final String downloadDir;
    final String userInfo;
    final String serverUrl;
    final String logDir;
    final String deviceId;
    final boolean debugMode;
    final LogWriter logWriter;

    private AppUpdateConfiguration(Builder builder) {
        context = builder.context;
        productId = builder.productId;
        sourceVersion = builder.sourceVersion;
        secretKey = builder.secretKey;
        channelId = builder.channelId;
        deviceId = builder.deviceId;
        logDir = builder.logDir;
        downloadDir = builder.downloadDir;
        userInfo = builder.userInfo;
        serverUrl = builder.serverUrl;
        debugMode = builder.debugMode;
        logWriter = builder.logWriter;
    }

    public static class Builder {

        /**
         * Starts false; enableDebugMode is the only setter, and nothing on the builder switches it
         * back off.
         */
        private boolean debugMode = false;

        private Context context;
        private String productId;
        private String sourceVersion;
        private String deviceId;

        private String secretKey;
        private String channelId;
        private String logDir;
        private String downloadDir;
        private String serverUrl;
        private String userInfo;
        private LogWriter logWriter;

        /**
         * The context is needed later for the device id, version name and user info defaults.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setSourceVersion(String sourceVersion) {

            this.sourceVersion = sourceVersion;
            return this;
        }

        public Builder setUserInfo(String userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder enableDebugMode() {
            debugMode = true;
            return this;
        }

        public Builder setServerUrl(String url) {
            this.serverUrl = url;
            return this;
        }

        /**
         * The order matters. A missing product id fails before any default is looked up. Defaults
         * run before the version check so that a version read from the package is validated as
         * well.
         */
        public AppUpdateConfiguration build() {
            validateProductId();
            applyDefaults();
            validateSourceVersion();
            return new AppUpdateConfiguration(this);
        }

        private void applyDefaults() {
            // 提供默认的secretKey
            if (secretKey == null) {
                // A secret key that was set explicitly is never overwritten.
                secretKey = "SECRET_KEY_PLACEHOLDER";
            }

            if (logWriter == null) {
                // The log folder is only resolved when no LogWriter was given; with a writer,
                // logDir stays exactly as set, including null.
                if (logDir == null) {
                    // The default is the external storage root followed by an AppUpdate folder and
                    // a trailing separator.
                    logDir = Environment.getExternalStorageDirectory().getPath()
                            + File.separator + "AppUpdate"
                            + File.separator;
                } else {
                    // Normalising to a trailing separator lets callers append a file name
                    // directly: "/sdcard/logs" becomes "/sdcard/logs/".
                    if (!logDir.endsWith(File.separator)) {
                        logDir = logDir + File.separator;
                    }
                }
            }

            // Unlike the log folder, the download folder is resolved whether or not a LogWriter is
            // present.
            if (downloadDir == null) {
                downloadDir = Environment.getExternalStorageDirectory().getPath()
                        + File.separator + "AppUpdate"
                        + File.separator;
            } else {
                if (!downloadDir.endsWith(File.separator)) {
                    downloadDir = downloadDir + File.separator;
                }
            }

            //如果是debugMode 则提供默认的服务器地址
            if (debugMode && serverUrl == null) {
                //提供默认Debug地址
                serverUrl = "http://update-test.example";
            }

            // The device id, version name and user info defaults all read from the context, so the
            // builder's context must be usable here.
            if (deviceId == null) {
                deviceId = UpdateInfoUtil.getDeviceId(context);
            }

            if (sourceVersion == null) {
                sourceVersion = UpdateInfoUtil.getVersionName(context);
                // If the package lookup also gives null, build fails here with
                // IllegalStateException rather than at the later format check.
                if (sourceVersion == null) {
                    throw new IllegalStateException("source version default set is null, try set manually");
                }
            }

            if (userInfo == null) {
                userInfo = UpdateInfoUtil.getUserInfo(context);
            }

        }

        private void validateSourceVersion() {
            // The thrown message requires the x.x.x form; any version that
            // UpdateInfoUtil.isValidVersion rejects, whether explicit or defaulted, stops build().
            if (!UpdateInfoUtil.isValidVersion(sourceVersion)) {
                throw new IllegalArgumentException("sourceVersion is invalid, must match x.x.x");
            }
        }

        private void validateProductId() {
            // Only productId is checked here; sourceVersion is handled by applyDefaults and
            // validateSourceVersion.
            if (productId == null) {
                throw new IllegalArgumentException("ProductId and SourceVersion must be initialized");
            }
        }

    }
}
