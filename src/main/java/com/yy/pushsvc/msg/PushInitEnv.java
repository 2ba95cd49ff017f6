/*
 * Outgoing environment message tagged EVENT_PUSH_INIT_ENV. It writes a platform byte, token,
 * device ID and device mode bytes, then the client version int, in that order.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class PushInitEnv extends Marshallable {
    public final byte PLATFM_ANDROID = 0;
    public byte mOsPlatfm = PLATFM_ANDROID;
    public byte[] mToken;
    public int mCliVer;
    public byte[] mDevId;
    public byte[] mDevMode;


    /**
     * imei is stored as mDevId and macAddr as mDevMode.
     */
    public PushInitEnv(byte[] imei, byte[] token, byte[] macAddr, int clientVer) {
        setType(EventType.EVENT_PUSH_INIT_ENV);
        mToken = token;
        mCliVer = clientVer;
        mDevId = imei;
        mDevMode = macAddr;
    }

    @Override
    public byte[] marshall() {
        pushByte(mOsPlatfm);
        pushBytes(mToken);
        pushBytes(mDevId);
        pushBytes(mDevMode);
        pushInt(mCliVer);
        return super.marshall();
    }
}
