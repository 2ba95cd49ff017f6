/*
 * Wraps one native room search result for display, turning its raw fields into text the search
 * list can show: the owner's nickname looked up through the personal hub, the room name with
 * keyword matches colored, the time since the room opened as a relative string, the online count
 * and the room id. Every getter tolerates a null result by returning an empty string, -1, 0 or
 * null. The highlighted name is built once and cached in a field, so later calls return the same
 * spannable.
 */
package com.duowan.makefriends.main.roomsearch;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;

import nativemap.java.Types;

public class RoomSearchResult {

  Types.SSearchRoomResult searchResult;

  /**
   * Cache for getHighlightedName; it stays null until a room name that has keywords has been
   * highlighted once.
   */
  CharSequence highlightedName;

  public RoomSearchResult(Types.SSearchRoomResult searchResult) {
    this.searchResult = searchResult;
  }

  public String getOwnerName() {
    if (searchResult == null) {
      return "";
    }
    UserInfo ownerInfo = Transfer.getHub(IPersonal.class).getUserInfo(searchResult.uid);
    return ownerInfo == null ? "" : ownerInfo.nickname;
  }

  public long getUid() {
    return searchResult == null ? -1 : searchResult.uid;
  }

  /**
   * A name without keywords is returned plain and is not cached, so that branch is recomputed on
   * each call; only the spannable built below is stored.
   */
  public CharSequence getHighlightedName() {
    if (!FP.isEmpty(highlightedName)) {
      return highlightedName;
    }
    if (searchResult == null || FP.isEmpty(searchResult.roomName)) {
      return "";
    }
    if (FP.isEmpty(searchResult.keyWords)) {
      return searchResult.roomName;
    }
    SpannableString content = new SpannableString(searchResult.roomName);
    int highlightColor = MakeFriendsApplication.instance().getResources().getColor(R.color.primary_color);
    for (String keyWord : searchResult.keyWords) {
      if (FP.isEmpty(keyWord)) {
        continue;
      }
      // Each search resumes at the end of the previous match, so overlapping occurrences of one
      // keyword are skipped: "aa" in "aaa" colors only 0 to 2. The loop always leaves through the
      // break when indexOf returns -1.
      int start = 0;
      int end = 0;
      do {
        start = searchResult.roomName.indexOf(keyWord, end);
        if (start == -1) {
          break;
        }
        end = start + keyWord.length();
        ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);
        content.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      } while (end != -1);
    }
    highlightedName = content;
    return highlightedName;
  }

  public String getOpenDurationText() {
    if (searchResult == null) {
      return "";
    }
    // Seconds since opening, clamped to 0 when the open time is ahead of the local clock. For
    // example, 3725 s gives 1 hour, 2 min and 5 s, formatted as "1小时2分5秒前"; 3600 s gives "1小时前"
    // because zero parts are skipped; 0 s gives "刚刚".
    int secAgoOpen = (int) (System.currentTimeMillis() / 1000 - searchResult.roomOpenTime);
    if (secAgoOpen < 0) {
      secAgoOpen = 0;
    }

    int hour = 0;
    int min = 0;
    int sec = secAgoOpen;
    if (secAgoOpen >= 60) {
      sec = secAgoOpen % 60;
      min = secAgoOpen / 60;
      if (min >= 60) {
        hour = min / 60;
        min = min % 60;
      }
    }
    String result = "";
    if (hour > 0) {
      result += String.format("%d小时", hour);
    }
    if (min > 0) {
      result += String.format("%d分", min);
    }
    if (sec > 0) {
      result += String.format("%d秒", sec);
    }
    if (FP.isEmpty(result)) {
      result = "刚刚";
    } else {
      result += "前";
    }
    return result;
  }

  public int getOnlineCount() {
    // The count is narrowed to int for the view.
    return searchResult == null ? 0 : (int) searchResult.onlineCount;
  }

  public Types.SRoomId getRoomId() {
    return searchResult == null ? null : searchResult.roomId;
  }
}
