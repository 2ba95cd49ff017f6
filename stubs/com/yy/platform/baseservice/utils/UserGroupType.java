package com.yy.platform.baseservice.utils;

import java.nio.ByteBuffer;

import proto.platform.base.marshal.core.Marshallable;

/**
 * Stand-in for the service SDK's broadcast group (missing piece): the group's type and id, as a
 * subscription sends them.
 */
public class UserGroupType extends Marshallable {
    public long groupType;
    public long groupId;

    public UserGroupType(long groupType, long groupId) {
        this.groupType = groupType;
        this.groupId = groupId;
    }

    @Override
    public void marshall(ByteBuffer buffer) {
        super.marshall(buffer);
        pushInt64(groupType);
        pushInt64(groupId);
    }
}
