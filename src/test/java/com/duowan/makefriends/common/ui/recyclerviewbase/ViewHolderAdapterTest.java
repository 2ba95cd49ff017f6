/*
 * Checks ViewHolderAdapter's binding and click handling. The Names subclass inflates a one-line
 * row and fills text1 from getItem. The adapter is given data and a click listener, and a manual
 * measure and layout make the RecyclerView create the three rows. Clicking a row's view reports
 * that row's adapter position to the listener.
 */
package com.duowan.makefriends.common.ui.recyclerviewbase;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewHolderAdapterTest {

    static class Names extends ViewHolderAdapter<String> {
        Names(Activity activity) {
            super(activity);
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position) {
            // holder.getView finds the row's child by id.
            TextView text = holder.getView(android.R.id.text1);
            text.setText(getItem(position));
        }
    }

    @Test
    public void rowsShowTheirItemsAndATapReportsTheRowsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final Names adapter = new Names(activity);
        final List<String> tapped = new ArrayList<>();
        // The listener records "position:item", so a tap on the third row gives "2:cid".
        adapter.setOnItemClickListener(new ViewHolderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped.add(position + ":" + adapter.getItem(position));
            }
        });
        list.setAdapter(adapter);
        adapter.setData(Arrays.asList("ann", "bob", "cid"));
        // Measured and laid out by hand because the list is not attached to a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, list.getChildCount());
        assertEquals("bob", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        // performClick on the row's root view is enough to reach the listener.
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("2:cid"), tapped);
    }
}
