/*
 * Lists room tools as icon and label cells, one per ToolData. getView reuses cells through a
 * ViewHolder kept in the view tag and picks the content by the tool's type: type 1 reflects the
 * current room's lock state, type 11 goes blank while PKModel reports status 0, and every other
 * type shows its own icon and text. formatDuration is a standalone helper that turns seconds into
 * minutes-and-seconds text.
 */
package com.duowan.makefriends.room.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.makefriends.common.PointImageView;
import com.duowan.makefriends.model.pk.PKModel;
import com.duowan.xunhuan.R;

import java.util.ArrayList;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;

public class ToolAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by setTools; the list passed in is kept, not copied.
     */
    ArrayList<ToolData> tools = new ArrayList<>();
    private Context context;
    public ToolAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    public void setTools(ArrayList<ToolData> tools){
        this.tools = tools;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.room_tool_item, null);

            holder.icon = (PointImageView) convertView.findViewById(R.id.img_icon);
            holder.icon.setInListView(false);
            holder.label = (TextView) convertView.findViewById(R.id.txt_tool);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ToolData data = tools.get(position);
        switch (data.type){
            case 1:
                // Read from the native model on each bind, so after notifyDataSetChanged the cell
                // follows lock changes; a locked room shows the unlock icon and text, an unlocked
                // one the lock icon and text.
                Types.SRoomInfo roomInfo = SmallRoomModel.getCurrentRoomInfo();
                if(roomInfo.locked){
                    holder.icon.setImageResource(R.drawable.room_unlock);
                    holder.label.setText(R.string.room_unlock);
                }else{
                    holder.icon.setImageResource(R.drawable.room_lock);
                    holder.label.setText(R.string.room_lock);
                }
                break;

            case 11:
            {
                // With PK status 0 the cell keeps its slot but shows no icon and no text.
                if (PKModel.instance().getPkStatus() == 0) {
                    holder.icon.setImageDrawable(null);
                    holder.label.setText(null);
                }else {
                    holder.icon.setImageResource(data.iconResId);
                    holder.label.setText(data.textResId);
                }
            }
                break;

            case 9:
            {
                holder.icon.setImageResource(data.iconResId);
                holder.label.setText(data.textResId);
            }
                break;
            default:
                holder.icon.setImageResource(data.iconResId);
                holder.label.setText(data.textResId);
                break;
        }

        return convertView;
    }

    public static class ToolData{
        public ToolData(int type, int textResId, int iconResId){
            this.type = type;
            this.textResId = textResId;
            this.iconResId = iconResId;
        }
        public int type;
        int textResId;
        int iconResId;

    }

    static class ViewHolder {
        PointImageView icon;
        TextView label;
    }

    /**
     * Minutes are not capped at 60 and seconds are zero-padded: 125 gives "2:05", 600 gives
     * "10:00".
     */
    public static String formatDuration(int seconds){
        int min = seconds / 60;
        int sec = seconds % 60;

        return "" + min + ":" + (sec > 9 ? sec : ""+ "0" + sec);
    }
}
