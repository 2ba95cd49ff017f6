/*
 * Mirrors each lifecycle callback into activityState, so callers can ask whether the screen is in
 * front or going away. It also ties a lazily made main-thread Handler and a single dialog slot to
 * that lifecycle. Every show method first dismisses the current dialog through hideDialog;
 * showDialog then stores and shows the new one unless the screen is finishing or destroyed. Button
 * and cancel listeners clear the slot before calling the VLResHandler, and onDestroy dismisses any
 * dialog and drops pending handler messages.
 */
package com.duowan.makefriends.vl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens: keeps the lifecycle state the screen is in, hands out the app's
 * models, a handler on the main thread and one dialog at a time (progress, ok, ok/cancel; the
 * answer goes to a VLResHandler: complete() for ok, fail() for cancel). Its lifecycle can bind Rx
 * streams (bindToLifecycle). It is an RxAppCompatActivity, the screen the permission helper asks
 * for permissions through (PermissionHelper), so its theme is an AppCompat one.
 */
public class VLActivity extends RxAppCompatActivity {

    public enum ActivityState {
        ActivityCreated,
        ActivityStarted,
        ActivityResumed,
        ActivityPaused,
        ActivityStopped,
        ActivityDestroyed
    }

    /**
     * Null until onCreate runs, so getActivityState can return null before then.
     */
    private ActivityState activityState;
    private Handler handler;
    /**
     * The one dialog this screen owns; null when none is shown.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityState = ActivityState.ActivityCreated;
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityState = ActivityState.ActivityStarted;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityState = ActivityState.ActivityResumed;
    }

    @Override
    protected void onPause() {
        // Set before the superclass call in pause, stop and destroy, but after it in create, start
        // and resume. The state therefore already reads as leaving while the superclass and its
        // lifecycle observers run.
        activityState = ActivityState.ActivityPaused;
        super.onPause();
    }

    @Override
    protected void onStop() {
        activityState = ActivityState.ActivityStopped;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        activityState = ActivityState.ActivityDestroyed;
        // Dismissing here keeps a dialog from outliving its window, and removing handler messages
        // keeps them from running on a destroyed screen.
        hideDialog();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public ActivityState getActivityState() {
        return activityState;
    }

    /** Paused or stopped: the screen is not in front. */
    public boolean isPaused() {
        return activityState == ActivityState.ActivityPaused || activityState == ActivityState.ActivityStopped;
    }

    public boolean isActivityDestroyed() {
        // isFinishing makes this true as soon as finish() is called, before onDestroy arrives.
        return activityState == ActivityState.ActivityDestroyed || isFinishing();
    }

    /** The screen is up: made and not yet finishing or destroyed. */
    public boolean isActivityActive() {
        return !isActivityDestroyed();
    }

    /** A main-thread handler whose pending messages are dropped when the screen is destroyed. */
    public Handler getHandler() {
        if (handler == null) {
            // Created on first use and then kept, so removeCallbacksAndMessages in onDestroy
            // reaches every message posted through it.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public <T extends VLModel> T getModel(Class<T> modelClass) {
        // Models come from the single VLApplication instance, keyed by the class passed in.
        return VLApplication.instance().getModel(modelClass);
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String title, String message, boolean cancelable) {
        hideDialog();
        ProgressDialog progress = new ProgressDialog(this);
        progress.setTitle(title);
        progress.setMessage(message);
        progress.setCancelable(cancelable);
        showDialog(progress);
    }

    /** Changes the title and text of the dialog shown. */
    public void updateDialog(String title, String message) {
        // ProgressDialog extends AlertDialog, so progress dialogs are updated too; with no dialog
        // shown, instanceof is false and nothing happens.
        if (dialog instanceof AlertDialog) {
            dialog.setTitle(title);
            ((AlertDialog) dialog).setMessage(message);
        }
    }

    public void hideDialog() {
        if (dialog != null) {
            // The slot is cleared before dismiss so nothing reached during dismissal sees the old
            // dialog as still current.
            Dialog shown = dialog;
            dialog = null;
            shown.dismiss();
        }
    }

    public void showOkDialog(String title, CharSequence message, boolean cancelable, final VLResHandler resHandler) {
        // The same alert without a cancel button; an empty ok text falls back to the platform ok
        // string.
        showOkCancelDialog(title, message, null, null, cancelable, false, resHandler);
    }

    public void showOkCancelDialog(String title, CharSequence message, String cancelText, String okText,
                                   boolean cancelable, final VLResHandler resHandler) {
        showOkCancelDialog(title, message, cancelText, okText, cancelable, true, resHandler);
    }

    private void showOkCancelDialog(String title, CharSequence message, String cancelText, String okText,
                                    boolean cancelable, boolean withCancel, final VLResHandler resHandler) {
        hideDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(okText) ? getString(android.R.string.ok) : okText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // Clicking a button closes an AlertDialog by itself, so only the
                                // slot is cleared here; resHandler may be null.
                                dialog = null;
                                if (resHandler != null) {
                                    resHandler.complete();
                                }
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // Back press or an outside touch, when cancelable, lands here and is
                        // reported like the cancel button.
                        dialog = null;
                        if (resHandler != null) {
                            resHandler.fail(0, "cancelled");
                        }
                    }
                });
        if (withCancel) {
            // A null or empty text falls back to the platform cancel string.
            builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? getString(android.R.string.cancel) : cancelText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            dialog = null;
                            if (resHandler != null) {
                                resHandler.fail(0, "cancelled");
                            }
                        }
                    });
        }
        showDialog(builder.create());
    }

    private void showDialog(Dialog shown) {
        // A finishing or destroyed screen gets no dialog: the new one is neither shown nor stored,
        // and its handler is never called.
        if (isActivityDestroyed()) {
            return;
        }
        dialog = shown;
        shown.show();
    }
}
