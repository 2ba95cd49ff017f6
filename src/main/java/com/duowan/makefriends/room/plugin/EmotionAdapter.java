/*
 * Feeds one page of a room's emotion grid: it shows only the slice from startIndex up to endIndex
 * of a shared emotion list, each cell an icon loaded from the emotion's local file plus its cnname
 * text. updateData swaps in a new slice and redraws; getItem and getItemId shift the grid's
 * page-local positions by startIndex. A receive flag can be toggled, and EmotionPlugin's click
 * handler reads it to ignore taps.
 */
package com.duowan.makefriends.room.plugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.room.model.PluginModel;
import com.duowan.xunhuan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

public class EmotionAdapter extends BaseAdapter {

    private List<Types.SRoomEmotionConfig> emotions = new ArrayList<>();
    private Context context;

    /**
     * Half-open range into emotions: startIndex is included, endIndex is not.
     */
    private int startIndex;
    private int endIndex;

    /**
     * -1 keeps the layout's own size; only a positive value overrides the icon's width and height.
     */
    private int iconSize = -1;
    private boolean receiveDisabled = false;

    PluginModel pluginModel = MakeFriendsApplication.instance().getModel(PluginModel.class);

    public EmotionAdapter(Context context){
        this.context = context;
    }

    public void updateData(List<Types.SRoomEmotionConfig> emotions, int startIndex, int endIndex){
        this.emotions = emotions;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        notifyDataSetChanged();
    }

    public void setIconSize(int iconSize){
        this.iconSize = iconSize;
    }

    @Override
    public int getCount() {
        // Example: start 15 and end 30 give 15 cells; cells counted past the end of the list are
        // reported as null by getItem.
        return endIndex - startIndex;
    }

    @Override
    public Object getItem(int position) {
        // Converts the page-local position to a list index; an index outside the list gives null
        // instead of throwing.
        position = startIndex + position;
        return (position >= 0 ) && (position < emotions.size()) ? emotions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The absolute list index serves as the id.
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.room_voice_emotion_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.img);
            holder.text = (TextView) convertView.findViewById(R.id.tv_emotion);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast expects the icon's parent in the item layout to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.icon.getLayoutParams();
        if(iconSize > 0) {
            lp.width = iconSize;
            lp.height = iconSize;
        }
        Types.SRoomEmotionConfig emotion = (Types.SRoomEmotionConfig) getItem(position);
        // For a null item a recycled cell keeps its previous icon and text.
        if(emotion != null){

            if(receiveDisabled) {

            }
            try {
                // Loads the static frame at iconImageIndex from the path built by
                // EmotionUtil.getEmotionFilePath; an IllegalArgumentException while building or
                // loading it is logged, so one broken emotion does not stop the grid.
                Images.with(context)
                        .load(new File(ImageUtils.getLocalPath(EmotionUtil.getEmotionFilePath(emotion, (int) emotion.iconImageIndex))))
                        .into(holder.icon);
            }catch (IllegalArgumentException e) {
                SLog.error("EmotionAdapter","",e);
            }

            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(emotion.cnname);
        }

        return convertView;
    }

    /**
     * Redraws the cells; taps are then dropped by EmotionPlugin's grid listener.
     */
    public void disableReceive(){
        receiveDisabled = true;
        notifyDataSetChanged();
    }

    public void enableReceive(){
        receiveDisabled = false;
        notifyDataSetChanged();
    }

    public boolean isReceiveDisabled(){
        return receiveDisabled;
    }

    static class ViewHolder {
        ImageView icon;
        TextView text;
    }
}
