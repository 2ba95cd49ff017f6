/*
 * Renders the top-three entry of a rank list as one row with three slots, each showing a portrait,
 * nickname and score. onViewCreate only inflates the layout. onViewUpdate builds a ViewHolder on
 * first use, stores it as the item view's tag and reuses it afterwards. Each slot takes its user
 * from the first three results and fills its text and portrait from NativeMapModel's base info, or
 * shows a loading state when that info is absent. Score icons and slot backgrounds depend on
 * whether the board is the charm board or another type, and are set only when the holder is first
 * built.
 */
package com.duowan.makefriends.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

public class VLRankTopType implements VLListView.VLListViewType<RankResults> {

    /**
     * Caches the three slot containers and their child views so slot lookups by index 0 to 2 need
     * no repeated findViewById calls; any other index yields null or does nothing.
     */
    private class ViewHolder {

        View container1;
        View container2;
        View container3;

        PersonCircleImageView portrait1;
        PersonCircleImageView portrait2;
        PersonCircleImageView portrait3;

        TextView nameTV1;
        TextView nameTV2;
        TextView nameTV3;

        TextView scoreTV1;
        TextView scoreTV2;
        TextView scoreTV3;

        ImageView rankBG1;
        ImageView rankBG2;
        ImageView rankBG3;

        public PersonCircleImageView getPortrait(int position) {
            switch (position) {
                case 0:
                    return portrait1;
                case 1:
                    return portrait2;
                case 2:
                    return portrait3;

                default:
                    return null;
            }
        }

        public TextView getNameTV(int position) {
            switch (position) {
                case 0:
                    return nameTV1;
                case 1:
                    return nameTV2;
                case 2:
                    return nameTV3;

                default:
                    return null;
            }
        }

        public TextView getScoreTV(int position) {
            switch (position) {
                case 0:
                    return scoreTV1;
                case 1:
                    return scoreTV2;
                case 2:
                    return scoreTV3;

                default:
                    return null;
            }
        }

        /**
         * Hidden slots use INVISIBLE rather than GONE, so the remaining slots keep their positions
         * in the layout.
         */
        public void setVisibility(int position, boolean visible) {
            int v = visible ? View.VISIBLE : View.INVISIBLE;
            switch (position) {
                case 0:
                    container1.setVisibility(v);
                    break;
                case 1:
                    container2.setVisibility(v);
                    break;
                case 2:
                    container3.setVisibility(v);
                    break;

                default:
                    break;
            }
        }

        /**
         * Requires the matching container to be assigned first; a null container leaves that
         * slot's views null, and callers null-check each getter result.
         */
        public void initTopView(int position, Types.TBoardType boardType) {
            // Charm boards get the charm icon; every other board type falls back to the treasure
            // icon.
            int scoreIcon = boardType == Types.TBoardType.EBoardTypeCharm ? R.drawable.icon_rank_charm :
                    R.drawable.icon_rank_treasure;
            switch (position) {
                case 0:
                    if (container1 != null) {
                        portrait1 = (PersonCircleImageView) container1.findViewById(R.id.iv_portrait_1);
                        nameTV1 = (TextView) container1.findViewById(R.id.tv_name_1);
                        scoreTV1 = (TextView) container1.findViewById(R.id.tv_score_1);
                        scoreTV1.setCompoundDrawablesWithIntrinsicBounds(scoreIcon, 0, 0, 0);
                        rankBG1 = (ImageView) container1.findViewById(R.id.iv_rank_bg_1);
                        rankBG1.setImageResource(getRankBGResource(position, boardType));
                    }
                    break;
                case 1:
                    if (container2 != null) {
                        portrait2 = (PersonCircleImageView) container2.findViewById(R.id.iv_portrait_2);
                        nameTV2 = (TextView) container2.findViewById(R.id.tv_name_2);
                        scoreTV2 = (TextView) container2.findViewById(R.id.tv_score_2);
                        scoreTV2.setCompoundDrawablesWithIntrinsicBounds(scoreIcon, 0, 0, 0);
                        rankBG2 = (ImageView) container2.findViewById(R.id.iv_rank_bg_2);
                        rankBG2.setImageResource(getRankBGResource(position, boardType));
                    }
                    break;
                case 2:
                    if (container3 != null) {
                        portrait3 = (PersonCircleImageView) container3.findViewById(R.id.iv_portrait_3);
                        nameTV3 = (TextView) container3.findViewById(R.id.tv_name_3);
                        scoreTV3 = (TextView) container3.findViewById(R.id.tv_score_3);
                        scoreTV3.setCompoundDrawablesWithIntrinsicBounds(scoreIcon, 0, 0, 0);
                        rankBG3 = (ImageView) container3.findViewById(R.id.iv_rank_bg_3);
                        rankBG3.setImageResource(getRankBGResource(position, boardType));
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Picks a per-slot background for the board type, e.g. slot 1 on a non-charm board gives
         * bg_rank_treasure_2; an index outside 0 to 2 keeps the charm_1 default.
         */
        public int getRankBGResource(int position, Types.TBoardType boardType) {
            int res = R.drawable.bg_rank_charm_1;

            switch (position) {

                case 0:
                    res = boardType == Types.TBoardType.EBoardTypeCharm ? R.drawable.bg_rank_charm_1 :
                            R.drawable.bg_rank_treasure_1;
                    break;
                case 1:
                    res = boardType == Types.TBoardType.EBoardTypeCharm ? R.drawable.bg_rank_charm_2 :
                            R.drawable.bg_rank_treasure_2;
                    break;
                case 2:
                    res = boardType == Types.TBoardType.EBoardTypeCharm ? R.drawable.bg_rank_charm_3 :
                            R.drawable.bg_rank_treasure_3;
                    break;

                default:
                    break;
            }

            return res;
        }

        public void initAllTopViews(Types.TBoardType boardType) {
            for (int i = 0; i < 3; i++) {
                initTopView(i, boardType);
            }
        }
    }

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, final RankResults value, Object param) {
        // Inflated without a parent; all binding happens later in onViewUpdate.
        return inflater.inflate(R.layout.item_rank_top_three, null);
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View itemView, final RankResults results, Object param) {
        // Nothing is bound for a null view, null results or results whose isEmpty is true, so the
        // row keeps whatever it last showed.
        if (itemView != null && results != null && !results.isEmpty()) {
            ViewHolder viewHolder;
            List<Types.SBoardUserInfo> data = results.result;
            final Context ctx = listView.getContext();

            // The tag doubles as the holder cache: only a fresh view is searched and initialised,
            // using the board type of the first results it shows.
            if (itemView.getTag() == null) {
                viewHolder = new ViewHolder();
                viewHolder.container1 = itemView.findViewById(R.id.rl_rank_1);
                viewHolder.container2 = itemView.findViewById(R.id.rl_rank_2);
                viewHolder.container3 = itemView.findViewById(R.id.rl_rank_3);
                viewHolder.initAllTopViews(results.rankType);
                itemView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) itemView.getTag();
            }

            // Reads exactly entries 0, 1 and 2 of the result list, so the list must hold at least
            // three entries; a null entry hides its slot instead.
            for (int i = 0; i < 3; i++) {
                Types.SBoardUserInfo userInfo = data.get(i);
                if (userInfo == null) {
                    viewHolder.setVisibility(i, false);
                } else {
                    viewHolder.setVisibility(i, true);
                    // Base info is looked up by uid in the native model and may be null until it
                    // has been loaded.
                    Types.SPersonBaseInfo personBaseInfo = NativeMapModel.getUserBaseInfo(userInfo
                            .uid);
                    final PersonCircleImageView portrait = viewHolder.getPortrait(i);
                    TextView nameTV = viewHolder.getNameTV(i);
                    TextView scoreTV = viewHolder.getScoreTV(i);

                    if (null != scoreTV) {
                        // String concatenation turns the numeric score into its decimal text.
                        scoreTV.setText(userInfo.score + "");
                    }

                    // Without base info the slot passes a fixed constant to loadPortrait and shows
                    // the loading string as the name.
                    if (personBaseInfo == null) {
                        if (portrait != null) {
                            Image.loadPortrait(2130837827L, portrait);
                        }
                        if (nameTV != null) {
                            nameTV.setText(R.string.common_loading);
                        }
                    } else {
                        if (portrait != null) {
                            Image.loadPortrait(personBaseInfo.portrait, portrait);
                            // The uid is copied into a final local so the listener keeps the uid
                            // of this binding even after the holder is rebound to other data.
                            final long uid = personBaseInfo.uid;
                            portrait.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The statistics event name follows the board type, charm
                                    // versus any other, and is reported before the person page for
                                    // the captured uid opens.
                                    if (results.rankType == Types.TBoardType.EBoardTypeCharm) {
                                        StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Charmlist");
                                    } else {
                                        StatisticsLogic.getInstance().reportEvent("v3.0_Peopleinfo_Wealthlist");
                                    }
                                    PersonInfoActivity.navigateFrom(ctx, uid, false);
                                }
                            });
                        }

                        if (nameTV != null) {
                            nameTV.setText(personBaseInfo.nickname);
                        }
                    }
                }
            }
        }
    }

}
