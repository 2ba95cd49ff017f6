/*
 * Shows centered custom toasts: a text toast with an icon for its type, or an image toast that
 * fills the screen. Static helpers turn a string or string resource into a text toast with a type
 * code from 0 to 3 and show it at once; iconForType maps that code to an icon. Overloads without a
 * Context use the application context from AppContext. Each call builds a new MFToast with its own
 * Toast.
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.xunhuan.R;

public class MFToast {

    private View view;
    private Toast toast;
    private Context context;
    private int duration;

    /**
     * type takes the codes iconForType handles; any other value shows the info icon.
     */
    @Deprecated
    public static MFToast makeToast(Context context, int type, String message, int duration) {
        return new MFToast(context, type, message, duration);
    }

    /**
     * resId is a drawable that is shown at the full screen width and height.
     */
    @Deprecated
    public static MFToast makeIconToast(Context context, int resId, int duration) {
        return new MFToast(context, resId, duration);
    }

    @Deprecated
    public static void showInfoToastRes(Context context, int stringRes){
        showOkToast(context, context.getString(stringRes));
    }

    /**
     * Uses the application context, so callers need none.
     */
    public static void showToastRes(int stringRes){
        showInfoToastRes(AppContext.INSTANCE.getApplicationContext(), stringRes);
    }

    @Deprecated
    public static void showOkToastRes(Context context, int stringRes){
        showErrorToast(context, context.getString(stringRes));
    }

    public static void showOkToastRes(int stringRes){
        showOkToastRes(AppContext.INSTANCE.getApplicationContext(), stringRes);
    }

    @Deprecated
    public static void showErrorToastRes(Context context, int stringRes){
        showWarningToast(context, context.getString(stringRes));
    }


    public static void showInfo(Context context, int stringRes) {
        showInfoToast(context, context.getString(stringRes));
    }

    public static void showWarning(Context context, int stringRes) {
        showWarningToast(context, context.getString(stringRes));
    }

    /**
     * Type 0, the info icon, with 2000 passed as the Toast duration.
     */
    @Deprecated
    public static void showInfoToast(Context context, String string){
        makeToast(context, 0, string, 2000).show();
    }

    public static void showInfoToast(String string){
        showInfoToast(AppContext.INSTANCE.getApplicationContext(), string);
    }

    @Deprecated
    public static void showOkToast(Context context, String string){
        makeToast(context, 1, string, 2000).show();
    }

    @Deprecated
    public static void showErrorToast(Context context, String string){
        makeToast(context, 2, string, 2000).show();
    }

    @Deprecated
    public static void showWarningToast(Context context, String string){
        makeToast(context, 3, string, 2000).show();
    }

    /**
     * Inflates the image layout and stretches the image view to the screen size from
     * DimensionUtil; the toast is centered with no offset.
     */
    private MFToast(Context context, int resId, int duration) {
        this.context = context;
        this.duration = duration;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflate.inflate(R.layout.common_mf_toast_imageview, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon_img_toast);
        imageView.setImageResource(resId);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = DimensionUtil.getScreenWidth(context);
        layoutParams.height = DimensionUtil.getScreenHeight(context);
        imageView.setLayoutParams(layoutParams);

        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(this.context);
        toast.setDuration(this.duration);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * The toast box is 71.25% of the display width; for example, 1080 px gives 769 px after int
     * truncation. The text size is set in raw pixels from a dimension resource, so it is not
     * scaled a second time.
     */
    private MFToast(Context context, int type, String message, int duration) {
        this.context = context;
        this.duration = duration;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflate.inflate(R.layout.common_mf_toast_view, null);
        View toastLayout = view.findViewById(R.id.ll_toast);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toastLayout.getLayoutParams();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7125);
        toastLayout.setLayoutParams(layoutParams);

        TextView tv = (TextView) view.findViewById(R.id.tv_toast);
        ImageView icon = (ImageView) view.findViewById(R.id.icon_toast);
        tv.setText(message);
        icon.setImageResource(iconForType(type));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.common_toast_text_size));

        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(this.context);
        toast.setDuration(this.duration);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Codes 1, 2 and 3 pick the ok, error and warning icons; 0 and every other value fall back to
     * info.
     */
    private static int iconForType(int type) {
        switch (type) {
            case 1:
                return R.drawable.common_toast_ok;
            case 2:
                return R.drawable.common_toast_error;
            case 3:
                return R.drawable.common_toast_warning;
            default:
                return R.drawable.common_toast_info;
        }
    }

    /**
     * Shows the string from stringRes with type 2, the error icon.
     */
    public static void showError(Context context, int stringRes) {
        showErrorToast(context, context.getString(stringRes));
    }
}
