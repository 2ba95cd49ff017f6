/*
 * Rebuilds a row of square icons, one per medal given to setData, each sized by the
 * person_info_medal_size dimension.
 */
package com.duowan.makefriends.person.medal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.makefriends.common.protocol.nano.XhNoble;
import com.duowan.xunhuan.R;

import java.util.List;

/**
 * The profile's medal section: a sign for each medal the user holds.
 */
public class PersonInfoMedalArea extends LinearLayout {

    public PersonInfoMedalArea(Context context) {
        super(context);
    }

    public PersonInfoMedalArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<XhNoble.MedalConfig> medals) {
        // Earlier icons are removed first, so each call shows exactly the medals passed in, and an
        // empty list leaves the area empty.
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.person_info_medal_size);
        for (XhNoble.MedalConfig medal : medals) {
            ImageView icon = new ImageView(getContext());
            addView(icon, new ViewGroup.LayoutParams(size, size));
            // A medal's record holds only its id: each shows as the medal sign.
            icon.setImageResource(R.drawable.person_icon_medal);
            // The medal's id becomes the icon's content description, the only thing that tells the
            // otherwise identical icons apart.
            icon.setContentDescription(String.valueOf(medal.getMedalId()));
        }
    }
}
