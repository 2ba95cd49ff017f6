/*
 * Drives the game team-up list screen through its JSON exchange with the gang-up service, with no
 * server. Requests are read back from the SvcChannel's record of sent data. Answers are packed as
 * STransmitData and pushed in through Core.onNativeEvent, as the native layer would, and then the
 * main looper is drained. Each test first feeds the game list and then opens the activity for game
 * type "moba". The tests cover the first room query, the match banner, and pull-to-refresh.
 */
package com.duowan.makefriends.gang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.gang.model.GangUpModel;
import com.duowan.makefriends.gang.model.GangUpTransmitModel;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import nativemap.java.Core;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class GangUpListActivityTest {

    /** The gang-up service's answer, as the native core hands it up. */
    private static void answer(String json) {
        // The JSON rides in the data field; the app type must be the gang-up one, or the model
        // would not take the answer as its own.
        Types.STransmitData data = new Types.STransmitData();
        data.data = json;
        data.appType = GangUpTransmitModel.APP_TYPE;
        PackHelper packer = new PackHelper();
        packer.writePackable(data);
        Core.onNativeEvent(88, packer.toByteArray());
        // Handlers posted while the event is handled run here, so views are up to date when the
        // call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the newest request sent over the service channel, checks that it was addressed to
     * the gang-up app type, and decodes its bytes as UTF-8 JSON.
     */
    private static JSONObject lastSent() throws Exception {
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        SvcChannel.Sent last = sent.get(sent.size() - 1);
        assertEquals(GangUpTransmitModel.APP_TYPE, last.appId);
        return new JSONObject(new String(last.data, "UTF-8"));
    }

    private static GangUpListActivity openWithGames() throws Exception {
        // The model must exist before the game list is delivered; otherwise no one would receive
        // that answer.
        GangUpModel.getInstance();
        // Two moba games, King (id 7) and Chicken (id 8); the screen is expected to pick the
        // first, so later requests carry gameId 7.
        answer("{\"cmd\":\"gameList\",\"games\":[{\"gameId\":7,\"gameName\":\"King\",\"gameType\":\"moba\"},"
                + "{\"gameId\":8,\"gameName\":\"Chicken\",\"gameType\":\"moba\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GangUpListActivity.class);
        intent.putExtra("game_type", "moba");
        return Robolectric.buildActivity(GangUpListActivity.class, intent).setup().get();
    }

    @Test
    public void theFirstGamesRoomsAreAskedAndShown() throws Exception {
        GangUpListActivity activity = openWithGames();
        assertEquals("King", ((TextView) activity.findViewById(R.id.gang_up_type_select)).getText().toString());
        JSONObject asked = lastSent();
        assertEquals("roomList", asked.getString("cmd"));
        assertEquals(7, asked.getLong("gameId"));
        assertEquals(0, asked.getInt("offset"));

        answer("{\"cmd\":\"roomList\",\"gameId\":7,\"result\":0,\"rooms\":[{\"sid\":100,\"ssid\":200,"
                + "\"roomName\":\"Team up\",\"onlineCount\":3,\"onlineFemale\":1,\"onlineMale\":2}]}");

        // Rows are built directly from the adapter, not read from laid-out children, because the
        // list may not have laid any out in the test; rows without a room_name view are passed
        // over.
        ListView list = find(activity.findViewById(R.id.gang_up_search_result), ListView.class);
        boolean shown = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.room_name);
            if (name != null && "Team up".equals(name.getText().toString())) {
                shown = true;
            }
        }
        assertTrue(shown);
    }

    @Test
    public void tappingTheMatchBannerAsksAMatchAndAFailedMatchIsTold() throws Exception {
        GangUpListActivity activity = openWithGames();
        // An empty room list settles the first query, so the next request sent is the match
        // request.
        answer("{\"cmd\":\"roomList\",\"gameId\":7,\"result\":0,\"rooms\":[]}");

        activity.findViewById(R.id.match_bg).performClick();
        JSONObject asked = lastSent();
        assertEquals("match", asked.getString("cmd"));
        assertEquals(7, asked.getLong("gameId"));

        answer("{\"cmd\":\"matchNotify\",\"result\":1}");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void pullingTheListDownAsksTheFirstPageAgainAndEndsTheRefresh() throws Exception {
        GangUpListActivity activity = openWithGames();
        answer("{\"cmd\":\"roomList\",\"gameId\":7,\"result\":0,\"rooms\":[{\"sid\":100,\"ssid\":200,"
                + "\"roomName\":\"Team up\",\"onlineCount\":3,\"onlineFemale\":1,\"onlineMale\":2}]}");

        VLListView list = find(activity.findViewById(R.id.gang_up_search_result), VLListView.class);
        long now = SystemClock.uptimeMillis();
        // A down at y 10, a move to y 400 and an up within 20 ms make a 390-pixel downward drag,
        // which the list takes as a pull to refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 400, 0));
        JSONObject asked = lastSent();
        assertEquals("roomList", asked.getString("cmd"));
        // A refresh asks from offset 0 again, not from the end of the rooms already shown.
        assertEquals(0, asked.getInt("offset"));

        answer("{\"cmd\":\"roomList\",\"gameId\":7,\"result\":0,\"rooms\":[{\"sid\":101,\"ssid\":201,"
                + "\"roomName\":\"Fresh\",\"onlineCount\":2,\"onlineFemale\":1,\"onlineMale\":1}]}");
        assertFalse(((VLListHeaderCommon) list.getListHeader()).isRefreshing());
    }

    /**
     * Depth-first search: returns the view itself if it has the wanted type, otherwise the first
     * match among its descendants in child order, or null if none.
     */
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
