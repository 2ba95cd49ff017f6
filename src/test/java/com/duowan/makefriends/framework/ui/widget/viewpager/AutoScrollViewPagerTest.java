/*
 * Checks the timing of the self-turning view pager over three static pages with Robolectric's
 * paused main looper. It advances fake time in steps and reads the current page after each step.
 * The first turn must come between 3 and 4 seconds after the start, and each later turn within 4
 * seconds. The last page goes back to the first, and stopping must freeze the page.
 */
package com.duowan.makefriends.framework.ui.widget.viewpager;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollViewPagerTest {

    /**
     * Three pages, each a TextView: instantiateItem adds it to the container and returns the view
     * itself as the key, which is why isViewFromObject compares by identity and destroyItem
     * removes that same view.
     */
    static class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText("page " + position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Test
    public void turnsToTheNextPageUntilStoppedAndWrapsToTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new Pages());

        pager.startAutoScroll();
        // After 3 s no turn has happened yet; the next second brings the first.
        idle(3000);
        assertEquals(0, pager.getCurrentItem());
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        idle(4000);
        assertEquals(2, pager.getCurrentItem());
        // From page 2 of a 3-page adapter the next turn goes back to page 0 instead of stopping at
        // the end.
        idle(4000);
        assertEquals(0, pager.getCurrentItem());

        pager.stopAutoScroll();
        // Twice the turning interval passes with no change, so stopping cancels any pending turn.
        idle(8000);
        assertEquals(0, pager.getCurrentItem());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
