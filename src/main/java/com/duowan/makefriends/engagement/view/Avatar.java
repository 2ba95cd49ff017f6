/*
 * Draws a circular avatar: a bitmap clipped to a circle and, in mode 1, a ring made of a
 * background circle plus two opposite coloured arcs. The bitmap comes from a URL loaded through
 * Images from a scheduled block. A default decoded from a resource is shown when no image is set,
 * when loading fails or when the URL is empty. The attached flag, kept by the window attach
 * callbacks, gates both the scheduled load and the load listener. A scheduled block drops the
 * bitmaps once the view has stayed detached.
 */
package com.duowan.makefriends.engagement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.duowan.makefriends.framework.image.IImageListener;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.vl.VLBlock;
import com.duowan.makefriends.vl.VLScheduler;
import com.duowan.xunhuan.R;

import java.lang.ref.WeakReference;

public class Avatar extends View {

    private Paint paint;
    private Bitmap bitmap;
    /**
     * Start angle, in degrees, of the first ring arc; the second starts 180 degrees further back,
     * and setRingHighlight switches between -135 and -45.
     */
    private int arcStart = -135;
    /**
     * Signed sweep of each arc, set to ringOffset - 180; with the default ringOffset of 20 it is
     * -160, so each arc covers 160 degrees and the ring has two 20-degree gaps.
     */
    private int arcSweep;
    /**
     * Ring stroke width; onDraw sets it to 0 when mode is not 1, so the image then fills the whole
     * circle.
     */
    private float borderWidth;
    private int ringColor;
    private int ringBackgroundColor;
    /**
     * 0 : 只显示头像<br>
     * 1 : 显示头像和状态值<br>
     */
    private int mode;
    private Bitmap defaultBitmap;
    private int defaultResId;
    private int ringOffset;
    private long uid;

    public Avatar(Context context) {
        this(context, null);
    }

    public Avatar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Attributes are read by index into the Avatar styleable: 0 resource, 1 ring colour, 2
            // ring background, 3 border width, 4 ring offset, 5 mode; without attrs the fields
            // keep their Java defaults, so ringOffset is 0 and arcSweep is -180.
            TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.Avatar);
            ringColor = arrays.getColor(1, Color.GRAY);
            ringBackgroundColor = arrays.getColor(2, Color.WHITE);
            borderWidth = arrays.getDimension(3, 7);
            mode = arrays.getInt(5, 0);
            defaultResId = arrays.getResourceId(0, 0);
            ringOffset = arrays.getInteger(4, 20);
            arrays.recycle();
        }
        paint = new Paint();
        arcSweep = ringOffset - 180;
        defaultBitmap = BitmapFactory.decodeResource(getResources(), defaultResId == 0 ? R.drawable.engagement_default_portrait : defaultResId);
        // Switches to a software layer from a posted runnable, so the circular clipPath in onDraw
        // is drawn without the hardware pipeline.
        post(new Runnable() {
            @Override
            public void run() {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre and radius come from the width alone, so the drawing fills the top-left
        // width-by-width square.
        int rawMid = getWidth() / 2;
        if (mode == 1) {
            // Radius of the stroke's centre line, inset by half the stroke so the ring stays
            // inside the view: width 100 and border 7 give rawMid 50 and num (int) 46.5 = 46.
            int num = (int) (rawMid - borderWidth / 2f);
            paint.setColor(ringBackgroundColor);
            paint.setStyle(Paint.Style.STROKE);     //描边
            paint.setStrokeWidth(borderWidth);      //笔宽
            paint.setAntiAlias(true);
            canvas.drawCircle(rawMid, rawMid, num, paint);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(ringColor);
            arcRect.set(rawMid - num, rawMid - num, rawMid + num, rawMid + num);
            paint.setStyle(Paint.Style.STROKE);
            // The arcs lie half a turn apart; with arcStart -135 and sweep -160 they cover 65..225
            // and 245..45 degrees (mod 360), leaving gaps at 45..65 and 225..245 where the
            // background circle shows.
            canvas.drawArc(arcRect, arcStart, arcSweep, false, paint);
            canvas.drawArc(arcRect, arcStart - 180, arcSweep, false, paint);
        } else {
            borderWidth = 0;
        }

        canvas.save();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        clipPath.rewind();
        // The clip radius is reduced by the border so the image sits inside the ring; in mode 0
        // there is no inset.
        clipPath.addCircle(rawMid, rawMid, rawMid - borderWidth, Path.Direction.CW);
        canvas.clipPath(clipPath);
        if (bitmap == null) {
            bitmap = defaultBitmap;
        }
        // The whole source is scaled into the inset square, so a non-square bitmap is stretched,
        // not cropped.
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect.set(borderWidth, borderWidth, (rawMid * 2) - borderWidth, (rawMid * 2) - borderWidth);
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    private RectF arcRect = new RectF();
    private Rect srcRect = new Rect();
    private RectF dstRect = new RectF();
    private Path clipPath = new Path();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Decodes the default again on each attach, since the detach block may have dropped it;
        // this also replaces any bitmap given to setDefaultAvatar.
        defaultBitmap = BitmapFactory.decodeResource(getResources(), defaultResId == 0 ? R.drawable.engagement_default_portrait : defaultResId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Frees the bitmaps later rather than at once; the block rechecks attached, so a view
        // reattached before it runs keeps its images.
        VLScheduler.instance.schedule(100, 0, new VLBlock() {
            @Override
            protected void execute(boolean cancel) {
                if (!cancel && !attached) {
                    bitmap = null;
                    defaultBitmap = null;
                }
            }
        });
    }

    Image.ImageData getMaxImageSize() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return new Image.ImageData(metrics.widthPixels, metrics.heightPixels);
    }

    public Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;

        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        ColorMatrix cm = new ColorMatrix();

        // Rows are R, G, B, A; each colour channel drops by 100, clamped at 0, and alpha is
        // unchanged, so (180, 120, 60) becomes (80, 20, 0): the result is darkened, not
        // desaturated.
        float[] values = new float[] {
            1, 0, 0,0, -100,
            0, 1, 0, 0, -100,
            0, 0, 1, 0, -100,
            0, 0, 0, 1, 0};
        cm.set(values);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(bmpOriginal, 0f, 0f, paint);
        return bmpGrayscale;
    }

    public void setRingHighlight(boolean highlight, int color, int bgColor) {
        // Highlight rotates the arc pair by 90 degrees; postInvalidate lets callers use this off
        // the UI thread.
        if (highlight) {
            arcStart = -45;
        } else {
            arcStart = -135;
        }
        this.ringColor = color;
        this.ringBackgroundColor = bgColor;
        postInvalidate();
    }

    public void setDefaultAvatar(Bitmap bitmap) {
        // Does not redraw, and onDraw uses the default only while bitmap is null.
        this.defaultBitmap = bitmap;
    }

    private String url;

    public void setAvatarUrl(String url) {
        loadAvatar(url, false);
    }

    private boolean loading = false;

    /**
     * An empty or null URL shows the default at once, darkened on a mutable copy when loading is
     * true, and leaves url unchanged; otherwise url is stored and the request scheduled, and the
     * current bitmap stays until the listener replaces it.
     */
    public void loadAvatar(final String url, boolean loading) {
        this.loading = loading;
        if (TextUtils.isEmpty(url)) {
            if (loading) {
                bitmap = toGrayscale(defaultBitmap.copy(Bitmap.Config.ARGB_8888, true));
            } else {
                bitmap = defaultBitmap;
            }
            postInvalidate();
            return;
        }
        this.url = url;
        VLScheduler.instance.schedule(100, 0, new VLBlock() {
            @Override
            protected void execute(boolean cancel) {
                if (cancel || !attached) {
                    return;
                }
                Images.with(Avatar.this).load(url).listener(new AvatarLoadingListener(Avatar.this), null).submit();
            }
        });
    }

    /**
     * Starts true so loads requested before the first attach still run.
     */
    private boolean attached = true;

    public String getAvatarUrl() {
        return url;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Holds the view weakly so a pending image request does not keep a discarded Avatar alive;
     * both callbacks ignore a view that is collected or detached.
     */
    public static class AvatarLoadingListener implements IImageListener {
        private WeakReference<Avatar> avatarRef;

        public AvatarLoadingListener(Avatar avatar) {
            avatarRef = new WeakReference<>(avatar);
        }

        @Override
        public void onLoadFailed(String url, View view) {
            if (avatarRef == null) return;
            Avatar avatar = avatarRef.get();
            if (avatar == null || !avatar.attached) return;
            avatar.bitmap = avatar.defaultBitmap;
            avatar.postInvalidate();
        }

        @Override
        public void onResourceReady(@Nullable Bitmap resource, View view) {
            // A null resource leaves the current bitmap in place.
            if (avatarRef == null || resource == null) return;
            Avatar avatar = avatarRef.get();
            if (avatar != null && avatar.attached) {
                avatar.bitmap = resource;
                avatar.postInvalidate();
            }
        }

    }
}
