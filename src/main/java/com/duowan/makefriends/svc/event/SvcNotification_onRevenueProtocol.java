/*
 * Event object that carries one FtsRevenueProto message in its public ack field for subscribers.
 */
package com.duowan.makefriends.svc.event;

import com.duowan.makefriends.protocol.nano.FtsRevenue;

public class SvcNotification_onRevenueProtocol {

    public SvcNotification_onRevenueProtocol(FtsRevenue.FtsRevenueProto t) {
        ack = t;
    }

    public FtsRevenue.FtsRevenueProto ack;
}
