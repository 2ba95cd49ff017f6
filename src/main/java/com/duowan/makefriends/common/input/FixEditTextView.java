/*
 * EditText whose long press catches any exception thrown during the framework's long-click
 * handling. It logs the exception and reports the click as unhandled instead of letting it
 * propagate.
 */
package com.duowan.makefriends.common.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.duowan.makefriends.framework.slog.SLog;

public class FixEditTextView extends EditText {
    public FixEditTextView(Context context) {
        super(context);
    }

    public FixEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performLongClick() {
        try {
            return super.performLongClick();
        } catch (Exception e) {
            SLog.e("FixEditTextView", "Exception on long click, exception: " + e);
        }
        // Reached only after an exception; false tells the caller that the long click was not
        // consumed.
        return false;
    }
}
