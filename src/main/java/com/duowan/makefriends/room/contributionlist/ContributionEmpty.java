/*
 * Marks an empty-board row; its type selects the tip and margins.
 */
package com.duowan.makefriends.room.contributionlist;

public class ContributionEmpty {

    private int type;

    public int getType() {
        return type;
    }

    public ContributionEmpty(int type) {
        this.type = type;
    }
}
