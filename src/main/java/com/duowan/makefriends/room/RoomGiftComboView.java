/*
 * Drives a combo button shown while a gift combo is running. Tapping it asks GiftModel to send the
 * combo gift. Each addHit counts the hit, notifies the optional listener, shows the view, and
 * plays a bounce, a steady rotation, a countdown and a star animation. Every hit restarts the
 * five-second countdown, and only a countdown that runs to its end without a cancel hides the
 * view, stops the animators, reports the combo as over through RoomComboChange and resets the
 * count. Detaching stops everything and also reports the combo as over.
 */
package com.duowan.makefriends.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.xunhuan.R;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomGiftComboView extends FrameLayout {
    private static final String TAG = RoomGiftComboView.class.getSimpleName();
    /**
     * Value shown in the countdown text, falling from 30 to 0.
     */
    private int retentionTime = 30;
    private ImageView comboBgImage;
    private TextView retentionTimeText;
    private Animator scaleAnimator;
    private Animator rotateAnimator;
    private SVGAImageView starAnim;
    private FrameLayout starAnimHolder;
    /**
     * Set on detach so that a late star-animation finish does not release the views again.
     */
    private boolean detached = false;
    private Animator countdownAnimator;
    private OnHitListener hitListener;
    /**
     * Hits since the view was last hidden by a finished countdown; reset to 0 at that point.
     */
    private int comboCount;
    private long lastHitTime;

    public RoomGiftComboView(@NonNull Context context) {
        this(context, null);
    }

    public RoomGiftComboView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomGiftComboView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.room_gift_combo, this, true);
        bindViews(view);
    }

    private void bindViews(View view) {
        comboBgImage = view.findViewById(R.id.combo_bg_img_view);
        retentionTimeText = view.findViewById(R.id.combo_retention_time);
        starAnimHolder = view.findViewById(R.id.star_anim_holder);
        comboBgImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MakeFriendsApplication.instance().getModel(GiftModel.class).sendGiftByCombo();
            }
        });
        lastHitTime = SystemClock.elapsedRealtime();
    }

    /**
     * The listener sees the new count, which is 1 for the first hit after a reset.
     * RoomComboChange(true) is sent only when the view turns visible, not on every hit.
     */
    public void addHit( ){
        comboCount += 1;
        if (hitListener != null) {
            hitListener.onHit(this, comboCount);
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            Transfer.getObserver(RoomCallbacks.RoomComboChange.class).onRoomComboChange(true);
        }
        startComboAnimation();
        playStarAnimation();
    }

    private void startComboAnimation() {
        // Cancelling the previous bounce lets rapid hits restart it from scale 1 instead of
        // stacking animators on the same properties.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        PropertyValuesHolder scaleXValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, .8f);
        PropertyValuesHolder scaleYValuesHolder1 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, .8f);
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(comboBgImage, scaleXValuesHolder1, scaleYValuesHolder1);
        PropertyValuesHolder scaleXValuesHolder2 = PropertyValuesHolder.ofFloat("scaleX", .8f, 1.1f);
        PropertyValuesHolder scaleYValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", .8f, 1.1f);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(comboBgImage, scaleXValuesHolder2, scaleYValuesHolder2);
        PropertyValuesHolder scaleXValuesHolder3 = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1f);
        PropertyValuesHolder scaleYValuesHolder3 = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(comboBgImage, scaleXValuesHolder3, scaleYValuesHolder3);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator1, animator2, animator3);

        // AnimatorSet.setDuration applies to each child, so the three steps from 1 to 0.8 to 1.1
        // to 1 take 43 ms each, about 129 ms in all.
        animatorSet.setDuration(43);
        scaleAnimator = animatorSet;
        scaleAnimator.start();

        // The rotation, one turn per 4 s at constant speed, repeats until the countdown ends or
        // the view detaches, so a new one is started only when none is running.
        if (rotateAnimator == null) {
            ValueAnimator rotateAnimator = ObjectAnimator.ofFloat(comboBgImage, "rotation", 0f, 360f).setDuration(4000);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            this.rotateAnimator = rotateAnimator;
            rotateAnimator.start();
        }

        // Each hit cancels the running countdown. That countdown's listener then sees the cancel
        // and skips teardown, so the view stays visible.
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
        ValueAnimator animator = ObjectAnimator.ofFloat(1.0f, 0.0f).setDuration(5000);
        // The interpolator also serves as a per-frame hook. Input goes from 0 to 1 over 5000 ms
        // and the text shows (int)(30 × (1 − input)), for example 15 at input 0.5 and 0 once input
        // passes about 0.967. So the 30 units count down in five seconds.
        animator.setInterpolator(new Interpolator(){
            @Override
            public float getInterpolation(float input) {
                retentionTime = (int) (30.0f * (1 - input));
                retentionTimeText.setText(String.valueOf(retentionTime));
                return input;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel, so this flag is what keeps a
            // cancelled countdown from hiding the view.
            boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    if (scaleAnimator != null) {
                        scaleAnimator.cancel();
                        scaleAnimator = null;
                    }
                    if (rotateAnimator != null) {
                        rotateAnimator.cancel();
                        rotateAnimator = null;
                    }
                    countdownAnimator = null;
                    setVisibility(GONE);
                    Transfer.getObserver(RoomCallbacks.RoomComboChange.class).onRoomComboChange(false);
                    // Resetting here makes the next hit start the count at 1 again.
                    comboCount = 0;
                }
                super.onAnimationEnd(animation);
            }
        });
        countdownAnimator = animator;
        countdownAnimator.start();
    }

    private void playStarAnimation() {
        // A star animation still playing is released first, so rapid hits keep a single one in the
        // holder.
        if (starAnim != null) {
            SvgaUtils.releaseSvgaView(starAnimHolder, starAnim);
        }
        starAnim = SvgaUtils.createSvgaView(starAnimHolder, R.raw.combo_star_2, new SVGAAdapter(){
            @Override
            public void onFinished() {
                // After detach the view was already released in onDetachedFromWindow, so it is not
                // released twice.
                if (!detached) {
                    SvgaUtils.releaseSvgaView(starAnimHolder, starAnim);
                    starAnim = null;
                    super.onFinished();
                }
            }
        });
        starAnim.b();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (starAnim != null) {
            SvgaUtils.releaseSvgaView(starAnimHolder, starAnim);
            starAnim = null;
        }
        // Cancelling the countdown here takes its cancel path, so its end listener does no
        // teardown; the combo end is reported below instead.
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
        super.onDetachedFromWindow();
        detached = true;
        Transfer.getObserver(RoomCallbacks.RoomComboChange.class).onRoomComboChange(false);
    }

    public void setHitListener(OnHitListener hitListener) {
        this.hitListener = hitListener;
    }

    interface OnHitListener {
        void onHit(View comboView, int comboCount);
    }
}
