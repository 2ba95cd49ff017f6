/*
 * Callbacks through which ConfirmDialog reports the pressed button and its request code.
 */
package com.duowan.makefriends.dialog;

public interface DialogInterface {
    public interface ConfirmDialogListener{
        void onPositiveButtonClicked(int rquestCode);
        void onNegativeButtonClicked(int rquestCode);
    }
}
