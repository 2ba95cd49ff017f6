// Stand-in for the Tencent Weibo SDK (com.tencent.weibo): the web sign-in page, used when the
// Tencent Weibo app is missing. The page and the server are not here; the stand-in shows nothing.
package com.tencent.weibo.android.component;

import android.app.Activity;
import android.os.Bundle;

public class Authorize extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes without setting a result, so an activity that started it for a result gets
        // RESULT_CANCELED.
        finish();
    }
}
