/*
 * Adapter for a list of followed room owners, where each item is an owner uid. getView looks up
 * the owner's profile and shows the name and portrait. It takes the room details from
 * RelationModel's cache or, when they are absent, from an asynchronous SmallRoomModel request
 * whose result is cached and then bound by bindRoom. Holder.uid records which uid a recycled row
 * currently shows, so a late reply can tell whether it still belongs there. A long press offers to
 * cancel the follow, and tapping the portrait opens the owner's profile.
 */
package com.duowan.makefriends.misc;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MakeFriendsBaseAdapter;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.msg.model.RelationModel;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.room.model.RoomInfo;
import com.duowan.makefriends.room.password.RoomPasswordDialog;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomModelCallback;

public class FavoriteRoomAdapter extends MakeFriendsBaseAdapter<Long> {

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {

		final Context context = parent.getContext();
		// Rows are recycled: a new Holder is made only when inflating, and otherwise the one
		// stored as the view tag is reused.
		Holder holder;
		if (convertview == null) {
			convertview = LayoutInflater.from(context).inflate(R.layout.item_favourite_room, null);
			holder = new Holder();
			holder.logoView = (PersonCircleImageView) convertview.findViewById(R.id.iv_favorite_logo);
			holder.roomName = (TextView) convertview.findViewById(R.id.tv_favorite_room_name);
			holder.roomId = (TextView) convertview.findViewById(R.id.tv_favorite_room_id);
			holder.ownerName = (TextView) convertview.findViewById(R.id.tv_favorite_room_owner);
			holder.lockIcon = (ImageView) convertview.findViewById(R.id.iv_lock);
			convertview.setTag(holder);
		} else {
			holder = (Holder) convertview.getTag();
		}
		final long uid = getItem(position);
		holder.uid = uid;

		final UserInfo userInfo = Transfer.getHub(IPersonal.class).getUserInfo(uid);
		// Resets the row click to do nothing, which drops any listener left by an earlier binding
		// of this recycled row until bindRoom installs the room listener.
		convertview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Without a profile, the texts, portrait and room fields keep whatever the recycled row
        // showed, and no room lookup is made.
        if (userInfo != null) {
            holder.ownerName.setText(userInfo.nickname);
            Images.with(context).loadPortrait(userInfo.portrait).placeholder(R.drawable.default_portrait).into(holder.logoView);

            RoomInfo roomInfo = MakeFriendsApplication.instance().getModel(RelationModel.class).getRoomInfo(uid);
            if (roomInfo != null) {
                bindRoom(holder, roomInfo, userInfo, convertview);
            } else {

                List<Long> uids = new ArrayList<Long>();
                uids.add(uid);
                final Holder finalHolder = holder;
                final View finalConvertview = convertview;
                // The callback holds on to this holder and row view. If the row has been recycled
                // for another uid by the time the reply arrives, the reply is cached but not bound.
                SmallRoomModel.sendGetRoomInfoForUidRequest(uids, new SmallRoomModelCallback.SendGetRoomInfoForUidRequestCallback() {
                    @Override
                    public void sendGetRoomInfoForUidRequest(Types.TRoomResultType result, List<Types.SRoomInfo> rooms) {
                        // Unregisters this callback as soon as a reply arrives, whatever the
                        // result.
                        SmallRoomModel.removeCallback(this);
                        if (result == Types.TRoomResultType.kRoomResultTypeOk) {
                            Types.SRoomInfo tmpRoom = null;
                            // Only a reply with exactly one room is used. Zero or several rooms,
                            // or a room missing its id or owner info, are dropped without caching.
                            if (rooms != null && rooms.size() == 1) {
                                tmpRoom = rooms.get(0);
                            }
                            if (tmpRoom == null || tmpRoom.roomId == null || tmpRoom.ownerInfo == null) {
                                return;
                            }
                            // The saved RoomInfo goes to RelationModel, where getView looks first,
                            // and also to the follow-room repository.
                            RoomInfo roomInfo = MakeFriendsApplication.instance().getModel(RelationModel.class).saveRoomInfo(tmpRoom);
                            RepositoryManager.getInstance().saveFollowRoom(roomInfo);
                            if (finalHolder.uid == uid) {
                                bindRoom(finalHolder, roomInfo, userInfo, finalConvertview);
                            }
                        }
                    }
                });
            }

        }
        convertview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Confirming calls cancelFollow for this uid, and both buttons close the box.
				// Returning true stops the long press from also firing a click.
				final MessageBox box = new MessageBox(context);
				box.setMessage(R.string.tip_cancel_follow);
				box.setButtons(R.string.conform, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MakeFriendsApplication.instance().getModel(RelationModel.class).cancelFollow(uid);
						box.dismiss();
					}
				}, R.string.cancel, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						box.dismiss();
					}
				});
				box.show();
				return true;
			}
		});

		holder.logoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PersonInfoActivity.navigateFrom(context, uid);
			}
		});
		return convertview;
	}

	/**
	 * Locked rooms show the lock icon. INVISIBLE rather than GONE keeps the icon's space, so the
	 * layout does not shift between rows. The id is turned into text by string concatenation
	 * before setText.
	 */
	private void bindRoom(Holder holder, final RoomInfo roomInfo, final UserInfo userInfo, final View convertview) {
		holder.lockIcon.setVisibility(roomInfo.isLocked() ? View.VISIBLE : View.INVISIBLE);
		holder.roomName.setText(roomInfo.getRoomName());
		holder.roomId.setText("" + roomInfo.getId());

		convertview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A locked room opens the password dialog instead of entering directly. The dialog
				// casts the row's context to FragmentActivity, so the list must be hosted in one.
				if (roomInfo.isLocked()) {
					RoomPasswordDialog.newInstance(roomInfo.getSid(), roomInfo.getSsid(), userInfo.portrait, false).show((FragmentActivity) convertview.getContext());
				} else {
					Navigator.INSTANCE.toRoom(convertview.getContext(), roomInfo.getSid(), roomInfo.getSsid(), userInfo.portrait);
				}
			}
		});
	}

	/**
	 * uid is written on every getView and compared in the async reply before binding.
	 */
	static class Holder {
		public PersonCircleImageView logoView;
		public ImageView lockIcon;
		public TextView roomName;
		public TextView roomId;
		public TextView ownerName;
		public long uid;
	}
}
