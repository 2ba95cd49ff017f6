/*
 * Tests that a picture topic with text is posted along with the uploaded picture's url. A mock
 * topic server under /feed/ answers queued responses in order. The screen asks for topic pictures
 * first. An album result then supplies a white PNG that the test writes to the cache. The upload
 * result is held in the core under UPLOAD_ATTACHMENT. Clicking the title's right button then posts
 * putFeed with the content, the picture and a font colour. Native graphics mode gives bitmaps real
 * pixels, so the picture's colour can be measured.
 */
package com.duowan.makefriends.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import nativemap.java.ShadowCore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicCreatePicActivityTest {

    /**
     * The core key under which the upload's result, the picture url, is held before posting.
     */
    private static final int UPLOAD_ATTACHMENT = 147;

    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/feed/");

    private RecordedRequest nextRequest() throws InterruptedException {
        // Up to 500 polls of 10 ms each. The main looper is idled between polls so callbacks
        // posted there can fire the next request. null means nothing arrived.
        for (int i = 0; i < 500; i++) {
            RecordedRequest request = topicServer.server().takeRequest(10, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    @Test
    public void aPictureTopicWithTextIsPostedWithTheUploadedPicture() throws Exception {
        // Responses are served in order: the first answers getTopicPics on start, the second
        // answers putFeed.
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":1,\"pics\":[]}}"));
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":1}}"));
        Application app = RuntimeEnvironment.getApplication();
        Navigator.INSTANCE.toCreateTopic(app, null);
        // The text is set on the model before the screen is built, so the screen opens with it.
        VLApplication.instance().getModel(TopicModel.class).getTopicUserInfo().content = "sunny day";
        TopicCreatePicActivity screen = Robolectric.buildActivity(TopicCreatePicActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("/feed/getTopicPics", nextRequest().getPath());

        // A plain white 400 × 400 image, written as PNG so the screen can decode it from the file.
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        File file = new File(app.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.rb_topic_select_album).performClick();
        Intent picked = new Intent().putStringArrayListExtra("selectPhoto", new ArrayList<>(Collections.singletonList(file.getPath())));
        // The album pick is answered through the request the screen itself started for a result.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        ImageView shown = screen.findViewById(R.id.src_pic);
        // The picture loads off the main thread, so the test waits up to 300 rounds for the view
        // to get a drawable.
        for (int i = 0; i < 300 && shown.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        PackHelper uploaded = new PackHelper();
        uploaded.writeString("http://127.0.0.1/pic.jpg");
        // The url must be held before the post is clicked, since the post takes it from the
        // upload.
        ShadowCore.hold(UPLOAD_ATTACHMENT, uploaded.toByteArray());

        screen.findViewById(R.id.mf_title).findViewById(R.id.right_btn_area).performClick();

        RecordedRequest request = nextRequest();
        assertNotNull("the topic was not posted", request);
        assertEquals("/feed/putFeed", request.getPath());
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("content=sunny day"));
        assertTrue(body, body.contains("picture=http://127.0.0.1/pic.jpg"));
        assertTrue(body, body.contains("fontColor=0&"));   // the white picture counts as a white background
    }
}
