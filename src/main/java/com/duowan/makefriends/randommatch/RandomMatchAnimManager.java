/*
 * Plays the match transition: the config's view moves from the start location to the end location
 * while shrinking from full scale to zero, linearly, over the config's duration. setAnimConfig
 * must be called before startAnim, which does nothing without a config, a view and both locations.
 * The AnimListener hears when the set starts and ends. release drops the listener, cancels the
 * running set and clears the config.
 */
package com.duowan.makefriends.randommatch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.duowan.makefriends.framework.slog.SLog;

public class RandomMatchAnimManager {

    private AnimListener listener;

    private Context context;

    private AnimatorSet animatorSet;

    @Nullable
    private RandomMatchAnimationConfig animConfig;


    public RandomMatchAnimManager(Context context) {
        this.context = context;
    }

    public void setAnimConfig(@Nullable RandomMatchAnimationConfig animConfig) {
        this.animConfig = animConfig;
    }

    public void setAnimListener(AnimListener animListener) {
        this.listener = animListener;
    }

    private void animateView(final View view, float tox, float toy) {
        if (animConfig == null) {
            return;
        }
        // Cancels any running set before a fresh AnimatorSet replaces it for this call.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();

        // Translation is relative to the view's current translation, so an already offset view
        // keeps that offset plus the delta; scale always restarts at 1.
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), view.getTranslationX() + tox);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), view.getTranslationY() + toy);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);

        animatorSet.setDuration(animConfig.getDuration());
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(xAnimator, yAnimator, scaleXAnimator, scaleYAnimator);
        // Each call adds one listener to its own fresh set.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 当动画开始时,显示view。
                view.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.setAnimBeginCallback(RandomMatchAnimManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 当动画结束时,通知外层的监听。
                if (listener != null) {
                    listener.setAnimEndCallBack(RandomMatchAnimManager.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    public void startAnim() {
        if (animConfig == null) return;

        int[] startLocation = animConfig.getStartLocation();
        int[] endLocation = animConfig.getEndLocation();
        View view = animConfig.getView();
        if (startLocation == null || endLocation == null || view == null) return;

        SLog.info("RandomMatchAnimManager", "startAnim");

        // Example: start (100, 340) and end (20, 60) give offsets -80 and -280, so the view slides
        // up and left while it shrinks.
        int offsetX = endLocation[0] - startLocation[0];
        int offsetY = endLocation[1] - startLocation[1];

        animateView(view, offsetX, offsetY);
    }

    private void cancelAnimator() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * 释放listener、animator和动画配置。
     */
    public void release() {
        // The listener is dropped before the set is cancelled, so a release delivers no end
        // callback.
        if (listener != null) {
            listener = null;
        }

        cancelAnimator();

        if (animConfig != null) {
            animConfig = null;
        }
    }

    /**
     * Both callbacks receive the manager itself, which lets one listener tell several managers
     * apart.
     */
    public interface AnimListener {
        // 当动画开始时进行的动作。
        void setAnimBeginCallback(RandomMatchAnimManager manager);

        // 当动画结束时进行的动作。
        void setAnimEndCallBack(RandomMatchAnimManager manager);
    }
}
