/*
 * Downloads one URL to a local file over HTTP GET, resuming into a ".tmp" sibling when it already
 * holds bytes. doDownload sets timeouts and the user agent, asks for a byte range from the temp
 * file's length, requires a 2xx status, then has transferDefault stream the body into the temp
 * file and rename it to the target. Outcome and status are kept in mResult, and after a streamed
 * body they are posted to the UI thread with code 60002. setFilePathString has to be called before
 * doDownload, since both the temp path and the target come from it.
 */
package com.im.http;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.im.http.HttpResultBase.Result;
import com.im.mobile.IMHandlerMgr;
import com.dalremex.utils.FP;
import com.dalremex.utils.IMLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class IMHttpTaskDownload  {
	private static final String TAG = "YyHttpTaskDownload";

	/**
	 * Connection setup may take 10 000 ms and each socket read may wait 60 000 ms.
	 */
	public static final int TIMEOUT_CONNECTION = (int) TimeUnit.SECONDS
			.toMillis(10);
	public static final int TIMEOUT_SOCKET = (int) TimeUnit.SECONDS.toMillis(60);
	private static final String USER_AGENT = "Android" + Build.VERSION.RELEASE;

	private static final int FILE_BUFFER_SIZE = 4096;

	private String mFilePathString = null;
	/**
	 * Set to true at the start of every doDownload, so resuming is always attempted.
	 */
	private boolean mContinue;
	private List<String> mProxyList;
	/**
	 * Belongs to the task object; each doDownload overwrites its URL, path and result.
	 */
	private DownloadResult mResult = new DownloadResult();

	public void setFilePathString(String filePathString) {
		mFilePathString = filePathString;
	}

	public String getFilePathString() {
		return mFilePathString;
	}

	public static class DownloadResult extends HttpResultBase {
		public String mDownloadPath;
	}

	/**
	 * A null or empty path gives null. new File(null) then throws NullPointerException, which
	 * doDownload's catch records as Fail_Exception.
	 */
	public static String getDownloadTempPath(String fileString) {
		String downloadPath = null;
		if (!FP.empty(fileString)) {
			downloadPath = fileString + ".tmp";
		}
		return downloadPath;
	}

	/**
	 * Integer division keeps the hundreds digit: 206/100 = 2 passes, while 304/100 = 3 fails.
	 */
	protected boolean isSuccess(int statusCode) {
		boolean ok = false;
		int code = statusCode / 100;
		switch (code) {
		case 2:
			ok = true;
			break;
		}
		return ok;
	}

	public void doDownload(String url) {
		mResult.mUrl = url;
		mResult.mDownloadPath = getFilePathString();
		mContinue = true;
		mResult.mResult = Result.Fail_Unknown;


		DefaultHttpClient httpClient = HttpMgr.instance().getNewHttpClient();

		IMLog.info(this,"dl_trace","YyHttpTaskDownload.doDownload, mFilePathString = " + mFilePathString + ", mContinue = " + mContinue);
		try {
			HttpParams httpParams = httpClient.getParams();
			HttpConnectionParams
					.setConnectionTimeout(httpParams, TIMEOUT_CONNECTION);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_SOCKET);

			httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
					USER_AGENT);
			HttpGet get = new HttpGet(url);

			HttpProgress progress = new HttpProgress();
			progress.contextObj = mResult.mContextObject;
			progress.url = mResult.mUrl;

			// resume from a partially downloaded temp file
			if (mContinue) {
				File file = new File(getDownloadTempPath(mFilePathString));
				Log.d("dl_trace","YyHttpTaskDownload.doDownload, tmpFile = " + file.getPath() + ", exist = " + file.exists() + ", length = " + file.length());
				if (file.exists()) {
					progress.downloadBytes = file.length();
				}

				// Example: a 5000-byte temp file produces the header "bytes=5000-".
				if (progress.downloadBytes > 0) {
					String range = String.format("bytes=%d-",
							progress.downloadBytes);
					
					Log.d("dl_trace","YyHttpTaskDownload.doDownload, add range header, range = " + range);
					get.setHeader("RANGE", range);
				}
			}

			HttpResponse response = httpClient.execute(get);
			StatusLine status = response.getStatusLine();
			mResult.mStatusCode = status.getStatusCode();

			if (!isSuccess(mResult.mStatusCode)) {
				Log.e("dl_trace","YyHttpTaskDownload.doDownload fail, statusCode = " + mResult.mStatusCode);
				IMLog.error(this, "fail url = %s",  url);
				mResult.mResult = Result.Fail_Server;
			} else {
				HttpEntity responseEntity = response.getEntity();

				responseEntity.getContentEncoding();
				progress.totalBytes = responseEntity.getContentLength();

				// A 200 reply means the server sent the whole body, so the count restarts at 0 and
				// transferDefault overwrites the temp file instead of appending. For 206 the
				// content length covers only the rest, so the held bytes are added: 5000 held plus
				// 15000 sent gives 20000.
				if (mResult.mStatusCode != HttpStatus.SC_PARTIAL_CONTENT) {
					progress.downloadBytes = 0;
				} else {
					progress.totalBytes += progress.downloadBytes;
				}
				
				Log.d("dl_trace","YyHttpTaskDownload.doDownload, progress = " + progress);

				// A length of -1 (unknown, e.g. chunked) is refused. This branch and the
				// failed-status branch post no UI notification.
				if (responseEntity.getContentLength() < 0) {
					mResult.mResult = Result.Fail_InvalidContent;
				} else {
					mResult.mResult = transferDefault(responseEntity.getContent(),
							mFilePathString, progress);
					// Reached only when transferDefault returns; an exception skips the
					// notification.
					IMHandlerMgr.instance().notify2UIThread(60002, url,mResult.mResult );
				}
			}
		} catch (Exception e) {
			mResult.mResult = Result.Fail_Exception;
			mResult.mException = e;
			IMLog.error(TAG, "download fail, url = %s, %s", mResult.mUrl, e);
		} finally {
			// Shutting down in finally releases the connection whichever branch ran.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		IMLog.debug(TAG, "doDownload mResult.mUrl = %s, mResult.mResult = %s",
				mResult.mUrl, mResult.mResult);
	}
	/**
	 * Everything before the last separator, e.g. "/sdcard/img/a.png" gives "/sdcard/img". Null or
	 * empty input gives null.
	 */
	private String getDir(String filePath) {
		String dir = null;
		if (!TextUtils.isEmpty(filePath)) {
			dir = TextUtils.substring(filePath, 0,
					filePath.lastIndexOf(File.separatorChar));
		}
		return dir;
	}
	
	protected Result transferDefault(InputStream inputStream,
			String filePathString, HttpProgress progress) throws IOException {
		FileOutputStream out = null;
		InputStream in = inputStream;
		String downloadTempPath = getDownloadTempPath(filePathString);
		try {
			String parentPath =getDir(filePathString);
			
			// Missing parent directories are created before the temp file is opened.
			File file = new File(parentPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			
			// Appends when resuming so new bytes follow the ones already on disk, and truncates
			// otherwise.
			out = new FileOutputStream(downloadTempPath, progress.downloadBytes > 0);
			byte data[] = new byte[FILE_BUFFER_SIZE];
			int count = 0;
			int lastProgress = -1;

			
			while ((count = in.read(data)) > 0) {
				progress.downloadBytes += count;
				int curProgress = progress.getProgress();
				if (lastProgress != curProgress) {
					lastProgress = curProgress;
				}
				out.write(data, 0, count);
			}
		} finally {
			if (null != out) {
				out.close();
			}
		}
		
		// The rename comes only after the body is fully read and the stream closed, so an
		// interrupted download stays under ".tmp" for the next resume.
		File tmpFile = new File(downloadTempPath);
		File orgFile = new File(filePathString);
		tmpFile.renameTo(orgFile);
		
		return Result.Success;
	}
}
