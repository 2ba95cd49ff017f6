/*
 * Shows a dimmed, cancelable list dialog whose rows are string resource ids, and reports the
 * clicked id through OnDialogItemClick. fill keeps the container as alternating divider and text
 * children, adding or removing pairs to match the list, and then binds each text row. show(list)
 * fills and shows, while refreshItem refills an already shown dialog. Rows are reused across
 * calls, so only the difference in count is created or removed.
 */
package com.duowan.makefriends.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.xunhuan.R;

import java.util.ArrayList;

public class ActionDialog extends Dialog implements View.OnClickListener {

    /**
     * Shared layout params for every generated row and divider; dividers are one pixel tall.
     */
    LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
            .LayoutParams.WRAP_CONTENT);
    LinearLayout.LayoutParams lineLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    Context context;
    LinearLayout containerLayout;
    OnDialogItemClick onItemListener;

    public ActionDialog(Context context, OnDialogItemClick onItemListener) {
        super(context, R.style.style_select_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.context = context;
        setContentView(R.layout.room_action_dialog_layout);
        containerLayout = (LinearLayout) findViewById(R.id.select_dialog_container);
        this.onItemListener = onItemListener;
    }

    public void show(ArrayList<Integer> toolStrIds) {
        fill(toolStrIds);
        show();
    }

    public void refreshItem(ArrayList<Integer> toolStrIds) {
        fill(toolStrIds);
    }

    private void fill(ArrayList<Integer> toolStrIds) {
        int size = toolStrIds.size();
        int childSize = containerLayout.getChildCount();
        // Children come in pairs of divider then text, so the text count is half the child count
        // and row i sits at index i*2+1.
        int textChildSize = childSize/2;
        if(size < textChildSize) {
            int delSize = (textChildSize - size)*2;
            // Drops the surplus pairs but keeps a divider at index 0, e.g. 3 pairs and 1 item
            // remove 4 children from index 1, leaving one divider and one text; with 0 items
            // everything is removed.
            containerLayout.removeViews(size == 0 ? 0 : size*2 - 1, delSize);
        } else if (size > textChildSize) {
            int addSize = size - textChildSize;
            for(int i = addSize; i > 0 ; i --){
                containerLayout.addView(generateLine(), lineLP);
                containerLayout.addView(generateTextView(),textViewLP);
            }
        }
        if (containerLayout.getChildCount() > 0){
            // The first divider is hidden so no line appears above the first row.
            containerLayout.getChildAt(0).setVisibility(View.GONE);
        }
        for(int i = 0; i < size; i++) {
            TextView textView = (TextView) containerLayout.getChildAt(i*2 + 1);
            textView.setText(toolStrIds.get(i));
            // The id is also stored as the tag, which onClick reads back to report the item.
            textView.setTag(toolStrIds.get(i));
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void show() {
        // The cast requires an Activity context; a finishing Activity makes show return without
        // displaying.
        if (context == null || ((Activity)context).isFinishing()) {
            return;
        }
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        win.setDimAmount(0.6f);
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        m.getDefaultDisplay().getSize(size);
        WindowManager.LayoutParams params = win.getAttributes();
        // Width is four fifths of the display width, e.g. 1080 pixels gives 864.
        params.width = 4*size.x/5;
        win.setAttributes(params);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private TextView generateTextView() {
        TextView mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTextView.setBackgroundResource(R.drawable.select_dialog_item_selector);
        mTextView.setTextColor(context.getResources().getColor(R.color.black));
        mTextView.setPadding(DimensionUtil.dp2px(context, 20), DimensionUtil.dp2px(context, 12),
               0, DimensionUtil.dp2px(context, 12));
        mTextView.setClickable(true);
        return mTextView;
    }

    private View generateLine() {
        View line = new View(context);
        line.setBackgroundResource(R.color.default_line_gray);
        return line;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Views without an Integer tag are ignored.
        if (tag instanceof Integer) {
            onItemListener.onDialogItemClick((Integer) tag);
        }
    }

    public interface OnDialogItemClick {
        void onDialogItemClick(int toolStrId);
    }
}
