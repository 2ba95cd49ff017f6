/*
 * Decodes a count-prefixed list of 64-bit key and value pairs into msgStat; marshall adds no
 * fields of its own.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.HashMap;
import java.util.Map;

public class PushMsgStatAck extends Marshallable {

    public Map<Long, Long> msgStat = new HashMap<Long, Long>();

    @Override
    public byte[] marshall() {
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] pData) {
        super.unmarshall(pData);
        int size = popInt();
        while (size-- > 0) {
            // Java evaluates arguments left to right, so the key is popped before its value; a
            // repeated key keeps the later value.
            msgStat.put(popInt64(), popInt64());
        }
    }

}
