/*
 * Represents a chat-room gift whose message text is a JSON object with count, giftId and either
 * receiveUid or a receiveUids array. getGiftText and getMultiGiftText build that text for the
 * single- and multi-receiver cases. format parses it back from a native ImMessage, then copies the
 * shared fields through RoomMessage.init. getListViewType ties the result to RoomGiftListType for
 * display.
 */
package com.duowan.makefriends.room.msg;

import android.support.annotation.Keep;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.vl.VLListView;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class RoomGiftMessage extends RoomMessage {

    /**
     * The writers and format share these keys, so renaming one stops format from reading text
     * written with the old name.
     */
    private static final String KEY_GIFT_ID = "giftId";
    private static final String KEY_RECV_UID = "receiveUid";
    private static final String KEY_RECV_UIDS = "receiveUids";
    private static final String KEY_COUNT = "count";
    private long giftId = 0;
    private long count = 0;
    private long receiveUid = 0;
    /**
     * Stays null unless parsed JSON carried receiveUids and no receiveUid; RoomGiftListType uses
     * null to tell a single receiver from several.
     */
    private List<Long> receiveUids;

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }


    public long getReceiveUid() {
        return receiveUid;
    }

    public void setReceiveUid(long receiveUid) {
        this.receiveUid = receiveUid;
    }

    public List<Long> getReceiveUids() {
        return receiveUids;
    }

    public void setReceiveUids(List<Long> receiveUids) {
        this.receiveUids = receiveUids;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Example: giftId 7, receiveUid 42, count 3 gives an object with count 3, receiveUid 42 and
     * giftId 7. On a JSONException it logs and returns an empty string.
     */
    public static String getGiftText(long giftId, long receiveUid, long count){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(KEY_COUNT, count);
            jsonObject.put(KEY_RECV_UID, receiveUid);
            jsonObject.put(KEY_GIFT_ID, giftId);
            return jsonObject.toString();
        } catch (JSONException e) {
            SLog.e("RoomGiftMessage", "getGiftText e,,%s", e.getMessage());
        }
        return "";
    }

    /**
     * receiveUids must be non-null; each element is unboxed into the array. The output has no
     * receiveUid key, so format fills receiveUids when reading it back.
     */
    public static String getMultiGiftText(long giftId, List<Long> receiveUids, long count){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(KEY_COUNT, count);
            JSONArray array = new JSONArray();
            for (Long l : receiveUids) {
                array.put(l.longValue());
            }
            jsonObject.put(KEY_RECV_UIDS, array);
            jsonObject.put(KEY_GIFT_ID, giftId);
            return jsonObject.toString();
        } catch (JSONException e) {
            SLog.e("RoomGiftMessage", "getGiftText e,,%s", e.getMessage());
        }
        return "";
    }

    public static RoomMessage format(Types.ImMessage data) {
        RoomGiftMessage roomMessage;
        try {
            roomMessage = new RoomGiftMessage();
            JSONObject jsonObject = new JSONObject(data.msgText);
            // count and giftId are required; if either is missing, getInt or getLong throws and
            // the catch block builds a fallback message.
            roomMessage.count = jsonObject.getInt(KEY_COUNT);
            roomMessage.giftId = jsonObject.getLong(KEY_GIFT_ID);
            // receiveUid wins when both keys exist; with neither, receiveUid stays 0 and
            // receiveUids stays null.
            if (jsonObject.has(KEY_RECV_UID)) {
                roomMessage.receiveUid = jsonObject.getLong(KEY_RECV_UID);
            } else if (jsonObject.has(KEY_RECV_UIDS)) {
                JSONArray array = jsonObject.getJSONArray(KEY_RECV_UIDS);
                roomMessage.receiveUids = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    roomMessage.receiveUids.add(array.getLong(i));
                }
            }
            // init runs after the JSON fields are set and copies only base fields, so the parsed
            // gift data is kept.
            roomMessage.init(data);
        } catch (JSONException e) {
            // A fresh object discards any partly parsed values. It keeps zeroed gift fields but
            // the base fields from data, so a bad message still appears in the list instead of
            // being dropped.
            roomMessage = new RoomGiftMessage();
            roomMessage.init(data);
            SLog.e("RoomGiftMessage", "format error  text : %s, error msg:%s ", data.msgText, e.getMessage());
        }
        return roomMessage;
    }

    @Override
    public Class<? extends VLListView.ItemType> getListViewType() {
        return RoomGiftListType.class;
    }
}
