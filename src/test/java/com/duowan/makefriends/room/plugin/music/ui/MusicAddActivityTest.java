/*
 * Runs MusicAddActivity against FakeMediaStore, a content provider registered under
 * MediaStore.AUTHORITY. The provider logs every call by method name, so the scan request can be
 * checked, and it answers queries with the rows in songs. One real mp3 file and one text-file row
 * are listed. The activity is expected to show only the mp3 with an unknown-artist label of its
 * own. Selecting the mp3 and confirming should add it to MusicLocalModel's play list, mark the row
 * as added and disable the confirm button.
 */
package com.duowan.makefriends.room.plugin.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.room.plugin.music.MusicLocalModel;
import com.duowan.makefriends.room.plugin.music.data.MusicPlayData;
import com.duowan.xunhuan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicAddActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's media store: it answers the scan and lists the music files it holds. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static so the test can fill and read these without holding the provider instance that
         * Robolectric creates. Nothing clears them, so rows stay for any later test in the same
         * process.
         */
        static final List<String> scanned = new ArrayList<>();
        static final List<Object[]> songs = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call is logged by method name and answered with an empty Bundle.
            scanned.add(method);
            return new Bundle();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns match the order of each row in songs: display name, title, artist, data
            // path, size. The uri, selection and sort order are ignored, so every query returns
            // all the rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.SIZE});
            for (Object[] song : songs) {
                cursor.addRow(song);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aScannedLocalSongShowsAndAddingItPutsItInThePlayList() throws Exception {
        File file = new File(folder.getRoot(), "night.mp3");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // The title becomes the row's name; the artist value is expected to be replaced by the
        // activity's own unknown-artist text.
        FakeMediaStore.songs.add(new Object[]{"night.mp3", "夜曲", "<unknown>", file.getAbsolutePath(), 3L});
        // This row names a text file that is never written to disk, and it is expected to be left
        // out of the list.
        FakeMediaStore.songs.add(new Object[]{"notes.txt", "notes", "<unknown>", new File(folder.getRoot(), "notes.txt").getPath(), 3L});
        // The provider is registered before the activity is built so that the activity's scan and
        // query reach it.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);

        MusicAddActivity activity = Robolectric.buildActivity(MusicAddActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.music_add_list);
        // Waits up to 500 turns of 10 ms (about five seconds) for the list to fill, idling the
        // main looper each turn.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measuring and laying out the list makes the RecyclerView create the row that
        // getChildAt(0) returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertTrue(FakeMediaStore.scanned.contains("scan_file"));
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("夜曲", ((TextView) row.findViewById(R.id.music_name)).getText().toString());
        assertEquals("未知艺术家", ((TextView) row.findViewById(R.id.music_author)).getText().toString());
        // The added marker stays hidden until the song has been added.
        assertEquals(View.GONE, row.findViewById(R.id.music_added).getVisibility());

        // Tapping the row selects it; confirming adds the selection, and idling applies the
        // result.
        row.findViewById(R.id.music_add_root).performClick();
        activity.findViewById(R.id.music_add_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MusicPlayData added = MusicLocalModel.getInstance().getSongList().get(0);
        assertEquals("夜曲", added.musicName);
        assertEquals(file.getAbsolutePath(), added.path);
        // The row is fetched again after the add before its marker is checked.
        row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.music_added).getVisibility());
        assertTrue(!activity.findViewById(R.id.music_add_confirm).isEnabled());
    }
}
