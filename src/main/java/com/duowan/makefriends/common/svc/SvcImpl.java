/*
 * Bridges app-level SVC traffic onto the hub's ISVC transport. Outgoing bytes go to sendTransmit,
 * tagged with an app id and channel ids. Incoming bytes are mapped to an SvcApp and fanned out to
 * the constructor's listener and two observer types. Channel state changes are forwarded to the
 * listener and cached for getCurrentState. Both hub services are fetched once, in the constructor.
 */
package com.duowan.makefriends.common.svc;

import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel;
import com.duowan.makefriends.common.provider.svc.api.ISVC;
import com.duowan.makefriends.common.svc.callback.SvcDataCallback;
import com.duowan.makefriends.common.svc.event.Svc_OnReceiveData_EventArgs;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.svc.ISvcListener;

public class SvcImpl implements ISvc {
    private ISvcListener listener;
    private ISVC svcApi;
    private IChannel channel;


    /**
     * Last state passed to setChannelState; 0 until the first call.
     */
    private int currentState;

    public SvcImpl(ISvcListener listener) {
        this.listener = listener;
        svcApi = Transfer.getHub(ISVC.class);
        channel = Transfer.getHub(IChannel.class);
    }

    @Override
    public int send(SvcApp appId, byte[] data) {
        SLog.debug("SvcImpl", "send svc data size:%d appid:%d", data.length, appId.getAppId());
        int result = -1;
        try {
            result = send(appId, data, channel.getSid(), channel.getSsid());
        } catch (Exception e) {
            SLog.e("SvcImpl", "send error " + e);
        }
        return result;
    }

    @Override
    public int send(SvcApp appId, byte[] data, long gSid, long gSsid) {
        int result = -1;
        try {
            result = svcApi.sendTransmit(appId.getAppId(), gSid, gSsid, data);
        } catch (Exception e) {
            SLog.error("SvcImpl", "send error ", e);
        }
        return result;
    }

    /**
     * Delivery order is the listener, then SvcDataCallback observers, then the OnReceiveData
     * event; an exception at any step skips the remaining ones.
     */
    public void onReceiveData2(int appId, byte[] data) {

        SLog.debug("SvcImpl", "on receive svc data size:%d appid:%d", data.length, appId);
        try {
            SvcApp app = SvcApp.fromAppId(appId);
            listener.onReceive(app, data);
            Transfer.getObserver(SvcDataCallback.class).onReceiveData(app, data);
            Transfer.getObserver(ISvcCallbacks.OnReceiveData.class).onReceiveData(new Svc_OnReceiveData_EventArgs(app, data));
        } catch (Exception e) {
            SLog.e("SvcImpl", "onDateReceive error " + e);
        }
    }

    public void setChannelState(int state) {
        SLog.info("SvcImpl", "onChannelState %d", state);
        // The listener is notified before currentState changes, so a listener calling
        // getCurrentState still sees the previous state.
        listener.onChannelState(state);
        currentState = state;
    }

    @Override
    public int getCurrentState() {
        return currentState;
    }

}
