/*
 * Feeds a list of recommended search strings into an AdapterView as single-line, centered text
 * tags, and builds each cell in code rather than from a layout. setTags swaps the list and
 * refreshes the view. Tapping a tag passes its string to the registered recommend-item listener,
 * which is read at click time, so it can be set before or after the tags.
 */
package com.duowan.makefriends.main.roomsearch;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;

import java.util.Collections;
import java.util.List;

public class TagsAdapter extends BaseAdapter {

  private List<String> tags;

  private RoomSearchCallback.RoomSearchRecommendItemClickListener itemClickListener;

  public void setTags(List<String> tags) {
    // Null is stored as an empty list, so getItem and getCount work on an empty adapter.
    this.tags = tags == null ? Collections.<String>emptyList() : tags;
    notifyDataSetChanged();
  }

  public void setItemClickListener(RoomSearchCallback.RoomSearchRecommendItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public int getCount() {
    return FP.size(tags);
  }

  @Override
  public Object getItem(int position) {
    // Positions past the end are logged and yield an empty string instead of throwing.
    if (position >= FP.size(tags)) {
      SLog.e("TagsAdapter", "[getItem], out of bounds, position: %d", position);
      return "";
    } else {
      return tags.get(position);
    }
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View v, ViewGroup parent) {
    // Without a parent there is no Context to build a cell, so no view is returned.
    if (parent == null) {
      return null;
    }
    Context context = parent.getContext();
    if (v == null) {
      v = createTagView(context);
    }
    // Recycled views here are always the TextView made by createTagView, so the cast holds.
    TextView textView = (TextView) v;
    textView.setText((String) getItem(position));
    // A new listener is attached on every bind, so a recycled cell reports the tag of its current
    // position.
    v.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (itemClickListener != null) {
          itemClickListener.onRoomSearchRecommendItemClick((String) getItem(position));
        }
      }
    });
    return v;
  }

  private View createTagView(Context context) {
    TextView tagView = new TextView(context);
    // The fixed height and the pixel text size come from dimension resources; the color state list
    // lets the text change with the pressed state.
    int height = context.getResources().getDimensionPixelSize(R.dimen.rhythm_30);
    tagView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    int textSize = context.getResources().getDimensionPixelSize(R.dimen.font28px);
    tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    tagView.setTextColor(context.getResources().getColorStateList(R.color.text_search_recommend));
    tagView.setBackgroundResource(R.drawable.bg_search_recommend);
    tagView.setGravity(Gravity.CENTER);
    tagView.setMaxLines(1);
    tagView.setEllipsize(TextUtils.TruncateAt.END);

    return tagView;
  }
}
