/*
 * Plays a two-image animation on a full-size FrameLayout laid over the activity's content view,
 * and removes that layer when the animation finishes. startAnimation builds the layer and both
 * images, then runs two 5000 ms BounceInterpolator slides together: one image enters from the left
 * edge, the other from the right, and they settle overlapping at the centre. The object registers
 * itself as the AnimatorSet listener, and its onCancel and onEnd overrides both call
 * removeOverlay.
 */
package com.duowan.makefriends.engagement.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.makefriends.vl.VLUtils;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

public class Yue2Animation extends YueAnimation {
    private ViewGroup container;
    private FrameLayout overlay;
    private Activity activity;

    public Yue2Animation(Activity activity) {
        this.activity = activity;
        this.container = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        this.overlay = null;
    }

    @Override
    public void startAnimation() {
        // Sizes are read at call time; before the content view is laid out both are 0, and every
        // position below collapses to the left edge.
        final int w = this.container.getWidth();
        final int h = this.container.getHeight();
        this.overlay = new FrameLayout(activity);
        this.overlay.setLayoutParams(VLUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container.addView(this.overlay);

        List<Animator> animList = new ArrayList<Animator>();
        int size = VLUtils.dpToPx(100.0F);
        // gap sets the overlap at the end: with w=1080, size=300 and gap=60, iv1 finishes at
        // translationX 300 (covering 300–600) and iv2 at 480 (covering 480–780), so they overlap
        // by 2*gap around the centre line.
        int gap = VLUtils.dpToPx(20.0F);
        // item 1
        final ImageView iv1 = new ImageView(activity);
        iv1.setImageResource(R.drawable.engagement_yue_frames);
        iv1.setLayoutParams(VLUtils.createFrameLayoutParams(size, size, 0, h / 2));
        iv1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.overlay.addView(iv1);

        // item 2
        final ImageView iv2 = new ImageView(activity);
        iv2.setImageResource(R.drawable.engagement_yue_frames);
        iv2.setLayoutParams(VLUtils.createFrameLayoutParams(size, size, 0, h / 2));
        iv2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.overlay.addView(iv2);

        // item 1 animation
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(iv1, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0 - size, w / 2 - size + gap));
        animator.setDuration(5000);
        animator.setInterpolator(new BounceInterpolator());
        animList.add(animator);

        // item 2 animation
        animator = ObjectAnimator.ofPropertyValuesHolder(iv2, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, w, w / 2 - gap));
        animator.setDuration(5000);
        animator.setInterpolator(new BounceInterpolator());
        animList.add(animator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animList);
        animatorSet.addListener(this);
        animatorSet.start();
    }

    /**
     * The null check lets this run twice, for example from both onCancel and onEnd, without
     * touching the container again.
     */
    public void removeOverlay() {
        if (this.overlay != null) {
            this.container.removeView(this.overlay);
            this.overlay = null;
        }
    }

    @Override
    protected void onCancel() {
        removeOverlay();
    }

    @Override
    protected void onEnd() {
        removeOverlay();
    }
}
