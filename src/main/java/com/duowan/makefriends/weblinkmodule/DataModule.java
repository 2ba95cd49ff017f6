/*
 * Connects named data requests from a web view to native account, profile and service models.
 * invokeModule switches on methodName and returns a string at once. Most handlers also push a
 * reply through asyncReturn keyed by callbackId, either immediately or later from a model
 * callback. Async payloads are usually JSON wrapped in single quotes, but the uid, IM id, login
 * and time replies go out bare. ResultData carries code 0 for success and -1 for failure.
 */
package com.duowan.makefriends.weblinkmodule;

import android.view.View;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.util.json.JsonHelper;
import com.duowan.makefriends.common.weblink.ResultData;
import com.duowan.makefriends.common.weblink.WeblinkModule;
import com.duowan.makefriends.exchange.ProfitModel;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.vl.VLApplication;
import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomUserModelCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class DataModule implements WeblinkModule{

    @NotNull
    @Override
    public String getModuleName() {
        return "data";
    }

    @Nullable
    @Override
    public String invokeModule(@Nullable View view, @NotNull String methodName, @NotNull String data, @NotNull String callbackId, @NotNull Function2<? super String, ? super String, Unit> asyncReturn) {
        // An unrecognised methodName matches no case, so the caller gets this empty string and no
        // async reply is sent.
        String result = "";
        // Without a view every method is refused with the code -1 error result, and asyncReturn is
        // not called.
        if (view == null) {
            result = buildErrorResult();
        } else {
            switch (methodName) {
                case "myUid":
                    result = getMyUid(asyncReturn, data, callbackId, view);
                    break;
                case "isLogined":
                    result = isLogined(asyncReturn, data, callbackId, view);
                    break;
                case "getSex":
                    result = getSex(asyncReturn, data, callbackId, view);
                    break;
                case "webTicket":
                    result = getWebTicket(asyncReturn, data, callbackId, view);
                    break;
                case "myImid":
                    result = getMyImid(asyncReturn, data, callbackId, view);
                    break;
                case "time":
                    // Sends the current epoch milliseconds as a bare JSON number, but the
                    // synchronous result stays the empty string.
                    asyncReturn.invoke(callbackId, JsonHelper.toJson(System.currentTimeMillis()));
                    break;
                case "queryUserSignContract":
                    result = queryUserSignContract(asyncReturn, data, callbackId, view);
                    break;
                case "udpateUserMoney":
                    // This only triggers a revenue refresh on ProfitModel, so code 0 acknowledges
                    // the request, not its outcome.
                    MakeFriendsApplication.instance().getModel(ProfitModel.class).queryAccountRevenueInfo();
                    result = JsonHelper.toJson(new ResultData(0));
                    break;
                case "sendProdMsgToUser":
                    result = sendProdMsgToUser(asyncReturn, data, callbackId, view);
                    break;
                case "refreshGrowthInfo":
                    result = refreshGrowthInfo(asyncReturn, data, callbackId, view);
                    break;
                case "queryFamilyUrl":
                    result = queryFamilyUrl(asyncReturn, data, callbackId, view);
                    break;
            }
        }
        return result;
    }

    /**
     * Registers a callback for the family query and answers synchronously with code 0 before the
     * reply arrives; the URL itself goes out later through asyncReturn.
     */
    private String queryFamilyUrl(Function2<? super String, ? super String, Unit> asyncReturn, String data, String callbackId, View view) {
        SLog.info("DataModule", "->invokeQueryFamily ");
        SmallRoomUserModel.sendQueryFamily(new SmallRoomUserModelCallback.SendQueryFamilyCallback() {
            @Override
            public void sendQueryFamily(Types.TRoomResultType result, String url) {
                // Removes itself from SmallRoomUserModel before replying, so the listener does not
                // stay registered after this response.
                SmallRoomUserModel.removeCallback(this);
                SLog.info("DataModule", "->sendQueryFamily result=%d,url=%s", result.getValue(), url);
                // A non-OK result and an empty URL both fall back to the fixed default URL, so
                // either failure still yields a url property.
                if (result != Types.TRoomResultType.kRoomResultTypeOk || url.isEmpty()) {
                    SLog.error("DataModule", "->sendQueryFamily with result:%s, url:%s", result.name(), url);
                    url = "http://family.example/family_list.html";
                }
                JsonObject resultObj = new JsonObject();
                resultObj.addProperty("url", url);
                // Example: a URL u is sent as '{"url":"u"}', including the outer single quotes.
                asyncReturn.invoke(callbackId, "'" + resultObj.toString() + "'");

            }
        });
        return JsonHelper.toJson(new ResultData(0));
    }

    private String refreshGrowthInfo(Function2<? super String, ? super String, Unit> asyncReturn, String data, String callbackId, View view) {
        SLog.info("DataModule", "invokeRefreshGrowthInfo,uid=" + NativeMapModel.myUid());
        // A uid of 0 or below skips the query and sends code -1 asynchronously, while the
        // synchronous return is code 0 either way.
        if (NativeMapModel.myUid() > 0) {
            // This only fires the growth query; async code 0 is sent at once without waiting for
            // its result.
            SmallRoomUserModel.queryUserGrownInfo(NativeMapModel.myUid());
            asyncReturn.invoke(callbackId, "'" + JsonHelper.toJson(new ResultData(0)) + "'");
        } else {
            asyncReturn.invoke(callbackId, "'" + JsonHelper.toJson(new ResultData(-1, "uid不合法")) + "'");
        }
        return JsonHelper.toJson(new ResultData(0));
    }

    private String sendProdMsgToUser(Function2<? super String, ? super String, Unit> asyncReturn, String data, String callbackId, View view) {
        String resultStr;
        try {
            // data must be a JSON object with a numeric giftUid. A parse failure, or a missing or
            // non-numeric field, throws JSONException, which is answered with code -1 both async
            // and sync.
            JSONObject indexObj = new JSONObject(data);
            // The whole raw data string is passed along with the extracted giftUid.
            VLApplication.instance().getModel(MsgModel.class).sendPurchaseMessage(indexObj.getLong("giftUid"), data);
            asyncReturn.invoke(callbackId, "'" + JsonHelper.toJson(new ResultData(0)) + "'");
            resultStr = JsonHelper.toJson(new ResultData(0));
        } catch (JSONException e) {
            asyncReturn.invoke(callbackId, "'" + JsonHelper.toJson(new ResultData(-1, "json数据格式异常")) + "'");
            resultStr = JsonHelper.toJson(new ResultData(-1, "json数据格式异常"));
        }
        return resultStr;
    }

    /**
     * The contract state arrives through a callback, so the synchronous code 0 only acknowledges
     * that the request was sent.
     */
    private String queryUserSignContract(Function2<? super String, ? super String, Unit> asyncReturn, String data, String callbackId, View view) {
        SmallRoomUserModel.sendQueryUserSignContractReq(new SmallRoomUserModelCallback.SendQueryUserSignContractReqCallback() {
            @Override
            public void sendQueryUserSignContractReq(Types.TRoomResultType result, boolean hasUdbPhone, boolean sign, boolean isCertified, String jumpUrl) {
                SmallRoomUserModel.removeCallback(this);
                SLog.debug("DataModule", "sendQueryUserSignContractReq, result = %d, jumpUrl = %s", result.getValue(), jumpUrl);
                // On OK the four fields are packed into one JSON object; on any other result the
                // enum itself is serialised and sent in quotes.
                if (result == Types.TRoomResultType.kRoomResultTypeOk) {
                    JsonObject resultObj = new JsonObject();
                    resultObj.addProperty("hasUdbPhone", Boolean.valueOf(hasUdbPhone));
                    resultObj.addProperty("sign", sign);
                    resultObj.addProperty("isCertified",isCertified);
                    resultObj.addProperty("url",jumpUrl);
                    asyncReturn.invoke(callbackId, "'" + resultObj.toString() + "'");
                } else {
                    asyncReturn.invoke(callbackId,"'" +  JsonHelper.toJson(result) + "'");
                }
            }
        });
        return JsonHelper.toJson(new ResultData(0));
    }

    /**
     * Sends the uid as a bare JSON number and returns its decimal string, so 12345 appears as
     * 12345 both ways.
     */
    private String getMyUid(Function2<? super String, ? super String, Unit> asyncReturn, String data, String callbackId, View view) {
        long myUid = NativeMapModel.myUid();
        asyncReturn.invoke(callbackId, JsonHelper.toJson(myUid));
        return String.valueOf(myUid);
    }

    private String getMyImid(Function2<? super String, ? super String, Unit> asyncReturn, String data, String callbackId, View view) {
        // An empty or non-numeric id is answered with the error result.
        long yyId;
        try {
            // Long.parseLong also throws NumberFormatException for null, so a missing id takes the
            // same error path.
            yyId = Long.parseLong(SdkWrapper.instance().getYyId());
        } catch (NumberFormatException e) {
            String error = buildErrorResult();
            asyncReturn.invoke(callbackId, "'" + error + "'");
            return error;
        }
        asyncReturn.invoke(callbackId, JsonHelper.toJson(yyId));
        return String.valueOf(yyId);
    }

    private String isLogined(Function2<? super String, ? super String, Unit> asyncReturn, String data, String callbackId, View view) {
        // Sends and returns "true" or "false" unquoted, reading isUserLogin separately for each.
        asyncReturn.invoke(callbackId, String.valueOf(SdkWrapper.instance().isUserLogin()));
        return String.valueOf(SdkWrapper.instance().isUserLogin());
    }

    private String getSex(Function2<? super String, ? super String, Unit> asyncReturn, String data, String callbackId, View view) {
        SLog.verbose("DataModule", "invoke getSex");
        // EMale maps to 1 and every other value maps to 0. The async copy is quoted, as in '1',
        // and the synchronous one is not.
        int sex = NativeMapModel.getSex() == Types.TSex.EMale ? 1 : 0;
        asyncReturn.invoke(callbackId, "'" + JsonHelper.toJson(sex) + "'");
        return JsonHelper.toJson(sex);
    }

    private String getWebTicket(Function2<? super String, ? super String, Unit> asyncReturn, String data, String callbackId, View view) {
        String ticket = SdkWrapper.instance().getWebToken();
        // With a null or empty ticket no async reply is sent, and only the synchronous value
        // answers.
        if (!FP.empty(ticket)) {
            asyncReturn.invoke(callbackId, "'" + JsonHelper.toJson(ticket) + "'");
        }
        SLog.info("DataModule", "->invokeWebTicket hasTicket=" + !FP.empty(ticket));
        // JSONObject.quote yields an escaped JSON string literal, and a null ticket becomes an
        // empty quoted string.
        return JSONObject.quote(ticket == null ? "" : ticket);
    }

    private String buildErrorResult() {
        // Only the code is set to -1; unlike the other -1 replies, no message is attached.
        ResultData errorResultData = new ResultData();
        errorResultData.setCode(-1);
        return JsonHelper.toJson(errorResultData);
    }
}
