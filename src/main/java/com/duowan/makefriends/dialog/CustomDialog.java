/*
 * Callers set the size and the outside-touch rule before showing; onStart copies these fields onto
 * the dialog and its window each time the fragment starts. A value set after the first start
 * therefore takes effect only at the next start. Both show methods tag the transaction with the
 * runtime class's simple name, so a subclass is tagged with its own name.
 */
package com.duowan.makefriends.dialog;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;

import com.duowan.makefriends.SafeDialogFragment;

/**
 * A dialog fragment of a set size: width and height in pixels (0 or less: as wide or high as its
 * content), and whether a touch outside closes it. The size is applied when the dialog starts.
 */
public class CustomDialog extends SafeDialogFragment {

    private int width;
    private int height;
    /**
     * Defaults to true, so an outside touch closes the dialog unless a caller turns it off.
     */
    private boolean outsideCancelable = true;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
    }

    public void showInFragment(Fragment fragment) {
        show(fragment.getChildFragmentManager(), getClass().getSimpleName());
    }

    public void showInActivity(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // Any width or height of 0 or below falls back to WRAP_CONTENT. For example, width 600
            // and height 0 give a window 600 pixels wide and as tall as its content.
            window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
