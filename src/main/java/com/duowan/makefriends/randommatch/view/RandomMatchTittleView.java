/*
 * Title bar built on TittleView by supplying its layout id and the ids of its left, middle and
 * right views. bindViews then sets a back icon, a user-setting icon and a fixed title, and makes
 * all three views visible. Each visibility setter maps true to VISIBLE and false to GONE, so a
 * hidden part frees its space.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.duowan.xunhuan.R;

public class RandomMatchTittleView extends TittleView {

    public RandomMatchTittleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomMatchTittleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.random_match_title_layout;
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
        this.leftImage.setImageResource(R.drawable.random_match_back_icon);
        this.rightImage.setImageResource(R.drawable.random_match_user_setting_icon);
        // The title is a fixed literal, not a string resource, so it does not change with the
        // locale.
        this.midText.setText("倾听你的心声");
        setLeftVisibility(true);
        setMidVisibility(true);
        setRightVisibility(true);
    }

    @Override
    public void setLeftVisibility(boolean visibility) {
        leftImage.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setRightVisibility(boolean visibility) {
        rightImage.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setMidVisibility(boolean visibility) {
        midText.setVisibility(visibility ? VISIBLE : GONE);
    }
}
