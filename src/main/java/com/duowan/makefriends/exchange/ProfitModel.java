/*
 * Fetches an account revenue summary and a list of monthly settlements over HTTP and hands the
 * parsed results to observers. Both queries build the same token-bearing address through getUrl,
 * send an asynchronous GET, and parse the JSON reply into data objects. Each outcome reaches a
 * Callback observer looked up through Transfer, either as a success payload or as a failure
 * message. The two queries share no state and may be called in any order.
 */
package com.duowan.makefriends.exchange;

import com.duowan.makefriends.common.httputil.HttpProvider;
import com.duowan.makefriends.exchange.data.AccountRevenueData;
import com.duowan.makefriends.exchange.data.ProfitData;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.xunhuan.annotation.VLModelWrapper;
import com.yy.androidlib.util.http.AsyncHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.model.BaseModel;

import com.duowan.makefriends.framework.slog.SLog;

@VLModelWrapper
public class ProfitModel extends BaseModel {
    private static final String MONTH_SETTLE_URL = "month_settle";
    private static final String REVENUE_INFO_URL = "account_revenue_info";
    private static final String TAG = "ProfitModel";
    public static final String URL_FAMILY_LIST = "http://web.example/xh_family/family_list.html";
    public static final String URL_PROFIT_RECORD = "http://web.example/xh_family/income_record.html";

    private boolean dayWithDrawHidden;

    /** Whether the day withdraw entry is hidden; no switch has told it so far. */
    public boolean isDayWithDrawHidden() {
        return dayWithDrawHidden;
    }

    /**
     * Builds the request address for an endpoint name: the host comes from HttpProvider, the
     * ticket parameter is left empty and otp carries the current web token.
     */
    private String getUrl(String method) {
        String otp = SdkWrapper.instance().getWebToken();
        // A missing token becomes an empty otp value instead of the text "null" in the query
        // string.
        if (otp == null) {
            otp = "";
        }
        return String.format("https://" + HttpProvider.hostProvider.getHost() + "/xh/%s?ticket=&otp=%s", method, otp);
    }

    public void queryAccountRevenueInfo() {
        // The reply arrives later on the callback, so this method returns at once and callers
        // learn the result only through Callback.QueryRevenue.
        AsyncHttp.get(getUrl(REVENUE_INFO_URL), new AsyncHttp.ResultCallback() {
            @Override
            public void onFailure(String url, int statusCode, int errorType, Throwable throwable) {
                SLog.e("queryAccountRevenueInfo", "statusCode:%d, errorType:%d", statusCode, errorType);
                // Transport failures pass a fixed error text to the observer rather than anything
                // from the server.
                Transfer.getObserver(Callback.QueryRevenue.class).onQueryRevenueFail("服务器错误");
            }

            @Override
            public void onSuccess(String url, int statusCode, String content) {
                SLog.i(ProfitModel.TAG, "->queryAccountRevenueInfo onSuccess " + content);
                try {
                    JSONObject jobj = new JSONObject(content);
                    // When the reply has no "data" object, adata is null and the reads below
                    // throw, which ends in the catch block's generic failure.
                    JSONObject adata = jobj.optJSONObject("data");
                    AccountRevenueData accountInfo = new AccountRevenueData();
                    accountInfo.setCode(jobj.optInt("code"));
                    accountInfo.setMessage(jobj.optString("msg"));
                    accountInfo.sighStatus = adata.optInt("signStatus");
                    accountInfo.account = adata.optInt("amount");
                    accountInfo.income = adata.optInt("income");
                    // Unlike the integer fields, which fall back to 0 through optInt, a missing
                    // settleAmount falls back explicitly to 0.0.
                    accountInfo.settleAmount = adata.optDouble("settleAmount", 0.0d);
                    accountInfo.pageNotice = adata.optString("pageNotice");
                    accountInfo.rmbAmount = adata.optString("rmbAmount");
                    accountInfo.taxRate = adata.optString("taxRate");
                    // Success or failure is decided by the code read from the reply, and on
                    // failure the server's msg is passed on.
                    if (accountInfo.isSuccess()) {
                        Transfer.getObserver(Callback.QueryRevenue.class).onQueryRevenueSucc(accountInfo);
                    } else {
                        Transfer.getObserver(Callback.QueryRevenue.class).onQueryRevenueFail(accountInfo.getMessage());
                    }
                } catch (Exception e) {
                    SLog.e("queryAccountRevenueInfo", "parseError");
                    Transfer.getObserver(Callback.QueryRevenue.class).onQueryRevenueFail("服务器错误");
                }
            }
        });
    }

    public void queryMonthSettle() {
        AsyncHttp.get(getUrl(MONTH_SETTLE_URL), new AsyncHttp.ResultCallback() {
            @Override
            public void onFailure(String url, int statusCode, int errorType, Throwable throwable) {
                SLog.e("queryMonthSettle", "statusCode:%d, errorType:%d", statusCode, errorType);
                Transfer.getObserver(Callback.QueryMonthSettle.class).onQueryMonthSettleFail("服务器错误");
            }

            @Override
            public void onSuccess(String url, int statusCode, String content) {
                try {
                    JSONObject jobj = new JSONObject(content);
                    // The list is parsed before the code is checked, so a failing reply without a
                    // "data" array reaches the catch block and loses its own msg.
                    JSONArray aData = jobj.optJSONArray("data");
                    List<ProfitData> dataList = new ArrayList();
                    for (int i = 0; i < aData.length(); i++) {
                        // Each element must be a JSON object; anything else throws a
                        // ClassCastException, which the catch block handles.
                        JSONObject data = (JSONObject) aData.get(i);
                        ProfitData profitData = new ProfitData();
                        profitData.date = data.optString("date");
                        // With no default given, a missing amount becomes NaN; for example
                        // {"amount":12.5} gives a count of 12.5.
                        profitData.count = data.optDouble("amount");
                        profitData.status = data.optString("status");
                        dataList.add(profitData);
                    }
                    int code = jobj.optInt("code");
                    String msg = jobj.optString("msg");
                    // Only code 1 counts as success; any other code, including a missing one read
                    // as 0, sends msg to the failure callback.
                    if (code == 1) {
                        Transfer.getObserver(Callback.QueryMonthSettle.class).onQueryMonthSettleSucc(dataList);
                    } else {
                        Transfer.getObserver(Callback.QueryMonthSettle.class).onQueryMonthSettleFail(msg);
                    }
                } catch (Exception e) {
                    SLog.e("queryMonthSettle", "queryMonthSettle parse error");
                    Transfer.getObserver(Callback.QueryMonthSettle.class).onQueryMonthSettleFail("服务器错误");
                }
            }
        });
    }
}
