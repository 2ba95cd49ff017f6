/*
 * Stand-in for the SDK's service channel (the svc module of the maker's proto SDK, which carries
 * data between the app and its services by app id; the SDK and the services can't be had). It
 * records what the app sends, takes its joins and subscriptions, and answers nothing by itself:
 * what the services send reaches the app through SvcDispatcher's receive path,
 * SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(appId, data).
 */
package com.duowan.makefriends.sdkmiddleware.svc;

import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SvcChannel implements ISvc {

    /** One message sent to a service. */
    public static final class Sent {
        public final int appId;
        public final long sid;
        public final long ssid;
        public final byte[] data;

        Sent(int appId, long sid, long ssid, byte[] data) {
            this.appId = appId;
            this.sid = sid;
            this.ssid = ssid;
            this.data = data;
        }
    }

    private final List<Sent> sent = new ArrayList<>();

    @Override
    public void joinGroup(long groupType, long groupId) {
    }

    @Override
    public void leaveGroup(long groupType, long groupId) {
    }

    @Override
    public void subscribe(int[] appIds) {
    }

    @Override
    public void unsubscribe(int[] appIds) {
    }

    @Override
    public synchronized int send(int appId, long sid, long ssid, byte[] msg) {
        sent.add(new Sent(appId, sid, ssid, Arrays.copyOf(msg, msg.length)));
        return 0;
    }

    /** The messages sent so far, oldest first. */
    public synchronized List<Sent> getSent() {
        return new ArrayList<>(sent);
    }
}
