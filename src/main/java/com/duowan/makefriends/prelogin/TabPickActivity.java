/*
 * Shows keyword tabs for the user to pick. The TextView children of a layout container are filled
 * with keywords the model returns, and a tap toggles a tab's selected state. onCreate asks the
 * model for the keyword list, and the list arrives through onGetUserKeywordsReq, which fills and
 * animates the tabs. Each filled tab stores its list index as its tag. Done turns the selected
 * tabs back into keyword objects, sends them and closes the screen. The back key is blocked on its
 * first press.
 */
package com.duowan.makefriends.prelogin;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

public class TabPickActivity extends MakeFriendsActivity implements View.OnClickListener, PreLoginCallback.GetUserKeywordsReqCallback, PreLoginCallback.SetUserKeywordsReqCallback {

    private RelativeLayout tabContainer;
    private PreLoginModel preLoginModel;
    /**
     * Re-read from the container's child count each time it is used.
     */
    private int tabCount;
    private List<Types.SUserWordTabsInfo> selectedKeywords = new ArrayList<>();
    private List<Types.SUserWordTabsInfo> favoriteKeywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pick);
        preLoginModel = getModel(PreLoginModel.class);
        initViews();
        requestFavoriteKeywords();
    }

    private void initViews() {
        tabContainer = (RelativeLayout) findViewById(R.id.tab_pick_activity_tabs);
        tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            // Listeners are attached to every child before any keywords arrive. onClick toggles
            // only TextViews.
            tabContainer.getChildAt(i).setOnClickListener(this);
        }
        findViewById(R.id.tab_pic_activity_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the selection and finishes at once, without waiting for
                // onSetUserKeywordsReq.
                preLoginModel.sendSetUserKeywordsReq(collectSelectedKeywords());
                finish();
            }
        });
    }

    private void requestFavoriteKeywords() {
        preLoginModel.getFavoriteKeywordConfig();
    }

    private void showKeywordTabs() {
        // With an empty list, the children keep whatever state the layout gave them.
        if(favoriteKeywords == null || favoriteKeywords.size() == 0) {
            return;
        }
        tabCount = tabContainer.getChildCount();
        for(int i = 0; i < tabCount; i++) {
            View child = tabContainer.getChildAt(i);
            Animation scaleNoOffsetAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scale_alpha_nooffset);
            Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scale_alpha);
            Animation scaleOffsetAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scale_alpha_offset150);

            // Only the first favoriteKeywords.size() TextView children are filled, and keywords
            // beyond the child count are ignored. The index modulo 3 staggers the animations: tabs
            // 0 and 3 get the no-offset one, 1 and 4 the offset150 one, 2 and 5 the plain one.
            if((child instanceof TextView) && i < favoriteKeywords.size()) {
                TextView textChild = (TextView) child;
                textChild.setText(favoriteKeywords.get(i).keyword);

                // index into favoriteKeywords, read back in collectSelectedKeywords()
                child.setTag(i);

                scaleNoOffsetAnim.setFillAfter(false);

                child.setVisibility(View.VISIBLE);

                if( i % 3 == 0) {
                    child.startAnimation(scaleNoOffsetAnim);
                }
                else if(i % 3 == 1) {
                    child.startAnimation(scaleOffsetAnim);
                }
                else if(i % 3 == 2) {
                    child.startAnimation(scaleAnim);
                }
            }
        }
    }

    /**
     * Clears and refills the same list field on each call, so the caller receives that field
     * itself.
     */
    private List<Types.SUserWordTabsInfo> collectSelectedKeywords() {
        if(selectedKeywords == null) {
            selectedKeywords = new ArrayList<>();
        }
        selectedKeywords.clear();
        tabCount = tabContainer.getChildCount();
        for(int i = 0; i < tabCount; i++) {
            View child = tabContainer.getChildAt(i);
            if((child instanceof TextView) && child.isSelected()) {
                // Reads back the index stored as the tag in showKeywordTabs to find the matching
                // keyword object.
                int pos = (Integer) child.getTag();
                Types.SUserWordTabsInfo realSKeyword = favoriteKeywords.get(pos);
                if(realSKeyword != null)
                    selectedKeywords.add(realSKeyword);
            }
        }
        return selectedKeywords;
    }

    @Override
    public void onClick(View view) {
        if(view instanceof TextView) {
            // The selected flag is the only record of a pick, and collectSelectedKeywords reads
            // it.
            view.setSelected(!view.isSelected());
        }
    }

    @Override
    public void onGetUserKeywordsReq() {
        favoriteKeywords = preLoginModel.getFavoriteKeyword();
        // A null list from the model becomes an empty list, so showKeywordTabs returns without
        // changing the tabs.
        if(favoriteKeywords == null) {
            favoriteKeywords = new ArrayList<>();
        }
        showKeywordTabs();
    }

    @Override
    public void onSetUserKeywordsReq() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed, so back cannot leave this screen. Auto-repeat events
        // go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
