/*
 * Checks that BaseRecyclerAdapter picks the view holder class by the item's view type. Each Text
 * item reports a layout id as its type, and the adapter maps each registered layout to its holder
 * class. A manual measure and layout pass on a RecyclerView makes it create and bind the rows.
 * OneLineHolder supplies the content layout and binds text1, while TwoLineHolder only swaps in the
 * two-line layout and inherits the binding.
 */
package com.duowan.makefriends.common.ui.recyclerviewbase;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /**
     * Item type whose view type is a layout resource id, which is the key that registerHolder maps
     * from.
     */
    static class Text implements BaseAdapterData {
        final String text;
        final int layout;

        Text(String text, int layout) {
            this.text = text;
            this.layout = layout;
        }

        @Override
        public int getItemViewType() {
            return layout;
        }
    }

    /**
     * Holders are registered by class, so the adapter builds them itself; this class and
     * TwoLineHolder share the same public (View, BaseRecyclerAdapter) constructor.
     */
    public static class OneLineHolder extends BaseViewHolder<Text> {
        TextView line;

        public OneLineHolder(View itemView, BaseRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public int getContentViewId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initViews() {
            // text1 exists in both system layouts, so this lookup also works for TwoLineHolder.
            line = itemView.findViewById(android.R.id.text1);
        }

        @Override
        public void updateItem(Text data, int position) {
            // Shows position and text, for example "0:a", so the asserts can tell which row was
            // bound where.
            line.setText(position + ":" + data.text);
        }
    }

    public static class TwoLineHolder extends OneLineHolder {
        public TwoLineHolder(View itemView, BaseRecyclerAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public int getContentViewId() {
            return android.R.layout.simple_list_item_2;
        }
    }

    @Test
    public void eachItemGetsTheHolderRegisteredForItsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(activity);
        // The layout id given here must equal what getItemViewType returns for the items that
        // should get this holder.
        adapter.registerHolder(OneLineHolder.class, android.R.layout.simple_list_item_1);
        adapter.registerHolder(TwoLineHolder.class, android.R.layout.simple_list_item_2);
        list.setAdapter(adapter);

        adapter.setData(Arrays.asList(new Text("a", android.R.layout.simple_list_item_1),
                new Text("b", android.R.layout.simple_list_item_2)));
        // No window hosts the list, so it is measured and laid out by hand at 480×800, which is
        // room enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        RecyclerView.ViewHolder first = list.getChildViewHolder(list.getChildAt(0));
        RecyclerView.ViewHolder second = list.getChildViewHolder(list.getChildAt(1));
        assertEquals(OneLineHolder.class, first.getClass());
        assertEquals(TwoLineHolder.class, second.getClass());
        assertEquals("0:a", ((OneLineHolder) first).line.getText().toString());
        assertEquals("1:b", ((OneLineHolder) second).line.getText().toString());
        // Only the two-line layout has text2, which shows that its layout was inflated.
        assertTrue(second.itemView.findViewById(android.R.id.text2) != null);
    }
}
