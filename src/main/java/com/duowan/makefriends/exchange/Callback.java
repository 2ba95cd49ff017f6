package com.duowan.makefriends.exchange;

import com.duowan.makefriends.exchange.data.AccountRevenueData;
import com.duowan.makefriends.exchange.data.ProfitData;

import java.util.List;

/**
 * Answers of the profit queries, sent through Transfer.getObserver to the registered screens.
 */
public interface Callback {

    interface QueryRevenue {
        void onQueryRevenueSucc(AccountRevenueData data);

        void onQueryRevenueFail(String errMsg);
    }

    interface QueryMonthSettle {
        void onQueryMonthSettleSucc(List<ProfitData> data);

        void onQueryMonthSettleFail(String errMsg);
    }

    interface QueryUserSignContractCallback {
        void onQueryUserSignContract(boolean hasUdbPhone, String signContractUrl, boolean isSigned, boolean isCertified);
    }
}
