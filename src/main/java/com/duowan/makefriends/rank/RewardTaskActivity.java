/*
 * Shows the reward-task screen: a login-coin line, three share missions (WeChat friends, WeChat
 * moments, QQ zone) each with one action button, and a list of web missions. Mission and login
 * data are read from SmallRoomUserModel into fields by updateData, then updateUI matches missions
 * to the three slots by missionId and sets each button from the mission's completed flag and
 * ShareModel.isShared. A button press either starts a share or, once that share type is marked
 * shared, asks RankModel to complete the mission. Data is reloaded on resume, on continue-login
 * notification and on mission-complete success, so the buttons follow state changed elsewhere.
 */
package com.duowan.makefriends.rank;

import android.content.Context;
import android.content.Intent;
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
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.common.web.WebActivity;
import com.duowan.makefriends.share.ShareModel;
import com.duowan.makefriends.util.Image;
import com.duowan.xunhuan.R;
import com.duowan.makefriends.util.FP;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.androidlib.util.sdk.BaseAdapter;

import java.util.List;

import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types.SContinueLoginInfo;
import nativemap.java.Types.SMissionInfo;
import nativemap.java.Types.SWebMissionInfo;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * Registers itself as the click listener for the three mission buttons and receives continue-login
 * and mission-complete callbacks; both callbacks redraw from fresh data.
 */
public class RewardTaskActivity extends MakeFriendsActivity
        implements View.OnClickListener,
        NativeMapModelCallback.ContinueLoginNotification,
        RankModelCallback.RewardTaskListener {

    /**
     * Both models come from getModel in onCreate, so they are null before onCreate runs.
     */
    RankModel rankModel;
    ShareModel shareModel;

    /**
     * Mission IDs compared against SMissionInfo.missionId in updateUI and sent back through
     * sendCompleteMission; each also picks the share type in onItemBtnClick.
     */
    static final int WECHAT_ID = 1;
    static final int MOMENTS_ID = 2;
    static final int QZONE_ID = 3;

    /**
     * Snapshots filled by updateData; updateUI reads only these, so it shows whatever the last
     * updateData returned.
     */
    SContinueLoginInfo loginInfo;
    List<SMissionInfo> missionInfos;
    /**
     * Per-slot missions chosen from missionInfos by ID; a slot stays null when no mission with
     * that ID has been seen, and a null slot is treated as not completed.
     */
    SMissionInfo wechatInfo;
    SMissionInfo momentsInfo;
    SMissionInfo qzoneInfo;

    MFTitle title;

    TextView loginReward;

    TextView wechatReward;
    TextView wechatGet;

    TextView momentsReward;
    TextView momentsGet;

    TextView qzoneReward;
    TextView qzoneGet;


    ListView mWebMissionLV;
    View mWebMissionHeaderDiv;
    View mWebMissionTailDiv;

    /**
     * Starts the screen from any Context with a plain explicit Intent and no extras.
     */
    public static void navigateFrom(Context context) {
        Intent intent = new Intent(context, RewardTaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_task_activity);
        shareModel = getModel(ShareModel.class);
        rankModel = getModel(RankModel.class);
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is undone in onStop, so the notification callbacks only refresh the
        // screen while it is started.
        NotificationCenter.INSTANCE.addObserver(this);
    }

    private void updateData() {
        loginInfo = SmallRoomUserModel.getContineLoginInfo();
        missionInfos = SmallRoomUserModel.getAllMissionInfo();
    }

    /**
     * Binds views once per creation; the mission buttons get their text later in updateUI, not
     * here.
     */
    private void initUI() {
        title =(MFTitle) findViewById(R.id.reward_title);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setTitle(R.string.reward_task_title, R.color.white);
        loginReward = (TextView) findViewById(R.id.reward_login_reward);

        wechatReward =(TextView) findViewById(R.id.reward_wechat_reward);
        wechatGet =(TextView) findViewById(R.id.reward_wechat_get);
        wechatGet.setOnClickListener(this);

        momentsReward =(TextView) findViewById(R.id.reward_moments_reward);
        momentsGet =(TextView) findViewById(R.id.reward_moments_get);
        momentsGet.setOnClickListener(this);

        qzoneReward =(TextView) findViewById(R.id.reward_qzone_reward);
        qzoneGet =(TextView) findViewById(R.id.reward_qzone_get);
        qzoneGet.setOnClickListener(this);

        // Calling this on every creation marks new missions as read whenever the screen is opened.
        SmallRoomUserModel.markNewMissionRead();

        // 加载web任务
        mWebMissionHeaderDiv = findViewById(R.id.v_web_mission_divider_header);
        mWebMissionTailDiv = findViewById(R.id.v_web_mission_divider_tail);
        mWebMissionLV = (ListView) findViewById(R.id.lv_web_mission);
        // This local list shadows the field missionInfos; it holds web missions and leaves the
        // share-mission field untouched.
        List<SWebMissionInfo> missionInfos = SmallRoomUserModel.getAllWebMissions();
        // With no web missions, the list and both dividers are hidden together so no stray divider
        // lines show.
        if (FP.empty(missionInfos)) {
            mWebMissionLV.setVisibility(View.GONE);
            mWebMissionHeaderDiv.setVisibility(View.GONE);
            mWebMissionTailDiv.setVisibility(View.GONE);
        } else {
            mWebMissionHeaderDiv.setVisibility(View.VISIBLE);
            mWebMissionTailDiv.setVisibility(View.VISIBLE);
            mWebMissionLV.setVisibility(View.VISIBLE);
            // The web mission list is read once in initUI and is not refreshed by updateUI.
            mWebMissionLV.setAdapter(new WebMissionAdapter(this, missionInfos));
        }
    }

    /**
     * Missions whose ID is not 1, 2 or 3 are ignored; if two missions share an ID, the later one
     * in the list wins.
     */
    private void updateUI() {
        if (loginInfo != null) {
            // Fills the string's format argument with loginInfo.nowCoin; with null loginInfo the
            // text keeps its previous value.
            loginReward.setText(getString(R.string.reward_task_login_reward, loginInfo.nowCoin));
        }
        if (missionInfos != null) {
            for (SMissionInfo info : missionInfos) {
                switch ((int)info.missionId) {
                    case WECHAT_ID:
                        wechatInfo = info;
                        // continue applies to the enclosing for loop, so each matched mission
                        // moves on to the next element.
                        continue;
                    case MOMENTS_ID:
                        momentsInfo = info;
                        continue;
                    case QZONE_ID:
                        qzoneInfo = info;
                        continue;
                }
            }
        }
        updateShareItem(wechatInfo, wechatGet, ShareModel.ShareType.WXFriends);
        updateShareItem(momentsInfo, momentsGet, ShareModel.ShareType.WXZone);
        updateShareItem(qzoneInfo, qzoneGet, ShareModel.ShareType.QQZone);
    }

    /**
     * Button states: completed shows the claimed label on a gray background; otherwise a normal
     * background with "get" if this share type is already shared, else "share".
     */
    private void updateShareItem(SMissionInfo info, TextView text, ShareModel.ShareType type) {
        if (info != null && info.completed){
            text.setText(R.string.reward_task_getted);
            text.setBackgroundResource(R.drawable.reward_btn_gray_bg);
            // Return early so the normal background and labels below do not overwrite the
            // completed state.
            return;
        }
        text.setBackgroundResource(R.drawable.reward_btn_bg);
        if (shareModel.isShared(type)) {
            text.setText(R.string.reward_task_get);
        } else {
            text.setText(R.string.reward_task_share);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up a share finished in another app, so the button label
        // can change from share to get.
        updateData();
        updateUI();
    }

    @Override
    protected void onStop() {
        super.onStop();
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
    public void onClick(View view) {
        // Done before dispatch so that every tap, even one that does nothing, disables the button
        // for a short time.
        setClickInterval(view);
        int id = view.getId();
        switch (id) {
            case R.id.reward_wechat_get:
                onItemBtnClick(ShareModel.ShareType.WXFriends, wechatInfo);
                break;
            case R.id.reward_moments_get:
                onItemBtnClick(ShareModel.ShareType.WXZone, momentsInfo);
                break;
            case R.id.reward_qzone_get:
                onItemBtnClick(ShareModel.ShareType.QQZone, qzoneInfo);
                break;
            default:
                break;
        }

    }

    /**
     * Shares first, claims second: the reward request is sent only when ShareModel reports the
     * matching share type as shared.
     */
    private void onItemBtnClick(ShareModel.ShareType type, SMissionInfo info) {
        // A completed mission does nothing; this matches the gray button drawn by updateShareItem.
        if (info != null && info.completed) {
            return;
        }
        if (shareModel.isShared(type)) {
            StatisticsLogic.getInstance().reportEvent("v3.0_Receive_Task");
            // Each share type maps to its mission ID; a result arrives later through
            // onCompleteMissionSuccess, which refreshes the buttons.
            switch (type) {
                case WXFriends:
                    rankModel.sendCompleteMission(WECHAT_ID);
                    break;
                case WXZone:
                    rankModel.sendCompleteMission(MOMENTS_ID);
                    break;
                case QQZone:
                    rankModel.sendCompleteMission(QZONE_ID);
                    break;
            }
        } else {
            StatisticsLogic.getInstance().reportEvent("v3.0_Share_Task");
            // The bitmap is used by both WeChat targets; the QQ zone share passes an image URL
            // instead.
            Bitmap bmp = shareModel.getShareLogoBitmap();
            switch (type) {
                case WXFriends:
                    shareModel.shareToWXFriends(this, getString(R.string.share_me_title), getString(R.string.share_me_content), bmp, "http://share.example");
                    break;
                case WXZone:
                    shareModel.shareToWXZone(this, getString(R.string.share_me_title), getString(R.string.share_me_content), bmp, "http://share.example");
                    break;
                case QQZone:
                    shareModel.shareToQQZone(this, getString(R.string.share_me_title), getString(R.string.share_me_content), "http://share.example/logo.png", "http://share.example");
                    break;
            }
        }
    }

    /**
     * Disables the view for 400 ms and re-enables it through a posted runnable, so fast repeat
     * taps cannot send a share or claim twice.
     */
    private void setClickInterval(final View view) {
        view.setEnabled(false);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 400);
    }

    @Override
    public void onContinueLoginNotification(SContinueLoginInfo info) {
        updateData();
        updateUI();
    }

    @Override
    public void onCompleteMissionSuccess() {
        updateData();
        updateUI();
    }

    /**
     * Caches the row's child views in the row tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView mMissionIconIV;
        TextView mMissionTitleTV;
        Button mMissionActionBtn;
        View mMissionDivider;
    }

    /**
     * Adapter for the web mission rows; each row shows an icon, title and button text from the
     * server, and the button opens missionUrl in WebActivity.
     */
    class WebMissionAdapter extends BaseAdapter<SWebMissionInfo> {

        private Context mContext;

        WebMissionAdapter(Context context, List<SWebMissionInfo> data) {
            mContext = context;
            // items is the field inherited from BaseAdapter; the list passed in is used as given.
            this.items = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_web_mission, null);
                holder = new ViewHolder();
                holder.mMissionIconIV = (ImageView) convertView.findViewById(R.id.iv_mission_icon);
                holder.mMissionTitleTV = (TextView) convertView.findViewById(R.id.tv_mission_title);
                holder.mMissionActionBtn = (Button) convertView.findViewById(R.id.btn_mission_action);
                holder.mMissionDivider = convertView.findViewById(R.id.v_mission_divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Hides the divider on the last row only; with 3 items, row 2 has none and rows 0 and
            // 1 show one.
            if (position == this.items.size()-1) {
                holder.mMissionDivider.setVisibility(View.GONE);
            } else {
                holder.mMissionDivider.setVisibility(View.VISIBLE);
            }

            final SWebMissionInfo missionInfo = (SWebMissionInfo) getItem(position);
            // A null item is logged and its row keeps whatever a recycled view last showed.
            if (missionInfo == null) {
                MLog.error(WebMissionAdapter.class.getSimpleName(), "get null mission info at position:%d", position);
                return convertView;
            }

            Image.load(missionInfo.iconUrl, holder.mMissionIconIV);
            holder.mMissionTitleTV.setText(missionInfo.titleText);
            holder.mMissionActionBtn.setText(missionInfo.buttonText);
            // A new listener is set on each bind so a recycled row opens the URL of its current
            // mission.
            holder.mMissionActionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.navigateFrom(mContext, missionInfo.missionUrl);
                }
            });
            return convertView;
        }
    }
}
