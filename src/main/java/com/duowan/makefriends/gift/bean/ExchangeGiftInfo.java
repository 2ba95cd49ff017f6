/*
 * Holds one gift-exchange record as an ORMLite table row. The record is built from a native
 * exchange struct and then completed for display. The constructor copies the struct and picks the
 * counterpart uid by direction. fillGiftDetails looks the gift up in GiftModel and fills in total
 * price and time text, or rejects the record. filterValidGifts runs that check over a list and
 * drops rejects in place. senderUid, recverUid, gift, totalPrice and usedTimeText have no
 * @DatabaseField, so a record read back from the table lacks them until it is filled again.
 */
package com.duowan.makefriends.gift.bean;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.util.FP;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.List;

import nativemap.java.Types;

/**
 * 礼物兑换记录
 */
@DatabaseTable
public class ExchangeGiftInfo {

    /** 主键;自增长id;非空唯一 */
    @DatabaseField(generatedId = true)
    public int id;

    /** 兑换时间 */
    @DatabaseField(index = true)
    public long usedTime;

    /** 支出方uid */
    public long senderUid;

    /** 收入方uid */
    public long recverUid;

    /** 宝物id; */
    @DatabaseField
    public long giftId;

    /** 宝物数量 */
    @DatabaseField
    public int count;

    /** true表示收入，false表示支出宝物 */
    @DatabaseField(index = true)
    public boolean isRecved;

    /**
     * The other party of this record: the sender's uid when the record is received, the receiver's
     * when it is sent. It is the only uid that is persisted.
     */
    @DatabaseField
    public long uid;

    /** 宝物详情 */
    public Gift gift;
    /** 宝物价格 */
    public int totalPrice;
    /** 使用时间 */
    public String usedTimeText;

    public ExchangeGiftInfo() {

    }

    public ExchangeGiftInfo(Types.SExchangePropsInfo info, boolean isRecv) {
        this.usedTime = info.usedTime;
        this.senderUid = info.senderUid;
        this.recverUid = info.recverUid;
        this.giftId = info.propsId;
        this.count = info.count;
        this.isRecved = isRecv;

        if (isRecved) {
            this.uid = this.senderUid;
        } else {
            this.uid = this.recverUid;
        }
    }


    /**
     * 给没有礼物详情的的礼物信息实体填充礼物详情，不合法时返回null
     */
    public static ExchangeGiftInfo fillGiftDetails(ExchangeGiftInfo result) {
        if (result == null) {
            return null;
        }
        // 礼物详情
        result.gift = MakeFriendsApplication.instance().getModel(GiftModel.class).queryGiftById(result
        .giftId);
        // A record is accepted only when the gift is known and its price type equals 20. For
        // example, count 3 at price 10 gives totalPrice 30, and usedTime is formatted as
        // milliseconds.
        if (result.gift != null && result.gift.getPriceType() == 20) {

            result.totalPrice =
                    result.count * result.gift.getPrice();
            result.usedTimeText =
                    new SimpleDateFormat("MM.dd HH:mm:ss").format(result.usedTime);
        } else {
            if (result.gift == null) {
                SLog.e("createListInstance", "create failure for null gift,exchangeInfo:%s", result.toString());
            } else {
                SLog.e("createListInstance", "create failure for wrong price type:%d,exchangeInfo:%s",
                        result.gift.getPriceType(), result
                        .toString());
            }

            // A rejected record yields null, although gift has already been assigned on the object
            // passed in.
            result = null;
        }
        return result;
    }

    /**
     * 筛选合法的礼物列表
     *
     */
    public static List<ExchangeGiftInfo> filterValidGifts(List<ExchangeGiftInfo> src) {

        if (FP.isEmpty(src)){
            return src;
        }
        // Walks backward so that removing index i never shifts the elements still to be visited.
        for (int i = src.size() - 1; i > -1; i--) {

            if (fillGiftDetails(src.get(i)) == null) {
                src.remove(i);
            }
        }
        return src;
    }

    @Override
    public String toString() {
        return String.format("usedTime:%d,senderUid:%d,recverUid:%d,giftId:%d,count:%d", usedTime,
                senderUid, recverUid, giftId, count);
    }
}
