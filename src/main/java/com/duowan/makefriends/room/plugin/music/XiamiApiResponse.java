/*
 * Has only getters and no setters, so the private fields can be filled only by reflection, as a
 * Gson parse does; data stays an unparsed JsonElement so each caller reads its own shape.
 */
package com.duowan.makefriends.room.plugin.music;

import com.google.gson.JsonElement;

/**
 * The envelope of an answer of the online music library's API: state 0 is success, data holds
 * the method's result.
 */
public class XiamiApiResponse {
    private int state;
    private String message;
    private JsonElement data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
