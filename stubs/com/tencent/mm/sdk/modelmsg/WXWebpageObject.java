// Stand-in for the WeChat open SDK (old libammsdk API): a link shared as a web page card.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
