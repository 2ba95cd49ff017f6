/*
 * Drives ShareBaseDialog inside ShareTestActivity with Robolectric, building the activity after
 * starting the app in each test. The show helper attaches the sheet with a listener that records
 * the name of each chosen target in the chosen list. Tests then click a target view in the sheet's
 * own layout and check three things: the list, whether the sheet is still in the fragment manager
 * under the tag "sheet", and how arguments change which targets are visible.
 */
package com.duowan.makefriends.share;

import static com.duowan.makefriends.share.ShareTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.xunhuan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The share screen and its share sheet: the sheet names the chosen target and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareBaseDialogTest {
    private ShareTestActivity activity;
    /**
     * One entry per listener callback, in call order, so the count shows the sheet reported
     * exactly once.
     */
    private final List<String> chosen = new ArrayList<>();

    @Before
    public void setUp() {
        ShareTestSupport.startApp();
        activity = Robolectric.buildActivity(ShareTestActivity.class).setup().get();
    }

    @Test
    public void theTestScreenShowsItsButtonColumn() {
        // The first child of the content frame is the activity's own root; the cast below throws
        // if it is not a LinearLayout.
        View content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) content).getOrientation());
    }

    @Test
    public void tappingMomentsTellsTheListenerAndClosesTheSheet() {
        ShareBaseDialog sheet = show(null);

        sheet.getView().findViewById(R.id.share_wx_zone).performClick();
        // Runs work the click posts to the main looper, such as the dismissal, before the checks.
        idle();

        assertEquals(1, chosen.size());
        assertEquals("WXZone", chosen.get(0));
        // Null under the tag means the sheet removed itself after reporting.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sheet"));
    }

    @Test
    public void theInAppFriendsTargetHidesWhenTheCallerSaysSo() {
        Bundle args = new Bundle();
        // Other arguments are left at their defaults; only this flag is expected to hide the
        // in-app friends target.
        args.putBoolean("SHOW_XH_FRIEND", false);

        ShareBaseDialog sheet = show(args);

        assertEquals(View.GONE, sheet.getView().findViewById(R.id.share_xh_friends).getVisibility());
    }

    private ShareBaseDialog show(Bundle args) {
        ShareBaseDialog sheet = new ShareBaseDialog();
        sheet.setOnShareTypeSelectListener(new ShareBaseDialog.OnShareTypeSelectListener() {
            @Override
            public void onWXFriends() {
                chosen.add("WXFriends");
            }

            @Override
            public void onWXZone() {
                chosen.add("WXZone");
            }

            @Override
            public void onQQFriends() {
                chosen.add("QQFriends");
            }

            @Override
            public void onQQZone() {
                chosen.add("QQZone");
            }

            @Override
            public void onSinaWB() {
                chosen.add("SinaWB");
            }

            @Override
            public void onXHFriends() {
                chosen.add("XHFriends");
            }
        });
        // A null bundle leaves the sheet with no arguments, which the click test uses as the
        // default case.
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        // show only commits the transaction; running it now makes getView non-null for the caller.
        activity.getSupportFragmentManager().executePendingTransactions();
        return sheet;
    }
}
