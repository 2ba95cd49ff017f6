/*
 * Base class for title bars with a left image, a right image and middle text. The constructor
 * inflates the layout from getLayoutId() and then calls bindViews(). bindViews looks up the three
 * children by the subclass's ids and installs click handlers that forward to listeners set later
 * through setLeftOnClick and setRightOnClick.
 */
package com.duowan.makefriends.randommatch.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TittleView extends FrameLayout {
    protected ImageView leftImage;
    protected ImageView rightImage;
    protected TextView midText;
    private OnClickListener leftClickListener;
    private OnClickListener rightClickListener;

    public TittleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getLayoutId and bindViews run while the subclass is still being built, so their overrides
     * must not read the subclass's own instance fields, which still hold default values then.
     */
    public TittleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
        bindViews();
    }

    public void setLeftOnClick(OnClickListener clickListener){
        this.leftClickListener = clickListener;
    }

    public void setRightOnClick(OnClickListener clickListener){
        this.rightClickListener = clickListener;
    }

    public abstract int getLayoutId();
    public abstract int getRightViewId();
    public abstract int getLeftViewId();
    public abstract int getMidViewId();
    public abstract void setLeftVisibility(boolean vis);
    public abstract void setRightVisibility(boolean vis);
    public abstract void setMidVisibility(boolean vis);

    public void bindViews(){
        // findViewById returns null when the layout lacks an id, and the setOnClickListener calls
        // below would then throw.
        leftImage = findViewById(getLeftViewId());
        rightImage = findViewById(getRightViewId());
        midText = findViewById(getMidViewId());

        // The wrappers read the listener fields at click time, so a null listener just drops the
        // click and one set later works without rebinding.
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftClickListener != null){
                    leftClickListener.onClick(v);
                }
            }
        });

        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightClickListener != null){
                    rightClickListener.onClick(v);
                }
            }
        });
    }
}
