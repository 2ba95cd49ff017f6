/*
 * Shows the single small-room result of a room-id search, with a LoadingAnimator switching between
 * a spinning loading view, the room card and a failure view. loadRoom may be called before the
 * view exists: the id is parked in pendingRoomId and replayed by onCreateView, and clearing
 * loadingAnimator in onDestroyView makes later calls park again. A successful search fills the
 * card and remembers the owner's uid. The owner's portrait and nickname come from PersonModel's
 * cached info at once, or later through onGetUserInfo when info for that uid arrives. Tapping the
 * card opens a password dialog for a locked room or enters an unlocked one directly.
 */
package com.duowan.makefriends.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsFragment;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.util.RefreshNetworkVLResHandler;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.room.password.RoomPasswordDialog;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import nativemap.java.Types;

import org.jetbrains.annotations.NotNull;

/**
 * 小房间的搜索的结果页面
 */
public class SearchSmallRoomFragment extends MakeFriendsFragment implements IPersonalCallBack.GetBaseUserInfo {

    /**
     * Room id requested while no view existed; null when nothing is waiting.
     */
    private Long pendingRoomId;
    private View contentView;

    private TextView nameText;
    private PersonCircleImageView portrait;
    private ImageView lockIcon;
    private TextView idText;
    private TextView ownerText;
    private LoadingAnimator loadingAnimator;

    /**
     * Owner uid of the room last shown, used to filter onGetUserInfo; 0 until a result carries
     * ownerInfo, and not reset when a later result lacks it.
     */
    private long ownerUid = 0;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NotificationCenter.INSTANCE.addObserver(this);
        final Context context = inflater.getContext();
        contentView = inflater.inflate(R.layout.main_search_small_room_content, null, false);

        nameText = (TextView)contentView.findViewById(R.id.mainSmallRoomSearchName);
        portrait = (PersonCircleImageView)contentView.findViewById(R.id.mainSmallRoomSearchImage);
        lockIcon = (ImageView)contentView.findViewById(R.id.iv_lock);
        idText = (TextView)contentView.findViewById(R.id.mainSmallRoomSearchId);
        ownerText = (TextView)contentView.findViewById(R.id.mainSmallRoomSearchOwner);

        // The animator itself is returned as the fragment's root view, and contentView reaches it
        // through createContentView, which is why contentView is inflated without a parent.
        loadingAnimator = new LoadingAnimator(context);
        loadingAnimator.setViewFactory(new LoadingAnimator.ViewFactory(context) {
            @Override protected View createLoadingView(Context context) {
                View ret = LayoutInflater.from(context).inflate(R.layout.main_list_loading, null, false);
                ImageView imageView = (ImageView)ret.findViewById(R.id.mainListLoadingImage);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.msg_vllist_loading);
                imageView.startAnimation(animation);

                return ret;
            }

            @Override protected View createContentView(Context context) {
                return contentView;
            }

            @Override protected View createFailView(Context context) {
                return LayoutInflater.from(context).inflate(R.layout.main_search_small_room_failure, null, false);
            }

            @Override protected View createEmptyView(Context context) {
                return null; // 0 result
            }
        });

        // Replays a loadRoom call made before the view existed.
        if(pendingRoomId != null) {
            loadRoom(pendingRoomId);
        }

        return loadingAnimator;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        NotificationCenter.INSTANCE.removeObserver(this);
        VLResHandler.cancelByOwner(this);
        // With the animator cleared, loadRoom defers until the next onCreateView instead of
        // updating a detached view.
        loadingAnimator = null;
    }

    public void loadRoom(final long roomId) {
        // Before onCreateView or after onDestroyView only the latest id is kept; an earlier
        // pending id is overwritten.
        if(loadingAnimator == null) {
            pendingRoomId = roomId;
            return;
        }

        pendingRoomId = null;
        loadingAnimator.showLoading();

        VLApplication.instance().getModel(MainModel.class).searchSmallRoom(roomId, new RefreshNetworkVLResHandler(getActivity(), this) {
            @Override protected void onComplete(boolean isSucceeded) {
                super.onComplete(isSucceeded);
                if(isSucceeded) {
                    final Types.SRoomInfo info = (Types.SRoomInfo)getData();
                    // A result counts only if it names the requested room: searching for 1234 and
                    // getting back a room whose vid is 5678 shows the fail view.
                    if(info == null || info.roomId == null || info.roomId.vid != roomId) {
                        loadingAnimator.showFail();
                        return;
                    }

                    nameText.setText(info.name);
                    idText.setText(String.valueOf(info.roomId.vid));
                    if(info.ownerInfo != null) {
                        ownerUid = info.ownerInfo.ownerUid;
                        // Uses PersonModel's cached base info if it has one; if that call returns
                        // null, showOwnerInfo does nothing and the owner fields wait for
                        // onGetUserInfo with the matching uid.
                        showOwnerInfo(VLApplication.instance().getModel(PersonModel.class).getPersonBaseInfo(ownerUid));
                    }
                    loadingAnimator.showContent();
                    lockIcon.setVisibility(info.locked ? View.VISIBLE : View.INVISIBLE);
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            if(info.locked) {
                                // A locked room opens the password dialog with its sid and ssid,
                                // an empty string and false, instead of entering directly.
                                RoomPasswordDialog dialog = RoomPasswordDialog.newInstance(info.roomId.sid, info.roomId.ssid, "", false);
                                dialog.show(SearchSmallRoomFragment.this.getActivity());
                            } else {
                                Navigator.INSTANCE.gotoRoom(SearchSmallRoomFragment.this.getActivity(), info.roomId, "");
                            }
                        }
                    });
                } else {
                    loadingAnimator.showFail();
                }
            }
        });
    }

    @Override public void onGetUserInfo(@NotNull UserInfo result) {
        // Ignores info for any user other than the owner of the room last shown.
        if(result.uid == ownerUid) {
            showOwnerInfo(result);
        }
    }

    private void showOwnerInfo(UserInfo userInfo) {
        // Null input leaves the previous portrait and nickname in place.
        if(userInfo != null) {
            Images.withFragment(this).loadPortrait(userInfo.portrait)
                    .placeholder(R.drawable.main_default_room).into(portrait);
            ownerText.setText(userInfo.nickname);
        }
    }
}
