/*
 * Opens PersonInfoActivity for uid 2000 through an intent extra. It checks the calls the activity
 * makes to the core and what it shows once answers are fed back through Core.onNativeEvent. Each
 * answer is an OK response code followed by a packed struct, sent back with the context int read
 * from the recorded request. tearDown resets ShadowCore, so recorded calls and held answers do not
 * carry into the next test.
 */
package com.duowan.makefriends.person;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    /**
     * Dispatch ids under which ShadowCore records the add-friend call and the call for the labels
     * on offer.
     */
    static final int ADD_FRIEND = 406;
    static final int GET_OFFERED_LABELS = 258;

    @After
    public void tearDown() {
        ShadowCore.reset();
    }

    /**
     * The uid goes in as a long extra; the add-friend request later carries it as a long.
     */
    private PersonInfoActivity open(long uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra(PersonInfoActivity.EXTRA_UID, uid);
        return Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
    }

    @Test
    public void aProfileOpenedForAUserAsksForThatUserAndShowsTheNicknameFedBack() {
        PersonInfoActivity screen = open(2000);
        UnPackHelper asked = PersonModelTest.recorded(PersonModelTest.GET_PERSON_INFO);
        // The first int is the request context, and the uid follows it.
        asked.readInt();
        assertEquals(2000, asked.readInt());

        PersonModelTest.answerPersonInfo(PersonModelTest.person(2000, "Lily", "hello"));
        ShadowLooper.idleMainLooper();

        assertEquals("Lily", ((TextView) screen.findViewById(R.id.person_info_nickname)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.person_info_edit).getVisibility());
    }

    @Test
    public void aProfileOpenedFirstShowsTheUsersLabelsOnceTheOfferedLabelsCome() {
        PersonInfoActivity screen = open(2000);
        PersonModelTest.answerPersonInfo(PersonModelTest.person(2000, "Lily", "hello"));
        ShadowLooper.idleMainLooper();

        // the profile asked the core for the labels on offer; "sunny" is one, "music" is not
        Types.SDatingIntentConfig offered = new Types.SDatingIntentConfig();
        offered.tags = Arrays.asList("sunny");
        offered.interests = Collections.emptyList();
        offered.goodAt = Collections.emptyList();
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TResponseCode.kRespOK.getValue());
        answer.writePackable(offered);
        // The context comes from the recorded GET_OFFERED_LABELS call and is passed back with
        // event 2. The label views are checked only after this answer and an idle.
        Core.onNativeEvent(PersonModelTest.recorded(GET_OFFERED_LABELS).readInt(), 2, answer.toByteArray());
        ShadowLooper.idleMainLooper();

        ViewGroup labels = screen.findViewById(R.id.label_flow_layout);
        assertEquals(View.VISIBLE, labels.getVisibility());
        assertEquals(2, labels.getChildCount());
        assertEquals("sunny", ((TextView) labels.getChildAt(0)).getText().toString());
        assertEquals("music", ((TextView) labels.getChildAt(1)).getText().toString());
    }

    @Test
    public void addingTheUserAsAFriendSendsTheRequestWithTheReason() {
        PersonInfoActivity screen = open(2000);
        screen.findViewById(R.id.person_info_add_friend).performClick();
        ShadowLooper.idleMainLooper();

        // The reason dialog is the latest dialog Robolectric saw; its views are reached through
        // its window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.person_add_frient_reson)).setText("hi, from the rank");
        dialog.findViewById(R.id.bnt_apply).performClick();

        // The add-friend data holds a leading int, then the target uid as a long, then the reason
        // string.
        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(ADD_FRIEND).data));
        request.readInt();
        assertEquals(2000, request.readLong());
        assertEquals("hi, from the rank", request.readString());
    }
}
