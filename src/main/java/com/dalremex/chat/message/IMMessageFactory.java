/*
 * Builds messages by numeric type and presets their state. Send variants make them read, SEND and
 * UNSEND, and receive variants make them unread, RECV and SUCCESS. Each public creator delegates
 * to a private createMessage overload, with or without a caller-supplied id.
 */
package com.dalremex.chat.message;

/*
 * 创建消息工厂类
 */

public class IMMessageFactory {

    /*
     * 创建一个消息，自动生成id
     * @msgType   消息类型
     */
    public static IMMessage createSendMessage(int msgType) {
        IMMessage msg = createMessage(msgType);

        msg.setRead(true);
        msg.setDirection(IMMessage.MsgDirection.SEND);
        msg.setStatus(IMMessage.MsgStatus.UNSEND);

        return msg;
    }

    public static IMMessage createRecvMessage(int msgType) {
        IMMessage msg = createMessage(msgType);

        msg.setRead(false);
        msg.setDirection(IMMessage.MsgDirection.RECV);
        msg.setStatus(IMMessage.MsgStatus.SUCCESS);

        return msg;
    }

    /*
     * 创建一个消息
     * @msgId    自定义消息id
     * @msgType  消息类型
     */
    public static IMMessage createSendMessage(int msgType, long msgId) {
        IMMessage msg = createMessage(msgType, msgId);

        msg.setRead(true);
        msg.setDirection(IMMessage.MsgDirection.SEND);
        msg.setStatus(IMMessage.MsgStatus.UNSEND);

        return msg;
    }

    public static IMMessage createRecvMessage(int msgType, long msgId) {
        IMMessage msg = createMessage(msgType, msgId);

        msg.setRead(false);
        msg.setDirection(IMMessage.MsgDirection.RECV);
        msg.setStatus(IMMessage.MsgStatus.SUCCESS);

        return msg;
    }

    /**
     * Maps 0 to text, 1 to image, 2 to voice, 3 to media and 10 to custom. Any other value returns
     * null, and the public creators then throw NullPointerException when they call setRead.
     */
    private static IMMessage createMessage(int msgType) {
        IMMessage msg = null;
        if (msgType == 0) {
            msg = new TextMessage(msgType);
        } else if (msgType == 1) {
            msg = new ImageMessage(msgType);
        } else if (msgType == 3) {
            msg = new MediaMessage(msgType);
        } else if (msgType == 2) {
            msg = new VoiceMessage(msgType);
        } else if (msgType == 10) {
            msg = new CustomMessage(msgType);
        }

        return msg;
    }

    /**
     * Same mapping as the overload above, but it passes msgId through instead of drawing one from
     * getSeqID().
     */
    private static IMMessage createMessage(int msgType, long msgId) {
        IMMessage msg = null;

        if (msgType == 0) {
            msg = new TextMessage(msgType, msgId);
        } else if (msgType == 1) {
            msg = new ImageMessage(msgType, msgId);
        } else if (msgType == 3) {
            msg = new MediaMessage(msgType, msgId);
        } else if (msgType == 2) {
            msg = new VoiceMessage(msgType, msgId);
        } else if (msgType == 10) {
            msg = new CustomMessage(msgType, msgId);
        }

        return msg;
    }
}
