/*
 * A Dialog holds the box's layout, and a main-looper handler holds the single timeout runnable.
 * Showing posts the timeout; hiding, any dismissal or a new show removes it, so at most one
 * timeout is ever pending. The box is itself the dialog's dismiss listener and passes the event on
 * to the listener set on it. When the timeout runs it closes the box before it calls onTimeout.
 */
package com.duowan.makefriends.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import com.duowan.xunhuan.R;

/**
 * The app's "please wait" box: a spinner with a line of text. Shown with a timeout, it closes
 * itself when the time is up and tells its {@link OnTimeoutListener}. Callers name the same
 * operation in several ways (show/showDialog, hideDialog/dismiss, setText/setTipText ...); each
 * name is kept as an alias.
 */
public class LoadingTipBox implements DialogInterface.OnDismissListener {

    public interface OnTimeoutListener {
        void onTimeout();
    }

    private final Context context;
    private final Dialog dialog;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeoutListener timeoutListener;
    private DialogInterface.OnDismissListener dismissListener;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // A box already closed some other way is left alone, and its listener is not told.
            if (isShowing()) {
                hideDialog();
                onTimeout();
            }
        }
    };

    public LoadingTipBox(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fw_loading_tip_box);
        // Not cancelable at first, so the back key does not close it unless setCancelable(true) is
        // called.
        dialog.setCancelable(false);
        // Every dismissal, the back key included, goes through onDismiss, which stops the pending
        // timeout.
        dialog.setOnDismissListener(this);
        textView = (TextView) dialog.findViewById(R.id.fw_loading_tip_text);
    }

    public static LoadingTipBox show(Context context, String text) {
        LoadingTipBox box = new LoadingTipBox(context);
        box.setText(text);
        // 0 means no timeout, so this box stays up until it is hidden.
        box.showDialog(0);
        return box;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int textRes) {
        textView.setText(textRes);
    }

    public void setTipText(CharSequence text) {
        setText(text);
    }

    public void setTipText(int textRes) {
        setText(textRes);
    }

    public void setMessageRes(int textRes) {
        setText(textRes);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnTimeoutListener(OnTimeoutListener listener) {
        this.timeoutListener = listener;
    }

    public void setTimeoutListener(OnTimeoutListener listener) {
        setOnTimeoutListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /** Shows the box; a timeout above 0 (milliseconds) closes it then and calls onTimeout. */
    public void showDialog(int timeoutMillis) {
        // Removing first restarts the clock: a second show with 5000 drops the first timeout and
        // counts 5000 ms from now.
        handler.removeCallbacks(timeout);
        dialog.show();
        // Zero or a negative value shows the box with no timeout.
        if (timeoutMillis > 0) {
            handler.postDelayed(timeout, timeoutMillis);
        }
    }

    public void show() {
        showDialog(0);
    }

    public void show(int timeoutMillis) {
        showDialog(timeoutMillis);
    }

    public void showWithTimeout(int timeoutMillis) {
        showDialog(timeoutMillis);
    }

    public void hideDialog() {
        handler.removeCallbacks(timeout);
        // On a box that is not showing, this only clears the timeout.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        hideDialog();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** The time given to showDialog is up; tells the timeout listener. */
    public void onTimeout() {
        // Only the listener is told here; closing the box is the timeout runnable's work, so a
        // direct call leaves the box open.
        if (timeoutListener != null) {
            timeoutListener.onTimeout();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The timeout is cleared however the dialog was closed, so it cannot fire for a box that
        // is already gone.
        handler.removeCallbacks(timeout);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    public Context getContext() {
        return context;
    }
}
