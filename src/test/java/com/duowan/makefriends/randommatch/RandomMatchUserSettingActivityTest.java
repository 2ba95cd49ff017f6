package com.duowan.makefriends.randommatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.common.protocol.nano.FtsUser;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.randommatch.model.RandomMatchModel;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import nativemap.java.NativeMapModel;

@RunWith(RobolectricTestRunner.class)
public class RandomMatchUserSettingActivityTest {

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
        lobby.findViewById(R.id.random_match_tittle_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(lobby).getNextStartedActivity();
        assertEquals(RandomMatchUserSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RandomMatchUserSettingActivity.class, intent).setup().get();
    }

    @Test
    public void theLobbysRightButtonOpensTheSetUpWhichOffersToAddAVoiceIntroWhenThereIsNone() throws Exception {
        RandomMatchUserSettingActivity activity = openFromLobby();
        FtsUser.FtsUserProto asked = lastUserRequest();
        assertEquals(RandomMatchModel.URI_GET_MATCH_AUDIO_REQ, asked.uri);
        assertEquals(NativeMapModel.myUid(), asked.userGetMatchAudioReq.getUid());

        FtsUser.FtsUserProto answer = new FtsUser.FtsUserProto();
        answer.userGetMatchAudioRes = new FtsUser.PUserGetMatchAudioRes();
        answer.userGetMatchAudioRes.setUid(NativeMapModel.myUid());
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.USER.getAppId(), MessageNano.toByteArray(answer));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.random_match_user_info_add_radio).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.random_match_user_info_radio_info).getVisibility());
    }

    @Test
    public void withoutARecordedClipSavingTheVoiceIntroSendsNothing() throws Exception {
        RandomMatchUserSettingActivity activity = openFromLobby();
        activity.findViewById(R.id.random_match_user_info_add_radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = ((ViewGroup) activity.findViewById(R.id.random_match_user_basic_radio_layout)).getChildAt(0);
        assertEquals(View.VISIBLE, panel.getVisibility());

        activity.findViewById(R.id.random_match_record_success).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(RandomMatchModel.URI_GET_MATCH_AUDIO_REQ, lastUserRequest().uri);
    }
}
