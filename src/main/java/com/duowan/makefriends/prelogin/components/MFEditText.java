/*
 * EditText that shows a clear icon as its right compound drawable while it is focused and not
 * empty, and empties the text when that icon is tapped. The focus listener and the text watcher
 * share hasFocus to decide when the icon shows. The setCompoundDrawables override keeps any
 * non-null right drawable as clearIcon, so hiding the icon (passing null) and showing it again
 * reuse the same drawable. The touch handler acts only when a right drawable is present.
 */
package com.duowan.makefriends.prelogin.components;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class MFEditText extends EditText {

    private final String logTag = "MFEditText";
    private Drawable clearIcon;
    private Rect clearIconBounds;
    /**
     * Mirrors the focus listener's state, because the text watcher has no focus argument of its
     * own.
     */
    private boolean hasFocus;

    public MFEditText(Context context) {
        super(context);
        setupListeners();
    }

    public MFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }


    public MFEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupListeners();
    }

    private void setupListeners() {
        // Hides the icon at start; a right drawable set earlier is still held in clearIcon for
        // later showing.
        setClearIconVisible(false);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                hasFocus = focused;
                if (focused) {
                    setClearIconVisible(getText().length() > 0);
                } else {
                    setClearIconVisible(false);
                }
            }
        });
        addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Checked so that text set while unfocused does not show the icon.
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }
        });
    }

    /**
     * 显示或隐藏右侧的清除图标
     */
    public void setClearIconVisible(boolean visible) {
        // The left, top and bottom drawables are kept; only the right slot changes.
        Drawable right = visible ? clearIcon : null;
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null && compoundDrawables.length == 4) {
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], right, compoundDrawables[3]);
        } else {
            setCompoundDrawables(null, null, right, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, showing the icon puts nothing in the right slot until a new right
        // drawable is set.
        clearIcon = null;
        clearIconBounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable; non-null means the clear icon is currently shown.
            if (getCompoundDrawables()[2] != null) {
                // 判断触摸点是否在水平范围内
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                        (event.getX() < (getWidth() - getPaddingRight()));
                // The hit zone is the icon column inside the right padding. For example, with
                // width 300, total right padding 60 and plain right padding 10, x between 240 and
                // 290 clears.
                if (isInnerWidth) {
                    // Clearing fires onTextChanged, which hides the icon while focused.
                    setText("");
                }
            }
        }
        // The event is still passed on so normal cursor and focus handling takes place.
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (right != null) {
            // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
            // minimum size here.
            right.setBounds(0,0, right.getMinimumWidth(), right.getMinimumHeight());
            clearIcon = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
