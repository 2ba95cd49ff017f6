// Stand-in for the IM cloud SDK's channel module (the maker's IM SDK, not available): channel
// requests go to the native layer, channel events (module 100) are decoded by
// IMChannelEventHandler and handed to the watchers.
package com.im.channel;

import com.im.base.ImImplBase;
import com.im.protomgr.IMProtoMgrImpl;

public class IMChannelImpl extends ImImplBase {

    public IMChannelImpl(IMProtoMgrImpl protoMgr) {
        super(protoMgr);
        mEvtHander = new IMChannelEventHandler(this);
    }
}
