/*
 * Response data for a received gift query: the user, the anchor, the list of received gifts and a
 * result code.
 */
package com.duowan.makefriends.model.gift.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class UserGiftDetailAck {
    public long uid;
    public long anchorUid;
    public List<UserGiftDetail> recvPropsList;
    public int result;
}
