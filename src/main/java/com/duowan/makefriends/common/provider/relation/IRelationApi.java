/*
 * Declares a synchronous friend check and an asynchronous black-list add whose answer arrives by
 * callback, not as a return value.
 */
package com.duowan.makefriends.common.provider.relation;

import com.duowan.makefriends.common.provider.ICoreApi;

/**
 * The user's friends and black list, as other modules see them.
 */
public interface IRelationApi extends ICoreApi {

    boolean isFriend(long uid);

    /**
     * Puts the user into the black list (fake: the user is known under an anonymous name). The
     * server's answer comes through RelationCallback.AddBlackCallback.
     */
    void addBlack(long uid, boolean fake);
}
