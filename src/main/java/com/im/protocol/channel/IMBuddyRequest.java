/*
 * Builds client requests for contacts and buddy groups. Each nested class extends
 * IMChannelBaseReq, stores its arguments in the constructor, returns a fixed type from reqType(),
 * and in marshall pushes its fields in wire order before returning what super.marshall() produces.
 * The buddy-group requests use types 450 to 456. The matching reply class in IMBuddyEvent has an
 * event constant 100 higher, so create at 450 pairs with 550 and member list at 456 pairs with
 * 556. Requests without a body only delegate to the base class.
 */
package com.im.protocol.channel;

import com.im.base.Marshallable;

import java.util.Collection;

public class IMBuddyRequest extends IMChannelRequest
{
    // 获取群中成员
    public static class IMReqGetBuddyOfGroupReq extends IMChannelBaseReq
    {
        /**
         * rtype is public and static, so other code can refer to the type without an instance;
         * reqType only returns it.
         */
        public static final int rtype = 456;
        private long    mGrpId;
        private String  mGrpName;

        public IMReqGetBuddyOfGroupReq(long id, String name)
        {
            mGrpName = name;
            mGrpId   = id;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            // The pushes happen before super.marshall(), whose return value is the result; the
            // 64-bit id goes before the name, and this order is the wire order.
            pushInt64(mGrpId);
            pushString16(mGrpName);
            return super.marshall();
        }
    }
    // 获取所有的群列表
    public static class IMReqGetBuddyGroupListReq extends IMChannelBaseReq
    {
        /**
         * Has no body fields, so type 455 alone identifies the request.
         */
        public static final int rtype = 455;

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            return super.marshall();
        }
    }
    // 更改群名称
    public static class IMReqChangeBuddyGroupNameReq extends IMChannelBaseReq
    {
        public static final int rtype = 454;
        private long    mGrpId;
        private String  mGrpName;
        private String  mNewGrpName;

        /**
         * Stores both the current name and the new one; marshall sends the current name first.
         */
        public IMReqChangeBuddyGroupNameReq(long id, String name, String newName)
        {
            mGrpName = name;
            mGrpId   = id;
            mNewGrpName = newName;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            pushInt64(mGrpId);
            pushString16(mGrpName);
            pushString16(mNewGrpName);
            return super.marshall();
        }
    }
    // 删除群中成员
    public static class IMReqDelBuddyOfGroupReq extends IMChannelBaseReq
    {
        public static final int rtype = 453;
        private long    mGrpId;
        private String  mGrpName;
        private Collection<String> mBuddy;

        public IMReqDelBuddyOfGroupReq(long id, String name, Collection<String> buddy)
        {
            mGrpName = name;
            mGrpId   = id;
            mBuddy   = buddy;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            pushInt64(mGrpId);
            pushString16(mGrpName);
            // The member names are written as a String collection using the E_SHORT length type,
            // after the id and name.
            pushCollection(mBuddy, String.class, Marshallable.ELenType.E_SHORT);
            return super.marshall();
        }
    }
    // 删除群
    public static class IMReqDelBuddyGroupReq extends IMChannelBaseReq
    {
        public static final int rtype = 452;
        private long    mGrpId;
        private String  mGrpName;

        public IMReqDelBuddyGroupReq(long id, String name)
        {
            mGrpName = name;
            mGrpId   = id;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            pushInt64(mGrpId);
            pushString16(mGrpName);
            return super.marshall();
        }
    }
    // 添加群成员
    public static class IMReqAddBuddyToGroupReq extends IMChannelBaseReq
    {
        public static final int rtype = 451;
        private long    mGrpId;
        private String  mGrpName;
        private Collection<String> mBuddy;

        public IMReqAddBuddyToGroupReq(long id, String name, Collection<String> buddy)
        {
            mGrpName = name;
            mGrpId   = id;
            mBuddy   = buddy;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            pushInt64(mGrpId);
            pushString16(mGrpName);
            // Same layout as the delete-members request; only the type (451 vs 453) tells the two
            // apart.
            pushCollection(mBuddy, String.class, Marshallable.ELenType.E_SHORT);
            return super.marshall();
        }
    }
    // 创建群
    public static class IMReqCreateBuddyGroupReq extends IMChannelBaseReq
    {
        public static final int rtype = 450;
        private String mGrpName;

        public IMReqCreateBuddyGroupReq(String name)
        {
            mGrpName = name;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            // Creation sends only the name; no id is part of this request.
            pushString16(mGrpName);
            return super.marshall();
        }
    }
    // 确认返回
    public static class IMReqConfirmResponseReq extends IMChannelBaseReq
    {
        /**
         * The contact requests use 399 to 405, separate from the group block that starts at 450.
         */
        public static final int rtype = 405;
        private String mPeer;

        public IMReqConfirmResponseReq(String peer)
        {
            mPeer       = peer;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            pushString16(mPeer);
            return super.marshall();
        }
    }
    // 请求删除好友
    public static class IMReqDelPeerReq extends IMChannelBaseReq
    {
        public static final int rtype = 404;
        private boolean mIsBid;
        private String  mPeer;

        public IMReqDelPeerReq(boolean isBid, String peer)
        {
            mIsBid   = isBid;
            mPeer    = peer;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            // The flag is pushed before the peer. This is the opposite of PeerDelReqItem in
            // IMBuddyEvent, which pops the peer first.
            pushBool(mIsBid);
            pushString16(mPeer);
            return super.marshall();
        }
    }
    // 同意，拒绝好友
    public static class IMReqResponseAddPeer extends IMChannelBaseReq
    {
        public static final int rtype = 403;
        private int mResCode;
        private String mPeer;

        /**
         * res is sent unchanged as an int ahead of the peer name; nothing here checks its value.
         */
        public IMReqResponseAddPeer(int res, String peer)
        {
            mResCode = res;
            mPeer       = peer;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            pushInt(mResCode);
            pushString16(mPeer);
            return super.marshall();
        }
    }
    // 请求添加好友
    public static class IMReqAddPeerReq extends IMChannelBaseReq
    {
        public static final int rtype = 402;
        private String mMyNick;
        private String mPeer;               // 用户名
        private byte [] mAppSign;           // 应用的身份签名
        private long mTs;                   // 时间戳
        private byte [] mNonce;             // 随机数
        private String mCustomData;         // 自定义数据

        /**
         * sign and nonce are stored as the caller's array references, so changing those arrays
         * before marshall changes what is sent.
         */
        public IMReqAddPeerReq(String nick, String peer, byte [] sign, long ts, byte [] nonce, String customData)
        {
            mMyNick     = nick;
            mPeer       = peer;
            mAppSign    = sign;
            mTs         = ts;
            mNonce      = nonce;
            mCustomData = customData;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            pushString16(mMyNick);
            pushString16(mPeer);
            // Wire order is nick, peer, signature bytes, 64-bit timestamp, nonce bytes, custom
            // data; the receiver must read fields in this same order.
            pushBytes(mAppSign);
            pushInt64(mTs);
            pushBytes(mNonce);
            pushString16(mCustomData);
            return super.marshall();
        }
    }
    // 更新好友的备注
    public static class IMReqUpdatePeerRemark extends IMChannelBaseReq
    {
        public static final int rtype = 401;
        private String mPeer;
        private String mRemark;

        public IMReqUpdatePeerRemark(String peer, String remark)
        {
            mPeer       = peer;
            mRemark     = remark;
        }

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            // The peer is pushed before the remark, the same peer-then-remark order that PeerItem
            // reads in IMBuddyEvent.
            pushString16(mPeer);
            pushString16(mRemark);
            return super.marshall();
        }
    }
    // 获取智能联系人列表
    public static class IMReqGetPeerList extends IMChannelBaseReq
    {
        /**
         * Carries no fields beyond what the base class writes.
         */
        public static final int rtype = 400;

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            return super.marshall();
        }
    }
    // 设置使用智能联系人接口配置
    public static class IMReqSetUseRelation extends IMChannelBaseReq
    {
        /**
         * Also has no body; 399 is the lowest request type in this file.
         */
        public static final int rtype = 399;

        @Override
        public int reqType()
        {
            return rtype;
        }
        @Override
        public byte[] marshall()
        {
            return super.marshall();
        }
    }
}
