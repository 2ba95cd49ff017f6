/*
 * The class is its own animator listener and holds at most one outside listener. Each
 * setAnimatorListener call replaces that listener, and null stops the forwarding.
 */
package com.duowan.makefriends.engagement.view;

import android.animation.Animator;

/**
 * A full-screen gift effect. The subclass plays its animators with this object as their listener;
 * onEnd or onCancel tears its views down, then the listener set from outside hears the same event.
 */
public abstract class YueAnimation implements Animator.AnimatorListener {

    private Animator.AnimatorListener animatorListener;

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }

    public abstract void startAnimation();

    protected abstract void onCancel();

    protected abstract void onEnd();

    @Override
    public void onAnimationStart(Animator animation) {
        if (animatorListener != null) {
            animatorListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The subclass's onEnd runs first, so an outside listener that starts another effect does
        // so after this one's teardown.
        onEnd();
        if (animatorListener != null) {
            animatorListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android animators call onAnimationEnd after onAnimationCancel, so a cancelled effect
        // runs onCancel and then onEnd as well.
        onCancel();
        if (animatorListener != null) {
            animatorListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (animatorListener != null) {
            animatorListener.onAnimationRepeat(animation);
        }
    }
}
