/*
 * Runs a timed chest that grants white crystals. PersonModel's remaining time decides whether the
 * get button can be pressed, and a successful claim plays an animation of a crystal flying off the
 * chest before the screen refreshes. The activity observes NotificationCenter only between
 * onResume and onPause, and receives ChestCallback events: timer ticks, claim results and a box
 * login. Every path ends in refreshState, which reloads the crystal counts, starts or stops the
 * model's timer and sets the button state.
 */
package com.duowan.makefriends.person;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.person.callback.ChestCallback;
import com.duowan.makefriends.person.layout.PersonCrystalCountLayout;
import com.duowan.makefriends.person.layout.PersonWhiteCrystalTimerLayout;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.Types;

public class PersonGetWhiteCrystalTimingActivity extends MakeFriendsActivity implements ChestCallback {

    private PersonModel personModel;

    private PersonWhiteCrystalTimerLayout timerLayout;
    private Button getButton;
    private ImageView chestImage;
    private ImageView shineImage;
    private ImageView stateImage;
    private PersonCrystalCountLayout crystalCountLayout;

    /**
     * An overlay image added with 0x0 layout params. onGetWhiteCrystal gives it FrameLayout params
     * the size of the chest just before animating it.
     */
    private ImageView flyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personModel = getModel(PersonModel.class);
        setContentView(R.layout.person_activity_get_white_crystal);

        MFTitle title = (MFTitle) findViewById(R.id.personActivityGetWhiteCrystalTitleLayout);
        title.setTitle(R.string.person_get_white_crystal_timely);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonGetWhiteCrystalTimingActivity.this.finish();
            }
        });

        crystalCountLayout = (PersonCrystalCountLayout) findViewById(R.id.personActivityGetWhiteCrystalCrystalLayout);
        crystalCountLayout.initView();

        timerLayout = (PersonWhiteCrystalTimerLayout) findViewById(R.id.personActivityGetWhiteCrystalTimerLayout);

        getButton = (Button) findViewById(R.id.personActivityGetWhiteCrystalButton);
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the network is unavailable no request is sent, and only a toast is shown.
                if (!NetworkUtils.isNetworkAvailable(PersonGetWhiteCrystalTimingActivity.this)) {
                    Toast.makeText(PersonGetWhiteCrystalTimingActivity.this, R.string.network_not_available, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                personModel.sendGetWhiteCrystal();
            }
        });

        chestImage = (ImageView) findViewById(R.id.personActivityGetWhiteCrystalImageView);
        shineImage = (ImageView) findViewById(R.id.personActivityGetWhiteCrystalShineImageView);
        stateImage = (ImageView) findViewById(R.id.personActivityGetWhiteCrystalStateImageView);

        flyImage = new ImageView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        addContentView(flyImage, params);

        initTimerLayout();
    }

    /**
     * Passes the screen width to the timer layout so it can size its child views.
     */
    private void initTimerLayout() {
        int screenWidth = MakeFriendsApplication.instance().screenWidth();
        timerLayout.setChildViewSize(screenWidth);
    }

    private void refreshCrystalCount() {
        int WhiteCount = personModel.getCrystalCount(Types.TCurrencyType.ECurrencyWhiteCrystal);
        int purpleCount = personModel.getCrystalCount(Types.TCurrencyType.ECurrencyPurpleCrystal);
        crystalCountLayout.setCrystalCount(WhiteCount, purpleCount);
    }

    /**
     * true means a crystal can be claimed: enabled button with blue text, opened state image, and
     * chest and shine shown. false disables the button, shows the closed state image, makes the
     * chest invisible (it keeps its space) and removes the shine from the layout.
     */
    private void updateButtonState(boolean success) {
        if (success) {
            getButton.setTextColor(0xff2480e7);
            getButton.setBackgroundResource(R.drawable.person_bg_round_get_crysta_enabled);
            stateImage.setImageResource(R.drawable.person_chest_state_opened);
            chestImage.setVisibility(View.VISIBLE);
            shineImage.setVisibility(View.VISIBLE);
        } else {
            getButton.setTextColor(0xffffffff);
            getButton.setBackgroundResource(R.drawable.person_bg_round_get_crysta_disabled);
            stateImage.setImageResource(R.drawable.person_chest_state_closed);
            chestImage.setVisibility(View.INVISIBLE);
            shineImage.setVisibility(View.GONE);
        }
        getButton.setEnabled(success);
    }

    /**
     * A positive getChestDelta means time remains, so the model's timer runs and the button stays
     * disabled. Exactly 0 means the chest is ready, so the timer stops and the button is enabled.
     * A negative value stops the timer and keeps the button disabled.
     */
    private void refreshState() {
        refreshCrystalCount();
        int remainTime = personModel.getChestDelta();
        if (remainTime > 0) {
            personModel.startGetWhiteCrystalTimer();
            updateButtonState(false);
        } else if (remainTime == 0) {
            personModel.stopGetWhiteCrystalTimer();
            updateButtonState(true);
        } else {
            personModel.stopGetWhiteCrystalTimer();
            updateButtonState(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means ticks are ignored while the activity
        // is in the background. refreshState then resyncs the screen when the user returns.
        NotificationCenter.INSTANCE.addObserver(this);
        refreshState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    /**
     * The state is refreshed when the countdown reaches 0:0:0 or any part is negative, and
     * negative parts are shown as 0:0:0. For example, (1,2,3) is only shown, (0,0,0) refreshes and
     * shows zeros, and (0,-1,5) refreshes and also shows zeros.
     */
    @Override
    public void onTime(int hours, int minutes, int seconds) {
        if ((hours == 0 && minutes == 0 && seconds == 0) || hours < 0 || minutes < 0 || seconds < 0) {
            refreshState();
        }
        if (hours >= 0 && minutes >= 0 && seconds >= 0) {
            timerLayout.setTime(hours, minutes, seconds);
        } else {
            timerLayout.setTime(0, 0, 0);
        }
    }

    /**
     * The status value is not used. Success animates the crystal, and failure only shows a toast.
     */
    @Override
    public void onGetWhiteCrystal(boolean success, int status) {
        if (success) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible frame serves as the status bar height. getLocationInWindow
            // includes that height, while the overlay's margins are measured inside the content
            // area.
            int statusBarHeight = frame.top;
            int loc[] = new int[2];
            chestImage.getLocationInWindow(loc);
            RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) chestImage.getLayoutParams();
            flyImage.setImageResource(R.drawable.person_white_crystal);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layParams.width, layParams.height);
            params.leftMargin = loc[0];
            params.topMargin = loc[1] - statusBarHeight;
            flyImage.setLayoutParams(params);
            // The target point, 10dp from the left and 55dp plus the status bar from the top, is
            // turned into offsets from the chest. For example, at density 2 with the chest at
            // x=300, toX is 20-300 = -280 px.
            float toX = MakeFriendsApplication.instance().screenDensity() * 10 - loc[0];
            float toY = MakeFriendsApplication.instance().screenDensity() * 55 + statusBarHeight - loc[1];
            // With false, each child animation keeps its own interpolator. x accelerates while y
            // moves linearly, both over 400 ms, so the crystal travels on a curve. The alpha fade
            // lasts 800 ms and keeps going after the crystal arrives.
            AnimationSet animSet = new AnimationSet(false);
            TranslateAnimation xAnim = new TranslateAnimation(0, toX, 0, 0);
            xAnim.setInterpolator(new AccelerateInterpolator());
            xAnim.setDuration(400);
            TranslateAnimation yAnim = new TranslateAnimation(0, 0, 0, toY);
            yAnim.setInterpolator(new LinearInterpolator());
            yAnim.setDuration(400);
            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setInterpolator(new AccelerateInterpolator());
            alphaAnim.setDuration(800);
            animSet.addAnimation(xAnim);
            animSet.addAnimation(yAnim);
            animSet.addAnimation(alphaAnim);
            animSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is hidden only once the whole set has ended. refreshState then
                    // restores the chest image and the button from the model.
                    flyImage.setVisibility(View.INVISIBLE);
                    refreshState();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The real chest is hidden so it looks as if the crystal itself flew away.
            chestImage.setVisibility(View.INVISIBLE);
            flyImage.setVisibility(View.VISIBLE);
            flyImage.startAnimation(animSet);
        } else {
            MFToast.makeToast(this, 2, getString(R.string.person_get_white_crystal_fail),
                    2000).show();
        }
    }

    /**
     * Reloads counts and timer state after the box login event.
     */
    @Override
    public void onBoxLogin() {
        refreshState();
    }


}
