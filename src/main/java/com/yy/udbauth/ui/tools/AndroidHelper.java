/*
 * Static helpers that classify digit-only strings as Chinese or international phone numbers,
 * report whether any network is connected, and read a raw resource into one string. The two phone
 * checks share their rules: isForeignPhoneNumber asks isChinaPhoneNumber first, so a number
 * accepted as Chinese also counts as valid there.
 */
package com.yy.udbauth.ui.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Android related helper methods: phone number checks, network state and raw resources.
 * 
 */
public class AndroidHelper {
    /**
     * 判断字符串时候是国际电话， 不是就返回false
     */
    public static boolean isForeignPhoneNumber(String snumber) {
        boolean bResult = true;
        // Null or any non-digit character is rejected at once, so a number written with a leading
        // plus sign is false.
        if (snumber == null || !TextUtils.isDigitsOnly(snumber)) { // 不是数字
            bResult = false;
        } else if (isChinaPhoneNumber(snumber)) { // 中国区
            bResult = true;
        } else if (snumber.startsWith("0086")) { // 以0086开头
            bResult = false;
        } else if (snumber.startsWith("00")) { // 其他有效的国际手机号,以00开头
            // A bare "00" has nothing after the prefix and fails, while "00852..." passes.
            if (snumber.length() > 2) {
                bResult = true;
            } else {
                bResult = false;
            }
        } else {
            bResult = false;
        }

        return bResult;
    }
    
    /**
     * 判断字符串时候是中国区电话（11位以1开头，或15位以00861开头），不是就返回false
     */
    public static boolean isChinaPhoneNumber(String snumber) {
        boolean bResult = true;
        if (snumber == null || !TextUtils.isDigitsOnly(snumber)) { // 不是数字
            bResult = false;
        } else if (snumber.startsWith("1") && snumber.length() == 11) { // 中国
            bResult = true;
        } else if (snumber.startsWith("0086") && !snumber.startsWith("00861")) { // 以0086开头
            bResult = false;
        } else if (snumber.startsWith("00861") && snumber.length() == 15) { // 以00861开头
            bResult = true;
        } else {
            bResult = false;
        }

        return bResult;
    }
    
    public static boolean isNetworkConnected(Context context) {
        boolean bResult = false;
        try {
            ConnectivityManager cmng = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo info[] = cmng.getAllNetworkInfo();
            // True as soon as one network reports connected; an empty array leaves the result
            // false.
            for (NetworkInfo info_i : info) {
                if (info_i.isConnected()) {
                    bResult = true;
                    break;
                }
            }
        } catch (Exception e) {
            bResult = false;
        }

        return bResult;
    }

    public static String readRawResource(Context context, int resourceId) {
        String str = null;
        InputStream ins = null;
        BufferedReader reader = null;
        try {
            ins = context.getResources().openRawResource(resourceId);
            reader = new BufferedReader(new InputStreamReader(ins));
            StringBuffer bu = new StringBuffer();
            String line = null;
            // readLine strips line terminators and none are added back, so a file with the lines
            // "a" and "b" becomes "ab".
            while ((line = reader.readLine()) != null) {
                bu.append(line);
            }
            str = bu.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return str;
    }
}
