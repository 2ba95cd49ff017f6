package com.dalremex.chat;

import com.im.listener.IMCallBack;
import com.dalremex.chat.message.IMSystemMessage;

import java.util.ArrayList;

/*
 * 拉取消息回调函数
 */

public interface IMPullMsgCallback extends IMCallBack {

    /*
     * 当拉取一系列消息后会调用这个回调函数
     * @msgList 消息列表
     */
    void onPullSysMsgRes(long callbackId, int resultCode, ArrayList<IMSystemMessage> msgList);
}
