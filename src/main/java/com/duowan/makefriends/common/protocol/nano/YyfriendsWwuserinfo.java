package com.duowan.makefriends.common.protocol.nano;

/**
 * Container for the user info protocol types and their status groups.
 */
public interface YyfriendsWwuserinfo {

    public interface FreezeStatus {
    }

    public interface PacketType {
    }

    public interface ReviewStatus {
    }

    public interface SexModStat {
    }

    public interface UserActStatus {
    }

    public interface VipCostType {
    }
}
