/*
 * Checks VLListView inside a Robolectric activity. Rows are added together with a view type class
 * that creates and fills each row's view, and they appear only after notifyDataChanged. The two
 * types render the same strings differently, so the output shows which type handled each row.
 * shownTexts forces a layout to read the visible rows, while the footer and header tests drive
 * load-more and pull-to-refresh through the main looper and synthetic touches.
 */
package com.duowan.makefriends.vl;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.common.VLListHeaderCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VLListViewTest {

    public static class TextType implements VLListView.VLListViewType<String> {
        @Override
        public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, String data, Object tag) {
            return new TextView(listView.getContext());
        }

        @Override
        public void onViewUpdate(VLListView listView, int position, View view, String data, Object tag) {
            ((TextView) view).setText(data);
        }
    }

    /**
     * Renders a row as "#" followed by the string's length, so "Carol" shows as #5.
     */
    public static class LengthType implements VLListView.VLListViewType<String> {
        @Override
        public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, String data, Object tag) {
            return new TextView(listView.getContext());
        }

        @Override
        public void onViewUpdate(VLListView listView, int position, View view, String data, Object tag) {
            ((TextView) view).setText("#" + data.length());
        }
    }

    private Activity activity;
    private VLListView listView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new VLListView(activity);
        activity.setContentView(listView);
    }

    @Test
    public void showsItsRowsThroughTheirTypes() {
        listView.addItems(TextType.class, Arrays.asList("Alice", "Bob"));
        listView.addData(LengthType.class, "Carol");
        listView.notifyDataChanged(VLListView.DATA_CHANGED_TO_TOP);

        assertEquals(Arrays.asList("Alice", "Bob", "#5"), shownTexts());
    }

    @Test
    public void rowsAreReplacedRemovedAndFoundByType() {
        // Trace: [a, b, c] becomes [zz, a, b, c] after the insert at 0. Replacing position 2 turns
        // b into B, since the expected output shows the position counts rows of every type.
        // Removing c then leaves [zz, a, B], shown as #2, a, B.
        listView.addItems(TextType.class, Arrays.asList("a", "b", "c"));
        listView.insertData(0, LengthType.class, "zz");
        listView.replaceData(TextType.class, 2, "B");
        listView.removeData(TextType.class, "c");
        listView.notifyDataChanged(VLListView.DATA_CHANGED_KEEP_POSITION);

        assertEquals(Arrays.asList("#2", "a", "B"), shownTexts());
        // Only the rows added with TextType are returned, in list order.
        assertEquals(Arrays.asList("a", "B"), listView.<String>getDatasByType(TextType.class));

        listView.clearItems();
        listView.notifyDataChanged(VLListView.DATA_CHANGED_TO_TOP);
        // The adapter's count includes header and footer views, so they are subtracted to leave
        // the number of data rows.
        assertEquals(0, listView.getListView().getAdapter().getCount() - headerAndFooterCount());
    }

    @Test
    public void footerAsksForMoreOnceWhenTheEndIsReached() {
        final int[] asked = {0};
        VLListFooterCommon footer = new VLListFooterCommon();
        footer.setPullUpRefreshHandler(new VLListFooterCommon.PullUpRefreshHandler() {
            @Override
            public void onPullUpToRefresh() {
                asked[0]++;
            }
        });
        listView.setListFooter(footer);
        listView.addItems(TextType.class, Arrays.asList("a", "b"));
        listView.notifyDataChanged(VLListView.DATA_CHANGED_TO_TOP);
        // Each notify is followed by idling the main looper so that queued work runs before the
        // request count is read.
        shadowOf(Looper.getMainLooper()).idle();
        listView.notifyDataChanged(VLListView.DATA_CHANGED_KEEP_POSITION);
        shadowOf(Looper.getMainLooper()).idle();
        // A second notify while the first load is still pending must not ask for more again.
        assertEquals("one request while loading", 1, asked[0]);

        // Once loading has finished and setNoMore is set, reaching the end must not ask again.
        listView.getListFooter().finishLoadMore();
        listView.setNoMore();
        listView.notifyDataChanged(VLListView.DATA_CHANGED_KEEP_POSITION);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("none when there is no more", 1, asked[0]);
    }

    @Test
    public void pullingTheHeaderDownFarEnoughRefreshes() {
        final int[] refreshed = {0};
        VLListHeaderCommon header = new VLListHeaderCommon(0);
        header.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                refreshed[0]++;
            }
        });
        listView.setListHeader(header);
        listView.addData(TextType.class, "a");
        listView.notifyDataChanged(VLListView.DATA_CHANGED_TO_TOP);
        shadowOf(Looper.getMainLooper()).idle();

        // A 20 px pull stays short of a refresh; the 390 px pull that follows triggers exactly one
        // refresh and leaves the header refreshing until finishRefresh.
        drag(10, 30);
        assertEquals("a short pull does nothing", 0, refreshed[0]);
        drag(10, 400);
        assertEquals(1, refreshed[0]);
        assertEquals(true, header.isRefreshing());

        listView.getListHeader().finishRefresh();
        assertEquals(false, header.isRefreshing());
    }

    /**
     * Sends a down, move and up sequence at x = 10, sharing one down time and 10 ms apart, so the
     * list sees a single vertical drag from fromY to toY.
     */
    private void drag(float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    private int headerAndFooterCount() {
        ListView list = listView.getListView();
        return list.getHeaderViewsCount() + list.getFooterViewsCount();
    }

    /**
     * Idles the looper, then measures and lays out the list at 480 by 800 so the adapter's rows
     * become child views. Only TextView children with non-empty text are collected, in screen
     * order.
     */
    private List<String> shownTexts() {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = listView.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().length() > 0) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }
}
