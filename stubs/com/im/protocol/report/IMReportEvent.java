// Stand-in for the IM cloud SDK's report events (the maker's IM SDK, not available): module 3;
// the write-log event carries one native log line.
package com.im.protocol.report;

import com.im.base.ProtoEvent;

public class IMReportEvent {

    public static class IMEvtReportBase extends ProtoEvent {
        protected int mEvtType;

        @Override
        public int eventType() {
            return mEvtType;
        }

        @Override
        public int modType() {
            return 3;
        }
    }

    public static class IMEvtReportWriteLog extends IMEvtReportBase {
        public String mMsg;

        public IMEvtReportWriteLog() {
            mEvtType = 2;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mMsg = popString32();
        }
    }
}
