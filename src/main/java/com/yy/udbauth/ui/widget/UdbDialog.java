/*
 * Builds the library's styled dialog. Builder stores the title, message, button texts and
 * listeners. create inflates ua_dialog, fills or hides each region, wires the buttons through
 * setupButtons and returns the dialog without showing it. Which buttons appear depends only on
 * which button texts are non-empty, and every click runs its listener, if any, then dismisses.
 */
package com.yy.udbauth.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;

public class UdbDialog extends Dialog {

    public UdbDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;

        /**
         * Reassigned on each create to the buttons of the newly inflated layout; the click
         * listener tells the buttons apart by comparing the clicked view against these fields.
         */
        private Button positiveButton = null;

        private Button negativeButton = null;

        private DialogInterface.OnClickListener positiveListener;

        private DialogInterface.OnClickListener negativeListener;

        private CharSequence title;

        private CharSequence message;

        private CharSequence positiveText;

        private CharSequence negativeText;

        /**
         * NO_GRAVITY keeps the layout's own message gravity; any other value overrides it in
         * create.
         */
        private int messageGravity = Gravity.NO_GRAVITY;

        /**
         * When true, a set message gets LinkMovementMethod, so link spans such as those from
         * Html.fromHtml respond to taps.
         */
        private boolean linkify = true;

        /**
         * When null, the custom frame is hidden; otherwise the view is added filling the frame.
         */
        private View customView;

        /**
         * Applied both to back-key cancel and to touches outside the dialog.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            // Text is resolved at once with getText, so styled string resources keep their spans.
            title = context.getText(titleId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = context.getText(messageId);
            return this;
        }

        /**
         * The button shows only if this text is non-empty; a null listener makes the click just
         * dismiss.
         */
        public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
            negativeText = context.getText(textId);
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            positiveText = context.getText(textId);
            positiveListener = listener;
            return this;
        }

        /**
         * Which buttons create shows, as chosen by getButtonType.
         */
        enum BUTTON_TYPE {NONE, POSITIVE, NEGATIVE, BOTH}

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @SuppressLint("InflateParams")
        public UdbDialog create() {
            final UdbDialog dialog = new UdbDialog(context);
            LayoutInflater ai = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root's layout params come from the addContentView
            // call below.
            ViewGroup layout = (ViewGroup) ai.inflate(R.layout.ua_dialog, null);

            // Must run before any content is added, or the window rejects the feature request; it
            // drops the platform title bar so only the layout's own title is used.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvTitle = ((TextView) layout.findViewById(R.id.ua_udb_dialog_tv_title));
            TextView tvMessage = ((TextView) layout.findViewById(R.id.ua_udb_dialog_tv_message));
            ScrollView msgLayout = (ScrollView) layout.findViewById(R.id.ua_udb_dialog_message_layout);
            FrameLayout customLayout = (FrameLayout) layout.findViewById(R.id.ua_udb_dialog_custom_layout);
            negativeButton = (Button) layout.findViewById(R.id.ua_udb_dialog_btn_negative);
            positiveButton = (Button) layout.findViewById(R.id.ua_udb_dialog_btn_positive);

            // Title
            if (title != null) {
                tvTitle.setText(title);
            } else {
                // A missing title removes the view from the layout outright, while a missing
                // message only hides its scroll container.
                layout.removeView(tvTitle);
            }

            // Message
            if (message != null) {
                tvMessage.setText(message);
                if (linkify)
                    tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                msgLayout.setVisibility(View.GONE) ;
            }

            // Message Gravity
            if (messageGravity != Gravity.NO_GRAVITY) {
                // Gravity is set even when the message is hidden; it only shows when a message is
                // set.
                tvMessage.setGravity(messageGravity);
            }

            setupButtons(layout, dialog);

            // Custom layout
            if (customView != null) {
                customLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                customLayout.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            // With cancelable false, neither back nor outside touches close the dialog; only
            // button clicks or a dismiss call do.
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        /**
         * Shows, hides and styles the button bar, its horizontal separator, the vertical separator
         * and both buttons according to getButtonType.
         */
        private void setupButtons(ViewGroup layout, final Dialog dialog) {
            View btnSepLine = layout.findViewById(R.id.ua_udb_dialog_seperate_horizontal);
            View btnSepLineV = layout.findViewById(R.id.ua_udb_dialog_seperate_vertical);
            LinearLayout buttonLayout = (LinearLayout) layout.findViewById(R.id.ua_udb_dialog_button_layout);

            BUTTON_TYPE buttonType = getButtonType();

            // 定义按钮点击事件
            android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    if (view == positiveButton) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    } else if (view == negativeButton) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                }
            };

            // 设定按钮组
            switch (buttonType) {
                case NONE:
                    buttonLayout.setVisibility(View.GONE);
                    btnSepLine.setVisibility(View.GONE);
                    break;
                // A lone button gets the left_right background and the vertical separator is
                // hidden; the negative button is gone.
                case POSITIVE:
                    buttonLayout.setVisibility(View.VISIBLE);
                    btnSepLine.setVisibility(View.VISIBLE);
                    btnSepLineV.setVisibility(View.GONE);

                    negativeButton.setVisibility(View.GONE);
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setBackgroundResource(R.drawable.ua_selector_dialog_btn_left_right);
                    positiveButton.setText(positiveText);
                    positiveButton.setOnClickListener(clickListener);
                    break;
                case NEGATIVE:
                    buttonLayout.setVisibility(View.VISIBLE);
                    btnSepLine.setVisibility(View.VISIBLE);
                    btnSepLineV.setVisibility(View.GONE);

                    positiveButton.setVisibility(View.GONE);
                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setBackgroundResource(R.drawable.ua_selector_dialog_btn_left_right);
                    negativeButton.setText(negativeText);
                    negativeButton.setOnClickListener(clickListener);
                    break;
                // With both, negative takes the left background and positive the right, and the
                // vertical separator is shown.
                case BOTH:
                    buttonLayout.setVisibility(View.VISIBLE);
                    btnSepLine.setVisibility(View.VISIBLE);
                    btnSepLineV.setVisibility(View.VISIBLE);

                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setText(positiveText);
                    positiveButton.setBackgroundResource(R.drawable.ua_selector_dialog_btn_right);
                    positiveButton.setOnClickListener(clickListener);

                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setText(negativeText);
                    negativeButton.setBackgroundResource(R.drawable.ua_selector_dialog_btn_left);
                    negativeButton.setOnClickListener(clickListener);
                    break;
            }
        }

        private BUTTON_TYPE getButtonType() {
            BUTTON_TYPE buttonType = BUTTON_TYPE.NONE;

            // TextUtils.isEmpty treats null and "" alike, so a button with empty text is not shown
            // even if its listener is set. For example, positive text set and negative unset gives
            // POSITIVE.
            boolean bPositiveButton = !TextUtils.isEmpty(positiveText);
            boolean bNegativeButton = !TextUtils.isEmpty(negativeText);

            if (bPositiveButton && bNegativeButton) {
                // 同时有左右两个按钮
                buttonType = BUTTON_TYPE.BOTH;
            } else if (bPositiveButton) {
                // 只有正按钮
                buttonType = BUTTON_TYPE.POSITIVE;
            } else if (bNegativeButton) {
                // 只有负按钮
                buttonType = BUTTON_TYPE.NEGATIVE;
            }
            return buttonType;
        }
    }
}
