/*
 * Media message whose notify type lives in its integer extras; its send() does nothing.
 */
package com.dalremex.chat.message;

/*
 * 媒体消息
 */

public class MediaMessage extends IMMessage
{
    private static final String KEY_NOTIFY_TYPE = "kMediaNotifyType";

    protected MediaMessage(int msgType) {
        super(msgType);
    }

    protected MediaMessage(int msgType, long msgId) {
        super(msgType, msgId);
    }

    protected MediaMessage(IMMessage msg) {
        super(msg);
    }

    /**
     * Returns 255 when kMediaNotifyType is absent or the integer map is null.
     */
    public int getNotifyType() {
        return getIntegerExtra(KEY_NOTIFY_TYPE, 255);
    }

	@Override
	public void send() {

	}
}
