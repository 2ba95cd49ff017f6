/*
 * Tests RankModel by calling it directly and listening the way a board screen does. The model
 * sends board requests as 315 calls and own-rank requests as 314 calls. The helpers read the
 * context from those calls and answer with events 59 and 58. The model reports through
 * NotificationCenter to the Board observer. RankActivityTest reuses these helpers, so their
 * argument layouts are shared between the two tests.
 */
package com.duowan.makefriends.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.makefriends.MakeFriendsApplication;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;
import nativemap.java.Types.SBoardUserInfo;
import nativemap.java.Types.TBoardType;
import nativemap.java.Types.TTimeType;

@RunWith(RobolectricTestRunner.class)
public class RankModelTest {

    /**
     * Held as the signed-in uid in setUp and used as the own user in answers.
     */
    static final long MY_UID = 1001;

    /** What a board screen hears. */
    static class Board implements RankModelCallback {
        final List<String> heard = new ArrayList<>();
        SBoardUserInfo mine;
        List<SBoardUserInfo> tops;
        List<SBoardUserInfo> others;

        @Override
        public void onQueryMyRankSuccessful(TBoardType rankType, TTimeType timeType, SBoardUserInfo myUserInfo) {
            heard.add("mine " + rankType + " " + timeType);
            mine = myUserInfo;
        }

        @Override
        public void onQueryMyRankFailure(TBoardType rankType, TTimeType timeType) {
            heard.add("mine failed " + rankType + " " + timeType);
        }

        @Override
        public void onRefreshRankListSuccessful(TBoardType rankType, TTimeType timeType, List<SBoardUserInfo> tops, List<SBoardUserInfo> others) {
            heard.add("refreshed " + rankType + " " + timeType);
            this.tops = tops;
            this.others = others;
        }

        @Override
        public void onRefreshRankListFailure(TBoardType rankType, TTimeType timeType) {
            heard.add("refresh failed " + rankType + " " + timeType);
        }

        @Override
        public void onLoadMoreRankListSuccessful(TBoardType rankType, TTimeType timeType, List<SBoardUserInfo> others, boolean hasMore) {
            // Only the count and hasMore are recorded for a load-more.
            heard.add("more " + others.size() + " " + hasMore);
        }

        @Override
        public void onLoadMoreRankListFailure(TBoardType rankType, TTimeType timeType) {
            heard.add("more failed");
        }
    }

    private final Board board = new Board();
    private RankModel model;

    @Before
    public void setUp() {
        ShadowCore.reset();
        PackHelper uid = new PackHelper();
        uid.writeInt((int) MY_UID);
        ShadowCore.hold(117, uid.toByteArray());
        // Registered before the model is obtained so no callback is missed. tearDown removes it so
        // boards from earlier tests stop hearing.
        NotificationCenter.INSTANCE.addObserver(board);
        model = MakeFriendsApplication.instance().getModel(RankModel.class);
    }

    @After
    public void tearDown() {
        ShadowCore.reset();
        NotificationCenter.INSTANCE.removeObserver(board);
    }

    static SBoardUserInfo user(long uid, long score, long rank) {
        SBoardUserInfo info = new SBoardUserInfo();
        info.uid = uid;
        info.score = score;
        info.rank = rank;
        return info;
    }

    /** The board request last sent: {context, board, time, offset, count}. */
    static int[] boardRequest() {
        UnPackHelper in = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(315).data));
        return new int[]{in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt()};
    }

    /**
     * The answer layout is the OK result, board, time, then the user list, sent as event 59 with
     * the echoed context.
     */
    static void answerBoard(int context, TBoardType board, TTimeType time, List<SBoardUserInfo> users) {
        PackHelper out = new PackHelper();
        out.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        out.writeInt(board.getValue());
        out.writeInt(time.getValue());
        out.writeCollection(users);
        Core.onNativeEvent(context, 59, out.toByteArray());
    }

    static void answerMyRank(Types.TRoomResultType result, TBoardType board, TTimeType time, SBoardUserInfo mine) {
        // Takes the context from the newest 314 call, so the own-rank request must already have
        // been sent when this is called.
        UnPackHelper in = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(314).data));
        PackHelper out = new PackHelper();
        out.writeInt(result.getValue());
        out.writeInt(board.getValue());
        out.writeInt(time.getValue());
        out.writePackable(mine);
        Core.onNativeEvent(in.readInt(), 58, out.toByteArray());
    }

    /**
     * Builds a synthetic page with uid 2000 + from + i, score 900 - from - i and rank from + i +
     * 1. For example, users(0, 5) gives ranks 1 to 5 with scores 900 down to 896.
     */
    static List<SBoardUserInfo> users(int from, int count) {
        List<SBoardUserInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(user(2000 + from + i, 900 - from - i, from + i + 1));
        }
        return list;
    }

    @Test
    public void aRefreshSplitsTheTopThreeAndTheNextPageAsksFromWhereItEnded() {
        model.refreshRankList(TBoardType.EBoardTypeCharm, TTimeType.ETimeTypeWeek);
        int[] first = boardRequest();
        assertEquals(TBoardType.EBoardTypeCharm.getValue(), first[1]);
        assertEquals(TTimeType.ETimeTypeWeek.getValue(), first[2]);
        // The first page starts at offset 0 and asks for pageSize entries.
        assertEquals(0, first[3]);
        assertEquals(RankModel.pageSize, first[4]);

        answerBoard(first[0], TBoardType.EBoardTypeCharm, TTimeType.ETimeTypeWeek, users(0, 5));
        // A NotInBoard result whose user has rank 0; the model reports RANK_NOT_IN_BOARD instead.
        answerMyRank(Types.TRoomResultType.kRoomResultTypeNotInBoard, TBoardType.EBoardTypeCharm, TTimeType.ETimeTypeWeek, user(MY_UID, 12, 0));

        // Of the five users, the first three are tops, starting with uid 2000, and the other two
        // go to others.
        assertEquals(3, board.tops.size());
        assertEquals(2000, board.tops.get(0).uid);
        assertEquals(2, board.others.size());
        assertEquals(RankModel.RANK_NOT_IN_BOARD, board.mine.rank);

        model.loadMoreRankList(TBoardType.EBoardTypeCharm, TTimeType.ETimeTypeWeek);
        int[] next = boardRequest();
        // The next page starts at 5, the number of users the refresh received.
        assertEquals(5, next[3]);
        answerBoard(next[0], TBoardType.EBoardTypeCharm, TTimeType.ETimeTypeWeek, new ArrayList<SBoardUserInfo>());

        // An empty page reports zero more users and hasMore false.
        assertEquals("more 0 false", board.heard.get(board.heard.size() - 1));
    }

    @Test
    public void aBoardWithoutAnswerFailsAfterTwentySecondsAndItsLateAnswerIsDropped() {
        model.refreshRankList(TBoardType.EBoardTypeMoney, TTimeType.ETimeTypeAll);
        int[] request = boardRequest();

        // 21 s is past the board request's timeout, so the failure is reported before the answer
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(21, TimeUnit.SECONDS);
        // An answer that arrives after the timeout must not produce a success.
        answerBoard(request[0], TBoardType.EBoardTypeMoney, TTimeType.ETimeTypeAll, users(0, 5));

        assertEquals(true, board.heard.contains("refresh failed EBoardTypeMoney ETimeTypeAll"));
        assertEquals(false, board.heard.contains("refreshed EBoardTypeMoney ETimeTypeAll"));
    }
}
