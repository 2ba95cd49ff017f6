/*
 * Header for a board period; at index 0 a week header shows its more link.
 */
package com.duowan.makefriends.room.contributionlist;

import nativemap.java.Types;

public class ContributionLabel {

    Types.TTimeType timeType;

    int index = 0;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public ContributionLabel(Types.TTimeType timeType) {
        this.timeType = timeType;
    }
}
