/*
 * Holds only empty nested interfaces, with no constants, fields or methods in any of them.
 */
package com.duowan.makefriends.common.protocol.nano;

public interface Systemmessage {

    public interface Appid {
    }

    public interface ResStatus {
    }

    public interface SystemMessageProto {

        public interface ProtoType {
        }
    }
}
