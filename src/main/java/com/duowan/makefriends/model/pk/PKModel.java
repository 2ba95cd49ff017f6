package com.duowan.makefriends.model.pk;

import com.duowan.makefriends.common.protocol.nano.FtsPkProto;
import com.duowan.makefriends.common.svc.ISvcCallbacks;
import com.duowan.makefriends.common.svc.event.SvcNotification_onPKRoomProtocol;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLModel;

/**
 * The PK game of the room: the game status that the PK service sends (scores and the stage's
 * start); the status is 0 while no game has been reported.
 */
public class PKModel extends VLModel implements ISvcCallbacks.OnPKRoomProtocol {

    private FtsPkProto.GameStatus gameStatus;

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
            gameStatus = event.proto.gameStatus;
        }
    }

    public FtsPkProto.GameStatus getGameStatus() {
        return gameStatus;
    }

    /** 0 while no PK game runs, 1 once the PK service has sent a game's status. */
    public int getPkStatus() {
        return gameStatus == null ? 0 : 1;
    }
}
