/*
 * Builds a home screen whose body is a VLListView wrapped in a LoadingAnimator, which switches
 * between loading, content and failure views. On creation it shows a cached home page at once and
 * refreshes it quietly; with no usable cache it runs a full query behind the loading view. Pulling
 * down on the list header also refreshes. showHomePage turns a HomePage into list rows, each drawn
 * by a nested VLListViewType, and two grid adapters cap how many anchors or rooms each grid shows.
 * Grid clicks report a statistics source before opening a channel, and requests owned by the
 * fragment are cancelled when its view is destroyed.
 */
package com.duowan.makefriends.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsFragment;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.engagement.EngagementMainActivity;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.Anchor;
import com.duowan.makefriends.main.data.Banner;
import com.duowan.makefriends.main.data.HomePage;
import com.duowan.makefriends.main.data.Live;
import com.duowan.makefriends.main.data.Result;
import com.duowan.makefriends.main.util.RefreshNetworkVLResHandler;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;
import com.duowan.makefriends.framework.util.DimensionUtil;

import java.util.List;

import nativemap.java.Types;

/**
 * Owns the list and loading views for one view lifetime; both fields are rebuilt on every
 * onCreateView, so the request callbacks always touch the current views.
 */
public class HomeFragment extends MakeFriendsFragment {
	
	/**
	 * Switches among the loading, failure and content states; queryHomePage drives it, while
	 * refreshHomePage leaves it as it is.
	 */
	private LoadingAnimator loadingAnimator;
	/**
	 * Built in code rather than inflated, and handed to the LoadingAnimator as its content view
	 * through the view factory below.
	 */
	private VLListView listView;
	private View fragmentView;
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	fragmentView = inflater.inflate(R.layout.main_home_fragment, container, false);
    	
        // The header is set before any data arrives, so pull-to-refresh works from the first
        // display.
        listView = new VLListView(getActivity());
        listView.getListView().setDivider(null);
        VLListHeaderCommon header = new VLListHeaderCommon(0);
        header.setColor(Color.WHITE);
        // A pull-down runs the quiet refresh, so the content on screen stays visible instead of
        // being replaced by the loading view.
        header.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                refreshHomePage();
            }
        });
        listView.setListHeader(header);
        
        loadingAnimator = (LoadingAnimator)fragmentView.findViewById(R.id.homeFragmentListView);
        // Retry from the failure view runs the full query again, which shows the loading view
        // first.
        loadingAnimator.setViewFactory(new CommonViewFactory(getActivity()) {
            @Override
            protected void onRetry() {
                queryHomePage();
            }

            @Override
            protected View createContentView(Context context) {
                // Returns the same list each time, so rows added by showHomePage are what the
                // content state displays.
                return listView;
            }
        });
        
        MFTitle title = (MFTitle) fragmentView.findViewById(R.id.mainHomeTitleBar);
        title.setTitle(R.string.main_me_item_chanel);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        title.setRightIcon(R.drawable.chest_ic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	PreLoginModel preLoginModel = VLApplication.instance().getModelManager().getModel(PreLoginModel.class);
            	// Anonymous users are sent to login instead of the chest screen.
            	if (preLoginModel.getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
            		Navigator.INSTANCE.toLogin(getActivity());
            	}else {
            		Navigator.INSTANCE.toChest(getActivity());
				}
            }
        });
        
        // A cached result is used only when it exists and reports success; otherwise the fragment
        // starts from the loading state.
        Result<HomePage> homePage = getMainModel().getCacheHomePage();
        if (homePage != null && homePage.isSuccess()) {
        	loadingAnimator.showContent();
        	showHomePage(homePage.getData());
        	// Cached data is shown right away and then refreshed in the background; the refresh
        	// only ends the header's refresh state and never shows failure over the cached rows.
        	refreshHomePage();
		}else {
			queryHomePage();
		}
    	
    	return fragmentView;
    }
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// Every request handler in this class is built with this fragment as its owner, so this
		// call is keyed on the same object the handlers were given.
		VLResHandler.cancelByOwner(this);
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    }
    
    private MainModel getMainModel() {
    	return VLApplication.instance().getModel(MainModel.class);
    }
    
    /**
     * Full query used when no usable cache exists or on retry: shows loading first, then either
     * content or the failure view.
     */
    private void queryHomePage() {
    	loadingAnimator.showLoading();
        VLApplication.instance().getModel(MainModel.class).queryHomePage(new RefreshNetworkVLResHandler(getActivity(), this) {
            @Override
            protected void onComplete(boolean newRet) {
                super.onComplete(newRet);
                // newRet false, or a result that is not a success, both fall through to the
                // failure view below.
                if (newRet) {
                	Result<HomePage> ret = (Result<HomePage>) getData();
                	if (ret.isSuccess()) {
                		StatisticsLogic.getInstance().reportEvent("v2_GetList_Show");
                		loadingAnimator.showContent();
                		showHomePage(ret.getData());
                		return;
					}
                }
                // This path is reached only on failure, since the success branch returns early.
                StatisticsLogic.getInstance().reportEvent("v2_GetList_Show");
            	loadingAnimator.showFail();
            }
        });
    }
    
    /**
     * Quiet refresh: it never touches the loading animator, so a failed refresh keeps the rows
     * already shown.
     */
    private void refreshHomePage() {
        VLApplication.instance().getModel(MainModel.class).queryHomePage(new RefreshNetworkVLResHandler(getActivity(), this) {
            @Override
            protected void onComplete(boolean newRet) {
                super.onComplete(newRet);
                if (newRet) {
                	Result<HomePage> ret = (Result<HomePage>) getData();
                	if (ret.isSuccess()) {
                		StatisticsLogic.getInstance().reportEvent("v2_GetList_Show");
                        showHomePage(ret.getData());
                	}else {
                		StatisticsLogic.getInstance().reportEvent("v2_GetList_Show");
					}
                }else {
                	StatisticsLogic.getInstance().reportEvent("v2_GetList_Show");
				}
                
                // Runs in every branch, so the pull-down header always leaves its refreshing
                // state, whether the request succeeded or not.
                listView.getListHeader().finishRefresh();
            }
        });
    }
    
    /**
     * Rebuilds all rows from scratch. For example, a page with three tabs gives search, top
     * (holding tab 0), stage, anchors, then tabs 1 and 2: six rows.
     */
    public void showHomePage(HomePage homePage) {
    	
    	// Clearing first keeps a refresh from appending a second copy of every row.
    	listView.clearItems();
    	
    	// The integer is only a placeholder; VLSearchType ignores its data.
    	listView.addItem(VLSearchType.class, 1);
    	
        // The first tab is shown inside the top block with up to four rooms; null is passed when
        // there are no tabs, and the top block then stays empty.
        listView.addItem(VLBannerType.class, new HomeTopItem(homePage.bannerList_1_2, homePage.tabList.size() > 0 ? homePage.tabList.get(0) : null));
        
        // The stage panel draws only fixed buttons, so it needs no data.
        listView.addItem(VLStagePanelType.class, null);
        
        listView.addItem(VLAnchorPanelType.class, homePage.anchorList);
        
        // Starts at 1 because tab 0 is already placed in the top block.
        for (int i = 1; i < homePage.tabList.size(); i++) {
        	listView.addItem(VLTabPanelType.class, homePage.tabList.get(i));
        }
    
    	// Rows are added first and published with a single notify, so the list redraws once per
    	// page.
    	listView.notifyDataChanged(0);
    	//缓存安家掌门的photo大图
        if (homePage.anchorList != null) {
            for (Anchor anchor : homePage.anchorList) {
            	// Each anchor's sid is paired with its thumb in the main model.
            	getMainModel().addSidThumb(anchor.sid, anchor.thumb);
            }
        }
        //缓存各tab中主播的photo大图
        if (homePage.tabList != null) {
            for (HomePage.Tab tab : homePage.tabList) {
            	// Tabs without a live list are skipped, since there is nothing to record.
            	if (tab.tabLiveList == null) {
            		continue;
				}
                for (Live live : tab.tabLiveList) {
                	getMainModel().addSidThumb(live.sid, live.thumb);
                }
            }
        }
        //缓存bannerlist的photo大图
        if (homePage.bannerList_1_2 != null) {
            for (Banner banner : homePage.bannerList_1_2) {
            	// Banners without a link target have no sid, so they are skipped; for the rest the
            	// banner image is recorded against the linked sid.
            	if (banner.linkValue == null) {
            		continue;
				}
            	getMainModel().addSidThumb(banner.linkValue.sid, banner.imgUrl);
            }
        }
    }
    
    /**
     * Grid adapter for the anchor panel; it shows at most six anchors no matter how many the list
     * holds.
     */
    public  static class HostGridAdapter extends BaseAdapter<Anchor> {
    	
        @Override
        public int getCount() {
            // For example, ten anchors show six and four show four.
            return Math.min(super.getCount(), 6);
        }
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		ViewHolder vh = null;
    		if (convertView == null) {
    			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_host_item, parent, false);
    			vh = new ViewHolder();
    			
    			// Holds the screen width in pixels despite its name; the thumbnail height below is
    			// scaled from it.
    			int margin = DimensionUtil.getScreenWidth(parent.getContext());
    			
    			vh.thumbnail = (ImageView) convertView.findViewById(R.id.mainHostItemImageView);
    			ViewGroup.LayoutParams llp = vh.thumbnail.getLayoutParams();
    			// Height is 190/640 of the screen width with integer division; a 1080-pixel width
    			// gives 1080 * 190 / 640 = 320.
    			llp.height = margin * 190 / 640;
    			vh.title = (TextView) convertView.findViewById(R.id.mainHostItemTitle);
    			vh.onlineCount = (TextView) convertView.findViewById(R.id.mainHostItemOnlineCount);
    			convertView.setTag(vh);
    		}else {
    			// A recycled view already carries its holder from the inflate branch, so no
    			// lookups are repeated.
    			vh = (ViewHolder) convertView.getTag();
    		}
    		Anchor anchor = getItem(position);
    		// A null item leaves the recycled view showing whatever it held before.
    		if (anchor != null) {
    			Images.with(convertView).load(anchor.thumb).into(vh.thumbnail);
    			vh.title.setText(anchor.name);
    			vh.onlineCount.setText(String.valueOf(anchor.users));
    		}
    		return convertView;
    	}
    	
    	public static class ViewHolder {
    		ImageView thumbnail;
    		TextView title;
    		TextView onlineCount;
    	}
    }
    
    /**
     * Row with a search entry; tapping it opens search, and onViewUpdate has nothing to refresh
     * because the view has no data.
     */
    public static class VLSearchType implements VLListView.VLListViewType<Integer> {

		@Override
		public View onViewCreate(final VLListView listView, int position, LayoutInflater inflater, Integer data, Object host) {
			View view = inflater.inflate(R.layout.search_channel_item, null);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Navigator.INSTANCE.toSearch(listView.getContext());
				}
			});
			return view;
		}

		@Override
		public void onViewUpdate(VLListView listView, int position, View view,
				Integer data, Object host) {
		}
    	
    }
    
    /**
     * Row with three fixed stage buttons, each reporting its own event and the source "live", then
     * entering the live stage with a different vote status.
     */
    public static class VLStagePanelType implements VLListView.VLListViewType<String> {

		@Override
		public View onViewCreate(VLListView listView, int position, LayoutInflater inflater,
				String data, Object host) {
			View view = inflater.inflate(R.layout.main_stage_panel, null, false);
			view.findViewById(R.id.mainStageIntroduction).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StatisticsLogic.getInstance().reportEvent("v2_Jiabinjieshao_Show");
					StatisticsLogic.getInstance().reportSource("live");
					queryStageLive(v.getContext(), Types.TVoteStatus.EBeforeVoted);
				}
			});
			view.findViewById(R.id.mainStageChoose).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StatisticsLogic.getInstance().reportEvent("v2_Xuanzexindong_Show");
					StatisticsLogic.getInstance().reportSource("live");
					queryStageLive(v.getContext(), Types.TVoteStatus.EInVoted);
					
				}
			});
			view.findViewById(R.id.mainStageLightUp).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StatisticsLogic.getInstance().reportEvent("v2_Baodengxianchang_Show");
					StatisticsLogic.getInstance().reportSource("live");
					queryStageLive(v.getContext(), Types.TVoteStatus.EInCollected);
				}
			});
			return view;
		}

		@Override
		public void onViewUpdate(VLListView listView, int position, View view, String data, Object host) {
		}
		
		/**
		 * Every button goes through here, so they differ only in the TVoteStatus passed to
		 * EngagementMainActivity.
		 */
		private void queryStageLive(Context context, Types.TVoteStatus status) {
		    EngagementMainActivity.enterLiveStage(context, status);
		}
    	
    }
    
    /**
     * Row showing the anchor grid; the adapter is created once per view and refilled on each
     * update.
     */
    public static class VLAnchorPanelType implements VLListView.VLListViewType<List<Anchor>> {

		@Override
		public View onViewCreate(final VLListView listView, int position, LayoutInflater inflater,
				List<Anchor> data, Object host) {
			View view = inflater.inflate(R.layout.main_host_panel, null, false);
			GridView gridView = (GridView) view.findViewById(R.id.mainHostPanelGridView);
            TextView titleView = (TextView) view.findViewById(R.id.mainHostPanelTitle);
            // The title text is read from the layout once and captured, so each grid click reports
            // the same source.
            final String title = titleView.getText().toString();

			HostGridAdapter adapter = new HostGridAdapter();
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					
					StatisticsLogic.getInstance().reportEvent("v2_SpecialHost_Show");
					
					// The item is read from the adapter, so the position maps into its capped list
					// of up to six.
					Anchor anchor = (Anchor)parent.getAdapter().getItem(position);
					if (anchor != null) {
                        StatisticsLogic.getInstance().reportSource(title);
						Navigator.INSTANCE.toChannel(parent.getContext(), anchor.sid, anchor.ssid, anchor.name, anchor.thumb);
					}
				}
			});
			// The adapter is stored as the view's tag; onViewUpdate reads it back instead of
			// searching the grid again.
			view.setTag(adapter);
			view.findViewById(R.id.mainHostPanelMore).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Navigator.INSTANCE.toAnchorList(v.getContext());
				}
			});
			return view;
		}

		@Override
		public void onViewUpdate(VLListView listView, int position, View view, List<Anchor> data, Object host) {
			// Null data keeps the items already in the adapter instead of clearing them.
			HostGridAdapter adapter = (HostGridAdapter) view.getTag();
			if (adapter != null && data != null) {
				adapter.setItems(data);
			}
		}
    	
    }
    
    /**
     * Pairs the banner list with the first tab so both travel as the top row's single data object.
     */
    public static class HomeTopItem {
        
        public HomeTopItem(List<Banner> bannerList, HomePage.Tab tab) {
            this.bannerList = bannerList;
            this.tab = tab;
        }
        
        public List<Banner> bannerList;
        public HomePage.Tab tab;
    }
    
    
    /**
     * Top row: a vertical container that holds the first tab's panel when there is one.
     */
    public static class VLBannerType implements VLListView.VLListViewType<HomeTopItem> {

		@Override
		public View onViewCreate(VLListView listView, int position,
                LayoutInflater inflater, HomeTopItem data, Object host) {
            LinearLayout ll = new LinearLayout(inflater.getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            
            if (data.tab != null) {
                // Four rooms here against the two used by ordinary tab panels, so the first tab
                // shows a larger grid.
                View view = VLTabPanelType.createView(listView, position, inflater, data.tab, 4);
                // The top block hides the panel's divider, unlike ordinary tab rows.
                view.findViewById(R.id.mainRoomPanelDivider).setVisibility(View.GONE);
                // Filled at creation because onViewUpdate here does nothing, so the top block
                // shows the data it was created with.
                VLTabPanelType.updateView(view, data.tab);
                ll.addView(view);
            }
            
            return ll;
		}

		@Override
		public void onViewUpdate(VLListView listView, int position, View view,
                HomeTopItem data, Object host) {
		}
    	
    }
    
    
    /**
     * Row for one tab: a title, a subtitle, a capped room grid and a more button; the static
     * helpers are shared with VLBannerType.
     */
    public static class VLTabPanelType implements VLListView.VLListViewType<HomePage.Tab> {
        
        /**
         * Ordinary tab rows show at most two rooms.
         */
        private static final int MAX_CHILD_COUNT = 2;
        
        /**
         * Builds the panel and its holder but sets no text or items; updateView must be called
         * afterwards to fill them.
         */
        public static View createView(VLListView listView, int position,
                LayoutInflater inflater, final HomePage.Tab tab, int maxCount) {
            View view = inflater.inflate(R.layout.main_room_panel, null);
            ViewHolder vh = new ViewHolder();
            vh.title = (TextView) view.findViewById(R.id.mainRoomPanelTitle);
            vh.subtitle = (TextView) view.findViewById(R.id.mainRoomPanelSubtitle);
            GridView gridView = (GridView) view.findViewById(R.id.mainRoomPanelGridView);
            // maxCount becomes the adapter's cap on visible rooms.
            vh.adapter = new RoomGridAdapter(maxCount);
            gridView.setAdapter(vh.adapter);
            view.setTag(vh);
            
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object obj = parent.getAdapter().getItem(position);
                    // Only Live items open a channel; the reported source is the name of the tab
                    // passed in at creation.
                    if (obj instanceof Live) {
                        Live live = (Live) obj;
                        StatisticsLogic.getInstance().reportSource(tab.tabName);
                        Navigator.INSTANCE.toChannel(parent.getContext(), live.sid, live.ssid, live.name, live.thumb);
                    }
                }
            });
            return view;
        }
        
        /**
         * Reads the holder set by createView; a view without one, or a null tab, is left as it is.
         */
        public static void updateView(View view, final HomePage.Tab tab) {
            ViewHolder vh = (ViewHolder) view.getTag();
            
            if (vh != null && tab != null) {
                
                vh.title.setText(tab.tabName);
                vh.subtitle.setText(tab.tabInfo);
                // Replacing the items shows the new tab's rooms, still limited by the cap chosen
                // when the adapter was built.
                vh.adapter.setItems(tab.tabLiveList);
                
                // The more listener is set again on each update, so it always opens the detail
                // screen of the latest tab.
                view.findViewById(R.id.mainRoomPanelMore).setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        Navigator.INSTANCE.toTabDetail(v.getContext(), tab.tabId, tab.tabName, tab.tabThumb, tab.tabFullInfo);
                    }
                });
                
            }
        }
        

        @Override
        public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, HomePage.Tab data, Object host) {
            return createView(listView, position, inflater, data, MAX_CHILD_COUNT);
        }

        @Override
        public void onViewUpdate(VLListView listView, int position, View view, HomePage.Tab data, Object host) {
            updateView(view, data);
        }
        
        
        static class ViewHolder {
            TextView title;
            TextView subtitle;
            RoomGridAdapter adapter;
        }
        
    }
    
    /**
     * Grid adapter for rooms, showing at most maxCount items; for example, five rooms with a cap
     * of two show two.
     */
    public static class RoomGridAdapter extends BaseAdapter<Live> {
        
        private final int maxCount;
        
        public RoomGridAdapter(int maxCount) {
            this.maxCount = maxCount;
        }
        
        @Override
        public int getCount() {
            return Math.min(super.getCount(), maxCount);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            ViewHolder vh = null;
            
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.main_room_item, parent, false);
                vh = new ViewHolder();
                int margin = DimensionUtil.getScreenWidth(parent.getContext());
                vh.thumbnail = (ImageView) convertView.findViewById(R.id.mainRoomItemImageView);
                ViewGroup.LayoutParams llp = vh.thumbnail.getLayoutParams();
                // Height is 170/640 of the screen width with integer division; a 1080-pixel width
                // gives 1080 * 170 / 640 = 286.
                llp.height = margin * 170 / 640;
                vh.title = (TextView) convertView.findViewById(R.id.mainRoomItemTitle);
                vh.roomId = (TextView) convertView.findViewById(R.id.mainRoomItemRoomId);
                vh.onlineCount = (TextView) convertView.findViewById(R.id.mainRoomItemOnlineCount);
                convertView.setTag(vh);
            }else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The item is dereferenced directly, unlike HostGridAdapter, which skips null anchors.
            Live live = getItem(position);
            Images.with(convertView).load(live.thumb).into(vh.thumbnail);
            vh.title.setText(live.name);
            // The room id text comes from the asid field, while channel navigation uses sid and
            // ssid.
            vh.roomId.setText(String.valueOf(live.asid));
            vh.onlineCount.setText(String.valueOf(live.users));
            return convertView;
        }
        
        public static class ViewHolder {
            ImageView thumbnail;
            TextView title;
            TextView roomId;
            TextView onlineCount;
            
        }
        
    }
    


}
