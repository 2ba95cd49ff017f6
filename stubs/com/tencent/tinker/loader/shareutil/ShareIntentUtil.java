/*
 * Stand-in for Tinker's intent helper (com.tencent.tinker:tinker-android-loader, not served): the
 * load result code that the loader puts into its result intent.
 */
package com.tencent.tinker.loader.shareutil;

import android.content.Intent;

public class ShareIntentUtil {

    public static final String INTENT_RETURN_CODE = "intent_return_code";
    public static final int LOAD_NO_PATCH = -2;
    /** The result intent is missing or carries no code. */
    public static final int LOAD_GET_INTENT_FAIL = -10000;

    public static void setIntentReturnCode(Intent intent, int code) {
        intent.putExtra(INTENT_RETURN_CODE, code);
    }

    public static int getIntentReturnCode(Intent intent) {
        if (intent == null) {
            return LOAD_GET_INTENT_FAIL;
        }
        return intent.getIntExtra(INTENT_RETURN_CODE, LOAD_GET_INTENT_FAIL);
    }
}
