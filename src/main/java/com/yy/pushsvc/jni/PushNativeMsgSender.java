/*
 * Keeps a reference to the push service and defines an environment message with platform, token,
 * device fields and client version.
 */
package com.yy.pushsvc.jni;

import com.yy.pushsvc.Marshallable;
import com.yy.pushsvc.PushService;

public class PushNativeMsgSender {
    public PushService mContext;

    public PushNativeMsgSender(PushService serv) {
        this.mContext = serv;
    }

    public void InitEnv(byte[] imei, byte[] token, byte[] macAddr, int clientVer) {
        new PushInitEnv(imei, token, macAddr, clientVer);
    }

    /**
     * Fields are written in a fixed order: platform byte, token, device ID, device mode bytes,
     * then client version int. A reader must take them in the same order.
     */
    public static class PushInitEnv extends Marshallable {
        public final byte PLATFM_ANDROID = 0;
        public byte mOsPlatfm = PLATFM_ANDROID;
        public byte[] mToken;
        public int mCliVer;
        public byte[] mDevId;
        public byte[] mDevMode;


        /**
         * The imei argument becomes mDevId and macAddr becomes mDevMode.
         */
        public PushInitEnv(byte[] imei, byte[] token, byte[] macAddr, int clientVer) {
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
}
