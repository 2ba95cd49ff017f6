/*
 * Wraps a string in an HTML font tag with a fixed highlight color.
 */
package com.duowan.makefriends.room.msg;

public class RoomMsgUtil {

    public static String getHtmlText(String string) {
        return "<font color=\'#ff4359\'>" + string + "</font>";
    }

}
