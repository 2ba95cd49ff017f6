/*
 * Shows HTML-formatted text in a UdbDialog with a fixed title and one ok button that only
 * dismisses; containsHtml tests text for anything shaped like a tag.
 */
package com.yy.udbauth.ui.widget;

import android.app.Activity;
import android.text.Html;

import com.yy.android.udbauth_ui.R;

public class HtmlAlertDialog {
    String message;
    Activity activity;

    public HtmlAlertDialog(Activity activity) {
        this.activity = activity;
    }

    public HtmlAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public void show() {
        UdbDialog.Builder builder = new UdbDialog.Builder(activity);
        builder.setTitle(R.string.ua_dialog_title);
        builder.setMessage(Html.fromHtml(message));
        builder.setNegativeButton(R.string.ua_dialog_ok, null);
        builder.create().show();
    }

    /**
     * Yields false for null, because matches throws and the exception is swallowed, and for text
     * with a line break, because . does not match line terminators.
     */
    public static boolean containsHtml(String message) {
        boolean b = false;
        try {
            b = message.matches(".*<([^>]*)>.*");
        } catch (Exception e) {
        }
        return b;
    }
}
