/*
 * Stand-in for the composor logging library (net.slog.file, not served): appends records at or
 * above its level to "app.log" in the given folder; past maxFileSize the file is moved to
 * "app.log.bak" (replacing the older one) and a new file begun.
 */
package net.slog.file;

import android.util.Log;

import net.slog.composor.LogDispatcher;
import net.slog.composor.LogLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFileDispatcher implements LogDispatcher {

    private final File dir;
    private final long maxFileSize;
    private final LogLevel level;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public LogFileDispatcher(File dir, String fileName, String encryptKey, long maxFileSize, LogLevel level) {
        this.dir = dir;
        this.maxFileSize = maxFileSize;
        this.level = level;
    }

    public File getLogFile() {
        return new File(dir, "app.log");
    }

    @Override
    public synchronized void dispatch(LogLevel recordLevel, String tag, String message, Throwable throwable) {
        if (recordLevel.ordinal() < level.ordinal()) {
            return;
        }
        File file = getLogFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        if (file.length() > maxFileSize) {
            File backup = new File(dir, "app.log.bak");
            backup.delete();
            file.renameTo(backup);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            writer.write(timeFormat.format(new Date()) + " " + recordLevel.name().charAt(0) + "/" + tag + ": "
                    + message + "\n");
            if (throwable != null) {
                PrintWriter printer = new PrintWriter(writer);
                throwable.printStackTrace(printer);
                printer.flush();
            }
        } catch (IOException e) {
            Log.e("LogFileDispatcher", "cannot write " + file, e);
        }
    }
}
