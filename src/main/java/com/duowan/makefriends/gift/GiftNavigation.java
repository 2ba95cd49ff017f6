package com.duowan.makefriends.gift;

import android.content.Context;
import android.content.Intent;

public class GiftNavigation {

    public static void navigateRecharge(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }
}
