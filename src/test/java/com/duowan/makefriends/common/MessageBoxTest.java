/*
 * Checks that a MessageBox completes its VLResHandler with true when the right button is pressed
 * and with false for the left button or a cancel. Three boxes are shown in turn on one activity,
 * each with a fresh handler writing to the shared answers list. The main looper is idled after
 * each action so posted work runs before the next box.
 */
package com.duowan.makefriends.common;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {

    /**
     * Collects the success flag from every handler in completion order, across all three boxes.
     */
    private final List<Boolean> answers = new ArrayList<>();

    /**
     * Each call returns a new handler, so each box completes its own handler exactly once.
     */
    private VLResHandler recorder() {
        return new VLResHandler() {
            @Override
            protected void onComplete(boolean success) {
                answers.add(success);
            }
        };
    }

    @Test
    public void confirmCompletesTheHandlerAndCancelOrBackFailsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MessageBox box = MessageBox.showConfirm(activity, "delete?", recorder());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.fw_message_box_right)).performClick();
        // Idling lets dismissal and completion finish; the box must no longer be showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(box.isShowing());

        // The left button of the OK/Cancel box must complete its handler with false.
        MessageBox.showOkCancelMessageBox(activity, R.string.common_confirm, recorder());
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.fw_message_box_left)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MessageBox.show(activity, "leave?", recorder());
        // Cancelling the dialog, as a back press does, must also complete the handler with false.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly three answers in order true, false, false, so no box completed twice and none
        // stayed silent.
        assertEquals(3, answers.size());
        assertEquals(true, answers.get(0));
        assertEquals(false, answers.get(1));
        assertEquals(false, answers.get(2));
    }
}
