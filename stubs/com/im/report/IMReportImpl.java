// Stand-in for the IM cloud SDK's report module (the maker's IM SDK, not available): report
// events (module 3) are decoded by IMReportEventHandler and handed to the watchers.
package com.im.report;

import com.im.base.ImImplBase;
import com.im.protomgr.IMProtoMgrImpl;

public class IMReportImpl extends ImImplBase {

    public IMReportImpl(IMProtoMgrImpl protoMgr) {
        super(protoMgr);
        mEvtHander = new IMReportEventHandler(this);
    }
}
