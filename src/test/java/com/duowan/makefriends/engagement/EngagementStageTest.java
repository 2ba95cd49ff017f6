/*
 * Robolectric tests that drive the blind-date stage through the native bridge. Helpers pack Types
 * structures with PackHelper and hand them to ShadowCore.hold, so the core holds them as its
 * answers. Core.onNativeEvent delivers events, and the main looper is idled so that work they post
 * runs before the asserts. The requests the app makes are read back with ShadowCore.lastCall or
 * getCalls and unpacked field by field, in the order they were written. Each test starts from
 * openStage, which joins a channel from a list screen and builds the stage that the join launches;
 * ShadowCore.reset runs before each test.
 */
package com.duowan.makefriends.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.engagement.dialog.MatchDialog;
import com.duowan.makefriends.engagement.view.GuestAvatar;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

/**
 * The fixed 360x640 dp xhdpi screen gives the layouts real sizes, which assertShownWithSize and
 * the overlap check in the candidate test measure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EngagementStageTest {

    /**
     * Passes only when the view and its ancestors are visible, it has a positive laid-out width
     * and height, and some part of it lies on screen; getGlobalVisibleRect is false when the view
     * is clipped away entirely.
     */
    static void assertShownWithSize(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()));
    }

    /** A screen of the app that lists dating channels (the home's anchors and lives). */
    public static class ListScreen extends MakeFriendsActivity {
    }

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
    }

    /**
     * An occupied seat; its position picks the seat view, for example position 0 lands in guest1
     * and position 5 in guest6, as the first test checks.
     */
    static Types.SGuestSeatInfo guest(long uid, long position, Types.TSex sex) {
        Types.SGuestSeatInfo seat = new Types.SGuestSeatInfo();
        seat.uid = uid;
        seat.position = position;
        seat.sex = sex;
        seat.seatStatus = Types.TSeatStatus.ESeatOccupied;
        seat.bestExtInfo = new Types.SBestExtInfo();
        seat.bestExtInfo.bestIcon = "";
        return seat;
    }

    /**
     * Key info for a started activity with the given vote status and seats, in the order given;
     * the compere, billboard and richHandsome fields are created empty instead of being left null.
     */
    static Types.SActivityKeyInfo keyInfo(Types.TVoteStatus status, Types.SGuestSeatInfo... seats) {
        Types.SActivityKeyInfo info = new Types.SActivityKeyInfo();
        info.compereInfo = new Types.SCompereInfo();
        info.activityStatus = Types.TActivityStatus.EActivityStarted;
        info.voteStatus = status;
        info.guestSeatInfo = new ArrayList<Types.SGuestSeatInfo>();
        for (Types.SGuestSeatInfo seat : seats) {
            info.guestSeatInfo.add(seat);
        }
        info.charmBillboard = new ArrayList<Types.SCharmInfo>();
        info.fortuneBillboard = new ArrayList<Types.SFortuneInfo>();
        info.richHandsome = new Types.SRichHandsome();
        return info;
    }

    /**
     * The person packed under 135 supplies the name a seat shows, for example holdUser(7, "Moon")
     * before a seat for uid 7 makes guest1 read Moon.
     */
    static void holdUser(long uid, String nick) {
        Types.SPersonBaseInfo person = new Types.SPersonBaseInfo();
        person.uid = uid;
        person.nickname = nick;
        person.portrait = "";
        PackHelper answer = new PackHelper();
        answer.writePackable(person);
        ShadowCore.hold(135, answer.toByteArray());
    }

    /** The native core tells the model's key-info listener (registered when the model started). */
    static void feedKeyInfo(Types.SActivityKeyInfo info) {
        // The same packed info is held under 79 and sent as event 28, so a later read of the held
        // key info agrees with what the event carried.
        PackHelper event = new PackHelper();
        event.writePackable(info);
        ShadowCore.hold(79, event.toByteArray());
        EngagementModel model = VLApplication.instance().getModel(EngagementModel.class);
        // The context argument is the model's identity hash, the same value modelContext returns.
        Core.onNativeEvent(System.identityHashCode(model), 28, event.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Joins channel 100/200 from a list screen as the home does, and opens the stage once joined. */
    static EngagementMainActivity openStage() {
        // setup() takes the list screen through create, start and resume so it can start the
        // channel.
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        VLApplication.instance().getModel(CommonModel.class).disableMicTip(list);
        Navigator.INSTANCE.toChannel(list, 100, 200, "Blind date", "");
        shadowOf(Looper.getMainLooper()).idle();

        // The join request recorded under 65 starts with the two channel ids in call order, 100
        // and then 200.
        UnPackHelper join = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(65).data));
        assertEquals(100, join.readInt());
        assertEquals(200, join.readInt());

        // once joined, the native core holds the channel and its key info (no guests yet)
        PackHelper noGuests = new PackHelper();
        // The key info the stage reads on opening has no seats yet; the channel held under 81
        // names channel 100.
        noGuests.writePackable(keyInfo(Types.TVoteStatus.EBeforeVoted));
        ShadowCore.hold(79, noGuests.toByteArray());
        Types.SChannelInfo channel = new Types.SChannelInfo();
        channel.sid = 100;
        channel.name = "Blind date";
        channel.logoUrl = "";
        channel.textLimit = 40;
        PackHelper channelAnswer = new PackHelper();
        channelAnswer.writePackable(channel);
        ShadowCore.hold(81, channelAnswer.toByteArray());
        // Event 11 carries no payload and no model context; the stage intent it leads to is built
        // into the activity, so that activity gets its extras.
        Core.onNativeEvent(11, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        Intent stage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EngagementMainActivity.class.getName(), stage.getComponent().getClassName());
        return Robolectric.buildActivity(EngagementMainActivity.class, stage).setup().get();
    }

    @Test
    public void joiningAChannelOpensTheStageWhereTheSeatedGuestsShow() {
        EngagementMainActivity stage = openStage();

        holdUser(7, "Moon");
        feedKeyInfo(keyInfo(Types.TVoteStatus.EBeforeVoted,
                guest(7, 0, Types.TSex.EFemale), guest(8, 5, Types.TSex.EMale)));

        TextView first = stage.findViewById(R.id.engagement_main_guest1).findViewById(R.id.guest_avatar_name);
        assertEquals("Moon", first.getText().toString());
        assertShownWithSize(first);
        assertShownWithSize(stage.findViewById(R.id.engagement_root_prompt));
        // The male guest at position 5 sits in the sixth seat view, which therefore reports uid 8.
        assertEquals(8, ((com.duowan.makefriends.engagement.view.GuestAvatar) stage.findViewById(R.id.engagement_main_guest6)).getUid());
    }

    static void holdMyUid(long uid) {
        PackHelper answer = new PackHelper();
        // The user's own uid is held as an int under 117; the cast keeps the low 32 bits, which is
        // enough for the small uids used here.
        answer.writeInt((int) uid);
        ShadowCore.hold(117, answer.toByteArray());
    }

    static int modelContext() {
        return System.identityHashCode(VLApplication.instance().getModel(EngagementModel.class));
    }

    static String chatLine(EngagementMainActivity stage, int row) {
        ListView list = stage.findViewById(R.id.engagement_message_list);
        TextView cell = (TextView) list.getAdapter().getView(row, null, list);
        return cell.getText().toString();
    }

    @Test
    public void aSeatedGuestVotesForAGuestOfTheOtherSex() {
        EngagementMainActivity stage = openStage();
        holdMyUid(7);
        holdUser(8, "Sun");
        // The user, uid 7, is the female guest at position 0 while voting is under way, so a
        // select button shows on Sun, the male guest.
        feedKeyInfo(keyInfo(Types.TVoteStatus.EInVoted,
                guest(7, 0, Types.TSex.EFemale), guest(8, 5, Types.TSex.EMale)));

        GuestAvatar sun = stage.findViewById(R.id.engagement_main_guest6);
        Button select = sun.findViewById(R.id.guest_avatar_select);
        assertShownWithSize(select);
        // The text layout's height has to fit inside the button's inner height, or the word is
        // clipped.
        assertTrue("the button's word is whole", select.getLayout().getHeight()
                <= select.getHeight() - select.getCompoundPaddingTop() - select.getCompoundPaddingBottom());
        select.performClick();

        // The vote request packs one int before the chosen uid; it is skipped, and the second int
        // must be Sun's uid 8.
        UnPackHelper vote = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(263).data));
        vote.readInt();
        assertEquals(8, vote.readInt());
    }

    @Test
    public void chatLinesAreSentAndTheChannelsLinesShow() {
        EngagementMainActivity stage = openStage();
        // a user with an account (not anonymous) may talk
        Core.onNativeEvent(4, new byte[0]);
        PackHelper ok = new PackHelper();
        ok.writeInt(Types.TSendTextResult.ESendTextResultOk.getValue());
        // The send answer held under 72 is Ok, which is the case in which the input is expected to
        // be cleared.
        ShadowCore.hold(72, ok.toByteArray());

        EditText input = stage.findViewById(R.id.engagement_message_input);
        input.setText("hello");
        stage.findViewById(R.id.engagement_message_send).performClick();
        UnPackHelper sent = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(72).data));
        assertEquals("hello", sent.readString());
        assertEquals("", input.getText().toString());

        // A channel line packs the channel id 100, the text type, the sender's nick and the text;
        // row 0 then reads "Moon: hi all".
        PackHelper line = new PackHelper();
        line.writeInt(100);
        line.writeInt(Types.TChannelTextType.EChannelTextNormal.getValue());
        line.writeString("Moon");
        line.writeString("hi all");
        Core.onNativeEvent(modelContext(), 32, line.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Moon: hi all", chatLine(stage, 0));
    }

    @Test
    public void aGiftToAGuestIsToldInTheChatAndPlaysItsBanner() {
        EngagementMainActivity stage = openStage();
        holdMyUid(7);
        // The Rose prop is held under 158 with every string field set and an empty level list.
        Types.PropInfo rose = new Types.PropInfo();
        rose.propsId = 20001;
        rose.name = "Rose";
        rose.staticIcon = "";
        rose.priority = "";
        rose.tips = "";
        rose.tag = "";
        rose.actionUrl = "";
        rose.bigActionUrl = "";
        rose.propLevelList = new ArrayList<Types.PropLevel>();
        PackHelper prop = new PackHelper();
        prop.writePackable(rose);
        ShadowCore.hold(158, prop.toByteArray());

        // the native core sends the gift's business type as one byte between the names and the ids
        PackHelper event = new PackHelper();
        // The chat line reads sender, 送给, receiver, prop id and count; 20001 and 3 come from the
        // two ints after the boolean.
        event.writeInt(1);
        event.writeInt(7);
        event.writeString("Moon");
        event.writeString("Sun");
        event.writeBoolean(false);
        event.writeInt(20001);
        event.writeInt(3);
        event.writeInt(8);
        event.writeString("");
        Core.onNativeEvent(modelContext(), 34, event.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Moon 送给 Sun 20001 x3", chatLine(stage, 0));
        TextView banner = stage.findViewById(R.id.engagement_gift_animation_text);
        // The banner shows only the names part of the chat line.
        assertEquals("Moon 送给 Sun", banner.getText().toString());
    }

    @Test
    public void theMatchButtonShowsTheVotingPageWhileGuestsVote() {
        EngagementMainActivity stage = openStage();
        PackHelper voting = new PackHelper();
        voting.writePackable(keyInfo(Types.TVoteStatus.EInVoted));
        // Only the held key info changes here; no event is sent before the match button is
        // clicked.
        ShadowCore.hold(79, voting.toByteArray());

        stage.findViewById(R.id.engagement_main_link).performClick();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MatchDialog);
        assertTrue(dialog.isShowing());
        android.widget.ViewFlipper pages = dialog.findViewById(R.id.engagement_dialog_match_flipper);
        // While guests vote, the flipper's current page is the love layout.
        assertEquals(R.id.engagement_dialog_love_layout, pages.getCurrentView().getId());
    }

    @Test
    public void theMenWaitingToldBeforeTheirListFirstOpensStandApart() {
        EngagementMainActivity stage = openStage();
        holdUser(11, "Moon");
        ShadowCore.Call asked = null;
        for (ShadowCore.Call call : ShadowCore.getCalls()) {
            // Only the first call recorded under 267 is kept.
            if (call.dispatchId == 267 && asked == null) {
                asked = call;
            }
        }
        UnPackHelper ask = new UnPackHelper(ByteBuffer.wrap(asked.data));
        // The request's first int is its context; the answer carries it back as event 11's
        // context, and its fourth int has to be the male sex value.
        int context = ask.readInt();
        ask.readInt();
        ask.readInt();
        assertEquals(Types.TSex.EMale.getValue(), ask.readInt());
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TResponseCode.kRespOK.getValue());
        // The answer is the OK code, two candidates, uids 11 and 12, and then the sex again.
        answer.writeCollection(java.util.Arrays.asList(candidate(11), candidate(12)));
        answer.writeInt(Types.TSex.EMale.getValue());
        Core.onNativeEvent(context, 11, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        // The list was answered before it is first opened, which is the case this test covers.
        stage.findViewById(R.id.engagement_main_candidate_man).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        android.view.ViewGroup men = stage.findViewById(R.id.engagement_candidate_man_cell_layout);
        assertEquals(2, men.getChildCount());
        // The two cells must not overlap: the first ends at or before the second begins.
        assertTrue(men.getChildAt(0).getRight() <= men.getChildAt(1).getLeft());
    }

    static Types.SCandidateInfo candidate(long uid) {
        Types.SCandidateInfo info = new Types.SCandidateInfo();
        info.uid = uid;
        return info;
    }

    @Test
    public void aVolumeKeyChangeOnTheStageKeepsTheVolumeItSet() {
        openStage();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Music volume is set to 5 and the volume broadcast sent; the stage must leave it at 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aCancelledPressOnTheTalkButtonClosesTheMicrophone() {
        EngagementMainActivity stage = openStage();
        Core.onNativeEvent(4, new byte[0]);
        holdMyUid(7);
        PackHelper chorus = new PackHelper();
        chorus.writeLongCollection(Collections.singletonList(7L));
        // The list held under 80 contains uid 7, the user's own uid held just before.
        ShadowCore.hold(80, chorus.toByteArray());
        EngagementModel model = VLApplication.instance().getModel(EngagementModel.class);

        View talk = stage.findViewById(R.id.engagement_main_talk);
        // ACTION_DOWN opens the microphone; a CANCEL, not an UP, must close it as well.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(model.isMicOpened());
        // the press is taken away (the list scrolls, a dialog opens) instead of lifted
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertFalse(model.isMicOpened());
    }
}
