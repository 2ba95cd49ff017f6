/*
 * Loads a keyword list from a local MockWebServer into the sensitive-word model and checks how it
 * matches text. The list's URL is put in the default shared preferences, the model is taken from
 * the application, and the main looper is moved past the model's start delay. The test then polls
 * until the rules take effect. A "combination" rule needs both its text and a number, while a
 * "match" rule needs only a phone number.
 */
package com.duowan.makefriends.common.sensitive;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.duowan.makefriends.scheduler.TaskScheduler;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.sdk.patchsdk.AppEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppEntry.class)
public class SensitiveModelTest {

    /** The finance keyword list: "微信" with a number, or a phone number alone. */
    private static final String WORD_LIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><keywords>"
            + "<keyword type=\"combination\"><text>微信</text><numeric/></keyword>"
            + "<keyword type=\"match\"><mobile_phone_number/></keyword>"
            + "</keywords>";

    /**
     * One server per test instance, shut down after each test so its port is released.
     */
    private final MockWebServer listServer = new MockWebServer();

    @After
    public void stopListServer() throws Exception {
        listServer.shutdown();
    }

    @Test
    public void theWordListIsLoadedAtStartAndItsRulesFindWordsInTexts() throws Exception {
        // the start's task pools (MakeFriendsApplication's start runs this too once it lands)
        TaskScheduler.init();
        // The response is queued before start so the first request gets the list.
        listServer.enqueue(new MockResponse().setBody(WORD_LIST));
        listServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREF_FINANCE_KWORD_LIST_URL", listServer.url("/financekwordlist").toString()).commit();

        SensitiveModel model = VLApplication.instance().getModel(SensitiveModel.class);
        // the query starts 3 s after the model is made
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The list arrives asynchronously, so the loop waits up to 500 rounds of 10 ms, about 5 s,
        // idling the main looper each round; if the list never loads, the asserts below fail.
        for (int i = 0; i < 500 && !model.containHighSensitiveWord("加我微信 123456"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(model.containHighSensitiveWord("加我微信 123456"));
        assertTrue(model.containHighSensitiveWord("电话 13812345678"));
        // The text alone, with no number, does not satisfy the combination rule.
        assertFalse(model.containHighSensitiveWord("加我微信聊聊"));
        assertFalse(model.containHighSensitiveWord("今天天气不错"));
    }
}
