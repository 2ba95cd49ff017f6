/*
 * Checks that NearbyActivity shows the users from a faked answer to its nearby query and opens a
 * user's profile on a tap. The test reads the request's sequence number from the recorded call,
 * then feeds the answer back through Core.onNativeEvent.
 */
package com.duowan.makefriends.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
public class NearbyActivityTest {

    @Test
    public void showsTheNearbyUsersTheServerSendsAndOpensAProfile() {
        // Clears the recorded calls so lastCall finds this activity's query.
        ShadowCore.reset();
        NearbyActivity screen = Robolectric.buildActivity(NearbyActivity.class).setup().get();

        // Dispatch ids 332 and 76 are the ones FindFragmentTest names QUERY_NEARBY and
        // NEARBY_ANSWER. The request's data starts with the sequence number that the answer must
        // repeat.
        int sequence = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(332).data)).readInt();
        Types.SNearbyInfo user = new Types.SNearbyInfo();
        user.uid = 301;
        user.city = "Hangzhou";
        user.distance = 3;
        PackHelper answer = new PackHelper();
        answer.writeCollection(Collections.singletonList(user));
        Core.onNativeEvent(sequence, 76, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) screen.findViewById(R.id.nearby_list);
        assertEquals(1, list.getAdapter().getCount());
        // City "Hangzhou" and distance 3 are passed through the find_nearby_place format, with the
        // distance as a long.
        assertEquals(screen.getString(R.string.find_nearby_place, "Hangzhou", 3L),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nearby_item_place)).getText().toString());
        list.performItemClick(null, 0, 0);
        assertEquals(301L, shadowOf(screen).getNextStartedActivity().getLongExtra("uid", 0));
    }
}
