// Stand-in for the push SDK's missing PushEvtSetTagRes: the push channel's answer to a tag request
// (app id, result code).
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class PushEvtSetTagRes extends Marshallable {
    public int mAppID;
    public int mResCode;

    @Override
    public byte[] marshall() {
        pushInt(mAppID);
        pushInt(mResCode);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        mAppID = popInt();
        mResCode = popInt();
    }
}
