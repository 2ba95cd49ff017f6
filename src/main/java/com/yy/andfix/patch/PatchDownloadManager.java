/*
 * Asks a remote endpoint whether a hot-fix patch exists for this app build. When the patch URL
 * differs from the one stored locally, it downloads the patch into the app's private files
 * directory and hands it to PatchManager to load. Control runs from checkPatch through an
 * asynchronous HttpUtil callback into downloadPatch, whose own callback writes the file and then
 * posts the apply step to mainHandler. patchId is set by the query callback and read later by the
 * apply step. Each success or failure path shown ends in stopPatchService, which kills the current
 * process.
 */
package com.yy.andfix.patch;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.yy.andfix.util.HttpUtil;
import com.yy.andfix.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PatchDownloadManager {

    private static final String TAG = "PatchDownloadManager";
    /**
     * The seven %s placeholders are filled in order by checkPatch: app id, version, channel
     * (market), OS release, uid, device name and device id.
     */
    private static final String CHECK_FIXVERSION_URL = "https://hotfix.example/patch/queryPatch?appid=%s&version=%s&channel=%s&os=%s&uid=%s&deviceName=%s&deviceid=%s";

    private int appId;
    private String appVer;
    private String uid;
    private String market;

    /**
     * Filled from the query response's patchID and reused when saving preferences and sending
     * statistics after the download.
     */
    private int patchId;
    private String preloadClass;
    private PatchManager patchManager;
    /**
     * A Handler built without a Looper binds to the thread that constructs this object, so the
     * apply step posted later runs on that thread.
     */
    private Handler mainHandler = new Handler();
    private Context context;

	/**
	 * Every download writes to this same name inside getFilesDir(), and FileOutputStream
	 * overwrites any earlier contents.
	 */
	private static final String PATCH_FILE = "fix.apatch";

	public PatchDownloadManager(Context context) {
		this.context = context;
	}

    /**
     * The arguments are kept in fields because the apply-success statistic sent at the end of
     * downloadPatch reads appId, appVer, market and uid.
     */
    public void checkPatch(PatchManager pm, int appId, String appVer,
                           String market, String uid) {
        this.patchManager = pm;
        this.appId = appId;
        this.appVer = appVer;
        this.uid = uid;
        this.market = market;
        String url = String.format(CHECK_FIXVERSION_URL, appId, appVer, market,
                Build.VERSION.RELEASE, uid, PatchDevice.getDeviceName(),
                PatchDevice.getDeviceId());

        HttpUtil.request(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "check new patch request failed, ex: " + e.getMessage());
                stopPatchService();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String content = response.body().string();
                    LogUtil.i(TAG, "check patch result: " + content);

                    JSONObject configObject = new JSONObject(content);
                    // getJSONObject, getString and getInt throw when their key is missing, which
                    // lands in the catch below and ends the process; only preloadClass is
                    // optional.
                    JSONObject patchInfoJsonObject = configObject.getJSONObject("patchInfo");
                    String downUrl = patchInfoJsonObject.getString("url");
                    patchId = patchInfoJsonObject.getInt("patchID");
                    if (patchInfoJsonObject.has("preloadClass")) {
                        preloadClass = patchInfoJsonObject.getString("preloadClass");
                        boolean preload = true;
                        if (preload) {
                            PatchSharedPreferences.putSync("preloadClasses", preloadClass);
                        }
                    }

                    if (downUrl != null && downUrl.length() > 0) {
                        String local = PatchSharedPreferences.getString("patchUrl");
                        // A patch is fetched only when the server URL differs from the saved
                        // patchUrl. For example, saved "a" and server "b" starts a download, while
                        // "b" and "b" ends the process with nothing fetched.
                        if (!local.equals(downUrl)) {
                            downloadPatch(downUrl);
                        } else {
                            LogUtil.i(TAG, "local patch is already the newest one, " + "so just keep it");
                            stopPatchService();
                        }
                    } else {
                        stopPatchService();
                    }
                } catch (Exception ex) {
                    LogUtil.e(TAG, "decode patch config json failed, ex: " + ex.getMessage());
                    stopPatchService();
                } catch (Error error) {
                    LogUtil.e(TAG, "decode patch config json failed, ex: " + error.getMessage());
                    stopPatchService();
                }
            }
        });
    }

	private void downloadPatch(final String url) {
		try {
			LogUtil.i(TAG, "start download new patch");
			// The target file is created before any network request, so a failure to create it
			// stops the process without downloading.
			File patchFile = new File(context.getFilesDir(), PATCH_FILE);
			if (!patchFile.exists()) {
				boolean isSuccess = patchFile.createNewFile();
				if (!isSuccess) {
					LogUtil.e(TAG, "create patch file failed");
					stopPatchService();
					return;
				}
			}

            HttpUtil.request(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "download patch failed, ex: " + e.getMessage());
                    stopPatchService();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = null;
                    BufferedInputStream bis = null;
                    OutputStream os = null;
                    try {
                        LogUtil.i(TAG, "download patch success");
                        body = response.body();
                        InputStream is = response.body().byteStream();
                        bis = new BufferedInputStream(is);
                        os = new FileOutputStream(patchFile);
                        // The body is copied in 1024-byte chunks until read returns -1 at end of
                        // stream.
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        while ((len = bis.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }

                    } catch (Exception ex) {
                        LogUtil.e(TAG, "download patch failed, ex: " + ex.getMessage());
                        // A partial file is deleted so the length check below treats the download
                        // as failed.
                        patchFile.delete();
                    } catch (Error ex) {
                        LogUtil.e(TAG, "download patch failed, ex: " + ex.getMessage());
                        patchFile.delete();
                    } finally {
                        // Each close has its own try, so a failure closing one stream does not
                        // skip closing the others.
                        try {
                            if (os != null) {
                                os.close();
                            }
                        } catch (IOException ignore) {
                        }
                        try {
                            if (bis != null) {
                                bis.close();
                            }
                        } catch (IOException ignore) {
                        }
                        try {
                            if (body != null) {
                                body.close();
                            }
                        } catch (Exception e) {
                        }
                    }

                    // A missing or zero-byte file counts as failure. A file just made by
                    // createNewFile is still zero bytes if nothing was written to it.
                    if (patchFile.exists() && patchFile.length() > 0) {
                        // Loading the patch is moved off the OkHttp callback thread onto
                        // mainHandler's thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Old patches are removed before the new one's details are
                                    // saved and it is added.
                                    patchManager.cleanPatch();
                                    // patchUrl is saved here, before loading. A later checkPatch
                                    // that gets this same URL therefore skips the download, even
                                    // if the steps below throw.
                                    PatchSharedPreferences.putSync(
                                            new String[]{ "patchID", "patchUrl", "applySuccess", "applyFailUpload" },
                                            new Object[]{ patchId, url, false, false }
                                    );

                                    PatchStatistic.uploadDownloadSuccessStatistic(patchManager.mAppId, patchManager.mAppVersion, patchManager.mMarket, patchManager.mUid, patchId);
                                    patchManager.addPatch(patchFile.getPath());
                                    // The downloaded file is deleted once addPatch has returned.
                                    patchFile.delete();
                                    // Runs only if addPatch did not throw: the failure count is
                                    // reset and the patch is marked as applied.
                                    PatchSharedPreferences.putSync(
                                            new String[]{ "patchFailCount", "applySuccess" },
                                            new Object[]{ 0, true });
                                    // The process is killed only after this statistic request
                                    // either completes or fails.
                                    PatchStatistic.uploadApplySuccessStatistic(appId, appVer, market, uid, patchId, new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            stopPatchService();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            stopPatchService();
                                        }
                                    });
                                } catch (Exception ex) {
                                    // Any exception while loading ends the process. By then
                                    // patchID and patchUrl are already saved, and applySuccess is
                                    // left false.
                                    LogUtil.e(TAG, "load patch failed");
                                    stopPatchService();
                                }
                            }
                        });
                    } else {
                        stopPatchService();
                    }
                }
            });
		} catch (Exception e) {
			LogUtil.e(TAG, "download patch failed, ex: " + e.getMessage());
			stopPatchService();
		}
	}

	private void stopPatchService() {
        // Ends the current process at once, so no code after a call to this method runs.
        android.os.Process.killProcess(android.os.Process.myPid());
	}
}
