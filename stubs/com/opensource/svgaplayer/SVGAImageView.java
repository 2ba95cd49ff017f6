// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served on Maven Central):
// an ImageView that plays its SVGADrawable for the given number of loops (0 = endless), one second
// a loop, and reports steps, repeats and the end to its SVGACallback. b() and c() are the short
// names the callers use for startAnimation() and stopAnimation().
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward,
        Forward,
    }

    private static final int FRAMES_PER_LOOP = 20;

    private int loops;
    private boolean clearsAfterStop = true;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        stopAnimation(false);
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        // Each loop here is a fixed 20 steps over 1000 ms, whatever the loaded video holds; the
        // real SVGAImageView takes the frame count and frames per second from its SVGAVideoEntity.
        final ValueAnimator va = ValueAnimator.ofInt(0, FRAMES_PER_LOOP - 1);
        va.setDuration(1000);
        va.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (callback != null) {
                    int frame = (Integer) animation.getAnimatedValue();
                    callback.onStep(frame, (frame + 1) / (double) FRAMES_PER_LOOP);
                }
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == va) {
                    animator = null;
                }
                if (cancelled) {
                    return;
                }
                // With Backward this stub removes the drawable, while the real view keeps showing
                // the animation's first frame once playback ends.
                if (clearsAfterStop || fillMode == FillMode.Backward) {
                    setImageDrawable(null);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = va;
        va.start();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        ValueAnimator va = animator;
        animator = null;
        if (va != null) {
            va.cancel();
        }
        if (clear) {
            setImageDrawable(null);
        }
    }

    public void b() {
        startAnimation();
    }

    public void c() {
        stopAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }
}
