/*
 * Filter panel for gender and location: tapping an option records its value and highlights it.
 * Confirm passes the current pair of values to OnTopicFilterListener.onFilter, and cancel calls
 * onCancel. show and hide toggle visibility with enter and exit animations, and restoreState
 * reselects the values saved under "sex" and "location". The city option needs LocationLogic to
 * already know a city; on creation the panel starts locating when none is known. Nothing is
 * highlighted until a selection is made or restored.
 */
package com.duowan.makefriends.topic.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.LocationLogic;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.xunhuan.R;

public class TopicFilterView extends LinearLayout {
    private int genderValue;//0女

    public void setOnTopicFilterListener(OnTopicFilterListener listener) {
        this.filterListener = listener;
    }

    public interface OnTopicFilterListener {
        void onFilter(int sex, int location);

        void onCancel();
    }

    private OnTopicFilterListener filterListener;

    private TextView genderAllText;
    private TextView genderMaleText;
    private TextView genderFemaleText;

    private TextView locationAllText;
    private TextView locationCityText;

    private int locationValue;//0不限位置， 1， 城市


    public TopicFilterView(Context context) {
        super(context);
        init(context);
    }

    public TopicFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.topic_dialog_filter, this);
        // While visible, the panel consumes every touch that reaches it, so taps on its empty
        // areas don't fall through to views behind it. Once hidden, it lets them pass.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return getVisibility() == VISIBLE;
            }
        });

        genderAllText = (TextView) findViewById(R.id.tv_gender_all);
        genderMaleText = (TextView) findViewById(R.id.tv_gender_male);
        genderFemaleText = (TextView) findViewById(R.id.tv_gender_female);

        locationAllText = (TextView) findViewById(R.id.tv_location_all);
        locationCityText = (TextView) findViewById(R.id.tv_location_city);

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    filterListener.onCancel();
                }
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    // The values sent are the last ones selected, even if neither changed since
                    // the panel was shown.
                    filterListener.onFilter(genderValue, locationValue);
                }
            }
        });


        // Gender codes are 2 for all, 1 for male and 0 for female, matching the branches in
        // setGenderBackground.
        genderAllText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setGenderBackground(2);
            }
        });

        genderMaleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setGenderBackground(1);
            }
        });

        genderFemaleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setGenderBackground(0);
            }
        });

        // Location codes are 0 for any location and 1 for city.
        locationAllText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocationBackground(0);
            }
        });

        locationCityText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v3_FilterCity_Dongtai");
                // Without a known city, the selection is left unchanged and a toast reports the
                // failure; the report event is sent either way.
                if (StringUtils.isEmpty(LocationLogic.getInstance().getCity())) {
                    if (getContext() != null) {
                        MFToast.makeToast(getContext(), 2, getContext().getString(R.string.topic_location_fail), 2000).show();
                    }
                } else {
                    setLocationBackground(1);
                }
            }
        });

        // Location is requested only when no city is cached yet.
        if (StringUtils.isEmpty(LocationLogic.getInstance().getCity()) && getContext() != null ) {
            LocationLogic.getInstance().startLocation();
        }

    }

    public void restoreState(Bundle savedInstanceState) {
        // Missing keys fall back to 0, which selects female and any location; the bundle itself
        // must not be null.
        genderValue = savedInstanceState.getInt("sex", 0);
        locationValue = savedInstanceState.getInt("location", 0);
        setGenderBackground(genderValue);
        setLocationBackground(locationValue);
    }

    public void show() {
        // Showing an already visible panel does nothing, so the event report and the animation
        // fire once per opening.
        if (getVisibility() != VISIBLE && getContext() != null) {
            StatisticsLogic.getInstance().reportEvent("v3_Filter_Dongtai");
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.prelogin_anim_toast_enter);
            // Without fill-after, the view returns to its laid-out position when the animation
            // ends.
            animation.setFillAfter(false);
            this.setVisibility(VISIBLE);
            startAnimation(animation);
        }
    }

    public void hide() {
        if (getVisibility() != GONE && getContext() != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.prelogin_anim_toast_exit);
            animation.setFillAfter(false);
            // The animation starts before the view is set to GONE. The parent keeps drawing an
            // animating child that becomes gone until its animation finishes, so the exit
            // animation still plays.
            startAnimation(animation);
            this.setVisibility(GONE);
        }
    }


    /**
     * Resets all three options to the gray unselected look, then highlights one. Any value other
     * than 0 or 1 highlights the all option, and the value is stored as given.
     */
    private void setGenderBackground(int value) {
        genderValue = value;
        genderFemaleText.setBackgroundResource(R.drawable.topic_filter_bg_normal_text);
        genderFemaleText.setTextColor(Color.GRAY);
        genderMaleText.setBackgroundResource(R.drawable.topic_filter_bg_normal_text);
        genderMaleText.setTextColor(Color.GRAY);
        genderAllText.setBackgroundResource(R.drawable.topic_filter_bg_normal_text);
        genderAllText.setTextColor(Color.GRAY);
        if (value == 0) {
            genderFemaleText.setBackgroundResource(R.drawable.topic_filter_bg_selected_text);
            genderFemaleText.setTextColor(getResources().getColor(R.color.white));
        } else if (value == 1) {
            genderMaleText.setBackgroundResource(R.drawable.topic_filter_bg_selected_text);
            genderMaleText.setTextColor(getResources().getColor(R.color.white));
        } else {
            genderAllText.setBackgroundResource(R.drawable.topic_filter_bg_selected_text);
            genderAllText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Uses the same reset-then-highlight pattern; any non-zero value highlights the city option.
     */
    private void setLocationBackground(int value) {
        locationValue = value;
        locationAllText.setBackgroundResource(R.drawable.topic_filter_bg_normal_text);
        locationAllText.setTextColor(Color.GRAY);
        locationCityText.setBackgroundResource(R.drawable.topic_filter_bg_normal_text);
        locationCityText.setTextColor(Color.GRAY);
        if (value == 0) {
            locationAllText.setBackgroundResource(R.drawable.topic_filter_bg_selected_text);
            locationAllText.setTextColor(getResources().getColor(R.color.white));
        } else {
            locationCityText.setBackgroundResource(R.drawable.topic_filter_bg_selected_text);
            locationCityText.setTextColor(getResources().getColor(R.color.white));
        }
    }

}
