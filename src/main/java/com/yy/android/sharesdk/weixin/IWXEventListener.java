/*
 * Adds no methods; it only gives the WeChat SDK event-handler contract a local name.
 */
package com.yy.android.sharesdk.weixin;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public interface IWXEventListener extends IWXAPIEventHandler{
}
