/*
 * Carries one integer channel state through the Marshallable byte encoding.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class PushChannelState extends Marshallable {

    public static final int STATE_INIT       = 0;
    public static final int STATE_READY      = 1;
    public static final int STATE_ERR        = 2;
    public static final int STATE_CONNECTING = 3;

    public int state;

    @Override
    public byte[] marshall() {
        pushInt(state);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] pData) {
        super.unmarshall(pData);
        // Popped only after super.unmarshall takes in the bytes, matching the single pushInt in
        // marshall.
        state = popInt();
    }

}
