/*
 * Serves the IImProvider interface named in @HubInject, forwarding push payload handling to the
 * application's MsgModel.
 */
package com.duowan.makefriends.msg.model;

import com.duowan.makefriends.common.provider.im.api.IImProvider;
import com.duowan.makefriends.vl.VLApplication;
import com.zallanex.hub_annotation.HubInject;

@HubInject(api = IImProvider.class)
public class ImProviderImpl implements IImProvider {
    @Override
    public void onCreate() {

    }

    @Override
    public void handlePushPayload() {
        VLApplication.instance().getModel(MsgModel.class).handlePushPayload();
    }
}
