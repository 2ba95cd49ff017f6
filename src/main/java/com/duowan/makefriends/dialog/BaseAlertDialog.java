/*
 * Shows a MessageBox on the current activity with one confirm button that hides it.
 */
package com.duowan.makefriends.dialog;

import android.app.Activity;
import android.view.View;

import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

/**
 * A message with an OK button over the screen in front.
 */
public class BaseAlertDialog {

    public static void showAlert(String text) {
        Activity activity = VLApplication.instance().getCurrentActivity();
        // Without a live activity, or with null or empty text, nothing is shown and the call just
        // returns.
        if (activity == null || activity.isFinishing() || text == null || text.isEmpty()) {
            return;
        }
        // Kept final so the click listener can hide this same box.
        final MessageBox messageBox = new MessageBox(activity);
        messageBox.setText(text);
        messageBox.setConfirmButton(activity.getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageBox.hideMsgBox();
            }
        });
        messageBox.showMsgBox();
    }
}
