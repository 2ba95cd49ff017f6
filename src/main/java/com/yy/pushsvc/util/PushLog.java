/*
 * Asynchronous file logger. log and logToFile put the caller's "[pid:tid]" in front of each
 * message and push it onto an unbounded deque. One background thread, started by the constructor,
 * takes the lines in order and writes them. Writing is off until init creates the file, so lines
 * taken before that are dropped. Only the push service process rotates the file.
 */
package com.yy.pushsvc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.yy.pushsvc.PushFileHelper;
import com.yy.pushsvc.PushMgr;
import com.yy.pushsvc.simplify.AppPushInfo;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class PushLog implements Runnable{

	public BlockingDeque<String> deque= new LinkedBlockingDeque<String>();
	
	/**
	 * Loops for the life of the process. take blocks while the deque is empty, and an interrupt is
	 * only printed, so the loop carries on.
	 */
	public void  run(){
		while(true)
		{
			try {
				//双端阻塞队列，如果队列为空，取东出元素的操作将会被阻塞，直到队列中被放入了数据
				logInner(deque.take());
			} catch (InterruptedException e) {
				e.printStackTrace();
			};
		}
	}
	
	/**
	 * Line count at which the push service process rotates the file. logCount counts the lines
	 * written since the last rotation.
	 */
	private static int MAX_LOG_COUNT = 15000;
	private static PushLog inst = new PushLog();

	public static PushLog inst() {
		return inst;
	}

	public boolean isLogCreated() {
		return mLogCreated;
	}

	private PushLog() {
		mPid = android.os.Process.myPid();
		mTid = android.os.Process.myTid();
		// The single consumer that takes queued lines and writes them.
		new Thread(this).start();
	}
	
	@SuppressLint("SimpleDateFormat")
    public void log(String msg) {
        String data = "[" + (android.os.Process.myPid()) + ":" + (android.os.Process.myTid()) + "]" + msg;		
        try{
        	deque.add(data);
        }catch(Exception e){
        	e.printStackTrace();
        }

    }
	
	private void logInner(String msg){
		if (!bLog){
    		return;
    	}
    	try {
        	// Outside the push service process the writer is closed and reopened in append mode
        	// before every line. Each write therefore goes to whatever file has the log name at
        	// that moment, such as the fresh file after the service process rotates.
        	if (!mIsPushServiceProcess && mLogFile != null){
        		writer.close();
        		writer = new FileWriter(new File(logDir + File.separator + AppInfo.instance().getLogName()),true);
        	}
        	checkLogCount(false);
            String printDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(PushTimeCalculator.getCurrentTimeMillis()));              
            // A written line is the timestamp with milliseconds, the bracketed tag, then the
            // "[pid:tid]" prefix added when the message was queued.
            msg = printDate + " " + mTag + " " + msg + "\n";
            writer.write(msg);
            writer.flush();
            logCount++;
        }catch(Exception e){
        	// Only the first failure is reported to Logcat; later failures are silent.
        	if (!mLogFailed){
        		mLogFailed = true;
        		if (e != null && e.getMessage() != null){
        			Log.e("PushLog", "" + e.getMessage());
        		}else{
        			Log.e("PushLog", "PushLog.log error");
        		}
        	}
        }
	}
	
	@SuppressLint("SimpleDateFormat")
    public void logToFile(String msg) {
        String data = "[" + (android.os.Process.myPid()) + ":" + (android.os.Process.myTid()) + "]" + msg;		
        deque.add(data);
    }
	
	private int mPid = -1;
	private int mTid = -1;
	private String mTag = "";
	private boolean mInit = false;
	private String logDir = null;
	public void setupLogDir(String dir) {
		logDir = dir;
	}

	public String getLogPath(){
		return logDir;
	}
	
	/**
	 * A null tag keeps the previous tag; "abc" becomes "[abc]".
	 */
	public void setTag(String tag){
        if (tag != null){
        	mTag = "[" + tag + "]";
        }
	}
	
	private boolean bLog = false;
	private FileWriter writer = null;
	private int logCount = 0;
	private boolean mLogFailed = false;
	private boolean mLogCreated = false;
	private File mLogFile = null;
	
	public void init(Context context) {
		// Returns at once if a log already exists or external storage isn't mounted. mLogCreated
		// is set only once the file exists, so a failed call can be retried.
		if (mLogCreated){
			return ;
		}
		if (externalStorageExist() == false) {
			return;
		}
		if (StringUtil.isNullOrEmpty(logDir)) {
			logDir = PushFileHelper.instance().getPushLogDir();
		}
		mIsPushServiceProcess = PushMgr.inPushServiceProcess(context);

		try {
			String fileName = logDir + File.separator + "pushsvc_log.txt";
			File fLog = new File(fileName);
			File fDir = fLog.getParentFile();
			if (!fDir.exists()){
				fDir.mkdirs();
			}			
			
			// 1.5 * 1024 * 1024 is 1,572,864 bytes. A larger file is rotated, but only in the push
			// service process, since checkLogCount returns early otherwise and
			// mIsPushServiceProcess is set just above.
			if (fLog.length() > 1.5 * 1024 * 1024){ //1.5MB
				checkLogCount(true);
			}
			fLog.createNewFile();
			Log.i("PushLog", "log to : " + fLog.getPath() + ", in push svc=" + mIsPushServiceProcess);
			this.writer = new FileWriter(fLog,true);
			
			log("---- log start " + mTag + " " + AppPushInfo.getYYPushVersion(context) + " ----");
			if (fLog.exists()){
				mLogCreated = true;
				bLog = true;
				mLogFile = fLog;
			}
		} catch (Exception e) {
			Log.e("PushLog", " " + e.getMessage());
		}
		
	}

	private static boolean externalStorageExist() {
		boolean ret = false;
		try {
			ret = Environment.getExternalStorageState().equalsIgnoreCase(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			Log.e("PushLog", " " + e.getMessage());
		}
		return ret;
	}

	private boolean mIsPushServiceProcess = false;

	private void checkLogCount(boolean bForce){
		if (!mIsPushServiceProcess){
			return;
		}
		// Closes the writer, replaces the backup with the current file, then opens a new empty
		// file without append. logCount resets even if a step throws.
		if (logCount >= MAX_LOG_COUNT || bForce){
			try{
				// At init the file is rotated before any writer is opened.
				if (writer != null){
					writer.close();
				}
				File f = new File(logDir + File.separator + AppInfo.instance().getLogName());
				File bak = new File(logDir + File.separator + AppInfo.instance().getLogNameBak());
				if (bak.exists()){
					bak.delete();
				}
				f.renameTo(bak);
				
				f.createNewFile();
				mLogFile = f;
				writer = new FileWriter(f);				
			}catch(Exception e){
				
			}finally{
				logCount = 0;
			}
		}
	}
}
