/*
 * Groups listener interfaces, one for each kind of answer, so an observer implements only the ones
 * it needs. Codes, payment types and list items are the core's Types values.
 */
package com.duowan.makefriends.person.callback;

import com.duowan.makefriends.common.prersonaldata.UserInfo;

import java.util.List;

import nativemap.java.Types;

/**
 * Answers of PersonModel, sent to every registered observer through NotificationCenter.
 */
public interface PersonCallBack {

    /** A user's full profile has arrived (or the request failed: information is then null). */
    interface OnPersonInfoListener {
        void onPersonInfo(Types.TResponseCode code, UserInfo information);
    }

    /** The answer to PersonModel.sendUpdatePersonInfoReq. */
    interface OnUpdatePersonInfoListener {
        void onUpdatePersonInfo(Types.TResponseCode code);
    }

    /** The end of a payment started by sendCharge, as the core reports it. */
    interface OnChargeResultListener {
        void onChargeSuccess();

        void onChargeFail();

        void onChargeCancel();
    }

    /** The purple-crystal offers (PersonModel.getRechargeItems) have been (re)loaded. */
    interface OnQueryDiscountListListener {
        void onQueryDiscountList(List<Types.SPropDiscountInfo> itemList);
    }

    /** The answer to sendCharge: result 1 and the payment page url, or an error text. */
    interface OnSendChargeListener {
        void onSendCharge(int result, Types.TPaymentType type, String errorMsg, String url);
    }

    /**
     * The uid comes with the score, so one listener can tell apart the answers for several users.
     */
    interface UserCharmScoreCalbck {
        void onCharmScore(long uid, long score);
    }

    /** The word lists for random nicknames (downloadRandomNickFile). */
    interface OnGetRandomNickListener {
        /**
         * Four separate lists, a prefix list and a suffix list for each sex.
         */
        void onGetRandomNick(List<String> maleSuffixes, List<String> malePrefixs, List<String> femaleSuffixes,
                             List<String> femalePrefixs);
    }

    /** The gifts a user received (PersonModel.getReceivedGifts). */
    interface OnGetReceivedGiftListener {
        /**
         * totalCount arrives separately from the list of gifts.
         */
        void onGetReceivedGift(List<Types.SGiftInfo> giftInfos, int totalCount);
    }
}
