/*
 * Shows RoomNightGuideDialog over a bare host activity with a fixed banner time range and counts
 * confirmations through its listener. With openTime true the button both confirms and dismisses;
 * with false it only dismisses.
 */
package com.duowan.makefriends.room.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomNightGuideDialogTest {

    public static class RoomScreen extends MakeFriendsActivity {
    }

    /**
     * How many times the confirm listener ran; JUnit makes a new instance per test, so it starts
     * at 0.
     */
    private int conformed;

    private RoomNightGuideDialog show(boolean openTime) {
        RoomScreen room = Robolectric.buildActivity(RoomScreen.class).setup().get();
        RoomNightGuideDialog dialog = new RoomNightGuideDialog(openTime);
        dialog.setBannerTime("22:00", "02:00");
        dialog.setConformListener(new RoomNightGuideDialog.conformListener() {
            @Override
            public void conform() {
                conformed++;
            }
        });
        dialog.show(room.getSupportFragmentManager(), "night");
        // Idling runs the fragment transaction so that getView is non-null when the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void duringOpenTimeTheButtonEntersTheNightZone() {
        RoomNightGuideDialog dialog = show(true);
        // The banner joins the two set times with a dash in front of the fixed text.
        assertEquals("22:00-02:00限时开放",
                ((TextView) dialog.getView().findViewById(R.id.room_dialog_night_guide_banner)).getText().toString());

        dialog.getView().findViewById(R.id.iv_room_night_guide_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, conformed);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void outsideOpenTimeTheButtonOnlyCloses() {
        RoomNightGuideDialog dialog = show(false);
        assertTrue(dialog.isAdded());

        dialog.getView().findViewById(R.id.iv_room_night_guide_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, conformed);
        assertFalse(dialog.isAdded());
    }
}
