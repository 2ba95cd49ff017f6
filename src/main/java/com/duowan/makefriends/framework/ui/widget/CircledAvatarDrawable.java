/*
 * Draws a bitmap as a circle inside its bounds, with optional stroked outer and inner borders. The
 * circle comes either from a pre-masked copy made at construction or from a BitmapShader on a
 * filled circle. onBoundsChange and setScaleType feed updateMatrix, which lays out the border and
 * content rectangles and the bitmap matrix for CENTER, CENTER_CROP or FIT_XY. start, finish and
 * stop drive an animation: InnerBorderAnimator fades the inner border in, then Ripple draws
 * expanding rings, and after finish the rings are swept away before a fade-out resets the state.
 * Every animation step is advanced from inside draw, so frames depend on repeated invalidation.
 */
package com.duowan.makefriends.framework.ui.widget;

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
import android.widget.ImageView.ScaleType;

import com.duowan.makefriends.framework.slog.SLog;

/**
 * Draws an avatar bitmap clipped to a circle, with optional outer and inner
 * borders and a ripple animation around it.
 */
public class CircledAvatarDrawable extends Drawable implements Runnable {
    private static final String TAG = "CircledAvatarDrawable";
    private final Paint paint;
    /**
     * Source bitmap size, captured once. It is reported as the intrinsic size and used by CENTER
     * and CENTER_CROP to place the bitmap.
     */
    private final int bitmapWidth;
    private final int bitmapHeight;
    private BitmapShader bitmapShader;
    /**
     * Pre-masked circular copy of the source. When present, drawAvatar draws it directly and paint
     * carries no shader.
     */
    private Bitmap circledBitmap;

    private final Matrix shaderMatrix = new Matrix();
    private final RectF sourceRect = new RectF();

    private final RectF contentRect = new RectF();
    /**
     * Applied only around the circled-bitmap draw, so that scaled pixels are filtered and edges
     * are antialiased.
     */
    private final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Chooses the drawAvatar branch and is fixed at construction.
     */
    private boolean hasCircledBitmap = false;

    private int outerBorderWidth;
    private int innerBorderWidth;
    private int outerBorderColor = 0x1fff5e9e;
    private final RectF outerBorderRect = new RectF();
    private final Paint strokePaint;
    private int innerBorderColor = 0xffff5e9e;
    private final RectF innerBorderRect = new RectF();
    /**
     * Inner-border alpha factor used while rippling when no border animator is running. The
     * animator sets it to 1 when fade-in ends and to 0 when fade-out ends.
     */
    private float progress = 1.0f;
    private final RectF boundsRect = new RectF();
    /**
     * When true, drawOuterBorder paints the radial gradient built by updateGradient instead of a
     * stroked outer ring.
     */
    private boolean innerBorder;
    private int bitmapHash;
    /**
     * Default layout. setScaleType accepts only CENTER, CENTER_CROP and FIT_XY.
     */
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private float rippleWidth;
    private float rippleSpeed;
    private boolean keepSquare;
    private int rippleColor;
    private long rippleDuration;
    private long borderDuration;
    private long fadeOutDuration;

    private Ripple ripple;
    private InnerBorderAnimator borderAnimator;
    /**
     * True from start until reset. It switches drawInnerBorder from the static border to the
     * animated ripple-colored one.
     */
    private boolean rippling;
    /**
     * Together with running, this gates drawOuterBorder.
     */
    private boolean animating;
    /**
     * Cleared by stop to hide the animated outer border, the inner ring and the ripple rings at
     * once. The animators keep advancing until reset.
     */
    private boolean running = false;
    /**
     * Guards start against re-entry. It is cleared only by reset when the fade-out completes.
     */
    private boolean started;
    /**
     * Set by finish. If the fade-in is still running when finish is called, startRipple sees this
     * flag and goes straight to the fade-out.
     */
    private boolean stopping;
    /**
     * Main-looper handler, so the repeated invalidation runs on the UI thread.
     */
    Handler handler;
    private Paint gradientPaint;
    private Shader radialShader;

    /**
     * The bitmap must be non-null; its size and hash are read up front. If a circled copy is
     * requested but cannot be made, the shader path is used instead.
     */
    public CircledAvatarDrawable(Bitmap bitmap, boolean circledAvatar) {
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        sourceRect.set(0.0F, 0.0F, bitmapWidth, bitmapHeight);
        bitmapHash = bitmap.hashCode();
        handler = new Handler(Looper.getMainLooper());
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStrokeWidth(0f);

        if (circledAvatar) {
            circledBitmap = createCircledBitmap(bitmap);
        }

        hasCircledBitmap = circledBitmap != null;

        if (!hasCircledBitmap) {
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The matrix is still identity here; updateMatrix sets it once bounds arrive.
            bitmapShader.setLocalMatrix(shaderMatrix);
            paint.setShader(bitmapShader);
        }
    }

    /**
     * Masks the source to a circle: it fills a circle with paint, then draws the bitmap with
     * SRC_IN so only pixels inside the circle survive. The circle is centered on the bitmap with a
     * radius of half its shorter side, so a 200x100 bitmap gets a radius of 50 at (100, 50).
     * Returns null on any Exception or OutOfMemoryError.
     */
    private Bitmap createCircledBitmap(Bitmap bitmap){
        Bitmap output;

        try {
            int width = bitmapWidth;
            int height = bitmapHeight;
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            float radius = Math.min(width, height) / 2f;
            canvas.drawCircle(width / 2f, height / 2f, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            // Cleared so that later avatar draws with the same paint are not composited with
            // SRC_IN.
            paint.setXfermode(null);

            // This only replaces an earlier copy when the method runs more than once; at
            // construction circledBitmap is still null.
            if (circledBitmap != null && !circledBitmap.isRecycled()) {
                circledBitmap.recycle();
            }
            circledBitmap = output;
        } catch (Exception e) {
            SLog.e(TAG, "->genCircledBitmap" + e);
            output = null;
        } catch (OutOfMemoryError eoom) {
            SLog.e(TAG + " genCircledBitmap", eoom.getMessage());
            output = null;
        }
        return output;
    }

    /**
     * Returns the input unchanged when it is null, is already a CircledAvatarDrawable, or cannot
     * be rendered to a bitmap. A LayerDrawable is modified in place: each layer is wrapped
     * recursively and put back by its layer id, and the same LayerDrawable is returned.
     */
    public static Drawable wrapDrawable(Drawable oriDrawable, boolean hasCircledImg) {
        Drawable wrappedDrawable = oriDrawable;

        if (null != oriDrawable && !(oriDrawable instanceof CircledAvatarDrawable)) {

            if (oriDrawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) oriDrawable;
                wrappedDrawable = layerDrawable;
                int layerCount = layerDrawable.getNumberOfLayers();
                for (int i = 0; i < layerCount; i += 1) {
                    Drawable subDrawable = layerDrawable.getDrawable(i);
                    int layerId = layerDrawable.getId(i);
                    layerDrawable.setDrawableByLayerId(layerId, wrapDrawable(subDrawable, hasCircledImg));
                }
            } else {
                Bitmap bitmap = drawableToBitmap(oriDrawable);

                if (null != bitmap) {
                    wrappedDrawable = new CircledAvatarDrawable(bitmap, hasCircledImg);
                } else {
                    SLog.d(TAG, "Failed to create bitmap from drawable!");
                }
            }
        }
        return wrappedDrawable;
    }

    /**
     * Returns null for a null bitmap instead of throwing.
     */
    public static CircledAvatarDrawable fromBitmap(Bitmap bitmap, boolean hasCircledImg) {
        CircledAvatarDrawable avatarDrawable = null;

        if (null != bitmap) {
            avatarDrawable = new CircledAvatarDrawable(bitmap, hasCircledImg);
        }

        return avatarDrawable;

    }

    /**
     * A BitmapDrawable yields its own bitmap. Any other drawable is rendered into a new ARGB_8888
     * bitmap at its intrinsic size, and the result is null if rendering throws an Exception.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else {
            // An intrinsic size of -1 (no size) is clamped to 1, giving a 1x1 bitmap, since
            // createBitmap rejects sizes below 1.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // This changes the bounds of the drawable that was passed in.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (Exception e) {
                SLog.e(TAG, "->drawableToBitmap" + e);
                bitmap = null;
            }
        }

        return bitmap;
    }

    /**
     * The order sets the stacking: outer border or gradient first, the avatar over it, ripple
     * rings next, and the inner border on top.
     */
    @Override
    public void draw(Canvas canvas) {
        drawOuterBorder(canvas);
        drawAvatar(canvas);
        drawRipple(canvas);
        drawInnerBorder(canvas);
    }

    private void drawAvatar(Canvas canvas) {
        if (hasCircledBitmap) {
            if (null != circledBitmap && !circledBitmap.isRecycled()) {
                canvas.save();
                canvas.setDrawFilter(drawFilter);
                // shaderMatrix maps the circled copy into contentRect just as it maps the shader
                // in the other branch.
                canvas.drawBitmap(circledBitmap, shaderMatrix, paint);
                canvas.restore();
            }
        } else {
            // Fills a circle whose radius is half of contentRect's shorter side, so the shader's
            // bitmap shows only inside that circle.
            canvas.drawCircle(contentRect.centerX(), contentRect.centerY(), Math.min(contentRect.width(), contentRect.height()) / 2f, paint);
        }
    }

    private void drawOuterBorder(Canvas canvas) {
        // The outer decoration shows only while animating and running; outside the animation no
        // outer border is drawn, even if a width is set.
        if (!animating || !running) {
            return;
        }
        if (innerBorder) {
            canvas.save();
            canvas.drawCircle(boundsRect.centerX(), boundsRect.centerY(), Math.min(boundsRect.width() / 2, boundsRect.height() / 2), gradientPaint);
            canvas.restore();
        } else if (outerBorderWidth > 0) {
            strokePaint.setStrokeWidth(outerBorderWidth);
            strokePaint.setColor(outerBorderColor);
            canvas.drawCircle(outerBorderRect.centerX(), outerBorderRect.centerY(), Math.min(outerBorderRect.width(), outerBorderRect.height()) / 2f, strokePaint);
        }
    }

    private void drawInnerBorder(Canvas canvas) {
        // When not animating, this draws a steady ring in innerBorderColor. When animating, the
        // ring is in rippleColor, with alpha following the border animator, or the stored progress
        // once that animator has stopped.
        if (!rippling) {
            if (innerBorderWidth > 0) {
                strokePaint.setStrokeWidth(innerBorderWidth);
                strokePaint.setColor(innerBorderColor);
                canvas.drawCircle(innerBorderRect.centerX(), innerBorderRect.centerY(), Math.min(innerBorderRect.width(), innerBorderRect.height()) / 2f, strokePaint);
            }
        } else {
            // With no inner border to draw, the animator is still advanced here. Without this, the
            // fade-in would never start the ripple and the fade-out would never reset the state.
            if (innerBorderWidth <= 0 && borderAnimator != null && borderAnimator.isRunning()) {
                borderAnimator.update();
            }
            if (innerBorderWidth > 0) {
                strokePaint.setStrokeWidth(innerBorderWidth);
                strokePaint.setColor(rippleColor);
                if (borderAnimator != null && borderAnimator.isRunning()) {
                    // update runs after the alpha is read, so each frame uses the progress
                    // computed on the previous frame.
                    strokePaint.setAlpha((int) (255 * borderAnimator.getProgress()));
                    borderAnimator.update();
                } else {
                    strokePaint.setAlpha((int) (255 * progress));
                }
                // stop hides the ring while the animator keeps advancing.
                if (running) {
                    canvas.drawCircle(innerBorderRect.centerX(), innerBorderRect.centerY(), Math.min(innerBorderRect.width(), innerBorderRect.height()) / 2f, strokePaint);
                }
            }
        }
    }

    private void drawRipple(Canvas canvas) {
        // While a ripple exists, each draw schedules another invalidate 40 ms later, about 25
        // frames per second. startFadeOut sets ripple to null, which ends this loop.
        if (ripple != null) {

            Debug.threadCpuTimeNanos();
            ripple.drawRings(canvas);

            handler.postDelayed(invalidateTask, 40);
        }
    }

    /**
     * Posted by drawRipple; the same Runnable is reused for every frame.
     */
    Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    /**
     * Alpha, color filter, dither and filtering apply to the avatar paint only; the border,
     * gradient and ripple paints are unaffected.
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filterBitmap) {
        paint.setFilterBitmap(filterBitmap);
        invalidateSelf();
    }

    /**
     * The intrinsic size is the source bitmap's size; borders are drawn inside the bounds.
     */
    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    /**
     * Border widths are read by updateMatrix. A width change moves the rings and content only on
     * the next bounds change or scale-type change.
     */
    public CircledAvatarDrawable setOuterBorderWidth(int outerBorderWidth) {
        this.outerBorderWidth = outerBorderWidth;
        return this;
    }

    public CircledAvatarDrawable setInnerBorderWidth(int innerBorderWidth) {
        this.innerBorderWidth = innerBorderWidth;
        return this;
    }

    public CircledAvatarDrawable setOuterBorderColor(int outerBorderColor) {
        this.outerBorderColor = outerBorderColor;
        return this;
    }

    public CircledAvatarDrawable setInnerBorderColor(int innerBorderColor) {
        this.innerBorderColor = innerBorderColor;
        return this;
    }


    /**
     * A null type is treated as FIT_XY. Unsupported types throw before any state changes, and the
     * matrix is rebuilt only when the type actually changes.
     */
    public CircledAvatarDrawable setScaleType(ScaleType scaleType) {
        if (scaleType == null) {
            scaleType = ScaleType.FIT_XY;
        }
        checkScaleType(scaleType);

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateMatrix();
        }
        return this;
    }


    private void checkScaleType(ScaleType scaleType) {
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
        // Nothing is drawn outside the circles, so the drawable reports itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        //Center a square inside the bounds
        if (keepSquare) {
            // Shrinks the passed bounds to a centered square of the shorter side; for example,
            // 200x100 loses 50 on the left and right to become 100x100. This modifies the Rect
            // that was handed in.
            int bw = bounds.width();
            int bh = bounds.height();
            int dw = Math.min(bw, bh);

            int dx = (bw - dw) / 2;
            int dy = (bh - dw) / 2;
            bounds.set(bounds.left + dx, bounds.top + dy, bounds.right - dx, bounds.bottom - dy);
        }

        // Layout runs after the possible squaring, so the matrix and gradient use the final
        // bounds.
        super.onBoundsChange(bounds);
        boundsRect.set(bounds);
        updateMatrix();
        updateGradient();
    }

    /**
     * All three modes place the rings the same way. The outer ring's path is inset by half its
     * width so its stroke stays inside the bounds, and the content is inset by the full outer
     * width. With bounds starting at 0, outer width 10 and inner width 4, the outer ring covers
     * 0..10, the inner ring (path inset 8) covers 6..10, and the content starts at 10. Integer
     * division truncates odd widths.
     */
    private void updateMatrix() {
        switch (scaleType) {
            case CENTER: {

                outerBorderRect.set(boundsRect);
                outerBorderRect.inset(outerBorderWidth / 2, outerBorderWidth / 2);

                innerBorderRect.set(boundsRect);
                innerBorderRect.inset(outerBorderWidth - innerBorderWidth / 2, outerBorderWidth - innerBorderWidth / 2);

                contentRect.set(boundsRect);
                contentRect.inset(outerBorderWidth, outerBorderWidth);

                shaderMatrix.set(null);
                // Centers the unscaled bitmap with a rounded offset. For content 100 and bitmap
                // 60, (40 * 0.5 + 0.5) = 20.5 is truncated to 20; a larger bitmap gets a negative
                // offset.
                float dx = (int) (((contentRect.width() - bitmapWidth) * 0.5f) + 0.5f);
                float dy = (int) (((contentRect.height() - bitmapHeight) * 0.5f) + 0.5f);
                shaderMatrix.setTranslate(dx + contentRect.left, dy + contentRect.top);
            }
            break;
            case CENTER_CROP: {
                outerBorderRect.set(boundsRect);
                outerBorderRect.inset(outerBorderWidth / 2, outerBorderWidth / 2);

                innerBorderRect.set(boundsRect);
                innerBorderRect.inset(outerBorderWidth - innerBorderWidth / 2, outerBorderWidth - innerBorderWidth / 2);

                contentRect.set(boundsRect);
                contentRect.inset(outerBorderWidth, outerBorderWidth);

                shaderMatrix.set(null);

                float scale;
                float dx = 0;
                float dy = 0;

                // A cross-multiplied aspect test. A bitmap relatively wider than the content is
                // scaled to the content height and centered horizontally; otherwise it is scaled
                // to the width and centered vertically. For a 200x100 bitmap in 100x100 content:
                // 200*100 > 100*100, so scale is 1 and dx is -50, which the rounding below turns
                // into (int) -49.5 = -49, since the cast truncates toward zero.
                if (bitmapWidth * contentRect.height() > contentRect.width() * bitmapHeight) {
                    scale = contentRect.height() / (float) bitmapHeight;
                    dx = (contentRect.width() - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = contentRect.width() / (float) bitmapWidth;
                    dy = (contentRect.height() - bitmapHeight * scale) * 0.5f;
                }

                shaderMatrix.setScale(scale, scale);
                // The offset is rounded and then shifted to the origin of contentRect, which is
                // inset by the border width from bounds.
                shaderMatrix.postTranslate((int) (dx + 0.5f) + contentRect.left, (int) (dy + 0.5f) + contentRect.top);
            }
            break;
            case FIT_XY:
                outerBorderRect.set(boundsRect);
                outerBorderRect.inset(outerBorderWidth / 2, outerBorderWidth / 2);

                innerBorderRect.set(boundsRect);
                innerBorderRect.inset(outerBorderWidth - innerBorderWidth / 2, outerBorderWidth - innerBorderWidth / 2);

                contentRect.set(boundsRect);
                contentRect.inset(outerBorderWidth, outerBorderWidth);

                shaderMatrix.set(null);
                // Stretches the whole bitmap to contentRect independently on each axis, so the
                // aspect ratio is not kept.
                shaderMatrix.setRectToRect(sourceRect, contentRect, Matrix.ScaleToFit.FILL);
                break;
            default:
                throw new IllegalArgumentException("scaleType " + scaleType + ", is not suport");
        }

        // Only the shader path has a shader; the circled path uses shaderMatrix directly in
        // drawAvatar.
        if (bitmapShader != null) {
            bitmapShader.setLocalMatrix(shaderMatrix);
        }
    }

    /**
     * Called only from onBoundsChange. Toggling innerBorder or changing the outer color or width
     * therefore takes effect on the next bounds change.
     */
    private void updateGradient() {

        if (innerBorder) {
            // Same color with alpha cleared, so the gradient fades between transparent and the
            // outer border color.
            int startColor = outerBorderColor & 0x00ffffff;
            int endColor = outerBorderColor;
            // For bounds 200x200 and outer width 10, radius = 100 - 5 = 95.
            float radius = Math.min(boundsRect.width() / 2, boundsRect.height() / 2) - outerBorderWidth / 2;
            SLog.log(TAG, "radius " + radius + " width:" + boundsRect.width() + " height:" + boundsRect.height() + " mOuterBorderWidth:" + outerBorderWidth);
            // Bounds that are too small leave any earlier shader on gradientPaint in place.
            if (radius <= 0) {
                return;
            }
            // The stops are: transparent from the center to radius - width - 0.5, full color at
            // radius - width, then fading back to transparent at the edge. With radius 95 and
            // width 10 they are 0, 84.5/95 ≈ 0.889, 85/95 ≈ 0.895 and 1.
            radialShader = new RadialGradient(boundsRect.centerX(), boundsRect.centerY(), radius,
                    new int[]
                            {startColor, startColor, endColor, startColor},
                    new float[]
                            {0, (radius - outerBorderWidth - 0.5f) / radius, (radius - outerBorderWidth) / radius, 1.0f},
                    Shader.TileMode.CLAMP);
            gradientPaint.setShader(radialShader);
        }
    }

    public CircledAvatarDrawable setInnerBorder(boolean innerBorder) {
        this.innerBorder = innerBorder;
        return this;
    }


    public CircledAvatarDrawable setRippleWidth(float rippleWidth) {
        this.rippleWidth = rippleWidth;
        return this;
    }

    public CircledAvatarDrawable setRippleSpeed(float rippleSpeed) {
        this.rippleSpeed = rippleSpeed;
        return this;
    }

    public CircledAvatarDrawable setKeepSquare(boolean keepSquare) {
        this.keepSquare = keepSquare;
        return this;
    }

    public CircledAvatarDrawable setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
        return this;
    }

    public CircledAvatarDrawable setRippleDuration(long rippleDuration) {
        this.rippleDuration = rippleDuration;
        return this;
    }

    public CircledAvatarDrawable setBorderDuration(long borderDuration) {
        this.borderDuration = borderDuration;
        return this;
    }

    public CircledAvatarDrawable setFadeOutDuration(long fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
        return this;
    }

    /**
     * Does nothing while started. It begins only the fade-in; the ripple is created when the
     * fade-in ends, inside InnerBorderAnimator.update, which runs from draw.
     */
    public synchronized void start(){
        if (!isStarted()) {
            borderAnimator = new InnerBorderAnimator(borderDuration, InnerBorderAnimator.MODE_FADE_IN);
            borderAnimator.start();
            animating = true;
            rippling = true;
            started = true;
            stopping = false;
            running = true;
        }
    }

    /**
     * Hides all animated drawing at once, then winds down through finish so the state still resets
     * after the fade-out.
     */
    public synchronized void stop() {
        running = false;
        finish();
    }

    /**
     * A live ripple starts its sweep-out. If the fade-in is still running, the ripple is skipped
     * when the fade-in ends.
     */
    public synchronized void finish() {
        if (isStarted()) {
            stopping = true;
            stopRipple();
        }
    }

    /**
     * Called when the fade-in ends. Rings run from just outside the inner border to rippleWidth
     * short of the bounds edge: with bounds 200, content 160, inner width 4 and rippleWidth 6,
     * they run from 84 to 94, a range of 10.
     */
    private void startRipple() {
        if (stopping) {// finish immediately
            startFadeOut();
        } else {// start ripple
            float startRadius = contentRect.width() / 2f + innerBorderWidth;
            float endRadius = boundsRect.width() / 2f - rippleWidth;
            float rippleWidth = this.rippleWidth;
            float rippleSpeed = this.rippleSpeed;
            long rippleDuration = this.rippleDuration;
            int rippleColor = this.rippleColor;
            ripple = new Ripple(startRadius, endRadius, rippleWidth, rippleSpeed, rippleDuration, rippleColor);
            ripple.begin();
        }
    }

    private void stopRipple() {
        if (ripple != null) {
            ripple.end();
        }
    }

    boolean isStarted() {
        return started;
    }

    private void restartRipple() {
        startRipple();
    }

    /**
     * Returns every flag to its pre-start state so start can run again; this is called when the
     * fade-out completes.
     */
    private void reset() {
        animating = false;
        rippling = false;
        started = false;
        stopping = false;
        running = false;
    }

    /**
     * Dropping the ripple stops drawRipple's 40 ms reposting. From here, the fade-out animator's
     * own invalidations drive the frames.
     */
    private void startFadeOut() {
        ripple = null;
        borderAnimator = new InnerBorderAnimator(fadeOutDuration, InnerBorderAnimator.MODE_FADE_OUT);
        borderAnimator.start();
    }

    /**
     * Lets the drawable itself be posted as a Runnable that requests a redraw.
     */
    @Override
    public void run() {
        invalidateSelf();
    }

    /**
     * Time-based 0..1 progress for the inner-border alpha. It advances only when drawInnerBorder
     * calls update, so it needs ongoing draws, and when it ends it hands control back to the
     * drawable.
     */
    private class InnerBorderAnimator {
        static final int MODE_FADE_IN = 0;
        static final int MODE_FADE_OUT = 1;
        float progress;
        long duration;
        long startTime;
        private boolean running;
        private int mode;

        public InnerBorderAnimator(long duration, int mode) {
            // Fade-in starts fully transparent, fade-out fully opaque.
            progress = mode == MODE_FADE_IN ? 0f : 1f;
            this.duration = duration;
            this.mode = mode;
        }

        public float getProgress() {
            return progress;
        }

        /**
         * The invalidate causes the first draw, which calls update and keeps the loop going.
         */
        void start() {
            startTime = System.currentTimeMillis();
            running = true;
            invalidateSelf();
        }
        
        boolean isRunning() {
            return running;
        }

        void update() {
            long t = System.currentTimeMillis() - startTime;
            if (mode == MODE_FADE_IN) {
                // Past the duration, the stored progress is pinned to 1 and startRipple runs. That
                // call either starts the ripple or, if finish came first, starts the fade-out.
                if (t > duration) { // end fade in
                    progress = 1f;
                    CircledAvatarDrawable.this.progress = progress;
                    CircledAvatarDrawable.this.restartRipple();
                    running = false;
                } else { // update fade in
                    // 270 * t / duration is long division, so the angle moves in whole degrees.
                    // With duration 900: t = 300 gives 90° and progress 1, t = 600 gives 180° and
                    // 0, and t = 900 gives 270° and 1. The border therefore flashes on, off and on
                    // again.
                    progress = (float) Math.abs(Math.sin((float) ((270 * t / duration) * Math.PI / 180f)));
                    invalidateSelf();
                }
            } else {
                // The end of the fade-out clears all flags through reset and invalidates once
                // more, so the final frame draws the idle state.
                if (t > duration) {// end fade out
                    progress = 0f;
                    CircledAvatarDrawable.this.progress = progress;
                    CircledAvatarDrawable.this.reset();
                    running = false;
                    invalidateSelf();
                } else { // update fade out
                    // Cosine over 0°..90°; at half the duration the angle is 45° and progress ≈
                    // 0.707.
                    progress = (float) Math.cos((float) ((90 * t / duration) * Math.PI / 180f));
                    invalidateSelf();
                }
            }
        }
    }

    /**
     * Draws concentric rings that move outward from startRadius, a new one each period, each
     * fading as it travels. After end, it sweeps away the remaining ring and then calls
     * startFadeOut.
     */
    private class Ripple {
        /**
         * The constructor overwrites this with the configured duration.
         */
        long period = 1000; // 1s
        Paint paint;
        float startRadius;
        float radiusRange;
        float strokeWidth;
        float speed; // distance / period
        long startTime;
        long stopTime;
        int color;
        int state; // 0:rippling, 1: shrinking

        /**
         * endRadius is stored as radiusRange, the distance a ring travels beyond startRadius.
         */
        Ripple(float startRadius, float endRadius, float strokeWidth, float speed, long period, int color) {
            this.paint = new Paint();
            this.startRadius = startRadius;
            this.radiusRange = endRadius - startRadius;
            this.period = period;
            this.strokeWidth = strokeWidth;
            this.color = color;
            this.speed = speed;

            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(color);
        }

        public void begin() {
            state = 0;
            startTime = System.currentTimeMillis();
            invalidateSelf();
        }

        /**
         * Switches to sweep-out mode. Setting speed to radiusRange makes the cutoff in drawRings
         * cover the whole range in one period and leaves at most one ring in play.
         */
        public void end() {
            state = 1;
            speed = radiusRange;
            stopTime = System.currentTimeMillis();
        }


        /**
         * Whether the ripple has been started.
         */
        boolean isRunning() {
            // begin sets startTime, so this stays false until the ripple has begun.
            return startTime > 0;
        }

        /**
         * 绘制一组波纹
         *
         * @param canvas
         */
        void drawRings(Canvas canvas) {
            if (isRunning()) {
                long time = System.currentTimeMillis();
                // Elapsed time modulo period places the newest ring. With period 1000 and 2500 ms
                // elapsed, the offset is 500 and ceil(2.5) = 3 rings have been emitted.
                long currFrameOffset = (int) ((time - startTime) % period); // offset to currently frame
                int numberCurrentRing = (int) Math.ceil((time - startTime) / (float)period);
                // Each period moves a ring outward by speed. With speed 4, the newest ring is at 2
                // and older ones sit 4 further out each.
                float stepRadius = 1.0f * currFrameOffset / period * speed;
                int index = 0;
                if (state == 0) {// ripple working
                    // With range 10, the rings at 2, 6 and 10 are all drawn, at factors 0.2, 0.6
                    // and 1.0. The first ring past the range ends the loop, since later ones are
                    // farther out.
                    while (index < numberCurrentRing) {
                        float currRadius = stepRadius + index * speed;
                        if (currRadius <= radiusRange) {
                            float factor = currRadius / radiusRange;
                            // Half the stroke is added so the ring's inner edge sits at
                            // startRadius + currRadius.
                            drawRing(canvas, factor, startRadius + currRadius + strokeWidth / 2);
                        } else {
                            break; // No need to draw the further ripples
                        }
                        index++;
                    }
                } else {// ripple finished
                    // With speed equal to radiusRange, this is at most 1, so only the newest ring
                    // is considered.
                    int startIndex = (int) Math.min(radiusRange / speed, numberCurrentRing);
                    // A cutoff that grows from 0 to radiusRange over one period after end. A ring
                    // is drawn only while it lies outside the cutoff; with period 1000 and range
                    // 10, the cutoff is 5 after 500 ms.
                    float currRadius = 1.0f * (time - stopTime) * speed / period;

                    // Once the cutoff covers the range, the ripple is replaced by the fade-out
                    // animator.
                    if (currRadius >= radiusRange) {// stop
                        startFadeOut();
                    } else {
                        while (startIndex >= 0) {
                            startIndex--;
                            float r = stepRadius + startIndex * speed;
                            if (r >= currRadius) {
                                float factor = r / radiusRange;
                                drawRing(canvas, factor, startRadius + r + strokeWidth / 2);
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Draws a single ring.
         * @param canvas
         * @param factor [0,1]
         * @param radius
         */
        void drawRing(Canvas canvas, float factor, float radius) {
            // Gated by the drawable's running flag, so stop hides the rings without ending the
            // animation.
            if (running) {
                // Alpha falls linearly with distance: factor 0.25 gives 191, and factor 1 gives 0.
                paint.setAlpha((int) (255 * (1 - factor)));
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(boundsRect.centerX(), boundsRect.centerY(), radius, paint);
            }
        }
    }
}
