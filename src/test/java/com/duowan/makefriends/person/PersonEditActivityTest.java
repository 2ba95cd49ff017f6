/*
 * Drives PersonEditActivity through Robolectric, with the core calls recorded by ShadowCore. It
 * checks what the screen shows from a profile answer and what it sends when the title bar's right
 * button is tapped. signIn holds a packed 7 under MY_UID before every test. openWithProfile then
 * builds the activity and answers the get-person-info request the screen made, so the profile
 * shown is person 7. Sent updates are read back from the last recorded UPDATE_PERSON_INFO call.
 */
package com.duowan.makefriends.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.makefriends.person.dialog.PersonGenderDialog;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class PersonEditActivityTest {

    /**
     * PersonEditLabelActivityTest holds the same packed 7 under this id.
     */
    static final int MY_UID = 117;

    @Before
    public void signIn() {
        PackHelper me = new PackHelper();
        me.writeInt(7);
        // The packed int 7 is held as the answer under MY_UID; it matches the uid the tests later
        // find in the sent update.
        ShadowCore.hold(MY_UID, me.toByteArray());
    }

    private PersonEditActivity openWithProfile() {
        // answerPersonInfo must run after setup, because it answers the last GET_PERSON_INFO call,
        // and the activity makes that call while starting.
        PersonEditActivity screen = Robolectric.buildActivity(PersonEditActivity.class).setup().get();
        PersonModelTest.answerPersonInfo(PersonModelTest.person(7, "Lily", "hello"));
        return screen;
    }

    /**
     * Counts every recorded UPDATE_PERSON_INFO call, so a test can compare the count before and
     * after a tap.
     */
    private static int updates() {
        int count = 0;
        for (ShadowCore.Call call : ShadowCore.getCalls()) {
            if (call.dispatchId == PersonModelTest.UPDATE_PERSON_INFO) {
                count++;
            }
        }
        return count;
    }

    private static void tapFinish(PersonEditActivity screen) {
        screen.findViewById(R.id.layout_title).findViewById(R.id.right_btn_area).performClick();
    }

    @Test
    public void theOwnProfileIsAskedForShownAndSavedWithTheEditedNickname() {
        PersonEditActivity screen = openWithProfile();
        EditText nickname = (EditText) screen.findViewById(R.id.edit_name);
        assertEquals("Lily", nickname.getText().toString());
        assertEquals("hello", ((EditText) screen.findViewById(R.id.edit_signature)).getText().toString());
        // This is the label for the EFemale sex that PersonModelTest.person always sets.
        assertEquals("女", ((TextView) screen.findViewById(R.id.edit_person_gender)).getText().toString());

        nickname.setText("Rose");
        tapFinish(screen);

        UnPackHelper request = PersonModelTest.recorded(PersonModelTest.UPDATE_PERSON_INFO);
        // The int, boolean and int ahead of the packed SPersonInfo are skipped unchecked; every
        // update test reads this same prefix.
        request.readInt();
        request.readBoolean();
        request.readInt();
        Types.SPersonInfo sent = request.readPackable(Types.SPersonInfo.class);
        assertEquals(7, sent.uid);
        assertEquals("Rose", sent.baseInfo.nickname);
        // The motto was not edited but is still sent, taken from the profile answer.
        assertEquals("hello", sent.baseInfo.motto);
    }

    @Test
    public void anEmptyNicknameIsRefusedAndNothingIsSent() {
        PersonEditActivity screen = openWithProfile();
        // Taken after the profile has loaded, so only a call caused by the tap below could change
        // the count.
        int updates = updates();
        ((EditText) screen.findViewById(R.id.edit_name)).setText("  ");
        tapFinish(screen);

        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(updates, updates());
    }

    @Test
    public void aGenderPickedBeforeEditingLabelsIsStillSaved() {
        PersonEditActivity screen = openWithProfile();
        screen.findViewById(R.id.view_person_gender).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper lets the dialog's fragment transaction run. The dialog is then
        // found under the empty tag.
        PersonGenderDialog dialog = (PersonGenderDialog) screen.getSupportFragmentManager().findFragmentByTag("");
        ((WheelView) dialog.getView().findViewById(R.id.wheel_view_gender)).setCurrentItem(0);
        dialog.getView().findViewById(R.id.tv_ok).performClick();

        screen.findViewById(R.id.add_label).performClick();
        // The label screen's result comes back with request code 20480 and the edited flag set,
        // after the gender pick and before the finish tap. The test checks that the gender chosen
        // earlier survives that result.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 20480,
                new Intent().putExtra("INTENT_EXTRA_OUT_LABEL_IS_EDITED", true));
        tapFinish(screen);

        UnPackHelper request = PersonModelTest.recorded(PersonModelTest.UPDATE_PERSON_INFO);
        request.readInt();
        request.readBoolean();
        request.readInt();
        assertEquals(Types.TSex.EMale, request.readPackable(Types.SPersonInfo.class).baseInfo.sex);
    }
}
