package com.duowan.makefriends.weblinkmodule

import android.os.Build
import android.view.View
import com.duowan.makefriends.BasicConfig
import com.duowan.makefriends.common.json.JsonParser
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

    /**
     * Each recognised cmd both calls callbackFunction and returns the same JSON; the callback
     * value is wrapped in single quotes so the page receives it as a string literal.
     */
    override fun invokeModule(webview: View?, cmd: String, parameters: String, callback: String, callbackFunction: (String, String) -> Unit): String? {
        return when (cmd) {
            "carrier" -> {
                val code = getCarrierCode()
                callbackFunction(callback, "'" + JsonParser.toJson(code) + "'")
                JsonParser.toJson(code)
            }

            "carrierName" -> {
                val carrierName = getCarrierName()
                callbackFunction(callback, "'" + JsonParser.toJson(carrierName) + "'")
                JsonParser.toJson(carrierName)
            }

            "systemName" -> {
                callbackFunction(callback, "'" + JsonParser.toJson("Android") + "'")
                JsonParser.toJson("Android")
            }

            "systemVersion" -> {
                callbackFunction(callback, "'" + JsonParser.toJson(Build.VERSION.RELEASE) + "'")
                JsonParser.toJson(Build.VERSION.RELEASE)
            }

            "appVersion" -> {
                val appVersion = VersionUtils.getVersionName(BasicConfig.getInstance().getAppContext())
                // An empty version name returns null and skips the callback, unlike the other
                // commands, which always answer.
                if (!FP.empty(appVersion)) {
                    callbackFunction(callback, "'" + JsonParser.toJson(appVersion) + "'")
                    JsonParser.toJson(appVersion)
                } else {
                    null
                }
            }

            "deviceName" -> {
                callbackFunction(callback, "'" + JsonParser.toJson(Build.DEVICE) + "'")
                JsonParser.toJson(Build.DEVICE)
            }

            "networkStatus" -> {
                val status = getNetworkStatus()
                callbackFunction(callback, "'" + JsonParser.toJson(status) + "'")
                JsonParser.toJson(status)
            }

            "imei" -> {
                val imei = HiidoSDK.instance().getDeviceId(BasicConfig.getInstance().getAppContext())
                callbackFunction(callback, "'" + JsonParser.toJson(imei) + "'")
                JsonParser.toJson(imei)
            }

            "deviceMac" -> {
                val mac = HiidoSDK.instance().getMac(BasicConfig.getInstance().getAppContext())
                callbackFunction(callback, "'" + JsonParser.toJson(mac) + "'")
                JsonParser.toJson(mac)
            }

            "hdid" -> {
                // set only when the receiver is called before getHdid returns
                var result: String? = null
                HiidoSDK.instance().getHdid(BasicConfig.getInstance().getAppContext(), object : HiidoSDK.HdidReceiver {
                    override fun onHdidReceived(hdid: String?) {
                        // A null hdid leaves result null and never calls the callback.
                        if (hdid != null) {
                            callbackFunction(callback, "'" + JsonParser.toJson(hdid) + "'")
                            result = JsonParser.toJson(hdid)
                        }
                    }
                })
                result
            }

            "deviceInfo"-> {
                // getAppInfo already returns a JSON string, so toJson encodes it again as a quoted
                // string.
                val ret = JsonParser.toJson(getAppInfo())
                callbackFunction(callback, "'" + ret + "'")
                ret
            }

            else -> {
                // Unknown commands return an error object with code -1 and never call the
                // callback.
                val msg = ResultData()
                msg.setMsg("not find!")
                msg.setCode(-1)
                JsonParser.toJson(msg)
            }
        }
    }

    /**
     * Any exception while collecting fields is logged and yields an empty string rather than
     * partial JSON.
     */
    fun getAppInfo(): String {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("uid", NativeMapModel.myUid())
            jsonObject.put("imid", SdkWrapper.instance().yyId)
            jsonObject.put("system", "Android")
            jsonObject.put("systemVersion", Build.VERSION.RELEASE)
            jsonObject.put("appVersion", VersionUtils.getVersionName(BasicConfig.getInstance().getAppContext()))
            jsonObject.put("networkStatus", getNetworkStatus())
            jsonObject.put("carrier", getCarrierCode())
            jsonObject.put("carrierName", getCarrierName())
            // appVersion is put twice; the second put overwrites the first with the same value.
            jsonObject.put("appVersion", VersionUtils.getVersionName(BasicConfig.getInstance().getAppContext()))
            jsonObject.put("imei", HiidoSDK.instance().getDeviceId(BasicConfig.getInstance().getAppContext()))
            jsonObject.put("deviceMac", HiidoSDK.instance().getMac(BasicConfig.getInstance().getAppContext()))
            jsonObject.put("hdid", HiidoSDK.instance().getHdid(BasicConfig.getInstance().getAppContext()))
            jsonObject.put("channelSource", AppMetaDataUtil.getChannel(BasicConfig.getInstance().getAppContext()))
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
     * Maps network type 1 to status 2, types 2 to 4 to status 1, and every other type to 0.
     */
    private fun getNetworkStatus(): Int {
        var status = 0
        val type = NetworkUtils.getNetworkType(BasicConfig.getInstance().getAppContext())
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
        // 0xffff (65535) is returned when the carrier name is null or not one of the three listed
        // values.
        var carrierCode = 0xffff
        val carrier = NetworkUtils.getCarrierName(BasicConfig.getInstance().getAppContext())
        if (carrier != null) {
            when (carrier) {
                "CMCC" -> carrierCode = 1

                "UNICOM" -> carrierCode = 2

                "CTL" -> carrierCode = 3
            }
        }
        return carrierCode
    }


    private fun getCarrierName(): String {
        // Null or unrecognised carriers give "unknown"; the names match the codes from
        // getCarrierCode.
        var carrierName = "unknown"
        val carrier = NetworkUtils.getCarrierName(BasicConfig.getInstance().getAppContext())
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
