/*
 * Robolectric test of FavouriteChannelFragment hosted in a bare FrameLayout activity. The
 * fragment's list request is recorded by ShadowCore under 381. The test answers it through
 * Core.onNativeEvent, using that request's sequence, event 125 and one channel favourite. It then
 * checks the single row and taps its delete button. The delete must send a call under 380 naming
 * the room, empty the list and show the no-favourites tip.
 */
package com.duowan.makefriends.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.misc.fragment.FavouriteChannelFragment;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Collections;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class FavouriteChannelFragmentTest {

    public static class Host extends MakeFriendsActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container needs an id for the fragment transaction to target it.
            root.setId(android.R.id.content + 1);
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(root.getId(), FavouriteChannelFragment.newInstance()).commitNow();
        }
    }

    @Test
    public void listsTheFavouriteChannelsTheServerSendsAndDeletesOne() {
        ShadowCore.reset();
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        Types.SRoomIdWithOwnerInfo favourite = new Types.SRoomIdWithOwnerInfo();
        favourite.roomId = new Types.SRoomId();
        favourite.roomId.sid = 100;
        favourite.roomId.ssid = 200;
        favourite.roomId.vid = 300;
        PackHelper answer = new PackHelper();
        // The payload is packed as result type, two ints, favourite type, then the collection of
        // favourites.
        answer.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        answer.writeInt(0);
        answer.writeInt(1);
        answer.writeInt(Types.TFavoriteType.EFavoriteTypeChannel.getValue());
        answer.writeCollection(Collections.singletonList(favourite));
        // The first int of the recorded 381 call is that request's sequence, and the answer must
        // carry it back.
        Core.onNativeEvent(new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(381).data)).readInt(), 125, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = ((VLListView) host.findViewById(R.id.favouriteList)).getListView();
        int first = list.getHeaderViewsCount();
        // Exactly one row follows the header views.
        assertEquals(1, list.getAdapter().getCount() - first);
        View row = list.getAdapter().getView(first, null, list);
        // The row shows the vid, 300, rather than the sid or ssid.
        assertEquals("300", ((TextView) row.findViewById(R.id.miscFavouriteListId)).getText().toString());

        row.findViewById(R.id.miscFavouriteListItemDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Skips the first int; the SRoomId that follows must carry the deleted favourite's sid,
        // 100.
        UnPackHelper remove = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(380).data));
        remove.readInt();
        assertEquals(100L, remove.readPackable(Types.SRoomId.class).sid);
        // The row is removed and the empty tip shown.
        assertEquals(0, list.getAdapter().getCount() - first);
        assertEquals(View.VISIBLE, host.findViewById(R.id.miscFacouriteNoFacouriteTip).getVisibility());
    }
}
