package com.duowan.makefriends.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.sdk.patchsdk.AppEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppEntry.class)
public class UpdateModelTest {

    private static final String NOTICE = "{\"version\":\"99.0.0\",\"updateType\":1,\"title\":\"发现新版本\","
            + "\"message\":\"修复了一些问题\",\"cancelText\":\"以后再说\",\"confirmText\":\"立即更新\","
            + "\"downloadUrl\":\"http://127.0.0.1/xunhuan.apk\"}";

    private final MockWebServer configService = new MockWebServer();
    private final List<String> updateQueries = new CopyOnWriteArrayList<String>();

    @Before
    public void startConfigService() throws Exception {
        configService.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("key=AndroidUpdateConfig")) {
                    updateQueries.add(request.getPath());
                    return new MockResponse().setBody(NOTICE);
                }
                return new MockResponse().setBody("{}");
            }
        });
        configService.start();
        String base = configService.url("").toString();
        RuntimeEnvironment.getApplication().getSharedPreferences("http_setting", Context.MODE_PRIVATE).edit()
                .putString("config_base", base.substring(0, base.length() - 1)).commit();
    }

    @After
    public void stopConfigService() throws Exception {
        configService.shutdown();
    }

    @Test
    public void aNewerVersionIsOfferedAndARefusalIsRememberedForADay() throws Exception {
        VLActivity screen = Robolectric.buildActivity(VLActivity.class).setup().get();
        UpdateModel model = VLApplication.instance().getModel(UpdateModel.class);

        model.check(1);
        AlertDialog offer = (AlertDialog) waitForDialog(null);
        assertEquals(1, updateQueries.size());
        assertEquals("修复了一些问题", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        assertEquals("以后再说", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        long refused = screen.getSharedPreferences("update", Context.MODE_PRIVATE).getLong("refuse_ts", 0);
        assertTrue(refused > 0);

        // the next automatic check asks again, but offers nothing within a day of the refusal
        model.check(1);
        for (int i = 0; i < 300 && updateQueries.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, updateQueries.size());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog() == offer || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static Dialog waitForDialog(Dialog previous) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != previous && latest.isShowing()) {
                return latest;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog shown");
    }
}
