/*
 * Robolectric test of OnlineFragment hosted in a bare FrameLayout activity. The fragment's native
 * requests are recorded by ShadowCore, and the first int of each is read as its sequence number.
 * Answers are sent back through Core.onNativeEvent with that sequence, an event id and a
 * PackHelper payload. The test feeds a latest visitor and a list of online users, and checks both
 * rows of the list. It then taps the sex filter and decodes the request the fragment sends.
 */
package com.duowan.makefriends.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Collections;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class OnlineFragmentTest {

    public static class Host extends MakeFriendsActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container needs an id for the fragment transaction below to target it.
            root.setId(android.R.id.content + 1);
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(root.getId(), new OnlineFragment()).commitNow();
        }
    }

    /**
     * Returns the first int of the last call recorded under that id. It throws if no such call has
     * been recorded yet.
     */
    private static int sequenceOf(int dispatchId) {
        return new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(dispatchId).data)).readInt();
    }

    @Test
    public void showsTheLatestVisitorAndTheOnlineUsersOfTheChosenSex() {
        ShadowCore.reset();
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        Types.SLatestVisitorInfo visitor = new Types.SLatestVisitorInfo();
        visitor.uid = 7;
        visitor.nick = "Ann";
        PackHelper visit = new PackHelper();
        // The response code is written first, then the visitor, in the order the payload is
        // packed.
        visit.writeInt(Types.TResponseCode.kRespOK.getValue());
        visit.writePackable(visitor);
        // Answers the request recorded under 273 with event 17, reusing that request's sequence.
        Core.onNativeEvent(sequenceOf(273), 17, visit.toByteArray());

        Types.RecommentUser user = new Types.RecommentUser();
        user.uid = 42;
        user.nick = "Bob";
        user.location = "Hangzhou";
        user.gender = Types.TSex.EMale;
        PackHelper users = new PackHelper();
        users.writeCollection(Collections.singletonList(user));
        // The event below carries only the OK code, while the user list is held under 107 for the
        // fragment to read back.
        ShadowCore.hold(107, users.toByteArray());
        PackHelper ok = new PackHelper();
        ok.writeInt(Types.TResponseCode.kRespOK.getValue());
        Core.onNativeEvent(sequenceOf(274), 18, ok.toByteArray());
        // Runs posted work so the adapter holds both rows before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = findList(host);
        int first = list.getHeaderViewsCount();
        // Header and footer views are excluded, leaving 2 rows: the visitor notice and Bob.
        assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        assertEquals("Ann 刚刚看过你", ((TextView) list.getAdapter().getView(first, null, list)
                .findViewById(R.id.mainDiscoverNotice)).getText().toString());
        assertEquals("Bob", ((TextView) list.getAdapter().getView(first + 1, null, list)
                .findViewById(R.id.mainUserItemName)).getText().toString());

        // the filter's "female" asks for the first page again, of women only
        host.findViewById(R.id.right_btn_area).performClick();
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Taps the child at index 2 of the popup's content view.
        items.getChildAt(2).performClick();
        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(274).data));
        // Skips the sequence; the next ints are the sex and the page number, 1.
        request.readInt();
        assertEquals(Types.TSex.EFemale.getValue(), request.readInt());
        assertEquals(1, request.readInt());
    }

    private static ListView findList(Host host) {
        LoadingAnimator animator = (LoadingAnimator) host.findViewById(R.id.mainDiscoverListView);
        return ((VLListView) animator.getCurrentView()).getListView();
    }
}
