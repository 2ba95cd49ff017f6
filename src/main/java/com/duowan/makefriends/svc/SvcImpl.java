/*
 * Outgoing data goes through the ISVC hub's sendTransmit with the app id and a top/sub channel
 * pair; the two-argument send takes that pair from NativeMapModel. Incoming data and channel state
 * reach the owner only when it calls onDateReceive or onChannelState. onChannelState also records
 * the state that getCurrentState returns. An exception during a send is logged and yields -1.
 */
package com.duowan.makefriends.svc;

import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.common.provider.svc.api.ISVC;
import com.duowan.makefriends.common.svc.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.moduletransfer.Transfer;

import nativemap.java.NativeMapModel;

/**
 * Sends service data through the SVC hub and relays received data and channel state to a
 * single listener.
 */
public class SvcImpl implements ISvc {

    private static final String TAG = "SvcImpl";

    /**
     * Set once in the constructor. onChannelState calls it outside any try, so a null listener
     * throws there.
     */
    private ISvcListener mListener;

    /**
     * Stays 0 until the first onChannelState call.
     */
    private int mState;

    public SvcImpl(ISvcListener listener) {
        mListener = listener;
    }

    @Override
    public int send(SvcApp svcApp, byte[] data) {
        MLog.debug(TAG, "send svc data size:%d appid:%d", data.length, svcApp.getAppId());
        int result = -1;
        try {
            // The outer try also covers failures while reading the current channel ids.
            result = send(svcApp, data, NativeMapModel.getTopSid(), NativeMapModel.getSubSid());
        } catch (Exception e) {
            MLog.error(TAG, "send error " + e);
        }
        return result;
    }

    @Override
    public int send(SvcApp svcApp, byte[] data, long topSid, long subSid) {
        int result = -1;
        try {
            // Returns sendTransmit's own result; -1 remains only if the hub lookup or the call
            // throws.
            result = Transfer.getHub(ISVC.class).sendTransmit(svcApp.getAppId(), topSid, subSid, data);
        } catch (Exception e) {
            MLog.error(TAG, "send error " + e);
        }
        return result;
    }

    public void onDateReceive(int appid, byte[] data) {
        // data.length is read before the try, so null data throws out of this method instead of
        // being logged.
        MLog.debug(TAG, "on receive svc data size:%d appid:%d", data.length, appid);
        try {
            mListener.onReceive(SvcApp.fromAppId(appid), data);
        } catch (Exception e) {
            MLog.error(TAG, "onDateReceive error " + e);
        }
    }

    public void onChannelState(int state) {
        MLog.info(TAG, "onChannelState %d", state);
        mListener.onChannelState(state);

        // The listener runs before the state is stored, so getCurrentState called from that
        // callback still returns the previous state.
        mState = state;
    }

    @Override
    public int getCurrentState() {
        return mState;
    }
}
