package com.yy.platform.baseservice.utils;

import java.nio.ByteBuffer;

import proto.platform.base.marshal.core.Marshallable;

/**
 * Stand-in for the service SDK's broadcast group (missing piece): the group's type and id, as a
 * subscription sends them.
 */
public class UserGroupTypeString extends Marshallable {
    public String groupType;
    public String groupId;

    public UserGroupTypeString(String groupType, String groupId) {
        this.groupType = groupType;
        this.groupId = groupId;
    }

    @Override
    public void marshall(ByteBuffer buffer) {
        super.marshall(buffer);
        pushString16(groupType);
        pushString16(groupId);
    }
}
