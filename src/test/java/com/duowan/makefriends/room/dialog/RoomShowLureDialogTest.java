/*
 * Shows RoomShowLureDialog with an audio message and checks three things: its countdown, its voice
 * duration label and tap-to-play. The remaining time is written as minutes and seconds and ticks
 * down with the main looper's clock. Tapping the sound area sets voicePlaying and makes
 * showLureSoundPlayEffect active in the EffectManager singleton.
 */
package com.duowan.makefriends.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.animplayer.effect.EffectManager;
import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class RoomShowLureDialogTest {

    @Test
    public void aVoiceMessageShowsItsCountDownAndPlaysOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Types.SNightTeaseMsg msg = new Types.SNightTeaseMsg();
        msg.msgType = Types.TNightTeaseMsgType.ENightTeaseMsgTypeAudio;
        msg.audioUrl = "http://voice.example/clip.wav";
        // A mediaTime of 30 appears in the duration label as 30 followed by a double quote.
        msg.mediaTime = 30;
        // 125 seconds is 2 minutes 5 seconds, so the label reads 02:05, and one second later it
        // reads 02:04.
        msg.remainTime = 125;
        msg.watchedCount = 3;
        msg.clickedCount = 1;
        RoomShowLureDialog dialog = new RoomShowLureDialog(activity);
        // With the audio message type, the dialog is expected to hide the text content view.
        dialog.show(true, "Ann", "Night talk", null, msg, null);

        TextView time = dialog.findViewById(R.id.show_lure_time);
        assertEquals("02:05", time.getText().toString());
        assertEquals("30\"", ((TextView) dialog.findViewById(R.id.show_lure_sound_duration)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.show_lure_text_content).getVisibility());
        // Advancing the paused main looper by one second drives one tick of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("02:04", time.getText().toString());

        dialog.findViewById(R.id.show_lure_sound_content).performClick();
        assertTrue(dialog.voicePlaying);
        assertTrue(EffectManager.getInstance().isActive(dialog.showLureSoundPlayEffect));
    }
}
