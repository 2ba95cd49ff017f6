package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.gift.GiftModel;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class RoomGiftShowTest {

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
    }

    /** Plays the core knowing the gift 190001, paid in the given currency. */
    private static void holdGift(Types.TCurrencyType currency) {
        Types.PropInfo info = new Types.PropInfo();
        info.propsId = 190001;
        info.name = "Rose";
        info.currencyAmount = 10;
        info.currencyType = currency.getValue();
        info.isVisible = true;
        info.staticIcon = "";
        info.priority = "";
        info.tips = "";
        info.tag = "";
        info.actionUrl = "";
        info.bigActionUrl = "";
        info.propLevelList = new ArrayList<>();
        PackHelper one = new PackHelper();
        one.writePackable(info);
        ShadowCore.hold(158, one.toByteArray());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aGiftGivenInTheRoomShowsItsBanner() {
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        holdGift(Types.TCurrencyType.ECurrencyWhiteCrystal);
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();

        // the gift as the core sends it (Types.SSendGiftInfo.unmarshal): the business type is one byte
        PackHelper event = new PackHelper();
        event.writeInt(1);
        event.writeInt(42);
        event.writeString("Moon");
        event.writeString("Star");
        event.writeBoolean(false);
        event.writeInt(190001);
        event.writeInt(66);
        event.writeInt(43);
        event.writeString("");
        Core.onNativeEvent(79, event.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        View banners = room.findViewById(R.id.room_gift_banner_container);
        assertEquals("Moon", text(banners, R.id.tv_simple_gift_banner_sender));
        assertEquals("Star", text(banners, R.id.tv_simple_gift_banner_receiver));
        assertEquals("×66", text(banners, R.id.tv_simple_gift_banner_count));
    }

    @Test
    public void aSentGiftShowsTheComboButtonWhichSendsItAgain() {
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        holdGift(Types.TCurrencyType.ECurrencyDiamond);
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();
        View combo = room.findViewById(R.id.room_gift_combo);
        assertEquals(View.GONE, combo.getVisibility());

        room.getModel(GiftModel.class).sendGift(190001, 1, 43, 42);
        ShadowCore.Call sent = ShadowCore.lastCall(296);
        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(sent.data));
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TConsumeAndUseResult.EConsumeResultSucess.getValue());
        answer.writeString("");
        Core.onNativeEvent(request.readInt(), 40, answer.toByteArray());

        assertEquals(View.VISIBLE, combo.getVisibility());
        room.findViewById(R.id.combo_bg_img_view).performClick();
        assertNotSame(sent, ShadowCore.lastCall(296));
    }
}
