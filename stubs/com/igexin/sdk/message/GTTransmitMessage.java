// Stand-in for Getui's pass-through message: the payload bytes the Getui server sent.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] mPayload;

    public GTTransmitMessage(byte[] payload) {
        mPayload = payload;
    }

    public byte[] getPayload() {
        return mPayload;
    }
}
