/*
 * Adapter for the nearby-people list that binds each person's portrait and opens their profile
 * when it is tapped. Holders kept in view tags let rows be reused.
 */
package com.duowan.makefriends.main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.main.data.NearbyInfo;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

public class MainNearbyAdapter extends BaseAdapter<NearbyInfo> {
  @Override
  public View getView(int position, View convertView, final ViewGroup parent) {
    Holder holder;
    // A view without a tag is treated as new and is inflated again.
    if (convertView == null || convertView.getTag() == null) {
      holder = new Holder();
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_list_nearby_item, null);
      holder.portraitView = (PersonCircleImageView)convertView.findViewById(R.id.iv_nearby_portrait);
      convertView.setTag(holder);
    } else {
      holder = (Holder)convertView.getTag();
    }
    final NearbyInfo nearbyInfo = getItem(position);
    // A recycled view for an entry without a portrait has its previous image and click listener cleared.
    if (nearbyInfo != null && nearbyInfo.baseInfo != null && !StringUtils.isEmpty(nearbyInfo.baseInfo.portrait)) {
      // The portrait loads with a default placeholder.
      Images.with(convertView).loadPortrait(nearbyInfo.baseInfo.portrait).placeholder(R.drawable.default_portrait).into(holder.portraitView);
      holder.portraitView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The uid comes from the entry captured for this bind.
          PersonInfoActivity.navigateFrom(parent.getContext(), nearbyInfo.baseInfo.uid);
        }
      });
    } else {
      holder.portraitView.setImageDrawable(null);
      holder.portraitView.setOnClickListener(null);
    }
    return convertView;
  }

  static class Holder {
    private PersonCircleImageView portraitView;
  }
}
