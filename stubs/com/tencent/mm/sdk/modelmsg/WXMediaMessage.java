// Stand-in for the WeChat open SDK (old libammsdk API): the message of a share, with its media
// object (text, web page or image) and thumbnail bytes.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
