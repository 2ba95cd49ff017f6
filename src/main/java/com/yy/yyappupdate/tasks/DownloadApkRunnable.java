/*
 * Runs one update attempt on a worker thread. It fetches and parses the update config XML, then
 * either reuses a local APK whose MD5 matches the config hash or downloads it into a .tmp file and
 * renames that into place. Both HTTP steps hand an inner listener to Http, and the listener
 * records success in a flag that is read right after the call, so the listener must have finished
 * by the time Http.get or Http.download returns. Status goes to IDownloadApkCallback, posted to
 * the main thread, and failures and completion are also sent through UpdateResultReporter.
 */
package com.yy.yyappupdate.tasks;

import com.yy.yyappupdate.AppUpdateRequestFactory;
import com.yy.yyappupdate.callback.IDownloadApkCallback;
import com.yy.yyappupdate.http.Http;
import com.yy.yyappupdate.http.HttpService;
import com.yy.yyappupdate.log.ULog;
import com.yy.yyappupdate.utility.MD5Util;
import com.yy.yyappupdate.utility.UpdateInfoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 下载升级apk
 */
public class DownloadApkRunnable extends UpdateTaskBase{
    /**
     * May be null; every notify path checks it before calling.
     */
    private IDownloadApkCallback callback;
    /**
     * Volatile so a write from cancel() on another thread is seen by the copy loop.
     */
    private volatile boolean cancelled = false;

    public DownloadApkRunnable(AppUpdateRequestFactory.UpdateRequest request, TaskEngine.MainThreadNotifier notifier, IDownloadApkCallback callback) {
        super(request, notifier);
        this.callback = callback;
    }

    @Override
    public void run() {
        // If the config step fails, its listener has already notified and reported, so run simply
        // ends.
        if (downloadUpdateConfig()) {
            // deleteInvalidApk both checks and cleans. An existing file with a matching MD5
            // returns true and skips the download (status 903, no report). A mismatching file is
            // deleted and returns false, which falls through to a fresh download.
            if (apkFileExists() && deleteInvalidApk()) {
                notifyDownloadStatus(true, 903);
                return;
            } else {
                // False means the listener already sent a failure, or the copy was cancelled, in
                // which case no status is sent at all.
                if (downloadApk()) {
                    // The renamed file is hashed again; on a mismatch it is deleted and status 4
                    // with stage 204 is sent.
                    if (deleteInvalidApk()) {
                        notifyDownloadStatus(true, 902);
                        reportResult(1, 900);
                        return;
                    } else {
                        notifyDownloadStatus(false, 4);
                        reportResult(0, 204);
                        return;
                    }
                }
            }
        }
    }


    /**
     * 如果已经存在相同的文件了，但文件并不完整，则删除这个文件
     */
    private boolean deleteInvalidApk() {
        // Returns true only when the file at the APK path hashes to request.appInfo.apkHash;
        // otherwise the file is deleted and the delete result is only logged.
        boolean ret = false;
        String filePath = getApkFilePath();
        File file = new File(filePath);
        if (!isApkValid(file)) {
            ULog.info("[Download Apk] found invalid file path=%s and delete res=%s ", filePath, Boolean.toString(file.delete()));
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * 下载安装包并保存到本地
     */
    private boolean downloadApk() {
        // 下载apk url
        String downloadUrl[] = UpdateInfoUtil.getApkUrls(request.appInfo);

        // 先创建目录
        ensureDownloadDir();

        // 在文件名后面加上.tmp后缀，下载完成后，在替换回来
        String tmpFilePath = getApkFilePath() + ".tmp";
        File tmpFile = new File(tmpFilePath);

        // A new listener per attempt, so downloadFinished always starts false.
        DLApkCallback callback = new DLApkCallback(tmpFile);
        Http.download(downloadUrl, tmpFilePath, callback);
        // True only when the whole body was copied from a 200 or 206 response without a cancel;
        // the rename result does not affect it.
        return callback.isDownloadFinished();
    }

    /**
     * 下载升级配置文件内容
     */
    private boolean downloadUpdateConfig() {
        String downloadconfigUrl[] = UpdateInfoUtil.getUpdateConfigUrls(request.appInfo);
        DLUpdateConfigCallback callback = new DLUpdateConfigCallback();
        Http.get(downloadconfigUrl, callback);
        // True only after version, url and hash were all present and stored in request.appInfo.
        return callback.isConfigParsed();
    }

    public void cancel() {
        // Nothing interrupts the HTTP call itself. The flag takes effect at the next read in the
        // copy loop, which then returns and leaves the partial .tmp file on disk.
        cancelled = true;
    }

    //!@ 辅助方法
    private String getApkFilePath() {
        // The same path serves the existing-file check, the rename target and both MD5 checks, so
        // all of them see one file.
        return UpdateInfoUtil.getApkFilePath(request.appInfo, request.context);
    }

    private boolean apkFileExists() {
        String filePath = getApkFilePath();
        File file = new File(filePath);
        return file.exists();
    }

    private boolean isApkValid(File file) {
        // Comparison ignores letter case, so hashes that differ only in hex case still match.
        // apkHash is set by the config parse, so this is meaningful only after that step
        // succeeded.
        return MD5Util.getFileMd5(file).equalsIgnoreCase(request.appInfo.apkHash);
    }

    //!@ 回调
    private class DLApkCallback implements HttpService.onHttpConnectListener{
        /**
         * Set only after the whole body was copied with no error and no cancel.
         */
        private boolean downloadFinished = false;
        private File tmpFile;

        public DLApkCallback(File f) {
            this.tmpFile = f;
        }

        @Override
        public void onHttpConnectedSuccess(int resCode, HttpService.onHttpConnectListener.HttpResponse response) {
            // Accepts 200 and 206. Any other code sends status 3 and reports stage 203 without
            // touching the file.
            if (resCode != HttpURLConnection.HTTP_OK && resCode != HttpURLConnection.HTTP_PARTIAL) {
                ULog.error("[Download Apk] resCode Error, resCode:%d", resCode);
                notifyDownloadStatus(false, 3);
                reportResult(0, 203);
                return;
            }

            InputStream in = null;
            OutputStream out = null;
            int length = response.getContentLength();

            String updateFilePath = "";
            String tmpFilePath = "";
            try {
                ensureDownloadDir();
                updateFilePath = getApkFilePath();
                tmpFilePath = tmpFile.getPath();

                // Append mode keeps bytes left by an earlier interrupted run for a partial
                // response; a full response starts the file over.
                out = new FileOutputStream(tmpFile, resCode == HttpURLConnection.HTTP_PARTIAL);

                // After the stream is opened, a 200 response has truncated the file, so this is 0.
                // A 206 response counts from the bytes already on disk.
                long totalWrite = tmpFile.length();
                // Example: 1000 bytes already in the .tmp file and a 206 with content length 3000
                // give totalLen 4000, and progress starts from 1000.
                int totalLen = (int) (totalWrite + length);

                int count = 0;
                byte[] buffer = new byte[4096];
                in = response.getInputStream();
                while ((count = in.read(buffer)) != -1) {
                    // Checked after each read but before writing, so that read's bytes are
                    // dropped. Returning skips the rename and leaves downloadFinished false, and
                    // no failure status is sent; finally still closes the output stream.
                    if (cancelled) {
                        ULog.info("[Download Apk]Task Cancel! totalWrite=%d, tmpFilePath=%s, tmpFileSize=%d",
                                totalWrite, tmpFile.getPath(), tmpFile.length());
                        return;
                    }
                    totalWrite += count;
                    out.write(buffer, 0, count);
                    // Progress is posted only when totalLen is positive.
                    if (totalLen > 0) {
                        notifyProgress(totalLen, totalWrite);
                    }
                }
                downloadFinished = true;
            } catch (Exception e) {
                // Any exception, including one from opening the file, ends with status 3 and stage
                // 203.
                ULog.error("[Download Apk] download error, updateFilePath=%s, tmpFilePath=%s, excpetion:%s",
                        updateFilePath, tmpFile.getPath(), e.toString());
                notifyDownloadStatus(false, 3);
                reportResult(0, 203);
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {

                }
            }
            // The rename runs only after finally has closed the output stream.
            if (downloadFinished) {
                renameTmpFile(tmpFilePath, updateFilePath);
            }
        }

        @Override
        public void onHttpConnectedFailed(String msg) {
            ULog.error("[Download Apk] download error, message:%s", msg);
            notifyDownloadStatus(false, 3);
            reportResult(0, 203);
        }
        private void renameTmpFile(String tmpFilePath, String destFilePath) {
            // A failed rename is only logged, which leaves the .tmp file in place while
            // isDownloadFinished still returns true.
            if (!new File(tmpFilePath).renameTo(new File(destFilePath))) {
                ULog.error("[Download Apk] rename file error, oldName=%s, newName=%s", tmpFilePath, destFilePath);
            }
        }

        /**
         * One Runnable is posted per read. For example, 4 096 000 bytes read in full 4096-byte
         * chunks post 1000 progress updates.
         */
        private void notifyProgress(final long totalLen, final long totalWrite) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onDownloadApkProgress(totalLen, totalWrite);
                    }
                }
            });
        }

        public boolean isDownloadFinished() {
            return downloadFinished;
        }
    }


    private class DLUpdateConfigCallback implements HttpService.onHttpConnectListener{

        private boolean configParsed = false;

        @Override
        public void onHttpConnectedSuccess(int resCode, HttpService.onHttpConnectListener.HttpResponse response) {
            // Only 200 is accepted here, unlike the APK listener, which also takes 206.
            if (resCode != HttpURLConnection.HTTP_OK) {
                ULog.error("[Download Config] resCode Error, resCode:%d", resCode);
                notifyConfigStatus(1, null);
                reportResult(0, 101);
                return;
            }

            DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
            // 禁止解析外部实体
            try {
                // Turning off external general and parameter entities keeps the parser from
                // loading outside content named in the config XML. A ParserConfigurationException
                // leaves the factory's defaults.
                documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // 解析器不支持这些特性时沿用默认配置
            }
            InputStream in = null;
            String targetVersion = null;
            String apkUrl = null;
            String apkMd5 = null;
            try {
                in = response.getInputStream();
                DocumentBuilder builder = documentFactory.newDocumentBuilder();
                Document doc = builder.parse(in);
                // The root element carries the version attribute; its first apk descendant carries
                // url and hash.
                Element versionElement = doc.getDocumentElement();
                targetVersion = versionElement.getAttribute("version");
                apkUrl = null;
                apkMd5 = null;
                if (!UpdateInfoUtil.isEmpty(targetVersion)) {
                    // targetVersion is stored before url and hash are checked, so it stays set
                    // even when a later check throws.
                    request.appInfo.targetVersion = targetVersion;
                } else {
                    throw new IllegalStateException("version is null");
                }

                // With no apk element, item(0) returns null and the next line throws, which lands
                // in the catch with status 2 and stage 103.
                Element apkElement = (Element) versionElement.getElementsByTagName("apk").item(0);
                // getAttribute returns an empty string for a missing attribute.
                apkUrl = String.valueOf(apkElement.getAttribute("url"));
                if (UpdateInfoUtil.isEmpty(apkUrl)) {
                    throw new IllegalStateException("apkurl is null");
                }
                apkMd5 = String.valueOf(apkElement.getAttribute("hash"));
                if (UpdateInfoUtil.isEmpty(apkMd5)) {
                    throw new IllegalStateException("apkhash is null");
                }
                // Drops everything up to and including the first '}', so a hash written as
                // "{x}abc" becomes "abc"; a hash without '}' is kept whole.
                int pos = apkMd5.indexOf('}');
                if (pos != -1)
                    apkMd5 = apkMd5.substring(pos + 1);

                // url and hash are written only after every check passes, so a failed parse leaves
                // the previous values in appInfo.
                request.appInfo.apkUrl = apkUrl;
                request.appInfo.apkHash = apkMd5;
                configParsed = true;
                // The status callback receives the APK url as its message.
                notifyConfigStatus(901, apkUrl);
            } catch (Exception e) {
                ULog.error("[Download Config] parse error, newVer=%s, apkUrl=%s, apkMd5=%s, exception:%s", targetVersion, apkUrl, apkMd5, e.toString());
                notifyConfigStatus(2, null);
                reportResult(0, 103);
            }
        }

        @Override
        public void onHttpConnectedFailed(String msg) {
            // A connection failure uses status 1 and stage 101, the same as a non-200 response.
            ULog.error("[Download Config] parse error, message:%s", msg);
            notifyConfigStatus(1, null);
            reportResult(0, 101);
        }


        private void notifyConfigStatus(final int status, final String updateMessage) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onDownloadUpdateConfigStatus(status, updateMessage);
                    }
                }
            });
        }

        public boolean isConfigParsed() {
            return configParsed;
        }
    }


    //!@ 回调方法
    private void notifyDownloadStatus(final boolean success, final int status) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // request.status is changed on the main thread, inside the posted Runnable,
                    // not on the worker.
                    request.status = 2;
                }
                if (callback != null) {
                    callback.onDownloadApkStatus(success, status, null);
                }
            }
        });
    }

    private void reportResult(int resultCode, int stage) {
        // Each call builds a fresh reporter from request.context and request.appInfo.
        new UpdateResultReporter.Builder()
                .setContext(request.context)
                .setResultCode(resultCode)
                .setStage(stage)
                .setFromInfo(request.appInfo)
                .build()
                .report();
    }

    private void ensureDownloadDir() {
        // A mkdirs failure is only logged; opening the .tmp file in the missing directory then
        // throws and is reported as stage 203.
        File dir = new File(request.appInfo.localInfo.downloadDir);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                ULog.error("[Download Apk] mkdirs return false");
            }
        }
    }

}
