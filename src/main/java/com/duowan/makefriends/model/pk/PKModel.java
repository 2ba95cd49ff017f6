package com.duowan.makefriends.model.pk;

import com.duowan.makefriends.common.protocol.nano.FtsPkProto;
import com.duowan.makefriends.common.svc.ISvcCallbacks;
import com.duowan.makefriends.common.svc.event.SvcNotification_onPKRoomProtocol;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLModel;

import java.util.HashMap;
import java.util.Map;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * The PK game of the room: the game status that the PK service sends (scores and the stage's
 * start); the status is 0 while no game has been reported. While a game runs, the gifts given in
 * the room are added up per receiver (price times count); a new stage begin starts them again.
 */
public class PKModel extends VLModel implements ISvcCallbacks.OnPKRoomProtocol,
        NativeMapModelCallback.GiftInfoArrivedNotification {

    private FtsPkProto.GameStatus gameStatus;
    private final Map<Long, Long> gameGiftValues = new HashMap<>();

    public static PKModel getInstance() {
        return VLApplication.instance().getModel(PKModel.class);
    }

    public static PKModel instance() {
        return getInstance();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Transfer.register(this);
    }

    @Override
    public void onPKRoomProtocol(SvcNotification_onPKRoomProtocol event) {
        if (event.proto != null && event.proto.gameStatus != null) {
            if (gameStatus == null || beginTime(gameStatus) != beginTime(event.proto.gameStatus)) {
                gameGiftValues.clear();
            }
            gameStatus = event.proto.gameStatus;
        }
    }

    private static long beginTime(FtsPkProto.GameStatus status) {
        return status.stageInfo == null ? 0 : status.stageInfo.beginTime;
    }

    @Override
    public void onGiftInfoArrivedNotification(Types.SSendGiftInfo info) {
        Gift gift = VLApplication.instance().getModel(GiftModel.class).getGiftInfo(info.giftId);
        if (gameStatus == null || gift == null) {
            return;
        }
        gameGiftValues.put(info.recvUid, getCurrentGameGiftValue(info.recvUid) + (long) gift.getPrice() * info.giftCount);
    }

    /** The value of the gifts uid has received in the PK game running now, 0 without a game. */
    public long getCurrentGameGiftValue(long uid) {
        Long value = gameGiftValues.get(uid);
        return value == null ? 0 : value;
    }

    public FtsPkProto.GameStatus getGameStatus() {
        return gameStatus;
    }

    /** 0 while no PK game runs, 1 once the PK service has sent a game's status. */
    public int getPkStatus() {
        return gameStatus == null ? 0 : 1;
    }
}
