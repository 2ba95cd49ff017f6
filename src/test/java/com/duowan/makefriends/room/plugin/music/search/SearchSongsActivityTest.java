/*
 * Checks SearchSongsActivity's failure state and SongsAdapter's add button. A search is started,
 * and the test polls until the loading view shows its failure text, because that result arrives
 * asynchronously. An adapter is then bound to one online song and registered with
 * NotificationCenter. That lets the add answer, delivered through the core callback recorded under
 * ADD_SONG, update both the button and the model's play list.
 */
package com.duowan.makefriends.room.plugin.music.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.room.plugin.music.MusicModel;
import com.duowan.makefriends.room.plugin.music.XiamiOnlineSong;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class SearchSongsActivityTest {

    private static final int ADD_SONG = 389;

    @Test
    public void aSearchWithoutAnAnswerShowsTheFailureAndAFoundSongIsAddedToThePlayList() throws Exception {
        // Reset here rather than in a setup method, so that the ADD_SONG call read below can only
        // come from this test.
        ShadowCore.reset();
        SearchSongsActivity activity = Robolectric.buildActivity(SearchSongsActivity.class).setup().get();
        LoadingAnimator list = activity.findViewById(R.id.la_music_list);

        ((TextView) activity.findViewById(R.id.atv_search_input)).setText("晴天");
        activity.findViewById(R.id.tv_search_confirm).performClick();
        // Polls up to 200 times, 10 ms apart (about two seconds), idling the main looper each turn
        // so posted results are applied; the loop ends early once the failure view exists.
        for (int i = 0; i < 200 && list.getCurrentView().findViewById(R.id.tv_show_failure) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("搜索失败", ((TextView) list.getCurrentView().findViewById(R.id.tv_show_failure)).getText().toString());

        SongsAdapter adapter = new SongsAdapter(activity);
        NotificationCenter.INSTANCE.addObserver(adapter);
        XiamiOnlineSong song = new XiamiOnlineSong();
        song.song_id = 1769;
        song.song_name = "晴天";
        song.singers = "歌手";
        song.album_name = "专辑";
        // The adapter is filled directly with one song, id 1769, rather than taking its rows from
        // the search.
        adapter.refresh(new XiamiOnlineSong[]{song});
        View row = adapter.getView(0, null, new FrameLayout(activity));
        Button add = row.findViewById(R.id.cb_add);
        add.performClick();
        // Right after the tap, the button shows a pending label until the answer arrives.
        assertEquals("添加中", add.getText().toString());

        UnPackHelper call = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(ADD_SONG).data));
        // The first int of the recorded call is the callback id that the answer must carry.
        int callback = call.readInt();
        PackHelper answer = new PackHelper();
        answer.writeInt(0);
        // The answer is an int and a long, both zero.
        answer.writeLong(0);
        Core.onNativeEvent(callback, 133, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        // Once answered, song 1769 is expected in the shared MusicModel list and the button shows
        // the added label.
        assertTrue(MakeFriendsApplication.instance().getModel(MusicModel.class).isInList(1769));
        assertEquals("已添加", add.getText().toString());
        // Removing the observer stops the adapter from getting notifications sent later, since
        // NotificationCenter.INSTANCE is shared across tests.
        NotificationCenter.INSTANCE.removeObserver(adapter);
    }
}
