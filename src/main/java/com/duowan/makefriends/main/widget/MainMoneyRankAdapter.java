/*
 * Adapter for the home money-ranking row; it binds each ranked user's portrait and gives the first
 * three places a badge. Rows reuse a holder kept in the view tag, and tapping a portrait opens
 * that user's profile.
 */
package com.duowan.makefriends.main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.main.data.MainRankUser;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

public class MainMoneyRankAdapter extends BaseAdapter<MainRankUser> {
  @Override
  public View getView(int position, View convertView, final ViewGroup parent) {
    Holder holder;
    // A view without a holder tag is inflated anew instead of being reused.
    if (convertView == null || convertView.getTag() == null) {
      // Inflated without a parent, so the layout parameters on the layout's root are not applied.
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_money_rank_adapter, null);
      holder = new Holder();
      holder.portraitView = (PersonCircleImageView)convertView.findViewById(R.id.iv_main_rank_portrait);
      holder.rankView = (ImageView)convertView.findViewById(R.id.iv_rank_header);
      convertView.setTag(holder);
    } else {
      holder = (Holder)convertView.getTag();
    }
    final MainRankUser rankUser = getItem(position);
    if (rankUser != null) {
      // The placeholder shows while the portrait loads.
      Images.with(convertView).loadPortrait(rankUser.portrait()).placeholder(R.drawable.default_portrait).into(holder.portraitView);
      holder.portraitView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The uid comes from the user captured for this bind, and each bind replaces the
          // listener.
          PersonInfoActivity.navigateFrom(parent.getContext(), rankUser.boardUserInfo.uid);
        }
      });
      // Positions from 3 on show no badge.
      if (position == 0) {
        holder.rankView.setImageResource(R.drawable.rank_first);
      } else if (position == 1) {
        holder.rankView.setImageResource(R.drawable.rank_second);
      } else if (position == 2) {
        holder.rankView.setImageResource(R.drawable.rank_third);
      } else {
        // Cleared explicitly so a recycled row from the top three does not keep its badge.
        holder.rankView.setImageDrawable(null);
      }
    }
    return convertView;
  }

  static class Holder {
    private PersonCircleImageView portraitView;
    private ImageView rankView;
  }
}
