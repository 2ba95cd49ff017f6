// Stand-in for the WeChat open SDK (old libammsdk API): text content of a share.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
