/*
 * A caller takes newIntent, adds its extras, and hands the intent to toHomeActivity together with
 * the context to start from.
 */
package com.duowan.makefriends.common.provider.setting.api;

import android.content.Context;
import android.content.Intent;

import com.duowan.makefriends.common.provider.ICoreApi;

/**
 * Hands the user on from the start (splash, push clicks) to the home screen.
 */
public interface ISplash extends ICoreApi {
    /** An intent that opens the home screen; callers add their extras to it. */
    Intent newIntent(Context context);

    void toHomeActivity(Context context, Intent intent);
}
