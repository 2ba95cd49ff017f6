/*
 * Holds immutable settings for the push log: tag, size limits, log path, encryption and debug
 * flags. It can be written to a Parcel and rebuilt from one in the same field order.
 */
package com.yy.pushsvc.core.log;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.yy.pushsvc.core.constant.YYPushConsts;

import java.io.File;

/**
 * <p> Description : kLog配置信息

 */
public class LogConfig implements Parcelable {

    /**
     * 4 * 1024 * 1024 = 4194304 bytes, the limit for one log file.
     */
    public static final int DEFAULT_SINGLE_MAXSIZE = 4 * 1024 * 1024;
    /**
     * 100 * 1024 * 1024 = 104857600 bytes. It is computed in int and widened to long, and fits
     * without overflow.
     */
    public static final long DEFAULT_CACHE_MAXSIZE = 100 * 1024 * 1024;

    public final String processTag;
    public final int singleMaxSize;
    public final long cacheMaxSize;

    public final String logpath;
    public final boolean isNeedEncrypt;
    public final boolean isDebug;

    /**
     * Only the path and the two flags vary. The tag and both size limits are always the fixed
     * defaults.
     */
    public LogConfig(String logpath, boolean isNeedEncrypt, boolean isDebug) {
        this.processTag = "PushLog";
        this.singleMaxSize = DEFAULT_SINGLE_MAXSIZE;
        this.cacheMaxSize = DEFAULT_CACHE_MAXSIZE;

        this.logpath = logpath;
        this.isNeedEncrypt = isNeedEncrypt;

        this.isDebug = isDebug;
    }

    /**
     * The path is the app cache dir, then the push identification, then the package name, joined
     * by the file separator. Encryption is off and debug is on.
     */
    public static LogConfig getDefault(Context context) {
        return new LogConfig(context.getCacheDir().getAbsolutePath()
            + File.separator
            + YYPushConsts.getPushIdentification()
            + File.separator
            + context.getPackageName(), false, true);
    }

    public String getProcessTag() {
        return processTag;
    }

    @Override public String toString() {
        return "LogConfig{" +
            "processTag='" + processTag + '\'' +
            ", singleMaxSize=" + singleMaxSize +
            ", cacheMaxSize=" + cacheMaxSize +
            ", logpath='" + logpath + '\'' +
            ", isNeedEncrypt=" + isNeedEncrypt +
            ", isDebug=" + isDebug +
            '}';
    }

    /*****************************************************************************
     * Parcelable
     *****************************************************************************/
    @Override public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in LogConfig(Parcel), or fields shift into the
     * wrong slots. Booleans are written as 1 or 0.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processTag);
        dest.writeInt(singleMaxSize);
        dest.writeLong(cacheMaxSize);
        dest.writeString(logpath);
        dest.writeInt(isNeedEncrypt ? 1 : 0);
        dest.writeInt(isDebug ? 1 : 0);
    }

    public static final Creator<LogConfig> CREATOR = new Creator<LogConfig>() {
        @Override
        public LogConfig createFromParcel(Parcel parcel) {
            return new LogConfig(parcel);
        }

        @Override
        public LogConfig[] newArray(int i) {
            return new LogConfig[i];
        }
    };

    /**
     * Reads fields in the order writeToParcel wrote them. Any boolean int other than 1 becomes
     * false.
     */
    public LogConfig(Parcel p) {
        processTag = p.readString();
        singleMaxSize = p.readInt();
        cacheMaxSize = p.readLong();
        logpath = p.readString();

        isNeedEncrypt = (p.readInt() == 1) ? true : false;
        isDebug = (p.readInt() == 1) ? true : false;
    }

}
