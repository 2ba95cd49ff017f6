/*
 * Sends a one-shot GET that reports an update stage and result code to the URL from
 * UpdateInfoUtil.getBaseUrl. Callers fill a Builder, often through setFromInfo, and call build()
 * then report(). build() applies the default app id, and the constructor copies builder values
 * into final fields. report() turns those fields into query parameters, together with device make,
 * model, the getSpInfo and getNsInfo values, a fresh timestamp and a signature. The request is
 * sent without a listener, so its outcome is not observed.
 */
package com.yy.yyappupdate.tasks;

import android.content.Context;
import android.os.Build;

import com.yy.yyappupdate.AppUpdateInfo;
import com.yy.yyappupdate.http.Http;
import com.yy.yyappupdate.http.UpdateURLBuilder;
import com.yy.yyappupdate.utility.UpdateInfoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UpdateResultReporter {

    private final String appId;
    private final String resultCode;
    private final String currentVersion;
    private final String targetVersion;
    private final String fromVersionCode;
    private final String toVersionCode;
    private final String packageName;
    private final String stage;
    private final String deviceInfo;
    private final String updateId;
    private final String channel;
    private final String timeStamp;
    private final Context context;
    private final String uinfo;

    /**
     * Fields take builder values by position. For example, currentVersion gets builder.updateId
     * and timeStamp gets builder.channel. After setFromInfo, currentVersion therefore holds
     * sourceVersion, updateId holds productId and timeStamp holds the secret.
     */
    public UpdateResultReporter(Builder builder) {
        this.appId = builder.appId;
        this.resultCode = builder.resultCode;
        this.currentVersion = builder.updateId;
        this.targetVersion = builder.currentVersion;
        this.fromVersionCode = builder.targetVersion;
        this.toVersionCode = builder.fromVersionCode;
        this.packageName = builder.toVersionCode;
        this.stage = builder.packageName;
        this.deviceInfo = builder.stage;
        this.updateId = builder.deviceInfo;
        this.channel = builder.timeStamp;
        this.timeStamp = builder.channel;
        this.context = builder.context;
        this.uinfo = builder.uinfo;
    }

    public void report() {
        UpdateURLBuilder urlBuilder = new UpdateURLBuilder();
        urlBuilder.prependBase(UpdateInfoUtil.getBaseUrl());
        // This local timestamp is the current time; the field this.timeStamp is a separate value,
        // used only as the last signing input.
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmss", Locale.CHINA).format(new Date());
        String encodedUinfo = UpdateInfoUtil.encodeUinfo(uinfo);
        String uinfoSp = UpdateInfoUtil.getSpInfo(context);
        String uinfoNs = UpdateInfoUtil.getNsInfo(context);
        String uinfoMb = "";
        String uinfoMm = "";
        try {
            uinfoMb = Build.MANUFACTURER;
            uinfoMm = Build.MODEL;
        } catch (Exception e) {
            uinfoMb = "";
        }
        // With setFromInfo, this signs productId, sourceVersion, the current time and the secret,
        // the same four inputs UpdateQueryRunnable signs.
        String sign = UpdateInfoUtil.computeSign(updateId, currentVersion, timeStamp, this.timeStamp);
        // Any field that was never set reaches its builder method as null.
        String url = urlBuilder.appendRom(appId)
                .appendNetwork(sign)
                .appendGuid(packageName)
                .appendSignature(resultCode)
                .appendSourceVersion(currentVersion)
                .appendTemplateVersion(targetVersion)
                .appendUid(fromVersionCode)
                .appendYid(toVersionCode)
                .appendFormat(stage)
                .appendSecurityCode(deviceInfo)
                .appendProductId(updateId)
                .appendType(timeStamp)
                .appendUinfoMc(encodedUinfo)
                .appendChannel(channel)
                .appendUinfoSp(uinfoSp)
                .appendUinfoNs(uinfoNs)
                .appendUinfoMb(uinfoMb)
                .appendUinfoMm(uinfoMm)
                .buildUrl();
        // No listener is passed, so neither success nor failure of the report is seen here.
        Http.get(url, null);
    }

    /**
     * Setters return the builder for chaining, and int setters store decimal strings. No field is
     * required; only appId gets a default.
     */
    public static class Builder {

        private String appId;
        private String resultCode;
        private String updateId;
        private String currentVersion;
        private String targetVersion;
        private String fromVersionCode;
        private String toVersionCode;
        private String packageName;
        private String stage;
        private String deviceInfo;
        private String timeStamp;
        private String channel;
        private String uinfo;
        private Context context;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setResultCode(int resultCode) {
            this.resultCode = Integer.toString(resultCode);
            return this;
        }

        public Builder setUpdateId(String updateId) {
            this.updateId = updateId;
            return this;
        }

        public Builder setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
            return this;
        }

        /**
         * Writes toVersionCode, the field that setFromInfo fills from versionCode, so whichever
         * call runs later wins.
         */
        public Builder setTargetVersion(String targetVersion) {
            this.toVersionCode = targetVersion;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setStage(int stage) {
            this.stage = Integer.toString(stage);
            return this;
        }

        public Builder setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        /**
         * Overwrites most fields from appInfo, so any setter meant to change one of them must be
         * called afterwards. Byte counts are copied only when non-zero; otherwise the earlier
         * value, or null, stays.
         */
        public Builder setFromInfo(AppUpdateInfo appInfo) {
            timeStamp = appInfo.detailInfo.channel;
            toVersionCode = appInfo.detailInfo.versionCode;
            deviceInfo = appInfo.detailInfo.productId;
            updateId = appInfo.detailInfo.sourceVersion;
            channel = appInfo.detailInfo.secret;
            appId = appInfo.signature;
            currentVersion = appInfo.downloadUrl;
            uinfo = appInfo.detailInfo.uinfo;
            packageName = appInfo.releaseTime;
            if (appInfo.downloadedBytes != 0) {
                targetVersion = Long.toString(appInfo.downloadedBytes);
            }
            if (appInfo.totalBytes != 0) {
                fromVersionCode = Long.toString(appInfo.totalBytes);
            }
            return this;
        }

        /**
         * fillDefaults runs first, so a built reporter never has a null appId.
         */
        public UpdateResultReporter build() {
            fillDefaults();
            return new UpdateResultReporter(this);
        }

        // falls back to a fixed app id when none was given
        private void fillDefaults() {
            if (appId == null) {
                appId = "999998";
            }
        }
    }
}
