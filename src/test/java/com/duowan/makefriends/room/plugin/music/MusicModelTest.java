/*
 * Drives MusicModel's room play list through the core's request-and-answer path. Each request goes
 * out as a core call that ShadowCore records, and callbackOf reads the callback id from that
 * call's first int. The test answers by calling Core.onNativeEvent with that id and packed data,
 * then idles the main looper so the answer is applied. lastPlayAction decodes the play action told
 * to the server from the last call under PLAY_ACTION.
 */
package com.duowan.makefriends.room.plugin.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.makefriends.MakeFriendsApplication;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.util.Arrays;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class MusicModelTest {

    private static final int GET_SONG_LIST = 388;
    private static final int DEL_SONG = 390;
    private static final int PLAY_ACTION = 391;

    private MusicModel model;

    @Before
    public void setUp() {
        ShadowCore.reset();
        model = MakeFriendsApplication.instance().getModel(MusicModel.class);
    }

    private static Types.SSongInfo song(long id, String name) {
        Types.SSongInfo info = new Types.SSongInfo();
        info.songId = id;
        info.songName = name;
        info.singer = "歌手";
        info.album = "";
        info.picUrl = "";
        return info;
    }

    /** The callback id the core was handed with the last call of this dispatch id. */
    private static int callbackOf(int dispatchId) {
        return new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(dispatchId).data)).readInt();
    }

    /** The song and action of the last play action told to the server. */
    private static long[] lastPlayAction() {
        UnPackHelper call = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(PLAY_ACTION).data));
        call.readInt();
        Types.SSongInfo info = call.readPackable(Types.SSongInfo.class);
        // Returns a pair: index 0 is the song id and index 1 is the action int that follows the
        // song info.
        return new long[]{info.songId, call.readInt()};
    }

    private void answerSongList(Types.SSongInfo... songs) {
        // The request must be sent first, so that there is a recorded call whose callback id the
        // answer can name.
        model.sendGetSongListReq();
        PackHelper answer = new PackHelper();
        // A leading 0 comes before the song list; for the delete below, that 0 is the whole
        // answer.
        answer.writeInt(0);
        answer.writeCollection(Arrays.asList(songs));
        Core.onNativeEvent(callbackOf(GET_SONG_LIST), 132, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theServersPlayListIsPlayedInTurnAndToldToTheRoom() {
        answerSongList(song(11, "一"), song(22, "二"));

        assertEquals(2, model.getSongList().size());
        assertEquals("二", model.getSongList().get(1).name);

        // With songs 11 and 22, playNext starts at 11, then moves to 22, then wraps back to 11;
        // each start sends action 1.
        model.playNext(false);
        assertEquals(11, model.getCurrentSong().id);
        assertEquals(11, lastPlayAction()[0]);
        assertEquals(1, lastPlayAction()[1]);

        model.playNext(false);
        assertEquals(22, model.getCurrentSong().id);
        model.playNext(false);
        assertEquals(11, model.getCurrentSong().id);

        model.pauseMusic();
        // Pausing is expected to send action 3 for the current song.
        assertEquals(3, lastPlayAction()[1]);
    }

    @Test
    public void deletingThePlayingLastSongStopsTheMusic() {
        answerSongList(song(33, "三"));
        model.playNext(false);
        SongInfo playing = model.getCurrentSong();

        // Deleting the only song, while it plays, is expected once answered to empty the list,
        // clear the current song, send action 2 and show a toast.
        model.sendDeleteSongReq(playing);
        PackHelper answer = new PackHelper();
        answer.writeInt(0);
        Core.onNativeEvent(callbackOf(DEL_SONG), 134, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, model.getSongList().size());
        assertNull(model.getCurrentSong());
        assertEquals(2, lastPlayAction()[1]);
        assertEquals("歌曲已删除", ShadowToast.getTextOfLatestToast());
    }
}
