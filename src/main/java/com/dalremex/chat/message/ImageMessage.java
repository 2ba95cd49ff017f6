/*
 * Image message sent in two steps: the imageInfo path is handed to HttpMgr for upload under the
 * message id, then the message is cached in ChatHandler under that same id.
 */
package com.dalremex.chat.message;

import com.im.http.HttpMgr;
import com.im.http.UploadImCommon;
import com.dalremex.chat.ChatHandler;

/*
 * 图片消息
 */

public class ImageMessage extends IMMessage {
    protected ImageMessage(int msgType) {
        super(msgType);
    }

    protected ImageMessage(int msgType, long msgId) {
        super(msgType, msgId);
    }

    protected ImageMessage(IMMessage msg) {
        super(msg);
    }

    /*
     * 获取图片信息
     */
    public String getImageInfo() {
        // Kept in the string extras, so it goes out with the extras map and is shared by the copy
        // constructor.
        return getStringExtra("imageInfo");
    }

    public void setImageInfo(String imageInfo) {
        putStringExtra("imageInfo", imageInfo);
    }

	@Override
	public void send() {
		String imageInfo = getImageInfo();
        HttpMgr.instance().upload(imageInfo, UploadImCommon.MediaType.SCREEN_SHOT, mMsgID);
		/* add cache for later use */
		ChatHandler.instance().addCacheMessage(mMsgID, this);
	}
}
