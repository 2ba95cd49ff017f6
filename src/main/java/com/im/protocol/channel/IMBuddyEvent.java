/*
 * Decodes server replies and pushes about buddy groups and contacts into public fields. Each
 * nested event class extends IMEvtChannelBase, sets its event type constant in the constructor,
 * and overrides unmarshall: the base class handles the data first, then the class pops its own
 * fields in wire order. Notifications with several entries decode a collection of small
 * ProtoPacket item classes, and each item's unmarshall(ByteBuffer) pops the fields of one entry.
 * IMEvtPeerListRes can also turn its decoded list into a map from peer to remark.
 */
package com.im.protocol.channel;

import com.im.base.Marshallable;
import com.im.base.ProtoPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class IMBuddyEvent extends IMChannelEvent
{
    /**
     * Reply to the request for the members of one group; the member names end up in mBuddy.
     */
    public static class IMEvtGetBuddyOfGroupRes extends IMEvtChannelBase
    {
        public long                 mGrpId;
        public String               mGrpName;
        public Collection<String>   mBuddy;
        public int                  mResCode;

        public IMEvtGetBuddyOfGroupRes()
        {
            // The constructor picks the constant that eventType() reports, 556 here. A subclass
            // that skipped this step would keep the inherited int at 0, the same value as
            // EVENT_CHAT_SENDP2PMSGRES.
            mEvtType = evtType.EVENT_PEER_GET_MEMBER_OF_GROUP_RES;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            // The base class handles the data first. The pops below then run in a fixed order that
            // must match the order the sender wrote: int result code, 64-bit group id, UTF-8 name.
            // Swapping two lines would put values into the wrong fields.
            super.unmarshall(data);
            mResCode = popInt();
            mGrpId   = popInt64();
            mGrpName = popString16("utf-8");

            // Each element is popped as a String into a new ArrayList, even though the field is
            // declared as a Collection.
            mBuddy = popCollection(ArrayList.class, String.class);
        }
    }
    /**
     * Reply carrying the group ids mapped to their names in mBuddyGroup.
     */
    public static class IMEvtGetBuddyGroupListRes extends IMEvtChannelBase
    {
        public Map<Long, String>    mBuddyGroup;
        public int                  mResCode;

        public IMEvtGetBuddyGroupListRes()
        {
            mEvtType = evtType.EVENT_PEER_GET_GROUP_INFO_RES;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mResCode = popInt();

            // Only the result code comes before the map; this reply sends no single group id or
            // name.
            mBuddyGroup = popMap(Long.class, String.class);
        }
    }
    /**
     * Uses the same layout as the member-list reply's first three fields: int result code, 64-bit
     * group id, UTF-8 name, and nothing after them.
     */
    public static class IMEvtChangeBuddyGroupNameRes extends IMEvtChannelBase
    {
        public long                 mGrpId;
        public String               mGrpName;
        public int                  mResCode;

        public IMEvtChangeBuddyGroupNameRes()
        {
            mEvtType = evtType.EVENT_PEER_CHANGE_NAME_OF_GROUP_RES;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mResCode = popInt();
            mGrpId   = popInt64();
            mGrpName = popString16("utf-8");
        }
    }
    /**
     * Only the event type separates this class from the change-name, delete-group, add and create
     * replies; the decoded layout is the same.
     */
    public static class IMEvtDelBuddyOfGroupRes extends IMEvtChannelBase
    {
        public long                 mGrpId;
        public String               mGrpName;
        public int                  mResCode;

        public IMEvtDelBuddyOfGroupRes()
        {
            mEvtType = evtType.EVENT_PEER_DEL_OF_GROUP_RES;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mResCode = popInt();
            mGrpId   = popInt64();
            mGrpName = popString16("utf-8");
        }
    }
    /**
     * Reports 552 with the shared result code, id and name layout.
     */
    public static class IMEvtDelBuddyGroupRes extends IMEvtChannelBase
    {
        public long                 mGrpId;
        public String               mGrpName;
        public int                  mResCode;

        public IMEvtDelBuddyGroupRes()
        {
            mEvtType = evtType.EVENT_PEER_DELETE_GROUP_RES;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mResCode = popInt();
            mGrpId   = popInt64();
            mGrpName = popString16("utf-8");
        }
    }
    /**
     * Reports 551 with the shared result code, id and name layout.
     */
    public static class IMEvtAddBuddyToGroupRes extends IMEvtChannelBase
    {
        public long                 mGrpId;
        public String               mGrpName;
        public int                  mResCode;

        public IMEvtAddBuddyToGroupRes()
        {
            mEvtType = evtType.EVENT_PEER_ADD_TO_GROUP_RES;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mResCode = popInt();
            mGrpId   = popInt64();
            mGrpName = popString16("utf-8");
        }
    }
    /**
     * Reports 550 with the shared result code, id and name layout.
     */
    public static class IMEvtCreateBuddyGroupRes extends IMEvtChannelBase
    {
        public long                 mGrpId;
        public String               mGrpName;
        public int                  mResCode;

        public IMEvtCreateBuddyGroupRes()
        {
            mEvtType = evtType.EVENT_PEER_CREATE_GROUP_RES;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mResCode = popInt();
            mGrpId   = popInt64();
            mGrpName = popString16("utf-8");
        }
    }

    // 删除好友的通知
    public static class IMEvtPeerDelReqNtfy extends IMEvtChannelBase
    {
        /**
         * Set only by unmarshall, so it stays null until then.
         */
        public ArrayList<PeerDelReqItem> mPeerDelReqs;

        public IMEvtPeerDelReqNtfy()
        {
            mEvtType = evtType.EVENT_PEER_DEL_NOTIFY;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            // The unchecked cast depends on popCollection returning the ArrayList it was asked to
            // build. Each element is a PeerDelReqItem, which pops its own fields.
            mPeerDelReqs = (ArrayList<PeerDelReqItem>) popCollection(ArrayList.class, PeerDelReqItem.class);
        }
    }
    /**
     * One entry of a delete notification: the peer name, then the mIsBid flag.
     */
    public static class PeerDelReqItem extends ProtoPacket
    {
        public String   mPeer;
        public boolean  mIsBid;

        @Override
        public void marshall(ByteBuffer buf)
        {
            super.marshall(buf);
        }
        @Override
        public void unmarshall(ByteBuffer buf)
        {
            super.unmarshall(buf);
            // The name is read before the boolean; reversing them would misread every entry.
            mPeer   = popString16("utf-8");
            mIsBid  = popBool();
        }
    }
    // 添加好友的通知
    public static class IMEvtPeerAddReqNtfy extends IMEvtChannelBase
    {
        public ArrayList<PeerAddReqItem> mPeerAddReqs;

        public IMEvtPeerAddReqNtfy()
        {
            mEvtType = evtType.EVENT_PEER_ADD_REQ;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mPeerAddReqs = (ArrayList<PeerAddReqItem>) popCollection(ArrayList.class, PeerAddReqItem.class);
        }
    }
    /**
     * One pending add request: sender, nickname, caller-defined data and a 64-bit notification id,
     * in that order.
     */
    public static class PeerAddReqItem extends ProtoPacket
    {
        public String   mPeer;
        public String   mNick;
        public String   mCustomData;
        public long     mNtfyId;

        @Override
        public void marshall(ByteBuffer buf)
        {
            super.marshall(buf);
        }
        @Override
        public void unmarshall(ByteBuffer buf)
        {
            super.unmarshall(buf);
            mPeer       = popString16("utf-8");
            mNick       = popString16("utf-8");
            mCustomData = popString16("utf-8");
            // mNtfyId comes last and is the only numeric field; the three strings before it are
            // all popped as UTF-8.
            mNtfyId     = popInt64();
        }
    }
    // 新增联系人的通知
    public static class IMEvtPeerNewNtfy extends IMEvtChannelBase
    {
        public ArrayList<String>  mNewPeersNotify;

        public IMEvtPeerNewNtfy()
        {
            mEvtType = evtType.EVENT_PEER_ADD_NEW_NOTIFY;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            // Unlike the other collections in this file, this call passes the E_SHORT length type
            // and the charset explicitly, and the elements are plain strings rather than
            // ProtoPacket items.
            mNewPeersNotify = (ArrayList<String>) popCollection(ArrayList.class, String.class, Marshallable.ELenType.E_SHORT, "utf-8");
        }
    }
    // 我方添加对方的处理结果
    public static class IMEvtPeerAddResponseNtfy extends IMEvtChannelBase
    {
        public ArrayList<PeerAddResponseItem>  mPeersResponse;

        public IMEvtPeerAddResponseNtfy()
        {
            mEvtType = evtType.EVENT_PEER_ADD_PEER_RES;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mPeersResponse = (ArrayList<PeerAddResponseItem>) popCollection(ArrayList.class, PeerAddResponseItem.class);
        }
    }
    /**
     * One outcome of our own add request: peer, result code and a notification id, the same kind
     * of id field that PeerAddReqItem carries.
     */
    public static class PeerAddResponseItem extends ProtoPacket
    {
        public String   mPeer;
        public int      mResCode;
        public long     mNtfyId;

        @Override
        public void marshall(ByteBuffer buf)
        {
            super.marshall(buf);
        }
        @Override
        public void unmarshall(ByteBuffer buf)
        {
            super.unmarshall(buf);
            mPeer    = popString16("utf-8");
            mResCode = popInt();
            mNtfyId  = popInt64();
        }
    }
    //-----------------------------------------------------------
    // server ack message
    public static class IMEvtPeerDelServerAck extends IMEvtChannelBase
    {
        public String      mPeer;
        public int         mResCode;

        public IMEvtPeerDelServerAck()
        {
            mEvtType = evtType.EVENT_PEER_DEL_SERVER_ACK;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            // The three server acks pop the peer name before the result code, which is the reverse
            // of the group replies, where the result code comes first.
            mPeer    = popString16("utf-8");
            mResCode = popInt();
        }
    }
    public static class IMEvtPeerAddResServerAck extends IMEvtChannelBase
    {
        public String      mPeer;
        public int         mResCode;

        public IMEvtPeerAddResServerAck()
        {
            mEvtType = evtType.EVENT_PEER_ADD_RES_SERVER_ACK;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mPeer    = popString16("utf-8");
            mResCode = popInt();
        }
    }
    public static class IMEvtPeerAddServerAck extends IMEvtChannelBase
    {
        public String      mPeer;
        public int         mResCode;

        public IMEvtPeerAddServerAck()
        {
            mEvtType = evtType.EVENT_PEER_ADD_SERVER_ACK;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mPeer    = popString16("utf-8");
            mResCode = popInt();
        }
    }

    // 更新好友的备注
    public static class IMEvtUpdatePeerRemarkRes extends IMEvtChannelBase
    {
        public String      mPeer;
        public int         mResCode;

        public IMEvtUpdatePeerRemarkRes()
        {
            mEvtType = evtType.EVENT_PEER_UPDATE_PEER_REMARK;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            // Uses the same peer-then-code layout as the acks; only the event type 502 differs.
            mPeer    = popString16("utf-8");
            mResCode = popInt();
        }
    }
    // 好友列表
    public static class IMEvtPeerListRes extends IMEvtChannelBase
    {
        /**
         * Null until unmarshall runs; toMapPeers needs it to be set.
         */
        public ArrayList<PeerItem>      mPeerList;

        public IMEvtPeerListRes()
        {
            mEvtType = evtType.EVENT_PEER_GET_LIST_RES;
        }
        @Override
        public void unmarshall(byte[] data)
        {
            super.unmarshall(data);
            mPeerList = (ArrayList<PeerItem>) popCollection(ArrayList.class, PeerItem.class);
        }
        /**
         * Builds a new HashMap from peer to remark on each call. If the list holds the same peer
         * twice, the later remark wins because put replaces the earlier value. Calling this before
         * unmarshall throws NullPointerException, since the loop iterates mPeerList.
         */
        public Map<String, String> toMapPeers()
        {
            Map<String, String> peers = new HashMap<String, String>();
            for(PeerItem item : mPeerList)
            {
                peers.put(item.mPeer, item.mRemark);
            }
            return peers;
        }
    }
    /**
     * One contact entry: the peer name, then the remark, both decoded as UTF-8.
     */
    public static class PeerItem extends ProtoPacket
    {
        public String mPeer;
        public String mRemark;

        @Override
        public void marshall(ByteBuffer buf)
        {
            super.marshall(buf);
        }
        @Override
        public void unmarshall(ByteBuffer buf)
        {
            super.unmarshall(buf);
            mPeer   = popString16("utf-8");
            mRemark = popString16("utf-8");
        }
    }
}
