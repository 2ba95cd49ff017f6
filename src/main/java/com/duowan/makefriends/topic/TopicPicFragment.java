/*
 * Lets the user pick a topic picture from pictures grouped by category, shown as a category grid
 * and a picture grid. The host passes the categories through setTopicPicList, which must come
 * after onCreateView because it uses the grids and adapters. setTopicPicList picks the starting
 * category and reports its first picture. Tapping a category swaps the pictures shown. Tapping a
 * picture reports it through OnTopicPicItemClickListener and remembers the choice for its
 * category. Tapping the last cell asks TopicModel for another batch, which arrives in
 * onQueryTopicPicsByTypeSucc and replaces the shown pictures.
 */
package com.duowan.makefriends.topic;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.BaseFragment;
import com.duowan.makefriends.topic.adapter.TopicPicAdapter;
import com.duowan.makefriends.topic.adapter.TopicPicCategoryAdapter;
import com.duowan.makefriends.topic.data.PicData;
import com.duowan.makefriends.topic.data.PicListData;
import com.duowan.makefriends.topic.data.TopicPicData;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import java.util.List;

public class TopicPicFragment extends BaseFragment implements Callbacks.OnQueryTopicPicsByType {
    private GridView categoryGrid;
    private TopicPicAdapter picAdapter;
    private TopicPicCategoryAdapter categoryAdapter;
    private List<TopicPicData> topicPicList;
    private OnTopicPicItemClickListener topicPicItemCallback;
    private View containerView;
    /**
     * The category page last fetched through the last cell. Its nextPageStart and typeId drive the
     * next fetch. It is cleared when a category is tapped, so that fetch starts again from page 1.
     */
    private TopicPicData selectedTopicPic;
    /**
     * Maps a category index to the picture position picked in it. It is cleared before each new
     * pick, so at most one category keeps a remembered choice.
     */
    private SparseIntArray selectedPositions = new SparseIntArray();

    private AdapterView.OnItemClickListener picGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            if (picAdapter != null) {
                // The last cell is not a picture: it clears the highlight and loads another batch.
                if (picAdapter.getCount() - 1 == i) {
                    picAdapter.setSelectedPosition(-1);
                    loadTopicPics();
                } else {
                    picAdapter.setSelectedPosition(i);
                    if (topicPicItemCallback != null && picAdapter.getItem(i) instanceof PicData) {
                        topicPicItemCallback.onTopicPicItemClick((PicData) picAdapter.getItem(i));
                    }

                    // For example, picking cell 3 in category 2 leaves {2: 3}, and switching back
                    // to category 2 later restores the highlight on cell 3.
                    selectedPositions.clear();
                    selectedPositions.put(categoryAdapter.getSelectedIndex(), i);
                }
            }
        }

    };

    private AdapterView.OnItemClickListener categoryGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Cleared before the checks, so even a tap on the current category makes the next
            // fetch start from page 1 of the selected category.
            selectedTopicPic = null;
            TopicPicData topicPicData = topicPicList.get(i);
            if (topicPicData == null || categoryAdapter.getSelectedIndex() == i) {
                return;
            }
            categoryAdapter.setSelectedIndex(i);
            picAdapter.setSelectedPosition(-1);
            // The new category's pictures are shown with the position remembered for it, or with
            // no highlight.
            showPics(topicPicData.picList, false);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.topic_pic_fragment, container, false);
        GridView picGrid = (GridView) view.findViewById(R.id.gv_topic_pics);
        categoryGrid = (GridView) view.findViewById(R.id.gv_topic_pic_category);
        containerView = view.findViewById(R.id.ll_topic_pic_container);

        picAdapter = new TopicPicAdapter();
        // Five columns separated by four gaps of rhythm_4. For example, a width of 1080 px and an
        // 8 px gap give (1080 − 32) / 5 = 209 px.
        int picWidth = (int) ((getResources().getDisplayMetrics().widthPixels * 1f - 4 * getResources().getDimensionPixelSize(R.dimen.rhythm_4)) / 5f);
        picAdapter.setPicSize(picWidth);
        categoryAdapter = new TopicPicCategoryAdapter();

        picGrid.setAdapter(picAdapter);
        categoryGrid.setAdapter(categoryAdapter);

        picGrid.setOnItemClickListener(picGridItemClickListener);
        categoryGrid.setOnItemClickListener(categoryGridItemClickListener);
        return view;
    }

    /**
     * Without a fetched page, the request is for page 1 of the selected category. Type 0 is used
     * when there are no categories.
     */
    private void loadTopicPics() {
        int nextPageStart = 1;
        int typeId = 0;
        if (selectedTopicPic != null) {
            nextPageStart = selectedTopicPic.nextPageStart;
            typeId = selectedTopicPic.typeId;
        } else if (!FP.empty(topicPicList)) {
            typeId = topicPicList.get(categoryAdapter.getSelectedIndex()).typeId;
        }

        getTopicModel().queryTopicPics2(nextPageStart, typeId, -1L);
    }


    private TopicModel getTopicModel() {
        return VLApplication.instance().getModelManager().getModel(TopicModel.class);
    }

    private void showPics(List<PicData> picDatas, boolean quick) {
        int selectedPosition = selectedPositions.get(categoryAdapter.getSelectedIndex(), -1);
        // A freshly fetched batch is shown without a highlight, ignoring any remembered position.
        if (quick) {
            selectedPosition = -1;
        }
        picAdapter.updatePics(picDatas, selectedPosition);
    }

    private void showCategories(List<TopicPicData> categories, int selectedPosition) {
        if (!FP.empty(categories)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) categoryGrid.getLayoutParams();
            // Width of n category cells plus n − 1 gaps of 2 dp, so all categories fit in one row.
            // For example, 3 cells of 60 px at density 3 give 180 + 2 × 6 = 192 px.
            params.width = categories.size() * getResources().getDimensionPixelSize(R.dimen.topic_change_pic_cat_width) + (categories.size() - 1) * ((int) (MakeFriendsApplication.instance().screenDensity() * 2));
            categoryGrid.setNumColumns(categories.size());
            categoryAdapter.setCategories(categories);
            categoryAdapter.setSelectedIndex(selectedPosition);
            // An empty category list leaves both grids unchanged.
            showPics(categories.get(categoryAdapter.getSelectedIndex()).picList, false);
        }
    }

    public void setOnTopicPicItemClickListener(OnTopicPicItemClickListener listener) {
        topicPicItemCallback = listener;
    }

    @Override
    public void onQueryTopicPicsByTypeSucc(PicListData picListData) {
        if (picListData == null) {
            ToastUtil.show(getActivity(), "获取图片失败");
        } else if (!FP.empty(picListData.pics)) {

            // The first category page of the answer becomes the source of the next fetch.
            selectedTopicPic = picListData.pics.get(0);

            showPics(picListData.pics.get(0).picList, true);
        }
    }

    @Override
    public void onQueryTopicPicByTypeFail() {
        ToastUtil.show(getActivity(), "获取图片失败");
    }

    /**
     * The category matching selectedCate by typeId becomes the starting one, or index 0 when none
     * matches or none is given. Its first picture is reported to the listener immediately, before
     * the grids are shown.
     */
    public void setTopicPicList(List<TopicPicData> topicPicList, TopicPicData selectedCate) {
        this.topicPicList = topicPicList;
        int defaultCategoryIndex = 0;
        if (!FP.empty(topicPicList) && selectedCate != null) {
            if (topicPicItemCallback != null && !FP.empty(selectedCate.picList)) {
                topicPicItemCallback.onTopicPicItemClick(selectedCate.picList.get(0));
            }
            for (int i = 0; i < topicPicList.size(); i++) {
                TopicPicData data = topicPicList.get(i);
                if (data.typeId == selectedCate.typeId) {
                    defaultCategoryIndex = i;
                    break;
                }
            }
        }
        showCategories(this.topicPicList, defaultCategoryIndex);
    }

    public void setContainerVisible(boolean visible) {
        // The null check covers calls made before onCreateView.
        if (containerView != null) {
            if (visible) {
                containerView.setVisibility(View.VISIBLE);
            } else {
                containerView.setVisibility(View.GONE);
            }
        }
    }

    public boolean isContainerVisible() {
        return containerView.getVisibility() == View.VISIBLE;
    }


    public interface OnTopicPicItemClickListener {
        void onTopicPicItemClick(PicData picData);
    }
}
