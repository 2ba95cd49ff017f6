/*
 * Uploads a local file over HTTP as a multipart form and reports the outcome as an
 * ImageUploadStatus stream. uploadFileToBs2 builds an RxJava chain that works out the file
 * extension and names the file from the logged-in uid, the file's MD5 and that extension. It then
 * sends the form synchronously on the IO scheduler, parses the JSON reply and hands the result to
 * the Android main thread. Every failure, including an empty path, ends as a single status with
 * code -1 rather than an error signal.
 */
package com.duowan.makefriends.personaldata.provider;

import com.duowan.makefriends.common.httputil.HttpHelper;
import com.duowan.makefriends.common.prersonaldata.IBS2FileUpload;
import com.duowan.makefriends.common.prersonaldata.data.ImageUploadStatus;
import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.framework.util.MD5FileUtil;
import com.duowan.makefriends.framework.util.json.JsonHelper;
import com.duowan.makefriends.personaldata.http.IBs2UploadService;
import com.zallanex.hub_annotation.HubInject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@HubInject(api = IBS2FileUpload.class)
public class Bs2FileUploadImpl implements IBS2FileUpload {

    @Override
    public void onCreate() {
    }

    @Override
    public Observable<ImageUploadStatus> uploadFileToBs2(final String filePath) {
        // An empty path short-circuits: the caller gets one status with code -1 and an empty
        // second field, and no file or network work happens.
        if (FP.empty(filePath)) {
            SLog.info("Bs2FileUploadImpl", "uploadFileToBs2 empty");
            return Observable.just(new ImageUploadStatus(-1, "", "文件为空"));
        } else {
            SLog.debug("Bs2FileUploadImpl", "uploadFileToBs2 : " + filePath);
            // just emits on the subscribing thread; the observeOn below moves every later map,
            // including the blocking network call, onto the IO scheduler.
            return Observable.just(filePath)
                    .observeOn(Schedulers.io())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply( String s) throws Exception {
                            return getFileExtension(s);
                        }
                    })
                    .map(new Function<String, RequestBody>() {
                        @Override
                        public RequestBody apply( String s) throws Exception {
                            // 文件名一律用 uid + md5 + 后缀名
                            String md5 = MD5FileUtil.getFileMd5(filePath);
                            // Worked example: uid 12345 and a path ending in .png give a name made
                            // of 12345, then the MD5 string returned for the file, then .png, so
                            // the same user uploading the same content gets the same name.
                            long myUid = Transfer.getHub(ILogin.class).getMyUid();
                            String fileName = myUid + md5 + s;
                            // The size is read only for the log line; a failure leaves it at 0 and
                            // does not stop the upload.
                            long fileSize = 0;
                            try {
                                fileSize = new File(filePath).length();
                            } catch (Exception e) {
                                SLog.info("Bs2FileUploadImpl", "get size error", e);
                            }
                            SLog.info("Bs2FileUploadImpl", "file size %d", fileSize);
                            SLog.debug("Bs2FileUploadImpl", "param %d %s", Transfer.getHub(ILogin.class).getMyUid(), fileName);

                            // The form carries the bucket, the uid, the login web token as ticket,
                            // the generated name, and the file itself under that same name.
                            return new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("bucket", "makefriends")
                                    .addFormDataPart("uid", String.valueOf(myUid))
                                    .addFormDataPart("ticket", Transfer.getHub(ILogin.class).getWebToken())
                                    .addFormDataPart("filename", fileName)
                                    .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath)))
                                    .build();
                        }
                    })

                    .map(new Function<RequestBody, String>() {
                        @Override
                        public String apply(RequestBody s) throws Exception {
                            // execute() blocks this IO thread until the reply arrives; the whole
                            // response body is read into a string, and any exception here is
                            // routed to the error handler below.
                            return HttpHelper.getService(
                                    IBs2UploadService.class)
                                    .uploadFile("uploadfile", s)
                                    .execute()
                                    .body()
                                    .string();
                        }
                    })
                    .map(new Function<String, ImageUploadStatus>() {
                        @Override
                        public ImageUploadStatus apply(String s) throws Exception {
                            SLog.info("Bs2FileUploadImpl", "upload result %s", s);
                            return JsonHelper.fromJson(
                                    s,
                                    ImageUploadStatus.class);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ImageUploadStatus>>() {
                        // Placed after observeOn, so the fallback status is also emitted on the
                        // main thread; the throwable's message becomes the status text.
                        @Override
                        public ObservableSource<? extends ImageUploadStatus> apply(Throwable throwable) throws Exception {
                            SLog.info("Bs2FileUploadImpl", "upload error %s", throwable.getMessage());
                            return Observable.just(new ImageUploadStatus(-1, "", throwable.getMessage()));
                        }
                    });
        }
    }

    /**
     * Returns the path from its last dot onward, dot included, so /a/b.jpg yields .jpg.
     */
    private String getFileExtension(final String path) {
        if (FP.empty(path)) {
            return "";
        } else {
            int lastIndex = path.lastIndexOf(".");
            if (lastIndex == -1) {
                lastIndex = 0;
            }
            return path.substring(lastIndex);
        }
    }
}
