// Stand-in for the push SDK's missing UnregPushAppRes: the push channel's answer to UnregPushApp
// (the app keys it dropped and a result code).
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.LinkedList;
import java.util.List;

public class UnregPushAppRes extends Marshallable {
    public List<Integer> appKeys = new LinkedList<Integer>();
    public int resCode;

    @Override
    public byte[] marshall() {
        pushInt(appKeys.size());
        for (int key : appKeys) {
            pushInt(key);
        }
        pushInt(resCode);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        int count = popInt();
        while (count-- > 0) {
            appKeys.add(popInt());
        }
        resCode = popInt();
    }
}
