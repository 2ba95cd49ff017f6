/*
 * Checks the Images loader under Robolectric's native graphics, so PNGs are really encoded and
 * decoded and pixels can be read. Each test puts a 40 by 40 ImageView in a FragmentActivity,
 * starts a load, and waits with awaitDrawable. awaitDrawable idles the main looper and sleeps
 * until the view gets a drawable or the wait runs out.
 */
package com.duowan.makefriends.framework.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap compress, decode and getPixel work on real pixels, which the
 * red-pixel check needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {

    @Test
    public void loadsAnImageFileIntoTheView() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(40, 40));

        // An 8 by 8 bitmap filled with red is written as PNG to a temp file in the cache directory
        // and then loaded through a file URL.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = File.createTempFile("portrait", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Images.with(activity).loadPortrait("file://" + file.getAbsolutePath()).into(view);

        Drawable drawable = awaitDrawable(view);
        assertNotNull("no image reached the view", drawable);
        assertTrue(drawable instanceof BitmapDrawable);
        // A red top-left pixel shows that the file's own pixels reached the view.
        assertEquals(Color.RED, ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0));
    }

    @Test
    public void showsTheErrorImageWhenTheImageCannotBeHad() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(40, 40));

        // The path does not exist, so the load fails and the error resource is set; the check
        // expects that resource to inflate to a GradientDrawable.
        Images.with(activity).load("file:///no/such/image.png").error(R.drawable.fw_default_icon).into(view);

        Drawable drawable = awaitDrawable(view);
        assertTrue("the error image is shown", drawable instanceof GradientDrawable);
    }

    private static Drawable awaitDrawable(ImageView view) throws InterruptedException {
        // Waits up to 250 rounds of 20 ms, about 5 s; idling first lets main-thread work posted by
        // the loader run, and null is returned if no drawable came in time.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return view.getDrawable();
    }
}
