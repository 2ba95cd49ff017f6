/*
 * Lets the user pick a room sort order, a location scope and a set of interest labels, and reports
 * the result to an OnRoomFilterListener on confirm or cancel. Construction inflates room_filter,
 * wires every button and restores the filter last cached in MainModel. setupTagsOnLayout must then
 * be called so the label tags are built, or restyled, once the view has been laid out. The order
 * buttons and the location buttons each go through one selector method that resets its whole group
 * to the normal look and highlights one button, so orderType, provinceCode and cityCode match what
 * is shown. Label choice lives in selectedLabels, and the tag click handler toggles entries there
 * but refuses to drop the last one.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.LocationLogic;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import nativemap.java.Types;

public class RoomFilterView extends LinearLayout {
    /**
     * Chosen labels keyed by labelId; putting an id already present replaces the entry, so
     * restoring the cache twice adds no duplicates. Its values become the list handed to
     * onConfirm.
     */
    private Map<Long, Types.SRoomLabel> selectedLabels;
    /**
     * User-type labels in the same order as the tags, so the click handler can turn a tag position
     * straight into its label; null until setRoomLabels runs.
     */
    private List<Types.SRoomLabel> labels;
    Types.TRoomOrderType orderType = Types.TRoomOrderType.ERoomOrderTypeNormal;

    /**
     * Both codes at -1 mean no location limit; restoreCachedFilters treats both being at least 0
     * as the city scope.
     */
    int provinceCode = -1;
    int cityCode = -1;

    TextView sortAllView;
    TextView sortPopularityView;
    TextView sortTimeView;
    TextView locationAllView;
    TextView locationCityView;
    TagView tagView;
    MainModel mainModel;

    OnRoomFilterListener roomFilterListener;

    public interface OnRoomFilterListener {
        void onConfirm(Types.TRoomOrderType orderType, int provinceCode, int cityCode, List<Types.SRoomLabel> selectLabels);
        void onCancel();
    }

    public RoomFilterView(Context context) {
        super(context);
        initViews(context);
    }

    public RoomFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RoomFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setRoomFilterListener(OnRoomFilterListener listener) {
        roomFilterListener = listener;
    }

    /**
     * Restores the cached filters again, then defers the tag work to the next global layout, when
     * tagView exists on screen and can be filled.
     */
    public void setupTagsOnLayout() {
        restoreCachedFilters();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the block below run on one layout pass only.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // At most one tag counts as not yet populated, so labels are fetched; with more,
                // the tags already exist and only need restyling to match selectedLabels.
                if (tagView.getTags() == null || tagView.getTags().size() <= 1) {
                    RoomModel roomModel = MakeFriendsApplication.instance().getModel(RoomModel.class);
                    List<Types.SRoomLabel> roomLabels = roomModel.getAllLabels();

                    // RoomModel gave nothing, so the labels MainModel cached earlier are used
                    // instead; if that is empty too, the tags are left as they are.
                    if (roomLabels == null || roomLabels.size() == 0) {
                        roomLabels = mainModel.getCacheRoomLabels();
                        if (roomLabels != null && roomLabels.size() > 0) {
                            setRoomLabels(roomLabels);
                        }
                    } else {
                        setRoomLabels(roomLabels);
                        // Fresh labels are cached so that a later empty RoomModel can still fill
                        // the tags.
                        MakeFriendsApplication.instance().getModel(MainModel.class).cacheRoomLables(roomLabels);
                    }
                    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });


                } else {
                    // A tag is shown selected as soon as any selected label matches it; otherwise
                    // it ends unselected.
                    for (Tag mTag : tagView.getTags()) {
                        for (Types.SRoomLabel selectedLabel : selectedLabels.values()) {
                            // A null entry in the map matches the tag whose b is 0.
                            if ((selectedLabel != null && selectedLabel.labelId == mTag.b) || (selectedLabel == null && mTag.b == 0)) {
                                mTag.d = -986896;
                                mTag.f = mTag.e = mTag.d;
                                mTag.r = getContext().getResources().getDrawable(R.drawable.topic_filter_bg_selected_text);
                                break;
                            } else {
                                mTag.d = Color.GRAY;
                                mTag.f = mTag.e = mTag.d;
                                mTag.r = getContext().getResources().getDrawable(R.drawable.topic_filter_bg_normal_text);
                            }
                        }

                    }

                    // Handing the same tags back to setTags in a new list makes the TagView
                    // rebuild with the changed fields; the click handler does the same.
                    List<Tag> datas = new ArrayList<>();
                    datas.addAll(tagView.getTags());
                    tagView.setTags(datas);
                }


            }
        });

    }

    /**
     * Order matters: the views are looked up before any selector touches them, and mainModel is
     * set before restoreCachedFilters reads it at the end.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.room_filter, this);

        selectedLabels = new HashMap<>();

        sortAllView = (TextView) findViewById(R.id.tv_sort_all);
        // Button indexes 0, 1 and 2 map to Normal, ParticipantNumber and MasterLastIn in
        // selectOrderType.
        sortAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOrderType(0);
            }
        });

        sortPopularityView = (TextView) findViewById(R.id.tv_sort_popularity);
        sortPopularityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOrderType(1);
            }
        });

        sortTimeView = (TextView) findViewById(R.id.tv_sort_time);
        sortTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOrderType(2);
            }
        });

        locationAllView = (TextView) findViewById(R.id.tv_location_all);
        locationAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocationType(0);
            }
        });

        locationCityView = (TextView) findViewById(R.id.tv_location_city);
        locationCityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city scope needs a located city; with none, a toast is shown and the current
                // location choice stays.
                if (StringUtils.isEmpty(LocationLogic.getInstance().getCity())) {
                    if (getContext() != null) {
                        MFToast.makeToast(getContext(), 2, getContext().getString(R.string.topic_location_fail), 2000).show();
                    }
                } else {
                    selectLocationType(1);
                }
            }
        });

        tagView = (TagView) findViewById(R.id.room_filter_tag);
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                if (getContext() == null) return;

                // A tag counts as selected when its d equals 0xfff0f0f0; the click flips it,
                // giving a selected tag Color.GRAY and the normal background, and an unselected
                // one 0xfff0f0f0 and the selected background.
                boolean selected = (tag.d == 0xfff0f0f0) ? true : false;

                tag.d = selected ? Color.GRAY : 0xfff0f0f0;
                tag.f = tag.e = tag.d;

                tag.r = getContext().getResources().getDrawable(selected ? R.drawable.topic_filter_bg_normal_text : R.drawable.topic_filter_bg_selected_text);

                // Deselecting the only chosen label is refused with a toast; the return comes
                // before the map changes and before the tags are handed back to setTags.
                if (selected && selectedLabels.size() == 1) {
                    MFToast.showInfoToast(getContext(), getResources().getString(R.string.room_filter_atleast_one));
                    return;
                }

                // position indexes labels, which lines up with the tags because setRoomLabels
                // fills both in one loop.
                if (selected) {
                    if (selectedLabels != null) {
                        if (selectedLabels.keySet().contains(labels.get(position).labelId))
                            selectedLabels.remove(labels.get(position).labelId);

                    }
                } else {
                    if (selectedLabels != null) {
                        selectedLabels.put(labels.get(position).labelId, labels.get(position));

                    }
                }

                List<Tag> datas = new ArrayList<>();
                datas.addAll(tagView.getTags());
                tagView.setTags(datas);
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomFilterListener != null) {
                    // The listener gets a new list built from the map's values rather than the map
                    // itself.
                    roomFilterListener.onConfirm(orderType, provinceCode, cityCode, new ArrayList<>(selectedLabels.values()));
                }
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomFilterListener != null) {
                    roomFilterListener.onCancel();
                }
            }
        });

        mainModel = MakeFriendsApplication.instance().getModel(MainModel.class);
        restoreCachedFilters();

    }

    /**
     * Reads the order, codes and labels cached in MainModel and shows them; cached labels are
     * added to selectedLabels, never removed from it.
     */
    private void restoreCachedFilters() {
        orderType = mainModel.getCachedOrderType();
        provinceCode = mainModel.getCachedProvince();
        cityCode = mainModel.getCachedCity();

        List<Types.SRoomLabel> cachedLabels = mainModel.getCachedInterestLabels();
        if (cachedLabels != null)
            for (Types.SRoomLabel label : cachedLabels) {
                selectedLabels.put(label.labelId, label);
            }

        // Any order type other than ParticipantNumber or MasterLastIn falls back to button 0.
        selectOrderType(orderType == Types.TRoomOrderType.ERoomOrderTypeParticipantNumber ? 1 : (orderType == Types.TRoomOrderType.ERoomOrderTypeMasterLastIn ? 2 : 0));
        // Example: cached province 3 with city -1 fails the test, so "all" is shown and both codes
        // reset to -1. When the city scope is chosen, selectLocationType takes the codes from
        // TopicModel, not from the cache.
        selectLocationType(provinceCode >= 0 && cityCode >= 0 ? 1 : 0);
        // Starts locating when no city is known yet, so the city button can work later.
        if (StringUtils.isEmpty(LocationLogic.getInstance().getCity()) && getContext() != null) {
            LocationLogic.getInstance().startLocation();
        }
    }

    /**
     * Builds one tag per user-type label, skipping every other type, and rebuilds labels in the
     * same order; tags whose label id is in selectedLabels get the selected look.
     */
    private void setRoomLabels(List<Types.SRoomLabel> roomLabels) {
        List<Tag> datas = new ArrayList<>();
        labels = new ArrayList<>();
        boolean hasSelect = false;

        if (roomLabels != null && roomLabels.size() > 0) {
            for (Types.SRoomLabel label : roomLabels) {
                if (label.type == Types.TRoomLabelType.ERoomLabelTypeUser) {
                    Tag mTag = new Tag(label.name);
                    mTag.b = (int)label.labelId;

                    if (selectedLabels != null && selectedLabels.keySet().contains(label.labelId)) {
                        hasSelect = true;
                        mTag.d = -986896;
                        mTag.f = mTag.e = mTag.d;
                        mTag.r = getContext().getResources().getDrawable(R.drawable.topic_filter_bg_selected_text);
                    } else {
                        mTag.d = Color.GRAY;
                        mTag.f = mTag.e = mTag.d;
                        mTag.r = getResources().getDrawable(R.drawable.topic_filter_bg_normal_text);
                    }

                    // n is set to twice the screen density, e.g. 6.0 at density 3.
                    mTag.n = 2.0f * MakeFriendsApplication.instance().screenDensity();

                    datas.add(mTag);
                    labels.add(label);
                }
            }
        }

        // nothing cached is selected: preselect the first three labels
        if (!hasSelect) {
            // Loops over datas and indexes labels, which hold the user-type labels in the same
            // order.
            for (int index = 0; index < datas.size(); ++index) {
                // Breaking once index exceeds 2 keeps indices 0, 1 and 2, so at most three labels
                // are preselected; with two user labels, both are.
                if (index > 2) {
                    break;
                }

                Tag mTag = datas.get(index);
                mTag.d = 0xfff0f0f0;
                mTag.f = mTag.e = mTag.d;

                mTag.r = getContext().getResources().getDrawable(R.drawable.topic_filter_bg_selected_text);

                // Preselected labels also go into selectedLabels, so confirming without touching a
                // tag still reports them.
                if (selectedLabels != null) {
                    if (labels.get(index).type == Types.TRoomLabelType.ERoomLabelTypeUser)
                        selectedLabels.put(labels.get(index).labelId, labels.get(index));
                }
            }
        }

        tagView.setTags(datas);
    }

    /**
     * Maps a button index to an order type: 0 Normal, 1 ParticipantNumber, 2 MasterLastIn; any
     * other index gives Normal with no button highlighted.
     */
    private void selectOrderType(int type) {
        sortAllView.setBackgroundResource(R.drawable.topic_filter_bg_normal_text);
        sortAllView.setTextColor(Color.GRAY);

        sortPopularityView.setBackgroundResource(R.drawable.topic_filter_bg_normal_text);
        sortPopularityView.setTextColor(Color.GRAY);

        sortTimeView.setBackgroundResource(R.drawable.topic_filter_bg_normal_text);
        sortTimeView.setTextColor(Color.GRAY);

        switch (type) {
        case 0:
            orderType = Types.TRoomOrderType.ERoomOrderTypeNormal;
            sortAllView.setBackgroundResource(R.drawable.topic_filter_bg_selected_text);
            sortAllView.setTextColor(Color.WHITE);
            break;
        case 1:
            orderType = Types.TRoomOrderType.ERoomOrderTypeParticipantNumber;
            sortPopularityView.setBackgroundResource(R.drawable.topic_filter_bg_selected_text);
            sortPopularityView.setTextColor(Color.WHITE);
            break;
        case 2:
            orderType = Types.TRoomOrderType.ERoomOrderTypeMasterLastIn;
            sortTimeView.setBackgroundResource(R.drawable.topic_filter_bg_selected_text);
            sortTimeView.setTextColor(Color.WHITE);
            break;
        default:
            orderType = Types.TRoomOrderType.ERoomOrderTypeNormal;
            break;
        }
    }

    /**
     * 0 sets both codes to -1 and highlights "all"; 1 copies the province and city numbers from
     * TopicModel and highlights the city button; any other value keeps the codes and highlights
     * neither.
     */
    private void selectLocationType(int type) {
        locationAllView.setBackgroundResource(R.drawable.topic_filter_bg_normal_text);
        locationAllView.setTextColor(Color.GRAY);

        locationCityView.setBackgroundResource(R.drawable.topic_filter_bg_normal_text);
        locationCityView.setTextColor(Color.GRAY);

        switch (type) {
        case 0:
            provinceCode = -1;
            cityCode = -1;
            locationAllView.setBackgroundResource(R.drawable.topic_filter_bg_selected_text);
            locationAllView.setTextColor(Color.WHITE);
            break;
        case 1:
            provinceCode = MakeFriendsApplication.instance().getModel(TopicModel.class).getProvinceNum();
            cityCode = MakeFriendsApplication.instance().getModel(TopicModel.class).getCityNum();
            locationCityView.setBackgroundResource(R.drawable.topic_filter_bg_selected_text);
            locationCityView.setTextColor(Color.WHITE);
            break;
        default:
            break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
