/*
 * Rains 40 randomly chosen ribbon images across the activity's content area for 5800 ms. start()
 * adds a full-size layer holding the images and runs one animator per image together in a set.
 * This instance listens to that set and removes the layer when it ends or is cancelled. A second
 * start() on the same instance first cancels the running set, so only one layer is kept per
 * instance.
 */
package com.duowan.makefriends.engagement.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.makefriends.vl.VLUtils;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlowersFallAnimation implements Animator.AnimatorListener {

    private Activity activity;
    private ViewGroup container;
    private FrameLayout flowerLayer;
    /**
     * Holds the last started set so a repeated start() can cancel it.
     */
    private AnimatorSet runningSet;

    private int[] flowerDrawables = {
            R.drawable.engagement_caidai_00,
            R.drawable.engagement_caidai_01,
            R.drawable.engagement_caidai_02,
            R.drawable.engagement_caidai_03,
            R.drawable.engagement_caidai_04,
            R.drawable.engagement_caidai_05,
            R.drawable.engagement_caidai_06,
            R.drawable.engagement_caidai_07,
            R.drawable.engagement_caidai_08,
            R.drawable.engagement_caidai_09,
            R.drawable.engagement_caidai_10,
            R.drawable.engagement_caidai_11,
            R.drawable.engagement_caidai_12,
            R.drawable.engagement_caidai_13,
            R.drawable.engagement_caidai_14,
            R.drawable.engagement_caidai_15
    };

    public FlowersFallAnimation(Activity activity) {
        this.activity = activity;
        container = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        flowerLayer = null;
    }

    public void start() {
        int weight = container.getWidth();
        int height = container.getHeight();
        // Before layout the size is zero; the call returns without adding anything.
        if (weight == 0 || height == 0) {
            return;
        }

        if (runningSet != null) {
            // Cancelling calls onAnimationCancel here, which removes the previous layer before
            // flowerLayer is replaced below.
            runningSet.cancel();
        }
        flowerLayer = new FrameLayout(activity);
        flowerLayer.setLayoutParams(VLUtils.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(flowerLayer);

        Random random = new Random(System.currentTimeMillis());
        List<Animator> animators = new ArrayList<>();
        // Each of the 40 pieces gets a random drawable from the 16 in the table.
        for (int i = 0; i < 40; ++i) {
            ImageView imageView = new ImageView(activity);
            int imageIndex = random.nextInt(flowerDrawables.length);
            imageView.setImageResource(flowerDrawables[imageIndex]);

            // The start x lies in 0..weight+19 and the start y in the top third. A height under 3
            // makes the bound zero and nextInt throws.
            int offsetX = random.nextInt(weight + 20);
            int offsetY = random.nextInt(height / 3);
            imageView.setLayoutParams(VLUtils.createFrameLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, offsetX, offsetY));

            flowerLayer.addView(imageView);

            // Drift x is weight/2 minus 0..weight−1; e.g. weight 1080 gives −539..540. Drift y is
            // height − height/2 plus 0..(height*6/4 − 1); e.g. height 1920 gives 960..3839, so
            // every piece falls at least half the height.
            offsetX = weight / 2 - random.nextInt(weight);
            offsetY = height - height / 2 + random.nextInt(height * 6 / 4);

            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, offsetX);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, offsetY);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView, holder1, holder2);
            // All pieces move at constant speed for 5800 ms and finish together.
            animator.setDuration(5800);
            animator.setInterpolator(new LinearInterpolator());

            animators.add(animator);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(this);
        runningSet = animatorSet;
        animatorSet.start();
    }

    /**
     * The null check makes repeat calls harmless, since both end and cancel lead here.
     */
    public void clearFlowers() {
        if (flowerLayer != null) {
            container.removeView(flowerLayer);
            flowerLayer = null;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        clearFlowers();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        clearFlowers();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
