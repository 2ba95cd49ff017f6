/*
 * Bursts 40 small ribbon images out from the centre of the activity's content view over 300 ms,
 * each one to a random offset. start() builds a full-size overlay container, adds the images to it
 * and runs their animators together as one AnimatorSet. This object listens to that set and
 * removes the overlay when the set ends or is cancelled, so animationContainer and runningSet are
 * the state shared between runs.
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

public class FlowersSpreadAnimation implements Animator.AnimatorListener {
    private Activity activity;
    private ViewGroup contentView;
    private FrameLayout animationContainer;
    /**
     * The set from the latest start(), kept so that a later start() can cancel it; it is not
     * cleared when a run finishes.
     */
    private AnimatorSet runningSet;

    /**
     * Sixteen ribbon drawables; each piece picks one of them uniformly at random.
     */
    private int[] spreadDrawableIds = new int[] {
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

    public FlowersSpreadAnimation(Activity activity) {
        this.activity = activity;
        contentView = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        animationContainer = null;
    }

    public void start() {

        // Size is read here, so start() must run after layout; with a zero width or height,
        // nothing is shown.
        int roomWidth = contentView.getWidth();
        int roomHeight = contentView.getHeight();
        if(roomWidth <= 0 || roomHeight <= 0) {
            return;
        }

        // Cancelling fires the old set's cancel and end callbacks, which remove the old container.
        // This has to happen before animationContainer is replaced, or the callbacks would remove
        // the new container instead.
        if (runningSet != null) {
            runningSet.cancel();
        }
        animationContainer = new FrameLayout(activity);
        animationContainer.setLayoutParams(VLUtils.createLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A new container is added on every call; calling start() again first cancels the last
        // run, which removes its container.
        contentView.addView(animationContainer);

        int caidaiSize = VLUtils.dpToPx(10.0F);

        List<Animator> animators = new ArrayList<Animator>();
        // Seeded with the clock, so each burst scatters differently.
        Random random = new Random(System.currentTimeMillis());
        for(int i = 0; i < 40; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(spreadDrawableIds[random.nextInt(spreadDrawableIds.length)]);
            // Every piece starts centred: with a 1080 px wide room and a 30 px piece, the left
            // margin is (1080 - 30) / 2 = 525.
            imageView.setLayoutParams(VLUtils.createFrameLayoutParams(caidaiSize, caidaiSize, (roomWidth - caidaiSize) / 2, (roomHeight - caidaiSize) / 2));
            animationContainer.addView(imageView);

            // nextInt(roomWidth) yields 0 to roomWidth - 1, so the offset runs from roomWidth / 2
            // down to -(roomWidth / 2) + 1. For a width of 1080 it lies in -539..540, which keeps
            // each piece's origin inside the content area from its centred start.
            int translateX = roomWidth / 2 - random.nextInt(roomWidth);
            int translateY = roomHeight / 2 - random.nextInt(roomHeight);
            ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(imageView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translateX),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, translateY));
            // All pieces share the same 300 ms linear move, so playTogether makes them finish
            // together.
            a.setDuration(300);
            a.setInterpolator(new LinearInterpolator());
            animators.add(a);
        }
        AnimatorSet as = new AnimatorSet();
        as.playTogether(animators);
        as.addListener(this);
        runningSet = as;
        as.start();
    }

    /**
     * The null check makes repeated calls harmless; a cancel reaches here twice, through
     * onAnimationCancel and then onAnimationEnd.
     */
    public void removeContainer() {
        if(animationContainer != null) {
            contentView.removeView(animationContainer);
            animationContainer = null;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        removeContainer();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        removeContainer();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
