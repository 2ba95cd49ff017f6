/*
 * Runs the discover tab: a column of entry tiles for friend feeds, topics, the money rank, an
 * annual rank page, search, nearby people, a random-match banner and a night broadcast strip. Each
 * tile gets a click handler that either routes through Navigator or shows a dialog or toast.
 * Content comes from queries started at the end of onCreateView and answered through the callback
 * methods the class implements, which write into adapters and views. Cached topic and feed lists
 * are read first on background Tasks, so tiles can fill before network replies arrive. While the
 * tab is resumed and visible, a 3-second Timer polls for night messages; each refresh fills one of
 * two stacked item layouts, which a pair of ObjectAnimators slide and then swap. Tab visibility
 * also shows or hides the rank guide overlay, and dialogs opened from the nearby tile are
 * dismissed in onDestroyView.
 */
package com.duowan.makefriends.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.BaseFragment;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.LocationLogic;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.utils.AccountPreference;
import com.duowan.makefriends.engagement.view.LoadingTip;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.framework.util.ViewUtils;
import com.duowan.makefriends.main.Callbacks;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.MainRankUser;
import com.duowan.makefriends.main.data.NearbyInfo;
import com.duowan.makefriends.main.data.NightBroadcast;
import com.duowan.makefriends.main.data.Result;
import com.duowan.makefriends.main.data.Topic;
import com.duowan.makefriends.main.data.TopicListData;
import com.duowan.makefriends.main.model.ThemeModel;
import com.duowan.makefriends.main.util.RefreshNetworkVLResHandler;
import com.duowan.makefriends.main.widget.MainMoneyRankAdapter;
import com.duowan.makefriends.main.widget.MainNearbyAdapter;
import com.duowan.makefriends.main.widget.MainTopicAdapter;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.randommatch.IRandomMatchCallback;
import com.duowan.makefriends.randommatch.eventargs.MatchStatusResInfoEventargs;
import com.duowan.makefriends.randommatch.view.RandomMatchQingxinBanner;
import com.duowan.makefriends.rank.guide.RankGuideMode;
import com.duowan.makefriends.rank.guide.RankGuideStage;
import com.duowan.makefriends.rank.RankModel;
import com.duowan.makefriends.rank.RankModelCallback;
import com.duowan.makefriends.statistics.DiscoverTabStatistics;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.zallanex.taskscheduler.Task;
import com.zallanex.taskscheduler.TaskScheduler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomPlayModel;
import nativemap.java.SmallRoomPluginModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomPlayModelCallback;
import nativemap.java.callback.SmallRoomPluginModelCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Each implemented interface matches one data source; the query helpers below only start requests,
 * and the matching on... methods here receive the answers, so a change to a query usually needs a
 * matching change in its handler.
 */
public class FindFragment extends BaseFragment implements IPersonalCallBack.GetBaseUserInfo, Callbacks.FindNightTextCallBack, Callbacks.NearbyUserInfoCallback, Callbacks.NightBroadCallBack,
        MsgCallbacks.FriendFeedNotification, PersonCallBack.OnPersonInfoListener, IRandomMatchCallback.OnMatchStatusResInfoEventargs, RankModelCallback.QueryMyRank,
        RankModelCallback.QueryRankList, com.duowan.makefriends.topic.Callbacks.OnQueryFriendFeeds, com.duowan.makefriends.topic.Callbacks.OnLoginStateChangedListener,NativeMapModelCallback.QueryInitInfoNotificationCallback{

    /**
     * Set in onCreateView; showRankGuide posts to it, so no guide is attempted before the view
     * exists.
     */
    private View mRootView;
    private RandomMatchQingxinBanner mQingxinBanner;
    private LinearLayout mQingxinItemLayout;
    private GridView mMoneyRankGrid;
    private MainMoneyRankAdapter mMoneyRankAdapter;
    private View yearRankView;
    private MainTopicAdapter mTopicAdapter;
    private ImageView mTopicFriendsNotice;
    private LinearLayout mItemLayoutSmallRoomFinder;

    private TextView mEtMainInput;
    private GridView mNearbyGrid;
    private MainNearbyAdapter mNearbyAdapter;
    private PersonCircleImageView mTopicFriendAvatar;
    private LoadingTip mLoadingTip;
    private LinearLayout mItemLayoutFisrt;
    private LinearLayout mItemLayoutLast;
    private LinearLayout mItemLayoutTemp;
    private RelativeLayout mNightLayout;
    private RelativeLayout mNoNightContent;
    private RelativeLayout mRlNightVoice;

    /**
     * Measured height of the first night item, used as the slide distance: with a 120 px item, the
     * visible layout moves from 0 to -120 while the hidden one rises from 120 to 0.
     */
    private int mFirstItemTranslationY;
    /**
     * False until a broadcast has been shown once; while false, the next broadcast is written into
     * the visible layout and simply revealed, and once true it goes into the hidden layout and is
     * slid in. refreshNightContent resets it when broadcasts stop.
     */
    private boolean isFirstItemChange;
    /**
     * Rebuilt by startAnim after every swap, because an ObjectAnimator stays bound to the view it
     * was created for.
     */
    private ObjectAnimator positiveAnimator;
    /**
     * Subscription of the portrait zip built in requestMatchUsers; showMatchUsers disposes it once
     * portraits are on screen.
     */
    private Disposable matchDisposable;
    /**
     * Both dialogs are kept only so onDestroyView can dismiss them if they are still up.
     */
    private MessageBox locationDialog;
    private MessageBox privacyDialog;
    /**
     * Created once in queryAnnualConfig and reused across calls; onDestroyView unregisters it so a
     * late reply cannot reach yearRankView.
     */
    private SmallRoomPluginModelCallback.SendGetConfigReqCallback sendGetConfigCallback;
    /**
     * Set when the user leaves for system settings from the location dialog; onResume reads it to
     * act on the user's return.
     */
    private boolean openedLocationSettings = false;
    /**
     * Marks that the end-stage guide has been placed once, so later visibility changes only resume
     * it instead of measuring again.
     */
    private boolean rankGuideShown = false;
    private RankGuideMode rankGuideMode = MakeFriendsApplication.instance().getModel(RankGuideMode.class);

    /**
     * Maps a uid to the emitter waiting for that user's portrait; requestPersonInfo adds an entry
     * on subscription and onPersonInfo consumes and removes it. A second subscription for the same
     * uid replaces the earlier emitter.
     */
    private HashMap<Long, ObservableEmitter> uidEmitterMap = new HashMap<>();

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    /**
     * Inflates the layout and wires every tile, then loads cache and starts the network queries
     * last, so all views and adapters those replies touch already exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.main_find_fragment, container, false);
        mQingxinBanner = mRootView.findViewById(R.id.qingxin_banner);
        mQingxinItemLayout = mRootView.findViewById(R.id.ll_qingxin_item);

        View topicLayout = mRootView.findViewById(R.id.rl_topic);
        topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The friend-feed dot is hidden on click, before navigating, because opening the
                // feed page counts as having seen the new feeds.
                StatisticsLogic.getInstance().reportEvent("v3.0_Dongtai_Discovery");
                mTopicFriendsNotice.setVisibility(View.GONE);
                Navigator.INSTANCE.toTopic(getActivity());
                DiscoverTabStatistics.reportTabClick("trends_click", "2");
            }
        });
        mRootView.findViewById(R.id.rl_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the rank tile ends the rank guide, whether or not the user is sent to
                // login instead.
                rankGuideMode.finishGuide();
                StatisticsLogic.getInstance().reportEvent("v3_9_click_discover_page_board");
                // Anonymous (tourist) logins are sent to the login screen instead of the rank
                // page; the year-rank and nearby tiles apply the same check.
                boolean isTouristLogined = MakeFriendsApplication.instance().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS;
                if (isTouristLogined) {
                    Navigator.INSTANCE.toLogin(getActivity());
                } else {
                    Navigator.INSTANCE.toRank(getActivity());
                    DiscoverTabStatistics.reportTabClick("rank_click", "2");
                }
            }
        });
        View searchLayout = mRootView.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.INSTANCE.toSearch(getActivity());
            }
        });

        // Starts visible as laid out; queryAnnualConfig hides it unless the server config content
        // is "1".
        yearRankView = mRootView.findViewById(R.id.rl_year_rank);
        yearRankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isTouristLogined = MakeFriendsApplication.instance().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS;
                if (isTouristLogined) {
                    Navigator.INSTANCE.toLogin(getActivity());
                } else {
                    Navigator.INSTANCE.toWebPage(getActivity(), "https://page.example/xh_finals/rank.html");
                    DiscoverTabStatistics.reportTabClick("y_rank_click", "2");
                }
            }
        });
        mItemLayoutSmallRoomFinder=(LinearLayout) mRootView.findViewById(R.id.ll_search_smallroon_item);
        // Search bar background and hint color come from the current theme model rather than the
        // layout.
        VLApplication.instance().getModel(ThemeModel.class).setTitleBackground(mItemLayoutSmallRoomFinder);
        mEtMainInput=((TextView) mRootView.findViewById(R.id.et_main_input));
        VLApplication.instance().getModel(ThemeModel.class).setTitleTextColor(mEtMainInput);
        mMoneyRankGrid = mRootView.findViewById(R.id.gv_money_rank);
        mMoneyRankAdapter = new MainMoneyRankAdapter();
        mMoneyRankGrid.setAdapter(mMoneyRankAdapter);

        mTopicFriendAvatar = mRootView.findViewById(R.id.iv_find_topic_friend);
        mTopicFriendsNotice = mRootView.findViewById(R.id.iv_topic_friends_notice);

        GridView topicGridView = mRootView.findViewById(R.id.gv_main_topic);
        // The spinner is built only when the fragment is attached; if it stays null, the night
        // click still sends its query, just without the spinner or the timeout toast.
        if (mLoadingTip == null && isAdded()) {
            mLoadingTip = new LoadingTip(getActivity());
            mLoadingTip.setTipText(R.string.common_loading);
        }
        mRlNightVoice = mRootView.findViewById(R.id.rl_night_voice);
        mRlNightVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoadingTip != null) {
                    // Shows the spinner for at most 5000 ms; if no reply hides it first, the
                    // timeout listener shows a time-out toast.
                    mLoadingTip.showWithTimeout(5 * 1000);
                    mLoadingTip.setTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
                        @Override
                        public void onTimeout() {
                            Toast.makeText(MakeFriendsApplication.getContext(), R.string.room_web_time_out, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // The query reply takes one of three branches: success with show true opens the
                // night list, success with show false toasts that night mode is closed, and any
                // other code toasts a request failure.
                SmallRoomPlayModel.sendQueryNightTeaseModeReq(Types.TQueryType.EQueryTypeFinderPageEntry, new SmallRoomPlayModelCallback.SendQueryNightTeaseModeReqCallback() {
                    @Override
                    public void sendQueryNightTeaseModeReq(Types.TRoomResultType code, boolean show, String endTime, String operId, String promotType) {
                        // The callback unregisters itself as soon as a reply arrives, so each
                        // click's callback handles one reply.
                        SmallRoomPlayModel.removeCallback(this);
                        if (mLoadingTip != null && mLoadingTip.isShowing()) {
                            mLoadingTip.hideDialog();
                        }
                        if (code == Types.TRoomResultType.kRoomResultTypeOk) {
                            if (show) {
                                StatisticsLogic.getInstance().reportEvent("v3_9_enter_nightlist_page");
                                // The reply can arrive after the fragment has been detached, so
                                // navigation is skipped then instead of using a null activity.
                                if (isAdded())
                                    Navigator.INSTANCE.toNightList(getActivity());
                            } else {
                                Toast.makeText(VLApplication.getContext(), R.string.room_night_close, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(VLApplication.getContext(), R.string.room_night_request_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                DiscoverTabStatistics.reportTabClick("night_click", "2");
            }
        });
        mNightText = mRootView.findViewById(R.id.tv_night_text);
        // Must run before the measuring step below, because initNightView is what assigns
        // mItemLayoutFisrt and mItemLayoutLast.
        initNightView(mRootView);
        mFirstItemTranslationY = Utils.measureViewHeight(mItemLayoutFisrt);
        // Parks the hidden layout one item height below the visible one, which is the start value
        // of the slide-in animator.
        mItemLayoutLast.setTranslationY(mFirstItemTranslationY);
        // Only builds the animators and their listener; nothing starts them until showNightItem
        // runs on a later broadcast.
        startAnim();
        mTopicAdapter = new MainTopicAdapter();
        topicGridView.setAdapter(mTopicAdapter);
        mNearbyGrid = mRootView.findViewById(R.id.gv_nearby_person);
        mNearbyAdapter = new MainNearbyAdapter();
        mNearbyGrid.setAdapter(mNearbyAdapter);
        View nearbyView = mRootView.findViewById(R.id.rl_nearby_item);
        nearbyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, and the first one that fails decides the outcome: anonymous
                // login, no network, no location permission, privacy switch off (unset counts as
                // on), then a missing city with an empty nearby list; only when all pass does it
                // navigate.
                boolean isTouristLogined = VLApplication.instance().getModelManager().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS;
                if (isTouristLogined) {
                    Navigator.INSTANCE.toLogin(getActivity());
                } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showResource(getActivity(), R.string.network_not_available);
                } else if (!LocationLogic.getInstance().hasLocationPermission()) {
                    locationDialog = createLocationDialog();
                } else if (!AccountPreference.Companion.obtain(getActivity(), NativeMapModel.myUid()).getBoolean("key_privacy_switch", true)) {
                    privacyDialog = createPrivacyDialog();
                } else if (StringUtils.isEmpty(LocationLogic.getInstance().getCity()) && mNearbyAdapter != null && mNearbyAdapter.getCount() <= 0) {
                    ToastUtil.showResource(getActivity(), R.string.tip_location_fail);
                } else {
                    StatisticsLogic.getInstance().reportEvent("v3.0_Nearby_Roomlist");
                    Navigator.INSTANCE.toNearby(getActivity());
                    DiscoverTabStatistics.reportTabClick("nearby_click", "2");
                }
            }
        });

        topicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                StatisticsLogic.getInstance().reportEvent("v3.0_Topic_Discoery");
                List<Topic> topicList = mTopicAdapter.getItems();
                // Guards against a click position past the adapter's items, for example before
                // topics have loaded.
                if (topicList != null && topicList.size() > position) {
                    Navigator.INSTANCE.toTopicTag(getActivity(), TopicUserInfo.Tag.fromTopic(topicList.get(position)));
                    DiscoverTabStatistics.reportTabClick("trends_click", "2");
                }
            }
        });

        // Cached data is requested before the network queries so the tiles can fill early; network
        // replies later overwrite the same adapters.
        loadCachedData();
        queryFriendFeeds();
        queryTopicList();
        queryRankData();
        queryNearbyUsers();
        queryAnnualConfig();
        return mRootView;
    }

    /**
     * Places the rank guide under the money-rank grid when the guide is enabled; after the first
     * placement it only resumes the end stage.
     */
    public void showRankGuide() {
        if (!rankGuideMode.checkRankGuideEnable()) {
            return;
        }
        if (rankGuideShown) {
            rankGuideMode.resumeStage(RankGuideStage.STAGE_END);
            return;
        }
        if (mRootView != null) {
            // Posting to the root view delays measurement until after layout, so getViewRect
            // returns real bounds, and the work is then handed to TaskScheduler.b.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    TaskScheduler.b(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is checked again because several posts can be queued by
                            // repeated visibility changes before the first one runs.
                            if (rankGuideShown) {
                                return;
                            }

                            Rect location = ViewUtils.getViewRect(mMoneyRankGrid);
                            Point middleBottom = new Point();
                            // The anchor is the grid's bottom-center point: with left 100, right
                            // 400 and bottom 600 it becomes (250, 600).
                            middleBottom.y = location.bottom;
                            middleBottom.x = location.left + (location.right - location.left) / 2;

                            rankGuideMode.showStage(RankGuideStage.STAGE_END, middleBottom);
                            rankGuideShown = true;
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds and shows the dialog right away and returns it, so the caller can keep it for
     * dismissal in onDestroyView.
     */
    private MessageBox createLocationDialog() {
        MessageBox mb = new MessageBox(getActivity());
        mb.setContent("需要开启定位服务", "请在手机系统的\"隐私\"-\"定位服务\"中开启寻欢的定位服务!");
        mb.setTextGravity(Gravity.CENTER_HORIZONTAL, Gravity.NO_GRAVITY);
        mb.setTextSize(16.0F, 14.0F);
        mb.setTextColor(getResources().getColor(R.color.blue), getResources().getColor(R.color.dark_gray_60));
        mb.setButtons("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mb.hideMsgBox();
                // The flag is set before the settings screen opens so onResume can tell that the
                // return came from this dialog.
                openedLocationSettings = true;

                // If opening the permission settings throws, the error is logged and a toast asks
                // the user to open settings by hand, leaving the flag set.
                try {
                    Utils.gotoPermissionSettings(getActivity());
                } catch (Exception e) {
                    SLog.e("FindFragment", "->onClick " + e);
                    ToastUtil.show("找不到设置界面，请手动打开");
                }
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mb.hideMsgBox();
            }
        });
        mb.showMsgBox();
        return mb;
    }

    /**
     * Asks for consent to location use. Allowing writes the per-user privacy switch, updates LBS
     * with true and queries nearby users again; refusing only updates LBS with false and leaves
     * the stored switch unchanged.
     */
    private MessageBox createPrivacyDialog() {
        MessageBox mb = new MessageBox(getActivity());
        mb.setContent("允许\"寻欢\"在您使用该应用时访问您的位置吗?", "用于定位动态位置及定位房间位置,找到共同好友");
        mb.setTextGravity(Gravity.CENTER_HORIZONTAL, Gravity.NO_GRAVITY);
        mb.setTextSize(16.0F, 14.0F);
        mb.setTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.dark_gray_60));
        mb.setButtons("允许", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mb.hideMsgBox();
                AccountPreference.Companion.obtain(getActivity(), NativeMapModel.myUid()).putBoolean("key_privacy_switch", true);
                LocationLogic.getInstance().updateLbsInfo(true);
                queryNearbyUsers();
            }
        }, "不允许", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mb.hideMsgBox();
                LocationLogic.getInstance().updateLbsInfo(false);
            }
        });
        mb.showMsgBox();

        return mb;
    }

    @Override
    public void onMatchStatusResInfoEventargs(MatchStatusResInfoEventargs eventargs) {
        bindMatchStatus(eventargs);
    }

    /**
     * Does nothing until the view exists and the event carries a response. Status 1 replaces the
     * banner with a single opening-hours line; any other status shows the portraits from the
     * response.
     */
    private void bindMatchStatus(final MatchStatusResInfoEventargs eventargs) {
        if (mQingxinItemLayout == null || eventargs.response == null) {
            return;
        }
        mQingxinItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SLog.i("FindFragment", "getMatchStatusRes status: " + eventargs.response.getStatus());
                Navigator.INSTANCE.toRandomMatch(getActivity());
                XunHunStatistics.reportRandomMatch("1003");
                DiscoverTabStatistics.reportTabClick("heart_click", "2");
            }
        });
        if (eventargs.response.getStatus() != 1) {
            showMatchUsers(eventargs.response.portraits);
        } else {
            mQingxinBanner.stopAutoFlip();
            mQingxinBanner.removeAllViews();
            // The line joins the opening-time label with a string formatted from the start and end
            // hour and minute.
            mQingxinBanner.addBannerItem(null, null, VLApplication.instance().getResources().getString(R.string.random_match_open_time) + "：" +
                    VLApplication.instance().getResources().getString(R.string.random_match_time,
                            eventargs.response.getStartHour(), eventargs.response.getStartMinute(), eventargs.response.getEndHour(), eventargs.response.getEndMinute()));
        }
    }

    /**
     * Reads indexes 0 to 3, so the array needs at least four entries: entries 0 and 1 each get
     * their own captioned item, and 2 and 3 share the matched-success item. The flip callback
     * switches the banner to child 1.
     */
    private void showMatchUsers(String[] items) {
        mQingxinBanner.removeAllViews();
        mQingxinBanner.addBannerItem(items[0], null, VLApplication.instance().getResources().getString(R.string.random_match_updata_record));
        mQingxinBanner.addBannerItem(items[1], null, VLApplication.instance().getResources().getString(R.string.random_match_interesting));
        mQingxinBanner.addBannerItem(items[2], items[3], VLApplication.instance().getResources().getString(R.string.random_match_matched_success));
        mQingxinBanner.startAutoFlip(200L, new Function0 (){
            @Override
            public Unit invoke() {
                mQingxinBanner.setDisplayedChild(1);
                return null;
            }
        });
        if(matchDisposable != null && !matchDisposable.isDisposed()){
            matchDisposable.dispose();
        }
    }

    /**
     * The person-info request goes out when this method is called, but the emitter is stored only
     * when the returned Observable is subscribed; onPersonInfo can deliver a portrait only to a
     * uid whose emitter is already in the map.
     */
    private Observable<String> requestPersonInfo(final long uid) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                uidEmitterMap.put(uid, observableEmitter);
            }
        });
        SLog.d("FindFragment", "random match uid %d", uid);
        VLApplication.instance().getModelManager().getModel(PersonModel.class).getPersonInfo(uid);
        return observable;
    }
    private void requestMatchUsers(long[] uids){
        // Needs at least four uids; with fewer it only logs, and any uid past the fourth is
        // ignored.
        if(uids.length < 4){
            SLog.d("FindFragment", "random match uid length: %d", uids.length);
            return;
        }
        // waits until all four portraits have arrived
        matchDisposable = Observable.zip(requestPersonInfo(uids[0]),
                requestPersonInfo(uids[1]),
                requestPersonInfo(uids[2]),
                requestPersonInfo(uids[3]),
                new Function4<String, String, String, String, String[]>(){
                    @Override
                    public String[] apply(String s, String s2, String s3, String s4) throws Exception {
                        SLog.d("FindFragment", "onGetUidPortraitEvent apply");
                        return new String[]{s,s2,s3,s4};
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String[]>() {
            @Override
            public void accept(String[] strings) throws Exception {
                SLog.d("FindFragment", "onGetUidPortraitEvent accept");
                showMatchUsers(strings);
            }
        });
    }


    /**
     * Only successful replies with an info whose uid has a waiting emitter are used; the portrait
     * is emitted and the entry removed, so a later reply for the same uid is ignored. Failed
     * replies leave the uid waiting.
     */
    @Override
    public void onPersonInfo(Types.TResponseCode responseCode, UserInfo info) {
        if (!FP.isEmpty(uidEmitterMap)) {
            if (responseCode == Types.TResponseCode.kRespOK && info != null) {
                if (info != null && uidEmitterMap.containsKey(info.uid)) {
                    SLog.d("FindFragment", "mHashMapUid.containsKey(%s)", info.uid);
                    ObservableEmitter observableEmitter = uidEmitterMap.get(info.uid);
                    if (observableEmitter != null) {
                        observableEmitter.onNext(info.portrait);
                        SLog.d("FindFragment", "onNext(%s)", info.portrait);
                        uidEmitterMap.remove(info.uid);
                    }
                }
            }
        }
    }

    /**
     * Unregisters the config callback and dismisses any open dialog, since both hold views or an
     * activity that are gone after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SmallRoomPluginModel.removeCallback(sendGetConfigCallback);
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
    }

    /**
     * Removing the callback before sending keeps the one reused instance from being registered
     * twice when this runs again. Content "1" shows the year-rank tile; any other content,
     * including null, hides it.
     */
    private void queryAnnualConfig() {
        if (sendGetConfigCallback == null) {
            sendGetConfigCallback = new SmallRoomPluginModelCallback.SendGetConfigReqCallback() {
                @Override
                public void sendGetConfigReq(Types.TRoomResultType result, String id, String content) {
                    SmallRoomPluginModel.removeCallback(this);
                    boolean isAnnual = "1".equals(content);
                    yearRankView.setVisibility(isAnnual ? View.VISIBLE : View.GONE);
                }
            };
        }
        SmallRoomPluginModel.removeCallback(sendGetConfigCallback);
        SmallRoomPluginModel.sendGetConfigReq("annual2016", sendGetConfigCallback);
    }

    /**
     * Cached topics load for every login, cached friend feeds only for non-anonymous logins; both
     * Tasks hold the fragment through a weak reference.
     */
    private void loadCachedData() {
        TaskScheduler.a(TopicListDataObservable.create(this));
        if(VLApplication.instance().getModelManager().getModel(PreLoginModel.class).getLoginType() != PreLoginModel.LOGIN_TYPE_ANONYMOUS)
            TaskScheduler.a(FeedListDataObservable.create(this));
    }

    private void queryNearbyUsers() {
        // Nearby users are queried only when the location switch is on; otherwise the grid keeps
        // whatever it already shows.
        if (LocationLogic.getInstance().isLocationSwitchOn()) {
            VLApplication.instance().getModel(MainModel.class).queryNearby(false,null);
        }
    }

    private void queryRankData() {
        // Asks for the user's own charm-board rank, whose handler does nothing here, and for the
        // money-board list, which fills the rank grid in onQueryRankList.
        VLApplication.instance().getModelManager().getModel(RankModel.class).queryMyRankInfo(Types.TBoardType.EBoardTypeCharm);
        VLApplication.instance().getModelManager().getModel(RankModel.class).queryRankList(Types.TBoardType.EBoardTypeMoney);
    }

    private void queryFriendFeeds() {
        VLApplication.instance().getModelManager().getModel(TopicModel.class).queryFriendFeedList(0L);
    }

    /**
     * Only the author of the first feed entry is shown; the placeholder is chosen by that author's
     * gender. Null data or an empty list leaves the avatar unchanged.
     */
    private void showFriendAvatar(final FeedListData data) {
        if (data == null || FP.isEmpty(data.feedList)) {
            return;
        }

        TopicUserInfo userInfo = data.feedList.get(0);
        if (userInfo != null) {
            if (userInfo.male()) {
                Images.with(this).loadPortrait(userInfo.userHead)
                        .placeholder(R.drawable.topic_icon_default_male)
                        .into(mTopicFriendAvatar);
            } else {
                Images.with(this).loadPortrait(userInfo.userHead)
                        .placeholder(R.drawable.topic_icon_default_female)
                        .into(mTopicFriendAvatar);
            }
        }
    }

    /**
     * Keeps at most the first three topics, copied into a new list: a list of five yields topics 0
     * to 2. Null or empty data leaves the adapter unchanged.
     */
    private void showTopics(TopicListData listData) {
        if (listData == null || FP.isEmpty(listData.topicList))
            return;
        List<Topic> topicList = new ArrayList<>();
        if (listData.topicList.size() > 3) {
            topicList.addAll(listData.topicList.subList(0, 3));
        } else {
            topicList.addAll(listData.topicList);
        }
        mTopicAdapter.setItems(topicList);
    }

    /**
     * The handler reads the result only on success and shows topics only when the Result itself
     * reports success, so failures leave cached topics in place.
     */
    private void queryTopicList() {
        VLApplication.instance().getModelManager().getModel(MainModel.class)
                .queryTopics( new RefreshNetworkVLResHandler(getActivity(), this) {

            @Override
            protected void onComplete(boolean success) {
                super.onComplete(success);
                if (success) {
                    Result<TopicListData> result = (Result<TopicListData>) getData();
                    if (result != null && result.isSuccess()) {
                        SLog.i("TopicFragment", String.valueOf(FP.size(result.getData().topicList)));
                        showTopics(result.getData());
                    }
                }
            }
        });
    }

    /**
     * Requests the night text option, whose answer arrives in onFindNightTextCallBack, and starts
     * polling only when this tab is the visible one. After a return from settings with permission
     * granted, the privacy switch is turned on and nearby users are queried; without permission
     * the flag stays set for the next resume.
     */
    @Override
    public void onResume() {
        VLApplication.instance().getModel(MainModel.class).getFindNightOption();
        if (getUserVisibleHint()) {
            startNightRequestTask();
        }
        VLApplication.instance().getModel(MainModel.class).cleanNightList();
        super.onResume();
        if (LocationLogic.getInstance().hasLocationPermission() && openedLocationSettings) {
            openedLocationSettings = false;
            AccountPreference.Companion.obtain(getActivity(), NativeMapModel.myUid()).putBoolean("key_privacy_switch", true);
            queryNearbyUsers();
        }
    }

    /**
     * Tab visibility drives the polling: becoming visible starts the timer, fetches the night
     * option and shows the rank guide; becoming hidden stops the timer and hides the guide. The
     * night list is cleared in both cases.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startNightRequestTask();
            VLApplication.instance().getModel(MainModel.class).getFindNightOption();
            showRankGuide();
        } else {
            cancelNightRequestTask();
            rankGuideMode.hideStage(RankGuideStage.STAGE_END);
        }
        VLApplication.instance().getModel(MainModel.class).cleanNightList();
    }

    /**
     * Stops polling and clears the night list whenever the fragment pauses, so no requests run in
     * the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelNightRequestTask();
        VLApplication.instance().getModel(MainModel.class).cleanNightList();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onQueryFriendFeeds(FeedListData data) {
        showFriendAvatar(data);
    }

    @Override
    public void onQueryFriendFeedsFail() {
    }

    /**
     * A new-feed notice shows the dot and queries feeds again so the avatar shows the newest
     * author; the null checks cover notices that arrive before the view is created.
     */
    @Override
    public void onFriendFeedNotice(boolean haveFriendFeed) {
        if (haveFriendFeed) {
            if (mTopicFriendsNotice != null) {
                mTopicFriendsNotice.setVisibility(View.VISIBLE);
            }
            queryFriendFeeds();
        } else if (mTopicFriendsNotice != null) {
            mTopicFriendsNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQueryMyRank(Types.TBoardType boardType, Types.TTimeType timeType, Types.SBoardUserInfo myRank) {

    }

    @Override
    public void onQueryMyRankFail(Types.TBoardType boardType, Types.TTimeType timeType, Types.TRoomResultType resultType) {

    }

    /**
     * The board type is not checked; any list is capped at three users, and the grid width is
     * sized to fit: for three users it is 3 × rhythm_38 plus 2 × rhythm_3 for the gaps.
     */
    @Override
    public void onQueryRankList(Types.TBoardType boardType, Types.TTimeType timeType, List<MainRankUser> rankList) {
        if (rankList != null) {
            if (rankList.size() > 3) {
                // subList returns a view backed by the original list, so the adapter holds the
                // first three entries of the caller's list.
                rankList = rankList.subList(0, 3);
            }
            mMoneyRankGrid.setNumColumns(rankList.size());
            mMoneyRankGrid.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMoneyRankGrid.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.rhythm_38) * rankList.size() + getResources().getDimensionPixelSize(R.dimen.rhythm_3) * (rankList.size() - 1);
            mMoneyRankGrid.setLayoutParams(layoutParams);
            mMoneyRankAdapter.setItems(rankList);
        }
    }

    @Override
    public void onQueryRankEmpty(Types.TBoardType boardType, Types.TTimeType timeType) {
        // INVISIBLE rather than GONE keeps the grid's space, so the tile layout does not shift
        // when the board is empty.
        mMoneyRankGrid.setVisibility(View.INVISIBLE);
    }

    /**
     * Attaches the base info to the first rank entry and the first nearby entry with the same uid,
     * then resets each adapter's items so its views redraw; only the first match in each list is
     * updated.
     */
    @Override
    public void onGetUserInfo(@NotNull UserInfo baseInfo) {
        if (mMoneyRankAdapter != null && !FP.isEmpty(mMoneyRankAdapter.getItems())) {
            if (baseInfo != null) {
                List<MainRankUser> users = mMoneyRankAdapter.getItems();
                for (MainRankUser user : users) {
                    if (user.boardUserInfo.uid == baseInfo.uid) {
                        user.baseInfo = baseInfo;
                        mMoneyRankAdapter.setItems(users);
                        break;
                    }
                }
            }
        }

        if (mNearbyAdapter != null && !FP.isEmpty(mNearbyAdapter.getItems())) {
            if (baseInfo != null) {
                List<NearbyInfo> nearbyInfos = mNearbyAdapter.getItems();
                for (NearbyInfo info : nearbyInfos) {
                    if (info.sNearbyInfo.uid == baseInfo.uid) {
                        info.baseInfo = baseInfo;
                        mNearbyAdapter.setItems(nearbyInfos);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Login changes and init-info notifications both refresh rank, feeds and nearby users, but
     * only with a network connection; offline, the tiles keep their current data.
     */
    @Override
    public void onLoginStateChanged() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            queryRankData();
            queryFriendFeeds();
            queryNearbyUsers();
        }
    }

    @Override
    public void onQueryInitInfoNotification() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            queryRankData();
            queryFriendFeeds();
            queryNearbyUsers();
        }
    }

    /**
     * Caps the column count at three and sizes the grid before the empty check: five users give 3
     * columns, a width of 3 × rhythm_38 plus 2 × rhythm_3, and the first three users in the
     * adapter. A null or empty list clears the adapter.
     */
    @Override
    public void onNearbyCallbackSuccess(final List<NearbyInfo> nearbyInfoList) {
        int count = 0;
        if (nearbyInfoList != null) {
            count = nearbyInfoList.size();

        }
        if (count > 3) {
            count = 3;
        }
        // Replies can arrive after the view is destroyed or before it exists, so layout work is
        // skipped unless the grid exists and the fragment is attached.
        if (mNearbyGrid == null || !isAdded()) {
            return;
        }
        mNearbyGrid.setNumColumns(count);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNearbyGrid.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.rhythm_38) * count + getResources().getDimensionPixelSize(R.dimen.rhythm_3) * (count - 1);

        mNearbyGrid.setLayoutParams(layoutParams);
        if (nearbyInfoList == null || nearbyInfoList.size() == 0) {
            if (mNearbyAdapter != null) {
                mNearbyAdapter.setItems(new ArrayList<NearbyInfo>());
            }
            return;
        }

        List<NearbyInfo> nearbyList = new ArrayList<>();
        for (NearbyInfo nearbyInfo : nearbyInfoList) {
            nearbyList.add(nearbyInfo);
            if (nearbyList.size() >= 3) {
                break;
            }
        }

        if (mNearbyAdapter != null) {
            mNearbyAdapter.setItems(nearbyList);
        }
    }

    @Override
    public void onNearbyCallbackFail() {

    }

    /**
     * Each night layout shows two messages, and this holder groups the name and content views plus
     * the row layout that is clicked or hidden for each one.
     */
    private class NightViewHolder {
        TextView firstName;
        TextView firstContent;
        TextView secondName;
        TextView secondContent;
        RelativeLayout itemFirstLayout;
        RelativeLayout itemLastLayout;
    }

    /**
     * Both layouts have the same structure with different ids; each holder is stored as its
     * layout's tag, so updateNightBroadcast can find the right views after the layout references
     * are swapped.
     */
    private void initNightView(View rootView) {
        mNoNightContent = rootView.findViewById(R.id.rl_none_night_content);
        mNightLayout = rootView.findViewById(R.id.rl_night);
        mItemLayoutFisrt = rootView.findViewById(R.id.lv_night_item_first);
        mItemLayoutLast = rootView.findViewById(R.id.lv_night_item_last);

        NightViewHolder holderFirst = new NightViewHolder();
        NightViewHolder holderLast = new NightViewHolder();
        holderFirst.firstName = rootView.findViewById(R.id.tv_text_name_first);
        holderFirst.firstContent = rootView.findViewById(R.id.tv_text_content_first);
        holderFirst.secondName = rootView.findViewById(R.id.tv_text_name_sencond);
        holderFirst.secondContent = rootView.findViewById(R.id.tv_text_content_sencond);
        holderFirst.itemFirstLayout = rootView.findViewById(R.id.rl_night_item_first);
        holderFirst.itemLastLayout = rootView.findViewById(R.id.rl_night_item_last);
        mItemLayoutFisrt.setTag(holderFirst);

        holderLast.firstName = rootView.findViewById(R.id.tv_text_name_first_last);
        holderLast.firstContent = rootView.findViewById(R.id.tv_text_content_first_last);
        holderLast.secondName = rootView.findViewById(R.id.tv_text_name_sencond_last);
        holderLast.secondContent = rootView.findViewById(R.id.tv_text_content_sencond_last);
        holderLast.itemFirstLayout = rootView.findViewById(R.id.rl_night_hide_item_first);
        holderLast.itemLastLayout = rootView.findViewById(R.id.rl_night_hide_item_last);
        mItemLayoutLast.setTag(holderLast);
    }

    /**
     * The slide lasts one second; when it ends, the code waits two seconds, swaps the layout
     * references, parks the new hidden layout below, and rebuilds both animators for their new
     * targets. Only the positive animator carries a listener because both share the same duration.
     * The static MainModel flag stays true from slide start until the swap.
     */
    private void startAnim() {
        positiveAnimator = translateVertical();
        negativeAnimator = invertTranslationAnimator();
        positiveAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                MainModel.isNightAnimStarting = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mItemLayoutTemp = mItemLayoutFisrt;
                        mItemLayoutFisrt = mItemLayoutLast;
                        mItemLayoutLast = mItemLayoutTemp;
                        mItemLayoutLast.setTranslationY(mFirstItemTranslationY);
                        startAnim();
                        MainModel.isNightAnimStarting = false;
                        // After the swap, the next broadcast is pulled straight away; if one
                        // exists it is written into the new hidden layout and slid in.
                        refreshNightContent();
                    }
                }, 2000L);
            }

        });
    }

    private ObjectAnimator translateVertical() {
        // Slides whichever layout is currently first from its resting place up by one item height,
        // out of view.
        ObjectAnimator positiveAnimator = ObjectAnimator.ofFloat(mItemLayoutFisrt, "translationY", 0, -mFirstItemTranslationY);
        //此语句设置动画时长
        positiveAnimator.setDuration(1000);
        return positiveAnimator;
    }

    /**
     * Paired with positiveAnimator; showNightItem starts both together, and startAnim replaces
     * both after each swap.
     */
    private ObjectAnimator negativeAnimator;

    private ObjectAnimator invertTranslationAnimator() {
        // Slides the hidden layout from one item height below up to its resting place.
        ObjectAnimator negativeAnimator = ObjectAnimator.ofFloat(mItemLayoutLast, "translationY", mFirstItemTranslationY, 0);
        // 速度时长与positiveAnimator一致
        negativeAnimator.setDuration(1000);
        return negativeAnimator;
    }

    private TextView mNightText;

    /**
     * Non-empty content wins as the label. Otherwise, with both times set, it shows the time range
     * plus a fixed suffix, for example "22:00" and "02:00" give "22:00-02:00" then the suffix. A
     * true promotType replaces that with the open_night_text resource; if content and a time are
     * both empty, the text is left unchanged.
     */
    private void updateNightText(boolean promotType, String start_time, String end_time, String content) {
        if(!StringUtils.isEmpty(content))
        {
            if (mNightText != null) mNightText.setText(content);
        }else  if(!StringUtils.isEmpty(start_time) && !StringUtils.isEmpty(end_time)) {
            String min = "敬请期待";
            String str = String.format("%s-%s开放 %s", start_time, end_time, min);
            if (promotType) {
                str = VLApplication.instance().getResources().getString(R.string.open_night_text);
            }
            if (mNightText != null) mNightText.setText(str);
        }
    }

    @Override
    public void onNightBroadCallBack() {
        refreshNightContent();
    }

    @Override
    public void onFindNightTextCallBack(boolean promotType, String startTime, String endTime, String content) {
        updateNightText(promotType, startTime, endTime, content);
    }

    /**
     * Reads the cached friend feeds in the background and passes them on in onSuccess. The weak
     * reference keeps a pending task from holding the fragment, and delivery is skipped if the
     * fragment is gone, the data is null or it is not marked successful.
     */
    private static class FeedListDataObservable extends Task {
        private WeakReference<FindFragment> fragmentRef;

        @Override
        public Object doInBackground() throws InterruptedException {
            return loadCachedFeeds();
        }

        @Override
        public void onSuccess(Object o) {
            deliverFeeds((FeedListData) o);
        }

        public static FeedListDataObservable create(FindFragment fragment) {
            FeedListDataObservable observable = new FeedListDataObservable();
            observable.fragmentRef = new WeakReference<>(fragment);
            return observable;
        }

        public FeedListData loadCachedFeeds() {
            return VLApplication.instance().getModelManager().getModel(TopicModel.class).getCacheFriendFeedListData();
        }

        public void deliverFeeds(FeedListData feedListData) {
            final FindFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment == null || feedListData == null || !feedListData.isSuccess())
                return;

            fragment.showFriendAvatar(feedListData);
        }
    }

    /**
     * Same pattern for the cached topic list: read in the background, then delivered only to a
     * live fragment with a successful Result.
     */
    private static class TopicListDataObservable extends Task {
        private WeakReference<FindFragment> fragmentRef;

        @Override
        public Object doInBackground() throws InterruptedException {
            return loadCachedTopics();
        }

        @Override
        public void onSuccess(Object o) {
            deliverTopics((Result<TopicListData>) o);
        }

        public static TopicListDataObservable create(FindFragment fragment) {
            TopicListDataObservable observable = new TopicListDataObservable();
            observable.fragmentRef = new WeakReference<>(fragment);
            return observable;
        }

        public Result<TopicListData> loadCachedTopics() {
            return VLApplication.instance().getModelManager().getModel(MainModel.class).getCacheTopicList();
        }

        public void deliverTopics(Result<TopicListData> result) {
            final FindFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment == null || result == null || !result.isSuccess())
                return;

            fragment.showTopics(result.getData());
        }
    }

    /**
     * Non-null only while polling; startNightRequestTask and cancelNightRequestTask use null to
     * mean no timer is running.
     */
    private Timer mNightBroadcastTimer;

    /**
     * Takes the next broadcast from the model's list. If one exists, the night panel is shown and
     * filled; if none exists and the model has flagged a stop, the empty state is shown, the stop
     * flag is cleared and isFirstItemChange is reset, so the next broadcast is revealed without a
     * slide. Otherwise nothing changes.
     */
    private void refreshNightContent() {
        NightBroadcast nightBroadcast = VLApplication.instance().getModel(MainModel.class).getNightBroadcastFromList();
        if (nightBroadcast != null) {
            mNightLayout.setVisibility(View.VISIBLE);
            mNoNightContent.setVisibility(View.GONE);
            updateNightBroadcast(nightBroadcast);
        } else if (MainModel.nightBroadcastStop) {
            mNightLayout.setVisibility(View.GONE);
            mNoNightContent.setVisibility(View.VISIBLE);
            MainModel.nightBroadcastStop = false;
            isFirstItemChange = false;
        }
    }

    /**
     * Writes into the hidden layout once a broadcast has been shown, otherwise into the visible
     * first layout. The broadcast list must hold at least one message, because index 0 is read
     * without a check.
     */
    private void updateNightBroadcast(NightBroadcast nightBroadcast) {
        NightViewHolder holder;
        if (isFirstItemChange) {
            holder = (NightViewHolder) mItemLayoutLast.getTag();
        } else {
            holder = (NightViewHolder) mItemLayoutFisrt.getTag();
        }
        if (holder != null) {
            NightBroadcast.NightMsg firstItem = nightBroadcast.mNightBroadcastList.get(0);
            // Name color is picked by the sender's gender, and non-text messages show a fixed
            // audio label instead of content.
            if (firstItem.isWomen()) {
                holder.firstName.setTextColor(MakeFriendsApplication.instance().getResources().getColor(R.color.find_fragment_night_woman_name));
            } else {
                holder.firstName.setTextColor(MakeFriendsApplication.instance().getResources().getColor(R.color.find_fragment_night_man_name));
            }
            holder.firstName.setText(firstItem.getName());

            if (firstItem.getType() == Types.TNightTeaseMsgType.ENightTeaseMsgTypeText) {
                holder.firstContent.setText(firstItem.getContent());
            } else {
                holder.firstContent.setText(R.string.night_an_audio);
            }

            // The room id is copied into a final local so each row's click opens the room of the
            // message shown in that row.
            final Types.SRoomId roomId = firstItem.getRoomId();
            holder.itemFirstLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recordBroadcastClick();
                    if (isAdded())
                        Navigator.INSTANCE.toRoom(getActivity(), roomId, null, Types.TPlayType.EPlayTypeNight);
                }
            });
            // With a single message, the second row is made INVISIBLE so it keeps its height and
            // the two stacked layouts stay the same size for the slide.
            if (nightBroadcast.mNightBroadcastList.size() < 2) {
                holder.itemLastLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.itemLastLayout.setVisibility(View.VISIBLE);
                NightBroadcast.NightMsg secondItem = nightBroadcast.mNightBroadcastList.get(1);
                if (secondItem.isWomen()) {
                    holder.secondName.setTextColor(MakeFriendsApplication.instance().getResources().getColor(R.color.find_fragment_night_woman_name));
                } else {
                    holder.secondName.setTextColor(MakeFriendsApplication.instance().getResources().getColor(R.color.find_fragment_night_man_name));
                }
                holder.secondName.setText(secondItem.getName());

                if (secondItem.getType() == Types.TNightTeaseMsgType.ENightTeaseMsgTypeText) {
                    holder.secondContent.setText(secondItem.getContent());
                } else {
                    holder.secondContent.setText(R.string.night_an_audio);
                }

                final Types.SRoomId secondRoomId = secondItem.getRoomId();
                holder.itemLastLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recordBroadcastClick();
                        if (isAdded())
                            Navigator.INSTANCE.toRoom(getActivity(), secondRoomId, null, Types.TPlayType.EPlayTypeNight);
                    }
                });
            }
            showNightItem();
        }
    }

    private void recordBroadcastClick() {
        StatisticsLogic.getInstance().reportEvent("v3_9_click_discover_page_broadcast");
    }

    /**
     * The first broadcast only reveals the panel and sets the flag. Later ones start both
     * animators together, but only if neither is already running.
     */
    private void showNightItem() {
        if (isFirstItemChange) {
            if (!positiveAnimator.isRunning() && !negativeAnimator.isRunning()) {
                positiveAnimator.start();
                negativeAnimator.start();
            }
        } else {
            mNightLayout.setVisibility(View.VISIBLE);
            mNoNightContent.setVisibility(View.GONE);
            isFirstItemChange = true;
        }
    }

    private void startNightRequestTask() {
        // Only one timer exists at a time; the first request is sent immediately (delay 0) and
        // then every 3000 ms on the timer's own thread.
        if (mNightBroadcastTimer == null) {
            mNightBroadcastTimer = new Timer();
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    VLApplication.instance().getModel(MainModel.class).sendQueryNightMsgReq();
                }
            };
            mNightBroadcastTimer.schedule(tt, 0, 3000);
        }
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so the reference is cleared and the next
     * start builds a fresh one.
     */
    private void cancelNightRequestTask() {
        if (mNightBroadcastTimer != null) {
            mNightBroadcastTimer.cancel();
            mNightBroadcastTimer = null;
        }
    }
}
