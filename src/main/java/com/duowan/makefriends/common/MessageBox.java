/*
 * Wraps an Android Dialog built from the fw_message_box layout and exposes setters for its title,
 * message, text style and buttons, plus show and dismiss. Every setter writes straight into the
 * views, so calls work before or after show. The static show variants build a box, put cancel on
 * the left and confirm on the right, and wire both to a VLResHandler. They also turn a back-key
 * cancel into the same failure. Callers call the setters first and then show; closing the box is
 * left to whoever handles the click.
 */
package com.duowan.makefriends.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;

/**
 * The app's message dialog: an optional title, a message and one or two buttons. The buttons run
 * their listeners and leave closing the box to them (hideMsgBox/dismiss). Callers name the same
 * operation in several ways (show/showMsgBox/showBox, setText/setMessage ...); each name is kept
 * as an alias. The static show/showConfirm/showOkCancelMessageBox ask a question with cancel and
 * confirm: confirm completes the handler, cancel (or back) fails it; either closes the box.
 */
public class MessageBox {

    private final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;

    public MessageBox(Context context) {
        this.context = context;
        // The dialog is built once here; the views below belong to it, and every later call acts
        // on this same instance.
        dialog = new Dialog(context);
        // The box draws its own title view, so the window's title bar is removed; this must come
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fw_message_box);
        // The layout must contain these four ids, with TextViews for title and message and Buttons
        // for the two buttons, or the casts fail.
        titleView = (TextView) dialog.findViewById(R.id.fw_message_box_title);
        messageView = (TextView) dialog.findViewById(R.id.fw_message_box_message);
        leftButton = (Button) dialog.findViewById(R.id.fw_message_box_left);
        rightButton = (Button) dialog.findViewById(R.id.fw_message_box_right);
    }

    // ---- texts

    public void setText(CharSequence message) {
        // A message without a title hides the title view, so a title set earlier disappears after
        // this call.
        titleView.setVisibility(View.GONE);
        messageView.setText(message);
    }

    public void setText(int messageRes) {
        setText(context.getString(messageRes));
    }

    public void setText(CharSequence title, CharSequence message) {
        titleView.setText(title);
        // A null or empty title hides the view instead of leaving an empty line; e.g. setText("",
        // "Sure?") shows only the message.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        messageView.setText(message);
    }

    public void setContent(CharSequence title, CharSequence message) {
        setText(title, message);
    }

    public void setMessage(CharSequence message) {
        setText(message);
    }

    public void setMessage(int messageRes) {
        setText(messageRes);
    }

    public void setMessageText(int messageRes) {
        setText(messageRes);
    }

    public void setTextColor(int titleColor, int messageColor) {
        titleView.setTextColor(titleColor);
        messageView.setTextColor(messageColor);
    }

    public void setTextGravity(int titleGravity, int messageGravity) {
        titleView.setGravity(titleGravity);
        messageView.setGravity(messageGravity);
    }

    public void setTextSize(float titleSp, float messageSp) {
        // Sizes are in scaled pixels, so they follow the user's font-size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSp);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSp);
    }

    // ---- buttons

    /** One button. */
    public void setButton(CharSequence text, View.OnClickListener listener) {
        // A single button always uses the right button and hides the left one; a later setButtons
        // shows the left one again through bind.
        bind(rightButton, text, listener);
        leftButton.setVisibility(View.GONE);
    }

    public void setButton(int textRes, View.OnClickListener listener) {
        setButton(context.getString(textRes), listener);
    }

    public void setButtonText(CharSequence text, View.OnClickListener listener) {
        setButton(text, listener);
    }

    public void setButtonText(int textRes, View.OnClickListener listener) {
        setButton(textRes, listener);
    }

    public void setConfirmButton(CharSequence text, View.OnClickListener listener) {
        setButton(text, listener);
    }

    /** Two buttons, left and right. */
    public void setButtons(CharSequence leftText, View.OnClickListener leftListener,
                           CharSequence rightText, View.OnClickListener rightListener) {
        bind(leftButton, leftText, leftListener);
        bind(rightButton, rightText, rightListener);
    }

    public void setButtons(int leftRes, View.OnClickListener leftListener,
                           int rightRes, View.OnClickListener rightListener) {
        setButtons(context.getString(leftRes), leftListener, context.getString(rightRes), rightListener);
    }

    /**
     * Sets the text and listener and forces the button visible, which undoes a GONE left by
     * setButton.
     */
    private static void bind(Button button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    // ---- showing

    public void show() {
        dialog.show();
    }

    public void showMsgBox() {
        show();
    }

    public void showBox() {
        show();
    }

    public void dismiss() {
        // Checked first, so dismissing a box that is not showing, or dismissing it twice, does
        // nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void hideMsgBox() {
        dismiss();
    }

    public void hideBox() {
        dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    // ---- asking

    public static MessageBox show(Context context, CharSequence message, final VLResHandler handler) {
        // Asks a yes/no question: cancel fails the handler, confirm completes it, and a null
        // handler just closes the box.
        final MessageBox box = new MessageBox(context);
        box.setText(message);
        box.setButtons(R.string.common_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is closed before the handler runs, so the handler may open another box
                // without this one still on screen.
                box.dismiss();
                if (handler != null) {
                    // Code 0 with the text "cancel" is what a handler sees for every way of
                    // declining.
                    handler.fail(0, "cancel");
                }
            }
        }, R.string.common_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.dismiss();
                if (handler != null) {
                    handler.complete();
                }
            }
        });
        // The back key or a touch outside cancels the dialog without going through the left
        // button, so this listener reports that as the same failure. dismiss() from the buttons
        // does not fire it, so each click is reported only once.
        box.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (handler != null) {
                    handler.fail(0, "cancel");
                }
            }
        });
        box.show();
        return box;
    }

    /**
     * Takes the message as a string resource id and asks the same question.
     */
    public static MessageBox show(Context context, Integer messageRes, VLResHandler handler) {
        return show(context, context.getString(messageRes), handler);
    }

    public static MessageBox showConfirm(Context context, CharSequence message, VLResHandler handler) {
        return show(context, message, handler);
    }

    public static MessageBox showOkCancelMessageBox(Context context, int messageRes, VLResHandler handler) {
        return show(context, context.getString(messageRes), handler);
    }

    /**
     * Another name for the two-button setButtons with resource ids.
     */
    public void setButtonText(int leftRes, View.OnClickListener leftListener,
                              int rightRes, View.OnClickListener rightListener) {
        setButtons(leftRes, leftListener, rightRes, rightListener);
    }
}
