/*
 * Title bar for the user settings screen. It gives TittleView the layout and the three child ids,
 * then shows a back image on the left and fixed text in the middle, with the right image hidden.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.duowan.xunhuan.R;

public class RandomMatchUserSettingTittleView extends  TittleView {

    public RandomMatchUserSettingTittleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomMatchUserSettingTittleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.random_match_user_setting_title_layout;
    }

    @Override
    public int getRightViewId() {
        return R.id.random_match_tittle_right;
    }

    @Override
    public int getLeftViewId() {
        return R.id.random_match_tittle_left;
    }

    @Override
    public int getMidViewId() {
        return R.id.random_match_tittle_mid;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        leftImage.setImageResource(R.drawable.random_match_user_setting_back);
        midText.setText("我");
        setLeftVisibility(true);
        setMidVisibility(true);
        setRightVisibility(false);
    }

    @Override
    public void setLeftVisibility(boolean vis) {
        leftImage.setVisibility(vis ? VISIBLE : GONE);
    }

    @Override
    public void setRightVisibility(boolean vis) {
        rightImage.setVisibility(vis ? VISIBLE : GONE);
    }

    @Override
    public void setMidVisibility(boolean vis) {
        midText.setVisibility(vis ? VISIBLE : GONE);
    }
}
