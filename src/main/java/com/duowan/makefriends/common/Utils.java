/*
 * Static helpers that keep no state of their own, several reaching the application singleton for a
 * context. Gate checks test network and login before an action and route to the login screen. The
 * API URL and user-agent builders share one version name. Birthday parsing feeds age and zodiac
 * sign. The rest are view and pixel helpers, permission checks and per-ROM routing to permission
 * settings.
 */
package com.duowan.makefriends.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.xunhuan.R;

import java.util.Calendar;

import nativemap.java.NativeMapModel;

import rom.HuaweiUtils;
import rom.MeizuUtils;
import rom.MiuiUtils;
import rom.OppoUtils;
import rom.QikuUtils;
import rom.RomUtils;

public class Utils {

    /**
     * Checks the network first, so an offline user gets a toast rather than the login screen;
     * returns true only when online and logged in through the SDK.
     */
    public static boolean checkLoginForContext(Context context) {
        if (!NativeMapModel.hasNetwork()) {
            Toast.makeText(context, R.string.network_not_available, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!SdkWrapper.instance().isUserLogin()) {
            Navigator.INSTANCE.navigateToLogin(context);
            return false;
        }
        return true;
    }

    /**
     * Uses the application context, so it needs no activity; an anonymous login counts as not
     * logged in, and when no activity is current the navigation is skipped but false is still
     * returned.
     */
    public static boolean checkNetworkAndLoginType() {
        Context context = MakeFriendsApplication.instance().getApplicationContext();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showOkToastRes(context, R.string.network_not_available);
            return false;
        }
        PreLoginModel model = MakeFriendsApplication.instance().getModel(PreLoginModel.class);
        if (model.getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
            VLActivity activity = MakeFriendsApplication.instance().getCurrentActivity();
            if (activity != null) {
                Navigator.INSTANCE.navigateToLogin(activity);
            }
            return false;
        }
        return true;
    }

    public static String buildApiUrl(String path, String sign, String data) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://")
                .append(Constants.getApiHost())
                .append("/")
                .append(Utils.getVersionName())
                .append("/")
                .append("android")
                .append("/")
                .append(path)
                .append("?")
                .append("appId")
                .append("=")
                .append("1001")
                .append("&").append("sign").append("=")
                .append(sign)
                .append("&").append("data").append("=")
                .append(data);
        return sb.toString();
    }

    /**
     * Strips a trailing "DEV" or "-SNAPSHOT" so only the number is left; with the fixed value
     * "4.3.2" neither suffix matches and it is returned as is.
     */
    public static String getVersionName() {
        String s = "4.3.2";
        if (s != null && s.endsWith("DEV")) {
            s = s.substring(0, s.indexOf("DEV"));
        }
        if (s != null && s.endsWith("-SNAPSHOT")) {
            s = s.substring(0, s.indexOf("-SNAPSHOT"));
        }
        return s;
    }

    /**
     * Expects yyyyMMdd: "19900215" sets year 1990, month index 1 (February) and day 15. An empty
     * string or any other length leaves the current date, a parse failure keeps whatever fields
     * were already set, and the time of day is never reset.
     */
    public static Calendar parseBirthday(String birthdayStr) {
        Calendar calendar = null;
        if (StringUtils.isEmpty(birthdayStr)) {
            calendar = Calendar.getInstance();
        } else {
            calendar = Calendar.getInstance();
            try {
                if (birthdayStr.length() == 8) {
                    int year = Integer.valueOf(birthdayStr.substring(0, 4));
                    calendar.set(Calendar.YEAR, year);
                    int month = Integer.valueOf(birthdayStr.substring(4, 6)) - 1;
                    calendar.set(Calendar.MONTH, month);
                    int day = Integer.valueOf(birthdayStr.substring(6, 8));
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                }
            } catch (Exception ignore) {
            }
        }
        return calendar;
    }

    /**
     * Counts whole years, taking one off while this year's birthday is still ahead: born 19900615
     * with today 14 June 2024, the months match but 15 > 14, so 2024 - 1990 - 1 = 33. Empty input
     * gives 0, and a string parseBirthday can't read resolves to today, which also gives 0.
     */
    public static int getAgeFromBirthday(String birthday) {
        if (StringUtils.isEmpty(birthday)) {
            return 0;
        }
        Calendar birthdayCal = parseBirthday(birthday);
        Calendar curCal = Calendar.getInstance();
        int age = 0;

        if (birthdayCal.get(Calendar.MONTH) < curCal.get(Calendar.MONTH) ||
                (birthdayCal.get(Calendar.MONTH) == curCal.get(Calendar.MONTH) && birthdayCal.get(Calendar.DATE) <= curCal.get(Calendar.DATE))) {
            age = curCal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        } else {
            age = curCal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR) - 1;
        }
        return age;
    }

    public static String getZodiacSign(String birthdayStr) {
        if (StringUtils.isEmpty(birthdayStr)) {
            return "";
        }
        String[] signs = new String[]{
                "水瓶座", "双鱼座", "白羊座", "金牛座",
                "双子座", "巨蟹座", "狮子座", "处女座",
                "天秤座", "天蝎座", "射手座", "魔羯座"
        };
        // day of each month on which the next sign begins
        int[] splits = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        Calendar cal = parseBirthDate(birthdayStr);
        if (cal == null) return "";
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // splits holds, per month, the first day of the later sign; on or after it the index is
        // month - 1, before it month - 2. So 25 January gives 0, 5 March gives 1 (5 < 21), and 10
        // January gives -1, which wraps to 11.
        int index = day >= splits[month - 1] ? month - 1 : month - 2;
        return signs[index >= 0 ? index : 11];
    }

    /**
     * Reads the whole string as one number and splits it by digits: 19900215 gives day 15, month
     * index 1 and year 1990. Returns null when the string is not a number or a field is out of
     * range, and getZodiacSign turns that into "".
     */
    private static Calendar parseBirthDate(String birthdayStr) {
        try {
            int bd = Integer.valueOf(birthdayStr);
            int day = bd % 100;
            int month = bd / 100 % 100 - 1;
            int year = bd / 100 / 100;
            if (validDate(year, month, day)) {
                Calendar birthCal = Calendar.getInstance();
                birthCal.set(Calendar.YEAR, year);
                birthCal.set(Calendar.MONTH, month);
                birthCal.set(Calendar.DAY_OF_MONTH, day);
                return birthCal;
            }
        } catch (Exception e) {
            SLog.logException("Utils", "birthStrToYearMonthDay catch Exception", e);
        }
        return null;
    }

    private static boolean validDate(int year, int month, int day) {
        return year >= 0 && month >= 0 && month <= 11 && day >= 1 && day <= 31;
    }

    /**
     * Passes the four cap sizes to NinePatchChunk and wraps its bytes with the bitmap; returns
     * null when no chunk is made.
     */
    public static NinePatchDrawable createNinePatchDrawable(Resources res, Bitmap bitmap, int leftCap, int topCap, int rightCap, int bottomCap) {
        NinePatchChunk patchChunk = NinePatchChunk.create(leftCap, topCap, rightCap, bottomCap);
        if (patchChunk != null) {
            byte[] chunk = patchChunk.toBytes();
            NinePatch patch = new NinePatch(bitmap, chunk, null);
            return new NinePatchDrawable(res, patch);
        }
        return null;
    }

    public static int dpToPx(float dpValue) {
        final float scale = MakeFriendsApplication.instance().getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for non-negative values: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * UNSPECIFIED on both axes lets the view report the height it wants with no parent limit; this
     * overwrites its measured size until the next measure pass.
     */
    public static int measureViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Yields " xunhuan,YY/4.3.2,build4.3.2", leading space included, with the version from
     * getVersionName used twice.
     */
    public static String getUserAgent() {
        // UA信息: xunhuan,YY/<版本号>,build<版本号>
        StringBuilder userAgent = new StringBuilder();
        userAgent.append(" ")
                .append("xunhuan")
                .append(",")
                .append("YY/")
                .append(getVersionName())
                .append(",")
                .append("build")
                .append(getVersionName());
        return userAgent.toString();
    }

    /**
     * Cuts to at most length chars, and "..." is added after the cut: a 10-char string with length
     * 4 becomes 7 chars. Null gives "".
     */
    public static String truncateText(String content, int length, boolean withEllipsis) {
        if (content == null) return "";
        if (content.length() > length) {
            return withEllipsis ? content.substring(0, length) + "..." : content.substring(0, length);
        }
        return content;
    }


    public static boolean isActivityAlive(Activity activity){
        // isDestroyed exists only from API 17, so on older systems only null and finishing are
        // checked.
        return activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }


    /**
     * Checks whether the certain permission is granted or not.
     */
    public static boolean checkPermissionGranted(@NonNull Context context, @NonNull String permission) {
        // Before Android 6.0 permissions are granted at install time, so the method returns true
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String op = AppOpsManagerCompat.permissionToOp(permission);
            // A permission with no matching app op is reported as not granted.
            if (TextUtils.isEmpty(op)) {
                return false;
            }

            // The app op is checked before the runtime permission, so an op set to ignored counts
            // as denied even when the permission itself is granted.
            int result = AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName());
            if (result == AppOpsManagerCompat.MODE_IGNORED) {
                return false;
            }

            result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            return true;
        } else {
            return true;
        }
    }


    public static void gotoPermissionSettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        // Below Android 6.0 each recognized ROM opens its own screen, tested in this order; any
        // other ROM gets the common settings screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(RomUtils.isMiuiRom()) {
                MiuiUtils.applyPermission(context);
            } else if(RomUtils.isMeizuRom()) {
                MeizuUtils.applyPermission(context);
            } else if(RomUtils.isHuaweiRom()) {
                HuaweiUtils.applyPermission(context);
            } else if(RomUtils.isQikuRom()) {
                QikuUtils.applyPermission(context);
            } else if(RomUtils.isOppoRom()) {
                OppoUtils.applyPermission(context);
            } else {
                RomUtils.applyCommonPermission(context);
            }
        } else {
            if (RomUtils.isMeizuRom()) {
                MeizuUtils.applyPermission(context);
            } else if (RomUtils.isOppoRom() || RomUtils.isStandardPermissionRom() || RomUtils.isHuaweiRom() || RomUtils.isSystemPermissionRom() ||MiuiUtils.getMiuiVersion() < 9) {
                RomUtils.applyCommonPermission(context);
            } else {
                // MIUI 9 and above
                RomUtils.applyNewMiuiPermission(context);
            }
        }
    }
}
