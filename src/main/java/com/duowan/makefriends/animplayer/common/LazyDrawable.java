/*
 * Holds one drawable source and builds the Drawable only when it is asked for. The source is an
 * already-built drawable, a resource found by name, or an image file. Each setter clears the other
 * two fields, so at most one source is active at a time. getDrawable checks the sources in a fixed
 * order: the held drawable, then the resource id, then the file. When asked to cache, it stores
 * the result in the drawable field, and later calls then return that object straight from the
 * first branch.
 */
package com.duowan.makefriends.animplayer.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.Image;

import java.io.File;
import java.io.FileInputStream;

public class LazyDrawable {
    private Context context;
    private Integer resourceId;
    private Drawable drawable;
    private File file;


    public static LazyDrawable fromResource(Context context, String resourceName, String resourceType) {
        LazyDrawable lazyDrawable = new LazyDrawable(context);
        lazyDrawable.setResource(resourceName, resourceType);
        return lazyDrawable;
    }

    public static LazyDrawable fromDrawable(Context context, Drawable drawable) {
        LazyDrawable lazyDrawable = new LazyDrawable(context);
        lazyDrawable.setDrawable(drawable);
        return lazyDrawable;
    }

    public LazyDrawable(Context context) {
        this.context = context;
    }

    public void setResource(String resourceName, String resourceType) {
        drawable = null;
        file = null;
        // Resources.getIdentifier returns 0 when no resource matches the name, type and package.
        // That leaves resourceId at 0 rather than null, so getDrawable still takes the resource
        // branch and its exception handling.
        resourceId = context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
    }

    public void setDrawable(Drawable _drawable) {
        resourceId = null;
        file = null;
        drawable = _drawable;
    }

    public void setFile(File _file) {
        resourceId = null;
        drawable = null;
        file = _file;
    }

    public Drawable getDrawable(boolean cache) {
        Drawable result = null;
        if (drawable != null)
            return drawable;
        else if (resourceId != null) {
            try {
                // The call goes through the app's Image helper first. Resources.getDrawable is
                // used only when Image.getDrawable returns null.
                result = Image.getDrawable(resourceId);
                result = Image.getDrawable(resourceId);
                if (null == result) {
                    result = context.getResources().getDrawable(resourceId);
                }
            } catch (Exception e) {
                SLog.e("LazyDrawable", "->getDrawable" + e);
            }
            // Caching happens even when loading failed. A null result leaves the field null, so
            // the next call tries the resource again.
            if (cache)
                drawable = result;
            return result;
        } else if (file != null) {
            if (file.exists() && file.isFile()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    // decodeStream returns null for data it cannot decode. In that case the method
                    // falls through to the final return instead of building a BitmapDrawable.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        result = new BitmapDrawable(bitmap);
                        if (cache)
                            drawable = result;
                        return result;
                    }
                } catch (Exception e) {
                    SLog.e("LazyDrawable", "->getDrawable" + e);
                }
            }
        }
        // Execution gets here only when the first branch did not return, so the drawable field is
        // null. A missing file, a failed decode or no source at all therefore yields null.
        return drawable;
    }
}
