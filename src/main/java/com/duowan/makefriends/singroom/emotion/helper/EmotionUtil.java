/*
 * Builds Drawables for room emotions from PNG frames already extracted into each emotion's unzip
 * folder. Frame N of an emotion is read from enname_emotionId/enname_emotionId_N.png and loaded as
 * a Bitmap through Images. getAnimationDrawable chains frames into a looping AnimationDrawable,
 * getFrameDrawable wraps a single frame, and getCombinedDrawable overlays three frames. These four
 * methods are synchronized on the class, so only one runs at a time.
 */
package com.duowan.makefriends.singroom.emotion.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.singroom.emotion.pojo.RoomEmotionConfig;

import java.io.File;
import java.util.List;

public class EmotionUtil {

    public static synchronized Drawable getAnimationDrawable(RoomEmotionConfig emotionDisplayConfig) {
        Drawable drawable;
        // The frame range is inclusive. With start 0, end 9 and duration 1000, count is 10 and
        // each frame lasts 100 ms.
        int count = (int)(emotionDisplayConfig.animationIndexEnd - emotionDisplayConfig.animationIndexStart + 1);
        // An empty or reversed range falls back to the single icon frame.
        if (count <= 0) {
            return getFrameDrawable(emotionDisplayConfig, (int) emotionDisplayConfig.iconImageIndex);
        }
        AnimationDrawable animationDrawable = new AnimationDrawable();
        drawable = animationDrawable;
        //缺少任意一帧则不播放动画
        for (int i = (int) emotionDisplayConfig.animationIndexStart; i <= emotionDisplayConfig.animationIndexEnd; i++) {
            Drawable frame = getFrameDrawable(emotionDisplayConfig, i);
            if (frame == null) {
                drawable = null;
                break;
            }
            // This is integer division, so duration 1000 over 3 frames gives 333 ms each.
            animationDrawable.addFrame(frame, (int) (emotionDisplayConfig.animationDuration / count));
        }
        if (drawable != null) {
            animationDrawable.setOneShot(false);
        }
        return drawable;
    }

    public static synchronized Drawable getFrameDrawable(RoomEmotionConfig emotionDisplayConfig, int frameIndex) {
        Bitmap newBitmap = getBitmap(emotionDisplayConfig, frameIndex);
        if (newBitmap == null) {
            return null;
        }
        return new BitmapDrawable(newBitmap);
    }

    public static synchronized Drawable getCombinedDrawable(RoomEmotionConfig emotionDisplayConfig, List<Integer> iconList) {
        int count = iconList.size();
        // Exactly three ids are required; any other count returns null.
        if (count != 3) {
            return null;
        }
        Bitmap[] bitmaps = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            bitmaps[i] = getBitmap(emotionDisplayConfig, iconList.get(i));
            if (bitmaps[i] == null) {
                return null;
            }
        }
        // The canvas takes its size and config from the first bitmap.
        Bitmap bmpOverlay =
                Bitmap.createBitmap(bitmaps[0].getWidth(), bitmaps[0].getHeight(), bitmaps[0].getConfig());
        Canvas canvas = new Canvas(bmpOverlay);
        Paint paint = new Paint();
        // The outer frames are shifted 26 px left and right and clipped at the edges; later draws
        // cover earlier ones where they overlap.
        canvas.drawBitmap(bitmaps[0], -26, 0, paint);
        canvas.drawBitmap(bitmaps[1], 0, 0, paint);
        canvas.drawBitmap(bitmaps[2], 26, 0, paint);
        canvas.save();
        canvas.restore();
        return new BitmapDrawable(bmpOverlay);
    }

    public static synchronized Bitmap getBitmap(RoomEmotionConfig emotionDisplayConfig, int number) {
        String url = getEmotionImageUrl(emotionDisplayConfig, number);
        return Images.with(AppContext.getApplicationContext()).asBitmap()
                .load(url).getBitmap();
    }

    public static String getEmotionImageUrl(RoomEmotionConfig emotionDisplayConfig, int number) {
        return ("file://"
                + EmotionFileHelper.getUnzipFolderByName(emotionDisplayConfig.enname + "_" + emotionDisplayConfig.emotionId)
                + File.separator
                + emotionDisplayConfig.enname +
                "_" + emotionDisplayConfig.emotionId +
                "_" + number + ".png").toString();
    }

    public static int getFrameDuration(RoomEmotionConfig emotionDisplayConfig) {
        int count = (int)(emotionDisplayConfig.animationIndexEnd - emotionDisplayConfig.animationIndexStart + 1);
        // The 1.0f factor is applied after the long division, so the fraction is already lost:
        // 1000 over 3 frames gives 333.
        return count > 0 ? (int) (emotionDisplayConfig.animationDuration / count * 1.0f) : (int) emotionDisplayConfig.animationDuration;
    }
}
