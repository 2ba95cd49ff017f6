/*
 * Downloads a URL to a file as a scheduled task, trying each proxy prefix before the plain URL.
 * setParams copies the path, resume flag and proxy list from the request; doRun calls doDownload
 * once per candidate URL and stops at the first success. doDownload sends a GET, optionally
 * resuming from a temporary file, and passes the body to a gzip or plain transfer helper that
 * writes the file and reports progress. All attempts share one result object, so getResult shows
 * the outcome of the last attempt.
 */
package com.melvirex.duowan.mobile.httpservice;

import android.os.Build;
import android.util.Log;

import com.melvirex.duowan.mobile.httpservice.HttpResultBase.Result;
import com.melvirex.duowan.mobile.httpservice.YyHttpClientFactory.YyHttpClient;
import com.melvirex.duowan.mobile.httpservice.YyHttpRequestWrapper.DownloadResult;
import com.melvirex.duowan.mobile.httpservice.YyHttpRequestWrapper.ScheduleDownloadRequest;
import com.melvirex.duowan.mobile.httpservice.YyHttpRequestWrapper.ScheduleRequestBase;
import com.melvirex.duowan.mobile.httpservice.YyHttpTaskDownloadImpl.DefaultImpl;
import com.melvirex.duowan.mobile.httpservice.YyHttpTaskDownloadImpl.GZipImpl;
import com.melvirex.duowan.mobile.utils.FP;
import com.melvirex.duowan.mobile.utils.IMLog;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * <pre>
 * 下载任务
 * </pre>
 *
 */
public class YyHttpTaskDownload extends YyHttpTaskBase {
	
	private static final String TAG = "YyHttpTaskDownload";
	private static final String USER_AGENT = "Android" + android.os.Build.VERSION.RELEASE;
	
	private GZipImpl gZipImpl = new GZipImpl();
	private DefaultImpl defaultImpl = new DefaultImpl();
	private String mFilePathString = null;
	/**
	 * When true, a partly downloaded temp file is resumed with a Range request.
	 */
	private boolean mContinue;
	/**
	 * Created once per task and overwritten by each doDownload call.
	 */
	private DownloadResult mResult = new DownloadResult();
	private List<String> mProxyList;
	
	public void setFilePathString(String path) {
		mFilePathString = path;
	}
	
	public String getFilePathString() {
		return mFilePathString;
	}

	@Override
	public void setParams(ScheduleRequestBase paramBase) {
		super.setParams(paramBase);
		// The cast assumes the request is a ScheduleDownloadRequest; any other type throws
		// ClassCastException.
		ScheduleDownloadRequest param = (ScheduleDownloadRequest)paramBase;
		setFilePathString(param.mDownloadPath);
		mContinue = param.mContinue;
		mResult.mDownloadPath = param.mDownloadPath;
		mProxyList = param.mProxyList;
	}
	
	@Override
	public HttpResultBase getResult() {
		return mResult;
	}
	
	@Override
	public void doRun() {
		//如果配置了备份风火墙地址，则首先尝试采用网络上备份地址
		if (!FP.empty(mProxyList)) {
			Iterator<String> it = mProxyList.iterator();
			while(it.hasNext()) {
				String proxy = it.next();
				// The proxy is used as a prefix to the task URL, not as an HTTP proxy setting.
				String url = proxy + getUrlString();
				doDownload(url);
				
				if (mResult.mResult == HttpResultBase.Result.Success) {
					break;
				}
			}
		}
		
		//如果备份地址都下载失败，则尝试默认地址。
		if (mResult.mResult != HttpResultBase.Result.Success) {
			// Runs when there were no proxies or every proxy attempt failed.
			doDownload(getUrlString());
		}
	}
	
	public void doDownload(String url) {
		// Reset on every attempt so an earlier proxy's outcome does not survive into this one.
		mResult.mResult = Result.Fail_Unknown;
		YyHttpClient client = null;
		Log.d("pushtrace", "YyHttpTaskDownload.doDownload, mFilePathString = " + mFilePathString
		        + ", mContinue = " + mContinue);
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);
			// A new client is built per attempt and its connection manager is shut down in
			// finally.
			client = YyHttpClientFactory.getNewClient(httpParameters);
			client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, USER_AGENT);
			HttpGet httpget = new HttpGet(url);
			
			HttpProgress progress = new HttpProgress();
			progress.contextObj = mResult.mContextObject;
			progress.url = mResult.mUrl;
			
			if (mContinue) {
			    File tmpFile = new File(YyHttpService.getDownloadTempPath(mFilePathString));
			    Log.d("pushtrace", "YyHttpTaskDownload.doDownload, tmpFile = " + tmpFile.getPath()
			            + ", exist = " + tmpFile.exists()
			            + ", length = " + tmpFile.length());
		        if (tmpFile.exists()) {
	                // The temp file's length is the resume offset; a missing file leaves it at
	                // zero and no Range header is sent.
	                progress.downloadBytes = tmpFile.length();
		        }
				
				if (progress.downloadBytes > 0) {
					// Example: a 1000-byte temp file yields "bytes=1000-".
					String range = String.format("bytes=%d-", progress.downloadBytes);
					Log.d("pushtrace", "YyHttpTaskDownload.doDownload, add range header, range = " + range);
					httpget.setHeader("RANGE", range);
				}	
			}
			
			HttpResponse response = client.executeWithProxy(httpget);
			mResult.mStatusCode = response.getStatusLine().getStatusCode();
			if (!isSuccess(mResult.mStatusCode)) {
			    Log.e("pushtrace", "YyHttpTaskDownload.doDownload fail, statusCode = " + mResult.mStatusCode);
				IMLog.error(this, "fail url = %s", url);
				mResult.mResult = Result.Fail_Server;
			} else {
				HttpEntity entity = response.getEntity();
				Header header = entity.getContentEncoding();
				progress.totalBytes = entity.getContentLength();
				// Any status other than 206 means the server sent the whole body, so the resume
				// offset is reset and counting starts from zero.
				if (mResult.mStatusCode != 206) {
					progress.downloadBytes = 0;
				} else {
					// On 206 the content length covers only the remainder; example: 1000 bytes
					// held plus 4000 sent gives a total of 5000.
					progress.totalBytes += progress.downloadBytes;
					YyHttpServiceNotifier.notifyProgress(progress);
				}
				
				Log.d("pushtrace", "YyHttpTaskDownload.doDownload, progress = " + progress);
				// A negative length means the server gave none, and the body is not read.
				if(entity.getContentLength() < 0) {
					mResult.mResult = Result.Fail_InvalidContent;
				} else if (header != null && header.getValue().equals("gzip")) {
					mResult.mResult = gZipImpl.transfer(entity.getContent(), mFilePathString, progress);
				} else {
					mResult.mResult = defaultImpl.transfer(entity.getContent(), mFilePathString, progress);
				}
			}
			
		} catch (Exception e) {
			// The exception is kept in the result for the caller.
			mResult.mResult = Result.Fail_Exception;
			mResult.mException = e;
			IMLog.error(TAG, "download fail, url = %s, %s", mResult.mUrl, e);
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		IMLog.debug(TAG, "doDownload mResult.mUrl = %s, mResult.mResult = %s", mResult.mUrl, mResult.mResult);
	}
}
