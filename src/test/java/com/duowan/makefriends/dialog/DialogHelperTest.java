/*
 * Checks dialogs shown through DialogHelper. A confirm dialog reports the tapped button and its
 * request code to the activity that implements ConfirmDialogListener. A random-match dialog
 * applies the given texts and colours and sends a tap to its own listener instead of the activity.
 * The shown helper runs pending fragment transactions and idles the main looper, then returns the
 * dialog window's decor view so ids can be looked up in it.
 */
package com.duowan.makefriends.dialog;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.xunhuan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    /** A screen that answers the confirm dialogs it shows. */
    public static class AskingActivity extends FragmentActivity implements DialogInterface.ConfirmDialogListener {
        final List<String> answers = new ArrayList<>();

        @Override
        public void onPositiveButtonClicked(int requestCode) {
            answers.add("yes " + requestCode);
        }

        @Override
        public void onNegativeButtonClicked(int requestCode) {
            answers.add("no " + requestCode);
        }
    }

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Call only after the dialog has been shown; it returns the window's decor view once the show
     * has gone through.
     */
    private static View shown(BaseDialog dialog, FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void theScreenHearsWhichButtonOfWhichRequestWasTapped() {
        AskingActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();

        // The title argument 0 gives a dialog with no title, checked below as GONE; 7 is the
        // request code the activity should hear back.
        ConfirmDialog dialog = DialogHelper.showConfirmDialog(activity, 0, R.string.fw_empty_default,
                R.string.common_confirm, R.string.common_cancel, 7);
        View root = shown(dialog, activity);
        assertEquals(View.GONE, root.findViewById(R.id.tv_title).getVisibility());
        root.findViewById(R.id.tv_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.answers.size());
        assertEquals("no 7", activity.answers.get(0));
        // The tap on a button also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRandomMatchDialogShowsItsColoursAndAnswersItsListener() {
        AskingActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();
        final List<String> answers = new ArrayList<>();

        // Of the three colours, the checks below tie RED to the positive button and BLUE to the
        // message.
        RandomMatchDialog dialog = DialogHelper.showRandomMatchDialog(activity, true, "leave?", "yes", "no",
                Color.RED, Color.GRAY, Color.BLUE, new DialogInterface.ConfirmDialogListener() {
                    @Override
                    public void onPositiveButtonClicked(int requestCode) {
                        answers.add("yes");
                    }

                    @Override
                    public void onNegativeButtonClicked(int requestCode) {
                        answers.add("no");
                    }
                });
        View root = shown(dialog, activity);
        TextView positive = root.findViewById(R.id.tv_positive);
        assertEquals("yes", positive.getText().toString());
        assertEquals(Color.RED, positive.getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) root.findViewById(R.id.tv_message)).getCurrentTextColor());

        positive.performClick();
        assertEquals(1, answers.size());
        assertEquals("yes", answers.get(0));
        // The activity also implements the listener, but when a listener is passed in, only that
        // one is told.
        assertEquals("the builder's listener goes before the screen", 0, activity.answers.size());
    }
}
