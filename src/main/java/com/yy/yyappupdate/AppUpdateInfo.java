/*
 * Mutable record for one update: the package, the offered version, download location and
 * checksums, and progress counters, plus a snapshot of configuration values. Progress starts at 0
 * of 0 bytes and needUpdate starts true.
 */
package com.yy.yyappupdate;

import java.util.List;

public class AppUpdateInfo {

    public String packageName;
    public String newVersion;
    public String apkName;
    public String updateDesc;
    public String signature;
    public String md5;
    public String releaseTime;
    public List<String> extraTags;
    public String downloadUrl;

    /**
     * The request factory fills these so a download can report or resume from partial progress.
     */
    public long downloadedBytes = 0;
    public long totalBytes = 0;
    public boolean needUpdate = true;

    public UpdateDetailInfo detailInfo;

    /**
     * The fields are final and copied once from a built configuration, so they carry the values
     * resolved by build(), defaults included.
     */
    public static class UpdateDetailInfo {

        public final String productId;
        public final String sourceVersion;
        public final String secretKey;
        public final String channelId;
        public final String downloadDir;
        public final String deviceId;
        public final String userInfo;

        public UpdateDetailInfo(AppUpdateConfiguration config) {
            this.productId = config.productId;
            this.sourceVersion = config.sourceVersion;
            this.secretKey = config.secretKey;
            this.channelId = config.channelId;
            this.downloadDir = config.downloadDir;
            this.deviceId = config.deviceId;
            this.userInfo = config.userInfo;
        }
    }

}
