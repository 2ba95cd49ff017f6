/*
 * Clears the linked RegisterFragment's checkRegisterContext when its dialog is cancelled, so a
 * late check-register reply no longer matches.
 */
package com.yy.udbauth.ui.fragment;

import android.content.DialogInterface;

class CheckRegisterContextCancelListener implements DialogInterface.OnCancelListener {
    RegisterFragment fragment;


    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.checkRegisterContext = null;
    }
}
