/*
 * Checks that PagerSlidingTabStrip builds one tab per page of its ViewPager, titled by the
 * adapter's page titles. It also checks that tapping a tab turns the pager and reports the move to
 * the strip's listener as last and new position. Pages is a three-page adapter of plain views. The
 * strip and the pager get fixed sizes in a vertical layout, so both are measured.
 */
package com.duowan.makefriends.framework.ui.tabstrip;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
public class PagerSlidingTabStripTest {

    /**
     * Each page is an empty View added to the container and also used as its key object, which is
     * why isViewFromObject compares the view with the object itself.
     */
    static class Pages extends PagerAdapter {
        final String[] titles = {"hot", "new", "near"};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Test
    public void tabsAreTitledByThePagesAndATapTurnsToItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        ViewPager pager = new ViewPager(activity);
        root.addView(strip, new LinearLayout.LayoutParams(480, 100));
        root.addView(pager, new LinearLayout.LayoutParams(480, 600));
        activity.setContentView(root);
        pager.setAdapter(new Pages());
        // setViewPager comes after setAdapter, so the strip finds three titles when it builds its
        // tabs.
        strip.setViewPager(pager);
        final List<String> selections = new ArrayList<>();
        // Only selections are recorded, as last->new; the listener is set after setViewPager, and
        // the recorded list starts with the first tap.
        strip.setOnPageChangeListener(new PagerSlidingTabStrip.SlidingTabListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int lastPosition, int position) {
                selections.add(lastPosition + "->" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The strip's first child holds the tabs; each tab is a FrameLayout whose first child is
        // the title TextView.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("near", ((TextView) ((FrameLayout) tabs.getChildAt(2)).getChildAt(0)).getText().toString());

        // Each tap is followed by idling so the page change and its callback run, giving 0->2 and
        // then 2->0.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("0->2", "2->0"), selections);
    }
}
