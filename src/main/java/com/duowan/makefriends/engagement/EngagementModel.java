package com.duowan.makefriends.engagement;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.xunhuan.annotation.VLModelWrapper;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.model.BaseModel;
import com.duowan.makefriends.framework.slog.SLog;

@VLModelWrapper
public class EngagementModel extends BaseModel implements NativeMapModelCallback.JoinChannelSuccessNotificationCallback, NativeMapModelCallback.JoinChannelFailedNotificationCallback, NativeMapModelCallback.QuitChannelNotificationCallback, NativeMapModelCallback.ChannelKickedByOtherClientNotificationCallback {
    private static final String TAG = "EngagementModel";

    public boolean isInChannel() {
        return Transfer.getImpl(IChannel.class).getSid() > 0 && SdkWrapper.getChannelType() == Types.EJoinRoomType.EJoinRoomDefault;
    }

    /** The profile of a user as the personal service holds it, null while it is not known. */
    public UserInfo getUserBaseInfo(long uid) {
        return Transfer.getHub(IPersonal.class).getUserInfo(uid);
    }

    @Override
    public void onChannelKickedByOtherClientNotification() {
        SLog.e(TAG, "onChannelKickedByOtherClientNotification");
    }

    @Override
    public void onMessage(int msgId, Object params) {
        SLog.e("onMessage", "msgId:" + msgId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Transfer.register(this);
        registerMessageIds(4);
        registerMessageIds(5);
    }

    @Override
    public void onJoinChannelFailedNotification(int resultCode) {
        Transfer.getObserver(EngagementCallbacks.JoinChannelResultCallback.class).onJoinChannelFailed(resultCode);
    }

    @Override
    public void onJoinChannelSuccessNotification() {
        StatisticsLogic.getInstance().reportEvent("v2_EnterShow_Show");
        SLog.d("onJoinChannelSuccess", "onJoinChannelSuccessNotification");
        Transfer.getObserver(EngagementCallbacks.JoinChannelResultCallback.class).onJoinChannelSuccess(false);
        SdkWrapper.instance().handsfree(true);
        getModel(RoomModel.class).registerHeadsetPlugReceiver();
    }

    @Override
    public void onQuitChannelNotification() {
        SLog.e(TAG, "onQuitChannelNotification");
        getModel(RoomModel.class).unRegisterHeadsetPlugReceiver();
    }
}
