/*
 * Drives the music play screen under Robolectric against the MusicLocalModel instance, filled with
 * songs whose files live in a temporary folder. Each test adds songs to the model, builds the
 * activity and forces the list to lay out. It then clicks, long-presses or taps add, and idles the
 * main looper. Finally it checks the model, the core call log kept by ShadowCore, or the next
 * started activity. ShadowCore is reset before every test so held answers and recorded calls never
 * carry over.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.duowan.makefriends.room.plugin.music.MusicLocalModel;
import com.duowan.makefriends.room.plugin.music.data.MusicPlayData;
import com.duowan.xunhuan.R;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        ShadowCore.reset();
    }

    /**
     * Builds one song with a fixed singer and writes a three-byte file named after the id into the
     * rule's folder, so path names a file that exists; the folder is deleted after each test.
     */
    private MusicPlayData song(String id, String name) throws Exception {
        MusicPlayData data = new MusicPlayData();
        data.musicId = id;
        data.musicName = name;
        data.musicSinger = "歌手";
        File file = new File(folder.getRoot(), id + ".mp3");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        data.path = file.getAbsolutePath();
        return data;
    }

    @Test
    public void thePlayListShowsTheOwnersSongsAndATapPlaysOne() throws Exception {
        MusicLocalModel.getInstance().addMusic(Arrays.asList(song("a1", "晚风"), song("b2", "夜曲")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class);
        MusicPlayActivity activity = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.music_play_list);
        // Measuring and laying out at 480 by 800 pixels makes the RecyclerView bind its rows, so
        // getChildAt returns views; both songs fit, so child 1 is the second song added.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(View.GONE, activity.findViewById(R.id.music_empty_view).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.getChildAt(1);
        assertEquals("夜曲", ((TextView) second.findViewById(R.id.music_name)).getText().toString());

        second.findViewById(R.id.music_play_root).performClick();
        // Runs the work the click posted to the main looper before the model and the call log are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("b2", MusicLocalModel.getInstance().getCurrentPlayData().musicId);
        // The recorded payload of core call 391 starts with an int that is skipped before the song
        // info is read.
        UnPackHelper call = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(391).data));
        call.readInt();
        assertEquals("夜曲", call.readPackable(Types.SSongInfo.class).songName);
    }

    @Test
    public void aLongPressedSongIsDeletedOnConfirm() throws Exception {
        MusicLocalModel.getInstance().addMusic(Arrays.asList(song("c3", "晚风"), song("d4", "夜曲")));
        MusicPlayActivity activity = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.music_play_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        list.getChildAt(1).findViewById(R.id.music_play_root).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete dialog is looked up in the activity's fragment manager only after the long
        // press has been idled through.
        MusicPlayDeleteDialog dialog = (MusicPlayDeleteDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog.mMusicNameView.getText().toString().contains("夜曲"));
        dialog.mConfirmView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the long-pressed second song is removed; the first one stays in the model.
        assertNull(MusicLocalModel.getInstance().getDataById("d4"));
        assertNotNull(MusicLocalModel.getInstance().getDataById("c3"));
    }

    @Test
    public void tappingAddOpensTheAddScreen() {
        MusicPlayActivity activity = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();

        activity.findViewById(R.id.music_add_local).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicAddActivity.class.getName(), next.getComponent().getClassName());
        // Resolving the intent shows the add screen is declared to the package manager, and
        // building it with that same intent checks that it starts from what the play screen sends.
        assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
        Robolectric.buildActivity(MusicAddActivity.class, next).setup();
    }
}
