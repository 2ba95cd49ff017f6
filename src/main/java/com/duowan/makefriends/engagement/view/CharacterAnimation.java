/*
 * Drops a heart image from above the activity's content area down to its bottom over 5 s, after a
 * random delay of up to 19 s. A logged-in user can tap it to show a copy that rises and fades, and
 * to fire a one-shot callback. The instance listens to its own fall animator, so the heart is
 * removed whether the fall ends or is cancelled by a tap. The shared `clicked` flag is set by the
 * tap handler and read in onAnimationEnd, so AnimationOverCallback fires only when the heart falls
 * untouched. Callbacks and the drawable must be set before the tap to take effect.
 */
package com.duowan.makefriends.engagement.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLUtils;
import com.duowan.xunhuan.R;

import java.util.Random;

public class CharacterAnimation implements Animator.AnimatorListener {

    /**
     * Never cleared, so after one tap no later fall on this instance reports onAnimationOver.
     */
    private boolean clicked = false;

    private Activity activity;

    private ViewGroup container;

    private ImageView heartImage;
    private ImageView clickedHeartImage;

    private AnimationOverCallback animationOverCallback;

    /**
     * Invoked on the first logged-in tap and then set to null, so it fires at most once per
     * instance.
     */
    private RenpinButtonClickedCallback renpinButtonClickedCallback;

    /**
     * Image for the rising copy shown on tap, read at tap time.
     */
    private int heartDrawableRes = R.drawable.engagement_character2;

    public interface AnimationOverCallback {
        void onAnimationOver();
    }

    public interface RenpinButtonClickedCallback {
        void onRenpinButtonClicked();
    }

    public CharacterAnimation(Activity activity) {
        this.activity = activity;
        // start() reads this view's width and height, so it must already be laid out when start()
        // runs.
        container = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
    }

    public void setRenpinButtonClickedCallback(RenpinButtonClickedCallback callback) {
        this.renpinButtonClickedCallback = callback;
    }

    public void setAnimationOverCallback(AnimationOverCallback callback) {
        animationOverCallback = callback;
    }

    public void setHeartDrawableRes(int res) {
        heartDrawableRes = res;
    }

    public void start() {
        heartImage = new ImageView(activity);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and half height, a quarter of the pixels.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.engagement_character_heart, options);
        heartImage.setImageBitmap(bitmap);

        Random random = new Random(System.currentTimeMillis());
        // The nextInt bound must be positive: the content must be wider than 100 dp, or nextInt
        // throws IllegalArgumentException. For example, width 1080 px at density 3 gives a bound
        // of 780, so x falls in 0..779.
        int offsetX = random.nextInt(container.getWidth() - VLUtils.dpToPx(100.0F));
        heartImage.setLayoutParams(VLUtils.createFrameLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, offsetX, -bitmap.getHeight()));
        container.addView(heartImage);

        // Moves down by the full container height. It starts from the negative bitmap-height
        // offset, so the heart ends roughly one bitmap height short of the bottom edge.
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, container.getHeight());
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(heartImage, holder);
        animator.setDuration(5000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(this);
        // nextInt(MAX_VALUE) is non-negative, so % 20 gives 0..19, which is whole seconds up to
        // 19000 ms; e.g. 123457 % 20 = 17 gives a 17 s delay.
        animator.setStartDelay(random.nextInt(Integer.MAX_VALUE) % 20 * 1000);
        animator.start();

        clickedHeartImage = new ImageView(activity);
        heartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_RenPin_Show");
                // The view's context must be a VLActivity, or this cast throws.
                PreLoginModel model = ((VLActivity) v.getContext()).getModel(PreLoginModel.class);
                // Anonymous users are sent to login, and the heart keeps falling.
                if (model.getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS)
                {
                    Navigator.INSTANCE.toLoginPage(v.getContext());
                }
                else
                {
                    if (renpinButtonClickedCallback != null) {
                        renpinButtonClickedCallback.onRenpinButtonClicked();
                        renpinButtonClickedCallback = null;
                    }
                    // Set before the cancel below, because cancel also ends the animator and
                    // onAnimationEnd checks this flag.
                    clicked = true;
                    clickedHeartImage.setImageResource(heartDrawableRes);
                    clickedHeartImage.setAlpha(1F);
                    // getX and getY include the current translation, so the copy appears one heart
                    // height above where the falling heart is at tap time.
                    clickedHeartImage.setLayoutParams(VLUtils.createFrameLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            (int) heartImage.getX(), (int) (heartImage.getY() - heartImage.getHeight())));
                    container.addView(clickedHeartImage);

                    // The copy rises 150 px while fading to fully transparent over 2 s.
                    PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -150F);
                    PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0F);
                    ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(clickedHeartImage, holder1, holder2);
                    animator1.setDuration(2000);
                    animator1.start();
                    // Cancel runs onAnimationCancel and then onAnimationEnd on this listener; both
                    // remove the heart.
                    animator.cancel();
                }
            }
        });
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Reached after a natural finish and also after a cancel.
        container.removeView(heartImage);

        if (animationOverCallback != null && !clicked) {
            animationOverCallback.onAnimationOver();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        container.removeView(heartImage);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
