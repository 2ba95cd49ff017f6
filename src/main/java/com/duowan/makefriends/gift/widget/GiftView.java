/*
 * Shows the gift list as pages of a ViewPager, each page a 5-column GridView holding up to ten
 * gifts, and tracks one selected gift across all pages. GiftPagerAdapter builds every page up
 * front. It picks the initial selection from the model's default, or else the first gift that
 * passes isDefaultSelectable. selectedIndex is kept as a position in the full gift list. GiftView
 * puts the adapter on an MFViewPager, opens the page holding the selection, and reports the
 * selected id from the adapter. A grid click moves the selection and may start an asynchronous
 * noble-grade check that notifies OnNobleNotEnough observers.
 */
package com.duowan.makefriends.gift.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.duowan.makefriends.common.MFViewPager;
import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege;
import com.duowan.makefriends.common.provider.xunhuan.callback.INoblePrivilegeCallback;
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGradeConfig;
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gift.GiftCallback;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.gift.adapter.GiftAdapter;
import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.model.weekstar.WeekStarModel;
import com.duowan.makefriends.util.FP;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

import org.jetbrains.annotations.NotNull;

public class GiftView extends RelativeLayout {

    private GiftPagerAdapter pagerAdapter;
    private ViewPager pager;


    public long getSelectedGiftId() {
        return pagerAdapter.getSelectedGiftId();
    }

    public GiftView(Context context, GiftModel model) {
        super(context);

        pager = new MFViewPager(context);
        addView(pager);


        pagerAdapter = new GiftPagerAdapter(model, getContext());
        pager.setAdapter(pagerAdapter);
        // Opens the page of the initial selection, which relies on the adapter having built all
        // its pages in its constructor.
        pager.setCurrentItem(pagerAdapter.getSelectedPage());
    }

    public void resetAdapter(GiftModel model) {
        // Rebuilds all pages from the model but, unlike the constructor, does not move to the
        // selected page.
        pagerAdapter = new GiftPagerAdapter(model, getContext());
        pager.setAdapter(pagerAdapter);
    }


    public static class GiftPagerAdapter extends PagerAdapter {

        private static final int COLUMNS_NUM = 5;
        /**
         * Ten gifts per page. Changing either constant changes both the paging and all the index
         * arithmetic below.
         */
        private static final int ROWS_NUM = 2;

        /**
         * Pages are created once and kept for the adapter's life; instantiateItem and destroyItem
         * only attach and detach them.
         */
        List<GridView> gridViews = new ArrayList<GridView>();
        List<GiftAdapter> giftAdapters = new ArrayList<GiftAdapter>();
        List<Gift> gifts;
        /**
         * Index into gifts of the selected item, -1 until something is selected; page 1, position
         * 3 gives 13.
         */
        int selectedIndex = -1;
        private long selectedGiftId = 0;

        public GiftPagerAdapter(final GiftModel model, Context context) {
            super();
            SLog.i("GiftPagerAdapter", "->GiftPagerAdapter init");
            gifts = model.getGiftList();
            if (model.getDefaultChoiceForGift() != 0) {
                selectedGiftId = model.getDefaultChoiceForGift();
            }

            for (int i = 0; i < getCount(); i++) {
                final GridView gridView = new GridView(context);
                gridView.setNumColumns(COLUMNS_NUM);
                gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                final GiftAdapter adapter = new GiftAdapter();
                List<Gift> subsets;
                // Slices ten gifts per page, with the last page taking the rest: 23 gifts give
                // subLists 0-10, 10-20 and 20-23. These are views into the model's list.
                if ((i + 1) * ROWS_NUM * COLUMNS_NUM < gifts.size()) {
                    subsets = gifts.subList(i * ROWS_NUM * COLUMNS_NUM, (i + 1) * ROWS_NUM * COLUMNS_NUM);
                } else {
                    subsets = gifts.subList(i * ROWS_NUM * COLUMNS_NUM, gifts.size());
                }
                adapter.setItems(subsets);
                giftAdapters.add(adapter);
                for (int j=0; j<subsets.size(); j++) {
                    // 没有默认礼物时，取第一个可以设置为默认选择的礼物
                    if (this.selectedGiftId == 0 && isDefaultSelectable(subsets.get(j))) {
                        this.selectedGiftId = subsets.get(j).getId();
                    }
                    // If ids repeat, every matching page marks a selection and selectedIndex ends
                    // at the last match.
                    if (subsets.get(j).getId() == this.selectedGiftId) {
                        adapter.setSelectedPosition(j);
                        selectedIndex = i * ROWS_NUM * COLUMNS_NUM + j;
                    }


                }

                final int page = i;
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Clears the selection on every page, including pages added after this
                        // listener was created, because gridViews is read at click time.
                        for (GridView tempGridView : gridViews) {
                            ((GiftAdapter) tempGridView.getAdapter()).clearSelection();
                        }
                        adapter.setSelectedPosition(position);
                        selectedIndex = page * ROWS_NUM * COLUMNS_NUM + position;
                        // The selection is applied before the grade check, so the gift stays
                        // selected whatever the check finds; observers are only notified.
                        final Types.PropInfo propInfoById = NativeMapModel.getPropInfoById(19, gifts.get(selectedIndex).getId());
                        if (propInfoById != null && propInfoById.useType > 0 && model.notContainPackage(propInfoById.propsId)) {
                            Transfer.getHub(INoblePrivilege.class).getNobleInfo(NativeMapModel.myUid(), new INoblePrivilegeCallback.INobleInfo() {
                                @Override
                                public void onNobleInfoCallback(@NotNull NobleInfo info) {
                                    NobleGradeConfig nobleConfig = Transfer.getHub(INoblePrivilege.class).getNobleConfigInCache(info.getGrade());
                                    // A grade with no cached config counts as too low; observers
                                    // receive the required useType.
                                    if (nobleConfig == null || nobleConfig.getGradeId() < propInfoById.useType) {
                                        Transfer.getObserver(GiftCallback.OnNobleNotEnough.class).onNobleNotEnough(propInfoById.useType);
                                    }
                                }
                            });
                        }
                    }
                });

                gridView.setAdapter(adapter);

                gridViews.add(gridView);
            }
        }

        private boolean isDefaultSelectable(Gift gift) {
            // Excludes activity, free and first-charge gifts, gifts with a tip or a tag, gifts
            // with a positive count, and ids listed by WeekStarModel.
            return !gift.isActivityGift() && !gift.isFree() && !gift.isFirstCharge() && FP.isEmpty(gift.getTip())
                    && gift.getCount() <= 0 && FP.isEmpty(gift.getTag()) && !WeekStarModel.Companion.getInstance().getGiftIds().contains(gift.getId());
        }

        public long getSelectedGiftId() {
            if (selectedIndex >= 0) {
                // Reads through the list on each call, so it reflects the list's current content
                // at selectedIndex.
                return gifts.get(selectedIndex).getId();
            } else {
                return 0;
            }
        }

        @Override
        public int getCount() {
            // Ceiling of the size over ten: 23 gifts give 22/10+1 = 3 pages, and 20 gifts give 2.
            return FP.isEmpty(gifts) ? 0 : (gifts.size() - 1) / (ROWS_NUM * COLUMNS_NUM) + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because each item object is the page's GridView itself.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(gridViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(gridViews.get(position));
            return gridViews.get(position);
        }

        public int getSelectedPage() {
            getSelectedGiftId();
            int result = 0;
            // Counts the pages before the first one with a selection; with no selection it returns
            // the page count, one past the last page.
            for (GiftAdapter adapter : giftAdapters) {
                if (adapter.hasSelection()) {
                    break;
                }
                result++;
            }
            return result;
        }
    }

}
