/*
 * Checks gift display on the room chat screen: a gift pushed by the core shows its banner, and a
 * gift sent from the gift panel shows the combo button, which sends it again. Gifts are played by
 * holding a packed PropInfo for dispatch 158, plus a catalogue list for 159 for the panel, before
 * any screen is built. Sends are read from dispatch 296 and answered on event 40. shown finds an
 * added fragment by type, and text requires a view to be laid out with a size before returning its
 * text.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.room.dialog.RoomGiftDialog;
import com.duowan.makefriends.room.widget.ActionView;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;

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
        // Only one prop is held, the same Rose in both tests; its currency is the one the test
        // picks.
        PackHelper one = new PackHelper();
        one.writePackable(rose(currency));
        ShadowCore.hold(158, one.toByteArray());
    }

    private static Types.PropInfo rose(Types.TCurrencyType currency) {
        // Id 190001 links the held prop to the gift in the pushed event and in the panel. The
        // string fields are set to empty and the level list to an empty list.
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
        return info;
    }

    private static <T> T shown(RoomChatActivity room, Class<T> type) {
        // Returns the first added fragment of the type, or null when none is added; fragments that
        // are kept but not added are skipped.
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The text of a view that is shown with a size. */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Fails when the view is hidden or has no size, so a collapsed banner cannot pass on its
        // text alone.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view.getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aGiftGivenInTheRoomShowsItsBanner() {
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        holdGift(Types.TCurrencyType.ECurrencyWhiteCrystal);
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();

        // the gift as the core sends it (Types.SSendGiftInfo.unmarshal): the business type is one byte
        PackHelper event = new PackHelper();
        // The fields are written in the order the event is read: 1 and 42, the sender and receiver
        // names, false, the prop id 190001, the count 66, 43 and an empty string.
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
        // The count shows with a multiplication sign: 66 gives ×66.
        assertEquals("×66", text(banners, R.id.tv_simple_gift_banner_count));
        View sender = banners.findViewById(R.id.tv_simple_gift_banner_sender);
        // The sender must also have a visible rect on screen, not just a size.
        assertTrue(sender.isShown() && sender.getWidth() > 0 && sender.getHeight() > 0 && sender.getGlobalVisibleRect(new Rect()));
    }

    /**
     * In a room joined from a list of the app, a gift given from the panel that the server takes
     * shows the combo button at once; a tap on it gives the gift again. The button hides when its
     * five-second countdown ends, and idling the main looper plays the countdown's frames to the
     * end (Robolectric advances the clock frame by frame), so the check comes before any idling.
     */
    @Test
    public void aGiftSentFromThePanelOfAJoinedRoomShowsTheComboButtonWhichSendsItAgain() {
        // Both held answers go in before the list screen is built; 159 holds the catalogue the
        // panel lists.
        holdGift(Types.TCurrencyType.ECurrencyDiamond);
        PackHelper catalogue = new PackHelper();
        catalogue.writeCollection(Collections.singletonList(rose(Types.TCurrencyType.ECurrencyDiamond)));
        ShadowCore.hold(159, catalogue.toByteArray());
        RoomJoinTest.ListScreen list = Robolectric.buildActivity(RoomJoinTest.ListScreen.class).setup().get();
        RoomChatActivity room = RoomJoinTest.joinFrom(list, 50, Types.TTemplateType.ETemplateTypeNormal).get();
        View combo = room.findViewById(R.id.room_gift_combo);
        // The combo button starts GONE, so any later VISIBLE comes from the send.
        assertEquals(View.GONE, combo.getVisibility());

        // the owner's seat opens the owner's card, whose gift action opens the panel
        room.findViewById(R.id.room_owner_panel).findViewById(R.id.owner_portrait).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RoomPersonCardDialog card = shown(room, RoomPersonCardDialog.class);
        ActionView actions = card.getView().findViewById(R.id.view_room_person_card_normal_action);
        // Clicks the action whose text equals the send_gift string. The loop visits every child,
        // so each matching action is clicked.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (room.getString(R.string.send_gift).equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                actions.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        RoomGiftDialog panel = shown(room, RoomGiftDialog.class);
        panel.getView().findViewById(R.id.tv_room_gift_send).performClick();
        // The send is the last 296 call; its first int is the sequence the answer is fed back
        // under.
        ShadowCore.Call sent = ShadowCore.lastCall(296);
        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(sent.data));
        PackHelper answer = new PackHelper();
        // A success result followed by an empty string.
        answer.writeInt(Types.TConsumeAndUseResult.EConsumeResultSucess.getValue());
        answer.writeString("");
        Core.onNativeEvent(request.readInt(), 40, answer.toByteArray());

        assertEquals(View.VISIBLE, combo.getVisibility());
        room.findViewById(R.id.combo_bg_img_view).performClick();
        // assertNotSame compares the call objects by identity: the combo tap must have recorded a
        // new 296 call.
        assertNotSame(sent, ShadowCore.lastCall(296));
    }
}
