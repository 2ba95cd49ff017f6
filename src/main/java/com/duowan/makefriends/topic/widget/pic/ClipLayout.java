/*
 * A square crop view: the user drags and pinch-zooms a scaled copy of a bitmap under a fixed clip
 * frame, and the framed part is then cut from that copy. setSourceImage scales the input so it
 * covers the frame and centerBitmap offsets it. onTouch edits currentMatrix against the downMatrix
 * snapshot taken at each press, and on release animateMatrix steps back toward savedMatrix or
 * downMatrix through the handler when the image no longer covers the frame or is zoomed too far.
 * getBitmap and getRGBBitmap map the frame back into bitmap pixels via getClipRect, capping the
 * output at 400 pixels per side, and they need setSourceImage to have succeeded first.
 */
package com.duowan.makefriends.topic.widget.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.xunhuan.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClipLayout extends RelativeLayout implements View.OnTouchListener {
    /**
     * Defaults only; initView replaces both with the screen width minus two rhythm_10 paddings, so
     * the frame is square.
     */
    private int clipViewHeight = 400;
    private int clipViewWidth = 400;
    private Bitmap sourceBitmap;
    private ImageView imageView;
    private ClipView clipView;
    /**
     * Matrix edited during a gesture and pushed to imageView on every non-release event.
     */
    private Matrix currentMatrix = new Matrix();
    /**
     * Snapshot taken when a finger or second finger goes down; each move rebuilds currentMatrix
     * from it, and it is also the rollback target when the image is zoomed too far.
     */
    private Matrix downMatrix = new Matrix();
    /**
     * Target used when a release leaves the frame uncovered: a copy of the press-time matrix, the
     * last pinch state that still covered the frame, or the fitted home position.
     */
    private Matrix savedMatrix = new Matrix(); // 图片复原的目标矩阵
    private Matrix lastMatrix = new Matrix();
    /**
     * 0 idle, 1 one-finger drag, 2 pinch; the handler sets it back to 0 when an animation's last
     * frame lands.
     */
    private int touchMode = 0;
    private PointF downPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the pinch began; the divisor of the zoom factor, kept above 20 px by the
     * ACTION_POINTER_DOWN check.
     */
    private float oldDistance = 1f;
    /**
     * Set to 1 by a pinch move; while it is 1, each release rebuilds savedMatrix as the fitted
     * home position.
     */
    private int zoomState = 0;
    /**
     * Set after every touch event from isOutOfClip and read on release to choose the animation
     * target.
     */
    private boolean outOfClip = false;
    private Window window;
    private DisplayMetrics displayMetrics;
    /**
     * Filled by measureWindowInsets from the window passed to setSourceImage.
     */
    int statusBarHeight = 0;
    int titleBarHeight = 0;

    /**
     * Plays the frames posted by animateMatrix: each message carries its own matrix to display,
     * and arg1 == 1 marks the final frame, which also becomes the current and down matrix and ends
     * the touch mode so the next gesture starts from the settled position.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Matrix newMatrix = (Matrix) msg.obj;
            imageView.setImageMatrix(newMatrix);
            if (msg.arg1 == 1) {
                currentMatrix.set(newMatrix);
                downMatrix.set(newMatrix);
                touchMode = 0;
            }
            return true;
        }
    });

    /**
     * Every constructor calls initView, so the child views and frame size exist before any other
     * method runs.
     */
    public ClipLayout(Context context) {
        super(context);
        initView(context);
    }

    public ClipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and wires the touch listener to the inner imageView, so
     * only touches on the picture reach onTouch.
     */
    private void initView(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        LayoutInflater.from(getContext()).inflate(R.layout.clip_picture_layout, this);
        clipView = (ClipView) findViewById(R.id.clip_view);
        imageView = (ImageView) findViewById(R.id.src_pic);
        imageView.setOnTouchListener(this);
        int padding =  context.getResources().getDimensionPixelSize(R.dimen.rhythm_10);
        // For example, a 1080 px wide screen with a 30 px rhythm_10 gives a 1020 x 1020 frame.
        clipViewWidth = displayMetrics.widthPixels - padding * 2;
        clipViewHeight = clipViewWidth;
        clipView.setClipSize(clipViewWidth, clipViewHeight);
    }

    public int getClipViewWidth() {
        return clipViewWidth;
    }

    public int getClipViewHeight() {
        return clipViewHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero height means there is no layout yet to center against, so centering waits for a
        // real size.
        if (h != 0) {
            centerBitmap(sourceBitmap);
            imageView.setImageMatrix(currentMatrix);
        }
    }

    /**
     * Does nothing for a null bitmap. Otherwise the working copy is scaled so it covers the frame:
     * a 2000 x 1000 input with a 1020 frame gives x = 0.51, y = 1.02 and a 2040 x 1020 copy. A
     * portrait input is instead measured against the full screen height: 1000 x 2000 on a 1920 px
     * tall screen gives x = 1.02, y = 0.96, so scale = 1.02.
     */
    public void setSourceImage(Bitmap bitmap, Window window) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            float x = (float) clipViewWidth / width;
            float y = (float) clipViewHeight / height;
            if (width < height) {
                x = (float) (displayMetrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.rhythm_10) * 2) / width;
                y = (float) displayMetrics.heightPixels / height;
            }
            float scale = Math.max(x, y);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            int w = (int) (width * scale);
            int h = (int) (height * scale);
            try {
                sourceBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
            } catch (OutOfMemoryError e) {
                SLog.e("CreatePic", "setSourceImage fail oom");
                return;
            }
            imageView.setImageBitmap(sourceBitmap);
            this.window = window;
            // Reset to identity because the copy is already at display size; centerBitmap then
            // adds only a translation.
            currentMatrix = new Matrix();
            centerBitmap(sourceBitmap);
            imageView.setImageMatrix(currentMatrix);
        }
    }

    /**
     * After this, onTouch ignores touches and getBitmap and getRGBBitmap return null until a new
     * image is set.
     */
    public void releaseBitmap() {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch pass on when there is nothing to move.
        if (sourceBitmap == null)
            return false;
        // Masking drops the pointer index, so POINTER_DOWN and POINTER_UP match whichever finger
        // moves.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            downMatrix.set(currentMatrix);
            // Snapshotting savedMatrix too means a plain drag that uncovers the frame animates
            // back to where the press began.
            savedMatrix.set(currentMatrix);
            downPoint.set(event.getX(), event.getY());
            touchMode = 1;
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            // Lifting any finger ends the gesture; a finger still down does not drag again until a
            // new press.
            touchMode = 0;
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            oldDistance = spacing(event);
            // Spacings of 20 px or less are ignored, which keeps the later newDistance /
            // oldDistance division away from tiny divisors.
            if (oldDistance > 20f) {
                downMatrix.set(currentMatrix);
                calcMidPoint(midPoint, event);
                touchMode = 2;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (touchMode == 1) {
                // Rebuilding from the snapshot makes the shift the total offset since the press
                // rather than a running sum: a press at (100,100) now at (130,90) gives (30,-10).
                currentMatrix.set(downMatrix);
                currentMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
            } else if (touchMode == 2) {
                zoomState = 1;
                float newDistance = spacing(event);
                if (newDistance > 20f) {
                    currentMatrix.set(downMatrix);
                    // Fingers that started 200 px apart and are now 300 px apart give a 1.5x zoom
                    // around the starting midpoint.
                    float scale = newDistance / oldDistance;
                    currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    // While the zoomed image still covers the frame, savedMatrix follows it; once
                    // it does not, savedMatrix becomes the fitted home position computed below.
                    if (!isOutOfClip(currentMatrix)) {
                        savedMatrix.set(currentMatrix);
                    } else {
                        int w = sourceBitmap.getWidth();
                        int h = sourceBitmap.getHeight();
                        float s1 = (float) clipViewWidth / w;
                        float s2 = (float) clipViewHeight / h;
                        float initScale = Math.max(s1, s2);
                        Matrix m = new Matrix();
                        m.postScale(initScale, initScale);
                        int tx = 0;
                        int ty = 0;
                        int desH = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                        // Home position: scale by the larger frame-to-bitmap ratio, then center.
                        // For a 2040 x 1020 copy (initScale 1) in an 1800 px tall view with a 100
                        // px title bar, tx = (1020 - 2040) / 2 = -510 and ty = (1800 - 1020 - 100)
                        // / 2 = 340.
                        if (h > w) {
                            tx = 0;
                            ty = (getHeight() - clipViewWidth - desH) / 2 - (int) (((h - w) * initScale) / 2f);
                        } else if (w > h) {
                            tx = (int) (((h - w) * initScale) / 2f);
                            ty = (getHeight() - clipViewWidth - desH) / 2;
                        } else {
                            tx = 0;
                            ty = (getHeight() - clipViewWidth - desH) / 2;
                        }

                        m.postTranslate(tx, ty);
                        savedMatrix.set(m);
                    }
                }
            }
            break;
        }

        // Checked after every event, including presses, so a release knows whether the last state
        // left any part of the frame uncovered.
        if (isOutOfClip(currentMatrix)) {
            outOfClip = true;
            Matrix tempMatirx = new Matrix();
            tempMatirx.set(currentMatrix);
        } else {
            outOfClip = false;
            lastMatrix.set(downMatrix);
        }

        // Compares the unmasked action, so a POINTER_UP counts here only when the pointer at index
        // 0 lifts; other events just show currentMatrix.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {

            // Same home-position computation as in the pinch branch, so after any pinch the
            // uncovered case returns to the fitted layout.
            if (zoomState == 1) {
                int w = sourceBitmap.getWidth();
                int h = sourceBitmap.getHeight();
                float s1 = (float) clipViewWidth / w;
                float s2 = (float) clipViewHeight / h;
                float initScale = Math.max(s1, s2);
                Matrix m = new Matrix();
                m.postScale(initScale, initScale);
                int tx = 0;
                int ty = 0;
                int desH = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
                if (h > w) {
                    tx = 0;
                    ty = (getHeight() - clipViewWidth - desH) / 2 - (int) (((h - w) * initScale) / 2f);
                } else if (w > h) {
                    tx = (int) (((h - w) * initScale) / 2f);
                    ty = (getHeight() - clipViewWidth - desH) / 2;
                } else {
                    tx = 0;
                    ty = (getHeight() - clipViewWidth - desH) / 2;
                }

                m.postTranslate(tx, ty);
                savedMatrix.set(m);
            }

            // An uncovered frame wins over the too-large check; an image that covers the frame but
            // is zoomed too far rolls back to its press-time matrix.
            if (outOfClip) {
                outOfClip = false;
                animateMatrix(currentMatrix, savedMatrix);
            } else if (isScaledTooLarge(currentMatrix)) {
                animateMatrix(currentMatrix, downMatrix);
            }
        } else {
            imageView.setImageMatrix(currentMatrix);
        }
        return true;
    }

    /**
     * Only pointers 0 and 1 are used; further fingers do not affect the zoom.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stores the point halfway between pointers 0 and 1 in po, which animateMatrix later reuses as
     * its zoom pivot; the first pointer's coordinates are also logged.
     */
    private void calcMidPoint(PointF po, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        SLog.e(event.getX(0) + "", event.getY(0) + "");
        po.set(x / 2, y / 2);
    }

    /**
     * True as soon as any strip of clipView's frame lies outside the image's mapped, normalized
     * rect.
     */
    private boolean isOutOfClip(Matrix mA) {
        Matrix matrix = mA;

        RectF imgRect = getImageRect(matrix);
        RectF clipRect = clipView.getClipRect();

        if (!imgRect.contains(clipRect)) {
            return true;
        }
        return false;
    }

    /**
     * 获取剪切区域
     */
    public Bitmap getBitmap() {
        // The rect is in sourceBitmap pixels. A side over 400 px shrinks the output, for example
        // 800 x 800 with ratio 0.5 gives 400 x 400, and the rotation that getDegrees reads from
        // the display matrix is applied too.
        Rect rect = getClipRect();
        if (rect == null) {
            return null;
        }
        int w = rect.width();
        int h = rect.height();
        float ratio = 1f;
        int max = Math.max(w, h);

        int maxPic = 400;
        if (max > maxPic) {
            ratio = (float) maxPic / max;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(getDegrees());
        matrix.postScale(ratio, ratio);
        Bitmap clipBmp = Bitmap.createBitmap(sourceBitmap, rect.left, rect.top, rect.right - rect.left, rect.bottom
                - rect.top, matrix, false);
        return clipBmp;
    }

    public Bitmap getRGBBitmap() {
        Rect rect = getClipRect();
        if (rect == null) {
            return null;
        }
        float ratio = 1f;
        // Only the middle fifth of the crop's height is taken, at full width: a 500 px tall crop
        // yields rows 200 to 299, with integer division rounding both values down.
        int all = Math.max(rect.width(), rect.height());

        int maxPic = 400;
        if (all > maxPic) {
            ratio = (float) maxPic / all;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(getDegrees());
        matrix.postScale(ratio, ratio);
        Bitmap clipBmp = Bitmap.createBitmap(sourceBitmap, rect.left, rect.top + (rect.bottom - rect.top) / 5 * 2,
                rect.right - rect.left, (rect.bottom - rect.top) / 5, matrix, false);
        return clipBmp;
    }

    /**
     * Reads the image's mapped corners straight from the matrix values without ordering them, so
     * right < left or bottom < top reveals a rotation, which getDegrees relies on; MPERSP_2 is 1
     * for the affine matrices built here.
     */
    private Rect getScaleRect() {
        Drawable drawable = imageView.getDrawable();
        Rect rect = drawable.getBounds();

        int width = rect.width();
        int height = rect.height();

        Matrix m = imageView.getImageMatrix();
        float[] values = new float[9];
        m.getValues(values);
        int w = 0, h = 0;
        Rect resultRect = new Rect();
        w = (int) (width * values[Matrix.MPERSP_2]);
        h = (int) (height * values[Matrix.MPERSP_2]);

        resultRect.left = (int) values[Matrix.MTRANS_X];
        resultRect.top = (int) values[Matrix.MTRANS_Y];
        resultRect.right = (int) (resultRect.left + w * values[Matrix.MSCALE_X] + h * values[Matrix.MSKEW_X]);
        resultRect.bottom = (int) (resultRect.top + h * values[Matrix.MSCALE_X] - w * values[Matrix.MSKEW_X]);
        return resultRect;
    }

    /**
     * 获取区域Rect 能获取到圖片的旋轉角度
     */
    private Rect getClipRect() {
        // Without a bitmap there is nothing to map, so both getBitmap and getRGBBitmap return
        // null.
        if (sourceBitmap == null) {
            return null;
        }

        Rect rect = getScaleRect();
        RectF f = getVisibleRect(imageView.getImageMatrix());
        int picW = sourceBitmap.getWidth(); // 图片原始宽高
        int picH = sourceBitmap.getHeight();

        // 相交区域的点距原点的距离
        Point pStart = nearestPoint(new Point(rect.left, rect.top), new Point((int) f.left, (int) f.top), new Point(
                (int) f.left, (int) f.bottom), new Point((int) f.right, (int) f.top), new Point((int) f.right,
                (int) f.bottom));
        Point pEnd = farthestPoint(new Point(rect.left, rect.top), new Point((int) f.left, (int) f.top), new Point(
                (int) f.left, (int) f.bottom), new Point((int) f.right, (int) f.top), new Point((int) f.right,
                (int) f.bottom));
        // 原始图片的宽高
        int oriW = Math.abs(rect.right - rect.left);
        int oriH = Math.abs(rect.bottom - rect.top);

        // Each offset becomes a fraction of the displayed size and is then scaled to bitmap
        // pixels: an image drawn at 0..2040 with the visible part at 510..1530 gives 0.25..0.75,
        // so pixels 510..1530 of a 2040 px copy.
        float x = (float) Math.abs(pStart.x - rect.left) / oriW;
        float x1 = (float) Math.abs(pEnd.x - rect.left) / oriW;
        float y = (float) Math.abs(pStart.y - rect.top) / oriH;
        float y1 = (float) Math.abs(pEnd.y - rect.top) / oriH;

        int degree = getDegrees();
        // At 90 or 270 degrees the displayed axes are swapped relative to the bitmap, so x
        // fractions come from vertical offsets and y fractions from horizontal ones.
        if (degree == 90 || degree == 270) {
            int w = Math.abs(rect.bottom - rect.top);
            int h = Math.abs(rect.right - rect.left);
            x = (float) Math.abs(pStart.y - rect.top) / w;
            x1 = (float) Math.abs(pEnd.y - rect.top) / w;
            y = (float) Math.abs(pStart.x - rect.left) / h;
            y1 = (float) Math.abs(pEnd.x - rect.left) / h;
        }

        return new Rect((int) (x * picW), (int) (y * picH), (int) (x1 * picW), (int) (y1 * picH));
    }

    /**
     * Sorts by squared distance to pOri, largest first; Arrays.asList sorts the varargs array in
     * place, and the stable sort keeps the earlier point on a tie.
     */
    private Point farthestPoint(final Point pOri, Point... points) {
        Comparator<Point> comparator = new Comparator<Point>() {
            @Override
            public int compare(Point p1, Point p2) {
                return comparePointsDescending(p1, p2);
            }

            public int comparePointsDescending(Point u, Point v) {
                double d1 = Math.pow(u.x - pOri.x, 2d) + Math.pow(u.y - pOri.y, 2d);
                double d2 = Math.pow(v.x - pOri.x, 2d) + Math.pow(v.y - pOri.y, 2d);
                if (d1 < d2) {
                    return 1;
                } else if (d1 == d2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        };

        List<Point> list = Arrays.asList(points);
        Collections.sort(list, comparator);
        return list.get(0);
    }

    // 取最近的点算法
    private Point nearestPoint(final Point pOri, Point... points) {
        // Same as farthestPoint with ascending order, so the first point returned is the closest
        // to pOri.
        Comparator<Point> comparator = new Comparator<Point>() {
            @Override
            public int compare(Point p1, Point p2) {
                return comparePointsAscending(p1, p2);
            }

            public int comparePointsAscending(Point u, Point v) {
                double d1 = Math.pow(u.x - pOri.x, 2d) + Math.pow(u.y - pOri.y, 2d);
                double d2 = Math.pow(v.x - pOri.x, 2d) + Math.pow(v.y - pOri.y, 2d);
                if (d1 < d2) {
                    return -1;
                } else if (d1 == d2) {
                    return 0;
                } else {
                    return 1;
                }
            }
        };

        List<Point> list = Arrays.asList(points);
        Collections.sort(list, comparator);
        return list.get(0);
    }

    /**
     * Derives a multiple of 90 degrees from which corner ordering getScaleRect reports; any other
     * combination counts as 0.
     */
    private int getDegrees() {
        Rect rect = getScaleRect();
        if (rect.left > rect.right && rect.top < rect.bottom) {
            return 90;
        } else if (rect.left > rect.right && rect.top > rect.bottom) {
            return 180;
        } else if (rect.left < rect.right && rect.top > rect.bottom) {
            return 270;
        }
        return 0;
    }

    /**
     * Status bar height is the top of the visible window frame, and the title bar is the gap from
     * there to the content view's top; a null window or decor view leaves the previous values.
     */
    private void measureWindowInsets(Window window) {
        if (window != null) {
            Rect frame = new Rect();
            View dv = window.getDecorView();
            if (dv != null) {
                dv.getWindowVisibleDisplayFrame(frame);
                statusBarHeight = frame.top;
                int contentViewTop = window.findViewById(android.R.id.content).getTop();
                titleBarHeight = contentViewTop - statusBarHeight;
            }
        }
    }

    /**
     * 图片是否太大
     */
    private boolean isScaledTooLarge(Matrix curMatrix) {
        float[] values = new float[9];
        curMatrix.getValues(values);
        RectF rectF = getImageRect(curMatrix);
        float imgW = rectF.width();
        float imgH = rectF.height();
        float imgSizeMin = Math.min(imgW, imgH);
        float clipW = getWidth();
        float clipH = getWidth();

        if (imgSizeMin > Math.max(clipW, clipH) * 10) {
            return true;
        }

        return false;
    }

    /**
     * 按比例放大
     */
    private void scaleToFit(Bitmap bm, float picH, float picW) {
        if (bm == null) {
            return;
        }
        Matrix m = new Matrix();
        m.set(currentMatrix);
        RectF bound = new RectF(0, 0, bm.getWidth(), bm.getHeight());
        m.mapRect(bound);
        float[] values = new float[9];
        currentMatrix.getValues(values);

        float bmpW = bm.getWidth();
        float bmpH = bm.getHeight();
        float widthDifference = bmpW - picW;
        float heightDifference = bmpH - picH;
        if (bmpW > picW && bmpH > bmpH) {
            if (widthDifference > heightDifference) {
                currentMatrix.setScale(picW / bmpW, picW / bmpW);
            } else {
                currentMatrix.setScale(picH / bmpH, picH / bmpH);
            }
        }

        // When the bitmap is smaller than the target on both axes, it is enlarged about the top
        // center by a width or height ratio chosen from the size differences: 300 x 200 against
        // 1020 x 1020 gives -720 vs -820 and uses 1020 / 200 = 5.1.
        if (bmpW < picW && bmpH < picH) {
            if (widthDifference < heightDifference) {
                currentMatrix.setScale(picW / bmpW, picW / bmpW, getWidth() / 2, 0);
            } else {
                currentMatrix.setScale(picH / bmpH, picH / bmpH, getWidth() / 2, 0);
            }
        }
    }

    /**
     * Makes the one-time fit in onWindowFocusChanged run only on the first focus change.
     */
    private boolean initPending = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (initPending) {
            initPending = false;
            scaleToFit(sourceBitmap, clipViewWidth, clipViewHeight);
            imageView.setImageMatrix(currentMatrix);
        }
    }

    /**
     * Vertical space is the view height minus title_bar_height, and horizontal space is the frame
     * width. A shorter image is centered, and one that leaves a gap is pulled back to the edge.
     * For a 2040 px wide image at left 0 with 1020 px of space, tx = (1020 - 2040) / 2 = -510.
     */
    private void centerBitmap(Bitmap bm) {
        if (bm == null) {
            return;
        }
        float tx = 0;
        float ty = 0;
        measureWindowInsets(window);
        Matrix matrix = new Matrix();
        matrix.set(currentMatrix);
        RectF rF = new RectF(0, 0, bm.getWidth(), bm.getHeight());
        matrix.mapRect(rF);
        float yHeight = rF.height();
        float xWidth = rF.width();
        int h = getHeight() - getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        if (yHeight < h) {
            ty = (h - yHeight) / 2f - rF.top;
        } else if (rF.top > 0) {
            ty = -rF.top;
        } else if (rF.bottom < h) {
            ty = getHeight() - rF.bottom;
        } else if (yHeight > h) {
            ty = (h - yHeight) / 2f;
        }

        int w = displayMetrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.rhythm_10) * 2;
        if (xWidth < w) {
            tx = (w - xWidth) / 2f - rF.left;
        } else if (rF.left > 0) {
            tx = -rF.left;
        } else if (rF.right < w) {
            tx = w - rF.right;
        } else if (xWidth > w) {
            tx = (w - xWidth) / 2f;
        }
        currentMatrix.postTranslate(tx, ty);
    }

    /**
     * Equal widths mean only a translation is needed. adjustMatrixToClip first rewrites
     * matrixEnd's offset, then ten frames 15 ms apart each move a copy of matrixAni by (i+1)/10 of
     * the gap: a 100 px gap gives 10, 20 ... 100. The final frame at 150 ms posts matrixEnd
     * exactly.
     */
    private void animateMatrix(Matrix matrixAni, Matrix matrixEnd) {
        RectF matrixAniRect = getImageRect(matrixAni);
        RectF matrixEndRect = getImageRect(matrixEnd);
        boolean noScale = (matrixAniRect.width() == matrixEndRect.width());
        if (noScale) {
            adjustMatrixToClip(matrixAni, matrixEnd);
        }
        float[] aniValues = new float[9];
        matrixAni.getValues(aniValues);
        int curTX = (int) aniValues[Matrix.MTRANS_X];
        int curTY = (int) aniValues[Matrix.MTRANS_Y];

        float[] endValues = new float[9];
        matrixEnd.getValues(endValues);
        int endTX = (int) endValues[Matrix.MTRANS_X];
        int endTY = (int) endValues[Matrix.MTRANS_Y];

        if (noScale) {
            int step = 10;
            for (int i = 0; i < step; i++) {
                int x = (endTX - curTX) * (i + 1) / step;
                int y = (endTY - curTY) * (i + 1) / step;
                Matrix m = new Matrix(matrixAni);
                m.postTranslate(x, y);
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = m;
                msg.arg1 = 0;
                handler.sendMessageDelayed(msg, i * 15);
            }
            Message msg = new Message();
            msg.what = 0;
            msg.obj = new Matrix(matrixEnd);
            msg.arg1 = 1;
            handler.sendMessageDelayed(msg, 150);
        } else {
            // Zoom case: each step multiplies by the tenth root of the width ratio around the last
            // pinch midpoint, so ten steps make up the whole change, for example a ratio of 0.5
            // gives about 0.933 per step; the exact matrixEnd still lands last.
            int step = 10;
            float s = matrixEndRect.width() / matrixAniRect.width();
            s = (float) Math.pow(s, 1f / step);
            Matrix m = new Matrix(matrixAni);
            for (int i = 0; i < step; i++) {
                m.postScale(s, s, midPoint.x, midPoint.y);
                Matrix newMatrix = new Matrix(m);
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = newMatrix;
                msg.arg1 = 0;
                handler.sendMessageDelayed(msg, i * 15);
            }
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = new Matrix(matrixEnd);
            msg.arg1 = 1;
            handler.sendMessageDelayed(msg, 150);
        }
    }

    /**
     * Intersects the image rect with the frame; RectF.intersect leaves the image rect unchanged
     * when the two do not overlap.
     */
    private RectF getVisibleRect(Matrix imgMatrix) {
        RectF imgRect = getImageRect(imgMatrix);
        imgRect.intersect(clipView.getClipRect());

        return imgRect;
    }

    /**
     * Starting from matrixAni's offset, it moves the image so that a visible corner lying strictly
     * inside the frame meets the matching frame corner, or a single inner edge meets its frame
     * edge; otherwise it keeps matrixEnd's own offset. Only the translation is written back, so
     * matrixEnd keeps its scale.
     */
    private void adjustMatrixToClip(Matrix matrixAni, Matrix matrixEnd) {
        RectF visibleRect = getVisibleRect(matrixAni);
        RectF clipRect = clipView.getClipRect();

        boolean intersects = visibleRect.width() * visibleRect.height() > 0;
        float[] aniValues = new float[9];
        matrixAni.getValues(aniValues);
        float[] endValues = new float[9];
        matrixEnd.getValues(endValues);
        int endTX = (int) aniValues[Matrix.MTRANS_X];
        int endTY = (int) aniValues[Matrix.MTRANS_Y];
        if (containsPoint(clipRect, new PointF(visibleRect.left, visibleRect.top))) {
            // A visible top-left at (100,200) in a frame starting at (30,150) shifts the image by
            // (-70,-50).
            endTX = (int) (endTX + (clipRect.left - visibleRect.left));
            endTY = (int) (endTY + (clipRect.top - visibleRect.top));
        } else if (containsPoint(clipRect, new PointF(visibleRect.right, visibleRect.top))) {
            endTX = (int) (endTX + (clipRect.right - visibleRect.right));
            endTY = (int) (endTY + (clipRect.top - visibleRect.top));
        } else if (containsPoint(clipRect, new PointF(visibleRect.left, visibleRect.bottom))) {
            endTX = (int) (endTX + (clipRect.left - visibleRect.left));
            endTY = (int) (endTY + (clipRect.bottom - visibleRect.bottom));
        } else if (containsPoint(clipRect, new PointF(visibleRect.right, visibleRect.bottom))) {
            endTX = (int) (endTX + (clipRect.right - visibleRect.right));
            endTY = (int) (endTY + (clipRect.bottom - visibleRect.bottom));
        } else if (visibleRect.left > clipRect.left && visibleRect.left <= clipRect.right
                && visibleRect.top <= clipRect.top && visibleRect.bottom >= clipRect.bottom) {
            endTX = (int) (endTX + (clipRect.left - visibleRect.left));
        } else if (intersects && visibleRect.right < clipRect.right && visibleRect.right >= clipRect.left
                && visibleRect.top <= clipRect.top && visibleRect.bottom >= clipRect.bottom) {
            endTX = (int) (endTX + (clipRect.right - visibleRect.right));
        } else if (intersects && visibleRect.top > clipRect.top && visibleRect.top <= clipRect.bottom
                && visibleRect.left <= clipRect.left && visibleRect.right >= clipRect.right) {
            endTY = (int) (endTY + (clipRect.top - visibleRect.top));
        } else if (intersects && visibleRect.bottom < clipRect.bottom && visibleRect.bottom >= clipRect.top
                && visibleRect.left <= clipRect.left && visibleRect.right >= clipRect.right) {
            endTY = (int) (endTY + (clipRect.bottom - visibleRect.bottom));
        } else {
            endTX = (int) endValues[Matrix.MTRANS_X];
            endTY = (int) endValues[Matrix.MTRANS_Y];
        }

        endValues[Matrix.MTRANS_X] = endTX;
        endValues[Matrix.MTRANS_Y] = endTY;
        matrixEnd.setValues(endValues);
    }

    private boolean containsPoint(RectF rect, PointF point) {
        // The comparisons are strict, so a point lying on the frame's border does not count as
        // inside.
        return point.x < rect.right && point.x > rect.left && point.y < rect.bottom && point.y > rect.top;
    }

    /**
     * Same corner math as getScaleRect, but ordered with min and max so callers always get a
     * non-negative width and height; without a drawable it returns an empty rect, and the values
     * are truncated to whole pixels.
     */
    private RectF getImageRect(Matrix matrix) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return new RectF(0, 0, 0, 0);
        }
        Rect rect = drawable.getBounds();
        int width = rect.width();
        int height = rect.height();
        float[] values = new float[9];
        Matrix m = matrix;

        m.getValues(values);

        Rect resultRect = new Rect();
        int w = 0, h = 0;
        w = (int) (width * values[Matrix.MPERSP_2]);
        h = (int) (height * values[Matrix.MPERSP_2]);

        resultRect.left = (int) values[Matrix.MTRANS_X];
        resultRect.top = (int) values[Matrix.MTRANS_Y];
        resultRect.right = (int) (resultRect.left + w * values[Matrix.MSCALE_X] + h * values[Matrix.MSKEW_X]);
        resultRect.bottom = (int) (resultRect.top + h * values[Matrix.MSCALE_X] - w * values[Matrix.MSKEW_X]);

        RectF rectF = new RectF();
        rectF.left = Math.min(resultRect.left, resultRect.right);
        rectF.top = Math.min(resultRect.top, resultRect.bottom);
        rectF.right = Math.max(resultRect.left, resultRect.right);
        rectF.bottom = Math.max(resultRect.top, resultRect.bottom);

        return rectF;

    }

}
