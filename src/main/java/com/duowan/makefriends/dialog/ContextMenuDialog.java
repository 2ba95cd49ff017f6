/*
 * Builds a vertical white list of text lines in code, one line per Item added to the Builder, and
 * shows it as a BaseDialog. The Builder carries the items and the listener into the dialog through
 * the builder field, which onCreateView reads back when the view is made. Each line is centred, in
 * 16sp dark text, and spans the full width.
 */
package com.duowan.makefriends.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A menu of actions on something long-pressed: one line per item; a tap tells the listener the
 * item's id and the item, and closes the menu.
 */
public class ContextMenuDialog extends BaseDialog {

    public interface OnContextMenuDialogItemClick {
        void onContextMenuDialogItemClick(int who, Item item);
    }

    /**
     * Serializable, so an Item can be put into a Bundle; its id is what the listener receives as
     * who.
     */
    public static class Item implements Serializable {
        public final String text;
        public final int id;

        public Item(String text, int id) {
            this.text = text;
            this.id = id;
        }
    }

    public static class Builder extends BaseDialog.Builder {
        /**
         * Kept in the order added, which is the order of the lines from the top.
         */
        private final List<Item> items = new ArrayList<>();
        private OnContextMenuDialogItemClick itemClick;

        public Builder addItem(Item item) {
            items.add(item);
            return this;
        }

        public Builder setItemClick(OnContextMenuDialogItemClick itemClick) {
            this.itemClick = itemClick;
            return this;
        }

        public ContextMenuDialog build() {
            ContextMenuDialog dialog = new ContextMenuDialog();
            // The dialog holds this builder itself, so items added after build but before the view
            // is made still appear.
            dialog.builder = this;
            return dialog;
        }
    }

    public void show(FragmentActivity activity) {
        showDialog(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout menu = new LinearLayout(inflater.getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // If builder is null or of another kind, the dialog closes itself and still returns a
        // view, an empty layout.
        if (!(builder instanceof Builder)) {
            dismiss();
            return menu;
        }
        final Builder menuBuilder = (Builder) builder;
        // 48dp per line, converted to pixels; at density 3.0 that is 144 px.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        for (final Item item : menuBuilder.items) {
            TextView line = new TextView(inflater.getContext());
            line.setText(item.text);
            line.setTextColor(0xff333333);
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            line.setGravity(Gravity.CENTER);
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap still closes the menu.
                    if (menuBuilder.itemClick != null) {
                        menuBuilder.itemClick.onContextMenuDialogItemClick(item.id, item);
                    }
                    dismiss();
                }
            });
            menu.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return menu;
    }
}
