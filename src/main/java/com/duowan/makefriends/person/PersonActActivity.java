/*
 * Shows the user's white and purple crystal counts and a chest from which white crystals can be
 * claimed once a countdown has run out. All chest state is held in PersonModel. The activity
 * listens for the model's ChestCallback events only while it is resumed, and it redraws on resume,
 * on each timer tick that ends or goes negative, after a claim, and on onBoxLogin.
 * refreshChestState reads the model's chest delta to pick the countdown, claimable or finished
 * state, and starts or stops the model's timer to match.
 */
package com.duowan.makefriends.person;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.person.callback.ChestCallback;
import com.duowan.makefriends.person.dialog.PersonGetWhiteCrystalSuccessDialog;
import com.duowan.makefriends.person.layout.PersonCrystalCountLayout;
import com.duowan.makefriends.person.layout.PersonWhiteCrystalTimerLayout;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.Types;

public class PersonActActivity extends MakeFriendsActivity implements ChestCallback {
    private PersonModel personModel;

    private PersonCrystalCountLayout crystalCountLayout;
    private Button getWhiteCrystalButton;
    private TextView availableWhiteCrystalText;
    private PersonWhiteCrystalTimerLayout whiteCrystalTimerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        personModel = getModel(PersonModel.class);

        setContentView(R.layout.person_activity_act);
        MFTitle title = (MFTitle) findViewById(R.id.view_title);
        title.setTitle(R.string.person_act);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonActActivity.this.finish();
            }
        });

        crystalCountLayout = (PersonCrystalCountLayout) findViewById(R.id.personActivityActCrystalCountLayout);
        crystalCountLayout.init();

        getWhiteCrystalButton = (Button) findViewById(R.id.personActivityActGetCrystalButton);
        getWhiteCrystalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends the request. Its outcome arrives later in onGetWhiteCrystal, which
                // redraws the screen.
                personModel.sendGetWhiteCrystal();
            }
        });

        availableWhiteCrystalText = (TextView) findViewById(R.id.personActivityActAvailableWhiteCrystalCountTextView);

        whiteCrystalTimerLayout = (PersonWhiteCrystalTimerLayout) findViewById(R.id.personActivityActWhiteCrystalTimerLayout);
    }

    private void refreshCrystalCount() {
        crystalCountLayout.setCrystalCount(
                personModel.getCrystalCount(Types.TCurrencyType.ECurrencyWhiteCrystal),
                personModel.getCrystalCount(Types.TCurrencyType.ECurrencyPurpleCrystal));
    }

    /**
     * Sets clickability, background and text together so the button's look always matches whether
     * it can be pressed. The negative-delta case replaces the text afterwards.
     */
    private void updateGetButton(boolean enable) {
        getWhiteCrystalButton.setEnabled(enable);
        if (enable) {
            getWhiteCrystalButton.setBackgroundResource(R.drawable.person_get_white_crystal_selector);
            getWhiteCrystalButton.setText(R.string.person_get_white_crystal_now);
        } else {
            getWhiteCrystalButton.setBackgroundResource(R.drawable.person_bg_btn_get_crystal_disabled);
            getWhiteCrystalButton.setText(R.string.person_get_white_crystal_later);
        }
    }

    /**
     * The label is the prefix string followed by the model's next bonus count, for example prefix
     * + "5".
     */
    private void refreshChestBonusText() {
        availableWhiteCrystalText.setText(getString(R.string.person_crystal_count_prefix) +
                String.valueOf(personModel.getChestNextBonusCount()));
    }

    /**
     * The sign of delta picks the state. Above zero means waiting: the timer starts and the button
     * is disabled with the "later" text. Exactly zero means claimable: the timer stops and the
     * button is enabled. Below zero means finished: the timer stops and the button is disabled
     * with the "complete" text.
     */
    private void refreshChestState() {

        refreshCrystalCount();
        int delta = personModel.getChestDelta();
        if (delta > 0) {
            personModel.startGetWhiteCrystalTimer();
            updateGetButton(false);
        } else if (delta == 0) {
            personModel.stopGetWhiteCrystalTimer();
            updateGetButton(true);
        } else {
            personModel.stopGetWhiteCrystalTimer();
            updateGetButton(false);
            getWhiteCrystalButton.setText(R.string.person_get_white_crystal_complete);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and removing in onPause limits callbacks to the resumed period. The
        // refreshes right after registering catch up on any change made while paused.
        NotificationCenter.INSTANCE.addObserver(this);
        refreshChestBonusText();
        refreshChestState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    public void onTime(int hour, int minute, int second) {
        // The state is refreshed when the countdown reaches 0:00:00 or any part is negative, so
        // the button turns claimable as the time runs out.
        if (hour == 0 && minute == 0 && second == 0 || hour < 0 || minute < 0 || second < 0) {
            refreshChestState();
        }
        // Negative parts show as 0:00:00 and the bonus label is reloaded. For example, onTime(0,
        // 0, -1) refreshes the state, shows 0:00:00 and updates the bonus text.
        if (hour < 0 || minute < 0 || second < 0) {
            whiteCrystalTimerLayout.setTime(0, 0, 0);
            refreshChestBonusText();
        } else {
            whiteCrystalTimerLayout.setTime(hour, minute, second);
        }
    }

    @Override
    public void onGetWhiteCrystal(boolean success, int count) {
        // On success the count goes to the dialog under "white_crystal_count", and both the bonus
        // text and the chest state are redrawn because the claim changes them. On failure only a
        // 2000 ms toast appears, and the button stays as it was.
        if (success) {
            PersonGetWhiteCrystalSuccessDialog successDialog = new PersonGetWhiteCrystalSuccessDialog();
            Bundle args = new Bundle();
            args.putInt("white_crystal_count", count);
            successDialog.setArguments(args);
            successDialog.show(this);
            refreshChestBonusText();
            refreshChestState();
        } else {
            MFToast.makeToast(this, 2, getString(R.string.person_get_white_crystal_fail), 2000).show();
        }
    }

    @Override
    public void onBoxLogin() {
        refreshChestState();
        refreshChestBonusText();
    }
}
