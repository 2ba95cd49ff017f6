/*
 * Wraps the shared Navigator so gift screens can open recharge with one static call.
 */
package com.duowan.makefriends.gift;

import android.content.Context;

import com.duowan.makefriends.util.Navigator;

public class GiftNavigation {

    public static void navigateRecharge(Context context) {
        Navigator.INSTANCE.toRecharge(context);
    }
}
