/*
 * Tests the random-match set-up screen: its voice-intro section, its interest chips and its
 * portrait picker. Requests to the user service are read back from the SvcChannel hub and answered
 * through SvcDispatcher. Profile reads and writes go through ShadowCore, using held answers for
 * synchronous calls and Core.onNativeEvent for answered ones. Each profile write is checked by
 * unpacking the newest 275 call, skipping three leading fields and comparing the SPersonInfo
 * behind them.
 */
package com.duowan.makefriends.randommatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.common.protocol.nano.FtsUser;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.person.PersonEditLabelActivity;
import com.duowan.makefriends.person.PersonLabelEditActivity;
import com.duowan.makefriends.photo.SelectPhotoActivity;
import com.duowan.makefriends.randommatch.model.RandomMatchModel;
import com.duowan.makefriends.randommatch.view.RandomMatchFetchingPicBottomDialog;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.google.protobuf.nano.MessageNano;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import me.kaede.tagview.TagView;

import nativemap.java.Core;
import nativemap.java.NativeMapModel;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

/**
 * A fixed 360x640dp xhdpi screen makes layout assign real widths and heights, which
 * assertShownWithSize depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RandomMatchUserSettingActivityTest {

    /**
     * Stricter than isShown alone: the view must also have a nonzero size and some part visible in
     * the window, so a VISIBLE view laid out at 0x0 or clipped away fails.
     */
    private static void assertShownWithSize(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()));
    }

    /**
     * Returns the newest request to the user app id, parsed as FtsUserProto; the test fails when
     * none was sent.
     */
    private static FtsUser.FtsUserProto lastUserRequest() throws Exception {
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).appId == SvcApp.USER.getAppId()) {
                return FtsUser.FtsUserProto.parseFrom(sent.get(i).data);
            }
        }
        throw new AssertionError("no user service request");
    }

    /** The lobby's title right button leads to the set-up screen, started from its intent. */
    private static RandomMatchUserSettingActivity openFromLobby() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.INSTANCE.toRandomMatch(from);
        RandomMatchActivity lobby = Robolectric.buildActivity(RandomMatchActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Clicks the lobby's title right button. Idling lets any posted click handling start the
        // next activity before its intent is read.
        lobby.findViewById(R.id.random_match_tittle_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(lobby).getNextStartedActivity();
        // Checks that the click really targets the set-up screen before building the screen from
        // that intent.
        assertEquals(RandomMatchUserSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RandomMatchUserSettingActivity.class, intent).setup().get();
    }

    @Test
    public void theLobbysRightButtonOpensTheSetUpWhichOffersToAddAVoiceIntroWhenThereIsNone() throws Exception {
        RandomMatchUserSettingActivity activity = openFromLobby();
        FtsUser.FtsUserProto asked = lastUserRequest();
        // Opening the screen asks for the match audio of the signed-in user, sending the user's
        // own uid.
        assertEquals(RandomMatchModel.URI_GET_MATCH_AUDIO_REQ, asked.uri);
        assertEquals(NativeMapModel.myUid(), asked.userGetMatchAudioReq.getUid());

        // An answer with only the uid set carries no audio, which is the no-voice-intro case.
        FtsUser.FtsUserProto answer = new FtsUser.FtsUserProto();
        answer.userGetMatchAudioRes = new FtsUser.PUserGetMatchAudioRes();
        answer.userGetMatchAudioRes.setUid(NativeMapModel.myUid());
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.USER.getAppId(), MessageNano.toByteArray(answer));
        shadowOf(Looper.getMainLooper()).idle();

        // With no clip, the add button is shown with a real size and the clip info row is gone.
        assertShownWithSize(activity.findViewById(R.id.random_match_user_info_add_radio));
        assertEquals(View.GONE, activity.findViewById(R.id.random_match_user_info_radio_info).getVisibility());
    }

    @Test
    public void withoutARecordedClipSavingTheVoiceIntroSendsNothing() throws Exception {
        RandomMatchUserSettingActivity activity = openFromLobby();
        activity.findViewById(R.id.random_match_user_info_add_radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The recording panel is the first child of the radio layout. It is kept so its visibility
        // can be checked after saving.
        View panel = ((ViewGroup) activity.findViewById(R.id.random_match_user_basic_radio_layout)).getChildAt(0);
        assertShownWithSize(activity.findViewById(R.id.random_match_record_button));

        // Saving without having recorded closes the panel. The newest user request is still the
        // get-audio query from opening, which shows no upload was sent.
        activity.findViewById(R.id.random_match_record_success).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(RandomMatchModel.URI_GET_MATCH_AUDIO_REQ, lastUserRequest().uri);
    }

    /** Signed in as uid 7; the core answers the profile request (271, event 15) with one interest. */
    private static RandomMatchUserSettingActivity openWithProfile() {
        // Held as the answer to call 117 before the screen is built, because the screen reads it
        // while setting up.
        PackHelper me = new PackHelper();
        me.writeInt(7);
        ShadowCore.hold(117, me.toByteArray());
        // Built without an intent, unlike openFromLobby.
        RandomMatchUserSettingActivity activity = Robolectric.buildActivity(RandomMatchUserSettingActivity.class).setup().get();
        Types.SPersonInfo info = new Types.SPersonInfo();
        info.uid = 7;
        info.baseInfo = new Types.SPersonBaseInfo();
        info.baseInfo.uid = 7;
        info.datingInfo = new Types.SDatingInfo();
        info.datingInfo.interest = Arrays.asList("music");
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TResponseCode.kRespOK.getValue());
        answer.writePackable(info);
        // Echoes the context from the newest 271 call; the answer is the OK code followed by the
        // profile, sent as event 15.
        Core.onNativeEvent(new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(271).data)).readInt(), 15, answer.toByteArray());
        // 600 ms covers delayed posts the screen makes after the profile arrives, such as filling
        // the chips.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    @Test
    public void theMoreChipLeadsToTheLabelEditorWhoseChosenInterestsAreSentToTheCore() {
        RandomMatchUserSettingActivity activity = openWithProfile();

        TagView tags = activity.findViewById(R.id.random_match_user_info_tag_label);
        // There is one chip for the single interest, plus a trailing chip at index 1 that opens
        // the editor.
        assertEquals(2, tags.getChildCount());
        assertShownWithSize(tags.getChildAt(1));
        tags.getChildAt(1).performClick();
        // The editor is started for a result, so its intent is read from the for-result queue.
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PersonLabelEditActivity.class.getName(), editor.intent.getComponent().getClassName());

        PersonLabelEditActivity labels = Robolectric.buildActivity(PersonLabelEditActivity.class, editor.intent).setup().get();
        labels.findViewById(R.id.person_label_edit_interests_button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(labels).getNextStartedActivityForResult();
        Intent chosen = new Intent().putExtra(PersonEditLabelActivity.INTENT_EXTRA_OUT_SELECT_LABEL_LIST,
                new ArrayList<>(Arrays.asList("music", "hiking")));
        // Feeds the chooser's result back into the label editor, with the result code it expects
        // and the two chosen labels.
        shadowOf(labels).receiveResult(chooser.intent, PersonEditLabelActivity.RESULT_CODE_EDIT_LABEL, chosen);

        // The newest 275 call is the profile update. Its three leading fields, an int, a boolean
        // and an int, are read only to skip them and reach the packed SPersonInfo.
        UnPackHelper update = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(275).data));
        update.readInt();
        update.readBoolean();
        update.readInt();
        Types.SPersonInfo sent = update.readPackable(Types.SPersonInfo.class);
        // The update keeps uid 7 and replaces the interests with the two chosen labels, in the
        // chosen order.
        assertEquals(7, sent.uid);
        assertEquals(Arrays.asList("music", "hiking"), sent.datingInfo.interest);
    }

    @Test
    public void aPictureFromTheGalleryIsUploadedAndSentAsThePortrait() throws Exception {
        RandomMatchUserSettingActivity activity = openWithProfile();
        // Writes a real 4x4 PNG to disk, so the image path handed back from the gallery points to
        // a readable file.
        File picture = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        PackHelper uploaded = new PackHelper();
        uploaded.writeString("http://127.0.0.1/avatar.png");
        // The held answer to call 147 is the uploaded picture's address, which must come back as
        // the portrait.
        ShadowCore.hold(147, uploaded.toByteArray());

        // Kept by reference so the loop below can tell when a newer 275 call has been recorded.
        ShadowCore.Call before = ShadowCore.lastCall(275);
        // Opens the bottom dialog, then finds it by its class-name tag and clicks its gallery
        // button.
        activity.findViewById(R.id.random_match_user_info_take_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RandomMatchFetchingPicBottomDialog) activity.getSupportFragmentManager().findFragmentByTag(
                RandomMatchFetchingPicBottomDialog.class.getName())).getView().findViewById(R.id.btn_from_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // Hands back the temp file's path under the extra key the screen reads, with RESULT_OK.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectedImages", picture.getPath()));
        // The update need not be recorded by the time receiveResult returns. So this waits in 10
        // ms steps, draining the main looper each time, until lastCall(275) is a different call.
        // After 200 rounds (about 2 s) it gives up and leaves the result to the assertion below.
        for (int i = 0; i < 200 && ShadowCore.lastCall(275) == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        UnPackHelper update = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(275).data));
        update.readInt();
        update.readBoolean();
        update.readInt();
        // The portrait in the sent profile must equal the held upload answer.
        assertEquals("http://127.0.0.1/avatar.png", update.readPackable(Types.SPersonInfo.class).baseInfo.portrait);
    }
}
