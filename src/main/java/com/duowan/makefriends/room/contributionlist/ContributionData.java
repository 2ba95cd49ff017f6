/*
 * One contribution-board entry: its rank, board user and optional gift list; getUid reads the user
 * entry, which must not be null.
 */
package com.duowan.makefriends.room.contributionlist;

import java.util.List;

import nativemap.java.Types;

public class ContributionData {
    int rank;

    Types.SBoardUserInfo userInfo;

    List<Types.SBoardGiftInfo> giftInfos;

    public ContributionData(int rank, Types.SBoardUserInfo user) {
        this.rank = rank;
        this.userInfo = user;
    }

    public long getUid() {
        return userInfo.uid;
    }

    public void setGiftInfos(List<Types.SBoardGiftInfo> giftInfos) {
        this.giftInfos = giftInfos;
    }
}
