/*
 * Singleton that stamps each log message with the time and keeps it in a shared in-memory list,
 * and that holds the directory and file name the writer task appends to. The constructor sets the
 * file name to log.txt and the directory to a folder under external storage when storage is
 * mounted, otherwise to an empty path. setLogPath overrides both. WriteLogThread takes its own
 * snapshot of a list when it is built, and writes that snapshot when it runs.
 */
package com.yy.android.udbopensdk.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public enum LogImpl {

    INSTANCE;

    //日志的路径
    private String logPath;
    //日志文件的名称
    private String logName;

    //最大log数量
    private static final int MAX_LOG_NUM = 10;

    //日志存放的根目录
    public static final String LOG_FOLDER = "/UdbOpenSdk/log";

    private WriteLogThread writeLogThread;

    private SimpleDateFormat simpleDateFormat;

    private List<String> logs;

    LogImpl() {
        // SimpleDateFormat is not thread-safe, so it is used only inside the synchronized saveLog.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        logs = new ArrayList<>();
        logPath = "";
        logName = "log.txt";
        // When storage is not mounted, logPath stays empty, so the writer resolves the directory
        // and file against that empty path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + LogImpl.LOG_FOLDER;
            Log.e(getClass().getSimpleName(), " logPath = " + logPath);
        }
    }

    void setLogPath(String logPath, String logName) {
        this.logPath = logPath;
        this.logName = logName;
    }

    //当列表中对象超过最大值时，调用 flushLog。
    synchronized void saveLog(String msg) {
        // Each entry is "yyyy-MM-dd HH:mm:ss,msg", and when it comes from LogUtil msg is itself
        // "tag,text".
        String log = String.format("%s,%s", simpleDateFormat.format(new Date()), msg);
        logs.add(log);
        if (logs.size() > MAX_LOG_NUM) {
            flushLog();
        }
    }

    void flushLog() {
    }

    class WriteLogThread implements Runnable {

        private ArrayList<String> logList;

        WriteLogThread(ArrayList<String> list) {
            // The clone lets entries that callers add to the shared list later leave this writer's
            // iteration unchanged.
            logList = (ArrayList<String>) list.clone();
        }

        @Override
        public void run() {
            File dirFile = new File(logPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File file = new File(logPath, logName);
            BufferedWriter bw = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Opening in append mode keeps the lines from earlier runs and adds each entry on
                // its own line.
                bw = new BufferedWriter(new FileWriter(file, true));
                Iterator iterator = logList.iterator();
                while (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    bw.write(str);
                    bw.newLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Only the private snapshot is cleared, and the shared list passed to the constructor
            // is left as it was.
            logList.clear();
        }
    }

}
