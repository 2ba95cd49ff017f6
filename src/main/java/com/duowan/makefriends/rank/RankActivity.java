/*
 * Shows two leaderboard pages, money and charm, in a pager with swiping turned off, driven by a
 * RadioGroup title; the pager and the group are both passed to ViewPagerTab. Checking a button
 * reports a statistics event and recolors both title buttons with ThemeModel's title colors. The
 * help button opens a RankStatementDialog whose title and text depend on the current page.
 * RankPagerAdapter creates the fragment for position 0 or 1 when the pager asks for it.
 */
package com.duowan.makefriends.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.main.model.ThemeModel;
import com.duowan.makefriends.main.widget.SwipeControllableViewPager;
import com.duowan.makefriends.main.widget.tab.ViewPagerTab;
import com.duowan.xunhuan.R;

public class RankActivity extends MakeFriendsActivity {
    /**
     * Page positions in rankTypePager; the help button's switch uses the same values 0 and 1.
     */
    public static final int MONEY_RANK = 0;
    public static final int CHARM_RANK = 1;

    private ImageView mBack;
    private ImageView mHelp;
    private RankPagerAdapter mRankPagerAdapter;
    private SwipeControllableViewPager rankTypePager;
    private RadioGroup rankSelectGroup;
    private RadioButton mTitleMoney;
    private RadioButton mTitleCharm;
    private RelativeLayout mTitle;

    private ThemeModel mThemeModel;

    public static void navigateFrom(Context context) {
        Intent i = new Intent(context, RankActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // Widgets must be found before the theme paints mTitle and before the adapter is attached
        // to rankTypePager.
        findWidgetsById();
        mThemeModel = getModel(ThemeModel.class);
        mThemeModel.setTitleBackground(mTitle);
        mRankPagerAdapter = new RankPagerAdapter(getSupportFragmentManager());
        rankTypePager.setAdapter(mRankPagerAdapter);
        new ViewPagerTab(rankTypePager,rankSelectGroup);
        // The money button is colored as selected at start, to match the initial MONEY_RANK page.
        // The check listener only runs on later changes.
        setRadioButtonColor(R.id.rb_rank_money);
    }

    private void findWidgetsById() {
        mTitle = (RelativeLayout) findViewById(R.id.rank_title);
        mBack = (ImageView)findViewById(R.id.back);
        mHelp = (ImageView)findViewById(R.id.iv_rank_help);
        rankSelectGroup = (RadioGroup) findViewById(R.id.rg_rank_title);
        mTitleMoney = (RadioButton)findViewById(R.id.rb_rank_money);
        mTitleCharm = (RadioButton)findViewById(R.id.rb_rank_charm);
        rankTypePager = (SwipeControllableViewPager) findViewById(R.id.rank_page);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankActivity.this.finish();
            }
        });
        mHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title, statement;
                // Any position other than 0 gets the charm title and text.
                switch (rankTypePager.getCurrentItem()) {
                    case 0:
                        title = getString(R.string.rank_statement,
                                getString(R.string.rank_type_treasure));
                        statement = getString(R.string.rank_statement_treasure);

                        break;
                    case 1:
                        title = getString(R.string.rank_statement,
                                getString(R.string.rank_type_charm));
                        statement = getString(R.string.rank_statement_charm);
                        break;
                    default:
                        title = getString(R.string.rank_statement,
                                getString(R.string.rank_type_charm));
                        statement = getString(R.string.rank_statement_charm);
                        break;
                }
                RankStatementDialog dialog = RankStatementDialog.newInstance(title, statement);
                dialog.show(getSupportFragmentManager(), "");
            }
        });
        rankTypePager.setSwipeEnabled(false);
        // A limit of 2 keeps both pages alive, so switching tabs never rebuilds either fragment.
        rankTypePager.setOffscreenPageLimit(2);
        rankTypePager.setCurrentItem(MONEY_RANK);
        rankSelectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checked) {
                reportEvent(checked);
                setRadioButtonColor(checked);
            }
        });

    }

    private void reportEvent(int checked) {
        switch (checked) {
            case R.id.rb_rank_money:
                StatisticsLogic.getInstance().reportEvent("v3_9_click_discover_board_money");
                break;
            case R.id.rb_rank_charm:
                StatisticsLogic.getInstance().reportEvent("v3_9_click_discover_board_charm");
                break;
        }
    }

    /**
     * i is a radio button id, not a page index. If either theme color is missing, nothing changes
     * and the buttons keep their layout colors. A color string that Color.parseColor rejects is
     * logged, and the rest of that branch is skipped.
     */
    public void setRadioButtonColor(int i){
        String normalColor = mThemeModel.getTitleNormalTextColor();
        String selectColor = mThemeModel.getTitleSelectTextColor();
        if(normalColor == null || selectColor == null){
            return;
        }
        switch (i){
            case R.id.rb_rank_money:
                try {
                    mTitleMoney.setTextColor(Color.parseColor(selectColor));
                    mTitleCharm.setTextColor(Color.parseColor(normalColor));
                    setCornerRadius(mTitleMoney,mTitleCharm,normalColor,selectColor);
                }catch (Exception e){
                    MLog.error(this, "setRadioButtonColor method fail,exception:"+e.toString());
                }
                break;
            case R.id.rb_rank_charm:
                try{
                    mTitleMoney.setTextColor(Color.parseColor(normalColor));
                    mTitleCharm.setTextColor(Color.parseColor(selectColor));
                    setCornerRadius(mTitleCharm,mTitleMoney,normalColor,selectColor);
                }catch (Exception e){
                    MLog.error(this, "setRadioButtonColor method fail,exception:"+e.toString());
                }
                break;
        }
    }
    /**
     * Both backgrounds use the same fixed corner radius. The selected button is filled with
     * normalColor and the other button with selectColor, the reverse of the text colors from
     * setRadioButtonColor. setBackground exists only from API 16, so older versions use
     * setBackgroundDrawable.
     */
    public void setCornerRadius(RadioButton selectButton,RadioButton normalButoon,String normalColor,String selectColor){
        GradientDrawable normalDrawable = new GradientDrawable();
        GradientDrawable selectDrawable = new GradientDrawable();
        try {
            normalDrawable.setCornerRadius(2.1311652E09F);
            normalDrawable.setColor(Color.parseColor(selectColor));
            selectDrawable.setCornerRadius(2.1311652E09F);
            selectDrawable.setColor(Color.parseColor(normalColor));
            if (Build.VERSION.SDK_INT >= 16) {
                selectButton.setBackground(selectDrawable);
            } else {
                selectButton.setBackgroundDrawable(selectDrawable);
            }
            if (Build.VERSION.SDK_INT >= 16) {
                normalButoon.setBackground(normalDrawable);
            } else {
                normalButoon.setBackgroundDrawable(normalDrawable);
            }
        }catch (Exception e){
            MLog.error(this, "setCornerRadius method fail,exception:"+e.toString());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The two public fields hold the last fragment created for each position and stay null until
     * getItem is called for it.
     */
    static class RankPagerAdapter extends FragmentStatePagerAdapter {
        public RankFragment charmRankFragment;
        public RankFragment moneyRankFragment;

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    moneyRankFragment = RankFragment.getMoneyRankInstance();
                    fragment = moneyRankFragment;
                    break;
                case 1:
                    charmRankFragment = RankFragment.getCharmRankInstance();
                    fragment = charmRankFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem; a larger count would make getItem return a null
            // fragment.
            return 2;
        }
    }

}
