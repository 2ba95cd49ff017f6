/*
 * Static helpers for the pre-login flow. They check whether a channel's dated activity covers
 * today, build the URL that fetches a market screen, and parse that screen from the JSON response.
 * They also load a local image or text file, convert pixels to dp, set window alpha and read the
 * screen width. Errors are logged and turned into a default result rather than thrown. The only
 * shared state is the constant URL format.
 */
package com.duowan.makefriends.prelogin.preloginprocessmodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.FP;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;

public class ProcessUtils {

    /**
     * 渠道一致且今天处于活动时间内时返回 true
     *
     * @param thisChannel 当前渠道
     * @param market      该活动的渠道
     * @param startDate   该活动的开始时间
     * @param endDate     该活动的结束时间
     */

    public static boolean isFirstPublished(String thisChannel, String market, String startDate, String endDate) {

        boolean isFiredPud = false;
        // thisChannel must be non-null; a mismatched or null market returns false without parsing
        // any dates.
        if (thisChannel.equals(market)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date first = new Date();
            Date end = new Date();
            Date now = new Date();
            try {
                first = df.parse(startDate);
                end = df.parse(endDate);
                // Today is formatted and parsed back so that now is midnight and the comparison
                // works by whole days; start and end both equal to today's string gives true
                // through the equals branches.
                String date = df.format(new Date());
                now = df.parse(date);
            } catch (ParseException e) {
                // If startDate fails to parse, first keeps its construction instant, which is
                // later than today's midnight, so the result is false. If only endDate fails, end
                // keeps that instant and the window counts as open.
                SLog.e("ProcessUtils", "->isFirstPublished " + e);
            }
            if (((first.before(now) || first.equals(now)) && (now.before(end) || now.equals(end)))) {
                isFiredPud = true;
            }
        }
        return isFiredPud;
    }

    /**
     * 解析渠道活动屏实体
     *
     * @param json 接口返回的json，活动内容位于 data.screen
     * @return 渠道活动屏列表
     */
    public static Vector<MarketScreen> parseMarketScreens(String json) {
        // The result holds at most one screen; any parse error, missing key or bad JSON leaves it
        // empty.
        Vector<MarketScreen> screens = new Vector<>();
        try {
            JSONObject ajson = new JSONObject(json);
            JSONObject arayObj = ajson.getJSONObject("data");
            JSONObject screenObj = arayObj.getJSONObject("screen");
            MarketScreen screenEntity = new MarketScreen();
            screenEntity.imageUrl = screenObj.getString("imgUrl");
            screenEntity.title = screenObj.getString("title");
            screenEntity.market = screenObj.getString("market");
            screenEntity.startDate = screenObj.getString("startDate");
            screenEntity.endDate = screenObj.getString("endDate");
            screens.addElement(screenEntity);
        } catch (Exception e) {
            // Failures are logged rather than rethrown, so callers must check for an empty vector.
            SLog.e("PreloginModel", e.getMessage());
        }
        return screens;
    }

    /**
     * 获取本地bitmap
     */
    public static Bitmap getLocalBitmap(String imgPath) {
        Bitmap bitmap = null;
        // An empty path returns null without touching the file system; a missing file also returns
        // null.
        if (!FP.empty(imgPath)) {
            try {
                FileInputStream fis = new FileInputStream(imgPath);
                // decodeStream returns null when the data is not a decodable image, so callers
                // must null-check either way.
                bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
            } catch (FileNotFoundException e) {
                SLog.e("ProcessUtils", "->getLoacalBitmap " + e);
            }
        }
        return bitmap;
    }

    /**
     * Built once and used by getMarketUrl as a format pattern whose placeholder receives the
     * encoded market JSON.
     */
    private static final String MARKET_URL_FORMAT = Utils.buildApiUrl("getScreen", "sign", "%s");

    public static String getMarketUrl(String sMarket) {
        // For example, "abc" becomes {"market":"abc"}, which after URL encoding is
        // %7B%22market%22%3A%22abc%22%7D.
        String market = String.format("{\"market\":\"%s\"}", sMarket);

        try {
            // UTF-8 is always available on the platform; if the catch ever ran, the unencoded JSON
            // would be inserted instead.
            market = URLEncoder.encode(market, "UTF-8"); //URL Encode
        } catch (UnsupportedEncodingException e) {
            SLog.e("ProcessUtils", "->getMarketUrl " + e);
        }
        return String.format(MARKET_URL_FORMAT, market);
    }

    public static String loadStrFromFile(String fileName) {
        String content = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            String temp;
            // readLine strips line terminators, so the lines "a" and "b" yield "ab". A missing or
            // unreadable file yields whatever was read so far, which is "" for a missing file.
            while ((temp = br.readLine()) != null)
                content += temp;
        } catch (FileNotFoundException e) {
            SLog.e("ProcessUtils", "->loadStrFromFile FileNotFoundException " + e);
        } catch (IOException e) {
            SLog.e("PreloginModel", "loadStrFromFile failed " + e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    SLog.e("PreloginModel", "close file failed " + e);
                }
            }
        }
        return content;
    }

    public static int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative values to the nearest int: 101 px at
        // density 2 is 50.5 + 0.5, giving 51.
        return (int) (px / scale + 0.5f);
    }

    public static void setWindowAlpha(Context context, float alpha) {
        // context must be an Activity, or the cast throws ClassCastException.
        Window activityWindow = ((Activity) context).getWindow();
        WindowManager.LayoutParams attrs = activityWindow.getAttributes();
        // Attributes are rewritten only when alpha changes; FLAG_DIM_BEHIND is set again on each
        // change.
        if (alpha != attrs.alpha) {
            attrs.alpha = alpha;
            activityWindow.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activityWindow.setAttributes(attrs);
        }
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Returns the default display's width in raw pixels, not dp.
        return dm.widthPixels;
    }

}
