/*
 * Checks CommonInputFragment inside a minimal host activity. Sending typed text reports message
 * type 1 with the text and empties the field. The album function opens the photo picker for a
 * result and hands the returned path to its listener. setUp builds the host and wires both
 * listeners before each test, and the lists record what those listeners receive.
 */
package com.duowan.makefriends.common.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.duowan.makefriends.photo.SelectPhotoActivity;
import com.duowan.xunhuan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonInputFragmentTest {

    /** A screen holding the input bar, as the chat screen does. */
    public static class Host extends FragmentActivity {
        /**
         * Set in onCreate, so it is ready once setup() returns the host.
         */
        CommonInputFragment input;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The root needs a view id so the fragment transaction can add the fragment into it;
            // the id is computed from android.R.id.content.
            root.setId(android.R.id.content + 1);
            setContentView(root);
            input = new CommonInputFragment();
            // commitNow attaches the fragment synchronously, so its views exist when setUp looks
            // them up right after setup().
            getSupportFragmentManager().beginTransaction().add(root.getId(), input).commitNow();
        }
    }

    private Host host;
    private final List<String> sent = new ArrayList<>();
    private final List<String> pictures = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        // Only onClickSendBtn records anything; onInput is required by the interface and left
        // empty.
        host.input.setImInputEventListener(new BaseInputFragment.ImInputEventListener() {
            @Override
            public void onClickSendBtn(int msgType, String msg) {
                sent.add(msgType + ":" + msg);
            }

            @Override
            public void onInput() {
            }
        });
        // The album function is the only function given, which is why the first grid item opens
        // the picker.
        host.input.setFunctions(new AlbumFunction(host, 0, 0, new ImageFunction.ImageFunctionListener() {
            @Override
            public void onImageFunctionEvent(String path) {
                pictures.add(path);
            }
        }));
    }

    @Test
    public void theTypedTextGoesToTheChatAndTheFieldEmpties() {
        EditText field = (EditText) host.findViewById(R.id.et_input);
        field.setText("hello");
        host.findViewById(R.id.btn_send).performClick();

        assertEquals(1, sent.size());
        // The message type for typed text is 1, recorded ahead of the text.
        assertEquals("1:hello", sent.get(0));
        // After sending, the fragment's input text must be empty.
        assertEquals("", host.input.getInputText());
    }

    @Test
    public void theAlbumEntryOpensThePickerAndHandsOnThePickedPicture() {
        GridView functions = (GridView) host.findViewById(R.id.gv_functions);
        // Tapping the functions icon shows the functions grid before its items are used.
        host.findViewById(R.id.iv_functions).performClick();
        // A GridView creates no child views under Robolectric until populated, so getChildAt(0)
        // would otherwise be null.
        shadowOf(functions).populateItems();
        functions.performItemClick(functions.getChildAt(0), 0, 0);

        ShadowActivity shadow = shadowOf(host);
        // The first activity started for a result must target SelectPhotoActivity.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), started.intent.getComponent().getClassName());

        // The result is delivered with RESULT_OK and the picked path under the "selectedImages"
        // extra, the way the picker returns it.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("selectedImages", "/data/picked.jpg"));
        assertEquals(1, pictures.size());
        assertEquals("/data/picked.jpg", pictures.get(0));
        // After a picture is handed on, the functions grid must no longer be visible.
        assertTrue(functions.getVisibility() != android.view.View.VISIBLE);
    }
}
