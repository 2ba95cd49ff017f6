/*
 * A small bubble that shows one line of text and stays hidden until show() is called. setContent
 * can change the text at any time.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.xunhuan.R;

/**
 * The three-argument constructor inflates the layout. When the view is built from XML through
 * the two-argument one, that constructor delegates to the three-argument one.
 */
public class RandomMatchUserSettingBubbleView extends FrameLayout{

    private View rootView;
    private TextView contentText;

    public RandomMatchUserSettingBubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomMatchUserSettingBubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = inflate(context, R.layout.random_match_user_setting_bubble, this);
        contentText = rootView.findViewById(R.id.random_match_bubble_content);
        // Starting hidden means a bubble placed in XML stays invisible until its owner chooses to
        // display it.
        hide();
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    public void hide(){
        setVisibility(GONE);
    }

    public void setContent(String content){
        // Ignores the call if the layout had no content text view.
        if(contentText != null){
            contentText.setText(content);
        }
    }
}
