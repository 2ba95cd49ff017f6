/*
 * Plays a two-image animation on a full-size FrameLayout laid over the activity's content view,
 * and removes that layer when the animation set finishes. Both images slide left to right across
 * the whole width at the same constant speed, one trailing the other, while each rocks between -10
 * and 10 degrees. The object listens to its own AnimatorSet, and the onCancel and onEnd overrides
 * both call removeOverlay.
 */
package com.duowan.makefriends.engagement.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.makefriends.vl.VLUtils;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

public class Yue3Animation extends YueAnimation {
    private ViewGroup container;
    private FrameLayout overlay;
    private Activity activity;

    public Yue3Animation(Activity activity) {
        this.activity = activity;
        this.container = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        this.overlay = null;
    }

    @Override
    public void startAnimation() {
        final int w = this.container.getWidth();
        final int h = this.container.getHeight();
        this.overlay = new FrameLayout(activity);
        this.overlay.setLayoutParams(VLUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container.addView(this.overlay);

        List<Animator> animList = new ArrayList<Animator>();
        int size = VLUtils.dpToPx(100.0F);
        // Example with w=1080, size=300 and gap=60: iv1 moves from -300 to 1440 and iv2 from -660
        // to 1080, both 1740 px in 5000 ms, so iv2 stays 360 px (size+gap) behind iv1 and both end
        // fully past the right edge.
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
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(iv1, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0 - size, w + size + gap));
        animator.setDuration(5000);
        animator.setInterpolator(new LinearInterpolator());
        animList.add(animator);

        // item 2 animation
        animator = ObjectAnimator.ofPropertyValuesHolder(iv2, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0 - size - gap - size, w));
        animator.setDuration(5000);
        animator.setInterpolator(new LinearInterpolator());
        animList.add(animator);

        // item rotate animation
        animator = ObjectAnimator.ofPropertyValuesHolder(iv1, PropertyValuesHolder.ofFloat(View.ROTATION, -10, 10));
        animator.setDuration(500);
        // A tension of 0.9 overshoots less than the default OvershootInterpolator, so each swing
        // passes 10 degrees only slightly before settling.
        animator.setInterpolator(new OvershootInterpolator(0.9f));
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // A repeat count of 10 means 11 runs of 500 ms, 5500 ms in all. The rocking therefore
        // outlasts the 5000 ms slides, and the set, which ends after its longest child, removes
        // the overlay about 500 ms after the images leave the screen.
        animator.setRepeatCount(10);
        animList.add(animator);
        // item rotate animation
        animator = ObjectAnimator.ofPropertyValuesHolder(iv2, PropertyValuesHolder.ofFloat(View.ROTATION, -10, 10));
        animator.setDuration(500);
        animator.setInterpolator(new OvershootInterpolator(0.9f));
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(10);
        animList.add(animator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animList);
        animatorSet.addListener(this);
        animatorSet.start();
    }

    /**
     * Clearing the field after removal makes a second call, from either callback, do nothing.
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
