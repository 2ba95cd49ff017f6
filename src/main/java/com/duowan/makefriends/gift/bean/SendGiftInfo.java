/*
 * Describes one gift send for display: the gift, the amount, the sender and one or many receivers,
 * combo state and a first-send flag. Its only derived value is getLevel, which ranks the send by
 * price times amount times receiver count against four thresholds. First sends and free gifts are
 * handled separately. getGift creates an empty Gift on demand, while getLevel and
 * isFirstChargeGift read the field directly and treat a missing gift as level 0 or false.
 */
package com.duowan.makefriends.gift.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SendGiftInfo {

    /**
     * Ascending spend thresholds for levels 1 to 4. getLevel tests them from the highest down, so
     * each must stay above the one before it.
     */
    private static final int LEVEL1 = 3000;
    private static final int LEVEL2 = 6600;
    private static final int LEVEL3 = 52000;
    private static final int LEVEL4 = 131400;

    private Gift gift;
    private int amount;
    private long intervalTime;
    private long fromUid;
    private long toUid;
    private String fromName;
    private String toName;
    private String senderPortrait;
    private String receiverPortrait;
    private List<String> receiverPortraits;
    private List<Long> toUids;
    private List<String> toNames;
    private boolean firstSend;
    /**
     * Fallback level, returned by getLevel only for a paid gift whose spend is below LEVEL1.
     */
    private int level;
    private int comboHits;
    private boolean isFinishCombo;


    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        int mLevel = 0;
        if (gift != null) {
            // A first send outranks everything and gives 5, whatever the price or amount.
            if (isFirstSend()) {
                mLevel = 5;
            } else if (gift.isFree()) {
                // A free gift returns -1 at 66 or more and 0 below that, so 66 gives -1 and 65
                // gives 0.
                if (getAmount() >= 66) {
                    mLevel = -1;
                } else {
                    mLevel = 0;
                }
            } else {
                int consumeTotalCount = gift.getPrice() * amount;
                // With a receiver list, the spend is multiplied by its size: price 100, amount 33
                // and 2 receivers give 6600, which is level 2. An empty list makes the spend 0, so
                // it falls back to the stored level.
                if (toUids != null){
                    consumeTotalCount *= toUids.size();
                }
                if (consumeTotalCount >= LEVEL4) {
                    mLevel = 4;
                } else if (consumeTotalCount >= LEVEL3) {
                    mLevel = 3;
                } else if (consumeTotalCount >= LEVEL2) {
                    mLevel = 2;
                } else if (consumeTotalCount >= LEVEL1) {
                    mLevel = 1;
                } else {
                    mLevel = level;
                }
            }
        }
        return mLevel;
    }

    public String getSenderPortrait() {
        return senderPortrait;
    }

    public void setSenderPortrait(String senderPortrait) {
        this.senderPortrait = senderPortrait;
    }

    public String getReceiverPortrait() {
        return receiverPortrait;
    }

    public void setReceiverPortrait(String receiverPortrait) {
        this.receiverPortrait = receiverPortrait;
    }

    public List<String> getReceiverPortraits() {
        return receiverPortraits;
    }

    public void setReceiverPortraits(List<String> receiverPortraits) {
        this.receiverPortraits = receiverPortraits;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public List<String> getToNames() {
        return toNames;
    }

    public void setToNames(List<String> toNames) {
        this.toNames = toNames;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public List<Long> getToUids() {
        return toUids;
    }

    public void setToUids(List<Long> toUids) {
        this.toUids = toUids;
    }

    public Gift getGift() {
        // Lazily creates an empty Gift so callers get a non-null object; after that, getLevel also
        // sees a gift.
        if (gift == null) gift = new Gift();
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public boolean isFirstSend() {
        return firstSend;
    }

    public void setFirstSend(boolean firstSend) {
        this.firstSend = firstSend;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isFirstChargeGift() {
        return gift != null && gift.isFirstCharge();
    }

    public int getComboHits() {
        return comboHits;
    }

    public void setComboHits(int comboHits) {
        this.comboHits = comboHits;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public boolean isFinishCombo() {
        return isFinishCombo;
    }

    public void setFinishCombo(boolean finishCombo) {
        isFinishCombo = finishCombo;
    }
}
