/*
 * Items are views added to one vertical layout inside a focusable popup. Text items get a running
 * index that skips the lines, and each click reads the menu's current listener, so the listener
 * may be set before or after the items are added. The string-id helpers add items with the default
 * look, put lines between them and set a listener that maps the index back to the string id.
 * Showing needs an Activity context, because the popup is anchored to the activity's decor view;
 * positions are in pixels.
 */
package com.duowan.makefriends.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLResHandler;

import java.util.List;

/**
 * A drop-down menu of text items and dividing lines, shown as a popup below a title bar. A tap on
 * a text item reaches the menu listener with the item's index among the text items and its
 * text; menus built from string ids ({@link #showMenu}, {@link #show}) complete their handler with
 * the data {menu, string id}. The menu stays open until {@link #dismiss()}.
 */
public class CustomMenu {

    public interface OnMenuListener {
        void onMenuItemClick(CustomMenu menu, int itemIndex, String itemTitle);
    }

    public static class TextItemParams {
        public int textRes;
        public String text;
        public int textColor;
        public float textSizeSp;
        public int heightDp;

        public void setDefault() {
            textRes = 0;
            text = null;
            textColor = 0xff333333;
            textSizeSp = 15;
            heightDp = 44;
        }
    }

    public static class LineItemParams {
        public int color;
        public int heightPx;

        public void setDefault() {
            color = 0xffe5e5e5;
            heightPx = 1;
        }
    }

    private static final int WIDTH_DP = 160;

    private final Context context;
    private final LinearLayout content;
    private final PopupWindow popup;
    private OnMenuListener onMenuListener;
    private int textItemCount;

    public CustomMenu(Context context) {
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        content.setBackground(background);
        // The width is fixed at 160 dp while the height follows the items; the true flag makes the
        // popup focusable.
        popup = new PopupWindow(content, dp(WIDTH_DP), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a background set and outside touches on, a touch outside the popup also closes it.
        popup.setOutsideTouchable(true);
    }

    public void setOnMenuListener(OnMenuListener listener) {
        onMenuListener = listener;
    }

    /** Adds a text item with the params' current values (the params may be changed and reused). */
    public void addTextItem(TextItemParams params) {
        // Only text items advance the count, so even with lines between them the indices run 0, 1,
        // 2 in the order the items were added.
        final int index = textItemCount++;
        final TextView item = new TextView(context);
        // Literal text wins over the string id; when neither is set the item stays blank.
        if (params.text != null) {
            item.setText(params.text);
        } else if (params.textRes != 0) {
            item.setText(params.textRes);
        }
        item.setTextColor(params.textColor);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, params.textSizeSp);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuListener != null) {
                    // The listener is read when the item is tapped, and it gets the item's current
                    // text, not the value the params held.
                    onMenuListener.onMenuItemClick(CustomMenu.this, index, item.getText().toString());
                }
            }
        });
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(params.heightDp)));
    }

    public void addLineItem(LineItemParams params) {
        View line = new View(context);
        line.setBackgroundColor(params.color);
        content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.heightPx));
    }

    /** Shows the menu with its top right corner at (right, top) of the screen. */
    public void showAt(int right, int top) {
        // The left edge is the right edge minus the 160 dp width: at density 2, right 700 gives
        // left 380.
        showAtLeft(right - dp(WIDTH_DP), top);
    }

    /** Shows a menu of the given strings, its top right corner at (right, top). */
    public void showMenu(int right, int top, List<Integer> stringIds, VLResHandler handler) {
        addItems(stringIds, handler);
        showAt(right, top);
    }

    /** Shows a menu of the given strings, its top left corner at (left, top). */
    public void show(int left, int top, List<Integer> stringIds, VLResHandler handler) {
        addItems(stringIds, handler);
        showAtLeft(left, top);
    }

    public void dismiss() {
        popup.dismiss();
    }

    private void addItems(final List<Integer> stringIds, final VLResHandler handler) {
        TextItemParams text = new TextItemParams();
        LineItemParams line = new LineItemParams();
        text.setDefault();
        line.setDefault();
        for (int i = 0; i < stringIds.size(); i++) {
            // Lines go only between items, so n strings give n - 1 lines.
            if (i > 0) {
                addLineItem(line);
            }
            text.textRes = stringIds.get(i);
            addTextItem(text);
        }
        setOnMenuListener(new OnMenuListener() {
            @Override
            public void onMenuItemClick(CustomMenu menu, int itemIndex, String itemTitle) {
                // itemIndex lines up with stringIds because lines are not counted; this holds when
                // the menu had no text items before.
                handler.setData(new Object[]{menu, stringIds.get(itemIndex)});
                handler.complete();
            }
        });
    }

    private void showAtLeft(int left, int top) {
        // Any other context leaves the anchor null, and nothing is shown.
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : null;
        if (anchor != null) {
            // A left below 0, which showAt gives for a right edge under 160 dp, is clamped to 0 so
            // the menu starts on screen.
            popup.showAtLocation(anchor, Gravity.START | Gravity.TOP, Math.max(left, 0), top);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, and adding 0.5 gives 23.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
