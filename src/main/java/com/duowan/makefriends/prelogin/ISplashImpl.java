/*
 * Implementation of ISplash registered through @HubInject; newIntent builds an Intent for
 * MainActivity with FLAG_ACTIVITY_NEW_TASK, which lets it start from a non-activity Context, and
 * toHomeActivity starts whatever Intent it is given. onCreate does nothing.
 */
package com.duowan.makefriends.prelogin;

import android.content.Context;
import android.content.Intent;

import com.duowan.makefriends.common.provider.setting.api.ISplash;
import com.duowan.makefriends.main.MainActivity;
import com.zallanex.hub_annotation.HubInject;

/**
 * @Package com.duowan.makefriends.prelogin
 * @Class ISplashImpl
 */
@HubInject(api = ISplash.class)
public class ISplashImpl implements ISplash
{
    @Override
    public void onCreate()
    {

    }

    @Override
    public Intent newIntent(Context context)
    {
        return (new Intent(context, MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void toHomeActivity(Context context, Intent intent)
    {
        context.startActivity(intent);
    }
}
