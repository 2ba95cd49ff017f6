/*
 * Builds HTTP addresses for uploading and downloading media files (screenshots, smileys, audio)
 * from a local file path. Both public URL builders first hash the file with Md5.fileMd5. The
 * upload URL is scheme, host, port 80 and a per-type upload path. The download URL is the
 * operator's host, a per-type folder, three two-character folders cut from the hash, and the name
 * from getFileName. All lookups are static tables filled in static initializers and indexed by
 * MediaType.number().
 */
package com.im.http;

import android.util.SparseArray;

import com.dalremex.utils.BasicFileUtils;
import com.dalremex.utils.IMLog;
import com.dalremex.utils.Md5;

import java.io.File;

public class UploadImCommon {

    private static final String HTTP_PREFIX = "http://";
    /**
     * Takes the host, the media folder, six single hash characters printed as three two-character
     * folders, and then the file name, in the order getDownloadUrl passes them.
     */
    private static final String DOWNLOAD_URL_FMT = HTTP_PREFIX + "%s/%s_%c%c/%c%c/%c%c/%s";
    private static final int HTTP_PORT = 80;
    /**
     * Operator values are also indexes into MEDIA_SERVER: CTL selects its first host and CNC its
     * second.
     */
    public static final int CTL = 0; // 来源运营商：0:ISP_CTL 1:ISP_CNC
    public static final int CNC = 1;

    private static final String MOBILE_MEDIA_SERVER = "media-mobile.example";

    private static final String[] MEDIA_SERVER = new String[] { "media.example",
            "media-ctl.example", "media-cnc.example" };

    private static final SparseArray<String> OPERATORS = new SparseArray<String>();
    static {
        OPERATORS.put(CTL, ".dx");
        OPERATORS.put(CNC, ".wt");
    }

    private static final SparseArray<String> MEDIA_UPLOAD_PHP_PATHS = new SparseArray<String>();
    static {
        MEDIA_UPLOAD_PHP_PATHS.put(MediaType.SCREEN_SHOT.number(), "/user_upl.php");
        MEDIA_UPLOAD_PHP_PATHS.put(MediaType.SMILEY.number(), "/user_sml.php");
        MEDIA_UPLOAD_PHP_PATHS.put(MediaType.AUDIO.number(), "/user_snd.php");
    }
    private static final SparseArray<String> MEDIA_DOWNLOAD_PHP_PATHS = new SparseArray<String>();
    static {
        MEDIA_DOWNLOAD_PHP_PATHS.put(MediaType.SCREEN_SHOT.number(), "/upl");
        MEDIA_DOWNLOAD_PHP_PATHS.put(MediaType.SMILEY.number(), "/sml");
        MEDIA_DOWNLOAD_PHP_PATHS.put(MediaType.AUDIO.number(), "/snd");
    }

    private static final String[] SUB_FOLDER = { "upl", "sml", "snd" };

    /**
     * Each type's number is its key in the path tables and its index into SUB_FOLDER, so a new
     * type needs entries in both at that same number.
     */
    public enum MediaType {
        SCREEN_SHOT(0),
        SMILEY(1),
        AUDIO(2);

        private int mNumber;

        MediaType(int number) {
            mNumber = number;
        }

        public int number() {
            return mNumber;
        }
    }

    /**
     * need 1.getFileName 2.getUploadUrl
     * @param path,本地图片路径
     * @param mediaType,文件类型
     * @param enableInternalDns,否是启用内呢网dns解析
     * @return
     */
    public static String getUploadUrl(String path, MediaType mediaType, boolean enableInternalDns) {
        String fileNamePre = Md5.fileMd5(path);
        IMLog.info("UploadImCommon",
                "getUploadUrl: file path: %s,file md5 name:%s", path, fileNamePre);
        // The upload host is always chosen for CTL, and getHostAndPort picks the host from the
        // operator and the DNS flag alone.
        StringBuilder builder = new StringBuilder(getHostAndPort(fileNamePre, CTL, enableInternalDns));
        builder.append(MEDIA_UPLOAD_PHP_PATHS.get(mediaType.number()));
        return builder.toString();
    }

    private static String getHostAndPort(String md5FileName, int operator, boolean enableInternalDns) {
        StringBuilder builder = new StringBuilder();
        builder.append(HTTP_PREFIX);
        if (enableInternalDns) {
            builder.append(MEDIA_SERVER[operator]);
        } else {
            builder.append(MOBILE_MEDIA_SERVER);
        }
        builder.append(":");
        builder.append(HTTP_PORT);
        return builder.toString();
    }

    private static int getServerIndex(char charCode) {
        String sCode = String.valueOf(charCode);
        int code = Integer.valueOf(sCode, 16);
        return code % MEDIA_SERVER.length;
    }

    /**
     * 用于获取下载链接。
     * @param path,本地图片路径
     * @param mediaType，文件类型
     * @param operator,运营商
     * @param enableInternalDns,使用内网dns解析
     * @return
     */
    public static String getDownloadUrl(String path, MediaType mediaType, int operator, boolean enableInternalDns) {

        String fileNamePre = Md5.fileMd5(path);
        IMLog.info("UploadImCommon",
                "getDownloadUrl: file path: %s,file md5 name:%s", path, fileNamePre);
        char secondSubFolder = fileNamePre.charAt(28);
        char thirdSubFolder = fileNamePre.charAt(29);
        char fourthSubFolder = fileNamePre.charAt(26);
        char fivethSubFolder = fileNamePre.charAt(27);
        char sixthSubFolder = fileNamePre.charAt(24);
        char sevethSubFolder = fileNamePre.charAt(25);

        // Unlike the upload URL, no port is added, and operator indexes MEDIA_SERVER directly.
        return String.format(DOWNLOAD_URL_FMT, MEDIA_SERVER[operator], SUB_FOLDER[mediaType.number()],
                secondSubFolder, thirdSubFolder, fourthSubFolder, fivethSubFolder, sixthSubFolder,
                sevethSubFolder, getFileName(path, fileNamePre));
    }

    /**
     * The name is the size in bytes, a dash, the hash, then the extension from BasicFileUtils, so
     * a 2048-byte file yields 2048-<hash><ext>. File.length() returns 0 for a path that does not
     * exist, so a missing file still gets a name.
     */
    public static String getFileName(String path, String fileNamePre) {
        File file = new File(path);
        StringBuilder builder = new StringBuilder();
        builder.append(file.length());
        builder.append("-");
        builder.append(fileNamePre);
        builder.append(BasicFileUtils.getFileExt(path));
        return builder.toString();
    }

}
