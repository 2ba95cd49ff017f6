/*
 * Holds a decoded bitmap and its optional nine-patch chunk, and turns them into a
 * NinePatchDrawable. When the chunk is missing, it builds one whose stretch ranges span the full
 * width and height.
 */
package com.duowan.makefriends.framework.image.ninepatch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.duowan.makefriends.common.NinePatchChunk;

public class ImageLoadingResult {
    public final Bitmap bitmap;
    public final NinePatchChunk chunk;

    /**
     * Protected, so instances come only from this package or from subclasses. Either final field
     * may be null.
     */
    protected ImageLoadingResult(Bitmap bitmap, NinePatchChunk chunk) {
        this.bitmap = bitmap;
        this.chunk = chunk;
    }

    /**
     * Returns null when there is no bitmap; without a chunk the whole bitmap stretches, with an
     * empty padding rect.
     */
    public NinePatchDrawable createDrawable(Resources res, String srcName) {
        return bitmap == null ? null :
            (chunk == null ? 
                new NinePatchDrawable(res, bitmap, NinePatchChunk.create(0, bitmap.getWidth(), 0, bitmap.getHeight()).toBytes(), new Rect(), srcName) : 
                new NinePatchDrawable(res, bitmap, chunk.toBytes(), chunk.padding, srcName)
            );
    }
}
