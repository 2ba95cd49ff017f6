// Stand-in for the push SDK's missing PushEvtRegPushAppResV2: the push channel's answer to an account
// (un)bind request (app id, account, result code).
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class PushEvtRegPushAppResV2 extends Marshallable {
    public int mAppID;
    public String mAccount;
    public int mResCode;

    @Override
    public byte[] marshall() {
        pushInt(mAppID);
        pushString16(mAccount);
        pushInt(mResCode);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        mAppID = popInt();
        mAccount = popString16("utf-8");
        mResCode = popInt();
    }
}
