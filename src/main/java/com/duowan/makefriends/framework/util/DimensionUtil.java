/*
 * Converts between dp and pixels using the display density, and reads the screen size and status
 * bar height; the overloads without a context use the application context from AppContext.
 */
package com.duowan.makefriends.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import com.duowan.makefriends.framework.context.AppContext;

public class DimensionUtil {
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: density 2.75 and 10dp give
        // 27.5 + 0.5 = 28.
        return (int) (scale * dp + 0.5f);
    }


    public static int pxToDip(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28px at density 2.75 is about 10.18, plus 0.5, cast to 10.
        return (int) (px / scale + 0.5f);
    }

    public static int dp2px(float dp){ return dp2px(AppContext.instance.getApplicationContext(),dp);}

    public static int getScreenWidth(Context context) {
        Point p = getDisplaySize(context, null);
        return p.x;
    }

    public static int getScreenWidth() {
        return getScreenWidth(AppContext.instance.getApplicationContext());
    }

    public static int getScreenHeight(Context context) {
        Point p = getDisplaySize(context, null);
        return p.y;
    }


    /**
     * Fills convertTo, or a new Point when it is null, with the default display size. Without a
     * WindowManager the point stays (0, 0), so callers then see a width and height of zero.
     */
    private static Point getDisplaySize(Context context, Point convertTo) {
        WindowManager wm = (WindowManager) context .getSystemService(Context.WINDOW_SERVICE);

        if (convertTo == null) {
            convertTo = new Point();
        }

        if (wm != null) {
            wm.getDefaultDisplay().getSize(convertTo);
        }

        return convertTo;
    }

    public  static  int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's own dimen by name; an id of 0 means it is not defined, and the
        // height is then reported as 0.
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId == 0) {
            statusBarHeight = 0;
        } else {
            statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
