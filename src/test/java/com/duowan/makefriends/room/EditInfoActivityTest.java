/*
 * Checks the room edit screen against a shadowed native core. The current room is held as the
 * answer to dispatch 189 before the activity is built, so the screen has it from setup on.
 * Requests the screen makes are read back from ShadowCore's recorded calls. Answers are fed in
 * through Core.onNativeEvent under the sequence number taken from the first int of each request.
 * Each test resets the shadow first, so calls and held answers left by an earlier test cannot
 * satisfy its lookups.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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
import java.util.Arrays;

import me.kaede.tagview.TagView;
import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    @Before
    public void setUp() {
        ShadowCore.reset();
    }

    /** The current room, as the native side answers for it: "Night talk", topic "old topic". */
    static void holdRoom() {
        // Packed and held rather than pushed as an event, so it must be in place before any
        // activity is built. EditRoomTopicDialogTest reuses it too. The label list is set empty.
        Types.SRoomInfo info = new Types.SRoomInfo();
        info.roomId = RoomJoinTest.roomId(100, 200);
        info.name = "Night talk";
        info.subject = "old topic";
        info.labels = new ArrayList<>();
        info.ownerInfo = new Types.SRoomOwnerInfo();
        PackHelper held = new PackHelper();
        held.writePackable(info);
        ShadowCore.hold(189, held.toByteArray());
    }

    @Test
    public void theEditedNameIsCutToFifteenAndSavedWithTheCheckedLabel() {
        holdRoom();
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();

        // no labels known yet: they are asked, and the user labels come as tags
        int sequence = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(345).data)).readInt();
        // The label reply is an ok result, then the label list. Sent under the request's sequence,
        // it lets the screen match it. The single label becomes tag 0, which is clicked next.
        Types.SRoomLabel music = new Types.SRoomLabel();
        music.labelId = 2;
        music.name = "Music";
        PackHelper labels = new PackHelper();
        labels.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        labels.writeCollection(Arrays.asList(music));
        Core.onNativeEvent(sequence, 89, labels.toByteArray());
        TagView tags = activity.findViewById(R.id.roomEditTagView);
        tags.getChildAt(0).performClick();

        EditText name = activity.findViewById(R.id.roomEditName);
        // Of the 26 characters typed, only the first 15 stay: "A very long roo" ends at the second
        // o of "room". The indicator shows that kept length, 15.
        name.setText("A very long room name here");
        assertEquals("A very long roo", name.getText().toString());
        assertEquals("15", ((TextView) activity.findViewById(R.id.roomEditNameLengthIndicator)).getText().toString());
        activity.findViewById(R.id.right_btn_area).performClick();

        // The save request is the sequence followed by the whole packed room; its name is the cut
        // text and its first label is the tag clicked.
        UnPackHelper update = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(338).data));
        int updateSequence = update.readInt();
        Types.SRoomInfo saved = update.readPackable(Types.SRoomInfo.class);
        assertEquals("A very long roo", saved.name);
        assertEquals(2, saved.labels.get(0).labelId);

        // The activity is checked for finishing only after the ok answer arrives and the main
        // looper has run its pending work.
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        answer.writeString("");
        Core.onNativeEvent(updateSequence, 82, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRoomsNameStartsInItsFieldAndIsSavedAgain() {
        holdRoom();
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class).setup().get();

        // Without any edit, the field holds the held room's name, and saving sends that name back
        // unchanged.
        assertEquals("Night talk", ((EditText) activity.findViewById(R.id.roomEditName)).getText().toString());
        activity.findViewById(R.id.right_btn_area).performClick();
        UnPackHelper update = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(338).data));
        update.readInt();
        assertEquals("Night talk", update.readPackable(Types.SRoomInfo.class).name);
    }
}
