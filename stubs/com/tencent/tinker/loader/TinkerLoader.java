/*
 * Stand-in for Tinker's patch loader (com.tencent.tinker:tinker-android-loader, not served).
 * No patch is ever installed here, so a load reports "no patch" and loads nothing.
 */
package com.tencent.tinker.loader;

import android.content.Intent;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

public class TinkerLoader {

    /**
     * The app argument is never read here, unlike Tinker's loader, which takes the patch directory
     * and flags from it.
     */
    public Intent tryLoad(TinkerApplication app) {
        Intent resultIntent = new Intent();
        ShareIntentUtil.setIntentReturnCode(resultIntent, ShareIntentUtil.LOAD_NO_PATCH);
        return resultIntent;
    }
}
