/*
 * Stand-in for the maker's composor log library (net.slog, not served): appends records at or
 * above its level to "<fileName><extension>" in its directory ("logs.txt" by default). A file that
 * reaches the size cap is renamed with the time it was closed, and a new one is started.
 */
package net.slog.file;

import net.slog.composor.LogDispatcher;
import net.slog.composor.LogLevel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFileDispatcher implements LogDispatcher {

    private final File dir;
    private final String fileName;
    private final String extension;
    private final long maxFileSize;
    private final LogLevel level;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public LogFileDispatcher(File dir, String fileName, String extension, long maxFileSize, LogLevel level) {
        this.dir = dir;
        this.fileName = fileName != null ? fileName : "logs";
        this.extension = extension != null ? extension : ".txt";
        this.maxFileSize = maxFileSize;
        this.level = level;
    }

    @Override
    public synchronized void dispatch(LogLevel recordLevel, String tag, String message, Throwable error) {
        if (recordLevel.ordinal() < level.ordinal() || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        File file = new File(dir, fileName + extension);
        if (file.length() >= maxFileSize) {
            file.renameTo(new File(dir, fileName + "-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US)
                    .format(new Date()) + extension));
        }
        StringBuilder line = new StringBuilder()
                .append(timeFormat.format(new Date())).append(' ').append(recordLevel.name().charAt(0))
                .append('/').append(tag).append(": ").append(message).append('\n');
        if (error != null) {
            StringWriter stack = new StringWriter();
            error.printStackTrace(new PrintWriter(stack));
            line.append(stack);
        }
        try {
            FileWriter writer = new FileWriter(file, true);
            try {
                writer.write(line.toString());
            } finally {
                writer.close();
            }
        } catch (IOException ignored) {
            // a log that can't be written is dropped
        }
    }
}
