/*
 * Event wrapper carrying one FtsRevenue proto message, set once by its constructor.
 */
package com.duowan.makefriends.common.svc.event;

import com.duowan.makefriends.common.protocol.nano.FtsRevenue;

public class SvcNotification_onRevenueProtocol {

    public FtsRevenue.FtsRevenueProto proto;

    public SvcNotification_onRevenueProtocol(FtsRevenue.FtsRevenueProto proto){
        this.proto = proto;
    }
}
