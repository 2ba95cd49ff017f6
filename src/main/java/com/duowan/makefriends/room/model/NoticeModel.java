/*
 * Builds the notice service's status query and hands it to SvcDispatcher; the method returns at
 * once and reads no answer. The single instance comes from the VL application's model registry, so
 * callers use getInstance instead of constructing the model.
 */
package com.duowan.makefriends.room.model;

import com.duowan.makefriends.protocol.nano.XhXunyou;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLModel;

/**
 * The notice service (the XunYou app of the service channel, its messages XhXunyou.XHNoticeProto):
 * the status query whose answer (PXHNoticeGetTeaseModeStatusRes) names the notice groups, among
 * them the activity group id.
 */
public class NoticeModel extends VLModel {

    /**
     * The repo names no uri for the status query: the first value that XHNoticeProto accepts
     * besides its default stands for it.
     */
    private static final int URI_GET_TEASE_MODE_STATUS_REQ = 17001;

    public static NoticeModel getInstance() {
        return VLApplication.instance().getModel(NoticeModel.class);
    }

    /** Asks the notice service for its status, whose answer carries the activity group id. */
    public void sendGetActivityGroupId() {
        XhXunyou.XHNoticeProto proto = new XhXunyou.XHNoticeProto();
        // The request message is attached to the proto and left empty, so the query carries no
        // arguments.
        proto.getTeaseModeStatusReq = new XhXunyou.PXHNoticeGetTeaseModeStatusReq();
        SvcDispatcher.getInstance().sendXunYouNotice(URI_GET_TEASE_MODE_STATUS_REQ, proto);
    }
}
