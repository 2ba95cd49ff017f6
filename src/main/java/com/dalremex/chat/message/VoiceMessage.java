/*
 * Voice message whose content holds a local file path. Its send() uploads that file as AUDIO under
 * the message id and caches the message in ChatHandler with the same id.
 */
package com.dalremex.chat.message;

import com.im.http.HttpMgr;
import com.im.http.UploadImCommon;
import com.dalremex.chat.ChatHandler;

/*
 * "语音消息"
 */

public class VoiceMessage extends IMMessage {
    private static final String KEY_VOICE_LENGTH = "kVoiceLengthType";

    protected VoiceMessage(int msgType) {
        super(msgType);
    }

    protected VoiceMessage(int msgType, long msgId) {
        super(msgType, msgId);
    }

    protected VoiceMessage(IMMessage msg) {
        super(msg);
    }

    /**
     * Length is kept under kVoiceLengthType in the integer extras and reads as 0 when unset.
     */
    public int getVoiceLength() {
        return getIntegerExtra(KEY_VOICE_LENGTH, 0);
    }

    public void setVoiceLength(int length) {
        putIntegerExtra(KEY_VOICE_LENGTH, length);
    }

	@Override
	public void send() {
        /* upload file first */
		String content = getContent();// 这里的content是语音文件路径
        // getMsgId() returns mMsgID, so the upload and the cache entry share one key.
        HttpMgr.instance().upload(content, UploadImCommon.MediaType.AUDIO, getMsgId());
		/* add cache for later use */
		ChatHandler.instance().addCacheMessage(getMsgId(), this);
	}
}
