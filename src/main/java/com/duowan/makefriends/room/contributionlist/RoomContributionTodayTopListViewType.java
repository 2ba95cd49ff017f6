package com.duowan.makefriends.room.contributionlist;

/**
 * Row type for today's top three contributors, drawn as the ranked rows of the all board.
 */
public class RoomContributionTodayTopListViewType extends RoomContributionAllTopListViewType {
}
