/*
 * Copies the lines of a source log whose leading time falls within a window into a destination
 * file, then passes the destination and zip locations to d.a. When d.a on the zip path returns
 * true, it hands that path on. uploadLogDirectly does the same for the unfiltered source.
 * Configure with setOriLog, setDstLog, setLogBeginTime, setLogEndTime and setDstZip before
 * traversal. The hooks then run in order: start opens an appending writer on the destination, one
 * call per line, and finish closes the writer. Times live in the six fields a to f of
 * com.yy.a.a_2, filled from three '-' parts and three ':' parts.
 */
package com.yy.pushsvc;

import android.util.Log;

import com.yy.a.c_2;
import com.yy.a.d;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class UploadLog extends c_2 {
	private static final String TAG = "UploadLog";

	public static ArrayList<String> mFileToRemove = new ArrayList<String>();

	private String mOriLogPath = null;
	private String mOriLogName = null;
	private File mOriLog = null;
	private String mDstLogPath = null;
	private String mDstLogName = null;
	private File mDstLog = null;

	private FileWriter mFileWriter = null;

	private String mZipPath = null;
	private String mZipName = null;

	private com.yy.a.a_2 mBeginTime = null;
	private com.yy.a.a_2 mEndTime = null;
	private String[] mOriLogs = null;

	// Expects "<date> <time> <separator> <date> <time>".
	public static com.yy.a.a_2[] handleUploadLogDate(String date) {
		com.yy.a.a_2[] betimes = new com.yy.a.a_2[2];
		// For the five-token form, tokens 0 and 1 build the begin time and tokens 3 and 4 the end;
		// token 2 is skipped whatever it holds.
		String[] pairDates = date.split(" ");
		// Any other token count, including doubled spaces that yield empty tokens, returns null
		// instead of an array.
		if (pairDates.length != 5) {
			betimes = null;
		} else {
			// Either entry can still be null when its date or time has fewer than three parts, so
			// callers must check both.
			betimes[0] = timeStringToDateInfo(pairDates[0], pairDates[1]);
			betimes[1] = timeStringToDateInfo(pairDates[3], pairDates[4]);
		}
		return betimes;
	}

	private static com.yy.a.a_2 timeStringToDateInfo(
			String yearMonthDay, String hourMinuteSecond) {
		com.yy.a.a_2 res = null;
		com.yy.a.a_2 dateInfo = new com.yy.a.a_2();
		String[] dates = yearMonthDay.split("-");
		// Fewer than three parts in the date or the time yields null; extra parts are ignored, and
		// a non-numeric part makes Integer.valueOf throw.
		if (dates.length >= 3) {
			dateInfo.a = Integer.valueOf(dates[0]);
			dateInfo.b = Integer.valueOf(dates[1]);
			dateInfo.c = Integer.valueOf(dates[2]);
			String[] times = hourMinuteSecond.split(":");
			if (times.length >= 3) {
				dateInfo.d = Integer.valueOf(times[0]);
				dateInfo.e = Integer.valueOf(times[1]);
				dateInfo.f = Integer.valueOf(times[2]);
				String dateStr = dateInfo.a + "-" + dateInfo.b + "-" + dateInfo.c + "-"
						+ dateInfo.d + "-" + dateInfo.e + "-" + dateInfo.f;
				Log.i("StateConnected", "time=" + dateStr);
				res = dateInfo;
			}
		}
		return res;
	}

	public static String uploadFileName(String originName,
			com.yy.a.a_2 begintime,
			com.yy.a.a_2 endtime) {
		String str = "";
		// The last dot is used, so "a.b.log" keeps "a.b" as the stem and ".log" as the suffix
		// after the range.
		int index = originName.lastIndexOf(".");
		if (index == -1) {
			// With no dot, the range goes at the end: "app" becomes "app_from_" plus the six begin
			// fields joined by '-', then "_to_" plus the six end fields.
			str += originName + "_from_";
			str += begintime.a + "-" + begintime.b + "-"
					+ begintime.c + "-" + begintime.d + "-"
					+ begintime.e + "-" + begintime.f;
			str += "_to_";
			str += endtime.a + "-" + endtime.b + "-"
					+ endtime.c + "-" + endtime.d + "-" + endtime.e
					+ "-" + endtime.f;
		} else {
			str += originName.substring(0, index);
			str += "_from_";
			str += begintime.a + "-" + begintime.b + "-"
					+ begintime.c + "-" + begintime.d + "-"
					+ begintime.e + "-" + begintime.f;
			str += "_to_";
			str += endtime.a + "-" + endtime.b + "-"
					+ endtime.c + "-" + endtime.d + "-" + endtime.e
					+ "-" + endtime.f;
			str += originName.substring(index, originName.length());
		}

		return str;
	}

	@Override
	public c_2.a_2 onHandleLine(String line) {
		// Lines without a parseable leading time keep CONTINUE, so they are neither written nor
		// able to stop the scan.
		c_2.a_2 code = c_2.a_2.CONTINUE;
		if (mDstLog == null || mOriLog == null || line == null || mFileWriter == null) {
			Log.e(TAG, "onHandleLine invalid");
			code = c_2.a_2.RETURN;
		} else {
			com.yy.a.a_2 lineTime = getTimeFromLine(line);
			if (lineTime != null){
				// A negative result against the begin time gives CONTINUE, unless the result
				// against the end time is positive, which gives BREAK.
				if(lineTime.a(mBeginTime) < 0){
					code = lineTime.a(mEndTime) > 0 ? c_2.a_2.BREAK : c_2.a_2.CONTINUE;
				} else if (lineTime.a(mEndTime) > 0){
					code = c_2.a_2.BREAK;
				} else{
					try {
						// Flushed per line, so every written line reaches the file even if finish
						// never runs.
						mFileWriter.write(line + "\n");
						mFileWriter.flush();
					} catch (IOException e) {
						Log.e(TAG, "error while FileWriter.write");
						e.printStackTrace();
						// A write failure stops the scan with BREAK instead of skipping the line.
						code = c_2.a_2.BREAK;
					}
				}
			}
		}
		return code;
	}
	
	public boolean uploadLogDirectly(){
		boolean ret = false;
		// Needs setOriLog and setDstZip first, and returns true only when d.a on the zip path
		// returns true.
		if(mOriLogPath!=null&&mOriLogName!=null){
			d.a(mOriLogPath, mOriLogName,
					mZipPath, mZipName);

			if (!d.a(mZipPath + File.separator + mZipName)) {
				Log.e(TAG, mZipPath + File.separator + mZipName
						+ " not exist");
			} else {
				com.melvirex.duowan.mobile.c.b.a_2
						.a(mZipPath + File.separator + mZipName,
								com.melvirex.duowan.mobile.c.a.a_2.a_3.SCREEN_SHOT,
								false);
				ret = true;
			}
		}
		
		return ret;
	}
	

	public boolean setOriLog(String path,
			String name) {
		boolean bres = false;
		mOriLogPath = path;
		mOriLogName = name;
		// A null result is handed to the inherited setFile as null, and false is returned.
		mOriLog = d.a(path, name);
		if (mOriLog == null) {
			Log.e(TAG, "mOriLog getFile " + path + File.separator
					+ name + " fali");
			setFile(null);
			bres = false;
		} else {
			setFile(mOriLog);
			bres = true;
		}

		return bres;
	}
	

	public boolean setDstLog(String path,
			String name) {
		mDstLogPath = path;
		mDstLogName = name;
		// The path and name are stored even when d.b returns null, so finish still uses them.
		mDstLog = d.b(
				mDstLogPath, mDstLogName);
		if (mDstLog == null) {
			Log.e(TAG,
					"mDstLog alwaysCreateFile " + path
							+ File.separator + name
							+ " fali");
		}
		return mDstLog != null;
	}

	public void setLogBeginTime(com.yy.a.a_2 betime) {
		mBeginTime = betime;
	}

	public void setLogEndTime(com.yy.a.a_2 endtime) {
		mEndTime = endtime;
	}

	public void setDstZip(String path, String name) {
		mZipPath = path;
		mZipName = name;
	}

	private com.yy.a.a_2 getTimeFromLine(
			String line) {
		com.yy.a.a_2 dateInfo = null;
		// Only the first two space-separated tokens are read, as in "<d-d-d> <t:t:t> text".
		String[] tokens = line.split(" ");
		if (tokens.length >= 2) {
			String dateTime = tokens[0];
			String hourMinuteSecond = tokens[1];

			dateInfo = new com.yy.a.a_2();
			String[] dates = dateTime.split("-");
			if (dates.length >= 3) {
				dateInfo.a = Integer.valueOf(dates[0]);
				dateInfo.b = Integer.valueOf(dates[1]);
				dateInfo.c = Integer.valueOf(dates[2]);
				String[] times = hourMinuteSecond.split(":");
				if (times.length >= 3) {
					dateInfo.d = Integer.valueOf(times[0]);
					dateInfo.e = Integer.valueOf(times[1]);
					dateInfo.f = Integer.valueOf(times[2]);
				} else {
					dateInfo = null;
				}
			} else {
				dateInfo = null;
			}

		}

		return dateInfo;
	}

	@Override
	public void onTraverseFileByLineFinish() {
		Log.i(TAG, "UploadLogonTraverseFileByLineFinish");
		try {
			if (mFileWriter != null) {
				mFileWriter.close();
				// Reset so that a later onHandleLine returns RETURN instead of writing to a closed
				// stream.
				mFileWriter = null;
			}
		} catch (IOException e) {
			Log.i(TAG, "UploadLogFileWriter.close error");
			e.printStackTrace();
		}

		// Runs even when closing the writer failed.
		d.a(mDstLogPath, mDstLogName,
				mZipPath, mZipName);

		if(!d.a(mZipPath + File.separator + mZipName)){
			Log.e(TAG, mZipPath + File.separator + mZipName +
					" not exist");
		} else{
			com.melvirex.duowan.mobile.c.b.a_2.a(
					mZipPath + File.separator + mZipName,
					com.melvirex.duowan.mobile.c.a.a_2.a_3.SCREEN_SHOT, false);
		}
	}

	@Override
	public c_2.a_2 onError() {
		Log.e(TAG, "onError!!!");
		return null;
	}

	@Override
	public c_2.a_2 OnTraverseFileByLineStart() {
		Log.i(TAG,
				"UploadLogOnTraverseFileByLineStart");
		c_2.a_2 code = c_2.a_2.NOTHING;
		if (mDstLog == null || mOriLog == null) {
			Log.e(TAG, "onHandleLine invalid");
			code = c_2.a_2.RETURN;
		} else {
			try {
				// The true flag opens in append mode, so repeated runs add to an existing
				// destination file rather than replacing it.
				mFileWriter = new FileWriter(
						mDstLog, true);
			} catch (IOException e) {
				Log.e(TAG, "UploadLog new FileWriter error");
				e.printStackTrace();
				code = c_2.a_2.RETURN;
			}
		}
		return code;
	}
}
