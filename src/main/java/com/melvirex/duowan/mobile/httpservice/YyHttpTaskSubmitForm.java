/*
 * Posts a multipart form, built from the request entries, to one address or in turn to a set of
 * proxy addresses. setParams builds the form once and collects the proxies into a set, which drops
 * duplicates. doRun posts straight to the task URL when DnsUtils accepts it as a URL; otherwise it
 * passes the proxy set to DnsUtils.translateToIpForm and tries each returned address until
 * doSubmit reports success. After any HTTP response, success or failure, doSubmit deletes the
 * form's files from disk and from UploadLog's removal list.
 */
package com.melvirex.duowan.mobile.httpservice;

import android.os.Build;
import android.util.Log;

import com.melvirex.duowan.mobile.httpservice.HttpResultBase.Result;
import com.melvirex.duowan.mobile.httpservice.YyHttpClientFactory.YyHttpClient;
import com.melvirex.duowan.mobile.httpservice.YyHttpRequestWrapper.FormEntry;
import com.melvirex.duowan.mobile.httpservice.YyHttpRequestWrapper.FormSubmitRequest;
import com.melvirex.duowan.mobile.httpservice.YyHttpRequestWrapper.FormSubmitResult;
import com.melvirex.duowan.mobile.httpservice.YyHttpRequestWrapper.ScheduleRequestBase;
import com.melvirex.duowan.mobile.utils.DnsUtils;
import com.melvirex.duowan.mobile.utils.FP;
import com.melvirex.duowan.mobile.utils.IMLog;
import com.yy.base.FileUtils;
import com.yy.pushsvc.UploadLog;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class YyHttpTaskSubmitForm extends YyHttpTaskBase {

	private static final String tag = "pushtrace";
	
	private HttpMultipartEntity mForm;
	private FormSubmitResult mResult = new FormSubmitResult();
	/**
	 * A HashSet, so the order in which proxies are tried is not the order of the request.
	 */
	private HashSet<String> mProxyList = new HashSet<String>();
	private static final String USER_AGENT = "Android" + android.os.Build.VERSION.RELEASE;
	
	@Override
	protected void setParams(ScheduleRequestBase param) {
		super.setParams(param);

		FormSubmitRequest req = (FormSubmitRequest)param;
		// Built once here and reused as the entity for every attempt in doRun.
		mForm = getFormData(req.mEntry);
		if (req.mProxyList != null) {
			for (String proxy : req.mProxyList) {
				mProxyList.add(proxy);
			}
		}
		
		IMLog.debug(tag, "YyHttpTaskSubmitForm, mUrl = " + getUrlString());
	}

	@Override
	protected void doRun() {
		String url = getUrlString();
		//如果是url则直接提交，否则依次尝试代理地址
		if (DnsUtils.isUrl(url)) {
			doSubmit(url);
			return;
		}
		
		// With no URL and no proxies, nothing is posted and mResult keeps its initial state.
		if (!FP.empty(mProxyList)) {
			Collection<String> ips = DnsUtils.translateToIpForm(mProxyList, mProxyList);
			Iterator<String> iter = ips.iterator();
			String tmp;
			while(iter.hasNext()) {
				tmp = iter.next();
				// Stops at the first address that returns Success; later addresses are not tried.
				if(doSubmit(tmp)) {
					return;
				}
			}
		}
	}
	
	private boolean doSubmit(String url) {
		// Reset per attempt; an exception leaves it at Fail_Unknown, since the catch block does
		// not change it.
		mResult.mResult = Result.Fail_Unknown;
		YyHttpClient client = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);
			client = YyHttpClientFactory.getNewClient(httpParameters);
			client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, USER_AGENT);

			IMLog.debug(this, "HttpMultipartPost, start to upload");
			HttpPost post = new HttpPost(url);
			post.setHeader("Accept", "*/*");  
			post.setHeader("Cache-Control", "no-cache");  
			// A new client is built for each attempt and shut down in finally.
			post.setHeader("Keep-alive", "115");
			post.setEntity(mForm);
			HttpResponse response = client.executeWithProxy(post);
			mResult.mStatusCode = response.getStatusLine().getStatusCode();
			if (!isSuccess(mResult.mStatusCode)) {
				mResult.mResult = Result.Fail_Server;
				// Even after a server error the form's files are removed, keyed by the file names
				// in getFiles.
				for (Entry<String, String> entry : mForm.getFiles().entrySet()) {
		            Log.i(tag, "mFiles: key=" + entry.getKey() + ", value=" + entry.getValue());
		            removePushLogZipFile(entry.getKey());
		        }
			} else {
				InputStream ins = response.getEntity().getContent();
				// The response body is read into the result before the stream is closed.
				mResult.content = inStream2String(ins);
				Log.d(tag, "YyHttpTaskSubmitForm.doSubmit, mResult.content = " + mResult.content);
				ins.close();
				
				mResult.mResult = Result.Success;
				
				for (Entry<String, String> entry : mForm.getFiles().entrySet()) {
		            Log.i(tag, "mFiles: key=" + entry.getKey() + ", value=" + entry.getValue());
		            removePushLogZipFile(entry.getKey());
		        }
			}
		} catch (Exception e) {
			e.printStackTrace();
			IMLog.error(this, "post failed, %s", e.toString());
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		
		IMLog.debug(this, "YyHttpTaskSubmitForm, end to upload, result = %s, statusCode = %d", mResult.mResult, mResult.mStatusCode);
		// True only for Success, which is what ends the loop in doRun.
		return mResult.mResult == Result.Success;
	}

	private HttpMultipartEntity getFormData(List<FormEntry> entry) {
		HttpMultipartEntity form = new HttpMultipartEntity(Charset.forName("UTF-8"));

		for (FormEntry e : entry) {
			IMLog.info(this, "type=%d, name=%s, value=%s", e.type.ordinal(), e.name, e.value);
			// Each entry type maps to one way of adding a part; any type not listed becomes a
			// plain string field.
			switch(e.type) {
			case File:
				form.addFileParts(e.name, e.value);
				break;
			case ZipData:
				form.addZipData(e.name, e.value);
				break;
			case ZipFile:
				form.addZipFile(e.name, e.value);
				break;
			case FileBlock:
				form.addFileBlock(e.name, e.value, e.startPos, e.size, e.index);
				break;
			case FileData:
				form.addFileData(e.name, e.value);
				break;
			default:
				form.addStringPart(e.name, e.value);
				break;
			}
		}
		
		return form;
	}
	
	@Override
	public HttpResultBase getResult() {
		return mResult;
	}

	/**
	 * Deletes the file and also removes its name from UploadLog.mFileToRemove.
	 */
	private void removePushLogZipFile(String fileName){
		FileUtils.deleteFile(fileName);
		UploadLog.mFileToRemove.remove(fileName);
	}
}
