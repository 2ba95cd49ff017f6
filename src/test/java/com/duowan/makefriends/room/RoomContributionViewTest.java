/*
 * Checks the contribution boards on the room chat screen: which board requests the room sends on
 * dispatch 315, and which ranks and scores become visible after the answers come back on event 59.
 * boardRequest finds a request by its board and time types among all recorded calls. answerBoard
 * replies under that request's first field. shownTexts collects only texts laid out fully in view,
 * so the assertions depend on the fixed screen qualifier. Scrolling goes through the ListView
 * inside the board's VLListView.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;
import nativemap.java.Types.TBoardType;
import nativemap.java.Types.TTimeType;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomContributionViewTest {

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
    }

    /** The room's contribution board requests of this time type: {context, board, time, offset, count}. */
    private static int[] boardRequest(TTimeType time) {
        // Scans every recorded call, not just the last, because the day and week requests share
        // 315 and the later would hide the earlier; the first match is returned.
        for (ShadowCore.Call call : ShadowCore.getCalls()) {
            if (call.dispatchId == 315) {
                UnPackHelper in = new UnPackHelper(ByteBuffer.wrap(call.data));
                // Five ints in order: context, board type, time type, offset and count. The
                // context is what the answer is sent under.
                int[] fields = {in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt()};
                if (fields[1] == TBoardType.EBoardTypeRoomContribute.getValue() && fields[2] == time.getValue()) {
                    return fields;
                }
            }
        }
        // Thrown instead of returning null, so a missing request fails with its time type named.
        throw new AssertionError("no contribution board request for " + time);
    }

    private static void answerBoard(int[] request, Types.SBoardUserInfo... users) {
        PackHelper out = new PackHelper();
        // After the ok result, the answer echoes the request's board and time types, then lists
        // the users.
        out.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        out.writeInt(request[1]);
        out.writeInt(request[2]);
        out.writeCollection(Arrays.asList(users));
        Core.onNativeEvent(request[0], 59, out.toByteArray());
        ShadowLooper.idleMainLooper();
    }

    private static Types.SBoardUserInfo user(long uid, long score) {
        Types.SBoardUserInfo info = new Types.SBoardUserInfo();
        info.uid = uid;
        info.score = score;
        return info;
    }

    /** The texts under view shown whole on the screen. */
    private static List<String> shownTexts(View view, List<String> texts) {
        Rect shown = new Rect();
        // A text counts only if it is shown, has width, and its visible rect is as tall as the
        // view; a row cut at the top or bottom is left out. The recursion visits every child of
        // every group.
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && view.getGlobalVisibleRect(shown)
                && shown.height() == view.getHeight()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    /** The user scrolls the board's list to its row at this position. */
    private static void scrollTo(View board, int position) {
        ListView list = ((VLListView) board.findViewById(R.id.contribution_list)).getListView();
        // Adding the header count turns a data position into the list's own position, so position
        // 2 means the third data row.
        list.setSelection(list.getHeaderViewsCount() + position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theRoomAsksForTodaysAndTheWeeksBoardsAndShowsTheContributorsFedBack() {
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();

        int[] day = boardRequest(TTimeType.ETimeTypeDay);
        int[] week = boardRequest(TTimeType.ETimeTypeWeek);
        // Today's board asks for 10 entries and the week's for 20.
        assertEquals(10, day[4]);
        assertEquals(20, week[4]);
        answerBoard(day, user(3001, 1234), user(3002, 567));
        answerBoard(week);

        View board = room.findViewById(R.id.room_contribution_container);
        List<String> texts = shownTexts(board, new ArrayList<String>());
        // On failure, the texts seen are printed. 1234 is the first contributor's score, and the
        // literal 总榜 must also be fully in view.
        assertTrue(texts.toString(), texts.contains("总榜") && texts.contains("1234"));
        // Scrolling to data row 2 must bring the second user's score, 567, fully into view.
        scrollTo(board, 2);
        texts = shownTexts(board, new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains("567"));
    }

    @Test
    public void theAllTimeBoardAsksForItsFirstPageWhenOpenedAndShowsItsRanks() {
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();

        room.findViewById(R.id.contribution_all_board_tittle).performClick();
        int[] all = boardRequest(TTimeType.ETimeTypeAll);
        // The all-time board is asked for only after its title is clicked, from offset 0 with a
        // count of 20.
        assertEquals(0, all[3]);
        assertEquals(20, all[4]);
        answerBoard(all, user(3001, 1234), user(3002, 567), user(3003, 89), user(3004, 6));

        View board = room.findViewById(R.id.contribution_all_board);
        List<String> texts = shownTexts(board, new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains("1234"));
        scrollTo(board, 3);
        texts = shownTexts(board, new ArrayList<String>());
        // Four users are answered. At data row 3, the text "4" must be fully in view; the fourth
        // user's score is 6, so the 4 is that row's rank.
        assertTrue(texts.toString(), texts.contains("4"));
    }
}
