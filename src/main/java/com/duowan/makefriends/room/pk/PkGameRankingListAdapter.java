/*
 * Shows a PK ranking list as ListView rows of rank number, nickname, rank value and portrait, with
 * the first three ranks styled apart. getView reuses rows through a ViewHolder kept in the view
 * tag, then applyRankStyle sets the rank text style and loadPortrait chooses and loads the
 * portrait image; tapping a portrait opens that user's profile. The list given to the constructor
 * is used directly, so after changing it the caller must call notifyDataSetChanged.
 */
package com.duowan.makefriends.room.pk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.protocol.nano.FtsPkProto;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.godrich.model.GodRichModel;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.xunhuan.R;

import java.util.List;

public class PkGameRankingListAdapter extends BaseAdapter {
    private List<FtsPkProto.UserInfo> userInfos;
    private Context context;

    public PkGameRankingListAdapter(List<FtsPkProto.UserInfo> userInfos,Context context){
        this.userInfos = userInfos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return userInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return userInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change when the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its child views cached in a ViewHolder; a recycled row reads
        // the holder back from its tag and skips findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_pk_ranking_list_item,viewGroup,false);
            holder = new ViewHolder();
            holder.line = (TextView) view.findViewById(R.id.tv_line);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.rankingValue = (TextView) view.findViewById(R.id.tv_ranking_value);
            holder.portrait = (ImageView) view.findViewById(R.id.iv_portrait);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        final FtsPkProto.UserInfo userInfo = userInfos.get(i);
        // A null entry leaves a recycled row showing whatever it showed before.
        if(userInfo != null){
            // Applied to every row, not only the first three, because a recycled row may still
            // carry the large colored style of an earlier rank.
            applyRankStyle(holder.line, i);

            // Ranks are shown 1-based: position 0 shows "1".
            holder.line.setText(""+(i+1));
            holder.name.setText(userInfo.nickname);
            holder.rankingValue.setText(""+userInfo.rankValue);
            // A new listener is set on each bind so the tap opens the user now shown, not the one
            // the row was first built for.
            holder.portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonInfoActivity.launch(context, userInfo.uid);
                }
            });
            loadPortrait(userInfo,holder);
        }

        return view;
    }

    private void applyRankStyle(TextView rankTv, int position){
        // Positions 0, 1 and 2 get the asset font at 23sp and one color each; every other position
        // is reset to the default typeface at 18sp in one shared color.
        if(position >= 0 && position < 3){
            rankTv.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/DINMittelschrift_Alternate.otf"));
            rankTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
            if (position == 0 ){
                rankTv.setTextColor(Color.parseColor("#f4434f"));
            } else if (position == 1){
                rankTv.setTextColor(Color.parseColor("#fe954f"));
            } else if (position == 2){
                rankTv.setTextColor(Color.parseColor("#eadc62"));
            }
        } else {
            rankTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            rankTv.setTypeface(Typeface.DEFAULT);
            rankTv.setTextColor(Color.parseColor("#bbbbbb"));
        }
    }

    private void loadPortrait(FtsPkProto.UserInfo info,ViewHolder holder){
        // A sex of 0 keeps gender 0; any other value is copied as is.
        int gender = 0;
        if(info.sex != 0) {//gender
            gender =info.sex;
        }

        String url = info.portrait;
        // The shared GOD_RICH_PORTRAIT marker is swapped for a gendered image: gender 0 gets the
        // female one, any other value the male one. Other URLs, null included, pass through
        // unchanged.
        if(url != null && url.equals(GodRichModel.GOD_RICH_PORTRAIT)){
            url = GodRichModel.GOD_RICH_PORTRAIT_MALE;
            if(gender == 0) {
                url = GodRichModel.GOD_RICH_PORTRAIT_FEMALE;
            }
        }
        Images.with(context).loadPortrait(url).placeholder(R.drawable.main_image_loading).into(holder.portrait);
    }
    private static class ViewHolder{
        public TextView line;
        public TextView name;
        public TextView rankingValue;
        public ImageView portrait;
    }

}
