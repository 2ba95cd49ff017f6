/*
 * Static shortcuts that fill a dialog Builder from resource ids or strings, then either return the
 * built dialog or show it at once on the given activity. A title id or negative text id of 0
 * leaves that part out. Web dialogs are handed to TransparentWebDialog.
 */
package com.duowan.makefriends.dialog;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.duowan.makefriends.exchange.NoSignDialog;

/**
 * 弹窗简单的工具类
 *
 */
public class DialogHelper {
    /**
     * Builds without showing, so the caller can adjust or show it later. message and
     * positiveTextId are resource ids.
     */
    public static ConfirmDialog buildConfirmDialog(FragmentActivity fragmentActivity, int titleId, int message, int positiveTextId) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setMessage(message);
        if(titleId != 0) {
            builder.setTitle(fragmentActivity.getString(titleId));
        }
        builder.setPositiveText(positiveTextId);
        return builder.build();
    }

    public static ConfirmDialog showConfirmDialog(FragmentActivity activity, int title, int message, int positiveTextId, int negativeTextId, int requestCode) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setMessage(message);
        if(title != 0) {
            builder.setTitle(activity.getString(title));
        }
        builder.setPositiveText(positiveTextId);
        // 0 leaves the negative text unset, giving a single-button dialog.
        if(negativeTextId != 0) {
            builder.setNegativeText(negativeTextId);
        }
        // Passed back to the listener's click callbacks so the caller can tell which request was
        // answered.
        builder.setRequestCode(requestCode);
        ConfirmDialog dialog = builder.build();
        dialog.showDialog(activity);
        return dialog;
    }

    /**
     * One button and no title. The message is a literal string, not an id.
     */
    public static ConfirmDialog showMessageDialog(FragmentActivity activity, String message, int positiveTextId) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setMessage(message);
        builder.setPositiveText(positiveTextId);
        ConfirmDialog dialog = builder.build();
        dialog.showDialog(activity);
        return dialog;
    }

    public static void showNoSignDialog(FragmentActivity activity, String message){
        NoSignDialog dialog = NoSignDialog.newInstance(message);
        dialog.showDialog(activity);
    }

    /**
     * Copies every argument onto a RandomMatchDialog.Builder, including the listener and
     * touch-outside flag, then shows the result on the activity.
     */
    public static RandomMatchDialog showRandomMatchDialog(FragmentActivity activity,boolean isCanceledOnTouchOutside,String message, String positiveTextId,String negativeText,int positiveColor,int negativeColor,int messageColor, DialogInterface.ConfirmDialogListener dialogListener) {
        RandomMatchDialog.Builder builder = new RandomMatchDialog.Builder();
        builder.setMessage(message);
        builder.setPositiveText(positiveTextId);
        builder.setNegativeText(negativeText);
        builder.setPositiveColor(positiveColor);
        builder.setNegativeColor(negativeColor);
        builder.setMessageColor(messageColor);
        builder.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        builder.setDialogListener(dialogListener);
        RandomMatchDialog dialog = builder.build();
        dialog.showDialog(activity);
        return dialog;
    }

    public static void showWebDialog(Activity activity, String url) {
        // Asks for a loading indicator and passes no dismiss listener. If another web dialog is
        // busy, the request is queued.
        TransparentWebDialog.showWebDialogForActivity(activity, url, true, null);
    }
}
