/*
 * Shows movies as poster tiles, with an add tile first when editable and below maxCount.
 * canAddMovie drives that tile: getCount adds one row for it, and getView shifts the position by
 * one so position 0 becomes the add tile. Delete icons report the movie index to the
 * OnAddItemListener set by setListener. Posters are loaded from a resized cover URL with rounded
 * corners.
 */
package com.duowan.makefriends.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

public class PersonMovieAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private OnAddItemListener listener;

    private List<Types.SDouBanMovieInfo> movies = new ArrayList<Types.SDouBanMovieInfo>();
    private boolean editable = false;
    /**
     * Limit on movies before the add tile is hidden; the constructor overwrites this default.
     */
    private int maxCount = 3;

    public void setMovies(List<Types.SDouBanMovieInfo> movies) {
        this.movies.clear();
        this.movies.addAll(movies);
        notifyDataSetChanged();
    }

    public void setListener(OnAddItemListener listener) {
        this.listener = listener;
    }

    public boolean canAddMovie() {
        return editable && movies.size() < maxCount;
    }

    public PersonMovieAdapter(Context context, LayoutInflater inflater, boolean editable, int maxCount) {
        this.inflater = inflater;
        this.context = context;
        this.editable = editable;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // Gives the same result as movies.size() plus one when canAddMovie is true. Editable with
        // maxCount 3 and one movie gives 2 rows, and with three movies gives 3.
        return editable ? movies.size() >= maxCount ? movies.size() : movies.size() + 1 : movies.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.person_info_item_movie, null);
            viewHolder.posterView = (ImageView) convertView.findViewById(R.id.movie_poster);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.movie_name);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.item_delete);
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the index stored at bind time, so a recycled row reports the movie it
                    // currently shows.
                    int position = (Integer) view.getTag();
                    if (listener != null) {
                        listener.onDeleteItem(position);
                    }
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With the add tile present, position 0 becomes -1 and position 1 becomes movie 0.
        if (canAddMovie()) {
            position --;
        }
        // -1 is the leading "add movie" entry
        if (position == -1) {
           viewHolder.posterView.setImageResource(R.drawable.person_icon_add_move);
            viewHolder.nameView.setText(R.string.person_add_movie);
            viewHolder.nameView.setTextColor(viewHolder.nameView.getResources().getColor(R.color.primary_color));
            viewHolder.deleteView.setVisibility(View.GONE);
        } else {
            // Guards the list access. An out-of-range index leaves poster and name unchanged, but
            // colour, delete visibility and tag are still updated below.
            if (position >= 0 && position < movies.size()) {
                // The cover is requested at 100 by 100 and drawn with corners rounded by 4.
                String url = ImageUtils.getResizedUrl(movies.get(position).movieCoverUrl, 100, 100);
                Images.with(convertView).load(url).transformCorner(4).into(viewHolder.posterView);
                viewHolder.nameView.setText(movies.get(position).movieName);
            }

            viewHolder.nameView.setTextColor(viewHolder.nameView.getResources().getColor(R.color.black));
            viewHolder.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
            // Holds the movie index rather than the adapter position, and this is what
            // onDeleteItem receives.
            viewHolder.deleteView.setTag(position);
        }
        return convertView;
    }

    /**
     * Only deletion is reported; this adapter attaches no click handling to the add tile.
     */
    public interface OnAddItemListener {
        void onDeleteItem(int position);
    }

    static class ViewHolder {
        public ImageView posterView;
        public TextView nameView;
        public ImageView deleteView;
    }
}
