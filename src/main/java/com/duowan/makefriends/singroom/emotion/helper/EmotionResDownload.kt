/*
 * Downloads and unpacks the zipped image frames for room emotions. downloadEmotionAsync lets only
 * one batch run at a time and hands the work to TaskScheduler.a. For each emotion,
 * downloadEmotionResources keeps a cached zip only if its entry count matches imageCount;
 * otherwise it downloads the zip again and clears the unzip folder. It then extracts the zip
 * whenever the unzip folder fails validation. Folder and frame names are built from enname and
 * emotionId.
 */
package com.duowan.makefriends.singroom.emotion.helper

import android.net.Uri
import android.text.TextUtils
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.util.StringUtils
import com.duowan.makefriends.singroom.emotion.pojo.RoomEmotionConfig
import com.zallanex.taskscheduler.TaskScheduler
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.util.zip.ZipException
import java.util.zip.ZipFile

class EmotionResDownload {

    @Volatile
    private var downloading = false

    fun downloadEmotionAsync(sRoomEmotionConfigs: List<RoomEmotionConfig>) {
        // The check and the set share one synchronized block, so two callers cannot both see false
        // and start two batches. A call made while a batch is running returns at once, and its
        // list is dropped rather than queued.
        synchronized(this) {
            if (downloading) {
                return
            }
            downloading = true
        }

        TaskScheduler.a(Runnable {
            // The copy is taken when the runnable runs, not when it is queued, so it reflects the
            // caller's list at that moment.
            val list = ArrayList<RoomEmotionConfig>(sRoomEmotionConfigs.size)
            list.addAll(sRoomEmotionConfigs)
            downloadEmotionResources(list)
            // Cleared only after every emotion has been processed, which lets the next call start
            // a new batch.
            downloading = false
            SLog.info(TAG, "downloadEmotionAsync suc")
        })
    }


    private fun downloadEmotionResources(list: List<RoomEmotionConfig>) {
        if (!list.isNotEmpty()) {
            return
        }

        for (emotion in list) {
            // Emotions whose type is 32 have no zip handled here and are skipped.
            if (isStaticEmotion(emotion)) {
                SLog.info(TAG, "downloadEmotionResources emotion.type == ERoomEmotionTypeStatic")
                continue
            }
            val zipUrl = emotion.resourceUrl
            // For example, "a/b/smile.zip" yields "smile.zip". An empty name means the URL gives
            // nothing to save the zip under, so the emotion is skipped.
            val zipUrlFileName = extractFileName(zipUrl)
            if (TextUtils.isEmpty(zipUrlFileName)) {
                SLog.info(TAG, "emotion zip fileName is null")
                continue
            }
            // Both paths start empty, so if EmotionFileHelper throws, the empty-path check below
            // skips this emotion instead of using a partial path.
            var zipFlodePath = ""
            var unzipFlodePath = ""
            try {
                zipFlodePath = EmotionFileHelper.getZipFolder() + File.separator + zipUrlFileName
                // For example, enname "smile" and emotionId 7 give the folder "smile_7". The
                // trailing separator lets isUnzipValid append frame file names directly.
                val unzipFlodeName = emotion.enname + "_" + emotion.emotionId
                unzipFlodePath = EmotionFileHelper.getUnzipFolderByName(unzipFlodeName) + File.separator
            } catch (e: Exception) {
                SLog.error(TAG, "get folder error", e)
            }
            if (StringUtils.isEmpty(zipFlodePath) || StringUtils.isEmpty(unzipFlodePath)) {
                continue
            }
            val zipFile = File(zipFlodePath)
            var isZipFileValid = zipFile.exists()
            if (isZipFileValid) {
                // A cached zip is reused only if it opens and has exactly imageCount entries. For
                // example, a 12-image emotion whose zip has 11 entries gets that zip deleted and
                // downloaded again.
                isZipFileValid = isZipValid(zipFile, emotion.imageCount.toInt())
                if (!isZipFileValid) {
                    try {
                        SLog.info(TAG, "start unzip. emotion:id=" + emotion.emotionId + ", name=" + emotion.enname + ", isZipFileValid=false, try delete zip")
                        zipFile.delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            // After a new download, the old unzip folder is passed to
            // EmotionFileHelper.deleteFile, so the new zip is extracted into it below.
            if (!isZipFileValid) {
                downloadZip(zipFlodePath, emotion)

                val file = File(unzipFlodePath)
                EmotionFileHelper.deleteFile(file)
            }

            // Extraction needs a zip on disk. A failed download deletes its partial file, so that
            // emotion is not unzipped this round. isUnzipValid also deletes the contents of a bad
            // folder before extraction.
            if (!isUnzipValid(unzipFlodePath, emotion) && File(zipFlodePath).exists()) {
                SLog.debug(TAG, "start unzip. emotion:id %d, name %s", emotion.emotionId, emotion.enname)
                EmotionFileHelper.unzip(zipFlodePath, unzipFlodePath)
                // This second check deletes the extracted files again if they still don't match
                // imageCount, the icon or the frames.
                isUnzipValid(unzipFlodePath, emotion)
            }
        }
    }

    private fun isStaticEmotion(emotion: RoomEmotionConfig): Boolean {
        return emotion.type == 32
    }

    /**
     * 通过url, 提取出文件名
     */
    private fun extractFileName(fileUrl: String): String {
        // Uri.decode runs first, so "a/b/my%20face.zip" yields "my face.zip". A URL ending in '/'
        // returns "", and so does one without any '/', because lastIndexOf gives -1 and the index
        // becomes 0.
        val fileName = Uri.decode(fileUrl)
        var targetName: String
        if (!fileName.endsWith("/")) {
            val girdleNameIndex = fileName.lastIndexOf('/') + 1
            if (girdleNameIndex > 0) {
                targetName = fileName.substring(girdleNameIndex)
                return targetName
            }
        }
        targetName = ""
        return targetName
    }

    /**
     * 判断ZIP文件是否有效
     *
     * @param file
     *            zip文件
     * @param total
     *            zip的entry个数
     * @return 该zip是否有效
     */
    private fun isZipValid(file: File, total: Int): Boolean {
        var zipFile: ZipFile? = null
        try {
            // Any failure to open the zip, such as a truncated or corrupt file, falls through to
            // false. The ZipFile is closed in finally whatever the result.
            zipFile = ZipFile(file)
            val entries = zipFile.size()
            if (entries == total) {
                return true
            }
        } catch (e: ZipException) {
        } catch (e: Exception) {
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close()
                }
            } catch (e: IOException) {
            }

        }
        return false
    }

    /**
     * Returns true only for a directory whose file count equals imageCount and which holds the
     * icon and the numbered frames "enname_emotionId_i.png". On any mismatch it deletes those
     * files and the directory. A plain file at the path is deleted. A missing path, or a null
     * listFiles result, returns false without deleting anything.
     */
    private fun isUnzipValid(unZipPath: String, emotion: RoomEmotionConfig): Boolean {
        var rsp = false
        SLog.debug(TAG, "unZipPath=" + unZipPath)
        val unzipFile = File(unZipPath)
        if (unzipFile.exists()) {
            if (unzipFile.isDirectory) {
                val files = unzipFile.listFiles()
                if (files != null) {
                    var removeFile = false
                    // 判断totalImageCount对不对, 解压出来的文件数是否等于totalImageCount
                    if (files.size == emotion.imageCount.toInt()) {
                        // 判断iconFile存不存在, 这里假设名字写对了
                        val iconFile = unZipPath + emotion.enname + "_" + emotion.emotionId + "_" +
                                emotion.iconImageIndex + ".png"
                        // The icon name uses iconImageIndex, so with enname "smile", emotionId 7
                        // and index 3 the code looks for "smile_7_3.png".
                        if (File(iconFile).exists()) {
                            // 判断indexFile存不存在, 这里假设名字写对了
                            for (i in 0 until emotion.imageCount.toInt() - 1) {
                                val indexFile = unZipPath + emotion.enname + "_" +
                                        emotion.emotionId + "_" + i + ".png"
                                if (!File(indexFile).exists()) {
                                    SLog.debug(TAG, "indexFile=" + i + " not exist. emotion:id=" + emotion.emotionId + ", name=" + emotion.enname)
                                    removeFile = true
                                    break
                                }
                            }
                        } else {
                            SLog.debug(TAG, "iconFile not exist. emotion:id=" + emotion.emotionId + ", name=" + emotion.enname)
                            removeFile = true
                        }
                    } else {
                        removeFile = true
                        SLog.debug(TAG, "totalImageCount is wrong. emotion:id=" + emotion.emotionId + ", name=" + emotion.enname + ", unzips.length=" + files.size + ", total=" + emotion.imageCount)
                    }

                    if (removeFile) {
                        SLog.debug(TAG, "remove emotion:id=" + emotion.emotionId + ", name=" + emotion.enname)
                        for (item in files) {
                            item.delete()
                        }
                        unzipFile.delete()
                    } else {
                        rsp = true
                    }
                }
            } else {
                SLog.debug(TAG, "unzip is not Directory. emotion:id=" + emotion.emotionId + ", name=" + emotion.enname)
                SLog.debug(TAG, "remove emotion:id=" + emotion.emotionId + ", name=" + emotion.enname)
                unzipFile.delete()
            }
        }
        return rsp
    }

    /**
     * The first connection is opened only to log the content length. The bytes are then read
     * through url.openStream and copied in 1024-byte chunks to zipFlodePath, overwriting any file
     * already there. On any exception the partial file is deleted and false is returned. Both
     * streams are closed in finally.
     */
    private fun downloadZip(zipFlodePath: String, emotion: RoomEmotionConfig): Boolean {
        var `is`: InputStream? = null
        var os: OutputStream? = null
        val rsp = true
        try {

            SLog.debug(TAG, "start download emotion zip. emotion:id=" + emotion.emotionId + ", name=" + emotion.enname)

            val url = URL(emotion.resourceUrl)
            val connection = url.openConnection()
            connection.connect()
            // 获取文件大小
            SLog.debug(TAG, "emotion file length:" + connection.contentLength + ". emotion:id=" + emotion.emotionId + ", name=" + emotion.enname)
            // 输入流
            `is` = BufferedInputStream(url.openStream())
            // 输出流到缓存文件
            os = FileOutputStream(zipFlodePath)

            // 开始读取
            val bytes = ByteArray(1024)
            var len = -1
            var total: Long = 0
            len = `is`.read(bytes)
            // read returns -1 only at the end of the stream, so a read that returns 0 bytes does
            // not stop the copy.
            while (len != -1) {
                total += len.toLong()
                os.write(bytes, 0, len)
                len = `is`.read(bytes)
            }
            os.flush()
            SLog.debug(TAG, "end download emotion zip. emotion:id=" + emotion.emotionId + ", name=" + emotion.enname)

        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val file = File(zipFlodePath)
                if (file.exists()) {
                    file.delete()
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }

            return false
        } finally {
            try {
                if (`is` != null) {
                    `is`.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                if (os != null) {
                    os.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        return rsp
    }

    companion object {

        private const val TAG = "EmotionResDownload"
    }

}
