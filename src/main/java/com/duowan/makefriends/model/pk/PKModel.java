/*
 * Follows a room's PK game from two kinds of notice. PK service statuses are kept as gameStatus
 * and passed on as update events. PK template notices give the stage and drive a once-a-second
 * countdown on the main looper. Gift notices are summed per receiver into gameGiftValues, which is
 * cleared when a status with a different stage begin time arrives. onCreate registers the model
 * with Transfer, and every event goes out to Transfer observers of IPkCallbacks.
 */
package com.duowan.makefriends.model.pk;

import android.os.Handler;
import android.os.Looper;

import com.duowan.makefriends.common.protocol.nano.FtsPkProto;
import com.duowan.makefriends.common.svc.ISvcCallbacks;
import com.duowan.makefriends.common.svc.event.SvcNotification_onPKRoomProtocol;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.model.pk.event.PKGameResultEvent;
import com.duowan.makefriends.model.pk.event.PKGameStatusUpdateEvent;
import com.duowan.makefriends.model.pk.event.PkGameCountDownEvent;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * The PK game of the room: the game status that the PK service sends (scores and the stage's
 * start); the status is 0 while no game has been reported. While a game runs, the gifts given in
 * the room are added up per receiver (price times count); a new stage begin starts them again.
 */
public class PKModel extends VLModel implements ISvcCallbacks.OnPKRoomProtocol,
        NativeMapModelCallback.GiftInfoArrivedNotification,
        NativeMapModelCallback.RoomTemplateInfoNotification {

    private FtsPkProto.GameStatus gameStatus;
    /**
     * Maps a receiver's uid to the summed value of gifts received (price times count) for the
     * current stage.
     */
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
            // Totals survive a status for the same stage and are cleared when the begin time
            // differs, a missing stageInfo counting as 0: begin times 1000 then 1000 keep them,
            // while 1000 then 2000 clear them.
            if (gameStatus == null || beginTime(gameStatus) != beginTime(event.proto.gameStatus)) {
                gameGiftValues.clear();
            }
            gameStatus = event.proto.gameStatus;
            // The status is stored before observers run, so getGameStatus inside a listener
            // returns the new one.
            Transfer.getObserver(IPkCallbacks.OnPKGameStatusUpdateEvent.class).onPKGameStatusUpdateEvent(new PKGameStatusUpdateEvent(gameStatus));
        }
    }

    private static long beginTime(FtsPkProto.GameStatus status) {
        return status.stageInfo == null ? 0 : status.stageInfo.beginTime;
    }

    @Override
    public void onGiftInfoArrivedNotification(Types.SSendGiftInfo info) {
        Gift gift = VLApplication.instance().getModel(GiftModel.class).getGiftInfo(info.giftId);
        // Gifts that arrive before any status is reported, or that GiftModel does not know, are
        // not counted.
        if (gameStatus == null || gift == null) {
            return;
        }
        // The price is widened to long before the multiplication, so a large price times count
        // does not wrap as an int; price 10 with count 3 adds 30.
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

    /**
     * The seats of a PK room by side: the first four mic seats are the red team, the next four the
     * blue team, each numbered from 1; a seat whose user holds the manager role is the compere's.
     */
    public List<SeatInfoWrapper> wrapSeatInfos(List<Types.SRoomSeatInfo> seatInfos) {
        List<SeatInfoWrapper> wrappers = new ArrayList<>();
        List<Types.SRoomRoleInfo> roles = SmallRoomModel.getRoomRoles();
        for (Types.SRoomSeatInfo seat : seatInfos) {
            boolean admin = false;
            // An empty seat (userId 0) or a missing role list never counts as the compere's; once
            // a matching manager role sets the flag, later roles cannot clear it.
            if (roles != null && seat.userId != 0) {
                for (Types.SRoomRoleInfo role : roles) {
                    admin |= role.uid == seat.userId && role.role == Types.TRoomRole.ERoomRoleManager;
                }
            }
            Seat.SeatRole side = seat.seatIndex < 4 ? Seat.SeatRole.RED : seat.seatIndex < 8 ? Seat.SeatRole.BLUE : Seat.SeatRole.NORMAL;
            // Indexes 0 to 3 are red, 4 to 7 blue and any other normal, numbered 1 to 4 within
            // each group: index 5 is blue seat 2, and index 9 is a normal seat numbered 2.
            wrappers.add(new SeatInfoWrapper(seat, side, (int) (seat.seatIndex % 4) + 1, admin));
        }
        return wrappers;
    }

    // ---- the stages of a PK room's round (0 none, 1 the game, 2 the punishment) and their countdown

    private final Handler countDownHandler = new Handler(Looper.getMainLooper());
    /**
     * The seconds still to report and the stage they belong to; startCountDown resets both.
     */
    private int countDownSecond;
    private int countDownStage;

    /**
     * Each run reports the current second, then, while that second is above 0, counts down and
     * posts itself again a second later, so a start at 3 reports 3, 2, 1 and 0 and then stops.
     */
    private final Runnable countDownTick = new Runnable() {
        @Override
        public void run() {
            // the next second is set first: a listener may start another countdown in its place
            PkGameCountDownEvent event = new PkGameCountDownEvent(countDownSecond, countDownStage);
            if (countDownSecond > 0) {
                countDownSecond--;
                countDownHandler.postDelayed(this, 1000);
            }
            Transfer.getObserver(IPkCallbacks.OnPkGameCountDownEvent.class).onPkGameCountDownEvent(event);
        }
    };

    /** A PK room's round: its stage is the template's action, its time left the template's. */
    @Override
    public void onRoomTemplateInfoNotification(Types.SRoomTemplateInfo info) {
        if (info == null || info.templateType != Types.TTemplateType.ETemplateTypePk) {
            return;
        }
        int stage = info.actionInfo == null ? 0 : info.actionInfo.getValue();
        Transfer.getObserver(IPkCallbacks.OnPKGameResultEvent.class).onPKGameResultEvent(new PKGameResultEvent(stage));
        if (stage == 0) {
            // Stage 0 stops a running countdown without a final tick.
            countDownHandler.removeCallbacks(countDownTick);
        } else {
            // remainTime is taken as seconds, so a value of 30 gives an end 30000 ms from now.
            startCountDown(System.currentTimeMillis() + info.remainTime * 1000, stage);
        }
    }

    /** Tells the seconds left until endTime (ms) as the countdown of stage, once a second, down to 0. */
    public void startCountDown(long endTime, int stage) {
        countDownHandler.removeCallbacks(countDownTick);
        // Rounds the time left up to whole seconds, with 0 as the floor: 2500 ms gives 3, 1000 ms
        // gives 1, and an end already past gives 0.
        countDownSecond = (int) Math.max(0, (endTime - System.currentTimeMillis() + 999) / 1000);
        countDownStage = stage;
        // The first tick runs at once on the calling thread, before this method returns; later
        // ticks come on the main looper.
        countDownTick.run();
    }
}
