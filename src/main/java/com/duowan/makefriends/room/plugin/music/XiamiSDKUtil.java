/*
 * Holds Xiami API credentials and method names as constants, and checks whether a parsed API
 * response counts as usable.
 */
package com.duowan.makefriends.room.plugin.music;

import com.google.gson.JsonElement;

public class XiamiSDKUtil {

    public static final String KEY = "YOUR_XIAMI_APP_KEY";
    public static final String SECRET = "YOUR_XIAMI_APP_SECRET";
    public static final String METHOD_SONG_DETAIL = "song.detail";//曲目查询
    public static final String METHOD_SEARCH_SONGS = "search.songs";//搜索



    public static boolean isResponseValid(XiamiApiResponse response) {

        if (response == null) return false;
        int state = response.getState();
        // Only state 0 counts as success, and even then the data must be present and not JSON
        // null; any other state is rejected whatever data it carries.
        if (state == 0) {
            JsonElement result = response.getData();
            return result != null && !result.isJsonNull();
        }
        return false;
    }

}
