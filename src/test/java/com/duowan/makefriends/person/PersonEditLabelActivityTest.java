/*
 * Checks that a custom label containing a word from the keyword list is refused, and that an
 * accepted label reaches the profile update. The list is served by a local MockWebServer whose
 * address is stored as PREF_FINANCE_KWORD_LIST_URL. The test fetches PersonModel, advances the
 * main looper 3 s so the list is asked for, and polls until checkKeywordFilter returns false for a
 * listed word. It then loads person 7 as the own profile, opens PersonLabelEditActivity and
 * follows its interests button into PersonEditLabelActivity. Finally it adds two labels and hands
 * the editor's result back, so the sent SPersonInfo can be decoded.
 */
package com.duowan.makefriends.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import nativemap.java.ShadowCore;
import nativemap.java.Types;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PersonEditLabelActivityTest {

    /** The keyword list: "赌博" alone, or "微信" with a number. */
    private static final String WORD_LIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><keywords>"
            + "<keyword type=\"match\"><text>赌博</text></keyword>"
            + "<keyword type=\"combination\"><text>微信</text><numeric/></keyword>"
            + "</keywords>";

    /**
     * Started inside the test after the list is enqueued; stopListServer shuts it down after every
     * test.
     */
    private final MockWebServer listServer = new MockWebServer();

    @After
    public void stopListServer() throws Exception {
        listServer.shutdown();
    }

    /**
     * Types the label into the custom field and taps the add button.
     */
    private void add(PersonEditLabelActivity editor, String label) {
        ((EditText) editor.findViewById(R.id.editCustomLabel)).setText(label);
        editor.findViewById(R.id.addLabel).performClick();
    }

    @Test
    public void aLabelWithAWordOfTheLoadedListIsRefusedAndACleanOneSaved() throws Exception {
        // The body is enqueued before start, so the first request the model makes gets the list.
        listServer.enqueue(new MockResponse().setBody(WORD_LIST));
        listServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREF_FINANCE_KWORD_LIST_URL", listServer.url("/financekwordlist").toString()).commit();
        PersonModel model = VLApplication.instance().getModel(PersonModel.class);
        // the list is asked for 3 s after the start
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Up to 500 rounds of a 10 ms sleep plus a main looper idle, about 5 s. checkKeywordFilter
        // returning false for the bare listed word shows the list has been loaded. On timeout the
        // loop just ends, and the refusal assertion below fails.
        for (int i = 0; i < 500 && model.checkKeywordFilter("赌博"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        PackHelper me = new PackHelper();
        me.writeInt(7);
        // Holding 7 under MY_UID before asking for person 7 makes that profile the own one, and
        // the label editor starts from its interests.
        ShadowCore.hold(PersonEditActivityTest.MY_UID, me.toByteArray());
        model.getPersonInfo(7);
        PersonModelTest.answerPersonInfo(PersonModelTest.person(7, "Lily", "hello"));

        PersonLabelEditActivity labels = Robolectric.buildActivity(PersonLabelEditActivity.class).setup().get();
        labels.findViewById(R.id.person_label_edit_interests_button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(labels).getNextStartedActivityForResult();
        // The editor is built from the intent the label screen started, so it gets the extras that
        // screen passes.
        PersonEditLabelActivity editor = Robolectric.buildActivity(PersonEditLabelActivity.class, chooser.intent).setup().get();
        ListView list = editor.findViewById(R.id.list_label);
        // The adapter count before adding is the baseline: a refused label leaves it unchanged,
        // and an accepted one raises it by one.
        int shown = list.getAdapter().getCount();

        add(editor, "来赌博吧");
        assertEquals(editor.getString(R.string.person_sensitive_word_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, list.getAdapter().getCount());
        // a word of the list that is sensitive only together with a number passes alone
        add(editor, "微信好友");
        assertEquals(shown + 1, list.getAdapter().getCount());

        editor.findViewById(R.id.title_bar).findViewById(R.id.right_btn_area).performClick();
        Intent chosen = shadowOf(editor).getResultIntent();
        // Handing the editor's result code and intent back to the label screen is what produces
        // the UPDATE_PERSON_INFO call read below.
        shadowOf(labels).receiveResult(chooser.intent, shadowOf(editor).getResultCode(), chosen);
        // The last update call is decoded with the same int, boolean, int prefix as the other
        // update tests.
        UnPackHelper update = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(PersonModelTest.UPDATE_PERSON_INFO).data));
        update.readInt();
        update.readBoolean();
        update.readInt();
        Types.SPersonInfo sent = update.readPackable(Types.SPersonInfo.class);
        assertTrue(sent.datingInfo.interest.contains("微信好友"));
        assertFalse(sent.datingInfo.interest.contains("来赌博吧"));
    }
}
