/*
 * Lazily created singleton that registers itself with Transfer, so user-protocol notifications
 * reach it, and then routes replies by uri. Privilege-config replies fill a two-level cache keyed
 * by privilege type and then level. Uid-to-imid replies are forwarded to IUserRelation observers.
 * Request methods send through UserPrivilegeLannoVo and return SafeLiveData that gets the reply by
 * postValue. One residual-times LiveData is shared by all callers and is lowered by one when a
 * full-service text returns 0, while onDataReceive parses raw bytes for a few fixed uris and only
 * logs them.
 */
package com.duowan.makefriends.model.user;

import com.duowan.makefriends.callback.IUserProtocalCallBack;
import com.duowan.makefriends.common.protocol.nano.FtsBroadcast;
import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.FtsRoom;
import com.duowan.makefriends.common.protocol.nano.FtsUser;
import com.duowan.makefriends.common.svc.ISvcCallbacks;
import com.duowan.makefriends.common.svc.event.SvcNotification_onUserProtocol;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;
import com.duowan.makefriends.lannovo.UserPrivilegeLannoVo;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.HashMap;
import java.util.Map;

import net.lannovo.ProtoReceiver;

public class UserPrivilegeModel implements ISvcCallbacks.OnUserProtocol {

    /**
     * volatile is needed by the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built object.
     */
    private static volatile UserPrivilegeModel instance;

    /**
     * Outer key is the privilege type and inner key is the level; a later entry with the same type
     * and level replaces the earlier one. Both maps are plain HashMaps with no locking.
     */
    private Map<Long, HashMap<Long, FtsUser.PrivilegeInfo>> privilegeInfos = new HashMap<>();
    private UserGrownInfoCache grownInfoCache = new UserGrownInfoCache();
    /**
     * One instance serves every queryResidualTimes call. It is a raw type, which is why onResult
     * casts its value to Long before subtracting.
     */
    private SafeLiveData residualTimes = new SafeLiveData<>();

    /**
     * Compared in onDataReceive to pick the proto class that the incoming bytes are parsed with.
     */
    private int roomProtoUri = 60050;
    private int userProtoUri = 10372;

    /**
     * Private so that instances come only from getInstance; registering here means callbacks can
     * arrive as soon as the singleton exists.
     */
    private UserPrivilegeModel() {
        Transfer.register(this);
    }

    @Override
    public void onUserProtocol(SvcNotification_onUserProtocol event) {
        dispatchProtocol(event);
    }

    /**
     * header.result is logged only when present. Uris other than 8214 and 8333 fall through the
     * switch and are ignored.
     */
    private void dispatchProtocol(SvcNotification_onUserProtocol event) {
        final int uri = event.proto.uri;
        FtsCommon.PHeader header = event.proto.header;
        if (header.result != null) {
            SLog.debug("UserPrivilegeModel", "uri = " + uri + ",code = " + header.result.code + ",msg = " + header.result.getMsg());
        }

        switch (uri) {
            case 8214:
                onGetPrivilegeConfig(event.proto.getPrivilegeConfigRes);
                break;
            /** 根据用户ID请求用户Imid PUserGetImidByUidRes */
            case 8333:
                onQueryImidByUid(event.proto);
                break;
        }
    }

    private void onGetPrivilegeConfig(FtsUser.PGetPrivilegeConfigRes res) {
        // A null reply or a null array is dropped silently, and the cache keeps what it already
        // had.
        if (res != null && res.privilegeInfos != null) {
            SLog.info("UserPrivilegeModel", "onGetPrivilegeConfigEx:" + res.privilegeInfos);
            cachePrivileges(res.privilegeInfos);
        }
    }

    private void onQueryImidByUid(FtsUser.FtsUserProto proto) {
        // A missing header.result is read as a failure (-1), as the user service's other replies are.
        int result = proto.header.result != null ? proto.header.result.code : -1;
        SLog.info("UserPrivilegeModel", "onSendQueryImidByUid result:%d", result);
        // Both stay 0 unless the code is 0 and the body is present, yet observers are still
        // notified. For example, code 0 with no body reaches them as imid 0, uid 0, result 0.
        long uid = 0, imid = 0;
        if (0 == result && proto.userGetImidByUidRes != null) {
            FtsUser.PUserGetImidByUidRes af = proto.userGetImidByUidRes;
            imid = af.getImid();
            uid = af.getUid();
            SLog.info("UserPrivilegeModel", "onSendQueryUidByImid uid:%d imid :%d", uid, imid);
        }
        NotificationCenter.INSTANCE.getObserver(IUserProtocalCallBack.IUserRelation.class)
                .onSendQueryUidByImid(imid, uid, result);
    }

    /**
     * Merges into the cache without clearing it, so types missing from a new reply keep their old
     * entries. For example, type 1 at levels 2 and 3 gives {1:{2:a, 3:b}}.
     */
    private void cachePrivileges(FtsUser.PrivilegeInfo[] info) {

        for (FtsUser.PrivilegeInfo privilege : info) {
            if (privilege == null) {
                continue;
            }

            FtsCommon.PrivilegeId privilegeId = privilege.privilegeId;
            HashMap<Long, FtsUser.PrivilegeInfo> cachedInfo = privilegeInfos.get(privilegeId.getType());
            // The first time a type is seen a new inner map is made, and the put below stores it;
            // for an existing type that put just stores the same map again.
            if (cachedInfo == null) {
                cachedInfo = new HashMap<>();
            }
            cachedInfo.put(privilegeId.getLevel(), privilege);
            privilegeInfos.put(privilegeId.getType(), cachedInfo);
        }
    }

    /**
     * Each call sends a new request but returns the same shared LiveData, so observers from
     * earlier calls also get the new count when it arrives.
     */
    public SafeLiveData<Long> queryResidualTimes() {
        UserPrivilegeLannoVo.getInstance().sendGetUserPrivilegeResidualTimesReq(new ProtoReceiver<Long>() {
            @Override
            public void onProto(Long proto) {
                onResidualTimes(proto);
            }

            public void onResidualTimes(Long times) {
                residualTimes.postValue(times);
            }
        });

        return residualTimes;
    }

    /**
     * Returns a new LiveData per call that carries the raw result code of the send.
     */
    public SafeLiveData<Integer> sendFullServiceText(String text) {
        final SafeLiveData<Integer> liveData = new SafeLiveData<>();
        UserPrivilegeLannoVo.getInstance().sendFullServiceCallText(text, new ProtoReceiver<Integer>() {
            @Override
            public void onProto(Integer proto) {
                onResult(proto);
            }

            public void onResult(Integer res) {
                liveData.postValue(res);
                // Only code 0 counts as a used attempt, and nothing is subtracted before a count
                // has been loaded. For example, a stored 5 becomes 4. getValue reads the last
                // value actually set, not one still pending from postValue.
                if (res == 0 && residualTimes.getValue() != null) {
                    residualTimes.postValue((Long) residualTimes.getValue() - 1);
                }
            }
        });

        return liveData;
    }

    /**
     * Returns a new LiveData per call that receives the header string for that userId.
     */
    public SafeLiveData<String> getGifHeader(long userId) {
        final SafeLiveData<String> liveData = new SafeLiveData<>();
        UserPrivilegeLannoVo.getInstance().sendGetUserGifHeader(userId, new ProtoReceiver<String>() {
            @Override
            public void onProto(String proto) {
                onGifHeader(proto);
            }

            public void onGifHeader(String gifHeader) {
                liveData.postValue(gifHeader);
            }
        });

        return liveData;
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building an instance.
     */
    public static UserPrivilegeModel getInstance() {
        if (instance == null) {
            synchronized (UserPrivilegeModel.class) {
                if (instance == null)
                    instance = new UserPrivilegeModel();
            }
        }
        return instance;
    }

    /**
     * Each branch parses the bytes with a different proto class and only logs the result. Parse
     * errors are caught and logged, and an unmatched uri does nothing.
     */
    public void onDataReceive(int uri, byte[] bin) {
        if (uri == roomProtoUri) {
            try {
                FtsRoom.FtsRoomProto proto = FtsRoom.FtsRoomProto.parseFrom(bin);
                if (proto != null) {
                    SLog.info("privilege", "onDateReceive:" + proto.uri);
                    if (proto.uri == 5201) {
                        SLog.info("privilege", "header" + proto.header.getHeaderInfo()+",roomInOut:"+proto.roomInOut);

                    }
                }
            } catch (InvalidProtocolBufferNanoException e) {
                SLog.e("UserPrivilegeModel", "onDateReceive " + e);
            }
        } else if (uri == userProtoUri) {
            try {
                FtsUser.FtsUserProto proto = FtsUser.FtsUserProto.parseFrom(bin);
                if (proto != null) {
                    SLog.info("roomUser", "onDateReceive:" + proto.uri);
                }
                if (proto.uri == 8227) {
                    proto.header.getHeaderInfo();
                }
            } catch (InvalidProtocolBufferNanoException e) {
                SLog.e("UserPrivilegeModel", "onDateReceive " + e);
            }
        } else if (uri == 60204) {
            try {
                FtsBroadcast.FtsBroadcastProto proto = FtsBroadcast.FtsBroadcastProto.parseFrom(bin);
                SLog.info("privilege", "borad:" + proto.uri + ",message"+proto.message);
            } catch (InvalidProtocolBufferNanoException e) {
                SLog.e("UserPrivilegeModel", "onDateReceive " + e);
            }
        } else if (uri == 60336) {
            try {
                FtsBroadcast.FtsBroadcastProto proto = FtsBroadcast.FtsBroadcastProto.parseFrom(bin);
                SLog.info("privilege", "borad:" + proto.uri + ",message"+proto.message);
                SLog.info("privilege", "borad:" + proto.uri + ",gift"+proto.gift);
            } catch (InvalidProtocolBufferNanoException e) {
                SLog.e("UserPrivilegeModel", "->onDateReceive " + e);
            }
        }

    }

}
