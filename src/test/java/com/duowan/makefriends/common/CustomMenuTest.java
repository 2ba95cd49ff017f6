/*
 * Checks CustomMenu's popup. Items are added as text or separator lines, and a tap reports the
 * item's index among the text items together with its title. A menu built from string ids
 * completes a VLResHandler with the menu and the tapped id. Both tests find the shown popup
 * through Robolectric's latest-popup record and click its child views directly.
 */
package com.duowan.makefriends.common;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLResHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomMenuTest {

    @Test
    public void aTappedTextItemReportsItsIndexAmongTheTextItemsAndItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomMenu menu = new CustomMenu(activity);
        CustomMenu.TextItemParams text = new CustomMenu.TextItemParams();
        CustomMenu.LineItemParams line = new CustomMenu.LineItemParams();
        text.setDefault();
        line.setDefault();
        // The same TextItemParams object is reused, with only its text changed before each
        // addTextItem. Each text item is followed by a line item, so children alternate text,
        // line, text, line.
        for (String title : new String[]{"male", "female", "all"}) {
            text.text = title;
            menu.addTextItem(text);
            menu.addLineItem(line);
        }
        final List<String> taps = new ArrayList<>();
        // The listener records the index and title, then dismisses the menu itself. The later
        // isShowing check depends on that dismiss.
        menu.setOnMenuListener(new CustomMenu.OnMenuListener() {
            @Override
            public void onMenuItemClick(CustomMenu m, int itemIndex, String itemTitle) {
                taps.add(itemIndex + ":" + itemTitle);
                m.dismiss();
            }
        });

        // showAt must open a PopupWindow, which is then fetched as the most recent one the
        // application shadow has seen.
        menu.showAt(800, 100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup items = (ViewGroup) popup.getContentView();
        // Three text items plus three lines give six children.
        assertEquals(6, items.getChildCount());
        // Child 2 is the second text item, "female". The expected index 1 shows that line items
        // are not counted, because position 2 among all children is reported as 1.
        items.getChildAt(2).performClick();

        // Exactly one tap is recorded, formatted as index:title.
        assertEquals(Arrays.asList("1:female"), taps);
        assertFalse(popup.isShowing());
    }

    @Test
    public void aMenuOfStringIdsCompletesItsHandlerWithTheMenuAndTheTappedId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomMenu menu = new CustomMenu(activity);
        final List<Object[]> results = new ArrayList<>();
        // The two framework string ids become the item texts, and the handler is completed when
        // one of them is tapped.
        menu.showMenu(800, 100, Arrays.asList(android.R.string.ok, android.R.string.cancel), new VLResHandler(0) {
            @Override
            protected void onComplete(boolean success) {
                results.add((Object[]) getData());
            }
        });

        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Child 2 of the content view is expected to be the cancel item's TextView, and its text
        // must match the resolved cancel string.
        TextView cancel = (TextView) items.getChildAt(2);
        assertEquals(activity.getString(android.R.string.cancel), cancel.getText().toString());
        cancel.performClick();

        assertEquals(1, results.size());
        // The handler's data is an Object array holding the menu at index 0 and the tapped string
        // id at index 1.
        assertSame(menu, results.get(0)[0]);
        assertEquals(android.R.string.cancel, results.get(0)[1]);
    }
}
