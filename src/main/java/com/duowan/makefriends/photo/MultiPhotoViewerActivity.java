/*
 * Takes its list and start index from static fields, draws each picture fit-centered on black, and
 * steps forward on every tap until the index runs out.
 */
package com.duowan.makefriends.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.duowan.makefriends.framework.image.Images;

import java.util.ArrayList;

/**
 * Shows the pictures of photoList one at a time over the whole screen, starting at position; a tap
 * shows the next one and closes the viewer after the last. The caller sets both fields before
 * starting it.
 */
public class MultiPhotoViewerActivity extends Activity {

    /**
     * Static, so shared by every instance and kept after the viewer closes; a caller that does not
     * set them gets the previous run's values.
     */
    public static ArrayList<String> photoList;
    public static int position;

    private ImageView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setBackgroundColor(0xFF000000);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the shared position itself, so after the viewer closes it holds one past
                // the last picture shown.
                position++;
                show();
            }
        });
        setContentView(view);
        show();
    }

    private void show() {
        // A missing list or an index out of range closes the viewer; this is also how the tap
        // after the last picture ends it.
        if (photoList == null || position < 0 || position >= photoList.size()) {
            finish();
            return;
        }
        Images.with(this).load(photoList.get(position)).into(view);
    }
}
