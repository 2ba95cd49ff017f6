/*
 * Builds its single view in code: a black, fit-centered image that closes the screen when tapped.
 */
package com.duowan.makefriends.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.duowan.makefriends.framework.image.Images;

/**
 * Shows one picture, named by its url in "com.duowan.mobile.KEY_IMAGES", over the whole screen; a
 * tap closes it.
 */
public class PhotoViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setBackgroundColor(0xFF000000);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
        // The key is the full extra name a caller must use when starting this screen.
        Images.with(this).load(getIntent().getStringExtra("com.duowan.mobile.KEY_IMAGES")).into(view);
    }
}
