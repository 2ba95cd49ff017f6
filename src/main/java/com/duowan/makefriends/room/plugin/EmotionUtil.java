/*
 * Builds drawables for room emotions from PNG frames in each emotion's unzip folder. Every frame
 * path comes from getEmotionFilePath; loadBitmap and loadScaledBitmap fetch a bitmap synchronously
 * through the Images loader, and createDrawable, createFrameDrawable and createCombinedDrawable
 * wrap, animate or merge those bitmaps. Apart from getEmotionFilePath, getFrameDuration and
 * getOverlapOffset, the methods are static synchronized, so concurrent calls run one at a time on
 * the class lock and wait until each image is loaded.
 */
package com.duowan.makefriends.room.plugin;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.singroom.emotion.helper.EmotionFileHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import nativemap.java.Types;

public class EmotionUtil {

    public static synchronized Drawable createDrawable(Types.SRoomEmotionConfig emotion) throws ExecutionException, InterruptedException {
        Drawable result;
        // The range is inclusive: start 3 and end 10 give 8 frames; a single frame means a static
        // icon.
        int frameCount = (int)(emotion.animationIndexEnd - emotion.animationIndexStart + 1);
        if(frameCount > 1){
            //动画
            AnimationDrawable anim = new AnimationDrawable();
            result = anim;
            // Each frame gets an equal share of animationDuration by integer division, e.g. 1000
            // over 8 frames gives 125 each; any frame that fails to load makes the whole result
            // null rather than a partial animation.
            for(int i = (int)emotion.animationIndexStart; i <= emotion.animationIndexEnd; i++){
                Drawable frame = createFrameDrawable(emotion, i);
                if(frame == null){
                    return null;
                }
                anim.addFrame(frame, (int)(emotion.animationDuration / frameCount));
            }
            // The animation repeats instead of stopping after one pass.
            anim.setOneShot(false);
        }else{
            //静态图
            result = createFrameDrawable(emotion, (int)emotion.iconImageIndex);
        }

        return result;
    }

    public static synchronized Drawable createFrameDrawable(Types.SRoomEmotionConfig emotion, int frameIndex) throws ExecutionException, InterruptedException {
        BitmapDrawable drawable = null;

        Bitmap frame = loadScaledBitmap(emotion, frameIndex);
        if(frame != null){
            drawable = new BitmapDrawable(frame);
        }

        return drawable;
    }

    public static synchronized Drawable createCombinedDrawable(Types.SRoomEmotionConfig emotion, List<Long> indexes) throws ExecutionException, InterruptedException {
        Drawable result = null;

        // Only exactly three indexes are merged; any other count returns null.
        if(indexes.size() != 3){
            return result;
        }

        Bitmap[] frames = new Bitmap[indexes.size()];
        for(int i = 0; i < indexes.size(); i++){
            // Unscaled bitmaps are used here, unlike createDrawable; a missing frame returns null.
            frames[i] = loadBitmap(emotion, indexes.get(i).intValue());
            if(frames[i] == null){
                return result;
            }
        }

        //合拼
        Bitmap newBitmap = Bitmap.createBitmap(frames[0].getWidth(),frames[0].getHeight(),frames[0].getConfig());
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        // The first and third frames sit 26 pixels left and right of the middle one on a canvas
        // the size of the first frame, so their outer edges are cut off.
        canvas.drawBitmap(frames[0], -26, 0 , paint);
        canvas.drawBitmap(frames[1], 0, 0 , paint);
        canvas.drawBitmap(frames[2], 26, 0 , paint);
        canvas.save();
        canvas.restore();

        result = new BitmapDrawable(newBitmap);

        return result;
    }

    public static synchronized Bitmap loadBitmap(Types.SRoomEmotionConfig config, int icon) throws ExecutionException, InterruptedException {

        String url = getEmotionFilePath(config, icon);
        Bitmap frame = Images.with(MakeFriendsApplication.getContext()).asBitmap().load(url).getBitmap();

        return frame;
    }

    public static synchronized Bitmap loadScaledBitmap(Types.SRoomEmotionConfig config, int icon) throws ExecutionException, InterruptedException {

        String url = getEmotionFilePath(config, icon);
        // Requests the bitmap at a 500 by 500 target size; the cast expects the loader to return a
        // Bitmap for this call.
        Bitmap frame = (Bitmap) Images.with(MakeFriendsApplication.getContext()).asBitmap().load(url).into(500, 500);


        return frame;
    }

    public static String getEmotionFilePath(Types.SRoomEmotionConfig config, int icon){

        return "file://" + EmotionFileHelper.getUnzipFolderByName(config.enname + "_" + config.emotionId) + File.separator + config.enname + "_" + config.emotionId + "_" + icon + ".png";
    }

    public static int getFrameDuration(Types.SRoomEmotionConfig config){
        int duration;

        int frameCount = (int)(config.animationIndexEnd - config.animationIndexStart + 1);

        if(frameCount > 0){
            // Splits the duration evenly over the inclusive frame count, e.g. 900 over 3 frames
            // gives 300; a zero or negative count, where end lies before start, falls back to the
            // whole duration.
            duration = (int)(config.animationDuration / frameCount * 1.0f);
        }else{
            duration = (int)config.animationDuration;
        }

        return duration;
    }

    public static int getOverlapOffset(int baseIconRid){
        Resources resources = MakeFriendsApplication.instance().getResources();
        float width = resources.getDimension(baseIconRid);
        float percent = 0.25f;
        // Half of a quarter of the dimension, rounded: a width of 48 gives 6.
        return Math.round(width * percent / 2);
    }
}
