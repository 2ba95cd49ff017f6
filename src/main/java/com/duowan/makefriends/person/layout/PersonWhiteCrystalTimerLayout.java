/*
 * Holds three digit boxes inflated from person_layout_white_crystal_timer. The caller passes the
 * time already split into hours, minutes and seconds, and setChildViewSize can make the boxes
 * square once their layout params exist.
 */
package com.duowan.makefriends.person.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.xunhuan.R;

/**
 * The chest's countdown as hours, minutes and seconds, two digits each.
 */
public class PersonWhiteCrystalTimerLayout extends LinearLayout {

    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;

    public PersonWhiteCrystalTimerLayout(Context context) {
        super(context);
        init();
    }

    public PersonWhiteCrystalTimerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.person_layout_white_crystal_timer, this, true);
        hourText = (TextView) findViewById(R.id.personLayoutTimerHourTextView);
        minuteText = (TextView) findViewById(R.id.personLayoutTimerMinuteTextView);
        secondText = (TextView) findViewById(R.id.personLayoutTimerSecondTextView);
    }

    public void setTime(int hours, int minutes, int seconds) {
        // %02d pads to two digits, for example 5 gives "05"; larger values are not cut, so 120
        // hours shows as "120".
        hourText.setText(String.format("%02d", hours));
        minuteText.setText(String.format("%02d", minutes));
        secondText.setText(String.format("%02d", seconds));
    }

    /** Sizes the three digit boxes for a screen of the given width: a tenth of it each. */
    public void setChildViewSize(int screenWidth) {
        // Integer division, for example a width of 1080 gives 108 pixels a side; width and height
        // are set equal, so each box is square.
        int size = screenWidth / 10;
        for (TextView view : new TextView[]{hourText, minuteText, secondText}) {
            // Needs existing params, which the inflated layout gives its children.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }
    }
}
