/*
 * Holds one row of a rank board: the rank type, the time type and the users shown in that row.
 * create copies the given users into a single row, so a top row of three stays one entry.
 * createList calls create once per user, which gives one row per user. isEmpty lets a caller skip
 * a row that has no users.
 */
package com.duowan.makefriends.rank;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

/**
 * The users of one board row: the board (rank type and time type) and its users, one for the
 * own-rank row and each normal row, three for the top row.
 */
public class RankResults {

    public Types.TBoardType rankType;
    public Types.TTimeType timeType;
    public List<Types.SBoardUserInfo> result;

    /** One row holding all the users given (the top three). */
    public static RankResults create(Types.TBoardType rankType, Types.TTimeType timeType, List<Types.SBoardUserInfo> users) {
        RankResults results = new RankResults();
        results.rankType = rankType;
        results.timeType = timeType;
        // The new ArrayList copies the caller's list, so later changes to that list leave the row
        // as it is. A null users list throws here.
        results.result = new ArrayList<>(users);
        return results;
    }

    /** One row for each user given. */
    public static List<RankResults> createList(Types.TBoardType rankType, Types.TTimeType timeType, List<Types.SBoardUserInfo> users) {
        List<RankResults> rows = new ArrayList<>();
        for (Types.SBoardUserInfo user : users) {
            List<Types.SBoardUserInfo> one = new ArrayList<>();
            one.add(user);
            rows.add(create(rankType, timeType, one));
        }
        return rows;
    }

    public boolean isEmpty() {
        return result == null || result.isEmpty();
    }
}
