/*
 * Paints a bitmap clipped to a circle, with an optional outer ring, an inner ring and an animated
 * set of ripples spreading outward. The bitmap is either pre-rendered once into a circle-masked
 * copy or drawn through a BitmapShader. In both cases onBoundsChange recomputes mShaderMatrix and
 * the border rectangles. The ripple lifecycle moves through phases in order: startRipple fades the
 * inner ring in, the ripples then spread, stopRipple lets them drain, and a fade-out finally
 * resets every flag. Each phase is advanced only from inside draw, which then asks for the next
 * frame through invalidateSelf or a post to the main-looper handler.
 */
package com.duowan.makefriends.room.widget.circledavatarimage;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.log.MLog;

/**
 * run only invalidates; myRunnable is the Runnable that drawRipple posts for the same purpose.
 */
public class CircledAvatarDrawable extends Drawable implements Runnable {
    public static final String TAG = "CircledAvatarDrawable";

    /**
     * 内边框颜色的默认值
     */
    public static final int DEFAULT_INNER_BORDER_COLOR = 0xFFFF5E9E;

    /**
     * 外边框颜色的默认值
     */
    public static final int DEFAULT_OUTER_BORDER_COLOR = 0x1FFF5E9E;

    /**
     * Maps bitmap pixels into mDrawableRectF. The shader path uses it as the shader's local
     * matrix, and the pre-circled path passes it straight to drawBitmap.
     */
    private final Matrix mShaderMatrix = new Matrix();
    private final Paint mBitmapPaint;
    private final Paint mBorderPaint;
    private final RectF mBitmapRectF = new RectF();
    private final RectF mDrawableRectF = new RectF();
    /**
     * Applied only when drawing the pre-circled bitmap, so that scaling it through mShaderMatrix
     * is anti-aliased and filtered.
     */
    private final PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The size of the source bitmap, reported as the intrinsic size and used as the unscaled image
     * size in every matrix computation.
     */
    private final int mBitmapWidth;
    private final int mBitmapHeight;

    /**
     * mCircledBitmap is non-null only if the constructor asked for it and genCircledBitmap
     * succeeded. mIsCircledBitmap selects the drawing path, and mBitmapShader exists only when
     * that flag is false.
     */
    private Bitmap mCircledBitmap;
    private BitmapShader mBitmapShader;
    private boolean mIsCircledBitmap = false;

    /**
     * Set by startRipple and cleared when the fade-out ends; the outer ring is drawn only while
     * both this and mEnableBorder are true.
     */
    private boolean mEnableOuterBorder;
    /**
     * Chooses the radial-gradient ring over the solid stroke. The gradient is built only in
     * onBoundsChange, so set this before bounds are assigned.
     */
    private boolean mShaderOuterBorder;
    private int mOuterBorderWidth;
    private int mOuterBorderColor = DEFAULT_OUTER_BORDER_COLOR;
    private Paint mOuterBorderPaint;
    private final RectF mOuterBorderRectF = new RectF();
    private Shader mOuterBorderShader;

    /**
     * When false, a static ring is drawn in mInnerBorderColor; when true, the ring takes
     * mRippleColor and its alpha comes from the animator.
     */
    private boolean mEnableInnerBorder;
    private int mInnerBorderWidth;
    private int mInnerBorderColor = DEFAULT_INNER_BORDER_COLOR;
    private final RectF mInnerBorderRectF = new RectF();
    /**
     * Steady inner-ring alpha used when no animator is running; it becomes 1 after the fade-in and
     * 0 after the fade-out.
     */
    private float mInnerBorderAlpha = 1.0f;

    /**
     * The width of ripple
     */
    private float mRippleWidth;

    /**
     * The space of two ripple
     */
    private float mRippleSpace;

    /**
     * the aspect ratio of width divided by height
     */
    private float mAspectRatio;
    /**
     * Non-null from the end of the fade-in until the drained ripple calls onRippleEnd; while it
     * exists, every draw schedules another frame.
     */
    private Ripple mRipple;
    private int mRippleColor;
    /**
     * Passed to Ripple as its period: the milliseconds a ring needs to travel one mRippleSpace.
     * Elapsed time is divided by it.
     */
    private long mRippleSpeed;
    private long mRippleStartAlphaDuration;
    private long mRippleEndAlphaDuration;
    private InnerBorderAnimator mInnerBorderAnimator;
    /**
     * When true, onBoundsChange trims the bounds to a centered square.
     */
    private boolean circleAvatarBackground;//是否画一个圆的背景

    /**
     * The identify to mark whether start ripple
     */
    private boolean mStartRipple;

    /**
     * The identify to mark whether stop ripple
     */
    private boolean mStopRipple;

    /**
     * Float copy of the bounds after any square trim; ripples and the gradient ring are centered
     * on it.
     */
    private final RectF mBounds = new RectF();
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * Master switch that hides the outer ring, the animated inner ring and every ripple circle.
     * The animations keep running while it is false.
     */
    private boolean mEnableBorder = false;
    /**
     * Posted 40 ms after each ripple frame, so redraws continue for as long as mRipple exists.
     */
    Runnable myRunnable = new Runnable() {

        @Override
        public void run() {
            invalidateSelf();

        }
    };
    /**
     * Only the source bitmap's hash is kept, for isSameBitmap; the bitmap itself is not stored as
     * a field.
     */
    private int mBitmapHashCode;
    /**
     * Bound to the main looper, so posted invalidations run on the UI thread.
     */
    Handler mHandler;

    /**
     * The paints must exist before genCircledBitmap runs, because it draws with mBitmapPaint. If
     * pre-rendering is off or returns null, the shader path is used.
     */
    public CircledAvatarDrawable(Bitmap bitmap, boolean genCircledBitmap) {
        mBitmapWidth = bitmap.getWidth();
        mBitmapHeight = bitmap.getHeight();

        mBitmapRectF.set(0, 0, mBitmapWidth, mBitmapHeight);
        mBitmapHashCode = bitmap.hashCode();

        mHandler = new Handler(Looper.getMainLooper());
        mBitmapPaint = new Paint();
        mBitmapPaint.setStyle(Paint.Style.FILL);
        mBitmapPaint.setAntiAlias(true);

        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);

        mOuterBorderPaint = new Paint();
        mOuterBorderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mOuterBorderPaint.setAntiAlias(true);
        mOuterBorderPaint.setStrokeWidth(0);

        if (genCircledBitmap) {
            mCircledBitmap = genCircledBitmap(bitmap);
        }
        mIsCircledBitmap = mCircledBitmap != null;
        if (!mIsCircledBitmap) {
            mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The matrix is still identity here; updateShaderMatrix fills it in when bounds
            // arrive.
            mBitmapShader.setLocalMatrix(mShaderMatrix);
            mBitmapPaint.setShader(mBitmapShader);
        }
    }

    /**
     * Fills a circle of diameter min(width, height) at the bitmap center, then draws the bitmap
     * with SRC_IN so only pixels inside that circle survive. For a 200x100 bitmap that circle has
     * radius 50 centered at (100, 50). mBitmapPaint has no shader yet, so only the circle's alpha
     * matters to SRC_IN. Any exception or OutOfMemoryError yields null, and the caller falls back
     * to the shader path.
     */
    private Bitmap genCircledBitmap(Bitmap bitmap) {
        Bitmap out = null;
        try {
            int width = mBitmapWidth;
            int height = mBitmapHeight;
            out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            int diameter = Math.min(width, height);
            int transparent = 0;
            PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(transparent, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(pfd);
            canvas.drawCircle(width / 2f, height / 2f, diameter / 2f, mBitmapPaint);
            // The Xfermode is cleared again after this one draw, so later draws through
            // mBitmapPaint blend normally.
            mBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, mBitmapPaint);
            mBitmapPaint.setXfermode(null);
            // Releases any earlier circled copy before replacing it; on the constructor path the
            // field is still null here.
            if (mCircledBitmap != null && !mCircledBitmap.isRecycled()) {
                mCircledBitmap.recycle();
            }
            mCircledBitmap = out;
        } catch (Exception e) {
            MLog.error(TAG, "->genCircledBitmap" + e);
            out = null;
        } catch (OutOfMemoryError e) {
            MLog.error("CircledAvatarDrawable genCircledBitmap", e.getMessage());
            MakeFriendsApplication.causeGC();
            out = null;
        }
        return out;
    }

    /**
     * Whether has a same bitmap, {@link #isSameBitmap} only indicate the source
     * bitmap is a same bitmap, so that there are a flip side: the diff bitmap is not a diff bitmap.
     * The probable confusing situation is the diff bitmap has the same bitmap's hash code
     *
     * @param bitmap The source bitmap to test
     * @return true: has a same bitmap, false other.
     */
    public boolean isSameBitmap(Bitmap bitmap) {
        return bitmap != null && mBitmapHashCode == bitmap.hashCode();
    }

    /**
     * Returns null, or an existing CircledAvatarDrawable, unchanged. A LayerDrawable has each
     * layer converted recursively and put back by its layer id. Any other drawable is rasterized
     * and wrapped, and if rasterization fails the original is returned. largeBitmap is forwarded
     * as the pre-render flag.
     */
    public static Drawable fromDrawable(Drawable drawable, boolean largeBitmap) {
        if (drawable != null && !(drawable instanceof CircledAvatarDrawable)) {
            if (drawable instanceof LayerDrawable) {
                LayerDrawable ld = (LayerDrawable) drawable;
                int num = ld.getNumberOfLayers();
                for (int i = 0; i < num; ++i) {
                    Drawable d = ld.getDrawable(i);
                    ld.setDrawableByLayerId(ld.getId(i), fromDrawable(d, largeBitmap));
                }
                drawable = ld;
            } else {
                Bitmap bm = drawableToBitmap(drawable);
                if (bm != null) {
                    drawable = new CircledAvatarDrawable(bm, largeBitmap);
                } else {
                    MLog.warn(TAG, "Failed to create bitmap from drawable!");
                }
            }
        }
        return drawable;
    }

    public static CircledAvatarDrawable fromBitmap(Bitmap bitmap, boolean largeBitmap) {
        return bitmap != null ? new CircledAvatarDrawable(bitmap, largeBitmap) : null;
    }

    /**
     * A BitmapDrawable hands over its own bitmap. Any other drawable is rendered at its intrinsic
     * size, clamped to at least 1 because a drawable without intrinsic size reports -1. Rendering
     * changes that drawable's bounds, and an exception yields null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (Exception e) {
                MLog.error(TAG, "->drawableToBitmap" + e);
                bitmap = null;
            }
        }

        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        drawOuterBorder(canvas);
        drawCircledBitmap(canvas);
        drawRipple(canvas);

        drawInnerBorder(canvas);
    }

    /**
     * Pre-circled path: drawBitmap with mShaderMatrix. Shader path: a filled circle whose radius
     * is half the shorter side of mDrawableRectF, textured by the shader.
     */
    private void drawCircledBitmap(Canvas canvas) {
        if (mIsCircledBitmap) {
            if (mCircledBitmap != null && !mCircledBitmap.isRecycled()) {
                canvas.save();
                canvas.setDrawFilter(mPaintFlagsDrawFilter);
                canvas.drawBitmap(mCircledBitmap, mShaderMatrix, mBitmapPaint);
                canvas.restore();
            }
        } else {
            canvas.drawCircle(mDrawableRectF.centerX(), mDrawableRectF.centerY(),
                    Math.min(mDrawableRectF.width(), mDrawableRectF.height()) / 2,
                    mBitmapPaint);

        }
    }

    /**
     * The gradient ring fills the whole bounds circle and lets the shader make the band. The solid
     * ring strokes the circle of mOuterBorderRectF, inset by half the width so the stroke ends at
     * the bounds edge. mBorderPaint is shared with the inner ring, so its width and color are set
     * on every draw.
     */
    private void drawOuterBorder(Canvas canvas) {
        if (mEnableOuterBorder && mEnableBorder) {
            if (mShaderOuterBorder) {
                canvas.save();
                canvas.drawCircle(mBounds.centerX(), mBounds.centerY(),
                        Math.min(mBounds.width() / 2, mBounds.height() / 2), mOuterBorderPaint);
                canvas.restore();
            } else {
                if (mOuterBorderWidth > 0) {
                    mBorderPaint.setStrokeWidth(mOuterBorderWidth);
                    mBorderPaint.setColor(mOuterBorderColor);
                    canvas.drawCircle(mOuterBorderRectF.centerX(), mOuterBorderRectF.centerY(),
                            Math.min(mOuterBorderRectF.width(), mOuterBorderRectF.height()) / 2,
                            mBorderPaint);
                }
            }
        }
    }

    /**
     * The static ring ignores mEnableBorder. The animated ring reads the animator's alpha before
     * updateAlpha advances it, so it is drawn with the previous step's value.
     */
    private void drawInnerBorder(Canvas canvas) {
        if (!mEnableInnerBorder) {
            if (mInnerBorderWidth > 0) {
                mBorderPaint.setStrokeWidth(mInnerBorderWidth);
                mBorderPaint.setColor(mInnerBorderColor);
                canvas.drawCircle(mInnerBorderRectF.centerX(), mInnerBorderRectF.centerY(),
                        Math.min(mInnerBorderRectF.width(), mInnerBorderRectF.height()) / 2,
                        mBorderPaint);
            }
        } else {
            if (mInnerBorderWidth > 0) {
                mBorderPaint.setStrokeWidth(mInnerBorderWidth);
                mBorderPaint.setColor(mRippleColor);
                if (mInnerBorderAnimator != null && mInnerBorderAnimator.isAlphaing()) {
                    // For example, an animator alpha of 0.5 gives a paint alpha of 127.
                    mBorderPaint.setAlpha((int) (mInnerBorderAnimator.getAlpha() * 255f));
                    mInnerBorderAnimator.updateAlpha();
                } else {
                    mBorderPaint.setAlpha((int) (mInnerBorderAlpha * 255f));
                }
                // The animator advanced above even if this is false, so after
                // stopRippleImmediately the fade-out still finishes and resets the flags, just
                // unseen.
                if (mEnableBorder) {
                    canvas.drawCircle(mInnerBorderRectF.centerX(), mInnerBorderRectF.centerY(),
                            Math.min(mInnerBorderRectF.width(), mInnerBorderRectF.height()) / 2,
                            mBorderPaint);
                }
            } else if (mInnerBorderAnimator != null && mInnerBorderAnimator.isAlphaing()) {
                mInnerBorderAnimator.updateAlpha();
            }
        }
    }

    private void drawRipple(Canvas canvas) {
        if (mRipple != null) {
            //noinspection ResultOfMethodCallIgnored
            Debug.threadCpuTimeNanos();
            mRipple.draw(canvas);
            // Redraws about every 40 ms while mRipple exists; the loop stops once Ripple.draw
            // calls onRippleEnd and clears mRipple.
            mHandler.postDelayed(myRunnable, 40);
        }
    }

    /**
     * This and the three setters below change only the bitmap paint; rings and ripples keep their
     * own alpha and filters.
     */
    @Override
    public void setAlpha(int alpha) {
        mBitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mBitmapPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        mBitmapPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        mBitmapPaint.setFilterBitmap(filter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmapHeight;
    }

    public int getBitmapWidth() {
        return mBitmapWidth;
    }

    public int getBitmapHeight() {
        return mBitmapHeight;
    }

    public float getOuterBorderWidth() {
        return mOuterBorderWidth;
    }

    /**
     * The border-width setters only store the value; rectangles and the gradient change at the
     * next onBoundsChange, or when setScaleType changes the type.
     */
    public CircledAvatarDrawable setOuterBorderWidth(int outerBorderWidth) {
        this.mOuterBorderWidth = outerBorderWidth;
        return this;
    }

    public float getInnerBorderWidth() {
        return mInnerBorderWidth;
    }

    public CircledAvatarDrawable setInnerBorderWidth(int innerBorderWidth) {
        this.mInnerBorderWidth = innerBorderWidth;
        return this;
    }

    public int getOuterBorderColor() {
        return mOuterBorderColor;
    }

    public CircledAvatarDrawable setOuterBorderColor(int outerBorderColor) {
        this.mOuterBorderColor = outerBorderColor;
        return this;
    }

    public int getInnerBorderColor() {
        return mInnerBorderColor;
    }

    public CircledAvatarDrawable setInnerBorderColor(int mInnerBorderColor) {
        this.mInnerBorderColor = mInnerBorderColor;
        return this;
    }

    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    /**
     * Null becomes FIT_XY and unsupported types throw. The matrix is recomputed only when the type
     * really changes.
     */
    public CircledAvatarDrawable setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        validScaleType(scaleType);

        if (mScaleType != scaleType) {
            mScaleType = scaleType;
            updateShaderMatrix();
        }
        return this;
    }

    private void validScaleType(ImageView.ScaleType scaleType) {
        switch (scaleType) {
            case CENTER:
            case CENTER_CROP:
            case FIT_XY:
                break;

            default:
                throw new IllegalArgumentException("scaleType " + scaleType + ", is not suport");
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Example with the square trim: bounds 120x100 give size 100 and widthDiff 10, so the rect
     * becomes left+10 to right-10. The passed Rect is modified in place before the superclass sees
     * it.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        if (circleAvatarBackground) {
            int width = bounds.width();
            int height = bounds.height();
            int size = Math.min(width, height);
            int widthDiff = (width - size) / 2;
            int heightDiff = (height - size) / 2;
            bounds.set(bounds.left + widthDiff, bounds.top + heightDiff, bounds.right - widthDiff, bounds.bottom - heightDiff);
        }
        super.onBoundsChange(bounds);

        mBounds.set(bounds);

        updateShaderMatrix();
        updateOuterBorderShader();
    }

    /**
     * All three cases use the same rectangles. With 100x100 bounds, outer width 10 and inner width
     * 4: the outer rect is inset 5, so the stroke spans 0 to 10 from the edge. The inner rect is
     * inset 8, so its stroke spans 6 to 10 and ends at the image. The image rect is inset 10,
     * giving 80x80. Halving uses integer division, so odd widths lose a half pixel.
     */
    private void updateShaderMatrix() {
        switch (mScaleType) {
            case CENTER: {
                mOuterBorderRectF.set(mBounds);
                mOuterBorderRectF.inset(mOuterBorderWidth / 2, mOuterBorderWidth / 2);
                mInnerBorderRectF.set(mBounds);
                mInnerBorderRectF.inset((mOuterBorderWidth - mInnerBorderWidth / 2),
                        (mOuterBorderWidth - mInnerBorderWidth / 2));
                // Allocate padding for the border just as outer border and inner border
                mDrawableRectF.set(mBounds);
                mDrawableRectF.inset(mOuterBorderWidth, mOuterBorderWidth);

                mShaderMatrix.set(null);
                // CENTER only translates. With an 80-wide image rect at left 10 and a 60-wide
                // bitmap: (20 * 0.5 + 0.5) truncates to 10, plus 10 gives x = 20.
                mShaderMatrix.setTranslate((int) ((mDrawableRectF.width() - mBitmapWidth) * 0.5f + 0.5f) + mDrawableRectF.left,
                        (int) ((mDrawableRectF.height() - mBitmapHeight) * 0.5f + 0.5f) + mDrawableRectF.top);
                break;
            }

            case CENTER_CROP: {
                mOuterBorderRectF.set(mBounds);
                mOuterBorderRectF.inset(mOuterBorderWidth / 2, mOuterBorderWidth / 2);
                mInnerBorderRectF.set(mBounds);
                mInnerBorderRectF.inset((mOuterBorderWidth - mInnerBorderWidth / 2),
                        (mOuterBorderWidth - mInnerBorderWidth / 2));
                // Allocate padding for the border just as outer border and inner border
                mDrawableRectF.set(mBounds);
                mDrawableRectF.inset(mOuterBorderWidth, mOuterBorderWidth);

                mShaderMatrix.set(null);
                float scale;
                float dx = 0;
                float dy = 0;
                // The aspect ratios are compared by cross-multiplying. A relatively wider bitmap
                // is scaled to the rect height and cropped on the sides; otherwise it is scaled to
                // the width. For 200x100 into 80x80: 16000 > 8000, so scale is 0.8, the width
                // becomes 160 and dx = -40.
                if (mBitmapWidth * mDrawableRectF.height() > mDrawableRectF.width() * mBitmapHeight) {
                    scale = mDrawableRectF.height() / mBitmapHeight;
                    dx = (mDrawableRectF.width() - mBitmapWidth * scale) * 0.5f;
                } else {
                    scale = mDrawableRectF.width() / mBitmapWidth;
                    dy = (mDrawableRectF.height() - mBitmapHeight * scale) * 0.5f;
                }

                mShaderMatrix.setScale(scale, scale);
                // The offset is truncated after adding 0.5, so dx = -40 becomes -39.
                mShaderMatrix.postTranslate((int) (dx + 0.5f) + mDrawableRectF.left, (int) (dy + 0.5f) +
                        mDrawableRectF.top);
                break;
            }

            case FIT_XY: {
                mOuterBorderRectF.set(mBounds);
                mOuterBorderRectF.inset(mOuterBorderWidth / 2, mOuterBorderWidth / 2);
                mInnerBorderRectF.set(mBounds);
                mInnerBorderRectF.inset((mOuterBorderWidth - mInnerBorderWidth / 2),
                        (mOuterBorderWidth - mInnerBorderWidth / 2));
                // Allocate padding for the border just as outer border and inner border
                mDrawableRectF.set(mBounds);
                mDrawableRectF.inset(mOuterBorderWidth, mOuterBorderWidth);

                mShaderMatrix.set(null);
                // FIT_XY stretches the full bitmap onto the image rect, ignoring aspect ratio.
                mShaderMatrix.setRectToRect(mBitmapRectF, mDrawableRectF, Matrix.ScaleToFit.FILL);
                break;
            }

            default:
                throw new IllegalArgumentException("scaleType " + mScaleType + ", is not suport");
        }
        // Only the shader path has a shader; the pre-circled path reads mShaderMatrix directly in
        // drawCircledBitmap.
        if (mBitmapShader != null) {
            mBitmapShader.setLocalMatrix(mShaderMatrix);
        }
    }

    /**
     * The gradient radius is half the shorter side minus half the width. With 100x100 bounds and
     * width 10 the radius is 45, and the stops are 0, 34.5/45 (about 0.767), 35/45 (about 0.778)
     * and 1. The ring therefore jumps to full color at radius 35 and fades out by 45. startColor
     * keeps the RGB with zero alpha, so the fade does not shift hue. When the radius is not
     * positive, the previous shader stays in place.
     */
    private void updateOuterBorderShader() {
        if (mShaderOuterBorder) {
            // Radial gradient: transparent inside, a thin ring of mOuterBorderColor near the edge,
            // fading back to transparent at the outer radius.
            final int startColor = mOuterBorderColor & 0x00FFFFFF; // clear alpha channel, color range
            float radius = Math.min(mBounds.width() / 2, mBounds.height() / 2) - mOuterBorderWidth / 2;
            MLog.verbose(TAG, "radius " + radius + " width:" + mBounds.width() + " height:" + mBounds
                    .height()
                    + " mOuterBorderWidth:" + mOuterBorderWidth);
            if (radius <= 0) {
                // Can't render a zero or less sized shader
                return;
            }
            mOuterBorderShader = new RadialGradient(mBounds.centerX(), mBounds.centerY(),
                    radius,
                    new int[]{startColor,
                            startColor,
                            mOuterBorderColor,
                            startColor},
                    new float[]{0,
                            (radius - mOuterBorderWidth - 0.5f) / radius,
                            (radius - mOuterBorderWidth) / radius,
                            1}, Shader.TileMode.CLAMP);
            mOuterBorderPaint.setShader(mOuterBorderShader);
        }
    }


    public CircledAvatarDrawable setShaderOuterBorder(boolean shaderOuterBorder) {
        this.mShaderOuterBorder = shaderOuterBorder;
        return this;
    }

    public CircledAvatarDrawable setRippleWidth(float rippleWidth) {
        this.mRippleWidth = rippleWidth;
        return this;
    }

    public CircledAvatarDrawable setRippleSpace(float rippleSpace) {
        this.mRippleSpace = rippleSpace;
        return this;
    }

    public CircledAvatarDrawable setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
        return this;
    }

    public CircledAvatarDrawable setCircleAvatarBackground(boolean circleAvatarBackground) {
        this.circleAvatarBackground = circleAvatarBackground;
        return this;
    }

    public float getRippleColor() {
        return mRippleColor;
    }

    public CircledAvatarDrawable setRippleColor(int rippleColor) {
        this.mRippleColor = rippleColor;
        return this;
    }

    public CircledAvatarDrawable setRippleSpeed(long rippleSpeed) {
        this.mRippleSpeed = rippleSpeed;
        return this;
    }

    public CircledAvatarDrawable setRippleStartAlphaDuration(long startAlphaDuration) {
        this.mRippleStartAlphaDuration = startAlphaDuration;
        return this;
    }

    public CircledAvatarDrawable setRippleEndAlphaDuration(long endAlphaDuration) {
        this.mRippleEndAlphaDuration = endAlphaDuration;
        return this;
    }


    /**
     * Ignored while any cycle, including its fade-out, is still running. It starts the fade-in and
     * turns on both rings and mEnableBorder; the ripple itself starts when the fade-in ends.
     */
    public synchronized void startRipple() {

        if (!isRippleStarted()) {
            mInnerBorderAnimator = new InnerBorderAnimator(mRippleStartAlphaDuration,
                    InnerBorderAnimator.ANIMATOR_TYPE_START);
            mInnerBorderAnimator.start();
            mEnableOuterBorder = true;
            mEnableInnerBorder = true;

            mStartRipple = true;
            mStopRipple = false;
            mEnableBorder = true;
        }
    }

    /**
     * If call this method, it will disable border and stop ripple
     */
    public synchronized void stopRippleImmediately() {
        // mEnableBorder is cleared first, so every remaining frame hides the ripples and the
        // animated ring while the stop sequence runs to completion.
        mEnableBorder = false;
        stopRipple();
    }

    /**
     * Only marks the stop. A live ripple begins to drain. If the ripple is still fading in,
     * startRippleInternal sees the flag later and goes straight to the fade-out.
     */
    public synchronized void stopRipple() {
        if (isRippleStarted()) {
            mStopRipple = true;
            stopRippleInternal();
        }
    }

    /**
     * Rings start just outside the image plus the inner ring width and stop a ripple width short
     * of the bounds edge. With an 80-wide image, inner width 4, 100-wide bounds and ripple width
     * 3, they travel from radius 44 to 47.
     */
    private void startRippleInternal() {
        if (mStopRipple) {
            onRippleEnd();
            return;
        }
        float rippleLeft = mDrawableRectF.width() / 2f + mInnerBorderWidth;
        float rippleRight = mBounds.width() / 2f - mRippleWidth;
        float rippleWidth = mRippleWidth;
        float rippleSpace = mRippleSpace;
        long rippleSpeed = mRippleSpeed;
        int rippleColor = mRippleColor;

        mRipple = new CircledAvatarDrawable.Ripple(rippleLeft, rippleRight, rippleWidth, rippleSpace, rippleSpeed,
                rippleColor);
        mRipple.start();
    }

    private void stopRippleInternal() {
        if (mRipple != null) {
            mRipple.stop();
        }
    }

    boolean isRippleStarted() {
        return mStartRipple;
    }

    /**
     * Called by the fade-in animator once its duration has passed.
     */
    private void onStartAlphaEnd() {
        startRippleInternal();
    }

    /**
     * Runs at the end of the fade-out; clearing mStartRipple is what lets startRipple begin a new
     * cycle.
     */
    private void onEndAlphaEnd() {
        mEnableOuterBorder = false;
        mEnableInnerBorder = false;
        mStartRipple = false;
        mStopRipple = false;
        mEnableBorder = false;
    }

    /**
     * Dropping mRipple stops the 40 ms redraw loop. The fade-out animator's start() invalidates
     * once, and drawInnerBorder carries it on from there.
     */
    private void onRippleEnd() {
        mRipple = null;
        mInnerBorderAnimator = new InnerBorderAnimator(mRippleEndAlphaDuration, InnerBorderAnimator
                .ANIMATOR_TYPE_END);
        mInnerBorderAnimator.start();
    }


    @Override public void run() {
        invalidateSelf();
    }


    //vibrate the analog ripples
    private class Ripple {
        static final int DEFAULT_RERIOD = 1000;// the default transit time
        int mStatus; // 0 while spreading, 1 after stop()
        float mStartRadius; //  start circle radius

        /**
         * The distance a ring travels before it is no longer drawn.
         */
        float mDtRadius; // mStartRadius + mDtRadius == total radius distance
        long mSpeadPeriod = Ripple.DEFAULT_RERIOD; // vibrate period
        long mStartTime; // start() time
        long mEndTime; // stop() time
        Paint mPaint = new Paint();
        float mRippleWidth;
        int mRippleColor;
        float mPeriodDistance;

        Ripple(float startRadius, float endRadius, float rippleWidth, float rippleSpace, long
                spaceTime, int rippleColor) {
            this.mStartRadius = startRadius;
            this.mDtRadius = endRadius - startRadius;
            this.mSpeadPeriod = spaceTime;
            this.mRippleWidth = rippleWidth;
            this.mRippleColor = rippleColor;
            this.mPeriodDistance = rippleSpace;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setAntiAlias(true);
            mPaint.setColor(mRippleColor);
        }

        /**
         * Start vibrate draw
         */
        public void start() {
            mStatus = 0;
            mStartTime = System.currentTimeMillis();
            invalidateSelf();
        }

        /**
         * Stop vibrate draw
         */
        public void stop() {
            mStatus = 1;
            mEndTime = System.currentTimeMillis();
        }

        /**
         * Returns whether start vibrate draw
         *
         * @return true start false other
         */
        boolean isStart() {
            return mStartTime > 0;
        }

        /**
         * Draw the ripples to canvas
         *
         * @param canvas the canvas to draw
         */
        void draw(Canvas canvas) {
            // dt is the time inside the current period; beginPosition is the number of rings
            // emitted; startDtRadio is the newest ring's offset, and ring i sits at i * spacing +
            // offset. Example with period 1000, spacing 20 and 2500 ms elapsed: dt 500, 3 rings,
            // offset 10, giving radii 10, 30 and 50. With mDtRadius 40 the ring at 50 stops the
            // loop.
            if (isStart()) {
                long currentTime = System.currentTimeMillis();
                long dt = (int) ((currentTime - mStartTime) % mSpeadPeriod);
                int beginPosition = (int) Math.ceil((currentTime - mStartTime) / (float) mSpeadPeriod);
                float startDtRadio = (dt / (float) mSpeadPeriod) * mPeriodDistance;
                if (mStatus == 0) {
                    for (int i = 0; i < beginPosition; i++) {
                        float radius = getRoundDistance(i, startDtRadio);
                        if (radius <= mDtRadius) {
                            drawSingleRipple(canvas, radius / mDtRadius, mStartRadius + radius +
                                    mRippleWidth / 2);
                        } else {
                            break;
                        }
                    }
                } else {
                    // After stop() a cutoff radius grows from the center at ring speed, and rings
                    // inside it are skipped, so the field empties from the inside out. Example:
                    // spacing 20, period 1000, stopped 500 ms ago gives a cutoff of 10. Once the
                    // cutoff reaches mDtRadius, the ripple ends.
                    int endPosition = (int) Math.min(mDtRadius / mPeriodDistance, beginPosition);
                    //调整duration时长
                    long adjustTime = currentTime - mEndTime;
                    float dtEndRadius = (adjustTime * mPeriodDistance) / mSpeadPeriod;
                    if (dtEndRadius >= mDtRadius) {
                        // Ends the ripple from inside the draw pass; drawRipple still posts one
                        // more frame, which finds mRipple null.
                        onRippleEnd();
                        return;
                    }
                    for (int i = endPosition - 1; i >= -1; i--) {
                        float radius = getRoundDistance(i, startDtRadio);
                        if (radius >= dtEndRadius) {
                            drawSingleRipple(canvas, radius / mDtRadius, mStartRadius + radius +
                                    mRippleWidth / 2);
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Returns one store position of radius, the  index start with 0
         *
         * @param index       the serial of ripple you wand want to know its raios
         * @param startDtRadio the start radius may has some difference with {@link #mStartRadius }
         *                    because of the {@link #mStartTime} may has different with start() call
         * @return the radius of the store position.
         */
        float getRoundDistance(int index, float startDtRadio) {
            return index * mPeriodDistance + startDtRadio;
        }

        /**
         * @param canvas     the canvas to draw
         * @param ratioRadio the ratio of final size, its range is 0-1
         * @param radius     the radius of outer border of ripple
         */
        void drawSingleRipple(Canvas canvas, float ratioRadio, float radius) {
            // Alpha is 255 at the start, 127 halfway (ratio 0.5) and near 0 at the limit. The
            // radius passed is the stroke's center line, half a width beyond the ring's travelled
            // distance.
            if (mEnableBorder) {
                int alpha = (int) (255 * (1 - ratioRadio));
                mPaint.setAlpha(alpha);
                mPaint.setStrokeWidth(mRippleWidth);
                canvas.drawCircle(mBounds.centerX(), mBounds.centerY(), radius, mPaint);
            }
        }
    }

    /**
     * Time-based alpha ramp, advanced only when drawInnerBorder calls updateAlpha; each unfinished
     * step invalidates to request the next frame. A START animator begins at alpha 0 and an END
     * animator at 1.
     */
    private class InnerBorderAnimator {
        static final int ANIMATOR_TYPE_START = 0;
        static final int ANIMATOR_TYPE_END = 1;

        float mCurrentAlpha; // 0 - 1 from0 to 1
        long mStartTime;
        long mDuration;
        int mType;
        boolean mIsAlphaing;

        public InnerBorderAnimator(long duration, int type) {
            mCurrentAlpha = type == 0 ? 0.f : 1.f;
            mDuration = duration;
            mType = type;
        }

        public float getAlpha() {
            return mCurrentAlpha;
        }

        void start() {
            mStartTime = System.currentTimeMillis();
            mIsAlphaing = true;
            invalidateSelf();
        }


        boolean isAlphaing() {
            return mIsAlphaing;
        }

        /**
         * START sweeps 0 to 270 degrees of |sin|, so the ring rises, dips and rises again; at half
         * the duration, 135 degrees gives about 0.707. END fades by cosine over 0 to 90 degrees,
         * also about 0.707 at half. When the time is up, the final alpha is stored and the phase
         * callback runs.
         */
        void updateAlpha() {
            long dt = System.currentTimeMillis() - mStartTime;
            if (mType == ANIMATOR_TYPE_START) {
                if (dt > mDuration) {
                    mCurrentAlpha = 1.f;
                    mInnerBorderAlpha = mCurrentAlpha;
                    onStartAlphaEnd();
                    mIsAlphaing = false;
                } else {
                    // The long multiply and divide happen before converting to radians, so the
                    // angle advances in whole degrees: dt 500 of 1000 gives exactly 135.
                    float angel = (float) (270L * dt / mDuration * Math.PI / 180);
                    mCurrentAlpha = (float) Math.abs(Math.sin(angel));
                    invalidateSelf();
                }
            } else {
                if (dt > mDuration) {
                    mCurrentAlpha = 0;
                    mInnerBorderAlpha = mCurrentAlpha;
                    onEndAlphaEnd();
                    mIsAlphaing = false;
                    // This extra invalidate redraws the ring once more so the final zero alpha
                    // takes effect.
                    invalidateSelf();
                } else {
                    float angel = (float) (90L * dt / mDuration * Math.PI / 180);
                    mCurrentAlpha = (float) Math.cos(angel);
                    invalidateSelf();
                }
            }
        }
    }
}
