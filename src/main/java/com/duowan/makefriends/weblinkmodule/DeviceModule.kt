/*
 * Answers device and app queries from a web view by command name, each answer as a JSON string.
 * For most commands invokeModule both passes the value, wrapped in single quotes, to
 * callbackFunction with the callback name and returns the unwrapped JSON; unknown commands only
 * return an error result with code -1. getAppInfo bundles many of the same values into one JSON
 * object. The carrier and network helpers map NetworkUtils results to small codes and Chinese
 * carrier names.
 */
package com.duowan.makefriends.weblinkmodule

import android.os.Build
import android.view.View
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.util.json.JsonHelper
import com.duowan.makefriends.common.svc.VersionUtils
import com.duowan.makefriends.common.weblink.ResultData
import com.duowan.makefriends.common.weblink.WeblinkModule
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.sdkwrapper.SdkWrapper
import com.duowan.makefriends.util.AppMetaDataUtil
import com.duowan.makefriends.util.FP
import com.duowan.makefriends.util.NetworkUtils
import com.yy.hiidostatis.api.HiidoSDK
import nativemap.java.NativeMapModel
import org.json.JSONObject

class DeviceModule(override val moduleName: String = "device") : WeblinkModule {
    private val logTag = "DeviceModule"

    override fun invokeModule(webview: View?, cmd: String, parameters: String, callback: String, callbackFunction: (String, String) -> Unit): String? {
        return when (cmd) {
            "carrier" -> {
                val code = getCarrierCode()
                // The callback gets the JSON wrapped in single quotes while the caller gets it
                // bare; for example, carrier code 2 is sent as '2' and returned as 2.
                callbackFunction(callback, "'" + JsonHelper.toJson(code) + "'")
                JsonHelper.toJson(code)
            }

            "carrierName" -> {
                val carrierName = getCarrierName()
                callbackFunction(callback, "'" + JsonHelper.toJson(carrierName) + "'")
                JsonHelper.toJson(carrierName)
            }

            "systemName" -> {
                callbackFunction(callback, "'" + JsonHelper.toJson("Android") + "'")
                JsonHelper.toJson("Android")
            }

            "systemVersion" -> {
                callbackFunction(callback, "'" + JsonHelper.toJson(Build.VERSION.RELEASE) + "'")
                JsonHelper.toJson(Build.VERSION.RELEASE)
            }

            "appVersion" -> {
                val appVersion = VersionUtils.getVersionName(AppContext.getApplicationContext())
                // If FP.empty treats the version as empty, the callback is skipped and null is
                // returned.
                if (!FP.empty(appVersion)) {
                    callbackFunction(callback, "'" + JsonHelper.toJson(appVersion) + "'")
                    JsonHelper.toJson(appVersion)
                } else {
                    null
                }
            }

            "deviceName" -> {
                callbackFunction(callback, "'" + JsonHelper.toJson(Build.DEVICE) + "'")
                JsonHelper.toJson(Build.DEVICE)
            }

            "networkStatus" -> {
                val status = getNetworkStatus()
                callbackFunction(callback, "'" + JsonHelper.toJson(status) + "'")
                JsonHelper.toJson(status)
            }

            "imei" -> {
                // Device id and MAC are read from the Hiido SDK on each call and are not cached in
                // this module.
                val imei = HiidoSDK.instance().getDeviceId(AppContext.getApplicationContext())
                callbackFunction(callback, "'" + JsonHelper.toJson(imei) + "'")
                JsonHelper.toJson(imei)
            }

            "deviceMac" -> {
                val mac = HiidoSDK.instance().getMac(AppContext.getApplicationContext())
                callbackFunction(callback, "'" + JsonHelper.toJson(mac) + "'")
                JsonHelper.toJson(mac)
            }

            "hdid" -> {
                // set only when the receiver is called before getHdid returns
                var result: String? = null
                // If the receiver runs only later, the callback still receives the hdid, but this
                // call has already returned null; a null hdid is never forwarded.
                HiidoSDK.instance().getHdid(AppContext.getApplicationContext(), object : HiidoSDK.HdidReceiver {
                    override fun onHdidReceived(hdid: String?) {
                        if (hdid != null) {
                            callbackFunction(callback, "'" + JsonHelper.toJson(hdid) + "'")
                            result = JsonHelper.toJson(hdid)
                        }
                    }
                })
                result
            }

            "deviceInfo"-> {
                // getAppInfo already returns JSON text, which goes through toJson once more; when
                // getAppInfo fails, its empty string takes the same path.
                val ret = JsonHelper.toJson(getAppInfo())
                callbackFunction(callback, "'" + ret + "'")
                ret
            }

            else -> {
                // Unknown commands never call callbackFunction; only this error result is
                // returned.
                val msg = ResultData()
                msg.setMsg("not find!")
                msg.setCode(-1)
                JsonHelper.toJson(msg)
            }
        }
    }

    /**
     * Any exception from the lookups is logged and makes the whole result an empty string, never a
     * partial object.
     */
    fun getAppInfo(): String {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("uid", NativeMapModel.myUid())
            jsonObject.put("imid", SdkWrapper.instance().yyId)
            jsonObject.put("system", "Android")
            jsonObject.put("systemVersion", Build.VERSION.RELEASE)
            jsonObject.put("appVersion", VersionUtils.getVersionName(AppContext.getApplicationContext()))
            jsonObject.put("networkStatus", getNetworkStatus())
            jsonObject.put("carrier", getCarrierCode())
            jsonObject.put("carrierName", getCarrierName())
            jsonObject.put("appVersion", VersionUtils.getVersionName(AppContext.getApplicationContext()))
            jsonObject.put("imei", HiidoSDK.instance().getDeviceId(AppContext.getApplicationContext()))
            jsonObject.put("deviceMac", HiidoSDK.instance().getMac(AppContext.getApplicationContext()))
            // Uses the getHdid overload that returns a value directly, unlike the receiver-based
            // call in invokeModule.
            jsonObject.put("hdid", HiidoSDK.instance().getHdid(AppContext.getApplicationContext()))
            jsonObject.put("channelSource", AppMetaDataUtil.getChannel(AppContext.getApplicationContext()))
            jsonObject.put("channelTopSid", NativeMapModel.getTopSid())
            jsonObject.put("channelSubSid", NativeMapModel.getSubSid())
            SLog.info(logTag, "web get app info:" + jsonObject)
            jsonObject.toString()
        } catch (e: Exception) {
            SLog.error(logTag, "", e)
             ""
        }
    }

    /**
     * Maps NetworkUtils type 1 to 2, types 2 to 4 to 1, and any other type to 0; for example, type
     * 3 reports 1.
     */
    private fun getNetworkStatus(): Int {
        var status = 0
        val type = NetworkUtils.getNetworkType(AppContext.getApplicationContext())
        when (type) {
            1 -> status = 2

            2, 3, 4 -> status = 1

            else -> status = 0
        }

        return status
    }

    /*
    1	中国移动
    2	中国联通
    3	中国电信
    */
    private fun getCarrierCode(): Int {
        // Stays 0xffff when the carrier is null or when none of the three names below matches.
        var carrierCode = 0xffff
        val carrier = NetworkUtils.getCarrierName(AppContext.getApplicationContext())
        if (carrier != null) {
            when (carrier) {
                "CMCC" -> carrierCode = 1

                "UNICOM" -> carrierCode = 2

                "CTL" -> carrierCode = 3
            }
        }
        return carrierCode
    }


    /**
     * Uses the same lookup and names as getCarrierCode, so the two agree: CMCC gives code 1 and
     * 中国移动, while an unmatched or null carrier gives 0xffff and unknown.
     */
    private fun getCarrierName(): String {
        var carrierName = "unknown"
        val carrier = NetworkUtils.getCarrierName(AppContext.getApplicationContext())
        if (carrier != null) {
            when (carrier) {
                "CMCC" -> carrierName = "中国移动"

                "UNICOM" -> carrierName = "中国联通"

                "CTL" -> carrierName = "中国电信"
            }
        }
        return carrierName
    }
}
