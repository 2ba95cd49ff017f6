/*
 * Binds a room ranking row made of a grid of ranked users filled by a RoomRankAdapter, a logo
 * chosen by rank type, and a refresh icon. Tapping the icon spins it with rotateAnim and asks
 * MainModel for fresh rank lists. On success the entry with the same type as the row is found, and
 * startAnim slides the grid out to the left and back in from the right. onViewCreate must run
 * before any click, because it creates the animation and stores the Holder that onViewUpdate
 * reads.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.duowan.makefriends.main.Callbacks;
import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.RoomRankUserData;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import java.util.List;

public class VLRoomRankType implements VLListView.VLListViewType<RoomRankUserData> {
    static class Holder {
        GridView rankGrid;
        ImageView logoImage;
        ImageView changeRankImage;
    }
    /**
     * One rotation shared by every row this type binds. Each onViewCreate replaces it, and click
     * listeners read the field at click time, so they always use the newest instance.
     */
    Animation rotateAnim;

    @Override
    public View onViewCreate(VLListView list, int position, LayoutInflater inflater, RoomRankUserData roomRankUserData, Object user) {
        View rowView = inflater.inflate(R.layout.layout_room_rank, null, false);
        Holder holder = new Holder();
        holder.rankGrid = (GridView) rowView.findViewById(R.id.gv_room_rank);
        holder.logoImage = (ImageView) rowView.findViewById(R.id.iv_rank_logo);
        holder.changeRankImage = (ImageView) rowView.findViewById(R.id.tv_change_rank);
        rowView.setTag(holder);

        // A full turn about the icon's own centre (0.5 of its width and height), lasting 800 ms at
        // constant speed and played once per tap.
        rotateAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(800);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);

        return rowView;
    }

    @Override
    public void onViewUpdate(final VLListView list, int position, final View rowView, final RoomRankUserData rankUserData, Object user) {
        Holder holder = null;
        if (rowView.getTag() instanceof Holder) {
            holder = (Holder) rowView.getTag();
        }
        if (rankUserData != null && holder != null) {
            // A new adapter is made on each update with the row's type. When roomUsers is empty,
            // the grid keeps its previous adapter and items.
            if (!FP.empty(rankUserData.roomUsers)) {
                final RoomRankAdapter adapter = new RoomRankAdapter(rankUserData.type);
                holder.rankGrid.setAdapter(adapter);
                adapter.setItems(rankUserData.roomUsers);
            }
            final Holder finalHolder = holder;
            holder.changeRankImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first restarts the spin from 0 degrees if the user taps again while
                    // it is still running.
                    if (finalHolder.changeRankImage.getAnimation() != null) {
                        finalHolder.changeRankImage.clearAnimation();
                    }
                    finalHolder.changeRankImage.startAnimation(rotateAnim);
                    VLApplication.instance().getModelManager().getModel(MainModel.class).queryRoomRankList(new Callbacks.RoomRanks() {
                        @Override
                        @Keep
                        public void onRoomRankdSucc(List<RoomRankUserData> roomRankUserDataList) {
                            if (!FP.empty(roomRankUserDataList)) {
                                RoomRankUserData data = null;
                                // Takes the first entry whose type equals this row's type. If the
                                // reply is empty or has no such entry, the grid is not animated.
                                for (RoomRankUserData item:
                                    roomRankUserDataList) {
                                    if (item.type == rankUserData.type) {
                                        data = item;
                                        break;
                                    }
                                }

                                if (data == null) {
                                    return;
                                }
                                startAnim(list.getContext(), finalHolder.rankGrid, data);

                            }
                        }

                        @Override
                        public void onRoomRandkFail() {

                        }
                    });
                }
            });

            // Types 0 and 1 each choose their own logo; any other type leaves the image view as it
            // was.
            if (rankUserData.type == 0) {
                holder.logoImage.setImageResource(R.drawable.room_charm_rank_pic);
            } else if(rankUserData.type == 1) {
                holder.logoImage.setImageResource(R.drawable.room_new_rank_pic);
            }
        }
    }
    /**
     * Starts the outgoing animation first, and its end callback starts the incoming one, so the
     * two play one after the other on the same view instead of overlapping.
     */
    private void startAnim(final Context context, final View view, final RoomRankUserData roomRankUserData) {
        Animation out = AnimationUtils.loadAnimation(context,
                R.anim.room_ranktranslate_out_left_2);
        out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (context instanceof MainActivity) {
                }
                if (view.getAnimation() != null) {
                    view.clearAnimation();
                }
                view.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.room_ranktranslate_in_right_2));
            }
        });
        //先让之前的效果消失
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        view.startAnimation(out);
    }
}
