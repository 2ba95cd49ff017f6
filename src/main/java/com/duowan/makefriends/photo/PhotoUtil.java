/*
 * Static helpers for showing and saving images. showPhoto and showMultiPhoto start viewer screens.
 * saveBitmapToGallery inserts a bitmap into the device media store, resolves the stored row to a
 * file path, renames that file with a timestamp and asks the media scanner to index it.
 * drawOnBlackBackground copies a bitmap into a new one with a chosen pixel configuration.
 */
package com.duowan.makefriends.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import com.duowan.makefriends.common.web.WebActivity;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.FP;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoUtil {
    public static void showPhoto(Context context, boolean canSave, String photo) {
        if (FP.empty(photo)) {
            SLog.error("PhotoUtil", "image empty ");
            return;
        }
        // Paths ending in .gif open in the web page screen; everything else goes to the
        // single-image viewer with the save flag and the path as extras.
        if (photo.endsWith(".gif")) {
            WebActivity.openUrl(context, photo);
        }
        else {
            Intent intent = new Intent(context, PhotoViewerActivity.class);
            intent.putExtra("canSave", canSave);
            intent.putExtra("com.duowan.mobile.KEY_IMAGES", photo);
            context.startActivity(intent);
        }
    }

    public static void showMultiPhoto(Context context, ArrayList<String> photoList, int pos) {
        Intent intent = new Intent(context, MultiPhotoViewerActivity.class);
        // The list and start index travel through static fields of the viewer rather than the
        // intent, so they must be set before startActivity and are shared by every instance.
        MultiPhotoViewerActivity.photoList = photoList;
        MultiPhotoViewerActivity.position = pos;
        context.startActivity(intent);
    }

    /**
     * 将图片保存到系统相册，并返回重命名后的文件路径
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap, String bitmapName) {
        String url = "";
        try {
            // insertImage returns the new row's content URI as a string; a thrown exception is
            // logged and leaves url empty, which makes the method return null.
            url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    bitmapName, "yy_plugin");
        } catch (Exception e) {
            SLog.debug("Media", "insertImage image error, " + e.getMessage());
        }

        String filePath = null;
        if(FP.empty(url)) {
            SLog.debug("Orange", "saveBitmap with empty url");
        }else{
            filePath = getFilePathFromUri(context, url);
            if(filePath == null) {
                SLog.debug("PhotoUtil", "getFilePath(context, url) = null ");
            }else{
                File file = new File(filePath);

                // The quoted parts are literal, so the new name is yy_, an eight-digit date, an
                // underscore, a six-digit time and .jpg, in the same folder as the original.
                SimpleDateFormat sdf = new SimpleDateFormat("'yy'_yyyyMMdd_HHmmss.'jpg'");
                String newFilePath = file.getParent() + File.separator + sdf.format(new Date());
                File newFile = new File(newFilePath);
                boolean ret = file.renameTo(newFile);
                if(ret) {
                    Intent intent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(newFile));
                    SLog.debug("Orange", "new file url = " + Uri.fromFile(newFile).toString());
                    context.sendBroadcast(intent);
                }
                // The scanner broadcast is sent and the renamed path returned only when the rename
                // succeeded; otherwise the result is null.
                return ret ? newFilePath : null;
            }
        }

        return filePath;
    }

    private static String getFilePathFromUri(Context context, String uriStr) {
        Cursor cursor =context.getContentResolver().query(Uri.parse(uriStr), null, null, null, null);
        String filePath = null;
        // A path is read only when the query yields exactly one row; zero or several rows give
        // null.
        if (1 == cursor.getCount() && cursor.moveToFirst()) {
            int columnIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            filePath = cursor.getString(columnIdx);
        }
        cursor.close();
        return filePath;
    }

    // 将图片绘制到指定配置的新位图上
    public static Bitmap drawOnBlackBackground(Bitmap src, Bitmap.Config config) {
        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawBitmap(src, 0f, 0f, paint);
        return dst;
    }
}
