/*
 * Turns a decoded image into a circular one for Universal Image Loader. The centred square of the
 * source is scaled onto a square canvas whose side is the source's longer edge, and pixels outside
 * the inscribed circle stay transparent. On an exception or an OutOfMemoryError it logs the error
 * and returns the input, so the load still shows an image.
 */
package com.duowan.makefriends.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.log.MLog;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class CircleBitmapProcessor implements BitmapProcessor {
    @Override
    public Bitmap process(Bitmap bitmap) {
        try {
            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();
            int cropLength = Math.min(sourceWidth, sourceHeight);
            int desLength = Math.max(sourceWidth, sourceHeight);
            // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay
            // transparent.
            Bitmap output = Bitmap.createBitmap(desLength, desLength, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            // The centred square has side cropLength; for a 200x100 source it spans x from 50 to
            // 150 and y from 0 to 100.
            final Rect sourceRect = new Rect((sourceWidth - cropLength) / 2, (sourceHeight - cropLength) / 2, (sourceWidth + cropLength) / 2, (sourceHeight + cropLength) / 2);
            // Scales the centred square crop so it fills the square; for 200x100 the target is
            // 200x200.
            final Rect desRect = new Rect(0, 0, desLength, desLength);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            canvas.drawCircle(desLength / 2, desLength / 2, desLength / 2, paint);
            // SRC_IN keeps the bitmap's pixels only where the grey circle was drawn, so the
            // circle's own colour never shows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, sourceRect, desRect, paint);
            // The input is recycled once it has been drawn, so callers must use only the returned
            // bitmap.
            bitmap.recycle();
            return output;
        } catch (Exception e) {
            Log.e("CircleBitmapProcessor", "process error", e);
        } catch (OutOfMemoryError oom) {
            MLog.error("CircleBitmapProcessor", oom.getMessage());
            // Asks for garbage collection after memory runs out, then falls through and returns
            // the original bitmap.
            MakeFriendsApplication.causeGC();
        }
        return bitmap;
    }
}
