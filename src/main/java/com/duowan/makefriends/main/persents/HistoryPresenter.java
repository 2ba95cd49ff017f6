/*
 * Builds the view's list of recently entered rooms, one entry per owner uid, in the order the
 * history gives them. Attaching requests the history and registers for notifications. When the uid
 * list arrives, each uid gets a SmallRoom, filled with the owner profile if it is already cached.
 * One room-info request then fills the rooms and pushes the list to the view, and each profile
 * that arrives later is filled in and pushed again.
 */
package com.duowan.makefriends.main.persents;

import android.os.Bundle;

import com.duowan.makefriends.common.mvp.BasePresenter;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gang.model.GangUpTransmitModel;
import com.duowan.makefriends.main.data.SmallRoom;
import com.duowan.makefriends.main.presentview.IRoomHistoryView;
import com.duowan.makefriends.util.FP;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomModelCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HistoryPresenter extends BasePresenter<IRoomHistoryView> implements IPersonalCallBack.GetBaseUserInfo, IGetRoomLoginHistoryListCallback {

    public static class GetRoomLoginHistoryList_EventArgs {
        public GetRoomLoginHistoryList_EventArgs(long[] uids) {
            this.uids = uids;
        }

        long[] uids;
    }

    private List<Long> uids;
    /**
     * Keys are owner uids and also the key used to match room replies and profile callbacks.
     */
    private HashMap<Long,SmallRoom> roomsByUid;

    @Override
    public void attachView(@NotNull IRoomHistoryView iRoomHistoryView, @Nullable Bundle bundle) {
        super.attachView(iRoomHistoryView, bundle);

        GangUpTransmitModel.sendGetRoomLoginHistoryReq();
        NotificationCenter.INSTANCE.addObserver(this);

        uids = new ArrayList<>();
        roomsByUid = new HashMap<>();

    }

    @Override
    public void onGetRoomLoginHistoryList(GetRoomLoginHistoryList_EventArgs eventargs) {
        handleRoomLoginHistory(eventargs);
    }

    public void handleRoomLoginHistory(GetRoomLoginHistoryList_EventArgs eventargs) {
        // A uid listed twice goes into uids twice but maps to one SmallRoom, so that room appears
        // twice in the view; a later event adds its uids after the earlier ones.
        for (long uid:eventargs.uids) {
            uids.add(uid);
            roomsByUid.put(uid,new SmallRoom());
            UserInfo userInfo = Transfer.getHub(IPersonal.class).getUserInfo(uid);
            if (userInfo!=null) {
                roomsByUid.get(userInfo.uid).ownerInfo = userInfo;
            }
        }
        SmallRoomModel.sendGetRoomInfoForUidRequest(uids, new SmallRoomModelCallback.SendGetRoomInfoForUidRequestCallback() {
            @Override
            public void sendGetRoomInfoForUidRequest(Types.TRoomResultType tRoomResultType, List<Types.SRoomInfo> list) {
                // The callback unregisters itself first, so it handles exactly one reply.
                SmallRoomModel.removeCallback(this);
                if (tRoomResultType == Types.TRoomResultType.kRoomResultTypeOk) {
                    if (FP.size(list) > 0) {
                        for (Types.SRoomInfo sRoomInfo: list) {
                            if (sRoomInfo.ownerInfo!=null) {
                                // Rooms are matched to their entry by the owner's uid; rooms
                                // without owner info are skipped and leave that entry's room
                                // unset.
                                roomsByUid.get(sRoomInfo.ownerInfo.ownerUid).room = sRoomInfo;
                            }
                        }
                    }
                    // The view is updated on any successful reply, even an empty one, so owners
                    // without a room still appear.
                    updateView();

                } else {
                    SLog.e("HistoryPresenter", "sendGetRoomInfoForUidRequest error");
                }
            }
        });
    }

    private void updateView() {
        List<SmallRoom> roomList = new ArrayList<>();
        for (int i = 0; i < uids.size(); i++) {
            // Follows uids rather than the map, whose iteration order is not defined, so history
            // order is kept.
            roomList.add(roomsByUid.get(uids.get(i)));
        }
        getView().setData(roomList);
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
        // Only profiles of owners from the history are taken; other profile callbacks are ignored.
        if (roomsByUid.containsKey(userInfo.uid)) {
            roomsByUid.get(userInfo.uid).ownerInfo = userInfo;
            updateView();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        NotificationCenter.INSTANCE.removeObserver(this);
    }
}
