package com.yy.udbauth.ui.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the UDB auth UI's recent accounts (missing piece): the names that logged in on
 * this device, the latest first, kept in the app's preferences.
 */
public class LastAccountManager {
    private static final String PREFS = "udbauth_ui_accounts";
    private static final String KEY = "accounts";
    private static final int MAX = 5;

    public static List<String> getAccounts(Context context) {
        String saved = prefs(context).getString(KEY, "");
        return TextUtils.isEmpty(saved) ? new ArrayList<String>()
                : new ArrayList<String>(Arrays.asList(saved.split("\n")));
    }

    public static void saveAccount(Context context, String account) {
        List<String> accounts = getAccounts(context);
        accounts.remove(account);
        accounts.add(0, account);
        store(context, accounts.subList(0, Math.min(MAX, accounts.size())));
    }

    public static void removeAccount(Context context, String account) {
        List<String> accounts = getAccounts(context);
        accounts.remove(account);
        store(context, accounts);
    }

    private static void store(Context context, List<String> accounts) {
        prefs(context).edit().putString(KEY, TextUtils.join("\n", accounts)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
