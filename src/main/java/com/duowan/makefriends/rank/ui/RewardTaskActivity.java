/*
 * Shows the reward task screen: the login reward, three share missions (WeChat friends, WeChat
 * moments and QQ zone) and an optional list of web missions. loadMissionData reads mission data
 * from SmallRoomUserModel, and refreshMissionButtons turns it into button states. The pair runs on
 * every resume, on the continue-login notification and on a mission-completion success. The
 * activity is registered with NotificationCenter only between onStart and onStop. Tapping a share
 * button either starts a share through ShareModel or, once the share is recorded, asks RankModel
 * to complete the mission.
 */
package com.duowan.makefriends.rank.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.rank.RankModel;
import com.duowan.makefriends.rank.RankModelCallback;
import com.duowan.makefriends.share.ShareModel;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.androidlib.util.sdk.BaseAdapter;

import java.util.List;

import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

public class RewardTaskActivity extends MakeFriendsActivity implements View.OnClickListener,
        RankModelCallback.RewardTaskListener, NativeMapModelCallback.ContinueLoginNotification {

    MFTitle titleBar;

    TextView loginRewardText;

    TextView wechatRewardText;
    TextView wechatGetButton;

    TextView momentsRewardText;
    TextView momentsGetButton;

    TextView qzoneRewardText;
    TextView qzoneGetButton;

    ShareModel shareModel;
    RankModel rankModel;

    /**
     * Filled by loadMissionData and null until the first onResume.
     */
    Types.SContinueLoginInfo continueLoginInfo;
    List<Types.SMissionInfo> missionList;
    /**
     * The three share missions are picked out of missionList by id in refreshMissionButtons. Each
     * stays null until a mission with its id arrives, and keeps its earlier value if a later list
     * lacks that id.
     */
    Types.SMissionInfo wechatMission;
    Types.SMissionInfo momentsMission;
    Types.SMissionInfo qzoneMission;

    View missionDividerHeader;
    View missionDividerTail;
    ListView webMissionList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_task_activity);
        shareModel = getModel(ShareModel.class);
        rankModel = getModel(RankModel.class);

        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        NotificationCenter.INSTANCE.addObserver(this);
    }

    /**
     * Only reads the current values; the screen is updated separately by refreshMissionButtons, so
     * every caller in this class calls the two together.
     */
    private void loadMissionData() {
        continueLoginInfo = SmallRoomUserModel.getContineLoginInfo();
        missionList = SmallRoomUserModel.getAllMissionInfo();
    }

    private void initViews() {
        // 标题栏
        titleBar = (MFTitle) findViewById(R.id.reward_title);
        titleBar.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleWithColor(R.string.reward_task_title, R.color.white);

        loginRewardText = (TextView)findViewById(R.id.reward_login_reward);

        wechatRewardText = (TextView)findViewById(R.id.reward_wechat_reward);
        wechatGetButton = (TextView)findViewById(R.id.reward_wechat_get);
        wechatGetButton.setOnClickListener(this);

        momentsRewardText = (TextView)findViewById(R.id.reward_moments_reward);
        momentsGetButton = (TextView)findViewById(R.id.reward_moments_get);
        momentsGetButton.setOnClickListener(this);

        qzoneRewardText = (TextView)findViewById(R.id.reward_qzone_reward);
        qzoneGetButton = (TextView)findViewById(R.id.reward_qzone_get);
        qzoneGetButton.setOnClickListener(this);

        // Opening the screen marks new missions as read in SmallRoomUserModel.
        SmallRoomUserModel.markNewMissionRead();

        // 网页任务
        missionDividerHeader = findViewById(R.id.v_web_mission_divider_header);
        missionDividerTail = findViewById(R.id.v_web_mission_divider_tail);
        webMissionList = (ListView)findViewById(R.id.lv_web_mission);
        // A local list of web missions, separate from the share-mission field of the same name. It
        // is read once here and is not reloaded on resume.
        List<Types.SWebMissionInfo> missionList = SmallRoomUserModel.getAllWebMissions();
        // With no web missions, the list and both dividers are hidden together so that no empty
        // separator remains.
        if (FP.empty(missionList)) {
            webMissionList.setVisibility(View.GONE);
            missionDividerHeader.setVisibility(View.GONE);
            missionDividerTail.setVisibility(View.GONE);
        } else {
            missionDividerHeader.setVisibility(View.VISIBLE);
            missionDividerTail.setVisibility(View.VISIBLE);
            webMissionList.setVisibility(View.VISIBLE);
            webMissionList.setAdapter(new WebMissionAdapter(this, missionList));
        }
    }

    private void refreshMissionButtons() {
        if (continueLoginInfo != null) {
            // nowCoin fills the placeholder of the login-reward string. The text is left as it is
            // when no login info was loaded.
            loginRewardText.setText(getString(R.string.reward_task_login_reward, continueLoginInfo.nowCoin));
        }

        if (missionList != null) {
            for (Types.SMissionInfo mission : missionList) {
                // Ids 1, 2 and 3 map to WeChat friends, WeChat moments and QQ zone, and the same
                // numbers are sent back in handleMissionClick. Any other id is ignored.
                switch ((int)mission.missionId) {
                    case 1:
                        wechatMission = mission;
                        break;
                    case 2:
                        momentsMission = mission;
                        break;
                    case 3:
                        qzoneMission = mission;
                        break;
                }
            }
        }

        bindMissionButton(wechatMission, wechatGetButton, ShareModel.ShareType.WXFriends);
        bindMissionButton(momentsMission, momentsGetButton, ShareModel.ShareType.WXZone);
        bindMissionButton(qzoneMission, qzoneGetButton, ShareModel.ShareType.QQZone);
    }

    /**
     * A completed mission gets the gray "got" button. A mission that is not completed, or has no
     * data yet, gets the active background, labelled "get" if ShareModel already records a share
     * of this type and "share" otherwise. Because isShared is checked here, the label changes from
     * share to get when onResume rebinds after the user comes back from sharing.
     */
    private void bindMissionButton(Types.SMissionInfo mission, TextView button, ShareModel.ShareType shareType) {
        if (mission == null || !mission.completed) {
            button.setBackgroundResource(R.drawable.reward_btn_bg);
            if (shareModel.isShared(shareType)) {
                button.setText(R.string.reward_task_get);
            } else {
                button.setText(R.string.reward_task_share);
            }
        } else {
            button.setText(R.string.reward_task_getted);
            button.setBackgroundResource(R.drawable.reward_btn_gray_bg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume picks up shares done in the other app and missions completed
        // while the screen was hidden.
        loadMissionData();
        refreshMissionButtons();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with addObserver in onStart, so notifications reach this activity only while it is
        // started.
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The tapped button is disabled for 400 ms first, so a quick double tap cannot send two
        // share or complete requests.
        disableViewTemporarily(v);

        switch (v.getId()) {
            case R.id.reward_wechat_get:
                handleMissionClick(ShareModel.ShareType.WXFriends, wechatMission);
                break;
            case R.id.reward_moments_get:
                handleMissionClick(ShareModel.ShareType.WXZone, momentsMission);
                break;
            case R.id.reward_qzone_get:
                handleMissionClick(ShareModel.ShareType.QQZone, qzoneMission);
                break;
        }
    }

    /**
     * A completed mission ignores taps, and a null missionInfo counts as not completed. If
     * ShareModel reports a share of this type, the method reports the receive event and asks
     * RankModel to complete mission 1, 2 or 3. Otherwise it reports the share event and opens the
     * share with the common title, content and logo.
     */
    private void handleMissionClick(ShareModel.ShareType shareType, Types.SMissionInfo missionInfo) {
        if (missionInfo != null && missionInfo.completed) {
            return;
        }

        if (shareModel.isShared(shareType)) {
            StatisticsLogic.getInstance().reportEvent("v3.0_Receive_Task");
            switch (shareType) {
                case WXFriends:
                    rankModel.sendCompleteMission(1);
                    break;
                case WXZone:
                    rankModel.sendCompleteMission(2);
                    break;
                case QQZone:
                    rankModel.sendCompleteMission(3);
                    break;
            }
        } else {
            StatisticsLogic.getInstance().reportEvent("v3.0_Share_Task");
            Bitmap bitmap = ShareModel.getShareLogoBitmap();
            switch (shareType) {
                case WXFriends:
                    shareModel.shareToWXFriends(this, getString(R.string.share_me_title), getString(R.string.share_me_content), bitmap, "http://share.example");
                    break;
                case WXZone:
                    shareModel.shareToWXZone(this, getString(R.string.share_me_title), getString(R.string.share_me_content), bitmap, "http://share.example");
                    break;

                case QQZone:
                    // QQ zone is given an image URL instead of the bitmap used by the two WeChat
                    // shares.
                    shareModel.shareToQQZone(this, getString(R.string.share_me_title), getString(R.string.share_me_content), "http://static.example/share_logo.png", "http://share.example");
                    break;
            }
        }
    }

    private void disableViewTemporarily(final View v) {
        v.setEnabled(false);
        // Re-enabling is posted on the activity's handler. The view is final so that the delayed
        // runnable can reach it.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 400);
    }

    @Override
    public void onContinueLoginNotification(Types.SContinueLoginInfo contineLoginInfo) {
        loadMissionData();
        refreshMissionButtons();
    }

    @Override
    public void onCompleteMissionSuccess() {
        // After a mission completes, the reload marks its button as gray "got".
        loadMissionData();
        refreshMissionButtons();
    }

    /**
     * Binds the web missions. Each row shows the icon, title and button text from SWebMissionInfo,
     * and its button opens missionUrl in a web page through Navigator.
     */
    class WebMissionAdapter extends BaseAdapter<Types.SWebMissionInfo> {
        private Context context;

        WebMissionAdapter(Context context, List<Types.SWebMissionInfo> missionList) {
            this.context = context;
            this.items = missionList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A new row is inflated only when none is passed in, and its child
            // views are cached in a ViewHolder tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_web_mission, null);

                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView)convertView.findViewById(R.id.iv_mission_icon);
                viewHolder.title = (TextView)convertView.findViewById(R.id.tv_mission_title);
                viewHolder.actionButton = (Button)convertView.findViewById(R.id.btn_mission_action);
                viewHolder.divider = convertView.findViewById(R.id.v_mission_divider);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            // The last row hides its bottom divider. The else branch is needed because a recycled
            // row may come from the last position.
            if (position == items.size() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

            final Types.SWebMissionInfo missionInfo = (Types.SWebMissionInfo) getItem(position);
            // A null item is only logged; the row's views are not rebound.
            if (missionInfo == null) {
                SLog.e(WebMissionAdapter.class.getSimpleName(), "get null mission info at position:%d", position);
            } else {
                Images.with(context).load(missionInfo.iconUrl).into(viewHolder.icon);
                viewHolder.title.setText(missionInfo.titleText);
                viewHolder.actionButton.setText(missionInfo.buttonText);
                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.INSTANCE.toWebPage(context, missionInfo.missionUrl);
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Holds the child views of one web mission row and is stored as that row's tag.
     */
    class ViewHolder {
        ImageView icon;
        TextView title;
        Button actionButton;
        View divider;
    }
}
