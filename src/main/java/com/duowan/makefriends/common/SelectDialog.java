/*
 * Shows a dialog listing strings or string resource ids as clickable rows, with thin separators
 * between them and an optional title. display fills the container in order, stores a listener and
 * sizes the window through layoutAndShow. A click reaches onClick, which finds the row's index
 * among the text rows and calls the listener; the listener dismisses the dialog and hands (dialog,
 * index, text) to the VLResHandler before calling complete. Each display call appends rows to the
 * container without removing earlier ones.
 */
package com.duowan.makefriends.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;

import java.util.List;

public class SelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ViewGroup container;
    private OnListener listener;
    private TextView titleView;
    private ViewGroup titleBar;

    /**
     * Receives the zero-based index among text rows and the text the clicked row shows.
     */
    private interface OnListener {
        void onItemClick(SelectDialog selectDialog, int index, String text);
    }

    /**
     * Style for one separator: the height is in raw pixels and the margins are in dp, because
     * addLineItem converts only the margins.
     */
    private static class LineItemParams {
        int color;
        int height;
        int marginLeft;
        int marginRight;

        private LineItemParams() {
            this.color = MakeFriendsApplication.instance().getResources().getColor(R.color.default_line_gray);
            this.height = 1;
            this.marginLeft = 30;
            this.marginRight = 30;
        }

        /**
         * display calls this before use, so separators end up with 20 dp margins instead of the
         * constructor's 30.
         */
        public void reset() {
            this.color = MakeFriendsApplication.instance().getResources().getColor(R.color.default_line_gray);
            this.height = 1;
            this.marginLeft = 20;
            this.marginRight = 20;
        }
    }

    /**
     * Settings for one row: padding and minWidth are in dp, and textSize goes to
     * TextView.setTextSize(float), which reads it as sp.
     */
    private static class TextItemParams {
        public int color;
        public String text;
        public int textResId;
        public int textSize;
        public int minWidth;
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;

        private TextItemParams() {
            this.text = new String();
            this.textResId = 0;
            this.color = Color.BLACK;
            this.textSize = 18;
            this.paddingLeft = 20;
            this.paddingTop = 12;
            this.paddingRight = 0;
            this.paddingBottom = 12;
            this.minWidth = 0;
        }

        /**
         * textResId and minWidth are left as they were; display sets textResId for every row, and
         * minWidth stays 0.
         */
        public void reset() {
            this.text = "";
            this.color = Color.BLACK;
            this.textSize = 18;
            this.paddingLeft = 20;
            this.paddingRight = 0;
            this.paddingTop = 12;
            this.paddingBottom = 12;
        }
    }

    public SelectDialog(Context context) {
        this(context, R.style.style_select_dialog);
    }

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The views are looked up after setContentView, which must come first for findViewById to
        // find them.
        setContentView(R.layout.select_dialog_layout);
        setCanceledOnTouchOutside(true);
        this.container = (ViewGroup) findViewById(R.id.select_dialog_container);
        this.titleView = (TextView) findViewById(R.id.select_dialog_title);
        this.titleBar = (ViewGroup) findViewById(R.id.select_dialog_title_bar);
    }

    private int dpToPixels(int dp) {
        // For example 20 dp at density 2.0 gives 40 px, truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, getContext().getResources().getDisplayMetrics());
    }

    private void addTextItem(TextItemParams p) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.select_dialog_item, null);
        TextView itemTextView = (TextView) view.findViewById(R.id.select_dialog_item_text);
        view.setOnClickListener(this);
        // A null or empty text selects the resource id, which is why display sets text to null
        // when it is given an Integer.
        if (p.text == null || p.text.isEmpty()) {
            itemTextView.setText(p.textResId);
        } else {
            itemTextView.setText(p.text);
        }
        itemTextView.setTextColor(p.color);
        itemTextView.setTextSize((float) p.textSize);
        itemTextView.setPadding(dpToPixels(p.paddingLeft), dpToPixels(p.paddingTop), dpToPixels(p.paddingRight), dpToPixels(p.paddingBottom));
        itemTextView.setMinWidth(dpToPixels(p.minWidth));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT;
        this.container.addView(view, lp);
    }

    private void addLineItem(LineItemParams p) {
        View view = new View(this.context);
        // p.height goes in as pixels, so the default of 1 gives a one-pixel line at any density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, p.height);
        params.setMargins(dpToPixels(p.marginLeft), 0, dpToPixels(p.marginRight), 0);
        view.setBackgroundColor(p.color);
        this.container.addView(view, params);
    }

    @Override
    public void onClick(View view) {
        TextView selectTextView = (TextView) view.findViewById(R.id.select_dialog_item_text);
        if (selectTextView != null) {
            // Position of the clicked item among the text items (separators are skipped)
            int index = -1;
            // Only children whose id is select_dialog_item are counted, so rows must keep that id
            // in their layout. E.g. with rows at children 0, 2 and 4 and separators at 1 and 3, a
            // click on child 4 gives index 2.
            for (int i = 0; i < this.container.getChildCount(); i++) {
                View itemView = this.container.getChildAt(i);
                if (itemView == view) {
                    index++;
                    break;
                } else if (itemView.getId() == R.id.select_dialog_item) {
                    index++;
                }
            }
            if (index != -1) {
                this.listener.onItemClick(this, index, selectTextView.getText().toString());
            }
        }
    }

    private void setListener(OnListener l) {
        this.listener = l;
    }

    private void layoutAndShow() {
        this.container.setMinimumWidth(0);
        Window window = getWindow();
        // The dim amount below takes effect only with FLAG_DIM_BEHIND.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.6f);
        WindowManager windowManager = (WindowManager) getContext().getSystemService("window");
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 4/5 of the display width in pixels; e.g. a display 1080 px wide gives 864.
        lp.width = (size.x * 4) / 5;
        window.setAttributes(lp);
        show();
    }

    /**
     * The title and each item may be a String or an Integer string resource id; a null title hides
     * the title bar.
     */
    public void display(Object title, List<Object> data, final VLResHandler handler) {
        final TextItemParams textItemParams = new TextItemParams();
        LineItemParams lineItemParams = new LineItemParams();
        if (title != null) {
            this.titleBar.setVisibility(View.VISIBLE);
            if (title instanceof String) {
                this.titleView.setText((CharSequence) title);
            } else if (title instanceof Integer) {
                this.titleView.setText(((Integer) title).intValue());
            } else {
                assert false;
            }
        } else {
            this.titleBar.setVisibility(View.GONE);
        }
        // Reset once, because the same separator settings serve every line.
        lineItemParams.reset();
        for (int i = 0; i < data.size(); i++) {
            // The params object is reused, and addTextItem reads it at once, so reset clears the
            // previous row's values first.
            textItemParams.reset();
            if (data.get(i) instanceof String) {
                textItemParams.textResId = 0;
                textItemParams.text = (String) data.get(i);
            } else if (data.get(i) instanceof Integer) {
                textItemParams.text = null;
                textItemParams.textResId = ((Integer) data.get(i)).intValue();
            } else {
                assert false;
            }
            addTextItem(textItemParams);
            // Separators go only between rows: three items give row, line, row, line, row.
            if (i < data.size() - 1) {
                addLineItem(lineItemParams);
            }
        }
        // The listener is replaced on each call, so only the latest handler receives clicks.
        setListener(new OnListener() {
            @Override
            public void onItemClick(SelectDialog dialog, int index, String text) {
                // The dialog is dismissed before the handler gets its data and completes.
                SelectDialog.this.dismiss();
                handler.setData(new Object[]{dialog, Integer.valueOf(index), text});
                handler.complete();
            }
        });
        layoutAndShow();
    }
}
