/*
 * Runs media uploads and downloads off the caller's thread on one shared single-thread executor,
 * so jobs run one at a time in submission order. upload builds a multipart form from the app key,
 * the login user name and id, a Base64 copy of the image token and the file, then hands it to
 * IMHttpTaskSubmitForm. download skips screenshots already decodable on disk and otherwise lets
 * IMHttpTaskDownload write to a local path. Local paths join the root directory, a per-type
 * directory from IMSdkConfig and the URL's last segment.
 */
package com.im.http;

import android.graphics.BitmapFactory;

import com.im.base.IMModuleInitData;
import com.im.login.LoginData;
import com.dalremex.utils.Base64;
import com.dalremex.utils.BasicFileUtils;
import com.dalremex.utils.IMLog;

import java.io.File;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpMgr{
	
	private static final String TAG = "HttpMgr";
	private static HttpMgr mInstance = null;
	private ExecutorService mThreadPool;

	private HttpMgr() {
		mThreadPool = Executors.newSingleThreadExecutor();

	}
	
	public static HttpMgr instance() {
		if (null == mInstance) {
			mInstance = new HttpMgr();
		}
		return mInstance;
	}	
	
	/**
	 * A fresh client per call lets each task shut down its own connection manager when it finishes
	 * without touching another task's connections.
	 */
	public DefaultHttpClient getNewHttpClient() {
        return new DefaultHttpClient();
        
    }
	/**
	 * Queues the upload and returns right away. The URL it returns is built for the type passed,
	 * before the upload has finished or even started.
	 */
	public String upload(final String path, final UploadImCommon.MediaType type, final long msgid) {
		Runnable worker = new Runnable() {
			@Override
			public void run() {
				// The upload URL is resolved on the worker thread with true as the last argument,
				// separately from the download URL returned to the caller.
				String url = UploadImCommon.getUploadUrl(path, type, true);
				IMLog.info(TAG, "upload url = %s", url);				
				if (BasicFileUtils.isFileExisted(path)) {
				
				
					HttpMultipartEntity multipart = new HttpMultipartEntity(Charset.forName("UTF-8"));
					
					// One StringBuilder is reused for every field, cleared with setLength(0)
					// before the next value.
					StringBuilder buffer = new StringBuilder();
					buffer.append(String.valueOf(IMModuleInitData.getInstance().getAppKey()));
					multipart.addStringPart("appkey", buffer.toString());

					buffer.setLength(0);
					buffer.append(LoginData.instance().getUserName());
					multipart.addStringPart("account", buffer.toString());

					buffer.setLength(0);
					buffer.append(String.valueOf(LoginData.instance()
							.getUserID()));
					multipart.addStringPart("uid", buffer.toString());

					String imgtoken = LoginData.instance().getImgToken();
					// Without an image token the job ends here, so no form is submitted and no
					// upload result is posted for msgid.
					if (imgtoken == null) {
						IMLog.error(TAG,
								"HttpMgr.uploadScreenshot getImgToken==null");
						return ;
					} else {
						IMLog.info(TAG, "imgtoken len:%d",
								imgtoken.length());
						// ISO-8859-1 maps each char 0–255 to one byte, so the token passes to
						// Base64 byte for byte. Example: a 30-character token gives 30 bytes,
						// which standard Base64 turns into 40 characters.
						byte []btoken =imgtoken.getBytes(Charset.forName("ISO-8859-1"));
						imgtoken = Base64.encodeToString(btoken);
						IMLog.info(TAG, "base64token len:%d,btokenlen:%d",
								imgtoken.length(),btoken.length);
					}

					multipart.addStringPart("token", imgtoken);

					multipart.addFileParts("screenshot", path);
					
					IMHttpTaskSubmitForm submitForm = new IMHttpTaskSubmitForm(multipart,msgid);
					submitForm.doSubmit(url);
				} else {
					IMLog.info(TAG, "Error!File not exsist!");
				}
			}
		};
		
		mThreadPool.execute(worker);
		return UploadImCommon.getDownloadUrl(path, type, 0, false);
}
	
	public void download(final String url, final UploadImCommon.MediaType type) {
		Runnable worker = new Runnable() {
			@Override
			public void run() {
				if (isNeedDownload(url, type)) {

					IMHttpTaskDownload task = new IMHttpTaskDownload();
					task.setFilePathString(getLocalPath(url, type));
					task.doDownload(url);
				} 
			}
		};

		mThreadPool.execute(worker);
	}
	
	/**
	 * Returns the text after the last separator, e.g. "a/b/c.png" gives "c.png". With no
	 * separator, lastIndexOf returns -1 and the whole string comes back.
	 */
	private String getFileName(String url) {
		if (null != url) {
			int last = url.lastIndexOf(File.separator);
			return url.substring(last + 1);
		}
		return null;
	}
	private String getImagePathFromUrl(String url) {
		String root_path = BasicFileUtils.getRootDir();
		String image_path = root_path
				+ IMSdkConfig.imageFileDir() + getFileName(url);
		return image_path;
	}
	public String getVoicePathFromUrl(String url) {
		String root_path = BasicFileUtils.getRootDir();
		String voice_path = root_path
				+ IMSdkConfig.voiceFileDir() + getFileName(url);
		return voice_path;
	}
	/**
	 * Types other than SCREEN_SHOT and AUDIO get null, and that null becomes the download task's
	 * target path.
	 */
	private String getLocalPath(String url, UploadImCommon.MediaType type) {
		String localPath = null;
		switch (type) {
		case SCREEN_SHOT:
			localPath = getImagePathFromUrl(url);
			break;

		case AUDIO:
			localPath = getVoicePathFromUrl(url);
			break;

		default:
			break;
		}

		return localPath;
	}

	// a screenshot already decodable on disk is not fetched again
	private boolean isNeedDownload(String url, UploadImCommon.MediaType type) {
		boolean ret = true;
		// Only screenshots are checked; audio is downloaded every time.
		if (type == UploadImCommon.MediaType.SCREEN_SHOT) {
			String filepath = getLocalPath(url, type);
			ret = !isImage(filepath);
		}
		return ret;
	}
	/**
	 * inJustDecodeBounds decodes only the header, filling outWidth and outHeight without
	 * allocating pixels. A missing or undecodable file leaves them non-positive, so the result is
	 * false.
	 */
	public static boolean isImage(String imagePath) {

		boolean isImage = false;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		if (options.outHeight > 0 && options.outWidth > 0) {
			isImage = true;
		}

		return isImage;
	}
	
}
