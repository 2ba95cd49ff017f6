/*
 * Shows a full-width toast pinned to the top of the screen: green with an ok icon for success, or
 * black with an error icon for failure. Both static helpers build a new instance, set its
 * background and icon, and show it right away. The constructor only inflates the view and sets the
 * text, width, duration and gravity.
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.xunhuan.R;

public class MFTopToast {

    private Toast toast;
    private ImageView iconView;
    private View layout;

    public static void showSuccess(Context ctx, String message, int duration) {
        MFTopToast toast = new MFTopToast(ctx, message, duration);
        toast.setBackgroundRes(R.color.prelogin_errtoast_green);
        toast.setIconRes(R.drawable.common_tipbar_ok);
        toast.toast.show();
    }

    public static void showError(Context ctx, String message, int duration) {
        MFTopToast toast = new MFTopToast(ctx, message, duration);
        toast.setBackgroundRes(R.color.prelogin_errtoast_black);
        toast.setIconRes(R.drawable.common_tipbar_err);
        toast.toast.show();
    }

    private MFTopToast(Context ctx, String message, int duration) {
        LayoutInflater inflate = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.common_error_toast_view, null);

        layout = view.findViewById(R.id.layout);
        // Sets the width on the existing layout params before the toast is shown, so the bar spans
        // the screen.
        layout.getLayoutParams().width = DimensionUtil.getScreenWidth(ctx);
        iconView = (ImageView) view.findViewById(R.id.img_icon);
        TextView tv = (TextView) view.findViewById(R.id.tv_toast);
        tv.setText(message);
        toast = new Toast(ctx);
        toast.setDuration(duration);
        toast.setView(view);
        // Top gravity with no offset keeps the bar flush with the top edge.
        toast.setGravity(Gravity.TOP, 0, 0);
    }

    private void setBackgroundRes(int colorId) {
        layout.setBackgroundResource(colorId);
    }

    /**
     * A resId of 0 leaves the icon as the layout defines it.
     */
    private void setIconRes(int resId) {
        if (resId != 0) {
            iconView.setBackgroundResource(resId);
            iconView.setVisibility(View.VISIBLE);
        }
    }
}
