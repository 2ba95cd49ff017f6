/*
 * Posts one prepared multipart form to an upload URL, trying up to three media hosts from a fixed
 * list. doSubmit uses the same timeouts as downloads and sends the form. On a 2xx status it reads
 * the body into mResult.content; a 400 stops at once as an invalid token, and other failures swap
 * the current host in the URL for the next one. The result is then posted to the UI thread with
 * code 60001, the message id, the retry count and the final URL.
 */
package com.im.http;

import android.os.Build;

import com.im.http.HttpResultBase.Result;
import com.im.mobile.IMHandlerMgr;
import com.dalremex.utils.IMLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class IMHttpTaskSubmitForm {

	private static final String tag = "ul_trace";
	public static final int TIMEOUT_CONNECTION = (int) TimeUnit.SECONDS
			.toMillis(10);
	public static final int TIMEOUT_SOCKET = (int) TimeUnit.SECONDS.toMillis(60);

	/**
	 * Order matters: each retry replaces the current host string in the URL, starting from the
	 * first entry. If the URL lacks that host, replace changes nothing and the same URL is tried
	 * again.
	 */
	private static final String[] MEDIA_SERVER = { "ss.upload.example",
			"dxss.upload.example", "wtss.upload.example" };
	private static final String USER_AGENT = "Android" + Build.VERSION.RELEASE;
	private HttpMultipartEntity mForm;
	private long mMsgId;
	FormSubmitResult mResult = new FormSubmitResult();

	public IMHttpTaskSubmitForm(HttpMultipartEntity h,
			long msgid) {
		mForm = h;
		mMsgId = msgid;

	}

	public static class FormSubmitResult extends HttpResultBase {
		public String content;
	}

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

	/**
	 * Reads until -1, then decodes the bytes with the platform default charset.
	 */
	protected String inStream2String(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		return new String(data);
	}

	public boolean doSubmit(String url) {
		mResult.mResult = Result.Fail_Unknown;

		DefaultHttpClient httpClient = HttpMgr.instance().getNewHttpClient();
		String serverIp = MEDIA_SERVER[0];
		int tryCount = 0;
		try {
			HttpParams httpParams = httpClient.getParams();

			HttpConnectionParams
					.setConnectionTimeout(httpParams, TIMEOUT_CONNECTION);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_SOCKET);

			httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
					USER_AGENT);
			// up to three attempts, switching to the next media server after a server error
			do {
				tryCount++;
				IMLog.info(this,	"HttpMultipartPost, start to upload,try upload count:%d",
								tryCount);
				HttpPost httpPost = new HttpPost(url);
				httpPost.setHeader("Accept", "*/*");
				httpPost.setHeader("Cache-Control", "no-cache");
				httpPost.setHeader("Keep-alive", "115");

				httpPost.setEntity(mForm);
				HttpResponse response = httpClient.execute(httpPost);
				mResult.mStatusCode = response.getStatusLine()
						.getStatusCode();
				IMLog.info(this, "post result status code:%d",
								mResult.mStatusCode);
				if (!isSuccess(mResult.mStatusCode)) {
					// A 400 is taken as a rejected token and not retried on another host.
					if (mResult.mStatusCode == 400) {
						mResult.mResult = Result.Token_InVailid;
						break;
					}
					// Example: 503 on attempts 1 and 2 moves the URL from host 0 to host 1, then
					// to host 2. A third 503 gives Fail_Server with tryCount 3.
					if (tryCount == 3) {
						mResult.mResult = Result.Fail_Server;
						break;
					} else {
						String newserver = MEDIA_SERVER[tryCount];
						url = url.replace(serverIp, newserver);
						serverIp = newserver;
						continue;
					}
				} else {
					HttpEntity entity = response.getEntity();
					InputStream inStream = entity.getContent();
					mResult.content = inStream2String(inStream);
					IMLog.info(tag,	"YyHttpTaskSubmitForm.doSubmit, mResult.content = ");
					inStream.close();
					mResult.mResult = Result.Success;
					break;
				}
			} while (tryCount < 3);
		} catch (Exception e) {
			e.printStackTrace();
			IMLog.info(this, "post failed, %s", e.toString());
			mResult.mResult = Result.Fail_Exception;
		} finally {
			if (httpClient != null) {
				IMLog.info(this, "YyHttpTaskSubmitForm.doSubmit, close httpclient");
				httpClient.getConnectionManager().shutdown();
			}
		}
		IMLog.info(this, "YyHttpTaskSubmitForm, end to upload, result = %s, statusCode = %d",
				 mResult.mResult, mResult.mStatusCode);
		

		// tryCount - 1 is the number of retries, so it is 0 when the first attempt succeeded, got
		// a 400 or threw.
		IMHandlerMgr.instance().notify2UIThread(
				60001, mMsgId, tryCount - 1, url, mResult.mResult);
		
		return mResult.mResult == Result.Success;
	}
}
