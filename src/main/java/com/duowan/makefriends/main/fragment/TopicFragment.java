/*
 * Runs a three-page swipeable feed screen where pages 0, 1 and 2 are the all, hot and friend child
 * fragments, and the pager and header radio group are both handed to a ViewPagerTab. A check
 * change in the radio group hides the filter panel, runs onTabChanged to toggle the filter button
 * and clear the friend notice, recolours the tabs from ThemeModel and reports a statistics event.
 * The all and hot tabs each keep their own sex and location filter; showFilter seeds the panel
 * from them, and onFilter asks the visible child for data only when the choice has changed. A
 * cover view is shown with the panel, and tapping it closes the panel.
 */
package com.duowan.makefriends.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.BaseFragment;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.main.model.ThemeModel;
import com.duowan.makefriends.main.widget.CreateDialog;
import com.duowan.makefriends.main.widget.SwipeControllableViewPager;
import com.duowan.makefriends.main.widget.TopicRadioButton;
import com.duowan.makefriends.main.widget.tab.ViewPagerTab;
import com.duowan.makefriends.misc.MiscModel;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.makefriends.topic.widget.TopicFilterView;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

public class TopicFragment extends BaseFragment implements MsgCallbacks.FriendFeedNotification {
    private TopicRadioButton friendRadioButton;
    /**
     * Child fragment references are filled lazily by getItem and overwritten by instantiateItem,
     * so each stays null until the pager has built that page; every caller checks for null first.
     */
    private TopicAllFragment allFragment;
    private TopicHotFragment hotFragment;
    private TopicFriendFragment friendFragment;
    private View filterButton;
    private View coverView;
    private RadioGroup titleRadioGroup;
    private RadioButton allRadioButton;
    private RadioButton hotRadioButton;
    private SwipeControllableViewPager viewPager;
    private TopicFilterView filterView;
    private RelativeLayout titleLayout;
    private ThemeModel themeModel;

    /**
     * Last applied filter per tab, starting at sex 2 and location 0; showFilter copies them into
     * the panel and onFilter compares against them, so picking the same values again sends no
     * request.
     */
    private int allSexFilter = 2;
    private int allLocationFilter = 0;
    private int hotSexFilter = 2;
    private int hotLocationFilter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.main_topic_fragment, container, false);
        themeModel = VLApplication.instance().getModel(ThemeModel.class);
        coverView = view.findViewById(R.id.view_cover);
        filterView = (TopicFilterView) view.findViewById(R.id.topicFilterView);
        filterButton = view.findViewById(R.id.iv_topic_title_filter);
        titleRadioGroup = (RadioGroup) view.findViewById(R.id.rg_main_topic_title);
        allRadioButton = (RadioButton) view.findViewById(R.id.rb_topic_all);
        hotRadioButton = (RadioButton) view.findViewById(R.id.rb_topic_hot);

        friendRadioButton = (TopicRadioButton) view.findViewById(R.id.rb_topic_friend);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_main_topic_title);
        // The initial red-dot state comes from the flag stored in MiscModel, not from any live
        // notification.
        friendRadioButton.setShowNotice(isFriendNoticeOn());
        titleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Closing the panel first means a panel opened on one tab never stays open over
                // another tab that has different filter values.
                hideFilter();
                TopicFragment.this.onTabChanged(id);
                updateTabColors(id);
                if (id == R.id.rb_topic_hot) {
                    StatisticsLogic.getInstance().reportEvent("v2_3_Hot_Dongtai");
                } else if (id == R.id.rb_topic_friend) {
                    // The refresh runs only if the friend page already exists; when the page is
                    // first built, its own onCreateView requests feeds.
                    if (friendFragment != null) {
                        StatisticsLogic.getInstance().reportEvent("v2_4_Friends_Dongtai");
                        friendFragment.refreshFriendFeeds();
                    }

                }
            }
        });
        // Colours for the all tab are applied here once at start-up, before any check change has
        // reached the listener.
        updateTabColors(R.id.rb_topic_all);
        // Tapping the title bar is used only to close an open filter panel.
        view.findViewById(R.id.rl_main_topic_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterView.getVisibility() == View.VISIBLE) {
                    hideFilter();
                }
            }
        });
        themeModel.setTitleBackground(titleLayout);
        viewPager = (SwipeControllableViewPager) view.findViewById(R.id.main_topic_view_pager);
        viewPager.setSwipeEnabled(true);
        // There are only three pages, so a limit of 3 keeps every child fragment and its loaded
        // list alive while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        // The adapter is given the activity's fragment manager, so FragmentPagerAdapter adds the
        // pages there under tags built from the pager id and the position.
        viewPager.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment f = null;
                switch (position) {
                    case 0:
                        if (allFragment == null) {
                            allFragment = TopicAllFragment.newInstance();
                        }
                        f = allFragment;
                        break;
                    case 1:
                        if (hotFragment == null) {
                            hotFragment = TopicHotFragment.newInstance();
                        }
                        f = hotFragment;
                        break;
                    // Position 2, and any other value, maps to the friend fragment.
                    default:
                        if (friendFragment == null) {
                            friendFragment = TopicFriendFragment.newInstance();
                        }
                        f = friendFragment;
                        break;
                }
                return f;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation, FragmentPagerAdapter can return a fragment the manager already
                // holds without calling getItem, so the fields are reassigned from the returned
                // item to point at the live instances.
                Object item = super.instantiateItem(container, position);
                switch (position) {
                    case 0:
                        allFragment = (TopicAllFragment) item;
                        break;
                    case 1:
                        hotFragment = (TopicHotFragment) item;
                        break;
                    default:
                        friendFragment = (TopicFriendFragment) item;
                        break;
                }
                return item;
            }

            @Override
            public int getCount() {
                // Must stay equal to the three radio buttons and to the cases handled in getItem
                // and instantiateItem.
                return 3;
            }
        });
        ViewPagerTab viewPagerTab = new ViewPagerTab(viewPager, titleRadioGroup);
        filterView.setOnTopicFilterListener(new TopicFilterView.OnTopicFilterListener() {
            @Override
            public void onFilter(int sex, int age) {
                hideFilter();
                // The panel is already hidden when this check runs, so going offline closes it
                // without touching the stored values, and the same choice can be applied again
                // later.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showNetworkError(getActivity());
                } else if (titleRadioGroup.getCheckedRadioButtonId() == R.id.rb_topic_hot && hotFragment != null) {
                    // Example: hot holds 2/0 and the user picks sex 1, age 0; the values differ,
                    // so the fields become 1/0 and requestHotFeeds(1, 0) runs, and picking 1/0
                    // again does nothing. The friend tab has no branch, because its filter button
                    // is hidden.
                    if (hotSexFilter != sex || age != hotLocationFilter) {
                        hotSexFilter = sex;
                        hotLocationFilter = age;
                        hotFragment.requestHotFeeds(sex, age);
                    }
                } else if (titleRadioGroup.getCheckedRadioButtonId() == R.id.rb_topic_all && allFragment != null) {
                    if (allSexFilter != sex || age != allLocationFilter) {
                        allSexFilter = sex;
                        allLocationFilter = age;
                        allFragment.requestHomeTopicList(sex, age);
                    }
                }
            }

            @Override
            public void onCancel() {
                hideFilter();
            }
        });
        // Called directly so the filter button's visibility is set for the starting tab.
        onTabChanged(R.id.rb_topic_all);
        view.findViewById(R.id.iv_topic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterView.getVisibility() == View.VISIBLE) {
                    hideFilter();
                } else {
                    showFilter();
                }
            }
        });
        view.findViewById(R.id.iv_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anonymous users are sent to login instead of getting the create dialog.
                if (VLApplication.instance().getModelManager().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    Navigator.INSTANCE.toLogin(getActivity());
                } else {
                    showCreateDialog();
                }
            }
        });

        // Example: a splash count of 3 opens the hot page at index 1, and a count of 4 opens the
        // all page at index 0.
        if (VLApplication.instance().getModelManager().getModel(TopicModel.class).getSplashCount() <= 3) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCoverClick();
            }
        });
        return view;
    }

    /**
     * The filter button is visible by default and hidden only on the friend tab; selecting that
     * tab also clears the notice, both on the button and in the stored MiscModel flag.
     */
    private void onTabChanged(int id) {
        filterButton.setVisibility(View.VISIBLE);
        switch (id) {
            case R.id.rb_topic_friend:
                friendRadioButton.setShowNotice(false);
                disableFriendNotice();
                filterButton.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    private void showCreateDialog() {
        CreateDialog dialog = new CreateDialog();
        // Showing a DialogFragment commits a fragment transaction, which throws once state has
        // been saved, so the dialog is shown only when the fragment is attached and the host
        // reports resumed. This requires the host to be a MakeFriendsActivity.
        if (TopicFragment.this.isAdded() && ((MakeFriendsActivity) getActivity()).getActivityState() == VLActivity.ActivityState.ActivityResumed) {
            dialog.show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops NotificationCenter from delivering onFriendFeedNotice after the views are gone,
        // and cancels pending VLResHandler work owned by this fragment.
        NotificationCenter.INSTANCE.removeObserver(this);
        VLResHandler.cancelByOwner(this);
    }

    public void onCoverClick() {
        hideFilter();

    }

    /**
     * The panel reads the "sex" and "location" keys in restoreState; on the friend tab the bundle
     * stays empty.
     */
    private void showFilter() {
        Bundle bundle = new Bundle();
        if (titleRadioGroup.getCheckedRadioButtonId() == R.id.rb_topic_hot) {
            bundle.putInt("sex", hotSexFilter);
            bundle.putInt("location", hotLocationFilter);
        } else if (titleRadioGroup.getCheckedRadioButtonId() == R.id.rb_topic_all) {
            bundle.putInt("sex", allSexFilter);
            bundle.putInt("location", allLocationFilter);
        }
        if (this.filterView != null) {
            filterView.restoreState(bundle);
            filterView.show();
            coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null checks let this run safely from listeners even before the views are bound.
     */
    private void hideFilter() {
        if (this.filterView != null) {
            this.filterView.hide();
        }
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }

    }


    private void disableFriendNotice() {
        MiscModel model = MakeFriendsApplication.instance().getModel(MiscModel.class);
        model.switchFriendNotice(false);
    }

    private boolean isFriendNoticeOn() {
        MiscModel model = MakeFriendsApplication.instance().getModel(MiscModel.class);
        return model.isFriendNoticeOn();
    }

    /**
     * Example: if isOn is true while page 2 (friend) is current, the user is already looking at
     * it, so the stored flag is cleared instead of showing a dot; in every other case the button
     * simply mirrors isOn.
     */
    @Override
    public void onFriendFeedNotice(boolean isOn) {
        if (isOn && viewPager.getCurrentItem() == 2) {
            disableFriendNotice();
        } else {
            friendRadioButton.setShowNotice(isOn);
        }
    }

    /**
     * If both theme colours exist, the checked tab gets the select text colour and the other two
     * get the normal colour; a colour that fails to parse is logged, and buttons updated before
     * the failure keep their new colour. Otherwise each button gets an underline drawable chosen
     * by its own isChecked state. An unknown id returns without changing anything.
     */
    public void updateTabColors(int checkedId) {
        String titleNormalTextColor = themeModel.getTitleNormalTextColor();
        String titleSelectTextColor = themeModel.getTitleSelectTextColor();
        int selecteDrawable = R.drawable.rank_type_indicator;
        int noSelecteDrawable = R.drawable.rank_type_transparent_indicator;
        if (titleNormalTextColor != null && titleSelectTextColor != null) {
            switch (checkedId) {
                case R.id.rb_topic_all:
                    try {
                        allRadioButton.setTextColor(Color.parseColor(titleSelectTextColor));
                        hotRadioButton.setTextColor(Color.parseColor(titleNormalTextColor));
                        friendRadioButton.setTextColor(Color.parseColor(titleNormalTextColor));
                        setTabBackground(allRadioButton, hotRadioButton, friendRadioButton, titleNormalTextColor, titleSelectTextColor);
                    } catch (Exception e) {
                        SLog.e("TopicFragment", "setRadioButtonColor method fail,exception:" + e.toString());
                    }
                    break;
                case R.id.rb_topic_hot:
                    try {
                        allRadioButton.setTextColor(Color.parseColor(titleNormalTextColor));
                        hotRadioButton.setTextColor(Color.parseColor(titleSelectTextColor));
                        friendRadioButton.setTextColor(Color.parseColor(titleNormalTextColor));
                        setTabBackground(hotRadioButton, allRadioButton, friendRadioButton, titleNormalTextColor, titleSelectTextColor);
                    } catch (Exception e) {
                        SLog.e("TopicFragment", "setRadioButtonColor method fail,exception:" + e.toString());
                    }
                    break;
                case R.id.rb_topic_friend:
                    try {
                        allRadioButton.setTextColor(Color.parseColor(titleNormalTextColor));
                        hotRadioButton.setTextColor(Color.parseColor(titleNormalTextColor));
                        friendRadioButton.setTextColor(Color.parseColor(titleSelectTextColor));
                        setTabBackground(friendRadioButton, allRadioButton, hotRadioButton, titleNormalTextColor, titleSelectTextColor);
                    } catch (Exception e) {
                        SLog.e("TopicFragment", "setRadioButtonColor method fail,exception" + e.toString());
                    }
                    break;
                default:
                    return;

            }
        } else {
            allRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, allRadioButton.isChecked() ? selecteDrawable : noSelecteDrawable);
            hotRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, hotRadioButton.isChecked() ? selecteDrawable : noSelecteDrawable);
            friendRadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, friendRadioButton.isChecked() ? selecteDrawable : noSelecteDrawable);
        }
    }

    /**
     * The selected button gets a rounded fill in normalColor, while the other two share a single
     * drawable filled with selectColor, which is the reverse of the text colours set by
     * updateTabColors. Parse errors are logged, and the backgrounds are then left unchanged.
     */
    public void setTabBackground(RadioButton selectButton, RadioButton buttonOne, RadioButton buttonTwo, String normalColor, String selectColor) {
        GradientDrawable backGroundSelect = new GradientDrawable();
        GradientDrawable backGround = new GradientDrawable();
        try {
            backGround.setCornerRadius(2131296291);
            backGround.setColor(Color.parseColor(selectColor));
            backGroundSelect.setCornerRadius(2131296291);
            backGroundSelect.setColor(Color.parseColor(normalColor));
            // View.setBackground exists from API 16 (Jelly Bean); older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                selectButton.setBackground(backGroundSelect);
            } else {
                selectButton.setBackgroundDrawable(backGroundSelect);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                buttonOne.setBackground(backGround);
                buttonTwo.setBackground(backGround);
            } else {
                buttonOne.setBackgroundDrawable(backGround);
                buttonTwo.setBackgroundDrawable(backGround);
            }
        } catch (Exception e) {
            SLog.e("TopicFragment", "setCornerRadius method fail,exception:" + e.toString());
        }
    }

}
