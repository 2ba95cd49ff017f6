/*
 * Builds its whole screen in code from one ImageView, with no layout file. The static bitmap is
 * fitted inside the view on a black background, and a click anywhere on the view finishes the
 * activity.
 */
package com.duowan.makefriends.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows one picture over the whole screen; a tap closes it. The caller hands the picture over in
 * sharedBitmap before starting it.
 */
public class SinglePhotoViewActivity extends Activity {

    public static Bitmap sharedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setBackgroundColor(0xFF000000);
        // With no bitmap set, the screen stays plain black and a tap still closes it.
        if (sharedBitmap != null) {
            view.setImageBitmap(sharedBitmap);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
    }
}
