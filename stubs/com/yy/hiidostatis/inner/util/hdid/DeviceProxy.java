/*
 * Stand-in for the maker's statistics SDK (Hiido, com.yy.hiidostatis, not served): the device id
 * that HiidoSDK keeps for this installation.
 */
package com.yy.hiidostatis.inner.util.hdid;

import android.content.Context;

import com.yy.hiidostatis.api.HiidoSDK;

public class DeviceProxy {

    public static String getHdid(Context context) {
        return HiidoSDK.instance().getHdid(context);
    }
}
