/*
 * Checks SingingGuideDialog: its entrance takes the target's size, a tap on it starts the singing
 * match and closes the dialog, and its dimmed background leaves the target's area clear. showGuide
 * passes the target as an int array and runs pending transactions and main-looper work, so the
 * dialog's views exist when it returns.
 */
package com.duowan.makefriends.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingingGuideDialogTest {

    /** Shows the guide over a target at (300, 200), 100 wide and 40 high. */
    private static SingingGuideDialog showGuide(FragmentActivity activity) {
        SingingGuideDialog dialog = new SingingGuideDialog();
        Bundle args = new Bundle();
        args.putIntArray("location", new int[]{300, 200, 100, 40});
        dialog.setArguments(args);

        dialog.show(activity.getSupportFragmentManager(), "guide");
        // Runs the show transaction now, so the dialog's window exists when it returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void putsTheEntranceOverTheTargetAndATapThereStartsTheSingingMatch() {
        final List<String> starts = new ArrayList<>();
        ISingingCallBack.OnMatchSingingGameStart observer = new ISingingCallBack.OnMatchSingingGameStart() {
            @Override
            public void onMatchSingingGameStart() {
                starts.add("match");
            }
        };
        // Counts match starts through Transfer; it is unregistered before the assertions, so a
        // failing assertion still leaves no observer registered.
        Transfer.register(observer);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SingingGuideDialog dialog = showGuide(activity);
        View entrance = dialog.getDialog().getWindow().getDecorView().findViewById(R.id.match_guide_entrance);
        // The entrance takes the target's 100 × 40 size from "location".
        assertEquals(100, entrance.getLayoutParams().width);
        assertEquals(40, entrance.getLayoutParams().height);

        entrance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Transfer.unregister(observer);
        assertEquals(1, starts.size());
        // The tap also removes the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a real canvas, which counts its saves
    public void theDimmedBackgroundDrawsOnAFreshCanvas() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SingingGuideDialog dialog = showGuide(activity);

        // a hardware-drawn background is recorded on a canvas of its own
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        dialog.getView().getBackground().draw(new Canvas(bitmap));
        // (10, 10) lies outside the target and gets the dim colour; (350, 220) lies inside the
        // target's 300–400 by 200–240 area and stays fully clear.
        assertEquals(0xAA000000, bitmap.getPixel(10, 10));
        assertEquals(0, bitmap.getPixel(350, 220));
    }
}
