/*
 * Saves a list of exchange-gift infos through the manager's exchangeGiftRepository and reports the
 * result to onSaveExchangeInfo, tagged 1 when the first info is received and 0 otherwise; set both
 * fields before run.
 */
package com.duowan.makefriends.msg.repository;

import com.duowan.makefriends.gift.GiftCallback;
import com.duowan.makefriends.gift.bean.ExchangeGiftInfo;
import com.duowan.makefriends.util.FP;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.List;

class SaveExchangeInfosRunnable implements Runnable {

    List infos;
    RepositoryManager manager;
    @Override
    public void run() {
        if (!FP.isEmpty(infos)) {
            NotificationCenter.INSTANCE.getObserver(GiftCallback.ExchangeGiftInfoCallback.class).onSaveExchangeInfo(manager.exchangeGiftRepository.saveExchangeInfos(infos), ((ExchangeGiftInfo)infos.get(0)).isRecved ? 1: 0);
        }
    }
}
