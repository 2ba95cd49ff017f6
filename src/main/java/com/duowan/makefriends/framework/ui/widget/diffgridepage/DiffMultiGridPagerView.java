/*
 * The pager serves as the client of its own PagerAdapter: data holds every item. Each page is a
 * new RecyclerView with a GridLayoutManager of columns and a DiffAdapter fed that page's slice of
 * data. setHolderConfig and setData change the shared fields and call notifyDataSetChanged.
 * Because getItemPosition always answers POSITION_NONE, every page is rebuilt from the current
 * fields rather than kept. setHolderConfig has to come before pages are built, since every cell's
 * holder class comes from it.
 */
package com.duowan.makefriends.framework.ui.widget.diffgridepage;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zallanex.diffadapter.DiffAdapter;
import com.zallanex.diffadapter.data.BaseMutableData;
import com.zallanex.diffadapter.holder.BaseDiffViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Items laid out in pages of a grid (rows by columns), one page after the other to swipe through.
 * Each page is a grid whose cells are shown by the configured holder class through a DiffAdapter
 * of the attached fragment.
 */
public class DiffMultiGridPagerView extends ViewPager {

    private Fragment attachedFragment;
    private Class<? extends BaseDiffViewHolder> holderClass;
    private int rows = 1;
    private int columns = 1;
    private int spacing;
    private final List<BaseMutableData> data = new ArrayList<>();

    private final PagerAdapter pages = new PagerAdapter() {
        @Override
        public int getCount() {
            int perPage = rows * columns;
            // The page count is rounded up: with 2 rows, 4 columns and 10 items there are (10 + 7)
            // / 8 = 2 pages, and no items give 0 pages.
            return (data.size() + perPage - 1) / perPage;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView grid = new RecyclerView(getContext());
            grid.setLayoutManager(new GridLayoutManager(getContext(), columns));
            grid.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    // Each cell gets half the spacing on every side, so neighbouring cells sit a
                    // full spacing apart and the grid's outer edge gets half; integer division
                    // makes an odd spacing of 5 give 2 per side.
                    outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
                }
            });
            DiffAdapter adapter = attachedFragment != null ? new DiffAdapter(attachedFragment) : new DiffAdapter(getContext());
            int perPage = rows * columns;
            // The last page may be short: page 1 of the example above takes items 8 and 9.
            List<BaseMutableData> page = data.subList(position * perPage, Math.min(data.size(), (position + 1) * perPage));
            for (BaseMutableData item : page) {
                // Each item's view id is passed with the one holder class before the adapter is
                // set on the grid. The page's items go in afterwards as a new list, so a later
                // clear or add on data does not alter the list handed over.
                adapter.a(holderClass, item.getItemViewId());
            }
            grid.setAdapter(adapter);
            adapter.a(new ArrayList<>(page));
            container.addView(grid, new LayoutParams());
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public DiffMultiGridPagerView(Context context) {
        this(context, null);
    }

    public DiffMultiGridPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(pages);
    }

    public void setAttachedFragment(Fragment fragment) {
        attachedFragment = fragment;
    }

    /** The holder of every cell, the grid of a page, the page's height and the space between cells. */
    public void setHolderConfig(Class<? extends BaseDiffViewHolder> holderClass, int rows, int columns,
                                int pageHeight, int spacing) {
        this.holderClass = holderClass;
        // Rows and columns stay at least 1, so the items per page, which getCount divides by, are
        // never 0.
        this.rows = Math.max(rows, 1);
        this.columns = Math.max(columns, 1);
        this.spacing = spacing;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view has layout params the page height is not applied.
        if (params != null) {
            params.height = pageHeight;
            setLayoutParams(params);
        }
        pages.notifyDataSetChanged();
    }

    /** Shows the given items in place of the current ones. */
    public void setData(List<? extends BaseMutableData> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        pages.notifyDataSetChanged();
    }
}
