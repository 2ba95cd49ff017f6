/*
 * Opens the current user's photo album through Navigator and answers the person-info request it
 * sends with two photos. It checks that the grid shows both, that edit mode lets one photo be
 * picked and deleted, and that the update request carries the remaining list. PersonModelTest's
 * helpers read what the core shadow recorded and feed a person info back in.
 */
package com.duowan.makefriends.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class NewPersonAlbumActivityTest {

    /**
     * Used as the core key under which the uid 7 is held. The album is opened for 7 as well, so it
     * is the user's own album.
     */
    private static final int MY_UID = 117;

    @Test
    public void ownAlbumShowsThePhotosAndDeletesTheSelectedOne() {
        PackHelper me = new PackHelper();
        me.writeInt(7);
        ShadowCore.hold(MY_UID, me.toByteArray());
        Application app = RuntimeEnvironment.getApplication();

        Navigator.INSTANCE.toPhotoAlbum(app, 7);
        Intent started = shadowOf(app).getNextStartedActivity();
        NewPersonAlbumActivity activity = Robolectric.buildActivity(NewPersonAlbumActivity.class, started).setup().get();

        // The recorded request's first int is skipped; the second must be the album's uid, 7.
        UnPackHelper asked = PersonModelTest.recorded(PersonModelTest.GET_PERSON_INFO);
        asked.readInt();
        assertEquals(7, asked.readInt());
        Types.SPersonInfo info = PersonModelTest.person(7, "Lily", "hello");
        info.datingInfo.photos = Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg");
        PersonModelTest.answerPersonInfo(info);
        // Lets the answer, posted to the main thread, reach the activity before its views are
        // read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.ww_photo_container);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_bg).getVisibility());

        activity.findViewById(R.id.ww_allmedia_edit_tv).performClick();
        // The bound clicks take one tap at a time until the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ww_photo_edit_bar).getVisibility());
        // Newest first: the first cell is b.jpg.
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(first, 0);
        first.itemView.performClick();
        activity.findViewById(R.id.ww_photo_delete_tv).performClick();

        // Skips an int, a boolean and another int before reading the person info. Only a.jpg
        // remains in the sent photos, so b.jpg, the selected cell, was removed.
        UnPackHelper request = PersonModelTest.recorded(PersonModelTest.UPDATE_PERSON_INFO);
        request.readInt();
        request.readBoolean();
        request.readInt();
        Types.SPersonInfo sent = request.readPackable(Types.SPersonInfo.class);
        assertEquals(Arrays.asList("http://127.0.0.1/a.jpg"), sent.datingInfo.photos);
        // The edit bar hides again once the delete is sent.
        assertEquals(View.GONE, activity.findViewById(R.id.ww_photo_edit_bar).getVisibility());
    }
}
