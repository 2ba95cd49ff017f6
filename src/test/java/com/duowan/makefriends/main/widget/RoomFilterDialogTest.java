/*
 * Drives the room filter dialog inside a bare FragmentActivity and checks its views and its
 * confirm path. The first test packs four room labels and holds them in ShadowCore before the
 * dialog is shown. It then counts the chosen tags, checks the last chip and the sort text are laid
 * out visibly, and checks the model's label cache. The second test registers a listener and checks
 * the sort type that confirm passes to it.
 */
package com.duowan.makefriends.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.main.MainModel;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

/**
 * The fixed screen size and density give the tag layout and the sort label's line count a defined
 * width to wrap against.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomFilterDialogTest {

    /**
     * Each tag's d value is compared with this to count the chosen tags.
     */
    private static final int SELECTED = 0xfff0f0f0;

    @Test
    public void showsTheRoomLabelsWithTheFirstThreeChosenAndClosesOnConfirm() {
        ShadowCore.reset();
        List<Types.SRoomLabel> labels = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            Types.SRoomLabel label = new Types.SRoomLabel();
            label.labelId = i;
            label.name = "label" + i;
            labels.add(label);
        }
        PackHelper held = new PackHelper();
        held.writeCollection(labels);
        // The four tags and the four cached labels asserted below come from this held list, so it
        // must be in place before the dialog is built.
        ShadowCore.hold(190, held.toByteArray());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        RoomFilterDialog dialog = new RoomFilterDialog();
        dialog.show(activity.getSupportFragmentManager(), "filter");
        // Runs the show transaction now, so getDialog returns a dialog for the view lookups below.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getDialog().getWindow().getDecorView();
        // A second layout pass after the first idle; the chip size and visible-rect checks below
        // depend on the views having been measured.
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        TagView tags = (TagView) root.findViewById(R.id.room_filter_tag);
        assertEquals(4, tags.getTags().size());
        int chosen = 0;
        for (Tag tag : tags.getTags()) {
            chosen += tag.d == SELECTED ? 1 : 0;
        }
        // Of the four labels, the first three are expected to start chosen and the fourth not.
        assertEquals(3, chosen);
        View lastChip = tags.getChildAt(tags.getChildCount() - 1);
        // The last chip must also be inside the window's visible area, which shows that the four
        // tags fit without being clipped off.
        assertTrue(lastChip.isShown() && lastChip.getWidth() > 0 && lastChip.getHeight() > 0 && lastChip.getGlobalVisibleRect(new Rect()));
        TextView popularity = (TextView) root.findViewById(R.id.tv_sort_popularity);
        // The sort label must fit on one line at the configured 360dp width.
        assertEquals(1, popularity.getLineCount());
        assertEquals(4, MakeFriendsApplication.instance().getModel(MainModel.class).getCacheRoomLabels().size());

        popularity.performClick();
        root.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm dismisses the dialog, and after the looper runs the fragment is no longer added.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void confirmingHandsThePickedSortToTheDialogsListener() {
        // Clears any values held by the previous test, so this dialog starts without a preset
        // label list.
        ShadowCore.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Types.TRoomOrderType> picked = new ArrayList<>();
        RoomFilterDialog dialog = new RoomFilterDialog();
        dialog.setRoomFilterListener(new RoomFilterView.OnRoomFilterListener() {
            @Override
            public void onConfirm(Types.TRoomOrderType orderType, int provinceCode, int cityCode, List<Types.SRoomLabel> selectLabels) {
                // Only the order type is recorded; province, city and labels are ignored by this
                // test.
                picked.add(orderType);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "filter");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getDialog().getWindow().getDecorView();

        root.findViewById(R.id.tv_sort_popularity).performClick();
        root.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        // Tapping the popularity sort maps to ordering by participant number.
        assertEquals(Types.TRoomOrderType.ERoomOrderTypeParticipantNumber, picked.get(0));
    }
}
