/*
 * Stand-in for the maker's crash report SDK (com.yy.sdk.crashreport, not served; its report server
 * can't be had). It catches uncaught exceptions and main-thread blocks (ANRChecker) and writes each
 * report into the app's files under "crashreport" instead of uploading it; the crash then goes on
 * to the handler that was installed before.
 */
package com.yy.sdk.crashreport;

import android.content.Context;

import com.yy.sdk.crashreport.anr.ANRChecker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * init records the app info, turning each value to a string so a null becomes "null", then
 * installs a default handler that runs onCrash and then the handler it replaced. A later install
 * only refreshes the context while its own handler is still the default. onCrash calls the held
 * callback's pre, both crash and after hooks in that order. It passes the report file's name as
 * the crash id, or a random UUID when writing failed. writeReport is synchronized and names each
 * file by time, kind and UUID. Each file holds the kind, the info map, the body and every user log
 * line.
 */
public class CrashReport {

    private static final String TAG = "CrashReport";

    public interface CrashCallback {
        default void preCrashCallback(boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String logFile) {
        }

        default void crashCallback(String crashId, boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String logFile) {
        }

        default void afterCrashCallback(String crashId, boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String logFile) {
        }

        /** The callback of the SDK's older version, which the push service implements. */
        default void crashCallback(String crashId, boolean isNativeCrash, String dumpFile) {
        }
    }

    public static class CrashReportBuilder {
        Context context;
        String appId = "";
        String appMarket = "";
        String guid = "";

        public CrashReportBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public CrashReportBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public CrashReportBuilder setAppMarket(String appMarket) {
            this.appMarket = appMarket;
            return this;
        }

        public CrashReportBuilder setGUid(String guid) {
            this.guid = guid;
            return this;
        }
    }

    private static volatile Context sContext;
    private static final Map<String, String> sInfo = Collections.synchronizedMap(new TreeMap<String, String>());
    private static volatile List<String> sUserLogs = Collections.emptyList();
    private static Thread.UncaughtExceptionHandler sHandler;

    public static void init(CrashReportBuilder builder) {
        sInfo.put("appId", String.valueOf(builder.appId));
        sInfo.put("market", String.valueOf(builder.appMarket));
        sInfo.put("guid", String.valueOf(builder.guid));
        install(builder.context);
    }

    public static void init(Context context, String appId, String market) {
        sInfo.put("appId", String.valueOf(appId));
        sInfo.put("market", String.valueOf(market));
        install(context);
    }

    private static synchronized void install(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Thread.getDefaultUncaughtExceptionHandler() == sHandler) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        sHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                onCrash(thread, ex);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(sHandler);
    }

    static Context getContext() {
        return sContext;
    }

    public static void setAppVersion(String version) {
        sInfo.put("version", String.valueOf(version));
    }

    public static void setExtInfo(Map<String, String> info) {
        sInfo.putAll(info);
    }

    public static void setUserLogList(List<String> logs) {
        sUserLogs = logs != null ? new ArrayList<String>(logs) : Collections.<String>emptyList();
    }

    public static void setCrashCallback(CrashCallback callback) {
        CrashHandler.sCallback = callback;
    }

    public static void startANRDetecting(Context context) {
        ANRChecker.getIns().start(new ANRChecker.ANRListener() {
            @Override
            public void onAppAnr(String stackInfo) {
                writeReport("anr", "ANR on the main thread, stack samples:\n" + stackInfo);
            }
        });
    }

    public static void submitFeedback(String feedback) {
        writeReport("feedback", feedback);
    }

    /** The reports written so far, oldest first. */
    public static List<File> getReports() {
        List<File> reports = new ArrayList<File>();
        File dir = reportDir();
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            Collections.addAll(reports, files);
            Collections.sort(reports);
        }
        return reports;
    }

    private static void onCrash(Thread thread, Throwable ex) {
        CrashCallback callback = CrashHandler.sCallback;
        if (callback != null) {
            callback.preCrashCallback(false, null, null, null);
        }
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        File dump = writeReport("crash", "thread " + thread.getName() + "\n" + stack);
        String crashId = dump != null ? dump.getName() : UUID.randomUUID().toString();
        String dumpPath = dump != null ? dump.getPath() : null;
        if (callback != null) {
            callback.crashCallback(crashId, false, dumpPath, null, null);
            callback.crashCallback(crashId, false, dumpPath);
            callback.afterCrashCallback(crashId, false, dumpPath, null, null);
        }
    }

    private static File reportDir() {
        Context context = sContext;
        return context != null ? new File(context.getFilesDir(), "crashreport") : null;
    }

    private static synchronized File writeReport(String kind, String body) {
        File dir = reportDir();
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            Log.i(TAG, kind + " (not initialised): " + body);
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + "-" + kind + "-" + UUID.randomUUID() + ".txt");
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(kind + "\n" + sInfo + "\n" + body + "\n");
            for (String log : sUserLogs) {
                writer.write("log: " + log + "\n");
            }
            Log.i(TAG, kind + " report written to " + file);
            return file;
        } catch (IOException e) {
            Log.i(TAG, "write " + kind + " report failed: " + e);
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
