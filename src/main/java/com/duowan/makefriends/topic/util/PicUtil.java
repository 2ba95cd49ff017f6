/*
 * Helpers for taking and saving photos. buildCaptureIntent asks a camera app to write into a new
 * temp JPEG in the cache directory, and getTempPicPath later returns that path. compressAndSave
 * scales a bitmap to 600x600 and writes it, with reduced quality, to another temp file. Both go
 * through createTempImageFile, which overwrites the shared static tempPicPath, so calling
 * compressAndSave after buildCaptureIntent changes what getTempPicPath returns.
 */
package com.duowan.makefriends.topic.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.BasicFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PicUtil {

	private static final String TAG = "PicUtil";
	/**
	 * Holds the path of the last temp file created; until one is made it is only a bare file name.
	 */
	private static String tempPicPath = "picture_taker_temp.jpg";
	
	public static Intent buildCaptureIntent() {
		Intent photograph = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// If the file cannot be created, the intent is still returned, but with no output
			// location.
			photograph.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createTempImageFile()));
		} catch (IOException e) {
			SLog.e(TAG, "->getPictureIntent " + e);
		}
		return photograph;
	}

	private static File createTempImageFile() throws IOException {
		// The timestamp only prefixes the name; createTempFile adds a unique suffix, so two calls
		// in the same second do not collide.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		String dir = BasicFileUtils.cacheDir;
		File imagedir = new File(dir);
		if (!imagedir.exists()) {
			imagedir.mkdirs();
		}
		File image = File.createTempFile(imageFileName, ".jpg", imagedir);
		tempPicPath = image.getAbsolutePath();
		return image;
	}

	public static String getTempPicPath(){
		if(!TextUtils.isEmpty(tempPicPath)) {
			return tempPicPath;
		} else {
			return null;
		}
	}
	
	public static String compressAndSave(Bitmap image) {
		String path = "";
		if (null != image) {
			// 缩放图片的尺寸
			Bitmap result = scaleBitmap(image, 600, 600);
			Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
			File file = null;

			OutputStream outputStream = null;
			ByteArrayOutputStream out = null;
			try {
				file = createTempImageFile();
				outputStream = new FileOutputStream(file);
				out = new ByteArrayOutputStream();
				result.compress(compressFormat, 100, out);
				// Quality drops in steps of 10 while the output is over 100 KB and quality is at
				// least 80: 100, 90, 80, then 70. After that the data is written whatever its
				// size.
				int options = 100;
				while (true) {
					if (out.toByteArray().length / 1024 > 100 && options >= 80) {
						out.reset();
						// 质量压缩方法，100压缩比表示不会压缩，写到out中
						options = options - 10;
						result.compress(compressFormat, options, out);
					} else {
						break;
					}
				}
				outputStream.write(out.toByteArray());
				// path stays an empty string on null input or an IO error, so callers get "" and
				// never null.
				path = file.getAbsolutePath();

			} catch (IOException e) {
				SLog.debug(TAG, "genLocalPicUrl " + e.fillInStackTrace());
			}finally{
				try {
					if (outputStream != null) {
						outputStream.close();
					}
					if(out != null) {
						out.close();
					}
				} catch (IOException e) {
					SLog.e(TAG, "->getPictureIntent " + e);
				}
				// createBitmap can hand back the source bitmap itself, so only a separate scaled
				// copy is recycled and the caller's bitmap stays usable.
				if (result != image && !result.isRecycled()) {
					result.recycle();
				}
			}
		}
		return path;
	}
	
	public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
		int originalWidth = src.getWidth();
		int originalHeight = src.getHeight();
		
		float desWidth = width;
		float desHeight = height;
		
		Matrix matrix = new Matrix();
		
		// Each axis is scaled on its own: a 1200x800 source gives 0.5 and 0.75, and both end at
		// 600.
		float scaleWidth = desWidth / (float) originalWidth;
		float scaleHeight = desHeight / (float) originalHeight;
		
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(src, 0, 0, originalWidth, originalHeight, matrix, true);
	}
}
