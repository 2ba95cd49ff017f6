/*
 * Checks the topic dialog shown over the room chat screen. The room is held through
 * EditInfoActivityTest.holdRoom, the chat activity is built, and the dialog is shown for
 * RoomModel's current chat room. Label requests and answers go through ShadowCore. The save is
 * read from the last dispatch 338 call after the dialog is dismissed and the main looper idled, so
 * dismissing is what sends it.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.duowan.makefriends.room.widget.TagGroup;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class EditRoomTopicDialogTest {

    @Before
    public void setUp() {
        ShadowCore.reset();
    }

    private static Types.SRoomLabel label(long id, String name) {
        // Builds a user-type label; only its id, name and type are set.
        Types.SRoomLabel label = new Types.SRoomLabel();
        label.labelId = id;
        label.name = name;
        label.type = Types.TRoomLabelType.ERoomLabelTypeUser;
        return label;
    }

    /** Shows the topic dialog over the held room's chat screen. */
    private static EditRoomTopicDialog showDialog() {
        EditInfoActivityTest.holdRoom();
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();

        // Built on the set-up chat activity and shown for whatever room RoomModel reports as
        // current.
        EditRoomTopicDialog dialog = new EditRoomTopicDialog(room);
        dialog.show(RoomModel.instance().getCurrentChatRoom());
        return dialog;
    }

    @Test
    public void theTopicAndLabelChosenAreSavedWhenTheDialogCloses() {
        EditRoomTopicDialog dialog = showDialog();
        // no labels known yet: they are asked, and shown as tags when they come
        int sequence = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(345).data)).readInt();
        PackHelper labels = new PackHelper();
        labels.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        labels.writeCollection(Arrays.asList(label(1, "Chat"), label(2, "Music")));
        Core.onNativeEvent(sequence, 89, labels.toByteArray());
        TagGroup tags = dialog.findViewById(R.id.taggroup);
        // Each label answered becomes one child of the tag group. Two labels give two children,
        // and child 1 is Music with id 2.
        assertEquals(2, tags.getChildCount());

        tags.getChildAt(1).performClick();
        ((EditText) dialog.findViewById(R.id.txt_topic)).setText("Music night");
        // Dismissing is the save step; the idle runs pending main looper work before the last 338
        // call is read.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        UnPackHelper update = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(338).data));
        update.readInt();
        Types.SRoomInfo saved = update.readPackable(Types.SRoomInfo.class);
        assertEquals("Music night", saved.subject);
        // Only the clicked label is sent, so the list holds a single entry with id 2.
        assertEquals(1, saved.labels.size());
        assertEquals(2, saved.labels.get(0).labelId);
    }

    @Test
    public void aNewTopicIsSavedEvenWithNoLabelChosen() {
        // No label answer is fed and no tag clicked, yet the new subject is still sent on dismiss.
        EditRoomTopicDialog dialog = showDialog();
        ((EditText) dialog.findViewById(R.id.txt_topic)).setText("Music night");
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        UnPackHelper update = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(338).data));
        update.readInt();
        assertEquals("Music night", update.readPackable(Types.SRoomInfo.class).subject);
    }
}
