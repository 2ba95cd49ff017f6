/*
 * Opens the ranking screen through Navigator and checks what it draws from board answers. The
 * screen's requests are found among all recorded ShadowCore calls by dispatch id, board and time,
 * and their leading context is echoed back through Core.onNativeEvent. The user lists come from
 * RankModelTest's helpers, so the users(from, count) numbering decides the expected texts. After
 * each feed the main looper is idled before the shown texts of the decor view are gathered.
 */
package com.duowan.makefriends.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.util.Navigator;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;
import nativemap.java.Types.TBoardType;
import nativemap.java.Types.TTimeType;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @Before
    public void setUp() {
        ShadowCore.reset();
        PackHelper uid = new PackHelper();
        uid.writeInt((int) RankModelTest.MY_UID);
        // MY_UID is held as the answer to call 117 before any screen exists, so an own-rank answer
        // for MY_UID matches the signed-in user.
        ShadowCore.hold(117, uid.toByteArray());
    }

    @After
    public void tearDown() {
        ShadowCore.reset();
    }

    /**
     * A depth-first walk that keeps only shown TextViews, so texts on hidden pages or in gone
     * views are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first request of this kind for the board's week page: {context, board, time, ...}. */
    private static int[] request(int dispatchId, TBoardType board) {
        return request(dispatchId, board, TTimeType.ETimeTypeWeek);
    }

    /**
     * Searches every recorded call in order, not just the last, because the screen asks for
     * several boards and times; the first match wins. For 315 it also returns a fourth field, the
     * page offset. The failure message lists the board/time pairs that did not match.
     */
    private static int[] request(int dispatchId, TBoardType board, TTimeType time) {
        List<String> seen = new ArrayList<>();
        for (ShadowCore.Call call : ShadowCore.getCalls()) {
            if (call.dispatchId == dispatchId) {
                UnPackHelper in = new UnPackHelper(ByteBuffer.wrap(call.data));
                int[] fields = {in.readInt(), in.readInt(), in.readInt()};
                if (fields[1] == board.getValue() && fields[2] == time.getValue()) {
                    return dispatchId == 315 ? new int[]{fields[0], fields[1], fields[2], in.readInt()} : fields;
                }
                seen.add(fields[1] + "/" + fields[2]);
            }
        }
        throw new AssertionError("no request " + dispatchId + " for " + board + ", only " + seen);
    }

    /**
     * Always answers as the money board and week time with OK, so it only fits the money week
     * request. Event 58 carries the own user info.
     */
    private static void answerMyRank(int context, Types.SBoardUserInfo mine) {
        PackHelper out = new PackHelper();
        out.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        out.writeInt(TBoardType.EBoardTypeMoney.getValue());
        out.writeInt(TTimeType.ETimeTypeWeek.getValue());
        out.writePackable(mine);
        Core.onNativeEvent(context, 58, out.toByteArray());
    }

    /** Opens the ranking screen the way the app does, through the navigator. */
    private static RankActivity openRank() {
        // Started from the application context, so the intent is read from the application's
        // shadow.
        Navigator.INSTANCE.toRank(RuntimeEnvironment.getApplication());
        RankActivity screen = Robolectric.buildActivity(RankActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void theMoneyWeekBoardAsksForItsPageAndShowsTheUsersFedBackWithTheOwnRank() {
        RankActivity screen = openRank();

        int[] asked = request(315, TBoardType.EBoardTypeMoney);
        assertEquals(TTimeType.ETimeTypeWeek.getValue(), asked[2]);
        // Offset 0 means the first page.
        assertEquals(0, asked[3]);
        // The own answer is uid MY_UID with score 120 and rank 7.
        answerMyRank(request(314, TBoardType.EBoardTypeMoney)[0], RankModelTest.user(RankModelTest.MY_UID, 120, 7));
        RankModelTest.answerBoard(asked[0], TBoardType.EBoardTypeMoney, TTimeType.ETimeTypeWeek, RankModelTest.users(0, 5));
        ShadowLooper.idleMainLooper();

        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        // users(0, 5) gives ranks 1 to 5, and ranks 4 and 5 appear as text. The fifth user's score
        // is 900 - 4 = 896.
        assertTrue(texts.toString(), texts.contains("4"));
        assertTrue(texts.toString(), texts.contains("5"));
        assertTrue(texts.toString(), texts.contains("财富值 896"));
        assertTrue(texts.toString(), texts.contains("我的排名：7"));
    }

    @Test
    public void theAllTimeListIsNotDrawnOnTheWeekPage() {
        RankActivity screen = openRank();

        // Takes the all-time request's context. Answering it with users(10, 5) gives scores 890
        // down to 886, so 886 belongs to the last of those users.
        int allTime = request(315, TBoardType.EBoardTypeMoney, TTimeType.ETimeTypeAll)[0];
        RankModelTest.answerBoard(allTime, TBoardType.EBoardTypeMoney, TTimeType.ETimeTypeAll, RankModelTest.users(10, 5));
        answerMyRank(request(314, TBoardType.EBoardTypeMoney)[0], RankModelTest.user(RankModelTest.MY_UID, 120, 7));
        ShadowLooper.idleMainLooper();

        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        // No shown text carries that all-time score, which shows the all-time answer did not land
        // on the week page.
        assertFalse(texts.toString(), texts.contains("财富值 886"));
    }
}
