/*
 * Reads gifts and package counts from the native core on every call and keeps no cache.
 * getGiftList filters the catalogue by visibility and holdings, and the query methods pair a
 * PropInfo with the held count. Sending looks the gift up, records it as the last send, then calls
 * the core with a one-shot callback. That callback removes itself and hands the result to
 * onSendResult, which reports metrics and tells the SendGift observers. sendGiftByCombo replays
 * the recorded send.
 */
package com.duowan.makefriends.gift;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.model.metrics.MetricsReportManager;
import com.duowan.makefriends.vl.VLModel;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * The gift catalogue and the user's package, read from the native core (props type 2: gifts), the
 * diamond balance, and gift sending: a gift is bought and given in one consume-and-use request,
 * whose result goes to the GiftCallback.SendGift observers (not enough balance among them).
 */
public class GiftModel extends VLModel {

    private static final String TAG = "GiftModel";
    private static final int PROPS_TYPE_GIFT = 2;

    /**
     * Only stored for the panel; sendGift takes its receiver as a parameter and does not read
     * this.
     */
    private long toUid;
    /**
     * Set from within the package; false until then.
     */
    private boolean firstChargeable;

    // the last gift sent: the default choice of the gift panel, and what a combo sends again
    private long lastGiftId;
    private int lastCount;
    /**
     * Replaced by a copy on each send, so a caller's later change to its list does not alter the
     * combo.
     */
    private List<Long> lastReceivers = new ArrayList<>();
    private long lastOwnerUid;

    /** Null when the core does not know the gift. */
    public Gift queryGiftById(long giftId) {
        Types.PropInfo info = NativeMapModel.getPropInfoById(PROPS_TYPE_GIFT, giftId);
        // The package is read twice here; a gift not held gets count 0.
        return info == null ? null : new Gift(info, getPackageCounts().containsKey(giftId) ? getPackageCounts().get(giftId) : 0);
    }

    public Gift getGiftInfo(long giftId) {
        return queryGiftById(giftId);
    }

    /**
     * The gifts the panel offers, in the core's order: the visible ones, without those shown only
     * while the user holds some and none is left.
     */
    public List<Gift> getGiftList() {
        List<Gift> gifts = new ArrayList<>();
        List<Types.PropInfo> infos = NativeMapModel.getPropInfoList(PROPS_TYPE_GIFT);
        if (infos == null) {
            return gifts;
        }
        Map<Long, Long> counts = getPackageCounts();
        for (Types.PropInfo info : infos) {
            // The id is widened to long so it boxes to Long and matches the map's keys; an Integer
            // key would never be found.
            Long count = counts.get((long) info.propsId);
            long held = count == null ? 0 : count;
            // A hideOnEmpty gift held 0 times is left out and shown when held 3 times; an
            // invisible gift is never shown.
            if (!info.isVisible || (info.hideOnEmpty && held <= 0)) {
                continue;
            }
            gifts.add(new Gift(info, held));
        }
        return gifts;
    }

    private Map<Long, Long> getPackageCounts() {
        Map<Long, Long> counts = new HashMap<>();
        List<Types.SGiftInfo> pack = NativeMapModel.getPropPackage(PROPS_TYPE_GIFT);
        if (pack != null) {
            for (Types.SGiftInfo item : pack) {
                // If an id appears twice, the later entry's count wins.
                counts.put(item.id, item.count);
            }
        }
        return counts;
    }

    /** Whether the user holds none of the gift in the package. */
    public boolean notContainPackage(long propsId) {
        Long count = getPackageCounts().get(propsId);
        // A zero or negative count counts as not held, as does an absent one.
        return count == null || count <= 0;
    }

    /** The gift the panel selects first: the last one sent, 0 before any. */
    public long getDefaultChoiceForGift() {
        return lastGiftId;
    }

    public long getDiamondAmount() {
        return NativeMapModel.getCrystalCount(Types.TCurrencyType.ECurrencyDiamond);
    }

    /** Whether the user may still make the first charge (its offer is shown then). */
    public boolean isLocalFirstChargeable() {
        return firstChargeable;
    }

    void setFirstChargeable(boolean firstChargeable) {
        this.firstChargeable = firstChargeable;
    }

    /** The user the gift panel opens for. */
    public void setToUid(long uid) {
        toUid = uid;
    }

    public long getToUid() {
        return toUid;
    }

    /** Gives count of the gift to toUid in the room of ownerUid. */
    public void sendGift(final long giftId, final int count, final long toUid, final long ownerUid) {
        Gift gift = queryGiftById(giftId);
        // An unknown gift fails at once, without a request and without being remembered, so the
        // combo keeps the previous gift.
        if (gift == null) {
            NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGift.class).onSendGiftFail("unknown gift");
            return;
        }
        // Remembered before the result arrives, so even a failed send becomes the default choice
        // and the combo.
        remember(giftId, count, java.util.Collections.singletonList(toUid), ownerUid);
        SLog.info(TAG, "sendGift gift: %d count: %d to: %d", giftId, count, toUid);
        NativeMapModel.sendConsumeAndUse(0, "", "", toUid, giftId, count, gift.getPriceType(),
                String.valueOf(ownerUid), new NativeMapModelCallback.SendConsumeAndUseCallback() {
                    @Override
                    public void sendConsumeAndUse(Types.TConsumeAndUseResult result, String info) {
                        // Removed on the first result, so the callback handles exactly one answer.
                        NativeMapModel.removeCallback(this);
                        onSendResult(result, info);
                    }
                });
    }

    /** Gives count of the gift to each of toUids in the room of ownerUid. */
    public void sendMultiGift(long giftId, int count, List<Long> toUids, long ownerUid) {
        Gift gift = queryGiftById(giftId);
        if (gift == null) {
            NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGift.class).onSendGiftFail("unknown gift");
            return;
        }
        remember(giftId, count, toUids, ownerUid);
        SLog.info(TAG, "sendMultiGift gift: %d count: %d to: %s", giftId, count, toUids);
        // toUids is copied into a new list before it reaches the core.
        NativeMapModel.sendConsumeAndUseMulti(0, "", "", new ArrayList<>(toUids), giftId, count,
                gift.getPriceType(), String.valueOf(ownerUid), new NativeMapModelCallback.SendConsumeAndUseMultiCallback() {
                    @Override
                    public void sendConsumeAndUseMulti(Types.TConsumeAndUseResult result, String info) {
                        NativeMapModel.removeCallback(this);
                        onSendResult(result, info);
                    }
                });
    }

    /** Sends the last gift again, to the same users. */
    public void sendGiftByCombo() {
        // Nothing has been sent yet, or the last send had no receivers.
        if (lastGiftId == 0 || lastReceivers.isEmpty()) {
            return;
        }
        // One receiver replays as a single send and several as a multi send; either call records
        // the send again.
        if (lastReceivers.size() == 1) {
            sendGift(lastGiftId, lastCount, lastReceivers.get(0), lastOwnerUid);
        } else {
            sendMultiGift(lastGiftId, lastCount, new ArrayList<>(lastReceivers), lastOwnerUid);
        }
    }

    private void remember(long giftId, int count, List<Long> toUids, long ownerUid) {
        lastGiftId = giftId;
        lastCount = count;
        lastReceivers = new ArrayList<>(toUids);
        lastOwnerUid = ownerUid;
    }

    private void onSendResult(Types.TConsumeAndUseResult result, String info) {
        SLog.info(TAG, "send gift result: %s %s", result, info);
        // Every result, success or not, is reported to metrics before the observers hear of it.
        MetricsReportManager.INSTANCE.reportSendGift(result.getValue());
        GiftCallback.SendGift observer = NotificationCenter.INSTANCE.getObserver(GiftCallback.SendGift.class);
        if (result == Types.TConsumeAndUseResult.EConsumeResultSucess) {
            observer.onSendGiftSuccess();
        } else if (result == Types.TConsumeAndUseResult.EConsumeResultNotEnoughBalance) {
            observer.onNoEnoughBalance();
        } else {
            // A failure with null or empty info reports String.valueOf(result) instead, so the
            // observer still gets a message.
            observer.onSendGiftFail(info == null || info.isEmpty() ? String.valueOf(result) : info);
        }
    }
}
