/*
 * Shows a single-button alert, built fresh in onCreateDialog from string resources.
 */
package com.duowan.makefriends.gang.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.xunhuan.R;

/**
 * Tells that no gang-up room was matched.
 */
public class MatchFailDialog extends SafeDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The null listener means the button only dismisses the dialog, with no callback.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.gang_up_match_fail)
                .setPositiveButton(R.string.gang_up_match_fail_ok, null)
                .create();
    }
}
