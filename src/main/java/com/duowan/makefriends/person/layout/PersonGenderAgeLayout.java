/*
 * Inflates person_layout_gender_age into itself once for each construction and keeps its sign and
 * age views. setGenderAge then sets the background of the whole layout, not just the sign, by the
 * sex value, and setGenderAgeView only forwards to it.
 */
package com.duowan.makefriends.person.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.xunhuan.R;

import nativemap.java.Types;

/**
 * A user's sex (a sign on a background of its colour) and age.
 */
public class PersonGenderAgeLayout extends LinearLayout {

    private ImageView genderImage;
    private TextView ageText;

    public PersonGenderAgeLayout(Context context) {
        super(context);
        init();
    }

    public PersonGenderAgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.person_layout_gender_age, this, true);
        genderImage = (ImageView) findViewById(R.id.personLayoutGenderImageView);
        ageText = (TextView) findViewById(R.id.personLayoutAgeTextView);
    }

    /** sex is a Types.TSex value. */
    public void setGenderAge(int sex, int age) {
        // Only EMale's value gives the male look; every other int, including unknown ones, gives
        // the female look.
        boolean male = sex == Types.TSex.EMale.getValue();
        setBackgroundResource(male ? R.drawable.person_bg_gender_male : R.drawable.person_bg_gender_female);
        genderImage.setImageResource(male ? R.drawable.person_icon_male : R.drawable.person_icon_female);
        // The age is printed as given, with no range check, so a negative number shows as it is.
        ageText.setText(String.valueOf(age));
    }

    public void setGenderAgeView(int sex, int age) {
        setGenderAge(sex, age);
    }
}
