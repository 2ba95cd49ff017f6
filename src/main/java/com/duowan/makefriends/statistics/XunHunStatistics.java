/*
 * Builds analytics events for the Hiido statistics SDK and sends them. Each report method fills a
 * StatisContent with the same header fields (region, propid "xunhuan", an event id, type, value
 * and the caller's own uid), packs event-specific fields into a JSON object serialized under
 * "moreinfo", and passes the result to reportToHiido. Static fields hold state that outlives a
 * single call: source, tabId, position and url are set by callers before a room is entered, read
 * by reportEnterRoom, and then cleared. sessionId is refreshed on room entry and reused by
 * reportOutRoom, so an enter report has to come before the matching out report for the two to
 * share a session id.
 */
package com.duowan.makefriends.statistics;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.ServerTime;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gang.model.GangUpModel;
import com.duowan.makefriends.room.RoomModel;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the public static fields below. Every method is static and is called
 * directly on the class.
 */
public class XunHunStatistics {

    /**
     * Entry source for the next reportEnterRoom. It is -1 until a caller sets it, and
     * resetRoomTabState puts it back to -1 after each enter report.
     */
    public static int source = -1;
    /**
     * Tab id copied into the next reportEnterRoom as tab_id. It is cleared to an empty string
     * after each enter report.
     */
    public static String tabId = "";
    /**
     * Position copied into reportEnterRoom. resetRoomTabState does not clear it, so it keeps its
     * last assigned value across room entries.
     */
    public static int position = -1;
    public static String url = ""; //room Banner 的url
    /**
     * Resolved once, when the class is initialized, from the application instance. The room-based
     * reports read the current chat room through this shared reference.
     */
    public static final RoomModel roomModel = MakeFriendsApplication.instance().getModel(RoomModel.class);

    /**
     * Session id shared by the enter and out room reports. It holds -1 until updateSessionId first
     * runs, and after that it holds a server timestamp.
     */
    public static long sessionId = -1L;

    /**
     * Sends a free-form event whose moreinfo is built from alternating key and value arguments.
     * Any exception thrown while building or sending is swallowed, so a failed call reports
     * nothing.
     */
    public static void reportCustom(String... objects) {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        try{

            // Integer division pairs the arguments, so an odd trailing key is dropped. For
            // example, ("a","1","b") gives 3/2 = 1 iteration and the JSON {"a":"1"}. With no
            // arguments, moreinfo is "{}".
            for(int i=0;i<objects.length/2;i++){
                jsonObject.put(objects[i*2],objects[i*2+1]);
            }
            // The JSON is serialized only after every pair has been added. It is stored as a
            // string, not as a nested object.
            statisContent.put("moreinfo", jsonObject.toString());
            statisContent.put("region", 1);
            statisContent.put("propid", "xunhuan");
            statisContent.put("eventid", "20029115");
            statisContent.put("type", "judge");
            statisContent.put("value", 1);
            statisContent.put("uid", NativeMapModel.myUid());
            reportToHiido(statisContent);
        }catch(Exception e){
            //ignore
        }
    }

    /**
     * Reports that the gang-up list was shown. If the JSON put fails, the error is logged and the
     * event is still sent, with whatever the JSON object holds at that point.
     */
    public static void reportGangUpListShow() {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20021605");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        try {
            jsonObject.put("function_id", "show");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportGangUpListShowTime " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * Reports a click on a gang-up list entry. The host's uid goes into the top-level sid field as
     * a string, while uid still carries the current user's own id.
     */
    public static void reportGangUpListClick(long hostUid) {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20021605");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        statisContent.put("sid", String.valueOf(hostUid));
        try {
            jsonObject.put("function_id", "list_click");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportGangUpListClick " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * Heartbeat for time spent in a room. Unlike the click events, the type is "heart" and the
     * value carries the caller's time figure instead of 1. The uid parameter is sent as host_id,
     * and the session is added to moreinfo.
     */
    public static void reportRoomHeart(long sid, long ssid, long uid, int time, long session) {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20021607");
        statisContent.put("type", "heart");
        // Value here is the time argument as passed in. This method does no unit conversion or
        // range check.
        statisContent.put("value", time);
        statisContent.put("uid", NativeMapModel.myUid());
        statisContent.put("sid", String.valueOf(sid));
        try {
            jsonObject.put("host_id", String.valueOf(uid));
            jsonObject.put("ssid", String.valueOf(ssid));
            // channel_type is decided at send time from GangUpModel: "1000" while it reports a
            // gang-up room, "0" otherwise. The value is a string, not a number.
            if (GangUpModel.getInstance().isGangUpRoom()) {
                jsonObject.put("channel_type", String.valueOf(1000));
            } else {
                jsonObject.put("channel_type", String.valueOf(0));
            }
            // The session is put as a number, while host_id and ssid above are converted to
            // strings first.
            jsonObject.put("session", session);
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportRoomHeart " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * Reports taking a seat. It carries the same room fields as reportRoomHeart (sid, host_id,
     * ssid, channel_type) but uses a fixed value of 1 and function_id "seat".
     */
    public static void reportOnSeat(long sid, long ssid, long uid) {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20021991");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        statisContent.put("sid", String.valueOf(sid));
        try {
            jsonObject.put("host_id", String.valueOf(uid));
            jsonObject.put("ssid", String.valueOf(ssid));
            if (GangUpModel.getInstance().isGangUpRoom()) {
                jsonObject.put("channel_type", String.valueOf(1000));
            } else {
                jsonObject.put("channel_type", String.valueOf(0));
            }
            jsonObject.put("function_id", "seat");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportOnSeat " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * Click event with the fixed function_id "apply_commission" and no other moreinfo fields.
     */
    public static void reportMonthQueryClick() {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20022301");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        try {
            jsonObject.put("function_id", "apply_commission");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportMonthQureryClick " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * Reports a tab click. The tab_id is whatever string the caller passes in, sent alongside the
     * fixed function_id "show".
     */
    public static void reportTabClick(String tabID) {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20021985");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        try {
            jsonObject.put("function_id", "show");
            jsonObject.put("tab_id", tabID);
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportTabClick " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * Shares its event id with reportRoomVolumeClick. Only function_id ("switch_voice" here,
     * "adjust_voice" there) tells the two events apart.
     */
    public static void reportRoomSoundStatusClick() {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20021987");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        try {
            jsonObject.put("function_id", "switch_voice");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportRoomSoundStatusClick " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * Same event id as reportRoomSoundStatusClick, distinguished by function_id "adjust_voice".
     */
    public static void reportRoomVolumeClick() {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20021987");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        try {
            jsonObject.put("function_id", "adjust_voice");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportRoomVolumnCLick " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * Reports the send-to-all gift action. sid goes in the top-level fields, and ssid goes in
     * moreinfo as a string.
     */
    public static void reportSendGiftAll(long sid, long ssid) {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20022299");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        statisContent.put("sid", String.valueOf(sid));
        try {
            jsonObject.put("ssid", String.valueOf(ssid));
            jsonObject.put("function_id", "one_key_send_all");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportSendGiftAllClick " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * reportEnterMusic, reportAddMusic and reportAddLocalMusic use one event id. Each differs only
     * in its function_id.
     */
    public static void reportEnterMusic() {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20021989");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        try {
            jsonObject.put("function_id", "ent_music");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportEnterMusic " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    public static void reportAddMusic() {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20021989");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        try {
            jsonObject.put("function_id", "add_music");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportAddMusic " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * Sends function_id "add_locl_music", spelled exactly as written, so any change to this string
     * also changes what is reported.
     */
    public static void reportAddLocalMusic() {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20021989");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        try {
            jsonObject.put("function_id", "add_locl_music");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportAddLocalMusic " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * The single exit point for every event in this class. It forwards the content to the SDK
     * under the fixed act name "mbsdkprotocol".
     */
    public static void reportToHiido(StatisContent statisContent) {
        HiidoSDK.instance().reportStatisticContent("mbsdkprotocol", statisContent);
    }

    /**
     * The caller chooses the function_id through the extra argument, so one event id can cover
     * several random-match actions.
     */
    public static void reportRandomMatch(String extra) {
        StatisContent statisContent = new StatisContent();
        JSONObject jsonObject = new JSONObject();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20027411");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        try {
            jsonObject.put("function_id", extra);
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportRandomMatchStatisticEvent " + e);
        }
        statisContent.put("moreinfo", jsonObject.toString());
        reportToHiido(statisContent);
    }

    /**
     * Uses the current server time as the session id. Each room entry therefore gets a fresh,
     * time-ordered id, and later reports reuse it until the next entry.
     */
    public static void updateSessionId(){
        sessionId = ServerTime.instance.getServerTime();
    }

    /**
     * Reports entering a room. It combines the current chat room's details with the tab state that
     * callers stored in the static fields, then clears that state. Only JSONException is caught
     * here.
     */
    public static void reportEnterRoom(){
        try {
            StatisContent statisContent = new StatisContent();
            statisContent.put("region", 1);
            statisContent.put("propid", "xunhuan");
            statisContent.put("eventid", "20029117");
            statisContent.put("type", "judge");
            statisContent.put("value", 1);
            statisContent.put("uid", NativeMapModel.myUid());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("function_id", "in_room");
            // The session id is refreshed before it is read on the next lines, so this entry and
            // the later reportOutRoom carry the same new id.
            updateSessionId();
            jsonObject.put("room_type", RoomModel.getTemplateType().getValue());
            jsonObject.put("session_id", sessionId);
            // Uses roomId.vid as room_id, while reportSendGift uses roomId.sid for the same key.
            jsonObject.put("room_id", roomModel.getCurrentChatRoom().roomId.vid);
            jsonObject.put("source", source);
            jsonObject.put("room_name", roomModel.getCurrentChatRoom().name);
            jsonObject.put("room_time", ServerTime.instance.getServerTime());
            jsonObject.put("shower_id", roomModel.getCurrentChatRoom().ownerInfo.ownerUid);
            jsonObject.put("tab_id", tabId);
            jsonObject.put("url", url);
            jsonObject.put("position", position);

            statisContent.put("moreinfo", jsonObject.toString());
            reportToHiido(statisContent);
            // The tab state is cleared only after a successful send. If the JSON build throws
            // first, source, tabId and url stay set for the next entry.
            resetRoomTabState();
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportEnterRoom " + e);
        }
    }
    /**
     * Clears source, tabId and url back to their defaults. position is not touched.
     */
    public static void resetRoomTabState(){
        tabId = "";
        source = -1;
        url = "";
    }
    /**
     * Reports leaving a room. It does not refresh sessionId, so session_id matches the most recent
     * enter report, or is -1 if no enter report has run since the class loaded.
     */
    public static void reportOutRoom(){
        try {
            StatisContent statisContent = new StatisContent();
            statisContent.put("region", 1);
            statisContent.put("propid", "xunhuan");
            statisContent.put("eventid", "20029117");
            statisContent.put("type", "judge");
            statisContent.put("value", 1);
            statisContent.put("uid", NativeMapModel.myUid());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("function_id", "out_room");
            jsonObject.put("room_type", RoomModel.getTemplateType().getValue());
            // Relies on the enter report having set sessionId. Calling updateSessionId before this
            // point would break the pairing between entry and exit events.
            jsonObject.put("session_id", sessionId);
            jsonObject.put("room_name", roomModel.getCurrentChatRoom().name);
            jsonObject.put("room_time", ServerTime.instance.getServerTime());
            statisContent.put("moreinfo", jsonObject.toString());
            reportToHiido(statisContent);
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportOutRoom " + e);
        }
    }

    /**
     * Reports that a tab was shown. tab_type is stored as a number.
     */
    public static void reportTabShow(int tab_type){

        StatisContent statisContent = new StatisContent();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20029119");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("function_id", "tab_show");
            jsonObject.put("tab_type",tab_type);
            // moreinfo is set inside the try block. If a JSON put fails, the event is still sent,
            // but without any moreinfo field.
            statisContent.put("moreinfo", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportToHiido(statisContent);
    }
    /**
     * Reports a banner click with its tab type and url. The url parameter shadows the static url
     * field, so the static field is neither read nor changed here.
     */
    public static void reportBannerClick(int tab_type, String url){
        StatisContent statisContent = new StatisContent();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20029119");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("function_id", "banner_click");
            jsonObject.put("tab_type",tab_type);
            jsonObject.put("url",url);
            // shower_id here is the current user's own uid. The room reports instead fill
            // shower_id with the room owner's uid.
            jsonObject.put("shower_id",NativeMapModel.myUid());
            statisContent.put("moreinfo", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportToHiido(statisContent);
    }
    /**
     * Same structure as reportTabShow, with function_id "heart_click". A failed JSON put still
     * sends the event without moreinfo.
     */
    public static void reportHeartClick(int tab_type){
        StatisContent statisContent = new StatisContent();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20029119");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("function_id", "heart_click");
            jsonObject.put("tab_type",tab_type);
            statisContent.put("moreinfo", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportToHiido(statisContent);
    }

    /**
     * Room-entry report for entries that do not come through a tab. It refreshes the session id
     * like reportEnterRoom but hard-codes source to 4 and leaves out tab_id, url and position.
     */
    public static void reportEnterRoomDirect(){
        StatisContent statisContent = new StatisContent();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20029117");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("function_id", "in_room");
            updateSessionId();
            jsonObject.put("room_type", RoomModel.getTemplateType().getValue());
            jsonObject.put("session_id", sessionId);
            jsonObject.put("room_id", roomModel.getCurrentChatRoom().roomId.vid);
            // A fixed source value is used here, so the static source field is ignored. The tab
            // state is still reset afterwards.
            jsonObject.put("source", 4);
            jsonObject.put("room_name", roomModel.getCurrentChatRoom().name);
            jsonObject.put("room_time", ServerTime.instance.getServerTime());
            jsonObject.put("shower_id", roomModel.getCurrentChatRoom().ownerInfo.ownerUid);
            statisContent.put("moreinfo", jsonObject.toString());
            reportToHiido(statisContent);
            resetRoomTabState();
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportEnterRoom " + e);
        }
    }
    /**
     * Reports a room wallpaper change, with the wallpaper url and the room owner as shower_id.
     */
    public static void reportRoomBgChange(String url, boolean isResume) {
        StatisContent statisContent = new StatisContent();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20029773");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        JSONObject jsonObject = new JSONObject();
        try {
            // isResume selects "wallpaper_default" in place of "wallpaper_change", so restoring
            // the default wallpaper is reported under its own function_id.
            if (isResume) {
                jsonObject.put("function_id", "wallpaper_default");
            } else {
                jsonObject.put("function_id", "wallpaper_change");
            }
            jsonObject.put("wallpaper_url", url);
            jsonObject.put("shower_id", roomModel.getCurrentChatRoom().ownerInfo.ownerUid);
            statisContent.put("moreinfo", jsonObject.toString());
            reportToHiido(statisContent);
            SLog.debug("XunHunStatistics", "->reportRoomBgChange ");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportRoomBgChange " + e);
        }
    }

    /**
     * Reports removing a user from the room. The removed user's uid is sent as act_uid, and the
     * room owner's uid as shower_id.
     */
    public static void reportKickOut(long uid) {
        StatisContent statisContent = new StatisContent();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20029773");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("function_id", "kick_out");
            jsonObject.put("act_uid", uid);
            jsonObject.put("shower_id", roomModel.getCurrentChatRoom().ownerInfo.ownerUid);
            statisContent.put("moreinfo", jsonObject.toString());
            reportToHiido(statisContent);
            SLog.debug("XunHunStatistics", "->reportRoomBgChange ");
        } catch (JSONException e) {
            SLog.e("XunHunStatistics", "->reportRoomBgChange " + e);
        }
    }

    /**
     * Reports a gift being sent from the current room. Unlike the other room reports, it checks
     * the room for null and catches every exception, so a missing room or a failure while building
     * results in nothing being sent.
     */
    public static void reportSendGift() {
        StatisContent statisContent = new StatisContent();
        statisContent.put("region", 1);
        statisContent.put("propid", "xunhuan");
        statisContent.put("eventid", "20029773");
        statisContent.put("type", "judge");
        statisContent.put("value", 1);
        statisContent.put("uid", NativeMapModel.myUid());
        JSONObject jsonObject = new JSONObject();
        try {
            Types.SRoomInfo room = roomModel.getCurrentChatRoom();
            // When there is no current chat room, nothing is reported and nothing is logged.
            if (room != null) {
                jsonObject.put("function_id", "gift_send");
                // room_id is taken from roomId.sid here, whereas the enter-room reports use
                // roomId.vid.
                jsonObject.put("room_id", room.roomId.sid);
                jsonObject.put("shower_id", room.ownerInfo.ownerUid);
                statisContent.put("moreinfo", jsonObject.toString());
                reportToHiido(statisContent);
                SLog.debug("XunHunStatistics", "->reportSendGift ");
            }
        } catch (Exception e) {
            SLog.e("XunHunStatistics", "->reportSendGift " + e);
        }
    }

}
