/*
 * Request to delete tags for an app. It writes the app ID, then the tag collection, then the
 * ticket bytes, and has no decoder of its own.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.Collection;

public class PushDelTagReq extends Marshallable {
    public PushDelTagReq() {
        super.setType(EventType.EVENT_PUSH_DEL_TAG);
    }

    public Collection<String> mTags;
    public byte[] mTicket;
    public int mAppID;

    @Override
    public byte[] marshall() {
        pushInt(mAppID);
        pushCollection(mTags, String.class);
        pushBytes(mTicket);
        return super.marshall();
    }
}
