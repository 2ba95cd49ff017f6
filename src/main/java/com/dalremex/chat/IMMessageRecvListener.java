package com.dalremex.chat;

import com.im.listener.IMListener;
import com.dalremex.chat.message.IMMessage;

import java.util.ArrayList;
import java.util.Map;

/*
 * 监听接收消息的listener
 */

public interface IMMessageRecvListener extends IMListener {
    /*
     * 当收到消息后会调用此回调函数
     * @message 收到的消息
     */
    void onRecvMessage(ArrayList<IMMessage> messages);

    /*
     * 当收到消息后会调用此回调函数,离线消息
     * @message 收到的消息
     * @unreadCount    未读计数
     */
    void onRecvOfflineMessage(ArrayList<IMMessage> messages, Map<String, Integer> unreadCount);

    /*
     * 当收到系统消息后会调用此回调函数
     * @msgType 消息类型
     * @body 消息体
     */
    void onRecvSysMessage(int msgType, byte[] body);
}
