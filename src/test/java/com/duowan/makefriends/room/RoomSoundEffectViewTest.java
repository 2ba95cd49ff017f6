/*
 * Checks that RoomSoundEffectView shows a sound-effect setting pushed through the native event
 * path, and that unchecking its switch sends a command back. The test packs a transmit payload and
 * feeds it to Core.onNativeEvent. It drains the main looper and only then builds the view, so the
 * view has to pick up the model's state when it is constructed. The outgoing command is read from
 * the SvcChannel that Transfer hands out for ISvc.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.gang.model.GangUpModel;
import com.duowan.makefriends.gang.model.GangUpTransmitModel;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import nativemap.java.Core;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class RoomSoundEffectViewTest {

    /**
     * Decodes the newest message recorded by the SvcChannel as UTF-8 JSON. If nothing was sent,
     * the index size minus one is -1 and get throws.
     */
    private static JSONObject lastSent() throws Exception {
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        return new JSONObject(new String(sent.get(sent.size() - 1).data, "UTF-8"));
    }

    @Test
    public void theServersEffectIsShownAndTurningItOffSendsTheFixedVolume() throws Exception {
        // Touches the singleton first so the model exists before the native event below arrives.
        GangUpModel.getInstance();
        Types.STransmitData data = new Types.STransmitData();
        // The payload carries status 1 and volume 70, plus the quality and noise percentages that
        // the tip text is expected to show.
        data.data = "{\"cmd\":\"soundEffect\",\"status\":1,\"volume\":70,\"quality\":30,\"noise\":20}";
        data.appType = GangUpTransmitModel.APP_TYPE;
        PackHelper packer = new PackHelper();
        packer.writePackable(data);
        Core.onNativeEvent(88, packer.toByteArray());
        // Idling runs the work the event posted to the main thread before the view is built.
        shadowOf(Looper.getMainLooper()).idle();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomSoundEffectView view = new RoomSoundEffectView(activity);
        // The 30 and 20 in the tip come from quality and noise in the payload, and the seek bar's
        // 70 comes from volume.
        assertEquals("音质提升30%，噪音降低20%", ((TextView) view.findViewById(R.id.gang_sound_effect_tip)).getText().toString());
        assertEquals(70, ((SeekBar) view.findViewById(R.id.room_volumn_sb)).getProgress());

        ((CheckBox) view.findViewById(R.id.gang_sound_effect_switch)).performClick();
        // Turning the effect off is expected to send status 0 with volume 50, not the 70 that was
        // shown, and to disable the volume bar.
        JSONObject sent = lastSent();
        assertEquals("soundEffect", sent.getString("cmd"));
        assertEquals(0, sent.getLong("status"));
        assertEquals(50, sent.getLong("volume"));
        assertFalse(view.findViewById(R.id.room_volumn_sb).isEnabled());
    }
}
