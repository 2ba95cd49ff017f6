// Stand-in for the IM cloud SDK's one-to-one message records (the maker's IM SDK, not
// available): the items inside the receive and pull events, with the fields ChatHandler reads,
// in the layout of this SDK's group message item (ImGroupProtocol.GroupMsgItem).
package com.im.protocol.base;

import com.im.base.ProtoPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

public class IMP2PMsgProtocol {

    /** One message: time, sender, ids and type, account, body, nickname, then the extra maps. */
    public static class P2PMsgIterm extends ProtoPacket {
        public long mSrvTime;
        public long mFromUserID;
        public long mSDKMsgID;
        public int mMsgType;
        public String mFromUserAccount;
        public String mLoadInfo;
        public String mNickName;
        public Map<String, Boolean> mMapExtraBool;
        public Map<String, Integer> mMapExtraInt;
        public Map<String, String> mMapExtraString;

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            mSrvTime = popInt64();
            mFromUserID = popInt64();
            mSDKMsgID = popInt64();
            mMsgType = popInt();
            mFromUserAccount = popString32("utf-8");
            mLoadInfo = popString32("utf-8");
            mNickName = popString32("utf-8");
            mMapExtraBool = popMap(String.class, Boolean.class);
            mMapExtraInt = popMap(String.class, Integer.class);
            mMapExtraString = popMap(String.class, String.class);
        }
    }

    /** The messages of one sender. */
    public static class P2PMsgList extends ProtoPacket {
        public ArrayList<P2PMsgIterm> msgList;

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            msgList = popCollection(ArrayList.class, P2PMsgIterm.class);
        }
    }

    /** The messages of one sender with the sender's unread count (offline delivery). */
    public static class P2PMsgList2 extends ProtoPacket {
        public ArrayList<P2PMsgIterm> msgList;
        public int mUnreadInfo;

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            msgList = popCollection(ArrayList.class, P2PMsgIterm.class);
            mUnreadInfo = popInt();
        }
    }

    /** One system message: type, id and payload. */
    public static class SysMsgItem extends ProtoPacket {
        public int mMsgType;
        public long mSDKMsgID;
        public byte[] mLoadInfo;

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            mMsgType = popInt();
            mSDKMsgID = popInt64();
            mLoadInfo = popBytes32();
        }
    }
}
