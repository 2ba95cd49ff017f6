/*
 * Singleton logger: if init was given a LogWriter, log passes each message to it; otherwise it
 * formats, prints to the Android log and buffers a timestamped copy. Once 50 entries are buffered,
 * flushLog hands the path and buffer to a task run on the TaskEngine. Nothing is flushed before
 * init supplies an engine.
 */
package com.yy.yyappupdate.log;

import android.util.Log;

import com.yy.yyappupdate.tasks.TaskEngine;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import appupdate.core.internal.util.ToastUtil;

/**
 * <br> ClassName:   ULogImpl
 */
public enum ULogImpl {
    INSTANCE;

    private static final String lOG_TAG = "AppUpdate";
    /**
     * The size check uses >=, so the 50th stored entry triggers a flush.
     */
    private static final int MAX_LOG_NUM = 50;

    private final List<String> mLogs = new LinkedList<>();

    private SimpleDateFormat mDateFormat;
    private LogWriter mWriter;

    private TaskEngine mEngine;

    private String mLogPath;

    ULogImpl() {
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    private void saveLogs(String log) {
        synchronized (mLogs) {
            String saveLog = String.format("%s %s", mDateFormat.format(new Date()), log);
            mLogs.add(saveLog);
        }
    }

    private void tryFlushLog() {
        if (mLogs.size() >= MAX_LOG_NUM) {
            flushLog();
        }
    }

    public void flushLog() {
        // With a writer set, messages never enter the buffer, so there is nothing to flush.
        if (mWriter != null) {
            return;
        }

        if (mLogs.isEmpty()) {
            return;
        }

        if (mEngine == null) {
            return;
        }

        synchronized (mLogs) {
            Runnable task = ToastUtil.createLogFlushTask(mLogPath, mLogs);
            mEngine.executeTask(task);
        }
    }

    public void init(String logPath, LogWriter writer, TaskEngine engine) {
        mLogPath = logPath;
        mEngine = engine;
        mWriter = writer;
    }

    public void log(int priority, String msg, Object... args) {
        LogWriter writer = mWriter;
        if (writer != null) {
            writer.log(priority, msg, args);
        } else {
            // Formatting only when args exist means a '%' in a plain message is not parsed as a
            // format specifier.
            if (args.length > 0) {
                msg = String.format(msg, args);
            }

            Log.println(priority, lOG_TAG, msg);

            saveLogs(msg);

            // 尝试写日志
            tryFlushLog();
        }
    }

    /**
     * Only the engine is cleared, so flushLog returns early while the path and writer stay set.
     */
    public void unInit() {
        mEngine = null;
    }
}
