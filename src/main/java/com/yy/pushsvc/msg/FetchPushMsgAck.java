/*
 * Acknowledges fetched messages by ID. IDs collect in a set, then marshall writes the count, each
 * ID as a 64-bit value, and three ints.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.HashSet;
import java.util.Set;

public class FetchPushMsgAck extends Marshallable {
    public FetchPushMsgAck() {
        setType(EventType.EVENT_FETCH_PUSH_MSG_ACK);
    }

    /**
     * A duplicate ID has no effect, so each ID is written once.
     */
    public void addKey(Long msgID) {
        idSet.add(msgID);
    }

    @Override
    public byte[] marshall() {
        pushInt(idSet.size());
        // HashSet order is unspecified, so wire order may differ from insertion order.
        for (Long id : idSet) {
            pushInt64(id);
        }

        pushInt(mStatus);
        pushInt(mTimeCost);
        pushInt(mGroupID);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        // Clearing first keeps IDs from an earlier decode out of the result.
        idSet.clear();
        int setSize = popInt();
        for (int i = 0; i < setSize; ++i) {
            Long msgID = popInt64();
            idSet.add(msgID);
        }

        mStatus = popInt();
        mTimeCost = popInt();
        mGroupID = popInt();
    }

    private Set<Long> idSet = new HashSet<Long>();
    public int mStatus;
    public int mTimeCost;
    public int mGroupID;
}
