// Stand-in for the push SDK's missing PushFileHelper (also imported as com.yy.pushsvc.util.
// PushFileHelper): the SDK's files in the app's private storage, i.e. the file naming the log
// directory and the crash-info file in which the service records its start, normal exit and
// crash times (the native watcher reads it to decide on restarts).
package com.yy.pushsvc;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PushFileHelper {
    private static final PushFileHelper sInstance = new PushFileHelper();
    private File mDir;
    private String mPackageName = "";

    public static PushFileHelper instance() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        if (mDir == null && context != null) {
            mPackageName = context.getPackageName();
            mDir = new File(context.getFilesDir(), CommonHelper.getPushIdentification());
            mDir.mkdirs();
        }
    }

    public String getPushLogConfigFilePath() {
        return new File(mDir, "log_config.txt").getPath();
    }

    public String getPushLogDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + CommonHelper.getPushIdentification() + "/log/" + mPackageName;
    }

    public String getCrashInfoFilePath() {
        return new File(mDir, "crash_info.txt").getPath();
    }

    public void setPushStartTimeToCrashInfo() {
        putCrashInfo("start_time", String.valueOf(System.currentTimeMillis()));
    }

    public void setNormalExitTimeToCrashInfo() {
        putCrashInfo("normal_exit_time", String.valueOf(System.currentTimeMillis()));
    }

    public void setCrashTimeToCrashInfo(String crashType) {
        putCrashInfo("crash_time", String.valueOf(System.currentTimeMillis()));
        putCrashInfo("crash_type", crashType);
    }

    private synchronized void putCrashInfo(String key, String value) {
        if (mDir == null) {
            return;
        }
        File file = new File(getCrashInfoFilePath());
        Properties info = new Properties();
        try {
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                info.load(in);
                in.close();
            }
            info.setProperty(key, value);
            FileOutputStream out = new FileOutputStream(file);
            info.store(out, null);
            out.close();
        } catch (Exception e) {
            // the crash info is advisory; a failed write leaves the previous record
        }
    }
}
