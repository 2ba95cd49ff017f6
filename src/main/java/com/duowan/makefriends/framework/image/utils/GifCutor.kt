/*
 * Loads a GIF from a URI, center-cropped to 120 by 120, and blocks until it is ready, so it must
 * run off the main thread. It then re-encodes the GIF into a new file in external storage and
 * returns that file's path. It returns null when the load yields no GIF.
 */
package com.duowan.makefriends.framework.image.utils

import android.content.Context
import android.support.annotation.WorkerThread
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableResource
import com.bumptech.glide.request.RequestOptions
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.image.encoder.ReEncodingGifResourceEncoder
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.util.ExternalStorage

/**
 * Note: 对图片进行裁切，并保存到本地文件。
 */
object GifCutor {

    private val logger = SLoggerFactory.getLogger("GifCutor")

    @WorkerThread
    fun cutGif(context: Context, uri: String): String? {
        val cutSize = 120
        val gifResource = Images.with(context)
                .asGif()
                .setScaleType(ImageView.ScaleType.CENTER_CROP)
                .load(uri)
                .into(cutSize, cutSize)
        return if (gifResource != null) {
            // The text after the last dot becomes the file extension. For example, "x/y.gif" gives
            // "gif". A URI without a dot gives an empty extension.
            saveGifToFile(context, gifResource, uri.substringAfterLast(".", ""))
        } else {
            null
        }
    }

    @WorkerThread
    private fun saveGifToFile(context: Context, gifDrawable: GifDrawable, fileName: String): String {
        // The current time in milliseconds names the file, so each call writes a new file.
        val outputFile = ExternalStorage.getInstance().getFile(context, "${System.currentTimeMillis()}.$fileName")
        logger.info("testGif outputFile: %s", outputFile.absolutePath)
        // This size should match cutSize in cutGif, so the encoder crops to the same 120 by 120
        // that was loaded.
        val cutSize = 120
        val gifEncoder = ReEncodingGifResourceEncoder(context, Images.getBitmapPool(context))
        // The options carry a center-crop transform at 120 by 120 and set REENCODE_TRANSFORMATION
        // to true for the encoder.
        gifEncoder.encode(GifDrawableResource(gifDrawable), outputFile, RequestOptions.centerCropTransform()
                .override(cutSize, cutSize)
                .options
                .set(ReEncodingGifResourceEncoder.REENCODE_TRANSFORMATION, true)
        )

        return outputFile.absolutePath
    }
}
