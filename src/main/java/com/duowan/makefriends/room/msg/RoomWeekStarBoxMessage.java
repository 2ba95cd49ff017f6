/*
 * Represents a week-star grab-box event whose message text is JSON with count, giftId and an
 * optional receiveUid. getGiftText writes that text. format parses it into the fields and then
 * copies the base fields with RoomMessage.init. getListViewType sends these messages to
 * RoomWeekStarBoxType for display.
 */
package com.duowan.makefriends.room.msg;

import android.support.annotation.Keep;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.vl.VLListView;

import nativemap.java.Types;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class RoomWeekStarBoxMessage extends RoomMessage {

    /**
     * Equals the type value that RoomMessage.format matches before calling this class's format.
     */
    public static final int TYPE = Types.TMsgType.EMsgTypeWeekStarGrabBox.getValue();
    private static final String KEY_GIFT_ID = "giftId";
    private static final String KEY_RECV_UID = "receiveUid";
    private static final String KEY_COUNT = "count";
    private long giftId = 0;
    private long count = 0;
    private long receiveUid = 0;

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

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Example: giftId 7, receiveUid 42, count 3 yields an object with those three keys. On a
     * JSONException it logs and returns an empty string.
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

    public static RoomMessage format(Types.ImMessage data) {
        RoomWeekStarBoxMessage roomMessage;
        try {
            roomMessage = new RoomWeekStarBoxMessage();
            JSONObject jsonObject = new JSONObject(data.msgText);
            // count and giftId are required; a missing key throws JSONException and sends control
            // to the fallback below.
            roomMessage.count = jsonObject.getInt(KEY_COUNT);
            roomMessage.giftId = jsonObject.getLong(KEY_GIFT_ID);
            // receiveUid is optional and stays 0 when absent; no receiver list is read for this
            // type.
            if (jsonObject.has(KEY_RECV_UID)) {
                roomMessage.receiveUid = jsonObject.getLong(KEY_RECV_UID);
            }
            roomMessage.init(data);
        } catch (JSONException e) {
            // The fallback keeps the base fields from data but zero gift fields, so the row still
            // shows with count 0.
            roomMessage = new RoomWeekStarBoxMessage();
            roomMessage.init(data);
            SLog.e("RoomGiftMessage", "format error  text : %s, error msg:%s ", data.msgText, e.getMessage());
        }
        return roomMessage;
    }

    @Override
    public Class<? extends VLListView.ItemType> getListViewType() {
        return RoomWeekStarBoxType.class;
    }
}
