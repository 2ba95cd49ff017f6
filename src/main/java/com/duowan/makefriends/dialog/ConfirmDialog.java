/*
 * Two-button confirmation dialog driven entirely by its Builder. build() attaches the builder, and
 * onCreateView reads it to fill the title, message and buttons, hiding each part that has no text.
 * A button click looks up a ConfirmDialogListener at that moment through resolveListener, passes
 * it the builder's requestCode, and dismisses. Each text can be given as a string resource id or a
 * literal string, and a positive id takes precedence over the string.
 */
package com.duowan.makefriends.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.xunhuan.R;

public class ConfirmDialog extends BaseDialog {
    /**
     * Adds message and button texts, each settable by id or string, plus the click listener. The
     * id fields stay 0 when unset.
     */
    public static class Builder extends BaseDialog.Builder {
        protected int positiveTextId;
        protected int messageId;
        protected String message;
        protected String positiveText;
        protected String negativeText;
        protected int negativeTextId;
        protected DialogInterface.ConfirmDialogListener dialogListener;

        public Builder() {
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveText(int positiveTextId) {
            this.positiveTextId = positiveTextId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeText(int decId) {
            this.negativeTextId = decId;
            return this;
        }

        public Builder setDialogListener(DialogInterface.ConfirmDialogListener dialogListener) {
            this.dialogListener = dialogListener;
            return this;
        }

        public DialogInterface.ConfirmDialogListener getDialogListener() {
            return dialogListener;
        }

        /**
         * The dialog keeps this same builder object, so setter calls made after build but before
         * the view is created still take effect.
         */
        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.builder = this;
            return dialog;
        }
    }

    private boolean clicked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.layout_confirm_dialog_fragment, container, false);
        final TextView negativeButton = (TextView) dialogView.findViewById(R.id.tv_negative);
        TextView positiveButton = (TextView) dialogView.findViewById(R.id.tv_positive);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
        View divide = dialogView.findViewById(R.id.ok_separator);
        View bottomDivider = dialogView.findViewById(R.id.message_separator);
        // With no builder there is nothing to fill, so the dialog dismisses itself and returns the
        // bare inflated layout.
        if (getBuilder() == null) {
            dismiss();
            return dialogView;
        }

        // Both null and empty titles hide the title view.
        if (TextUtils.isEmpty(getBuilder().title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(getBuilder().getTitle());
        }

        String negative = null;


        // An id above 0 wins. Otherwise the literal string is used, which may be null.
        if (getBuilder().negativeTextId > 0) {
            negative = getString(getBuilder().negativeTextId);
        } else {
            negative = getBuilder().negativeText;
        }

        // Null or whitespace-only text hides the negative button and its separator, so "  " hides
        // it just as null does.
        if (negative == null || "".equals(negative.trim())) {
            negativeButton.setVisibility(View.GONE);
            divide.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negative);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolved at click time, so a listener attached after the view was built is
                    // still found. It may be null, in which case the click only dismisses.
                    DialogInterface.ConfirmDialogListener listener = resolveListener();
                    if (listener != null) {
                        listener.onNegativeButtonClicked(builder.requestCode);
                    }
                    clicked = true;
                    dismiss();
                }
            });
        }

        String positive = null;

        if (getBuilder().positiveTextId > 0) {
            positive = getString(getBuilder().positiveTextId);
        } else {
            positive = getBuilder().positiveText;
        }

        // Unlike the negative button, only null hides this one. An empty string still shows an
        // empty button.
        if (positive == null) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positive);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogInterface.ConfirmDialogListener listener = resolveListener();
                    if (listener != null) {
                        listener.onPositiveButtonClicked(builder.requestCode);
                    }
                    clicked = true;
                    dismiss();
                }
            });
        }

        String message_text = null;
        if (getBuilder().messageId > 0) {
            message_text = getString(getBuilder().messageId);
        } else {
            message_text = getBuilder().message;
        }
        TextView messageText = (TextView) dialogView.findViewById(R.id.tv_message);
        // Only null hides the message. An empty string leaves an empty but visible text view.
        if (message_text == null) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(message_text);
        }

        // The divider is hidden only when both texts are null. Blank but non-null negative text
        // with a null positive text hides both buttons yet keeps the divider.
        if (positive == null && negative == null) {
            bottomDivider.setVisibility(View.GONE);
        }

        return dialogView;
    }

    // Listener from the builder, else the target fragment, else the activity.
    protected DialogInterface.ConfirmDialogListener resolveListener() {
        // If a target fragment is set but does not implement the listener, the result is null and
        // the activity is never checked.
        DialogInterface.ConfirmDialogListener dialogListener = null;
        if (getBuilder().getDialogListener() != null) {
            dialogListener = getBuilder().getDialogListener();
        } else if (getTargetFragment() != null) {
            Fragment targetFragment = getTargetFragment();
            if (targetFragment instanceof DialogInterface.ConfirmDialogListener) {
                dialogListener = (DialogInterface.ConfirmDialogListener) targetFragment;
            }
        } else if (getActivity() instanceof DialogInterface.ConfirmDialogListener) {
            dialogListener = (DialogInterface.ConfirmDialogListener) getActivity();
        }

        return dialogListener;
    }

    /**
     * The cast relies on builder having been set by ConfirmDialog.Builder.build. It returns null
     * before that.
     */
    public ConfirmDialog.Builder getBuilder() {
        return (ConfirmDialog.Builder) builder;
    }
}
