/*
 * Request for received gifts; it adds the anchor uid to the common request header fields.
 */
package com.duowan.makefriends.model.gift.request;

import android.support.annotation.Keep;

@Keep
public class RecvPropsRequest extends BaseRequest {
    public long anchorUid;
}
