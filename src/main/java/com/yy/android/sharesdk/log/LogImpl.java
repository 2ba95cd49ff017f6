/*
 * Buffers timestamped log lines in memory and appends them to a text file on a background thread.
 * saveLog prefixes each message with the time, and when the buffer passes ten lines it calls
 * flushLog. flushLog passes a copy of the buffer to a LogFileWriter, starts it on a new thread and
 * clears the buffer. The writer creates the folder and file when they are missing and appends each
 * line. If no log path is set, the lines are thrown away.
 */
package com.yy.android.sharesdk.log;

import android.os.Environment;
import android.text.TextUtils;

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

	private SimpleDateFormat simpleDateFormat;
	private List<String> logs;
	private String logName;
	private String logPath;

	/**
	 * The flush runs when the size exceeds this value, so on the eleventh buffered line.
	 */
	private static final int MAX_LOG_NUM = 10;
	public static final String LOG_FOLDER = "/Pay/log";
	private LogImpl.LogFileWriter writeLogThread;

	private LogImpl() {
		this.simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		this.logs = new ArrayList<String>();
		this.logName = "log.txt";
		// When storage is not "mounted", logPath stays null and every flush discards its lines
		// unless setLogPath is called.
		if (Environment.getExternalStorageState().equals("mounted")) {
			this.logPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + LOG_FOLDER;
		}
	}

	public void flushLog() {
		// The writer's constructor clones the list, so clearing logs right afterwards leaves the
		// copy given to the thread intact.
		this.writeLogThread = new LogImpl.LogFileWriter((ArrayList) logs);
		new Thread(writeLogThread).start();
		this.logs.clear();
	}

	public synchronized void saveLog(String msg) {
		// Each line takes the form "yyyy-MM-dd HH:mm:ss,msg".
		String value = String.format("%s,%s",
				new Object[] { simpleDateFormat.format(new Date()), msg });

		this.logs.add(value);
		if (this.logs.size() > MAX_LOG_NUM) {
			this.flushLog();
		}
	}

	/**
	 * The writer reads these fields when it runs, so the new location applies from the next flush
	 * onward.
	 */
	public void setLogPath(String logPath, String logName) {
		this.logPath = logPath;
		this.logName = logName;
	}

	public class LogFileWriter implements Runnable {
		public ArrayList<String> pendingLines;

		public LogFileWriter(ArrayList<String> logs) {
			this.pendingLines = (ArrayList) logs.clone();
		}

		public void run() {
			// TextUtils.isEmpty treats a null path as empty too.
			if (TextUtils.isEmpty(LogImpl.this.logPath)) {
				this.pendingLines.clear();
			} else {
				File file = new File(LogImpl.this.logPath);
				if (!file.exists()) {
					file.mkdirs();
				}

				BufferedWriter out = null;
				File logFile = new File(LogImpl.this.logPath,
						LogImpl.this.logName);

				try {
					if (!logFile.exists()) {
						logFile.createNewFile();
					}

					// Opened in append mode, so lines from earlier flushes stay in the file.
					out = new BufferedWriter(new FileWriter(logFile, true));
					Iterator<String> iterator = this.pendingLines.iterator();

					while (iterator.hasNext()) {
						String line = iterator.next();
						out.write(line);
						out.newLine();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

				this.pendingLines.clear();
			}
		}
	}
}
