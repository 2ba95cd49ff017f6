package com.duowan.makefriends.common.provider.push;

/**
 * Observer (registered with Transfer) of the chat push service's data on the service channel
 * (SvcApp.ChatImAppId).
 */
public interface PushImProtoData {
    void onPushImProtocol(byte[] data);
}
