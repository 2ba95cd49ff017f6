package com.dalremex.chat;

import com.im.listener.IMCallBack;

/*
 * 群发消息发送回调函数
 */

public interface IMMessageMultiSendCallBack extends IMCallBack {
    /*
     * 当群发一个消息后会调用这个回调函数
     * @消息id
     * @数据发送结果，成功或失败，详细错误参考{@link com.im.listener.IMCallBack}
     */
    void onMultiSendMessageRes(long msgId, int resultCode);
}
