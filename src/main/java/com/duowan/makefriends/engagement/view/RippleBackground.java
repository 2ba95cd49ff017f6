/*
 * startRippleAnimation builds a fresh animator whenever none is running. stopRippleAnimation
 * cancels it and resets scale, alpha and visibility, so the next start begins from the same look.
 * The ripple field is the only state the two share.
 */
package com.duowan.makefriends.engagement.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The pulse behind a guest who speaks: while running, the layout grows and fades out over and over.
 */
public class RippleBackground extends RelativeLayout {

    private ObjectAnimator ripple;

    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRippleAnimation() {
        // A second call while the animation runs is ignored, so repeated starts don't stack
        // animators.
        if (ripple != null && ripple.isRunning()) {
            return;
        }
        setVisibility(View.VISIBLE);
        ripple = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        // Each one-second cycle scales from 1 to 1.3 and fades from 1 to 0. It then jumps back to
        // the start values, because an infinite repeat restarts by default.
        ripple.setDuration(1000);
        ripple.setRepeatCount(ValueAnimator.INFINITE);
        ripple.start();
    }

    public void stopRippleAnimation() {
        if (ripple != null) {
            ripple.cancel();
            ripple = null;
        }
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
        setVisibility(View.INVISIBLE);
    }
}
