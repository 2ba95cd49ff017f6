/*
 * Supplies the emotion page of the room plugin pager. One grid view and its EmotionAdapter are
 * created on the first instantiateItem and reused, and each call points the adapter at a 15-item
 * slice of the emotion list. Grid taps are forwarded to the listener set by setItemClickListener
 * unless receiving is switched off.
 */
package com.duowan.makefriends.room.plugin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.duowan.makefriends.room.widget.OptimizeGridView;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

public class EmotionPlugin implements PluginItem {
    OptimizeGridView gridView;
    private EmotionAdapter adapter;

    private List<Types.SRoomEmotionConfig> emotions = new ArrayList<>();
    private PluginsAdapter.ItemClickListener itemClickListener;
    private int initialIndex;

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    public void setEmotions(List<Types.SRoomEmotionConfig> emotions){
        this.emotions = emotions;
    }

    /**
     * Pages hold 15 emotions and a partial page rounds up: 31 emotions give 3 pages, 30 give 2,
     * null or empty gives 0.
     */
    public int getPageCount(){
        int size= emotions == null ? 0 : emotions.size();
        return size % 15 == 0 ? size / 15 : size / 15 + 1;
    }

    @Override
    public void setReceiveEnable(boolean enable) {
        // Before the first instantiateItem there is no adapter and the flag is not kept;
        // instantiateItem applies it again.
        if(adapter != null){
            if(enable){
                adapter.enableReceive();
            }else{
                adapter.disableReceive();
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position, boolean receiveEnable) {
        if(gridView == null){
            gridView = (OptimizeGridView)View.inflate(container.getContext(), R.layout.room_voice_emotion_grid_layout, null);
            adapter = new EmotionAdapter(container.getContext());
            gridView.setOnItemClickListener(gridItemClickListener);
            gridView.setAdapter(adapter);
            adapter.setIconSize(initialIndex);
        }

        // The same gridView is added for every position, so all pages share one view and showing a
        // page re-slices its data.
        container.addView(gridView);

        setReceiveEnable(receiveEnable);

        // 3 rows by 5 columns per page, so page 2 starts at 30. The last page ends at
        // emotions.size(), so with 31 emotions page 2 covers only 30 to 31.
        int startIndex = position * 3 * 5;
        int endIndex = position == getPageCount() -  1 ? emotions.size() : (position + 1) * 3 * 5;
        adapter.updateData(emotions, startIndex, endIndex);

        return gridView;
    }

    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(adapter.isReceiveDisabled()){
                return;
            }
            // Goes through the grid's adapter, which shifts the position by the page start and
            // returns null past the list, so the instanceof check also skips empty cells.
            if (parent.getAdapter().getItem(position) instanceof Types.SRoomEmotionConfig) {
                Types.SRoomEmotionConfig emotion = (Types.SRoomEmotionConfig) parent.getAdapter().getItem(position);
                if (itemClickListener != null) {
                    itemClickListener.onEmotionClickListener(emotion);
                }
            }
        }
    };

    @Override
    public void setItemClickListener(PluginsAdapter.ItemClickListener listener) {
        itemClickListener = listener;
    }

}
