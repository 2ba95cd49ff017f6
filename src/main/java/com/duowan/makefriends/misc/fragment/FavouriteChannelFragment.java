/*
 * Shows the user's favourite channels in a pull-to-refresh list backed by the FavouriteLogic
 * singleton. onCreateView registers this fragment as the load listener, draws the channels already
 * held, then asks for a fresh load. When the data arrives, onLoadChannelInfo rebuilds the list and
 * closes the refresh header. The nested row type builds and binds each row and handles its
 * touches: a left swipe slides a delete button into view, a tap opens the room, and delete removes
 * the favourite and rebuilds the list. onDestroyView clears the listener again.
 */
package com.duowan.makefriends.misc.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsFragment;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.misc.FavouriteLogic;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import java.util.ArrayList;

import nativemap.java.Types;

/**
 * 频道收藏
 *
 */
public class FavouriteChannelFragment extends MakeFriendsFragment implements FavouriteLogic.onLoadChannelInfoListener{
	private VLListView channelListView;
	private View emptyTipView;
	public static Fragment newInstance() {
		return new FavouriteChannelFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registered before loadChannelData is called below, so the load result can reach this
		// fragment; onDestroyView sets it back to null.
		FavouriteLogic.getInstance().setLoadChannelInfoListener(this);
		View contentView = inflater.inflate(R.layout.misc_favourite_channel_fragment, container, false); 
		emptyTipView = contentView.findViewById(R.id.miscFacouriteNoFacouriteTip);
		channelListView = (VLListView) contentView.findViewById(R.id.favouriteList);
		channelListView.getListView().setDivider(null);
		VLListHeaderCommon listHeader = new VLListHeaderCommon(0); 
		listHeader.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
			
			@Override
			public void onPullDownRefresh() {
				CommonModel commonModle = VLApplication.instance().getModel(CommonModel.class);
				// With no network, no load is started, so the refresh header is finished here.
				if (!commonModle.hasNetwork()) {
					Toast.makeText(getActivity(), R.string.prelogin_noNetworkTip, Toast.LENGTH_SHORT).show();
					channelListView.getListHeader().finishRefresh();
					return;
				}
				loadChannelData();
			}
		});
		channelListView.setListHeader(listHeader);
		// The held channels are shown at once; the fresh result comes back later through
		// onLoadChannelInfo.
		refreshChannelList();
		loadChannelData();
		return contentView;
	}
	
	@Override
	public void onDestroyView() {
		FavouriteLogic.getInstance().setLoadChannelInfoListener(null);
		super.onDestroyView();
	}
	
	/**
	 * Rebuilds the whole list from FavouriteLogic's current channels. An empty list shows the tip
	 * and ends any running refresh.
	 */
	private void refreshChannelList() {
		channelListView.clearItems();
		ArrayList<FavouriteLogic.Channel> channels = FavouriteLogic.getInstance().getChannels();
		if (channels.isEmpty()) {
			channelListView.getListHeader().finishRefresh();
			setEmptyTipVisible(true);
		} else {
			setEmptyTipVisible(false);
			// Passes this fragment as the extra object that the row type casts back to
			// FavouriteChannelFragment.
			channelListView.addItems(VLFavouriteType.class, channels, this);
			channelListView.commitItems(0);
		}
	}
	
	
	private void loadChannelData() {
		FavouriteLogic.getInstance().loadChannelData();
	}

	private void setEmptyTipVisible(boolean visible) {
		emptyTipView.setVisibility(
				visible ? View.VISIBLE : View.GONE
				);
	}

	/**
	 * Row type for the list; the touch fields track one gesture at a time.
	 */
	public static class VLFavouriteType implements View.OnTouchListener, VLListView.VLListViewType<FavouriteLogic.Channel> {
		private float mTouchDownX = 0f, mTouchDownY = 0f;
		private boolean mTouchDown = false;
		/**
		 * The row whose delete button is showing, or null when none is open.
		 */
		private View mViewInDeleteMode;
		
		@Override
		public View onViewCreate(VLListView container, int position,
				LayoutInflater layoutInflater, FavouriteLogic.Channel item, final Object thiz) {
			final ListItemInfo info = new ListItemInfo();
			View view = layoutInflater.inflate(R.layout.misc_favourite_list_channel_item, null);
			info.logoImage = (ImageView) view.findViewById(R.id.iv_favorite_logo);
			info.roomNameText = (TextView) view.findViewById(R.id.miscFavouriteRoomName);
			info.roomIdText = (TextView) view.findViewById(R.id.miscFavouriteListId);
			info.peopleCountText = (TextView) view.findViewById(R.id.miscFavouriteListPeople);
			info.mainContainer = view.findViewById(R.id.miscFavouriteListItemMainContainer);
			info.deleteButton = (Button) view.findViewById(R.id.miscFavouriteListItemDelete);
			// The row gets its own SRoomId, filled field by field, so onViewUpdate rewrites this
			// object and leaves the channel's id alone.
			info.roomId = new Types.SRoomId();
			if(item != null && item.roomid != null){
				info.roomId.sid = item.roomid.sid;
				info.roomId.ssid = item.roomid.ssid;
				info.roomId.vid = item.roomid.vid;
			}
			view.setOnTouchListener(this);
			info.deleteButton.setTag(info.roomId);
			info.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						Types.SRoomId roomId = (Types.SRoomId) v.getTag();
						FavouriteLogic.getInstance().delChannelFavourite(roomId);
						// Closes the open row before the list is rebuilt from the shortened
						// channel list.
						resetCancelMode();
						((FavouriteChannelFragment) thiz).refreshChannelList();
					} catch (Exception e) {
						SLog.e("VLFavouriteType", "->onClick " + e);
					}
				}
			});
			view.setTag(info);
			return view;
		}

		@Override
		public void onViewUpdate(VLListView container, int position,
				View view, final FavouriteLogic.Channel item, Object thiz) {
			FavouriteChannelFragment fragment = (FavouriteChannelFragment) thiz;
			ListItemInfo info = (ListItemInfo) view.getTag();
			// A view without a ListItemInfo tag is left as it is.
			if (info == null) {
				return;
			}
			if (item == null) {
				fragment.setEmptyTipVisible(true);
				return ;
			}
			fragment.setEmptyTipVisible(false);
			// Stops before the image load, which is bound to the fragment through Images.with.
			if(fragment.isDetached()){
				return;
			}
			Images.with(fragment).load(item.imageUrl).into(info.logoImage);
			info.roomNameText.setText(item.title);
			// Shows vid when it is set, otherwise sid; for example vid 0 and sid 123 shows "123".
			if(item.roomid.vid != 0){
				info.roomIdText.setText(String.valueOf(item.roomid.vid));
			}else{
				info.roomIdText.setText(String.valueOf(item.roomid.sid));
			}
			
			info.peopleCountText.setText(String.valueOf(item.onlineCount));
			info.title = item.title;
			info.imageUrl = item.imageUrl;
			// Rewrites the stored id so a reused row's tap and delete act on the current item.
			info.roomId.sid = item.roomid.sid;
			info.roomId.ssid = item.roomid.ssid;
			info.roomId.vid = item.roomid.vid;
			info.deleteButton.setTag(info.roomId);
		}


		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// A press while a row is open only closes that row and returns false, so it starts
				// neither a tap nor a swipe.
				if (resetCancelMode()) {
					return false;
				}
				mTouchDown = true;
				mTouchDownX = event.getX();
				mTouchDownY = event.getY();
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				if (mTouchDown) {
					final float mx = event.getX();
					final float my = event.getY();
					float deltaY = Math.abs(my - mTouchDownY);
					// Vertical drift of 30 or more counts as scrolling and ends tracking. For
					// example, a press at (200, 50) and a move to (110, 60) gives deltaY 10 and
					// deltaX 90, and 90 > 75 opens the delete button.
					if (deltaY >= 30f) {
						mTouchDown = false;
					} else {
						final float deltaX = mTouchDownX - mx;
						if (deltaX > 75f) {
							// delete
							showCancelBnt(v, true);
							mViewInDeleteMode = v;
						}
					}
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				mTouchDown = false;
				// A release with no row open counts as a tap: it reports the event and opens the
				// room by sid and ssid. After a swipe the row is open, so no room is opened.
				if(mViewInDeleteMode == null){
					ListItemInfo info;
					try {
						info = (ListItemInfo) v.getTag();
						StatisticsLogic.getInstance().reportEvent("favorite");
						Navigator.INSTANCE.navigateToRoom(v.getContext(), Long.valueOf(info.roomId.sid), Long.valueOf(info.roomId.ssid), info.title, info.imageUrl);
					} catch (Exception e) {
						SLog.e("VLFavouriteType", "->onTouch " + e);
						return true;
					}
				}
			}
				break;
			case MotionEvent.ACTION_CANCEL:
				mTouchDown = false;
				break;
			}
			return true;
		}

		public void showCancelBnt(View view, boolean visiable) {
			try {
				View mainContainer = view.findViewById(R.id.miscFavouriteListItemMainContainer);
				Button deleteButton = (Button) view.findViewById(R.id.miscFavouriteListItemDelete);
				// The negative button width slides the content and the button left together so the
				// button comes into view; 0 slides both back.
				int distance = visiable ? -1 * deleteButton.getWidth() : 0;
				ObjectAnimator animMain = ObjectAnimator.ofFloat(mainContainer, "translationX", distance);
				animMain.setDuration(200);
				animMain.start();
				ObjectAnimator animCancel = ObjectAnimator.ofFloat(deleteButton, "translationX", distance);
				animCancel.setDuration(200);
				animCancel.start();
			} catch (Exception e) {
				SLog.e("VLFavouriteType", "->showCancelBnt " + e);
			}
		}

		/**
		 * Closes the open row, if any, and reports whether one was open.
		 */
		private boolean resetCancelMode() {
			boolean mode = mViewInDeleteMode != null;
			if (mViewInDeleteMode != null) {
				showCancelBnt(mViewInDeleteMode, false);
				mViewInDeleteMode = null;
			}
			return mode;
		}

		/**
		 * Holder kept as each row's view tag.
		 */
		private final class ListItemInfo {
			/**
			 * 图片
			 */
			public ImageView logoImage;
			/**
			 * 房间名称
			 */
			public TextView roomNameText;
			/**
			 * 房间号
			 */
			public TextView roomIdText;
			/**
			 * 在线人数
			 */
			public TextView peopleCountText;
			/**
			 * 按钮
			 */
			public Button deleteButton;

			public View mainContainer;
			
			/**
			 * Copied from the bound item for use when a tap opens the room.
			 */
			public String title;
			public String imageUrl;
			
			public Types.SRoomId roomId;
		}
	}

	@Override
	public void onLoadChannelInfo(FavouriteLogic logic) {
		// Rebuilds the list first, then ends the pull-down refresh.
		refreshChannelList();
		channelListView.getListHeader().finishRefresh();
	}
}
