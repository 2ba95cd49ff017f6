/*
 * Inflates person_layout_crystal_count into itself and keeps the two count TextViews, so each
 * balance can be set as a plain number. init may run any number of times; initView and
 * setCrystalCounts only forward to init and setCrystalCount.
 */
package com.duowan.makefriends.person.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.xunhuan.R;

/**
 * The two balances of the wallet screens: white crystals and purple crystals, each in its own
 * tappable area (personLayoutWhiteCrystalRelativeLayout, personLayoutPurpleCrystalRelativeLayout).
 */
public class PersonCrystalCountLayout extends LinearLayout {

    private TextView whiteCountText;
    private TextView purpleCountText;

    public PersonCrystalCountLayout(Context context) {
        super(context);
        init();
    }

    public PersonCrystalCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Inflates the two areas once; later calls only find them again. */
    public void init() {
        // Checks for a view the layout brings with it; if that view is already a child, inflating
        // again would add a second copy of both areas.
        if (findViewById(R.id.personLayoutWhiteCrystalRelativeLayout) == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.person_layout_crystal_count, this, true);
        }
        whiteCountText = (TextView) findViewById(R.id.personLayoutWhiteCrystalCountTextView);
        purpleCountText = (TextView) findViewById(R.id.personLayoutPurpleCrystalCountTextView);
    }

    public void initView() {
        init();
    }

    public void setCrystalCount(int whiteCount, int purpleCount) {
        // Written as decimal digits with no grouping, for example 12000 shows as "12000".
        whiteCountText.setText(String.valueOf(whiteCount));
        purpleCountText.setText(String.valueOf(purpleCount));
    }

    public void setCrystalCounts(int whiteCount, int purpleCount) {
        setCrystalCount(whiteCount, purpleCount);
    }
}
