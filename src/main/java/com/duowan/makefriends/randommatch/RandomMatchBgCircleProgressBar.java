/*
 * Draws a circular progress ring over an image: a filled background disc, a full ring in the
 * inside color, an arc in the outside color covering progress/maxProgress of the circle from a
 * chosen start direction, round dots at both arc ends, and centered text. After construction,
 * progress changes only through setProgress, which animates a float from 0 to the target and
 * redraws on every frame. The optional AnimCallBack hears when that animation starts and ends.
 * Styling comes from XML attributes in the constructor or from the setters, and setter changes
 * take effect on the next draw.
 */
package com.duowan.makefriends.randommatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.xunhuan.R;

@SuppressLint("AppCompatCustomView")
public class RandomMatchBgCircleProgressBar extends ImageView {

    /**
     * A single Paint is reused by every step of onDraw. Each step resets only the color, style and
     * stroke width it needs, so later steps inherit what earlier ones left; for example, the text
     * is drawn with the FILL style set for the end dots.
     */
    private Paint paint;

    // 进度弧颜色
    private int outsideColor;
    // 内圈颜色
    private int insideColor;
    // 最大进度
    private int maxProgress;
    // 进度
    private float progress;
    // 进度动画
    private ValueAnimator animator;

    // 进度条宽度
    private float progressWidth;
    // 外部半径
    private float outsideRadius;

    // 进度文字
    private String progressText;
    // 动画开始方向
    private int direction;

    private int progressTextColor;

    private float progressTextSize;

    private Rect textBounds;

    private int backgroundColor;

    private AnimCallBack animCallBack;
    /**
     * Called from the progress animator's listener. onAnimEnd also fires when the animator is
     * cancelled, as in onDetachedFromWindow, because Animator calls onAnimationEnd after a cancel.
     */
    public interface AnimCallBack {

        void onAnimStart();

        void onAnimEnd();
    }

    public void setAnimCallBack(AnimCallBack animCallBack) {
        this.animCallBack = animCallBack;
    }

    /**
     * Maps the integer direction attribute to the arc's start angle in Canvas degrees. 0 is the 3
     * o'clock position and angles grow clockwise, so TOP's 270 is 12 o'clock and BOTTOM's 90 is 6
     * o'clock.
     */
    enum DirectionEnum {
        LEFT(0 , 180f) , TOP(1 , 270f) , RIGHT(2 , 0f) , BOTTOM(3 , 90f);
        private final int mDirection;
        private final float mDegree;
        DirectionEnum(int direction , float degree){
            mDirection = direction;
            mDegree = degree;
        }

        public int getDirection() {
            return mDirection;
        }

        public float getDegree() {
            return mDegree;
        }

        public boolean equalsDescription(int direction){
            return mDirection == direction;
        }

        /**
         * Linear search over the four constants by code. Any code outside 0–3 falls back to RIGHT,
         * so the arc then starts at 0 degrees.
         */
        public static DirectionEnum getDirection(int direction){
            DirectionEnum[] directionEnums = DirectionEnum.values();
            for (DirectionEnum enums : directionEnums) {
                if (enums.equalsDescription(direction)){
                    return enums;
                }
            }
            return RIGHT;
        }

        public static float getDegree(int direction){
            DirectionEnum directionTemp = DirectionEnum.getDirection(direction);
            return directionTemp == null ? 0 : directionTemp.getDegree();
        }
    }

    public RandomMatchBgCircleProgressBar(Context context) {
        this(context, null);
    }

    public RandomMatchBgCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RandomMatchBgCircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 获取自定义属性的值
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomCircleProgressBar, defStyle, 0);

        // Attributes are read by their position in the CustomCircleProgressBar styleable. Each
        // default applies when the attribute is absent; sizes are given in dp and converted to
        // pixels, e.g. a 60 dp radius.
        outsideColor = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        outsideRadius = typedArray.getDimension(1, DimensionUtil.dp2px(getContext(), 60.0F));
        insideColor = typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.inside_color));
        progressWidth = typedArray.getDimension(5, DimensionUtil.dp2px(getContext(), 10.0F));
        progress = typedArray.getFloat(7, 50);
        maxProgress = typedArray.getInt(6, 100);
        // The default direction 3 is BOTTOM, so without the attribute the arc starts at 90
        // degrees, the bottom of the circle.
        direction = typedArray.getInt(8, 3);
        progressTextColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.inside_color));
        progressTextSize = typedArray.getDimension(4, DimensionUtil.dp2px(getContext(), 16.0F));
        // The disc color is not read from attributes and has no setter, so the disc is drawn in
        // the color_white resource.
        backgroundColor = ContextCompat.getColor(getContext(), R.color.color_white);

        typedArray.recycle();

        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center follows the view's current size, but the radius stays at outsideRadius and
        // does not scale with the view.
        int centerWidth = getWidth() / 2;
        int centerHeight = getHeight() / 2;

        // 1. 绘制背景圆
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        canvas.drawCircle(centerWidth, centerHeight, outsideRadius, paint);

        // 2. 绘制内圈
        paint.setColor(insideColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressWidth);
        // The ring is stroked on the disc's edge radius, so half of the stroke width lies outside
        // outsideRadius.
        canvas.drawCircle(centerWidth, centerHeight, outsideRadius, paint);

        // 3. 绘制进度
        // 3.1 绘制进度弧
        paint.setColor(outsideColor);
        // The arc is one pixel wider than the ring beneath it, so it fully covers the ring's edges
        // along its length.
        paint.setStrokeWidth(progressWidth + 1);
        RectF oval = new RectF(centerWidth - outsideRadius,
                centerHeight - outsideRadius,
                centerWidth + outsideRadius,
                centerHeight + outsideRadius);
        // The sweep is progress/maxProgress of 360 degrees. With the defaults 50 and 100 starting
        // from BOTTOM, this draws 180 degrees clockwise from 6 o'clock through 9 o'clock to 12
        // o'clock.
        canvas.drawArc(oval, DirectionEnum.getDegree(direction), progress / maxProgress * 360f, false, paint);

        // 3.2 绘制起点
        paint.setColor(insideColor);
        paint.setStyle(Paint.Style.FILL);
        // The start angle is converted from degrees to radians by π/180 and placed on the circle,
        // and the dot's radius of progressWidth/2 makes it as wide as the stroke. The end dot
        // drawn next adds 2π·progress/maxProgress to this angle; for example, 50/100 from BOTTOM
        // gives π/2 + π = 3π/2, the top of the circle.
        canvas.drawCircle((float) (centerWidth + Math.cos(0.017453292519943295 * DirectionEnum.getDegree(direction)) * outsideRadius), (float) (centerHeight + Math.sin(0.017453292519943295 * DirectionEnum.getDegree(direction)) * outsideRadius), progressWidth/2, paint);

        // 3.3 绘制终点，角度从起点方向起算
        canvas.drawCircle((float) (centerWidth + Math.cos(Math.PI * 2 * (progress / maxProgress) + 0.017453292519943295 * DirectionEnum.getDegree(direction)) * outsideRadius), (float) (centerHeight + Math.sin(Math.PI * 2 * (progress / maxProgress) + 0.017453292519943295 * DirectionEnum.getDegree(direction)) * outsideRadius), progressWidth/2, paint);

        // 4. 绘制文字
        textBounds = new Rect();
        paint.setColor(progressTextColor);
        paint.setTextSize(progressTextSize);
        paint.setStrokeWidth(3f);
        // progressText must be set before the first draw, because its length is read here.
        paint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the font's top-to-bottom box vertically. With height 200, top -20 and bottom 5,
        // the baseline is (200 - 5 - 20) / 2 + 20 = 107 in integer arithmetic.
        int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // The text starts at half the view width minus half the measured ink width, both using
        // integer division.
        canvas.drawText(progressText, getMeasuredWidth()/2 - textBounds.width()/2, baseline, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animator stored by the latest setProgress call. Through the listener, this
        // also triggers onAnimEnd.
        if (animator != null){
            animator.cancel();
        }
    }

    /**
     * Only stored here; the new text appears on the next redraw, such as one requested by the
     * progress animator.
     */
    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    private String getProgressText(){
        return progressText;
    }

    // -------------------------------- setter and getter -------------------------------------- \\

    public int getOutsideColor() {
        return outsideColor;
    }

    public void setOutsideColor(int outsideColor) {
        this.outsideColor = outsideColor;
    }

    public float getOutsideRadius() {
        return outsideRadius;
    }

    public void setOutsideRadius(float outsideRadius) {
        this.outsideRadius = outsideRadius;
    }

    public int getInsideColor() {
        return insideColor;
    }

    public void setInsideColor(int insideColor) {
        this.insideColor = insideColor;
    }

    public float getProgressWidth() {
        return progressWidth;
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
    }

    public synchronized int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Zero is accepted. Later setProgress calls are clamped to this value, and the animation
     * duration is also taken from it.
     */
    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("maxProgress should not be less than 0");
        }
        this.maxProgress = maxProgress;
    }

    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Negative values throw, and values above maxProgress are clamped; e.g. 150 with a max of 100
     * animates to 100. Each call animates up from 0, not from the current progress.
     */
    public synchronized void setProgress(int getProgress) {
        if (getProgress < 0){
            throw new IllegalArgumentException("progress should not be less than 0");
        }
        if (getProgress > maxProgress) {
            getProgress = maxProgress;
        }
        animateProgress(getProgress);
    }

    private void animateProgress(final float getProgress){
        // The field holds the animator from the latest call, and that is the one
        // onDetachedFromWindow cancels.
        animator = ObjectAnimator.ofFloat(0f , getProgress);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(animCallBack != null) animCallBack.onAnimEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if(animCallBack != null) animCallBack.onAnimStart();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value straight into progress and requests a
                // redraw with postInvalidate, so onDraw extends the arc as the value grows.
                progress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        // The duration in milliseconds equals maxProgress, so with a max of 100 the fill takes 100
        // ms whatever the target is. LinearInterpolator keeps the rate constant over that time.
        animator.setDuration(maxProgress);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

}
