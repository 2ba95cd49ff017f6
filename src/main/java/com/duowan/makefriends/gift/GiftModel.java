package com.duowan.makefriends.gift;

import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.vl.VLModel;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

/**
 * The gift catalogue, read from the native core (props type 2: gifts).
 */
public class GiftModel extends VLModel {

    private static final int PROPS_TYPE_GIFT = 2;

    /** Null when the core does not know the gift. */
    public Gift queryGiftById(long giftId) {
        Types.PropInfo info = NativeMapModel.getPropInfoById(PROPS_TYPE_GIFT, giftId);
        return info == null ? null : new Gift(info);
    }
}
