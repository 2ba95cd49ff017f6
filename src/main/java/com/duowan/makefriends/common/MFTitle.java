/*
 * Builds a reusable title bar from a layout with a centered title, left and right button areas
 * that each hold an icon and a text, and an optional custom center view. Every constructor
 * inflates the layout and looks up the child views, so setters can be called right after
 * construction. Most setters end with refreshThemeColors, which reapplies ThemeModel colors to the
 * title, the side texts and the bar background after the caller's own settings. Color parameters
 * are color resource ids resolved through getResources().getColor, not ARGB values.
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.main.model.ThemeModel;
import com.duowan.makefriends.prelogin.preloginprocessmodel.ProcessUtils;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

public class MFTitle extends LinearLayout {

    protected TextView titleText;
    protected ImageView leftImage, rightImage;
    protected TextView leftText, rightText;
    protected RelativeLayout leftButtonArea, rightButtonArea;
    protected View centerView;
    protected Context context;
    protected RelativeLayout backgroundArea;
    protected LinearLayout subLayoutBox;
    protected ThemeModel themeModel;
    /**
     * A color resource id, not a color value; both setTitle overloads pass it on as the text
     * color.
     */
    private final int defaultTextColor = android.R.color.white;

    public MFTitle(Context context) {
        super(context);
        initViews(context);
    }

    public MFTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MFTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates into this view itself, then finds the children by id. Every other method needs
     * these fields non-null, so a subclass overriding this must still set them.
     */
    protected void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_title_widget, this);
        themeModel = VLApplication.instance().getModel(ThemeModel.class);
        titleText = (TextView) findViewById(R.id.tv_title);
        leftImage = (ImageView) findViewById(R.id.left_img);
        rightImage = (ImageView) findViewById(R.id.right_img);
        leftText = (TextView) findViewById(R.id.left_text);
        rightText = (TextView) findViewById(R.id.right_text);
        leftButtonArea = (RelativeLayout) findViewById(R.id.left_btn_area);
        rightButtonArea = (RelativeLayout) findViewById(R.id.right_btn_area);
        backgroundArea = (RelativeLayout) findViewById(R.id.background);
        subLayoutBox = (LinearLayout) findViewById(R.id.sublayout_box);
        refreshThemeColors();
    }

    /**
     * Runs after any color the caller passed, so a color the theme model sets on these views
     * replaces it.
     */
    protected void refreshThemeColors() {
        themeModel.setTitleTextColor(titleText);
        themeModel.setTitleBackground(this);
        themeModel.setTitleTextColor(rightText);
        themeModel.setTitleTextColor(leftText);
    }

    /**
     * A textId of 0 hides the title instead of setting text.
     */
    public void setTitle(int textId) {
        setTitleWithColor(textId, defaultTextColor);
    }

    public void setTitle(String title) {
        setTitleTextWithColor(title, defaultTextColor);
    }

    /**
     * The max width keeps the title clear of both button areas: screen width minus the left icon
     * width, the left margin, the right icon width and twice the right margin. Example: a 1080 px
     * screen with 120, 30, 120 and 30 px gives 1080 − 330 = 750 px.
     */
    public void setTitleWithColor(int textId, int textColor){
        if (textId == 0) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(textId);
            titleText.setTextColor(getResources().getColor(textColor));
            titleText.setVisibility(View.VISIBLE);
            int max = getResources().getDimensionPixelSize(R.dimen.common_title_left_icon_width) +
                    getResources().getDimensionPixelSize(R.dimen.common_title_left_margin_left) +
                    getResources().getDimensionPixelSize(R.dimen.common_title_right_icon_width) +
                    getResources().getDimensionPixelSize(R.dimen.common_title_right_margin_right) * 2;
            titleText.setMaxWidth(ProcessUtils.getScreenWidth(context) - max);
        }
        refreshThemeColors();
    }

    /**
     * Works like setTitleWithColor but takes a string; null or empty text hides the title.
     */
    public void setTitleTextWithColor(String title, int textColor){
        if (StringUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
            titleText.setTextColor(getResources().getColor(textColor));
            titleText.setVisibility(View.VISIBLE);
            int max = getResources().getDimensionPixelSize(R.dimen.common_title_left_icon_width) +
                    getResources().getDimensionPixelSize(R.dimen.common_title_left_margin_left) +
                    getResources().getDimensionPixelSize(R.dimen.common_title_right_icon_width) +
                    getResources().getDimensionPixelSize(R.dimen.common_title_right_margin_right) * 2;
            titleText.setMaxWidth(ProcessUtils.getScreenWidth(context) - max);
        }
        refreshThemeColors();
    }

    public void setLeftAreaVisible(boolean isVisible) {
        if(isVisible){
            leftButtonArea.setVisibility(View.VISIBLE);
        }else{
            leftButtonArea.setVisibility(View.GONE);
        }
    }

    /**
     * A resourceId of 0 leaves the icon, its visibility and the listener as they were. The click
     * listener goes on the whole left area, not just the image.
     */
    public void setLeftIcon(int resourceId, View.OnClickListener ls) {
        if (resourceId != 0) {
            Images.with(this).load(resourceId).into(leftImage);
            leftImage.setVisibility(View.VISIBLE);
            leftButtonArea.setOnClickListener(ls);
        }
        refreshThemeColors();
    }

    public void setEnableLeftBtn(boolean enable){
        leftImage.setEnabled(enable);
    }

    /**
     * A resourceId of 0 empties the text but keeps its current visibility.
     */
    public void setLeftText(int resourceId, int textColor) {
        if (resourceId != 0) {
            String txt = getResources().getString(resourceId);
            leftText.setTextColor(getResources().getColor(textColor));
            leftText.setText(txt);
            leftText.setVisibility(View.VISIBLE);
        } else {
            leftText.setText("");
        }
        refreshThemeColors();
    }

    /**
     * Unlike setLeftIcon, this puts the listener on the text view, so only a tap on the text
     * triggers it.
     */
    public void setLeftTextWithListener(int resourceId, int textColor, View.OnClickListener on) {
        setLeftText(resourceId, textColor);
        leftText.setOnClickListener(on);
    }

    /**
     * isHide true hides the left icon; false makes it visible whether or not an icon was loaded.
     */
    public void setLeftTextWithListenerHideIcon(int resourceId, int textColor, View.OnClickListener on, boolean isHide) {
        setLeftText(resourceId, textColor);
        leftText.setOnClickListener(on);
        leftImage.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * The listener goes on the whole right area, which setRightIcon also uses, so the later call's
     * listener replaces the earlier one. A resourceId of 0 empties the text without hiding it or
     * removing the listener.
     */
    public void setRightText(int resourceId, int textColor, View.OnClickListener on) {
        if (resourceId != 0) {
            String txt = getResources().getString(resourceId);
            rightText.setTextColor(getResources().getColor(textColor));
            rightButtonArea.setOnClickListener(on);
            rightText.setText(txt);
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setText("");
        }
        refreshThemeColors();
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the right text only.
     */
    public void setRightBtnVisibility(int status){
        if(rightText != null){
            rightText.setVisibility(status);
        }
    }

    public void setRightTextColor(int textColor){
        rightText.setTextColor(getResources().getColor(textColor));
        refreshThemeColors();
    }

    public void setRightBtnEnable(boolean enable){
        rightText.setEnabled(enable);
    }

    /**
     * Null or empty text clears the text.
     */
    public void setRightTextWithListener(String text, int textColor, View.OnClickListener on) {
        if (text != null && !text.isEmpty()) {
            rightText.setText(text);
            rightText.setTextColor(getResources().getColor(textColor));
            rightButtonArea.setOnClickListener(on);
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setText("");
        }
        refreshThemeColors();
    }

    /**
     * With resourceId 0 both drawables are cleared, but the image's visibility and the area's
     * click listener stay.
     */
    public void setRightIcon(int resourceId, View.OnClickListener ls) {
        if (resourceId != 0) {
            Images.with(this).load(resourceId).into(rightImage);
            rightButtonArea.setOnClickListener(ls);
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setBackgroundDrawable(null);
            rightImage.setImageDrawable(null);
        }
        refreshThemeColors();
    }

    /**
     * Each call inflates another view and adds it to subLayoutBox; centerView refers only to the
     * latest. The padding uses the same budget as the title's max width: left icon width plus left
     * margin, and right icon width plus twice the right margin.
     */
    public void setCenterView(int layoutId) {
        centerView = View.inflate(context, layoutId, null);
        subLayoutBox.addView(centerView);
        int padding1 = getResources().getDimensionPixelSize(R.dimen.common_title_left_icon_width) +
                getResources().getDimensionPixelSize(R.dimen.common_title_left_margin_left);
        int padding2 = getResources().getDimensionPixelSize(R.dimen.common_title_right_icon_width) +
                getResources().getDimensionPixelSize(R.dimen.common_title_right_margin_right) * 2;
        centerView.setPadding(padding1, 0, padding2, 0);

    }

    /**
     * Null until setCenterView is called.
     */
    public View getCenterView() {
        return centerView;
    }

}
