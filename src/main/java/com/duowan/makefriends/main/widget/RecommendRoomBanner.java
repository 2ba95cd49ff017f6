/*
 * Shows one recommended room at a time by alternating between two item views inside a
 * ViewAnimator, which slides the new one in from the right. While attached, the banner observes
 * NotificationCenter and queries MainModel. A room delivered to onRecommendRoomNotification is
 * stored, and refresh binds it into the hidden item view and flips to that view. Binding starts a
 * clock-hand rotation whose duration is also the delay of the posted refreshRunnable, so each
 * finished turn triggers the next refresh, which sends a new query. The owner's location comes
 * either with the room or later through onGetUserInfo.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.main.Callbacks;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.SmallRoom;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.room.password.RoomPasswordDialog;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.Tag;

import nativemap.java.Types;

import org.jetbrains.annotations.NotNull;

public class RecommendRoomBanner extends ViewAnimator implements IPersonalCallBack.GetBaseUserInfo,Callbacks.OnInitReadyCallback, Callbacks.RecommendRoomNotification {
    /**
     * Latest room received; refresh shows it, and it is overwritten by every room that arrives
     * between refreshes.
     */
    private SmallRoom room;
    /**
     * The item view and room bound most recently, which onGetUserInfo uses to match owner info
     * that arrives late.
     */
    private View boundView;
    private SmallRoom boundRoom;
    private View animatedView;
    private RotateAnimation rotateAnimation;
    private View firstView, secondView;
    /**
     * Whether the first room since attach has already set the height and triggered an immediate
     * refresh; rooms after that wait for the timer.
     */
    private boolean sizeSet = false;
    private boolean visible = true;

    public RecommendRoomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAnimations(context);
    }

    private void setupAnimations(Context context) {
        setInAnimation(context, R.anim.misc_translate_in_right);
        setOutAnimation(context, R.anim.misc_translate_out_left);
    }

    private Handler handler = new Handler();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotificationCenter.INSTANCE.addObserver(this);
        // Resetting the flag here lets the first room after each attach set the height and show at
        // once.
        sizeSet = false;
        requestRecommendRoom();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NotificationCenter.INSTANCE.removeObserver(this);
        // Removing the pending refresh and the clock animation stops the rotate-and-refresh loop
        // once the banner leaves the window.
        handler.removeCallbacks(refreshRunnable);
        if (animatedView != null) {
            animatedView.clearAnimation();
        }
        sizeSet = false;
    }

    private long startTime;
    private long elapsedTime;
    /**
     * startRotation posts this with the animation's duration, so it runs when the clock hand
     * finishes its turn.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedTime = 0;
            startTime = System.currentTimeMillis();
            refresh();
        }
    };

    @Override
    public void onRecommendRoomNotification(SmallRoom room) {
        if (room != null) {
            SLog.info("RecommendRoomBanner","onRecommendRoom: %s", room.room.name);
            this.room = room;
            // Only the first room after attach is shown immediately; any other room is stored and
            // waits for the next timed refresh.
            if (!sizeSet) {
                getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.main_small_room_item_height);
                refresh();
                sizeSet = true;
            }
        }
    }

    static class ViewHolder {
        PersonCircleImageView avatarView;
        ImageView lockIcon;
        TextView nameView;
        TextView locationView;
        TagLinearLayout tagLayout;
        ImageView clockHand;
    }

    /**
     * Fills the view's holder from the room and makes the pair the target for onGetUserInfo; a
     * view without a holder or a null room is ignored. It also restarts the clock from 0 degrees,
     * which reposts the next refresh.
     */
    private void bindRoom(View view, final SmallRoom room) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null || room == null) return;
        boundView = view;
        boundRoom = room;
        // When the room arrived without owner info, PersonModel is asked for it by the owner's
        // uid; if that yields nothing, the location stays hidden until onGetUserInfo supplies it.
        if (room.ownerInfo == null && room.room.ownerInfo != null) {
            room.ownerInfo = VLApplication.instance().getModel(PersonModel.class).getPersonBaseInfo(room.room.ownerInfo.ownerUid);
        }
        if (room.ownerInfo == null && room.room.ownerInfo != null) {
            VLApplication.instance().getModel(PersonModel.class).getPersonBaseInfo(room.room.ownerInfo.ownerUid);
        }
        final Types.SRoomId roomId = room.room.roomId;
        String logo = room.ownerInfo == null ? "" :  room.ownerInfo.portrait;
        Images.with(view).loadPortrait(logo)
                .placeholder(com.duowan.makefriends.R.drawable.fw_default_icon)
                .into(holder.avatarView);
        holder.nameView.setText(room.room.name);
        if (room.room.locked) {
            holder.lockIcon.setVisibility(VISIBLE);
        } else {
            holder.lockIcon.setVisibility(INVISIBLE);
        }

        // Labels with an empty name are skipped, and the tag strip is hidden when no tag remains.
        List<Tag> tags = new ArrayList<Tag>();
        if (!FP.empty(room.room.labels)) {
            for (Types.SRoomLabel roomLabel : room.room.labels) {
                if (!FP.empty(roomLabel.name)) {
                    long color = roomLabel.color;
                    // colors without an alpha byte are made opaque
                    if (color <= 0xffffffL) {
                        color += 0xff000000L;
                    }
                    tags.add(new RoomTag(roomLabel.name, (int)color));
                }
            }
        }
        // Item views built by createItemView always carry a TagAdapter, so this branch applies to
        // each of them.
        if (holder.tagLayout.getAdapter() instanceof TagAdapter) {
            TagAdapter adapter = (TagAdapter) holder.tagLayout.getAdapter();
            adapter.setItems(tags);
        }
        if (!FP.empty(tags)) {
            holder.tagLayout.setVisibility(VISIBLE);
        } else {
            holder.tagLayout.setVisibility(GONE);
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A locked room opens the password dialog with its sid and ssid instead of
                // entering the room directly; this cast requires the banner's context to be a
                // FragmentActivity.
                if (room.room.locked) {
                    RoomPasswordDialog.newInstance(room.room.roomId.sid, room.room.roomId.ssid, room.logo(), false).show((FragmentActivity) getContext());
                } else {
                    Navigator.instance.navigateToRoom(v.getContext(), roomId, room.logo());
                }
            }
        });


        animatedView = holder.clockHand;
        startRotation(0);

        if(room.ownerInfo != null && !FP.empty(room.ownerInfo.location)){
            holder.locationView.setText(room.ownerInfo.location);
            holder.locationView.setVisibility(View.VISIBLE);
        }else{
            holder.locationView.setVisibility(View.GONE);
        }

    }

    private void startRotation(float start) {
        if (animatedView != null) {
            if (rotateAnimation != null) rotateAnimation.cancel();
            // a full turn takes 10 seconds; the next room is shown when it completes
            int duration = (int) ((360 - start) / 360f * 10000);
            rotateAnimation = new RotateAnimation(start, 360, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(duration);
            // Fill-after keeps the hand at 360 degrees once the turn ends.
            rotateAnimation.setFillAfter(true);
            animatedView.startAnimation(rotateAnimation);
            // Removing the pending runnable first keeps at most one refresh queued, whichever path
            // restarted the clock.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, duration);
        }
    }

    private void refresh() {
        // A refresh is skipped only while the banner is not visible.
        if (!visible) return;
        // A room that carries any label with feature 1 is not shown. The current view stays, and
        // the clock is not restarted, so this call posts no refreshRunnable; only the new query
        // below is sent.
        boolean isSingingHouse = false;
        if (room != null && room.room != null) {
            if (room.room.labels != null) {
                for (Types.SRoomLabel label : room.room.labels) {
                    if (label.feature == 1) {
                        isSingingHouse = true;
                        break;
                    }
                }
            }
        }
        // The first two rooms create firstView and then secondView. After that, the hidden view is
        // rebound and shown: with child 0 displayed, the room goes into secondView and child 1 is
        // displayed, so the in and out animations slide between the two.
        if (room != null && !isSingingHouse) {
            if (firstView == null) {
                firstView = createItemView();
                addView(firstView);
                bindRoom(firstView, room);
            } else if (secondView == null) {
                secondView = createItemView();
                addView(secondView);
                bindRoom(secondView, room);
                setDisplayedChild(1);
            } else {
                if (getDisplayedChild() == 0) {
                    bindRoom(secondView, room);
                    setDisplayedChild(1);
                } else {
                    bindRoom(firstView, room);
                    setDisplayedChild(0);
                }
            }
        }
        // A new query is sent on every visible refresh, even when no room was shown.
        requestRecommendRoom();
    }

    private View createItemView() {
        // The view is inflated against this banner for its layout params but is not attached;
        // refresh adds it with addView.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.main_small_room_recommend_item, this, false);
        ViewHolder holder = new ViewHolder();
        holder.avatarView = (PersonCircleImageView) itemView.findViewById(R.id.mainSmallRoomImage);
        holder.lockIcon = (ImageView) itemView.findViewById(R.id.mainSmallRoomLock);
        holder.nameView = (TextView) itemView.findViewById(R.id.mainSmallRoomName);
        holder.tagLayout = (TagLinearLayout) itemView.findViewById(R.id.mainSmallRoomTag);
        holder.tagLayout.setAdapter(new TagAdapter());
        holder.clockHand = (ImageView) itemView.findViewById(R.id.mainSmallRoomClockHand);
        holder.locationView = (TextView) itemView.findViewById(R.id.mainSmallRoomLocation);
        itemView.setTag(holder);
        return itemView;
    }

    private void requestRecommendRoom() {
        SLog.info("RecommendRoomBanner", "queryRecommendRoom");
        VLApplication.instance().getModel(MainModel.class).queryRecommendRoom();
    }

    @Override
    public void onInitReady() {
        requestRecommendRoom();
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo uinfo) {
        // Only the location line is updated, and only when the bound room still lacks owner info
        // and the uid matches its owner; the room's ownerInfo itself stays null.
        if(uinfo != null){
            if(boundRoom != null && boundRoom.ownerInfo == null && boundRoom.room != null && boundRoom.room.ownerInfo != null
                    && boundRoom.room.ownerInfo.ownerUid == uinfo.uid && boundView != null){
                ViewHolder holder = (ViewHolder)boundView.getTag();
                if(holder != null){
                    TextView locationTv = holder.locationView;
                    if (!FP.empty(uinfo.location)) {
                        locationTv.setText(uinfo.location);
                        locationTv.setVisibility(View.VISIBLE);
                    }else{
                        locationTv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
