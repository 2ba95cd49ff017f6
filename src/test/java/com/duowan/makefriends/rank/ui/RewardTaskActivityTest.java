/*
 * Checks the reward screen against held core answers. The login reward (224), missions (228) and
 * web missions (229) are held before the activity is built, because the activity reads them while
 * setting up. A claim is sent as call 224 + 184, whose data starts with a callback id. That id is
 * echoed with event 152 to report the result, and held answers are cleared after each test.
 */
package com.duowan.makefriends.rank.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class RewardTaskActivityTest {

    @After
    public void tearDown() {
        ShadowCore.reset();
    }

    /**
     * Sets only missionId and completed; the screen's button texts depend on completed.
     */
    private static Types.SMissionInfo mission(long id, boolean completed) {
        Types.SMissionInfo info = new Types.SMissionInfo();
        info.missionId = id;
        info.completed = completed;
        return info;
    }

    /** What the core holds: the continuous-login reward (224) and the share missions (228). */
    private static void holdMissions(Types.SMissionInfo... missions) {
        Types.SContinueLoginInfo login = new Types.SContinueLoginInfo();
        // nowCoin 20 is the amount the login reward text must show.
        login.nowCoin = 20;
        PackHelper loginAnswer = new PackHelper();
        loginAnswer.writePackable(login);
        ShadowCore.hold(224, loginAnswer.toByteArray());
        PackHelper answer = new PackHelper();
        answer.writeCollection(new ArrayList<>(Arrays.asList(missions)));
        ShadowCore.hold(228, answer.toByteArray());
    }

    private static String text(RewardTaskActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLoginRewardTheMissionsAndOpensAWebMissionsPage() {
        holdMissions(mission(1, true));
        Types.SWebMissionInfo web = new Types.SWebMissionInfo();
        web.missionId = 9;
        web.titleText = "Daily check-in";
        web.buttonText = "Go";
        web.missionUrl = "https://mission.example/check-in";
        PackHelper webAnswer = new PackHelper();
        List<Types.SWebMissionInfo> webMissions = new ArrayList<>();
        webMissions.add(web);
        webAnswer.writeCollection(webMissions);
        // Holds one web mission for 229, which the screen shows as a list row.
        ShadowCore.hold(229, webAnswer.toByteArray());

        RewardTaskActivity activity = Robolectric.buildActivity(RewardTaskActivity.class).setup().get();

        // The login text is the format string filled with 20 coins, passed as a long.
        assertEquals(activity.getString(R.string.reward_task_login_reward, 20L), text(activity, R.id.reward_login_reward));
        // With mission 1 completed, one button shows the claimed text while the other share button
        // still offers to share.
        assertEquals(activity.getString(R.string.reward_task_getted), text(activity, R.id.reward_wechat_get));
        assertEquals(activity.getString(R.string.reward_task_share), text(activity, R.id.reward_moments_get));
        ListView list = activity.findViewById(R.id.lv_web_mission);
        // Row 0 is built from the adapter directly, so its title can be checked without the list
        // being laid out.
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_mission_title);
        assertEquals("Daily check-in", row.getText().toString());

        // The action button of a freshly built row opens WebActivity with the mission's address in
        // the url extra.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_mission_action).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.duowan.makefriends.common.web.WebActivity", page.getComponent().getClassName());
        assertEquals("https://mission.example/check-in", page.getStringExtra("url"));
    }

    @Test
    public void aSharedMissionIsClaimedAndShowsClaimedOnceTheCoreSaysSo() {
        holdMissions(mission(3, false));
        RewardTaskActivity activity = Robolectric.buildActivity(RewardTaskActivity.class).setup().get();
        // the QZone share went through earlier: ShareModel keeps that per user
        activity.getSharedPreferences(Long.toString(Transfer.getImpl(ILogin.class).getMyUid()), Context.MODE_PRIVATE)
                .edit().putBoolean("QQZone", true).commit();

        activity.findViewById(R.id.reward_qzone_get).performClick();
        // The claim call's data holds the callback id, then mission id 3.
        UnPackHelper sent = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(224 + 184).data));
        int callbackId = sent.readInt();
        assertEquals(3, sent.readInt());

        // Re-held with mission 3 completed before answering, so whatever the screen reads from 228
        // after the answer shows the mission as claimed.
        holdMissions(mission(3, true));
        PackHelper ok = new PackHelper();
        ok.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        // Sends the OK result under the claim's callback id. Idling lets the screen update before
        // the button text is read.
        Core.onNativeEvent(callbackId, 152, ok.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.reward_task_getted), text(activity, R.id.reward_qzone_get));
    }
}
