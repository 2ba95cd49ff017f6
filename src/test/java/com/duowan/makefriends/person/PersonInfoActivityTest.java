package com.duowan.makefriends.person;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.xunhuan.R;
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

import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    static final int ADD_FRIEND = 406;

    @After
    public void tearDown() {
        ShadowCore.reset();
    }

    private PersonInfoActivity open(long uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra(PersonInfoActivity.EXTRA_UID, uid);
        return Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
    }

    @Test
    public void aProfileOpenedForAUserAsksForThatUserAndShowsTheNicknameFedBack() {
        PersonInfoActivity screen = open(2000);
        UnPackHelper asked = PersonModelTest.recorded(PersonModelTest.GET_PERSON_INFO);
        asked.readInt();
        assertEquals(2000, asked.readInt());

        PersonModelTest.answerPersonInfo(PersonModelTest.person(2000, "Lily", "hello"));
        ShadowLooper.idleMainLooper();

        assertEquals("Lily", ((TextView) screen.findViewById(R.id.person_info_nickname)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.person_info_edit).getVisibility());
    }

    @Test
    public void addingTheUserAsAFriendSendsTheRequestWithTheReason() {
        PersonInfoActivity screen = open(2000);
        screen.findViewById(R.id.person_info_add_friend).performClick();
        ShadowLooper.idleMainLooper();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.person_add_frient_reson)).setText("hi, from the rank");
        dialog.findViewById(R.id.bnt_apply).performClick();

        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(ADD_FRIEND).data));
        request.readInt();
        assertEquals(2000, request.readLong());
        assertEquals("hi, from the rank", request.readString());
    }
}
