/*
 * newInstance fills a plain ConfirmDialog.Builder with the message and the common confirm text. It
 * then sets that builder on the new dialog's inherited builder field, since this dialog has no
 * builder type of its own.
 */
package com.duowan.makefriends.exchange;

import com.duowan.makefriends.dialog.ConfirmDialog;
import com.duowan.xunhuan.R;

/**
 * Tells why an exchange cannot go on (the message) with one button that closes it.
 */
public class NoSignDialog extends ConfirmDialog {

    public static NoSignDialog newInstance(String message) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setMessage(message);
        builder.setPositiveText(R.string.common_confirm);
        NoSignDialog dialog = new NoSignDialog();
        dialog.builder = builder;
        return dialog;
    }
}
