/*
 * Shows the users in the current engagement channel and opens a tapped user's profile, or sends an
 * anonymous user to the login screen instead. The users come from EngagementModel. onStart reads
 * the expected online count from the launching intent and refreshes the list, and the model's
 * user-arrived and online-count callbacks refresh it again. When the model holds no users, the
 * activity requests a page and waits for onChannelUserArrived; otherwise it hands the list to
 * ChannelUserAdapter. The callbacks are registered with NotificationCenter in onCreate and removed
 * in onDestroy.
 */
package com.duowan.makefriends.engagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.engagement.adapter.ChannelUserAdapter;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.List;

import nativemap.java.Types;

public class ChannelUserListActivity extends MakeFriendsActivity
        implements IPersonalCallBack.GetBaseUserInfo, EngagementCallbacks.ChannelOnlineCountCallback,
        EngagementCallbacks.ChannelUserArrivedCallback {


    /**
     * Intent extra key for the channel's online count; when the extra is absent, onStart falls
     * back to unsetCount.
     */
    public static String COUNT_EXTRA = "count";

    private EngagementModel model;
    private ListView listView;
    private MFTitle title;
    private ChannelUserAdapter adapter;

    private long onlineCount;
    /**
     * Sentinel -1 meaning no online count is known; while onlineCount equals it, refreshUsers
     * skips the check that adds the current user.
     */
    private long unsetCount = -1;
    /**
     * Last list read from the model; refreshUsers reassigns it and the item click handler indexes
     * into it by row position.
     */
    private List<Types.SChannelUserInfo> users;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);
        model = getModel(EngagementModel.class);
        setContentView(R.layout.engagement_channel_user_activity);
        initViews();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart rather than onCreate, so an intent stored by onNewIntent supplies its
        // count on the next start.
        onlineCount = getIntent().getLongExtra(COUNT_EXTRA, unsetCount);
        refreshUsers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the getIntent call in onStart returns the newest
        // count extra.
        setIntent(intent);
    }



    private void initViews() {
        title = (MFTitle) findViewById(R.id.engagement_channel_user_title);
        listView = (ListView) findViewById(R.id.engagement_channel_user_list);
        adapter = new ChannelUserAdapter(model, this);
        listView.setAdapter(adapter);
        title.setTitleWithColor(R.string.engagement_channel_user, R.color.common_title_red_text);
    }
    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Anonymous logins get join status 2 and go to the login screen instead of a
                // profile.
                if(getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    getModel(PreLoginModel.class).setJoinStatus(2);
                    Navigator.INSTANCE.navigateToLogin(ChannelUserListActivity.this);
                } else {
                    // Ignores taps on rows at or beyond the current list size.
                    if (users.size() > position){
                        PersonInfoActivity.navigateFrom(view.getContext(), users.get(position).uid);
                    }
                }
            }
        });
        title.setLeftIcon(R.drawable.common_back_red_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * A null or empty list triggers a page query, and the result comes back through
     * onChannelUserArrived, which calls this method again. Example: onlineCount is 5 and the model
     * returns 4 users without the current uid, so an entry built from the current user's uid, sex
     * and nickname is appended, giving 5 rows.
     */
    private void refreshUsers(){
        users = model.getChannelUsers();
        if (users == null || users.size() == 0) {
            model.queryChannelUserPage();
        } else {
            SLog.e("ChannelUserListActivity" , "initDatas:" + users.size());
            // When the list doesn't match the known online count, make sure the current user is in it
            if (users.size() != onlineCount && onlineCount != unsetCount) {
                boolean hasMine = false;
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).uid == model.getMyUid()) {
                        hasMine = true;
                        break;
                    }
                }
                if (!hasMine) {
                    Types.SChannelUserInfo info = new Types.SChannelUserInfo();
                    info.uid = model.getMyUid();
                    info.gender = model.getMySex();
                    info.nick = model.getMyNickname();
                    users.add(info);
                }
            }
            adapter.setChannelUsers(users);
        }

    }


    @Override
    public void onChannelUserArrived() {
        SLog.e("ChannelUserListActivity" , "onChannelUserArrived");
        refreshUsers();
    }


    @Override
    public void onChannelOnlineCount(int onlineCount) {
        SLog.e("onChannelOnlineCount","onChannelOnlineCount" + ":" + onlineCount);
        // The live count replaces the value taken from the intent, so later refreshes compare the
        // list size against it.
        this.onlineCount = onlineCount;
        refreshUsers();
    }
    @Override
    public void onGetUserInfo(UserInfo userInfo) {
        // Arriving user info only redraws the rows; the user list is not read again.
        adapter.notifyDataSetChanged();
    }
}
