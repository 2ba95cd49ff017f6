/*
 * Shows a pull-to-refresh list of online recommended users, topped by a latest-visitor notice row,
 * with a title-bar menu that filters the list by sex. Pull-down, the filter menu, onInitReady and
 * the cached-list start all call refreshOnlineUsers. Pull-up calls loadMoreUsers, and the first
 * uncached load and the fail view's retry call loadFirstPage. Each of these queries MainModel and,
 * on an OK response with a non-empty list, passes MainModel's recommend list to showUsers, which
 * rebuilds every row. The shared page field decides which page the next pull-up requests, and
 * onDestroyView cancels the pending handlers by owner.
 */
package com.duowan.makefriends.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsFragment;
import com.duowan.makefriends.common.CustomMenu;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.common.VLListHeaderCommon;
import nativemap.java.Types.TSex;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.main.Callbacks;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.util.RefreshNetworkVLResHandler;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.main.widget.MainTitleBar;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.layout.PersonGenderAgeLayout;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.List;

import nativemap.java.Types;

/**
 * Implements OnInitReadyCallback so that onInitReady, delivered while this fragment is registered
 * with NotificationCenter, triggers a silent page-1 refresh.
 */
public class OnlineFragment extends MakeFriendsFragment implements Callbacks.OnInitReadyCallback {

    private VLListView listView;
    private LoadingAnimator loadingAnimator;
    /**
     * Page number the next loadMoreUsers request asks for. It is reset to 1 by the first-page and
     * refresh paths, and showUsers advances it only when the response's page equals it, so after
     * page 1 arrives the next pull-up asks for page 2.
     */
    private int page = 1;
    private MainTitleBar titleBar;
    /**
     * Last list passed to showUsers, kept so insertLatestVisitor can rebuild the rows when only
     * the notice changes; null until a list has been shown.
     */
    private List<Types.RecommentUser> shownUsers;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is undone in onDestroyView, so callbacks such as onInitReady only
        // arrive while the view exists.
        NotificationCenter.INSTANCE.addObserver(this);
        View ret = inflater.inflate(R.layout.main_online_fragment, container, false);

        listView = new VLListView(getActivity());
        listView.getListView().setDivider(null);

        final VLListHeaderCommon listHeader = new VLListHeaderCommon(0);
        listHeader.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override public void onPullDownRefresh() {
                refreshOnlineUsers();
            }
        });
        listView.setListHeader(listHeader);

        VLListFooterCommon listFooter = new VLListFooterCommon();
        listFooter.setPullUpRefreshHandler(new VLListFooterCommon.PullUpRefreshHandler() {
            @Override public void onPullUpToRefresh() {
                loadMoreUsers();
            }
        });
        listView.setListFooter(listFooter);
        // The notice row is added before any user rows so it stays first; it is added even when
        // getLatestVisitor returns null, in which case VLNoticeType hides its text.
        listView.addDataItem(VLNoticeType.class, getMainModel().getLatestVisitor());
        listView.setFooterState(0);

        loadingAnimator = (LoadingAnimator)ret.findViewById(R.id.mainDiscoverListView);
        // The fail view's retry restarts the full first-page load, and the list view built above
        // is the content the animator switches to.
        loadingAnimator.setViewFactory(new CommonViewFactory(getActivity()) {
            @Override protected void onRetry() {
                loadFirstPage();
            }
            @Override protected View createContentView(Context context) {
                return listView;
            }
        });

        titleBar = (MainTitleBar)ret.findViewById(R.id.mainDiscoverTitleBar);
        titleBar.setTitle(R.string.main_online_users);

        titleBar.setRightTextButton(R.string.main_filter, new View.OnClickListener() {
            @Override public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_Filter_Discovery");

                showFilterMenu();
            }
        });

        titleBar.setLeftImageButton(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override public void onClick(View v) {
                getActivity().finish();
            }
        });

        // With a non-empty cache the content shows at once and page 1 is refreshed in the
        // background, skipping the loading view; showUsers(1, ...) moves page from 1 to 2, and
        // refreshOnlineUsers sets it back to 1 before its request.
        reloadLatestVisitor();
        List<Types.RecommentUser> list = getMainModel().getCacheRecommendUsers();
        if (!FP.empty(list)) {
            loadingAnimator.showContent();
            showUsers(1,list);
            refreshOnlineUsers(); //刷新
        } else {
            // Without a cache the loading view stays up until page 1 arrives or the request fails.
            loadFirstPage();
        }
        return ret;
    }

    private void reloadLatestVisitor() {
        listView.addDataItem(VLNoticeType.class, getMainModel().getLatestVisitor());
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        NotificationCenter.INSTANCE.removeObserver(this);
        // Every handler in this class is built with this fragment as its second argument, matching
        // this cancel call, so callbacks that would touch the torn-down views are cancelled.
        VLResHandler.cancelByOwner(this);
    }

    /**
     * Builds a three-choice menu (male, female, all) with a line after each choice, anchored at
     * the title bar's right and bottom edges; the same params objects are reused, with only
     * textRes changed between text items.
     */
    private void showFilterMenu() {
        CustomMenu menu = new CustomMenu(getActivity());

        CustomMenu.TextItemParams titleItemParams = new CustomMenu.TextItemParams();
        CustomMenu.LineItemParams lineItemParams = new CustomMenu.LineItemParams();
        titleItemParams.setDefault();
        lineItemParams.setDefault();

        titleItemParams.textRes = R.string.main_discover_filter_male;
        menu.addTextItem(titleItemParams);
        menu.addLineItem(lineItemParams);
        titleItemParams.textRes = R.string.main_discover_filter_female;
        menu.addTextItem(titleItemParams);
        menu.addLineItem(lineItemParams);
        titleItemParams.textRes = R.string.main_discover_filter_all;
        menu.addTextItem(titleItemParams);
        menu.addLineItem(lineItemParams);

        menu.setOnMenuListener(new CustomMenu.OnMenuListener() {
            @Override public void onMenuItemClick(CustomMenu menu, int itemIndex, String itmeTitle) {
                // Index 0 filters to male and 1 to female; any other index sets EUnknown to show
                // everyone. Each choice stores the filter on MainModel and then reloads from page
                // 1 so the list reflects it.
                switch (itemIndex) {
                    case 0:
                        StatisticsLogic.getInstance().reportEvent("v2_FilterBoy_Discovery");
                        getMainModel().setFilterSex(TSex.EMale);
                        refreshOnlineUsers();
                        break;
                    case 1:
                        StatisticsLogic.getInstance().reportEvent("v2_FilterGirl_Discovery");
                        getMainModel().setFilterSex(TSex.EFemale);
                        refreshOnlineUsers();
                        break;
                    default:
                        StatisticsLogic.getInstance().reportEvent("v2_FilterAll_Discovery");
                        getMainModel().setFilterSex(TSex.EUnknown);
                        refreshOnlineUsers();
                        break;
                }
                menu.dismiss();
            }
        });

        menu.showAt(titleBar.getRight(), titleBar.getBottom());
    }

    /**
     * Looks the shared MainModel up from the application on every call instead of caching it in a
     * field.
     */
    private MainModel getMainModel() {
        return VLApplication.instance().getModel(MainModel.class);
    }

    /**
     * Full first-page load that drives the loading animator: the loading view first, then the
     * content on success, or the fail view (whose retry calls this again) on any failure.
     */
    private void loadFirstPage() {
        loadingAnimator.showLoading();
        page = 1;
        queryLatestVisitor();
        getMainModel().queryOnlineUsers(1, new RefreshNetworkVLResHandler(getActivity(), this) {
            @Override protected void onComplete(boolean isSucceeded) {
                super.onComplete(isSucceeded);
                if (isSucceeded) {
                    // The response data is an Object[] holding the TResponseCode at index 0 and
                    // the response's page as a Long at index 1; the user list itself is read back
                    // from MainModel.
                    Object[] objects = (Object[])getData();
                    Types.TResponseCode code = (Types.TResponseCode)objects[0];
                    List<Types.RecommentUser> list = getMainModel().getRecommendUsers();
                    boolean empty = FP.empty(list);
                    // An OK code with an empty list is also treated as failure, so the fail view
                    // is shown instead of an empty list.
                    if (code == Types.TResponseCode.kRespOK && !empty) {
                        loadingAnimator.showContent();
                        showUsers((Long)objects[1],list);
                    } else {
                        loadingAnimator.showFail();
                    }
                } else {
                    loadingAnimator.showFail();
                }
            }
        });
    }

    /**
     * Silent page-1 reload that never changes the loading animator, so on failure or an empty
     * result the rows already shown stay in place.
     */
    private void refreshOnlineUsers() {
        page = 1;
        MainModel mainModel = getMainModel();
        queryLatestVisitor();
        mainModel.queryOnlineUsers(1, new RefreshNetworkVLResHandler(getActivity(), this) {
            @Override protected void onComplete(boolean isSucceeded) {
                super.onComplete(isSucceeded);
                if (isSucceeded) {
                    Object[] objects = (Object[])getData();
                    Types.TResponseCode code = (Types.TResponseCode)objects[0];
                    List<Types.RecommentUser> list = getMainModel().getRecommendUsers();
                    boolean empty = FP.empty(list);
                    if (code == Types.TResponseCode.kRespOK && !empty) {
                        showUsers((Long)objects[1],list);
                    }
                }
                // Runs on every outcome, including failure, so the pull-down header always leaves
                // its refreshing state.
                listView.getListHeader().finishRefresh();
            }
        });
    }

    private void loadMoreUsers() {
        // Requests the page held in page. On success showUsers replaces all rows with MainModel's
        // recommend list and advances page when the response page matches: page 2 returned while
        // page is 2 makes the next pull-up ask for 3.
        getMainModel().queryOnlineUsers(page, new RefreshNetworkVLResHandler(getActivity(), this) {
            @Override protected void onComplete(boolean isSucceeded) {
                super.onComplete(isSucceeded);
                if (isSucceeded) {
                    Object[] objects = (Object[])getData();
                    Types.TResponseCode code = (Types.TResponseCode)objects[0];
                    List<Types.RecommentUser> list = getMainModel().getRecommendUsers();
                    boolean empty = FP.empty(list);
                    if (code == Types.TResponseCode.kRespOK && !empty) {
                        showUsers((Long)objects[1],list);
                    }
                }
                // Runs on every outcome, so the footer always leaves its loading state.
                listView.getListFooter().finishLoadMore();
            }
        });
    }

    private void queryLatestVisitor() {
        // Sent as its own request alongside each page-1 load, so the notice can update before or
        // after the user rows do.
        getMainModel().queryLatestVisitor( new RefreshNetworkVLResHandler(getActivity(), this) {
                @Override protected void onComplete(boolean isSucceeded) {
                    // Does not call super.onComplete, unlike the other handlers. On success the
                    // list is rebuilt with the new notice as its one top row.
                    if (isSucceeded) {
                        insertLatestVisitor();
                    }
                }
            });
    }

    /**
     * Replaces every row with the notice followed by list. The footer state becomes 2 for a
     * non-zero response page and 0 for page 0. page advances by one only when requestPage equals
     * it, so a response for an older page leaves page unchanged.
     */
    public void showUsers(long requestPage, List<Types.RecommentUser> list){
        SLog.info("OnlineFragment","onUserList, size: %d", FP.size(list));
        shownUsers = list;
        listView.clearDataItems();
        listView.addDataItem(VLNoticeType.class, getMainModel().getLatestVisitor());
        listView.addDataItems(VLUserType.class,list);
        listView.setFooterState(requestPage != 0 ? 2 : 0);
        if (requestPage == page) { page++; }
    }
    /**
     * Rebuilds the rows with the fresh notice on top and shownUsers below it, leaving page and the
     * footer untouched; before any list has been shown only the notice row is added.
     */
    public void insertLatestVisitor() {
        listView.clearDataItems();
        listView.addDataItem(VLNoticeType.class, getMainModel().getLatestVisitor());
        if (shownUsers != null) {
            listView.addDataItems(VLUserType.class, shownUsers);
        }
    }

    @Override public void onInitReady() {
        refreshOnlineUsers();
    }

    /**
     * Row type for the latest-visitor notice; each view keeps a ViewHolder in its tag so
     * onViewUpdate can rebind it without looking views up again.
     */
    public static class VLNoticeType implements VLListView.VLListViewType<Types.SLatestVisitorInfo> {
        @Override public View onViewCreate(VLListView vlListView, int type,LayoutInflater inflater, Types.SLatestVisitorInfo visitor, Object factory) {
            View v = inflater.inflate(R.layout.main_discover_notice_panel,null,false);
            ViewHolder holder = new ViewHolder();
            holder.noticeText = (TextView)v.findViewById(R.id.mainDiscoverNotice);

            v.setTag(holder);

            return v;
        }


        @Override public void onViewUpdate(VLListView vlListView, int type,View itemView,final Types.SLatestVisitorInfo visitor, Object factory) {
            ViewHolder holder = (ViewHolder)itemView.getTag();
            if (holder != null) {
                if (visitor == null) {
                    // INVISIBLE rather than GONE, so the row keeps its height while there is no
                    // visitor.
                    holder.noticeText.setVisibility(View.INVISIBLE);
                } else {
                    Context context = itemView.getContext();
                    String noticeString = context.getString(R.string.main_discover_notice_format,
                            visitor.nick);
                    SpannableString ss = new SpannableString(noticeString);
                    // The colour span covers characters 0 to nick.length(), so it marks the name
                    // only when the format string begins with the nick.
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_discover_notice_name)), 0, visitor.nick.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.noticeText.setText(ss);
                    holder.noticeText.setVisibility(View.VISIBLE);

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            StatisticsLogic.getInstance().reportEvent("v2_SeeMe_Discovery");
                            // Anonymous logins go to the login screen instead of the visitor's
                            // profile; the cast requires the row's context to be a VLActivity.
                            if(((VLActivity) v.getContext()).getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                                Navigator.INSTANCE.toLogin(v.getContext());
                            } else {
                                PersonInfoActivity.start(v.getContext(), visitor.uid);
                            }
                        }
                    });
                }
            }
        }

        static class ViewHolder {
            TextView noticeText;
        }
    }

    /**
     * Row type for one recommended user, using the same tag-held ViewHolder pattern as the notice
     * row.
     */
    public static class VLUserType implements VLListView.VLListViewType<Types.RecommentUser> {
        @Override
        public View onViewCreate(VLListView vlListView, int type,LayoutInflater inflater, Types.RecommentUser recommentUser, Object factory) {
            View v = inflater.inflate(R.layout.main_discover_user_item,null ,false);

            ViewHolder holder = new ViewHolder();
            holder.avatar = (PersonCircleImageView)v.findViewById(R.id.mainUserItemPortrait);
            holder.nameText = (TextView)v.findViewById(R.id.mainUserItemName);
            holder.genderAge = (PersonGenderAgeLayout)v.findViewById(R.id.mainUserItemGenderAge);
            holder.locationText = (TextView)v.findViewById(R.id.mainUSerItemLocation);
            holder.statusText = (TextView)v.findViewById(R.id.mainUserItemStatus);

            v.setTag(holder);

            return v;
        }

        @Override public void onViewUpdate(VLListView vlListView, int type,View itemView, final Types.RecommentUser userInfo, Object factory) {
            ViewHolder holder = (ViewHolder)itemView.getTag();
            // A row with no holder or a null user is not rebound, so it keeps whatever it showed
            // last.
            if (holder != null && userInfo != null) {
                Images.withView(itemView).loadPortrait(userInfo.headUrl)
                        .placeholder(R.drawable.default_portrait).into(holder.avatar);

                holder.nameText.setText(userInfo.nick);
                // Gender is passed as its enum's raw value and age is narrowed to int for the
                // layout.
                holder.genderAge.setGenderAge(userInfo.gender.getValue(), (int)userInfo.age);
                holder.locationText.setText(userInfo.location);
                holder.statusText.setText(getActString(userInfo.actType));

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        StatisticsLogic.getInstance().reportEvent("v2_User_Discovery");
                        // Same login gate as the notice row: anonymous logins are sent to login
                        // instead of the user's profile.
                        if(((VLActivity) v.getContext()).getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                            Navigator.INSTANCE.toLogin(v.getContext());
                        } else {
                            PersonInfoActivity.start(v.getContext(), userInfo.uid);
                        }
                    }
                });
            }
        }

        /**
         * Maps the activity type to a status string: the four EUserActAs* types share the
         * in-activity text, EUserActInRoom has its own text, and any other type keeps the online
         * default.
         */
        private int getActString(Types.TUserActType actType) {
            int ret = R.string.main_user_online;
            switch (actType) {
                case EUserActAsCompere:
                case EUserActAsGuest:
                case EUserActAsCandidate:
                case EUserActAsUser:
                    ret = R.string.main_user_in_activity;
                    break;
                case EUserActInRoom:
                    ret = R.string.person_act_in_room;
                    break;
            }

            return ret;
        }

        static class ViewHolder {
            PersonCircleImageView avatar;
            TextView nameText;
            PersonGenderAgeLayout genderAge;
            TextView locationText;
            TextView statusText;
        }
    }
}
