/*
 * Opens the recent-visitors unlock dialog in a bare FragmentActivity and checks its two buttons.
 * The unlock button is heard through a NotificationCenter observer of IVisitorCallback. The close
 * button is checked by looking up the fragment by its tag. The main looper is drained after show
 * and after close, because fragment transactions run on it.
 */
package com.duowan.makefriends.home.recentvisitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.home.api.IVisitorCallback;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VisitorUnlockDialogTest {

    @Test
    public void unlockTellsTheVisitorObserversAndCloseDismisses() {
        // AppContext must be set up before the dialog is shown.
        AppContext.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] unlocks = {0};
        IVisitorCallback observer = new IVisitorCallback() {
            @Override
            public void OnUnlockClick() {
                unlocks[0]++;
            }
        };
        NotificationCenter.INSTANCE.addObserver(observer);

        VisitorUnlockDialog.Companion.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        VisitorUnlockDialog dialog = (VisitorUnlockDialog) activity.getSupportFragmentManager().findFragmentByTag("VisitorUnlockDialog");
        View root = dialog.getView();
        // The discount tip starts hidden.
        assertEquals(View.GONE, root.findViewById(R.id.discount_tip_view).getVisibility());

        root.findViewById(R.id.unlock_layout).performClick();
        // The notification arrives at once, before the looper runs again.
        assertEquals(1, unlocks[0]);

        root.findViewById(R.id.close_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the fragment once the looper has run; the observer is removed last
        // because NotificationCenter is a shared singleton.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("VisitorUnlockDialog"));
        NotificationCenter.INSTANCE.removeObserver(observer);
    }
}
