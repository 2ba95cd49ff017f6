/*
 * Checks MusicLocalModel playback of songs taken from local files, using a temporary folder for
 * the files and ShadowCore to capture what the room is told. localSong builds a MusicPlayData
 * whose path points into the folder and writes the file only when asked. That lets one test play a
 * file that exists and the other a file that is missing. The model is a singleton, so its list and
 * current song can carry over between tests.
 */
package com.duowan.makefriends.room.plugin.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.duowan.makefriends.room.plugin.music.data.MusicPlayData;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class MusicLocalModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MusicLocalModel model;

    @Before
    public void setUp() {
        ShadowCore.reset();
        model = MusicLocalModel.getInstance();
    }

    private MusicPlayData localSong(String id, String name, boolean onDisk) throws Exception {
        MusicPlayData data = new MusicPlayData();
        data.musicId = id;
        data.musicName = name;
        data.musicSinger = "歌手";
        File file = new File(folder.getRoot(), id + ".mp3");
        if (onDisk) {
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[]{1, 2, 3});
            out.close();
        }
        // The path is set even when no file was written, so the model is handed a path that does
        // not exist.
        data.path = file.getAbsolutePath();
        return data;
    }

    @Test
    public void aSongOnDiskPlaysAndTheRoomIsToldItsName() throws Exception {
        MusicPlayData song = localSong("a1", "晚风", true);
        model.addMusic(Arrays.asList(song));

        // Play is started for the song that was just added to the list.
        model.startMusic(song, true);

        // After starting, the current action is 1, and the same 1 is sent to the room with the
        // song.
        assertEquals(1, model.getCurrentAction());
        assertEquals("a1", model.getCurrentPlayData().musicId);
        // The call recorded under 391 holds a leading int, then the song info, then the action.
        UnPackHelper call = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(391).data));
        call.readInt();
        assertEquals("晚风", call.readPackable(Types.SSongInfo.class).songName);
        assertEquals(1, call.readInt());
    }

    @Test
    public void aSongWhoseFileIsGoneLeavesTheListAndStopsTheMusic() throws Exception {
        MusicPlayData gone = localSong("b2", "旧歌", false);
        model.addMusic(Arrays.asList(gone));

        model.startMusic(gone, true);

        // A missing file is expected to raise this toast, drop the song from the list (index -1),
        // clear the current song and leave the action at 2.
        assertEquals("此音频已被本地删除", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, model.indexOfSong(gone));
        assertNull(model.getCurrentPlayData());
        assertEquals(2, model.getCurrentAction());
    }
}
