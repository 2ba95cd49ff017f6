// Stand-in for the QQ Connect SDK's AuthActivity, which the QQ app returns to after a sign-in.
// QQV2Controller checks that it is declared in the manifest; the stand-in has nothing to show.
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
