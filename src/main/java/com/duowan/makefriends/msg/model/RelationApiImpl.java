/*
 * Forwards the hub's relation calls to the application's RelationModel, looking it up on every
 * call; onCreate does nothing.
 */
package com.duowan.makefriends.msg.model;

import com.duowan.makefriends.common.provider.relation.IRelationApi;
import com.duowan.makefriends.vl.VLApplication;
import com.zallanex.hub_annotation.HubInject;

/**
 * The relation API of the hub, over the application's RelationModel.
 */
@HubInject(api = IRelationApi.class)
public class RelationApiImpl implements IRelationApi {

    @Override
    public void onCreate() {
    }

    private RelationModel model() {
        return VLApplication.instance().getModel(RelationModel.class);
    }

    @Override
    public boolean isFriend(long uid) {
        return model().isFriend(uid);
    }

    @Override
    public void addBlack(long uid, boolean fake) {
        // fake is passed on unchanged. The black-listing only takes effect when the server's
        // answer reaches RelationModel.
        model().addBlack(uid, fake);
    }
}
