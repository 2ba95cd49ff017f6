/*
 * Checks the MFTitle bar. The title text is shown and then hidden when set to empty. The left icon
 * and right text are made visible, and tapping their areas runs the listeners given with them.
 * Clicks go to the wrapping button areas, not the icon or text views, so the listeners must be
 * bound on those areas.
 */
package com.duowan.makefriends.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MFTitleTest {

    @Test
    public void showsItsTitleAndItsSideButtonsCallTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MFTitle title = new MFTitle(activity);
        activity.setContentView(title);
        final List<String> taps = new ArrayList<>();

        title.setTitle("Rooms");
        title.setLeftIcon(android.R.drawable.ic_menu_revert, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps.add("back");
            }
        });
        // The right text comes from R.string.common_confirm in white, and its click listener is
        // bound along with it.
        title.setRightText(R.string.common_confirm, android.R.color.white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taps.add("confirm");
            }
        });

        TextView titleText = title.findViewById(R.id.tv_title);
        assertEquals("Rooms", titleText.getText().toString());
        assertEquals(View.VISIBLE, titleText.getVisibility());
        assertEquals(View.VISIBLE, title.findViewById(R.id.left_img).getVisibility());
        // The click targets the area around the left icon, so the listener must be attached to the
        // area view.
        title.findViewById(R.id.left_btn_area).performClick();
        TextView right = title.findViewById(R.id.right_text);
        // The displayed right text must equal the string resource's value, not the resource id.
        assertEquals("确定", right.getText().toString());
        title.findViewById(R.id.right_btn_area).performClick();
        // Taps are recorded in click order, so back must come before confirm.
        assertEquals("[back, confirm]", taps.toString());

        // An empty title hides the title view completely (GONE), not just with blank text.
        title.setTitle("");
        assertEquals(View.GONE, titleText.getVisibility());
    }
}
