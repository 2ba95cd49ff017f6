/*
 * Defines the packets that carry group and folder data to and from the IM server, each built on
 * ProtoPacket's push and pop primitives. Reading starts with super.unmarshall, and the pop calls
 * that follow consume fields in sequence. Writing pushes fields in the same sequence before
 * super.marshall produces the bytes. The call order is therefore the wire layout, and reordering a
 * call shifts every later field. Nested packets are read with popMarshallable and maps with
 * popMap. UpdateGroupProps also records in a bit mask which of its fields were set.
 */
package com.im.protocol.base;

import com.im.base.NumberUtils;
import com.im.base.ProtoPacket;

import java.nio.ByteBuffer;
import java.util.Map;

public class ImGroupProtocol {

    /**
     * Read-only form of a channel map: after the base unmarshall, a map of Integer keys to Short
     * values is the only field.
     */
    public static class MapChannelInfo extends ProtoPacket {
        public Map<Integer, Short> mChannelList;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Both overloads read the same map, so byte arrays and buffers decode the same way.
            mChannelList = popMap(Integer.class, Short.class);
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);

            mChannelList = popMap(Integer.class, Short.class);
        }

    }

    /**
     * Uses the same leading layout as FolderDetailProp, followed by a nested MapChannelInfo.
     */
    public static class ServerFolderProps extends ProtoPacket {
        public int mFid;
        public int mCreateTime;
        public String mFolderName;
        public String mDesc;
        public String mBulletin;
        public byte mAuthMode;
        public byte mTopicMode;
        public MapChannelInfo mChanAuthInfo;

        /**
         * Reads two ints, three UTF-8 strings through popString16, two bytes and then the nested
         * channel map, in that order.
         */
        private void doUnmarshall() {
            mFid = popInt();
            mCreateTime = popInt();
            mFolderName = popString16("utf-8");
            mDesc = popString16("utf-8");
            mBulletin = popString16("utf-8");
            mAuthMode = popByte();
            mTopicMode = popByte();
            // popMarshallable reads the nested packet from the current position. The cast assumes
            // it returns an instance of the class passed in.
            mChanAuthInfo = (MapChannelInfo) popMarshallable(MapChannelInfo.class);
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            doUnmarshall();
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);

            doUnmarshall();
        }
    }

    /** 文件夹接收消息方式 */
    public static class FolderToRecvMode extends ProtoPacket {
        /**
         * Decoded as a map with Integer keys and Integer values from both overloads.
         */
        public Map<Integer, Integer> mFolderRecvMode;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mFolderRecvMode = popMap(Integer.class, Integer.class);
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);

            mFolderRecvMode = popMap(Integer.class, Integer.class);
        }

    }

    /**
     * Layout: folder index int, then name string, then auth mode.
     */
    public static class FolderSimpleProp extends ProtoPacket {
        /** 文件夹索引 */
        public int mFid;
        /** 文件夹名称 */
        public String mFolderName;
        /** 权限认证方式 */
        public int mAuthMode;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mFid = popInt();
            mFolderName = popString16("utf-8");
            // The auth mode is stored as an int but read as a single byte, so each value is a
            // widened byte.
            mAuthMode = popByte();
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);

            mFid = popInt();
            mFolderName = popString16("utf-8");
            mAuthMode = popByte();
        }
    }
    /** 文件夹详细属性 */
    public static class FolderDetailProp extends ProtoPacket {
        /** 文件夹索引 */
        public int mFid;
        /** 创建时间 */
        public int mCreateTime;
        /** 文件夹名称 */
        public String mFolderName;
        /** 文件夹描述 */
        public String mDesc;
        /** 文件夹公告 */
        public String mBulletin;
        /** 权限认证方式 */
        public byte mAuthMode;
        /** 话题模式 */
        public byte mTopicMode;

        /**
         * The same fields in the same order as ServerFolderProps, but without the trailing channel
         * map.
         */
        private void doUnmarshal() {
            mFid = popInt();
            mCreateTime = popInt();
            mFolderName = popString16("utf-8");
            mDesc = popString16("utf-8");
            mBulletin = popString16("utf-8");
            mAuthMode = popByte();
            mTopicMode = popByte();
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            doUnmarshal();
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);

            doUnmarshal();
        }

    }

    /**
     * The wire order differs from the field declaration order: the logo index is read before the
     * group name.
     */
    public static class GroupSimpleProp extends ProtoPacket {
        /** 群组索引 */
        public int mGid;
        /** 群组名称 */
        public String mGroupName;
        /** logo index */
        public int mLogoIndex;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            mGid = popInt();
            // Swapping this read with the name read would misplace both values, because the int
            // and the string have different encodings.
            mLogoIndex = popInt();
            mGroupName = popString16("utf-8");
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);

            mGid = popInt();
            mLogoIndex  = popInt();
            mGroupName = popString16("utf-8");
        }

    }

    /** 群组详细属性 */
    public static class GroupDetailProp extends ProtoPacket {
        /** 群组索引 */
        public int mGroupId;
        
        /** 群组扩展id */
        public int mAliasId;
        
        /** 群创建时间 */
        public int mCreateTime;
        
        /** 群头像索引 */
        public int mLogoIdex;
        
        /** 群头像url */
        public String mLogoUrl;
        
        /** 群组名 */
        public String mGroupName;
        
        /** 群组描述 */
        public String mGroupDesc;
        
        /** 群组公告 */
        public String mGroupBulletin;
        
        /** 群分类 */
        public short mCategory;
        
        /** 群细分类 */
        public short mSubCategory;
        
        /** 是否私有群  false 公有，  true 私有 */
        public boolean mIsPrivate;
        
        /** 是否允许即时会话 */
        public boolean mAllowAdhocChat;
        
        /** 认证方式 */
        public int mAuthMod;
        
        /** 话题模式 */
        public int mTopicMod;
        /**
         * The write order matches doUnmarshal field for field, so a marshalled instance decodes
         * back into the same fields.
         */
        void doMarshall() {
            pushInt(mGroupId);
            pushInt(mAliasId);
            pushInt(mCreateTime);
            pushInt(mLogoIdex);
            pushString16(mLogoUrl);
            pushString16(mGroupName);
            pushString16(mGroupDesc);
            pushString16(mGroupBulletin);
            pushShort(mCategory);
            pushShort(mSubCategory);
            pushBool(mIsPrivate);
            pushBool(mAllowAdhocChat);
            pushInt(mAuthMod);
            pushInt(mTopicMod);
           
        }
        /**
         * Mirrors doMarshall: four ints, four strings, two shorts, two booleans and then two ints.
         */
        void doUnmarshal() {
            mGroupId = popInt();
            mAliasId = popInt();
            mCreateTime = popInt();
            mLogoIdex = popInt();
            mLogoUrl = popString16("utf-8");
            mGroupName = popString16("utf-8");
            mGroupDesc = popString16("utf-8");
            mGroupBulletin = popString16("utf-8");
            mCategory = popShort();
            mSubCategory = popShort();
            mIsPrivate = popBool();
            mAllowAdhocChat = popBool();
            mAuthMod = popInt();
            mTopicMod = popInt();
          
        }

        /**
         * Fields must be pushed before super.marshall, which produces the output from what was
         * pushed.
         */
        @Override
        public byte[] marshall() {
            doMarshall();
            return super.marshall();
        }

        @Override
        public void marshall(ByteBuffer buffer) {
            doMarshall();
            super.marshall(buffer);
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            doUnmarshal();
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);

            doUnmarshal();
        }

    }

    /**
     * The same map layout as MapChannelInfo, but this class can also write itself.
     */
    public static class ChannelInfo extends ProtoPacket {
        public Map<Integer, Short> mChannelList;

        @Override
        public byte[] marshall() {
            // Pushes the map with Short named as the value type, matching popMap(Integer.class,
            // Short.class) on the read side.
            pushMap(mChannelList, Short.class);
            return super.marshall();
        }

        @Override
        public void marshall(ByteBuffer buffer) {
            pushMap(mChannelList, Short.class);
            super.marshall(buffer);
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mChannelList = popMap(Integer.class, Short.class);
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            mChannelList = popMap(Integer.class, Short.class);
        }

    }

    /**
     * Update request for group properties. Each setter stores a value and sets a bit index in
     * mMask to record that the field was given.
     */
    public static class UpdateGroupProps extends ProtoPacket {
        private String mGrpName;
        private String mGrpBulletin;
        private String mGrpDescription;
        private int mAuthMode;
        private int mTopicMode;
        private int mGrpCategory;
        private int mGrpSubCategory;
        private int mLogoIndex;
        private boolean mAdhocChat;
        private boolean mPrivacy;
        private String mLogoUrl;
        /**
         * Bit indices run from 10 for the group name down to 0 for the logo URL. Calling
         * setGrpName and then setGrpLogoUrl sets indices 10 and 0.
         */
        private short mMask;

        /**
         * NumberUtils.setBit returns the updated mask, and the result must be assigned back
         * because short is a value type.
         */
        public void setGrpName(String grpName) {
            mGrpName = grpName;
            mMask = NumberUtils.setBit(mMask, 10);
        }

        public void setGrpBulletin(String grpBulletin) {
            mGrpBulletin = grpBulletin;
            mMask = NumberUtils.setBit(mMask, 9);
        }

        public void setGrpDescription(String grpDescription) {
            mGrpDescription = grpDescription;
            mMask = NumberUtils.setBit(mMask, 8);
        }

        public void setGrpAuthMode(int grpAuthMode) {
            mAuthMode = grpAuthMode;
            mMask = NumberUtils.setBit(mMask, 7);
        }

        public void setGrpTopicMode(int topicMode) {
            mTopicMode = topicMode;
            mMask = NumberUtils.setBit(mMask, 6);
        }

        public void setGrpCategory(int grpCategory) {
            mGrpCategory = grpCategory;
            mMask = NumberUtils.setBit(mMask, 5);
        }

        public void setGrpSubCategory(int grpSubCategory) {
            mGrpSubCategory = grpSubCategory;
            mMask = NumberUtils.setBit(mMask, 4);
        }

        public void setGrpLogoIndex(int grpLogoIndex) {
            mLogoIndex = grpLogoIndex;
            mMask = NumberUtils.setBit(mMask, 3);
        }

        public void setGrpAdhocChat(boolean adhocChat) {
            mAdhocChat = adhocChat;
            mMask = NumberUtils.setBit(mMask, 2);
        }

        public void setGrpPrivacy(boolean privacy) {
            mPrivacy = privacy;
            mMask = NumberUtils.setBit(mMask, 1);
        }

        public void setGrpLogoUrl(String logoUrl) {
            mLogoUrl = logoUrl;
            // The logo URL takes index 0, the lowest of the eleven indices used by these setters.
            mMask = NumberUtils.setBit(mMask, 0);
        }

        /**
         * Reads the mask last, after every field, in the same order doMarshall writes them.
         */
        private void doUnmarshall() {
            mGrpName = popString16("utf-8");
            mGrpBulletin = popString16("utf-8");
            mGrpDescription = popString16("utf-8");
            mAuthMode = popInt();
            mTopicMode = popInt();
            mGrpCategory = popInt();
            mGrpSubCategory = popInt();
            mLogoIndex = popInt();
            mAdhocChat = popBool();
            mPrivacy = popBool();
            mLogoUrl = popString16("utf-8");
            mMask = popShort();
        }

        /**
         * Writes every field whatever the mask holds, with the mask itself written last.
         */
        private void doMarshall() {
            pushString16(mGrpName);
            pushString16(mGrpBulletin);
            pushString16(mGrpDescription);
            pushInt(mAuthMode);
            pushInt(mTopicMode);
            pushInt(mGrpCategory);
            pushInt(mGrpSubCategory);
            pushInt(mLogoIndex);
            pushBool(mAdhocChat);
            pushBool(mPrivacy);
            pushString16(mLogoUrl);
            // Because the mask is written last, a reader must consume all the other fields before
            // it can see which ones were set.
            pushShort(mMask);
        }

        @Override
        public byte[] marshall() {
            doMarshall();
            return super.marshall();
        }

        @Override
        public void marshall(ByteBuffer buffer) {
            doMarshall();
            super.marshall(buffer);
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            doUnmarshall();
        }
    }

    /** 群组属性 */
    public static class GroupProps extends ProtoPacket {
        /** 群组名 */
        public String mGrpName;
        /** 群公告 */
        public String mGrpBulletin;
        /** 群描述 */
        public String mGrpDescription;
        /** 认证模式 */
        public int mAuthMode;
        /** 话题模式 */
        public int mTopicMode;
        /** 群分类 */
        public int mGrpCategory;
        /** 群子分类 */
        public int mGrpSubCategory;
        /** logo索引 */
        public int mLogoIndex;
        /** logo 地址*/
        public String mLogoUrl;
        /** 是否允许即时群 */
        public boolean mAdhocChat;
        /** 是否是私有群 */
        public boolean mPrivacy;

        /** 所属权限 */
        public MapChannelInfo mChannelInfo;
        /** 自身的权限 */
        public MapChannelInfo mShortChannelInfo;

        /**
         * Map from Short keys to String values, read after both channel maps.
         */
        public Map<Short, String> mPropsMap;

        /**
         * The first eleven reads follow the same order as UpdateGroupProps but without a mask. Two
         * nested channel maps and the property map come after them.
         */
        private void doUnmarshall() {
            mGrpName = popString16("utf-8");
            mGrpBulletin = popString16("utf-8");
            mGrpDescription = popString16("utf-8");
            mAuthMode = popInt();
            mTopicMode = popInt();
            mGrpCategory = popInt();
            mGrpSubCategory = popInt();
            mLogoIndex = popInt();
            mAdhocChat = popBool();
            mPrivacy = popBool();
            mLogoUrl = popString16("utf-8");

            // The two nested packets are read one after the other. Their order decides which lands
            // in mChannelInfo and which in mShortChannelInfo.
            mChannelInfo = (MapChannelInfo) popMarshallable(MapChannelInfo.class);
            mShortChannelInfo = (MapChannelInfo) popMarshallable(MapChannelInfo.class);

            // Any extra properties arrive as the final field.
            mPropsMap = popMap(Short.class, String.class);
        }

        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            doUnmarshall();
        }
    }

    /** 群组消息 */
    public static class GroupMsgItem extends ProtoPacket {
        /** 服务器时间戳 */
        public long mSrvTime;
        /** 发言人的uid */
        private long mFromUserID;
        /** 发送到群组的id */
        public long mToGroupID;
        /** sdkMessageId */
        public long mSDKMsgID;
        /** 消息类型 */
        public int mMsgType;
        /** 发言人的账号 */
        public String mFromUserAccount;
        /** 自定义字段 */
        public String mLoadInfo;
        /**
         * Read as the last string, after the account and the custom field.
         */
        public String mNickName;
        /** boolean类型的扩展属性 */
        public Map<String, Boolean> mMapExtraBool;
        /** int类型的扩展属性 */
        public Map<String, Integer> mMapExtraInt;
        /** string类型的扩展属性 */
        public Map<String, String> mMapExtraString;

        /**
         * Reads four 64-bit values, one int, three strings and then three typed maps, in that
         * order.
         */
        @Override
        public void unmarshall(ByteBuffer buffer) {
            super.unmarshall(buffer);
            mSrvTime = popInt64();
            mFromUserID = popInt64();
            mToGroupID = popInt64();
            mSDKMsgID = popInt64();
            mMsgType = popInt();
            // The strings here are read with popString32, unlike the popString16 reads used by the
            // other packets in this group.
            mFromUserAccount = popString32("utf-8");
            mLoadInfo = popString32("utf-8");
            mNickName = popString32("utf-8");
            this.mMapExtraBool = this.popMap(String.class, Boolean.class);
            this.mMapExtraInt = this.popMap(String.class, Integer.class);
            this.mMapExtraString = this.popMap(String.class, String.class);
        }

    }

}
