/*
 * Shows RulesDialog through its companion factory and checks three things. Its RecyclerView lists
 * every entry of the singing_rules string array in order, and its title is set. The close button
 * reports onExit(true) and removes the fragment. The list is measured with a tall AT_MOST height
 * so all rows are laid out at once.
 */
package com.duowan.makefriends.dialog;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesDialogTest {

    @Test
    public void showsEveryRuleAndReportsTheClose() {
        AppContext.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Boolean> exits = new ArrayList<>();
        RulesDialog dialog = RulesDialog.Companion.newInstance().setCallback(new ISingingCallBack.IDialog() {
            @Override
            public void onExit(boolean ok) {
                exits.add(ok);
            }
        });

        dialog.show(activity.getSupportFragmentManager(), "rules");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getDialog().getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.fw_rules_bg);
        // Exactly 800 wide and up to 2000 high, so every rule gets a child; a shorter height would
        // leave fewer children than rules and the count check would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 2000);
        String[] rules = activity.getResources().getStringArray(R.array.singing_rules);
        // One child per rule, and the rows are compared with the array by index.
        assertEquals(rules.length, list.getChildCount());
        for (int i = 0; i < rules.length; i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.fw_rulse_content);
            assertEquals(rules[i], text.getText().toString());
        }
        assertEquals("规则说明", ((TextView) root.findViewById(R.id.fw_rules_title)).getText().toString());

        root.findViewById(R.id.fw_rules_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, exits.size());
        assertTrue(exits.get(0));
        // isAdded being false shows that the fragment itself was removed, not just its window
        // hidden.
        assertFalse(dialog.isAdded());
    }
}
