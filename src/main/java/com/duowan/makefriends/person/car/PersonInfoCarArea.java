/*
 * Rebuilds its children from scratch on each setData, adding one plain TextView for each car in
 * list order. The lines stack vertically because both constructors set the orientation.
 */
package com.duowan.makefriends.person.car;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.person.car.data.CarItemData;

import java.util.List;

/**
 * The profile's car section: one line a car.
 */
public class PersonInfoCarArea extends LinearLayout {

    public PersonInfoCarArea(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PersonInfoCarArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<CarItemData> cars) {
        // Old lines are removed first, so repeated calls replace the list rather than add to it;
        // an empty list leaves the area empty.
        removeAllViews();
        for (CarItemData car : cars) {
            TextView line = new TextView(getContext());
            line.setText(car.name);
            addView(line);
        }
    }
}
