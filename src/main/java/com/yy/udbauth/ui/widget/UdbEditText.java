/*
 * Keeps an optional clear button, found by id from the root view, visible only while this field is
 * focused and not empty; tapping the button empties the text and requests focus.
 */
package com.yy.udbauth.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class UdbEditText extends EditText {

    public UdbEditText(Context context) {
        super(context);
    }

    public UdbEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UdbEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Here visibility follows text length only, so text set while unfocused can show the
        // button until the next focus change.
        if (clearButton != null) {
            clearButton.setVisibility(getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    /**
     * Integer.MIN_VALUE marks that no clear button id is set.
     */
    int clearButtonId = Integer.MIN_VALUE;
    public void setClearButtonId(int id) {
        clearButtonId = id;
        // Dropping the cached view forces a fresh lookup with the new id.
        clearButton = null;
        updateClearButton();
    }

    View clearButton;
    private void updateClearButton() {
        if (clearButton != null || clearButtonId != Integer.MIN_VALUE) {
            if ((clearButton == null) && (clearButtonId != Integer.MIN_VALUE)) {
                // Searches the whole view tree from the root, so the button can sit anywhere in
                // the same hierarchy; if nothing is found, the id is reset and no later lookup is
                // tried.
                clearButton = getRootView().findViewById(clearButtonId);
                if (clearButton != null) {
                    clearButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setText("");
                            requestFocus();
                        }
                    });
                }
                else {
                    clearButtonId = Integer.MIN_VALUE;
                }
            }
            if (clearButton != null) {
                clearButton.setVisibility(isFocused() && getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
