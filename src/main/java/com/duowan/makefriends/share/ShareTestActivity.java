/*
 * Shows a screen built on ShareBaseActivity whose only content is an empty vertical LinearLayout
 * offset from the top-left corner.
 */
package com.duowan.makefriends.share;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ShareTestActivity extends ShareBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttonLayout = new LinearLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels rather than dp, so the visible offset changes with screen
        // density. The layout has no children yet, so nothing appears inside it.
        layoutParams.leftMargin = 100;
        layoutParams.topMargin = 100;
        buttonLayout.setLayoutParams(layoutParams);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(buttonLayout);
    }
}
