/*
 * Downloads one song to a local file in the background and resumes from the bytes already on disk.
 * download first reads the remote size, then sizes the file, requests the remaining range and
 * copies the stream. It publishes a percentage every 400 KiB and once at the end, and
 * reportProgress hands each value to the DownloadInfo. After a normal return finishDownload marks
 * the info finished if every byte arrived. On failure cancelTask cancels the task and reports to
 * DownloadPool, and onCancelled later lets the pool start a request that was waiting for this task
 * to stop.
 */
package com.duowan.makefriends.room.plugin.music.download;

import android.os.AsyncTask;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.room.plugin.music.MusicFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("rawtypes")
public class DownloadAsynctask extends AsyncTask {
    private byte[] buffer = new byte[1024];
    private long contentLength;
    /**
     * Starts as the local file length and grows with each write, so it is both the resume offset
     * and the length the file is trimmed to at the end.
     */
    private long downloadedBytes;
    /**
     * Progress interval: 400 * 1024 = 409600 bytes.
     */
    private final int chunkSize = 400 * 1024;
    /**
     * Bytes written since the last progress report.
     */
    private long pendingBytes = 0;
    private DownloadInfo downloadInfo;

    public DownloadAsynctask() {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return download((DownloadInfo[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishDownload((Long) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[]) values);
    }

    protected Long download(DownloadInfo... params) {
        downloadInfo = params[0];
        InputStream dis = null;
        RandomAccessFile raf = null;
        HttpURLConnection connection = null;
        try {
            //1. 获得文件大小
            URL url = new URL(downloadInfo.getUrl());

            // Reading Content-Length connects this first connection, so the download uses a
            // second, unconnected one on which the Range header can still be set.
            HttpURLConnection sizeConnection = (HttpURLConnection) url.openConnection();
            contentLength = sizeConnection.getContentLength();

            if (contentLength < 0) {
                // 音乐大小有问题不下载本地，直接返回
                cancelTask(downloadInfo.getSongId());
                SLog.e("RoomMusic_DownloadAsyncTask", "error size of song content id:%d", downloadInfo.getSongId());
                return downloadInfo.getSongId();
            }
            sizeConnection.disconnect();
            connection = (HttpURLConnection) url.openConnection();

            //2. 获得Downloaded部分大小
            File downloadFile = new File(downloadInfo.getFilePath());
            if (!downloadFile.exists()) {
                // The parent directory is the text before the last '/', e.g. /a/b/song.mp3 gives
                // /a/b.
                String dirPath = downloadInfo.getFilePath().substring(0, downloadInfo.getFilePath().lastIndexOf("/"));
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                downloadFile.createNewFile();
            }
            downloadedBytes = downloadFile.length();
            // A partial file of at least 400 KiB reports its progress at once, e.g. 819200 of
            // 4096000 bytes gives 819200 * 100 / 4096000 = 20.
            if (downloadedBytes >= chunkSize) {
                int progress = (int) ((downloadedBytes * 100) / contentLength);
                publishProgress(new Integer[]{progress});
            }
            // A complete file publishes 100 and returns without opening the stream, and
            // finishDownload then sees equal sizes.
            if (downloadedBytes == contentLength) {
                publishProgress(new Integer[]{100});
                return downloadInfo.getSongId();
            }

            //3. 分部分下载
            raf = new RandomAccessFile(downloadFile, "rwd");
            // Pre-sizes the file to the full length; the finally block trims it back to the bytes
            // actually written, so the next run reads the right resume offset from the file
            // length.
            raf.setLength(contentLength);
            raf.seek(downloadedBytes);

            connection.setConnectTimeout(50000);
            // Asks only for the bytes from the resume offset on, e.g. bytes=819200-.
            connection.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
            dis = connection.getInputStream();

            while (true) {
                int deltaBytes = dis.read(buffer);
                // Stops at end of stream or once cancel(true) has been called, for example by
                // DownloadPool switching songs.
                if (deltaBytes == -1 || isCancelled()) {
                    break;
                }
                raf.write(buffer, 0, deltaBytes);

                downloadedBytes += deltaBytes;
                pendingBytes += deltaBytes;
                // A 4096000-byte song gives about 10 reports instead of one for every 1024-byte
                // read.
                if (pendingBytes >= chunkSize) {
                    pendingBytes = 0;
                    int progress = (int) ((downloadedBytes * 100) / contentLength);
                    publishProgress(new Integer[]{progress});
                }
            }

            // 上报剩余未上报的进度
            if (pendingBytes != 0) {
                pendingBytes = 0;
                int progress = (int) ((downloadedBytes * 100) / contentLength);
                publishProgress(new Integer[]{progress});
            }
        } catch (Exception e) {
            SLog.e("RoomMusic_DownloadAsyncTask", "Music download error,song:%s, exception:%s, url:%s", downloadInfo.songName, e.toString(), downloadInfo.getUrl());
            cancelTask(downloadInfo.getSongId());
        } finally {
            try {
                if (raf != null) {
                    raf.setLength(downloadedBytes);
                    raf.close();
                }
                if (dis != null) {
                    dis.close();
                }
            } catch (IOException e) {
                SLog.e("RoomMusic_DownloadAsyncTask", "Close file error,song:%s,content:%s", downloadInfo.songName, e.getMessage());
                cancelTask(downloadInfo.getSongId());
                // Deleting the file makes the next request start again from zero bytes.
                MusicFileUtil.deleteFile(downloadInfo.getFilePath());
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return downloadInfo.getSongId();
    }

    /**
     * cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, and the pool parks
     * the info and drops this task if it is current.
     */
    public void cancelTask(long songId) {
        cancel(true);
        DownloadPool.getInstance().cancelByException(downloadInfo);
    }

    protected void finishDownload(Long songId) {

        // A loop that ended early leaves the counts unequal, so the info is not marked finished.
        if (contentLength == downloadedBytes) {
            downloadInfo.onFinished(downloadedBytes);
        }
        DownloadPool.getInstance().onSongDeleted(songId);
    }

    @Override
    protected void onCancelled() {
        DownloadPool.getInstance().onTaskCancelled(downloadInfo);
    }

    protected void reportProgress(Integer... values) {
        downloadInfo.updateProgress(values[0]);
    }

    public boolean isSameTask(DownloadInfo info) {
        // Matches by song id; false if either info is null.
        return info != null && downloadInfo != null && (downloadInfo.getSongId() == info.getSongId());
    }

    public boolean matchesContentId(long songId) {
        // Requires downloadInfo to be set first.
        return downloadInfo.getSongId() == songId;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
