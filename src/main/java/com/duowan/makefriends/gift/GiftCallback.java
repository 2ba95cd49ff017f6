/*
 * Groups the listener contracts for the gift feature as nested interfaces of one holder type. They
 * cover sending gifts, room gift events, prop lists, recharge results and charge activity queries,
 * as well as received-gift notices, user list updates and exchange history results. Each nested
 * interface stands alone, with no shared state; the holder declares no methods of its own.
 */
package com.duowan.makefriends.gift;

import com.duowan.makefriends.engagement.data.GiftPayConfirmData;
import com.duowan.makefriends.gift.bean.ExchangeGiftInfo;
import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.gift.bean.RechargeInfo;
import com.duowan.makefriends.gift.bean.SendGiftInfo;

import java.util.List;

public interface GiftCallback {
    /**
     * Declares two onSendGiftSuccess overloads, one with a resend flag and one without, so
     * implementers must provide both.
     */
    public interface SendGift {
        void onSendGiftSuccess(boolean isResend);
        void onSendGiftByYB(GiftPayConfirmData data);
        void onSendGiftFail(String reason);
        void onSendGiftSuccess();
        void onNoEnoughBalance();
    }

    public interface ComboShowCallback{
        void onShowComboButton();
    }

    public interface RoomSendGift{
        void onRoomSendGift(SendGiftInfo giftInfo);
        void onRoomSendGiftMulti(SendGiftInfo giftInfo);
    }

    public interface OnNobleNotEnough{
        /**
         * targetNobleLevel is passed through as a plain int level.
         */
        void onNobleNotEnough(int targetNobleLevel);
    }

    public interface PropList {
        void onPropList(List<Gift> gifts);
    }

    public interface GiftUpdate{
        void onGiftUpdate();
    }

    public interface Recharge {
        void onRechargeSuccess();
        void onRechargeFail(String reason);
        void onRechargeCancel();
    }

    public interface RechargeInfoList {
        void onReChargeInfoList(List<RechargeInfo> list);
    }

    public interface QueryChargeActivityInfoCallback {
        void onQueryChargeActivityInfo(String title, String code);
    }

    public interface QueryFirstChargeActivityStatusCallback {
        void onQueryFirstChargeActivityStatus(String code);
    }

    public interface QueryFirstChargeCallback {
        void onQueryFirstCharge();
        void onQueryFirstChargeHasPackage(boolean hasPackage);
    }

    public interface ReceiveGiftNotify {
        void onReceiveGift();
        void onCancelNotice();
    }

    public interface UserListUpdate {
        void onUserListUpdate();
    }

    /**
     * The two query callbacks receive lists of records split by direction; onSaveExchangeInfo
     * reports whether a save succeeded, together with an int position.
     */
    public interface ExchangeGiftInfoCallback{
        void onQuerySendGiftInfo(List<ExchangeGiftInfo> infos);
        void onQueryRecvGiftInfo(List<ExchangeGiftInfo> infos);
        void onSaveExchangeInfo(boolean isSave, int position);
    }
}
