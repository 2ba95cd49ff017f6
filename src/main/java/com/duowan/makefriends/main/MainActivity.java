/*
 * Builds the tab bar from the page classes that load at run time. It keeps tabs, a list mapping
 * each pager position to its tab index, so positions and the TAB_ constants differ once a page is
 * missing. Every change of page ends in onTabSelected, which stores the tab in PreLoginModel,
 * marks the tab's button and notifies observers; onResume reads the stored tab back and selects
 * it. Offline push extras are acted on in onCreate and onNewIntent and then removed from the
 * intent. The singing guide shows once, at the entrance's first layout, and a SharedPreferences
 * flag records that it did.
 */
package com.duowan.makefriends.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.events.Main_OnTabChanged_EventArgs;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.ViewPosAndSizeHooker;
import com.duowan.makefriends.main.dialog.SingingGuideDialog;
import com.duowan.makefriends.main.widget.SwipeControllableViewPager;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.push.OfflinePushData;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the tab pages (rooms, discover, topics, moments, messages) over a tab bar. Selecting a
 * page announces Main_OnTabChanged_EventArgs with its tab index; selecting the rooms tab tells the
 * rooms page (SelectHotTabCallback), tapping it again while shown scrolls it up (DoubleTapCallBack).
 * The tab shown is kept in PreLoginModel, so a login that resets it brings the first tab back. A
 * clicked offline push opens what it tells of (OfflinePushData's extras, or the "IMChat" extras of
 * a push SDK click): the chat with the user, the assistant's chat, or the room of the host who
 * called the fans. Over the pages, the singing entrance starts the singing match; the first time it
 * is laid out, the singing guide dims the window but for it (SingingGuideDialog, which follows its
 * place through MainModel).
 */
public class MainActivity extends MakeFriendsActivity {

    private static final String TAG = "MainActivity";
    private static final String PREFS = "main";
    private static final String SINGING_GUIDE_SHOWN = "singing_guide_shown";

    private static final String CHAT_ACTIVITY = "com.duowan.makefriends.msg.MsgChatActivity";
    /** Messages from this uid are the assistant's. */
    private static final long ASSIST_UID = 10;

    public static final int TAB_ROOMS = 0;
    public static final int TAB_FIND = 1;
    public static final int TAB_TOPIC = 2;
    public static final int TAB_MOMENT = 3;
    public static final int TAB_MSG = 4;

    /**
     * The page of each tab, by class name: a page whose class is not in the app leaves its tab
     * out of the bar.
     */
    static final String[] TAB_PAGES = {
            "com.duowan.makefriends.main.fragment.NewRoomsFragment",
            "com.duowan.makefriends.main.fragment.FindFragment",
            "com.duowan.makefriends.main.fragment.TopicFragment",
            "com.duowan.makefriends.qymoment.MomentFragment",
            "com.duowan.makefriends.msg.MsgFragment",
    };

    private static final int[] TAB_BUTTONS = {
            R.id.main_tab_rooms, R.id.main_tab_find, R.id.main_tab_topic, R.id.main_tab_moment, R.id.main_tab_msg,
    };

    /** The tab index of each pager position. */
    private final List<Integer> tabs = new ArrayList<>();
    private SwipeControllableViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // TAB_PAGES and TAB_BUTTONS share the tab index. For example, if the moment page fails to
        // load, its button is hidden and tabs becomes [0, 1, 2, 4], so the messages page sits at
        // pager position 3.
        for (int tab = 0; tab < TAB_PAGES.length; tab++) {
            View button = findViewById(TAB_BUTTONS[tab]);
            if (pageClass(tab) == null) {
                button.setVisibility(View.GONE);
                continue;
            }
            tabs.add(tab);
            // A final copy of this iteration's tab for the anonymous listener, because the loop
            // variable itself cannot be captured.
            final int clicked = tab;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(clicked);
                }
            });
        }

        pager = (SwipeControllableViewPager) findViewById(R.id.main_pager);
        pager.setSwipeEnabled(false);
        // Every page stays alive while the others are shown.
        pager.setOffscreenPageLimit(Math.max(1, tabs.size() - 1));
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager reports positions, and tabs turns them back into tab indexes.
                onTabSelected(tabs.get(position));
            }
        });
        // Setting the adapter does not report the first page to the listener, so the first tab is
        // announced here. With no page at all, nothing is selected and getCurrentTab gives -1.
        if (!tabs.isEmpty()) {
            onTabSelected(tabs.get(0));
        }
        View singing = findViewById(R.id.main_singing_entrance);
        singing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonModel.onClickStartMatch(MainActivity.this);
            }
        });
        guideToSinging(singing);
        // The intent that launched the screen may itself come from a clicked push.
        handleOfflinePush(getIntent());
    }

    private void guideToSinging(View entrance) {
        final SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // Once the flag is set, the guide is never set up again.
        if (prefs.getBoolean(SINGING_GUIDE_SHOWN, false)) {
            return;
        }
        // The hooker is kept on MainModel so the guide dialog can follow the entrance; its
        // first-layout callback receives the entrance's x, y, width and height.
        getModel(MainModel.class).SingSongGuideDialogPosHooker = new ViewPosAndSizeHooker(entrance, false, new ViewPosAndSizeHooker.IFirstLayout() {
            @Override
            public void onFirstLayout(int x, int y, int width, int height) {
                // Showing a dialog after the state is saved would throw, and a destroyed activity
                // has no screen for it. Either way the guide is skipped without setting the flag,
                // so a later start tries again.
                if (isActivityDestroyed() || getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                prefs.edit().putBoolean(SINGING_GUIDE_SHOWN, true).apply();
                Bundle args = new Bundle();
                // The bounds go to the dialog under "location", in the order x, y, width, height.
                args.putIntArray("location", new int[]{x, y, width, height});
                SingingGuideDialog guide = new SingingGuideDialog();
                guide.setArguments(args);
                guide.show(getSupportFragmentManager(), "SingingGuideDialog");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return this one, and handleOfflinePush then
        // strips its push extras.
        setIntent(intent);
        handleOfflinePush(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a tab that was stored while the screen was away
        // is shown. A tab without a page, or the tab already shown, changes nothing.
        selectTab(getModel(PreLoginModel.class).getCurrentMainActivityIndex());
    }

    private void handleOfflinePush(Intent intent) {
        int type = intent.getIntExtra(OfflinePushData.OFFLINE_PUSH_MSG_TYPE, 0);
        if ("IMChat".equals(intent.getStringExtra("cmd"))) {
            // A clicked push SDK notification (PushImpl): a chat, or a fans call with its room.
            type = intent.hasExtra("sid") ? OfflinePushData.MSG_CALL_FANS : OfflinePushData.MSG_NORMAL_IM;
        }
        if (type == OfflinePushData.MSG_NORMAL_IM) {
            // A missing uid reads as 0, and the chat still opens with it.
            openChat(intent.getLongExtra("uid", 0));
        } else if (type == OfflinePushData.MSG_CHAT_XUNHUAN_ASSIST) {
            openChat(ASSIST_UID);
        } else if (type == OfflinePushData.MSG_CALL_FANS) {
            // sid and ssid read as 0 when missing, and logo reads as null.
            Navigator.INSTANCE.toRoom(this, intent.getLongExtra("sid", 0), intent.getLongExtra("ssid", 0), intent.getStringExtra("logo"));
        }
        // Handled once: the push's extras are not acted on again when the screen is made anew.
        intent.removeExtra(OfflinePushData.OFFLINE_PUSH_MSG_TYPE);
        // The "cmd" extra is removed as well, so a later call sees neither an "IMChat" click nor a
        // push type.
        intent.removeExtra("cmd");
    }

    private void openChat(long uid) {
        // Started by class name within the app's own package, so this screen needs no compile-time
        // reference to the chat screen.
        Intent chat = new Intent().setClassName(getPackageName(), CHAT_ACTIVITY)
                .putExtra("uid", uid)
                .putExtra("fromNotification", true);
        startActivity(chat);
    }

    /** The tab shown, or -1 when no page is in the app. */
    public int getCurrentTab() {
        // For example, with tabs [0, 1, 2, 4] and pager position 3, this returns TAB_MSG (4).
        return tabs.isEmpty() ? -1 : tabs.get(pager.getCurrentItem());
    }

    /** Shows the page of the tab; a tab without a page is ignored. */
    public void selectTab(int tab) {
        // indexOf boxes tab to an Integer and compares by value. It gives the tab's pager
        // position, or -1 when the tab has no page.
        int position = tabs.indexOf(tab);
        if (position >= 0) {
            // false switches without the scroll animation. onPageSelected still reports a real
            // change, while a call for the page already shown reports nothing.
            pager.setCurrentItem(position, false);
        }
    }

    private void onTabClick(int tab) {
        // A click on the shown tab never selects it again. Only the rooms tab reacts, telling its
        // page about the second tap; the other tabs ignore it.
        if (tab == getCurrentTab()) {
            if (tab == TAB_ROOMS) {
                Transfer.getObserver(Callbacks.DoubleTapCallBack.class).onDoubleTapCallBack();
            }
            return;
        }
        selectTab(tab);
    }

    private void onTabSelected(int tab) {
        SLog.info(TAG, "tab selected: %d", tab);
        // Stored so that onResume can bring this tab back.
        getModel(PreLoginModel.class).setCurrentMainActivityIndex(tab);
        // Buttons are marked by tab index, not pager position, so a hidden button is simply left
        // unselected.
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            findViewById(TAB_BUTTONS[i]).setSelected(i == tab);
        }
        Transfer.getObserver(Callbacks.MainTabChangedCallback.class).onMainTabChanged(new Main_OnTabChanged_EventArgs(tab));
        // Fires after the general tab change, so rooms listeners hear both.
        if (tab == TAB_ROOMS) {
            Transfer.getObserver(Callbacks.SelectHotTabCallback.class).onSelectHotTabCallback();
        }
    }

    private static Class<?> pageClass(int tab) {
        try {
            // Class.forName also initializes the class. A page counts only if it loads and is a
            // Fragment; otherwise its tab is hidden.
            Class<?> page = Class.forName(TAB_PAGES[tab]);
            return Fragment.class.isAssignableFrom(page) ? page : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position that has no fragment yet in the
     * manager, and it keeps the fragments it made. The offscreen limit set in onCreate keeps them
     * all attached.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position is first mapped to its tab, and the page is then created by class name
            // through its no-argument constructor.
            return Fragment.instantiate(MainActivity.this, TAB_PAGES[tabs.get(position)]);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }
}
