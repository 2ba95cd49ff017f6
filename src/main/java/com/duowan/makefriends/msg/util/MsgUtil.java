/*
 * Messaging helpers that start the chat, room-invite, new-friend, friend-list and notice screens
 * through intents. They also write and detect [dyimg] image tags, build the JSON bodies of typed
 * chat messages, and convert native friend-message structs into repository beans. The chat
 * launchers share the intent keys "uid", "showkeyBoard", "from" and "fake", though not every
 * launcher sets all of them. The JSON builders share one shape: a numeric "type", usually a "msg"
 * text, an optional "fake" value and an optional nested "data" object. They return null when
 * building fails, except buildFeedBottleMsg, which returns an empty string.
 */
package com.duowan.makefriends.msg.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.msg.MsgChatActivity;
import com.duowan.makefriends.msg.MsgFriendListActivity;
import com.duowan.makefriends.msg.MsgNewFriendActivity;
import com.duowan.makefriends.msg.MsgNoticeActivity;
import com.duowan.makefriends.msg.MsgRoomInviteActivity;
import com.duowan.makefriends.msg.bean.ChatMessages;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.bean.Message;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.msg.repository.FriendMessage;
import com.duowan.makefriends.msg.richtext.ImageResolver;
import com.duowan.makefriends.msg.richtext.RichTexts;
import com.duowan.makefriends.topic.data.Bottle;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.regex.Matcher;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgUtil {

    /**
     * Opens the chat with both sides shown by real name and the keyboard hidden.
     */
    public static void openChat(Context context, long uid) {
        openChatWithFakeTypeAndKeyboard(context, uid, Message.FakeType.BOTH_REAL_NAME, false);
    }

    public static void openChatShowKeyboard(Context context, long uid, boolean showKB) {
        openChatWithFakeTypeAndKeyboard(context, uid, Message.FakeType.BOTH_REAL_NAME, showKB);
    }

    public static void openChatWithFakeType(Context context, long uid, int fakeType) {
        openChatWithFakeTypeAndKeyboard(context, uid, fakeType, false);
    }

    /**
     * For a uid that MsgModel reports as a friend, the passed fakeType is ignored and
     * BOTH_REAL_NAME is used. For example, PEER_ANONYMOUS for a friend becomes BOTH_REAL_NAME,
     * while a stranger keeps the requested type. FLAG_ACTIVITY_CLEAR_TOP makes an MsgChatActivity
     * already in the task come to the top, closing the activities above it, instead of stacking
     * another copy.
     */
    public static void openChatWithFakeTypeAndKeyboard(Context context, long uid, int fakeType, boolean showKB) {
        MsgModel msgModel = MakeFriendsApplication.instance().getModel(MsgModel.class);
        int _fakeType = fakeType;
        if( msgModel.isFriend(uid) ) {
            _fakeType = Message.FakeType.BOTH_REAL_NAME;
        }
        Intent intent = new Intent(context, MsgChatActivity.class);
        intent.putExtra("fake", _fakeType);
        intent.putExtra("uid", uid);
        intent.putExtra("showkeyBoard", showKB);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Starts the chat with from=11, the feed id, text and icon, and the keyboard shown. "fake" is
     * added only when anonymous is true, and friend status is not checked here.
     */
    public static void openFeedChat(Context context, long uid, long feedId, String feed, String icon, boolean anonymous) {
        Intent intent = new Intent(context, MsgChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("from", 11);
        intent.putExtra("feedId", feedId);
        intent.putExtra("feed", feed);
        intent.putExtra("icon", icon);
        intent.putExtra("showkeyBoard", true);
        if (anonymous) {
            intent.putExtra("fake", Message.FakeType.PEER_ANONYMOUS);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Starts the chat with from=13, the keyboard hidden, and shouldSendTruth set to isMePick.
     */
    public static void openTruthChat(Context context, Types.STrueWordsInfo truthInfo, long uid, boolean isMePick) {
        Intent intent = new Intent(context, MsgChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("showkeyBoard", false);
        intent.putExtra("from", 13);
        intent.putExtra("shouldSendTruth", isMePick);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Wraps the URL in the tag pair that parseDyImageTag and hasDyImageTag search for, so "a.png"
     * becomes "[dyimg]a.png[/dyimg]".
     */
    public static String wrapDyImage(String imageUrl) {
        return "[dyimg]" + imageUrl + "[/dyimg]";
    }

    /**
     * Finds the first [dyimg]...[/dyimg] pair and returns its start, its exclusive end just past
     * the closing tag, and the inner URL. For example, "hi[dyimg]u[/dyimg]" gives start 2, URL "u"
     * (substring 9 to 10) and end 10+8=18. Returns null for null or empty input, for no opening
     * tag, or for no closing tag after it.
     */
    public static RichTexts.TaggedInfo parseDyImageTag(final String info) {
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        int start = info.indexOf("[dyimg]");
        if (start < 0) {
            return null;
        }
        // Because the search starts at start, a closing tag can only be found at start+7 or later.
        // The substring below therefore never has a negative length, and end <= 0 works as a
        // not-found test.
        int end = info.indexOf("[/dyimg]", start);
        if (end <= 0) {
            return null;
        }
        String url = info.substring(start + "[dyimg]".length(), end);
        return new RichTexts.TaggedInfo(start, end + "[/dyimg]".length(), url);
    }

    /**
     * Runs the same checks as parseDyImageTag without building a result, so it returns true
     * exactly when that method would return non-null.
     */
    public static boolean hasDyImageTag(final String info) {
        if (TextUtils.isEmpty(info)) {
            return false;
        }
        int start = info.indexOf("[dyimg]");
        if (start < 0) {
            return false;
        }
        int end = info.indexOf("[/dyimg]", start);
        if (end <= 0) {
            return false;
        }
        return true;
    }

    public static boolean isUrl(String msg) {
        String regex = "\\(?(http://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        if (msg.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * showKeyboard is stored under param_roominvite_share, the same key openRoomInviteShare uses.
     */
    public static void openRoomInvite(Context context, long sid, long subSid, long owuid, boolean showKeyboard) {
        Intent intent = new Intent(context, MsgRoomInviteActivity.class);
        intent.putExtra("param_roominvite_sid", sid);
        intent.putExtra("param_roominvite_subsid", subSid);
        intent.putExtra("param_roominvite_owuid", owuid);
        intent.putExtra("param_roominvite_share", showKeyboard);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Carries only the share text and the keyboard flag, with no room ids.
     */
    public static void openRoomInviteShare(Context context, String shareMsg, boolean showKeyboard) {
        Intent intent = new Intent(context, MsgRoomInviteActivity.class);
        intent.putExtra("param_roominvite_share_msg", shareMsg);
        intent.putExtra("param_roominvite_share", showKeyboard);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openNewFriends(Context context) {
        Intent intent = new Intent(context, MsgNewFriendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Unlike the other launchers, this one sets no CLEAR_TOP flag.
     */
    public static void openFriendList(Context context) {
        context.startActivity(new Intent(context, MsgFriendListActivity.class));
    }

    /**
     * Toast needs a thread with a Looper, normally the UI thread.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context,
                message,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for confirmation before deleting one IM message, identified by peer uid, message type
     * and message id. On confirm, removeImMessage runs. Its completion, whether successful or not,
     * notifies the ImMessageChanged and UpdateRecentMessageNotification observers and then
     * dismisses the dialog. The dialog therefore stays open until the removal reports back. Cancel
     * only dismisses.
     */
    public static void showDeleteMessageDialog(View view, final long uid, final int msgType, final long msgId) {
        final MessageBox dialog = new MessageBox(view.getContext());
        dialog.setMessage(R.string.im_del_msg_tip);
        dialog.setButtons(R.string.conform, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgModel msgModel = VLApplication.instance().getModel(MsgModel.class);
                msgModel.removeImMessage(uid, msgId, msgType, new VLResHandler() {
                    @Override
                    protected void onComplete(boolean success) {
                        NotificationCenter.INSTANCE.getObserver(MsgCallbacks.ImMessageChanged.class).onImMessageChanged();
                        NotificationCenter.INSTANCE.getObserver(NativeMapModelCallback.UpdateRecentMessageNotificationCallback.class).onUpdateRecentMessageNotification();
                        dialog.dismiss();
                    }
                });
            }
        }, R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void openNotice(Context context) {
        Intent intent = new Intent(context, MsgNoticeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Builds a message marked OUTGOING_ARRIVED, unread and not sent by me. The fake type that
     * newImMessage set is swapped between PEER_ANONYMOUS and SELF_ANONYMOUS, turning one side's
     * view into the other's. Any other value, such as BOTH_REAL_NAME, is kept.
     */
    public static ImMessage createImMessage(long fromUid, long toUid, long timestamp, String message) {
        ImMessage im = ImMessage.newImMessage(fromUid, toUid, timestamp, message);
        im.setStatus(Message.MsgStatus.OUTGOING_ARRIVED);
        im.setIsRead(false);
        im.setIsSendByMe(false);
        if (im.getFakeType() == Message.FakeType.PEER_ANONYMOUS) {
            im.setFakeType(Message.FakeType.SELF_ANONYMOUS);
        } else if (im.getFakeType() == Message.FakeType.SELF_ANONYMOUS) {
            im.setFakeType(Message.FakeType.PEER_ANONYMOUS);
        }
        return im;
    }

    /**
     * Produces {"type":type,"msg":"","data":{"secongType":secondType}}. The key spelling is part of the
     * payload and must stay as is for readers to match. Returns null if JSON building fails.
     */
    public static String buildRoomTypeMsg(int type, int secondType) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("msg", "");
            JSONObject data = new JSONObject();
            data.put("secongType", secondType);
            json.put("data", data);
        } catch (JSONException e) {
            SLog.error("MsgUtil", "createFromRoomMsg error:" + e.toString());
            return null;
        }
        return json.toString();
    }

    /**
     * Builds a plain text message with type 0. For example, fake 1 and "hi" give the keys fake=1,
     * type=0 and msg="hi". JSONObject.put with a null value removes the key, so a null message
     * leaves out "msg".
     */
    public static String buildFakeNormalMsg(int fake, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("fake", fake);
            json.put("type", 0);
            json.put("msg", message);
        } catch (JSONException e) {
            SLog.error("MsgUtil", "createFakeNormalMsg error:" + e.toString());
            return null;
        }
        return json.toString();
    }

    /**
     * Builds a room message with type 12, holding the room's sid, subSid, owner and roomName under
     * "data". A null info throws NullPointerException, which the JSONException catch does not
     * handle. A null roomName drops that key.
     */
    public static String buildRoomInfoMsg(int fake, String message, ChatMessages.RoomInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("fake", fake);
            json.put("type", 12);
            json.put("msg", message);
            JSONObject data = new JSONObject();
            data.put("sid", info.sid);
            data.put("subSid", info.subSid);
            data.put("owner", info.owner);
            data.put("roomName", info.roomName);
            json.put("data", data);
        } catch (JSONException e) {
            SLog.error("MsgUtil", "createFromRoomMsg error:" + e.toString());
            return null;
        }
        return json.toString();
    }

    /**
     * Builds a feed message with type 11, the same number openFeedChat passes as "from". feedId,
     * feed text and icon go under "data".
     */
    public static String buildFeedInfoMsg(int fake, String message, ChatMessages.FeedInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("fake", fake);
            json.put("type", 11);
            json.put("msg", message);
            JSONObject data = new JSONObject();
            data.put("feedId", info.feedId);
            data.put("feed", info.feed);
            data.put("icon", info.icon);
            json.put("data", data);
        } catch (JSONException e) {
            SLog.error("MsgUtil", "createFromRoomMsg error:" + e.toString());
            return null;
        }
        return json.toString();
    }

    /**
     * The result has only one key, giving {"type":10}, with no msg or fake.
     */
    public static String buildFriendAddedMsg() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", 10);
        } catch (JSONException e) {
            SLog.error("MsgUtil", "createFriendAddedMsg error:" + e.toString());
            return null;
        }
        return json.toString();
    }

    /**
     * Copies the native struct's fields into a FriendMessage and converts the status enum to its
     * int value. messageStatus must not be null, or getValue throws.
     */
    public static FriendMessage toFriendMessage(Types.SFriendMessage msg) {
        FriendMessage friendMessage = new FriendMessage();
        friendMessage.setIsRead(msg.isRead);
        friendMessage.setInfo(msg.messageInfo);
        friendMessage.setUid(msg.uid);
        friendMessage.setTimestamp(msg.timestamp);
        friendMessage.setStatus(msg.messageStatus.getValue());

        return friendMessage;
    }

    /**
     * Returns capture group 1 of the first match of ImageResolver.imagePattern in content, or null
     * when nothing matches. A null content throws from Pattern.matcher.
     */
    public static String extractImageUrl(String content) {
        Matcher m = ImageResolver.imagePattern.matcher(content);
        if (!m.find()) {
            return null;
        }
        return m.group(1);
    }

    /**
     * Builds a bottle message with type 41. Unlike buildFeedInfoMsg, feedId and icon sit at the
     * top level, not under "data". On JSON failure the error is logged and the result is the
     * initial "", not null.
     */
    public static String buildFeedBottleMsg(Bottle info) {
        String json = "";
        JSONObject object = new JSONObject();
        try {
            object.put("fake", info.anonymous);
            object.put("type", 41);
            object.put("msg", info.content);
            object.put("feedId", info.feedId);
            object.put("icon", info.icon);
            // toString runs only after every put has succeeded, so json stays "" if any put fails.
            json = object.toString();

        } catch (JSONException e) {
            SLog.error("MsgUtil", "->createFeedBottleMsg:" + e);
        }
        return json;
    }

}
