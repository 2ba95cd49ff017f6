/*
 * Declares the channel's observer interfaces, each with a single method, so that a class
 * implements only the reports it needs. Three of them carry the channel's general events (data,
 * decoded protocol and error) as EventArgs objects. The others each carry the notification for one
 * service's protocol. An observer of several services therefore implements several of these
 * interfaces.
 */
package com.duowan.makefriends.common.svc;

import com.duowan.makefriends.common.svc.event.SvcNotification_onFtsXunHuanProtocol;
import com.duowan.makefriends.common.svc.event.SvcNotification_onPKRoomProtocol;
import com.duowan.makefriends.common.svc.event.SvcNotification_onRevenueProtocol;
import com.duowan.makefriends.common.svc.event.SvcNotification_onRoomProtocol;
import com.duowan.makefriends.common.svc.event.SvcNotification_onUserProtocol;
import com.duowan.makefriends.common.svc.event.SvcNotification_onXunYouProtocol;
import com.duowan.makefriends.common.svc.event.SvcRandomMatchProtocol;
import com.duowan.makefriends.common.svc.event.Svc_OnProtocolError_EventArgs;
import com.duowan.makefriends.common.svc.event.Svc_OnReceiveData_EventArgs;
import com.duowan.makefriends.common.svc.event.Svc_OnReceiveProtocol_EventArgs;

/**
 * What the service channel reports to its observers (registered with Transfer): raw data, decoded
 * protocols per service, and errors.
 */
public interface ISvcCallbacks {

    /**
     * Gets the bytes as they arrive, wrapped in Svc_OnReceiveData_EventArgs, before any
     * per-service routing.
     */
    interface OnReceiveData {
        void onReceiveData(Svc_OnReceiveData_EventArgs args);
    }

    /**
     * Gets a decoded protocol from any service, while the per-service interfaces below get only
     * their own.
     */
    interface OnReceiveProtocol {
        void onReceiveProtocol(Svc_OnReceiveProtocol_EventArgs args);
    }

    interface OnProtocolError {
        void onProtocolError(Svc_OnProtocolError_EventArgs args);
    }

    /**
     * The per-service interfaces from here on each take one notification type, named after the
     * service it belongs to.
     */
    interface OnXunYouProtocol {
        void onXunYouProtocol(SvcNotification_onXunYouProtocol event);
    }

    interface OnFtsXunHuanProtocol {
        void onFtsXunHuanProtocol(SvcNotification_onFtsXunHuanProtocol event);
    }

    /**
     * Unlike its neighbours, this one takes SvcRandomMatchProtocol rather than a SvcNotification_
     * class.
     */
    interface OnRandomMatchProtocol {
        void onRandomMatchProtocol(SvcRandomMatchProtocol event);
    }

    interface OnRoomProtocol {
        void onRoomProtocol(SvcNotification_onRoomProtocol event);
    }

    interface OnPKRoomProtocol {
        void onPKRoomProtocol(SvcNotification_onPKRoomProtocol event);
    }

    interface OnUserProtocol {
        void onUserProtocol(SvcNotification_onUserProtocol event);
    }

    interface OnRevenueProtocol {
        void onRevenueProtocol(SvcNotification_onRevenueProtocol event);
    }
}
