// Stand-in for the IM cloud SDK's login events (the maker's IM SDK, not available): the events
// of module 0 that the native client hands up, with the fields LoginHandler reads, each read in
// declaration order with this SDK's Marshallable layout.
package com.im.protocol.login;

import com.im.base.ProtoEvent;

import java.util.Map;

public class IMLoginEvent {

    public static class IMEvtLoginBase extends ProtoEvent {
        protected int mEvtType;

        @Override
        public int eventType() {
            return mEvtType;
        }

        @Override
        public int modType() {
            return IMLoginRequest.mtype;
        }
    }

    public static class IMEvtLoginRes extends IMEvtLoginBase {
        public int rescode;

        public IMEvtLoginRes() {
            mEvtType = 1;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            rescode = popInt();
        }
    }

    public static class IMEvtLogout extends IMEvtLoginBase {
        public IMEvtLogout() {
            mEvtType = 2;
        }
    }

    public static class IMEvtWriteLog extends IMEvtLoginBase {
        public String mMsg;

        public IMEvtWriteLog() {
            mEvtType = 6;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mMsg = popString32();
        }
    }

    public static class IMEvtOnlineStatChange extends IMEvtLoginBase {
        public String account;
        public int state;

        public IMEvtOnlineStatChange() {
            mEvtType = 8;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            account = popString16();
            state = popInt();
        }
    }

    public static class IMEvtUidUpdate extends IMEvtLoginBase {
        public String mUserAccount;
        public long mUserID;

        public IMEvtUidUpdate() {
            mEvtType = 9;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mUserAccount = popString16();
            mUserID = popInt64();
        }
    }

    public static class IMEvtReportSuccess extends IMEvtLoginBase {
        public long mUserId;
        public String mActId;
        public String mActType;
        public int mStatType;
        public String mParm;
        public long mDuration;
        public Map<String, String> mOthers;

        public IMEvtReportSuccess() {
            mEvtType = 10;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mUserId = popInt64();
            mActId = popString16();
            mActType = popString16();
            mStatType = popInt();
            mParm = popString16();
            mDuration = popInt64();
            mOthers = popMap(String.class, String.class);
        }
    }

    public static class IMEvtReportFailure extends IMEvtLoginBase {
        public long mUserId;
        public String mActId;
        public String mActType;
        public int mFailCode;
        public String mParm;

        public IMEvtReportFailure() {
            mEvtType = 11;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mUserId = popInt64();
            mActId = popString16();
            mActType = popString16();
            mFailCode = popInt();
            mParm = popString16();
        }
    }

    public static class IMEvtImState extends IMEvtLoginBase {
        public int stateCode;

        public IMEvtImState() {
            mEvtType = 12;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            stateCode = popInt();
        }
    }

    public static class IMEvtAskLoginTicket extends IMEvtLoginBase {
        public String account;

        public IMEvtAskLoginTicket() {
            mEvtType = 13;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            account = popString16();
        }
    }

    public static class IMEvtSyncServerTime extends IMEvtLoginBase {
        public long serverTime;

        public IMEvtSyncServerTime() {
            mEvtType = 100;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            serverTime = popInt64();
        }
    }

    public static class IMEvtGetImOnlineRes extends IMEvtLoginBase {
        public String account;
        public int rescode;

        public IMEvtGetImOnlineRes() {
            mEvtType = 101;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            account = popString16();
            rescode = popInt();
        }
    }

    public static class IMEvtGetImOnlineBatchRes extends IMEvtLoginBase {
        public Map<String, Integer> batchOnlineRes;

        public IMEvtGetImOnlineBatchRes() {
            mEvtType = 102;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            batchOnlineRes = popMap(String.class, Integer.class);
        }
    }

    public static class IMEvtGetSyncTimeDiffRes extends IMEvtLoginBase {
        public int mTimeDiff;

        public IMEvtGetSyncTimeDiffRes() {
            mEvtType = 103;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mTimeDiff = popInt();
        }
    }
}
