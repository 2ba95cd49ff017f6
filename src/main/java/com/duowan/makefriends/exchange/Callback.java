/*
 * The revenue and monthly-settlement queries each get a success and a failure method in one
 * interface, and the failure carries only an error message. The sign-contract query has a single
 * method whose flags report the user's state alongside the contract link.
 */
package com.duowan.makefriends.exchange;

import com.duowan.makefriends.exchange.data.AccountRevenueData;
import com.duowan.makefriends.exchange.data.ProfitData;

import java.util.List;

/**
 * The answers of ProfitModel's revenue queries and of the sign-contract query, handed to the
 * screens through Transfer.getObserver.
 */
public interface Callback {

    interface QueryRevenue {
        void onQueryRevenueSucc(AccountRevenueData data);

        void onQueryRevenueFail(String errMsg);
    }

    interface QueryMonthSettle {
        void onQueryMonthSettleSucc(List<ProfitData> dataList);

        void onQueryMonthSettleFail(String errMsg);
    }

    interface QueryUserSignContractCallback {
        void onQueryUserSignContract(boolean hasUdbPhone, String signContractUrl, boolean isSigned, boolean isCertified);
    }
}
