// Stand-in for the QQ Connect SDK's AssistActivity, which hosts the hand-over to the QQ app.
// QQV2Controller checks that it is declared in the manifest; the stand-in has nothing to show.
package com.tencent.connect.common;

import android.app.Activity;
import android.os.Bundle;

public class AssistActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
