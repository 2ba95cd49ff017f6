/*
 * Queues push messages and later processes them in one batch, acting only on type 10000, a request
 * to upload the client's logs. An empty payload zips and uploads the whole current, backup and JNI
 * logs. Otherwise the payload is parsed into a start and end time, each main log is cut to that
 * range into a separate file that is zipped and uploaded, and the JNI log is still sent whole. The
 * singleton and its list have no locking, so addTask and handleTasks share unguarded state.
 */
package com.yy.pushsvc;

import android.util.Log;

import com.yy.a.a_2;
import com.yy.a.d;
import com.yy.pushsvc.msg.InternalServiceBroadcastMsg;
import com.yy.pushsvc.msg.PushMessage;
import com.yy.pushsvc.util.AppInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class HttpTaskMgr
{
	private static final String TAG = "HttpTaskMgr";
	/**
	 * Created lazily on first instance() call; two threads calling it at once could each build
	 * one.
	 */
	private static HttpTaskMgr mInstance = null;
	private ArrayList<PushMessage> mTaskList = null;
	
	//下面为单例实现
	private HttpTaskMgr()
	{
		mTaskList = new ArrayList<PushMessage>();
	}

	public static HttpTaskMgr instance()
	{
		if(mInstance == null)
		{
			mInstance = new HttpTaskMgr();
		}

		return mInstance;
	}
	
	public void addTask(PushMessage msg)
	{
		Log.d(TAG, "addTask");
		mTaskList.add(msg);
	}
	
	public void handleTasks()
	{
		// Each message is handled and then removed through the iterator, which avoids
		// ConcurrentModificationException; if a handler throws, that message and all later ones
		// stay queued.
		Iterator<PushMessage> iterator = mTaskList.iterator();
		while(iterator.hasNext())
		{
			handlePushEvtSpecialPushMsg(iterator.next());
			iterator.remove();
		}
	}
	
	public void handlePushEvtSpecialPushMsg(PushMessage pushMsg)
	{
		switch (pushMsg.msgType) {
		case 10000:
			final InternalServiceBroadcastMsg svcBroadcastMsg = new InternalServiceBroadcastMsg();
			svcBroadcastMsg.unmarshall(pushMsg.msgBody);
			// Payload bytes are decoded with the platform default charset; a null payload leaves
			// the string empty and selects the whole-log branch.
			String strPayload = "";
			if(svcBroadcastMsg.payload != null)
			{
				strPayload = new String(svcBroadcastMsg.payload);
			}

			final long Milliseconds = System.currentTimeMillis();
			Date date = new Date(Milliseconds);
			// Produces a hyphen-separated timestamp that goes into every zip name, so uploads from
			// one request share the same time.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			final String strDate = sdf.format(date);
			
			// no time range given: upload the whole logs
			if (strPayload == null || strPayload.isEmpty())
			{
				UploadLog normalLog = new UploadLog();
				// Each upload runs only when setOriLog accepts the source; the same UploadLog
				// object is reused, with setDstZip replacing the target before each upload.
				if(normalLog.setOriLog(AppInfo.instance().getLogPath(), AppInfo.instance().getLogName()))
				{
					// With appKey 7, uid 100 and msgID 3 this gives
					// "PushLog_AppKey7_UID100_MsgID3_UploadTime<stamp>.zip"; the backup and JNI
					// uploads add "_BAK" and "_JNI" before ".zip".
					String strDstName = "PushLog"+"_AppKey"+pushMsg.appKey+"_UID"+pushMsg.uid+"_MsgID"+pushMsg.msgID+"_UploadTime"+strDate+".zip";
					normalLog.setDstZip(AppInfo.instance().getLogPath(), strDstName);
					normalLog.uploadLogDirectly();
				}
				
				if(normalLog.setOriLog(AppInfo.instance().getLogPath(), AppInfo.instance().getLogNameBak()))
				{
					String strDstName = "PushLog"+"_AppKey"+pushMsg.appKey+"_UID"+pushMsg.uid+"_MsgID"+pushMsg.msgID+"_UploadTime"+strDate+"_BAK.zip";
					normalLog.setDstZip(AppInfo.instance().getLogPath(), strDstName);
					normalLog.uploadLogDirectly();
				}
				
				if(normalLog.setOriLog(AppInfo.instance().getLogPath(), CommonHelper.getJNILogName()+".txt"))
				{
					String strDstName = "PushLog"+"_AppKey"+pushMsg.appKey+"_UID"+pushMsg.uid+"_MsgID"+pushMsg.msgID+"_UploadTime"+strDate+"_JNI.zip";
					normalLog.setDstZip(AppInfo.instance().getLogPath(), strDstName);
					normalLog.uploadLogDirectly();
				}
				return;
			} 

			// Element 0 is the start time and element 1 the end; if parsing yields null for the
			// array or either end, nothing is uploaded.
			a_2[] arrayTime = UploadLog.handleUploadLogDate(strPayload);

			if (arrayTime == null || arrayTime[0] == null || arrayTime[1] == null)
			{
				break;
			}

			// Fields a to f are joined with hyphens here only for logging.
			String startTime = arrayTime[0].a + "-" + arrayTime[0].b + "-"
					+ arrayTime[0].c + "-" + arrayTime[0].d + "-"
					+ arrayTime[0].e + "-" + arrayTime[0].f;
			Log.i("StateConnected", "startTime=" + startTime);
			String endTime = arrayTime[1].a + "-" + arrayTime[1].b + "-"
					+ arrayTime[1].c + "-" + arrayTime[1].d + "-"
					+ arrayTime[1].e + "-" + arrayTime[1].f;
			Log.i("StateConnected", "endTime=" + endTime);
			
			UploadLog uploadLog = new UploadLog();
			uploadLog.setLogBeginTime(arrayTime[0]);
			uploadLog.setLogEndTime(arrayTime[1]);
			uploadLog.setOriLog(AppInfo.instance().getLogPath(), AppInfo.instance().getLogName());
			String strDstName = UploadLog.uploadFileName(AppInfo.instance().getLogName(), arrayTime[0], arrayTime[1]);
			uploadLog.setDstLog(AppInfo.instance().getLogPath(), strDstName);
			String strDstZipName = "PushLog"+"_AppKey"+pushMsg.appKey+"_UID"+pushMsg.uid+"_MsgID"+pushMsg.msgID+"_UploadTime"+strDate+".zip";
			uploadLog.setDstZip(AppInfo.instance().getLogPath(), strDstZipName);
			// The zip path is added to UploadLog's static mFileToRemove list before the upload
			// runs.
			UploadLog.mFileToRemove.add(AppInfo.instance().getLogPath()+File.separator+strDstZipName);
			// traverseFileByLine runs over the source with the begin and end times set above; d.c
			// is then called with the log directory and the trimmed file's name.
			uploadLog.traverseFileByLine();
			d.c(AppInfo.instance().getLogPath(), strDstName);

			// Only source and destination names are reset for the backup log, so the begin and end
			// times set earlier still apply.
			uploadLog.setOriLog(AppInfo.instance().getLogPath(), AppInfo.instance().getLogNameBak());
			strDstName = UploadLog.uploadFileName(AppInfo.instance().getLogNameBak(), arrayTime[0], arrayTime[1]);
			uploadLog.setDstLog(AppInfo.instance().getLogPath(), strDstName);
			strDstZipName = "PushLog"+"_AppKey"+pushMsg.appKey+"_UID"+pushMsg.uid+"_MsgID"+pushMsg.msgID+"_UploadTime"+strDate+"_BAK.zip";
			uploadLog.setDstZip(AppInfo.instance().getLogPath(), strDstZipName);
			UploadLog.mFileToRemove.add(AppInfo.instance().getLogPath()+File.separator+strDstZipName);
			uploadLog.traverseFileByLine();
			d.c(AppInfo.instance().getLogPath(), strDstName);
			
			// The JNI log is not cut to the time range; it is uploaded whole when present.
			if(uploadLog.setOriLog(AppInfo.instance().getLogPath(), CommonHelper.getJNILogName()+".txt"))
			{
				strDstZipName = "PushLog"+"_AppKey"+pushMsg.appKey+"_UID"+pushMsg.uid+"_MsgID"+pushMsg.msgID+"_UploadTime"+strDate+"_JNI.zip";
				uploadLog.setDstZip(AppInfo.instance().getLogPath(), strDstZipName);
				uploadLog.uploadLogDirectly();
			}
			
			break;
		default:
			break;
		}
	}
}
