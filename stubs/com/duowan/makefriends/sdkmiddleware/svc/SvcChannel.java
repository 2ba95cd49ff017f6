/*
 * Stand-in for the SDK's service channel (the svc module of the maker's proto SDK, which carries
 * data between the app and its services by app id; the SDK and the services can't be had). It
 * records what the app sends, joins and subscribes to, and answers nothing by itself: what the
 * services send reaches the app through SvcDispatcher's receive path,
 * SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(appId, data).
 */
package com.duowan.makefriends.sdkmiddleware.svc;

import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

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
    private final Set<Integer> subscribed = new LinkedHashSet<>();
    private final Set<String> groups = new LinkedHashSet<>();

    @Override
    public synchronized void joinGroup(long groupType, long groupId) {
        groups.add(groupType + ":" + groupId);
    }

    @Override
    public synchronized void leaveGroup(long groupType, long groupId) {
        groups.remove(groupType + ":" + groupId);
    }

    @Override
    public synchronized void subscribe(int[] appIds) {
        for (int appId : appIds) {
            subscribed.add(appId);
        }
    }

    @Override
    public synchronized void unsubscribe(int[] appIds) {
        for (int appId : appIds) {
            subscribed.remove(appId);
        }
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

    /** The app ids subscribed to now. */
    public synchronized Set<Integer> getSubscribed() {
        return new LinkedHashSet<>(subscribed);
    }

    /** The broadcast groups joined now, as "type:id". */
    public synchronized Set<String> getGroups() {
        return new LinkedHashSet<>(groups);
    }
}
