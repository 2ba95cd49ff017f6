/*
 * An observer that is handed each IM push frame as a raw byte array.
 */
package com.duowan.makefriends.common.provider.push;

/**
 * Observer of the chat-IM push frames that the service channel receives (SvcDispatcher hands
 * them on through Transfer.getObserver).
 */
public interface PushImProtoData {
    void onPushImProtocol(byte[] data);
}
