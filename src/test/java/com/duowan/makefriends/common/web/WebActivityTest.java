/*
 * Opens a web page through Navigator and checks the WebActivity it starts. ShadowCore is seeded
 * with a web token, a uid and a current room, each packed with PackHelper, and the activity is
 * built from the intent Robolectric recorded. The loaded URL gains the token and the room's vid as
 * query parameters. The "weblink" JavaScript bridge answers a data-module call twice: once as the
 * return value, and once as a javascript: callback run on the main looper.
 */
package com.duowan.makefriends.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;

import info.itvincent.weblink.WeblinkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Keys under which ShadowCore holds the packed values read by the code under test.
     */
    private static final int MY_UID = 117;
    private static final int APP_TOKEN = 84;
    private static final int CURRENT_ROOM = 189;

    @Test
    public void aPageOpenedThroughTheNavigatorLoadsWithTheWebTokenAndItsDataModuleAnswersTheUid() {
        PackHelper token = new PackHelper();
        token.writeString("tok123");
        ShadowCore.hold(APP_TOKEN, token.toByteArray());
        PackHelper uid = new PackHelper();
        uid.writeInt(42);
        ShadowCore.hold(MY_UID, uid.toByteArray());
        Types.SRoomInfo room = new Types.SRoomInfo();
        room.roomId = new Types.SRoomId();
        room.roomId.vid = 7;
        room.ownerInfo = new Types.SRoomOwnerInfo();
        PackHelper inRoom = new PackHelper();
        inRoom.writePackable(room);
        ShadowCore.hold(CURRENT_ROOM, inRoom.toByteArray());
        Application app = RuntimeEnvironment.getApplication();

        Navigator.INSTANCE.navigateWeb(app, "https://page.example/help", 0);
        // Navigator only starts the activity; Robolectric records the intent, which is then used
        // to build the activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, started).setup().get();

        FrameLayout container = activity.findViewById(R.id.web_view_container_ll);
        // The web view is added as the container's first child.
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("https://page.example/help?xhWebToken=tok123&roomId=7", shadowOf(webView).getLastLoadedUrl());

        WeblinkInterface.Bridge bridge = (WeblinkInterface.Bridge) shadowOf(webView).getJavascriptInterface("weblink");
        // With module "data", method "myUid" and callback "onUid", the held uid 42 comes back
        // directly as text ...
        assertEquals("42", bridge.invoke("data", "myUid", "", "onUid"));
        ShadowLooper.idleMainLooper();
        // ... and once the looper runs, the callback is loaded as a javascript: URL with the same
        // value.
        assertEquals("javascript:onUid(42)", shadowOf(webView).getLastLoadedUrl());
        // A method the data module doesn't know is answered with nothing; a module nobody added, with null.
        assertEquals("", bridge.invoke("data", "nothing", "", ""));
        assertNull(bridge.invoke("nothing", "myUid", "", ""));
    }
}
