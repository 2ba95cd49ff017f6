/*
 * Checks that the grid pager splits a flat list of cells into pages of fixed size and keeps their
 * order. It lays out eight cells with a holder config whose two grid numbers multiply to six cells
 * per page: six on the first page and two on the second. Robolectric hosts the pager in a bare
 * activity. The test measures and lays out the pager by hand and drains the main looper, so pages
 * exist before they are inspected.
 */
package com.duowan.makefriends.framework.ui.widget.diffgridepage;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallanex.diffadapter.DiffAdapter;
import com.zallanex.diffadapter.data.BaseMutableData;
import com.zallanex.diffadapter.holder.BaseDiffViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiffMultiGridPagerViewTest {

    /**
     * List data for the diff adapter: the name is both the identity feature and the only thing
     * compared for UI sameness, so two cells with equal names count as the same unchanged item.
     */
    static class Cell extends BaseMutableData<Cell> {
        final String name;

        Cell(String name) {
            this.name = name;
        }

        @Override
        public int getItemViewId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public boolean areUISame(Cell data) {
            return name.equals(data.name);
        }

        @Override
        public Object uniqueItemFeature() {
            return name;
        }
    }

    /**
     * Inflates the platform single-text row layout and writes the cell name into its text1 view on
     * every bind.
     */
    public static class CellHolder extends BaseDiffViewHolder<Cell> {
        public CellHolder(View itemView, DiffAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public int getItemViewId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void updateItem(Cell data, int position) {
            ((TextView) itemView.findViewById(android.R.id.text1)).setText(data.name);
        }
    }

    @Test
    public void itemsFillPagesOfRowsTimesColumnsInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiffMultiGridPagerView pager = new DiffMultiGridPagerView(activity);
        activity.setContentView(pager);
        // With 2 and 3 as the grid numbers, a page holds 6 cells, so 8 cells give pages of 6 and
        // 2; the last two numbers are passed as they stand.
        pager.setHolderConfig(CellHolder.class, 2, 3, 400, 0);
        List<Cell> cells = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            cells.add(new Cell("e" + i));
        }

        pager.setData(cells);
        pager.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 600, 1200);
        shadowOf(Looper.getMainLooper()).idle();

        // 8 cells at 6 per page give 2 pages: e0 to e5 on the first, e6 and e7 on the second.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView second = null;
        // The pager keeps neighbouring pages as RecyclerView children, so the second page is
        // picked out by its item count of 2, since the first holds 6.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView grid = (RecyclerView) pager.getChildAt(i);
            if (grid.getAdapter().getItemCount() == 2) {
                second = grid;
            }
        }
        // A grid creates no item views until it is measured and laid out, so the test does this
        // before reading its children.
        second.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        second.layout(0, 0, 600, 1200);
        // Child 1 of the second page is its second cell: index 6 + 1 = 7 in the input, named "e7".
        assertEquals("e7", ((TextView) second.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }
}
