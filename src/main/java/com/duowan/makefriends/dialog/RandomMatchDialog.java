/*
 * The builder adds three colours to ConfirmDialog's builder, and build() hands itself to the new
 * dialog through the inherited builder field. onCreateView lets ConfirmDialog build the view
 * first, then recolours its positive, negative and message texts.
 */
package com.duowan.makefriends.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.xunhuan.R;

/**
 * The confirm dialog of random matching: a message and two buttons in the colours the builder
 * gives (0 keeps the layout's colour).
 */
public class RandomMatchDialog extends ConfirmDialog {

    public static class Builder extends ConfirmDialog.Builder {
        protected int positiveColor;
        protected int negativeColor;
        protected int messageColor;

        public Builder setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        @Override
        public RandomMatchDialog build() {
            RandomMatchDialog dialog = new RandomMatchDialog();
            dialog.builder = this;
            return dialog;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = super.onCreateView(inflater, container, savedInstanceState);
        // When builder is a plain ConfirmDialog.Builder or null, the instanceof test fails and
        // every text keeps the layout's colour.
        if (builder instanceof Builder) {
            Builder colors = (Builder) builder;
            setColor(dialogView, R.id.tv_positive, colors.positiveColor);
            setColor(dialogView, R.id.tv_negative, colors.negativeColor);
            setColor(dialogView, R.id.tv_message, colors.messageColor);
        }
        return dialogView;
    }

    /**
     * Assumes the id names a TextView in the inflated view. A colour of 0 is skipped, so fully
     * transparent black can't be set this way.
     */
    private static void setColor(View root, int id, int color) {
        if (color != 0) {
            ((TextView) root.findViewById(id)).setTextColor(color);
        }
    }
}
