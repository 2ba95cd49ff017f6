/*
 * Appends a snapshot of buffered log lines to appupdatelog.txt in the given directory, one entry
 * per line.
 */
package com.yy.yyappupdate.tasks;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * 将日志缓存写到本地文件
 */
class FlushULogRunnable implements Runnable {
    private String logDir;
    private List<String> logLines;

    public FlushULogRunnable(String logDir, List<String> lines) {
        this.logDir = logDir;
        // Copies the lines at construction, so later changes to the caller's list do not change
        // what is written.
        logLines = new LinkedList<String>();
        logLines.addAll(lines);
    }

    @Override
    public void run() {
        String logFileName = "appupdatelog.txt";
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File logFile = new File(logDir, logFileName);
        BufferedWriter writer = null;
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Opens in append mode so earlier flushes are kept. Any exception while creating or
            // writing is swallowed, and the writer is still closed.
            writer = new BufferedWriter(new FileWriter(logFile, true));
            for (String line : logLines) {
                writer.write(line);
                writer.newLine();
            }
        } catch (Exception e) {

        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {

                }
            }
        }
    }
}
