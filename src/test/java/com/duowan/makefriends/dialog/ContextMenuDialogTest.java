/*
 * Builds a ContextMenuDialog with two items and a click listener, shows it on a fragment activity,
 * and checks that tapping the second row reports "2:share" and dismisses the dialog. Pending
 * fragment transactions are run and the main looper idled so the dialog's view exists before its
 * rows are read.
 */
package com.duowan.makefriends.dialog;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.framework.context.AppContext;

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
public class ContextMenuDialogTest {

    @Test
    public void aTappedItemTellsItsIdAndClosesTheMenu() {
        // AppContext is pointed at the test application before the dialog is built or shown.
        AppContext.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        ContextMenuDialog dialog = new ContextMenuDialog.Builder()
                .addItem(new ContextMenuDialog.Item("save", 1))
                .addItem(new ContextMenuDialog.Item("share", 2))
                .setItemClick(new ContextMenuDialog.OnContextMenuDialogItemClick() {
                    @Override
                    public void onContextMenuDialogItemClick(int who, ContextMenuDialog.Item item) {
                        // who is the id given to the Item, so the second item reports 2 rather
                        // than its row index of 1.
                        clicks.add(who + ":" + item.text);
                    }
                })
                .build();

        dialog.show(activity);
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's view is a ViewGroup holding one TextView per item, in the order they were
        // added.
        ViewGroup menu = (ViewGroup) dialog.getView();
        assertEquals("share", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();
        // Idled again so any work posted by the click runs before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[2:share]", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}
