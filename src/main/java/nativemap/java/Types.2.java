package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.Packable;
import com.yy.wrapper.UnPackHelper;

import java.util.List;

public class Types {

    //性别定义
    public enum TSex {
        ENoDefine(-1),
        EFemale(0),
        EMale(1),
        EUnknown(2), //用来解析和保存用户资料时的性别 标示未设定，而不是动态信息变化的性别类型
        ;

        TSex(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code outside -1 to 2 comes back as ENoDefine, the same as -1 itself, so an unknown
         * code and "not defined" cannot be told apart after reading.
         */
        public static TSex valueOf(int value) {
            switch (value) {
                case -1:
                    return ENoDefine;

                case 0:
                    return EFemale;

                case 1:
                    return EMale;

                case 2:
                    return EUnknown;

                default:
                    return ENoDefine;
            }
        }

        private int value = 0;
    }

    //房间座位用户的状态
    public enum TRoomSeatUserStatus {
        ERoomSeatUserStatusNormal(0),
        ERoomSeatUserSattusFobidSpeak(1),
        ;

        TRoomSeatUserStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Codes other than 0 and 1 read as ERoomSeatUserStatusNormal.
         */
        public static TRoomSeatUserStatus valueOf(int value) {

            switch (value) {
                case 0:
                    return ERoomSeatUserStatusNormal;

                case 1:
                    return ERoomSeatUserSattusFobidSpeak;

                default:
                    return ERoomSeatUserStatusNormal;
            }
        }

        private int value = 0;
    }

    //房间座位状态
    public enum TRoomSeatStatus {
        ERoomSeatStatusOpen(0),
        ERoomSeatStatusClosed(1),
        ;

        TRoomSeatStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Codes other than 0 and 1 read as ERoomSeatStatusOpen.
         */
        public static TRoomSeatStatus valueOf(int value) {

            switch (value) {
                case 0:
                    return ERoomSeatStatusOpen;

                case 1:
                    return ERoomSeatStatusClosed;

                default:
                    return ERoomSeatStatusOpen;
            }
        }

        private int value = 0;
    }

    //房间麦上坑禁麦状态
    public enum TRoomSeatMuteStatus {
        /**
         * The codes are 0 and 2, with no 1; valueOf must keep matching these exact numbers.
         */
        ERoomSeatStatusNoMute(0),
        ERoomSeatStatusMute(2),
        ;

        TRoomSeatMuteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 1 and any other unknown code read as ERoomSeatStatusNoMute.
         */
        public static TRoomSeatMuteStatus valueOf(int value) {

            switch (value) {
                case 0:
                    return ERoomSeatStatusNoMute;

                case 2:
                    return ERoomSeatStatusMute;

                default:
                    return ERoomSeatStatusNoMute;
            }
        }

        private int value = 0;
    }

    //角色定义
    public enum TRoomRole {
        /**
         * The codes are 0, 3 and 4 with gaps, so getValue, not ordinal, must be used on the wire.
         */
        ERoomRoleOwner(0),
        ERoomRoleManager(3),
        ERoomRoleVip(4),
        ;

        TRoomRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any unknown code, including 1 and 2, reads as ERoomRoleOwner, the highest-looking role;
         * decoding never rejects a value.
         */
        public static TRoomRole valueOf(int value) {

            switch (value) {
                case 0:
                    return ERoomRoleOwner;

                case 3:
                    return ERoomRoleManager;

                case 4:
                    return ERoomRoleVip;

                default:
                    return ERoomRoleOwner;
            }
        }

        private int value = 0;
    }

    //房间标签类型
    public enum TRoomLabelType {
        ERoomLabelTypeUser(0),
        ERoomLabelTypeSystem(1),
        ;

        TRoomLabelType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Codes other than 0 and 1 read as ERoomLabelTypeUser.
         */
        public static TRoomLabelType valueOf(int value) {

            switch (value) {
                case 0:
                    return ERoomLabelTypeUser;

                case 1:
                    return ERoomLabelTypeSystem;

                default:
                    return ERoomLabelTypeUser;
            }
        }

        private int value = 0;
    }

    //房间麦上坑的信息
    public static class SRoomSeatInfo implements Packable {
        public long userId;
        public long seatIndex;
        public TRoomSeatUserStatus userStatus = TRoomSeatUserStatus.ERoomSeatUserStatusNormal;
        public TRoomSeatStatus seatStatus = TRoomSeatStatus.ERoomSeatStatusOpen;
        public TRoomSeatMuteStatus muteStatus = TRoomSeatMuteStatus.ERoomSeatStatusNoMute;
        public TSex gender = TSex.ENoDefine;
        public SRoomEmotion emotion;

        /**
         * The enum fields start non-null, and marshal calls getValue on them, so setting any of
         * them to null breaks marshal.
         */
        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.userId);
            // seatIndex goes on the wire as 32 bits and is read back unsigned, so only values from
            // 0 to 4294967295 survive a round trip; higher bits are dropped by the cast.
            packer.writeInt((int) (this.seatIndex));
            packer.writeInt(this.userStatus.getValue());
            packer.writeInt(this.seatStatus.getValue());
            packer.writeInt(this.muteStatus.getValue());
            packer.writeInt(this.gender.getValue());
            packer.writePackable(this.emotion);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.userId = unpacker.readLong();
            // Read back as unsigned so a sender value above Integer.MAX_VALUE stays positive here
            // instead of turning negative.
            this.seatIndex = unpacker.readUnsignedInt();
            this.userStatus = TRoomSeatUserStatus.valueOf(unpacker.readInt());
            this.seatStatus = TRoomSeatStatus.valueOf(unpacker.readInt());
            this.muteStatus = TRoomSeatMuteStatus.valueOf(unpacker.readInt());
            this.gender = TSex.valueOf(unpacker.readInt());
            this.emotion = unpacker.readPackable(SRoomEmotion.class);
        }
    }

    //房间角色
    public static class SRoomRoleInfo implements Packable {
        public TRoomRole role = TRoomRole.ERoomRoleOwner;   //角色
        public long uid;   //用户id

        @Override
        public boolean marshal(PackHelper packer) {
			// role is written before uid here, the reverse of the field order; unmarshal reads
			// them in that same order.
			packer.writeInt(this.role.getValue());
            packer.writeLong(this.uid);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
			this.role = TRoomRole.valueOf(unpacker.readInt());
            this.uid = unpacker.readLong();
        }
    }

    //房间推荐
    public static class SRoomRecommendInfo implements Packable {
        public long uid;   //房间主的用户id
        public SRoomId roomId;  //房间id
        public String mainTitle;    //主标题
        public String subTitle; //子标题
        public String logoUrl;  //logo图片的url

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.uid);
            packer.writePackable(this.roomId);
            packer.writeString(this.mainTitle);
            packer.writeString(this.subTitle);
            packer.writeString(this.logoUrl);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readLong();
            this.roomId = unpacker.readPackable(SRoomId.class);
            this.mainTitle = unpacker.readString();
            this.subTitle = unpacker.readString();
            this.logoUrl = unpacker.readString();
        }
    }

    //房间获取麦序的变化
    public static class SRoomQueueChangeInfo implements Packable {
        public long uid;
        public TChangeRoomQueueType type = TChangeRoomQueueType.EChangeRoomQueueTypeEnterQueue;

        @Override
        public boolean marshal(PackHelper packer) {
            // type is written before uid, against the declaration order; both sides agree, so keep
            // them together.
            packer.writeInt(this.type.getValue());
            packer.writeLong(this.uid);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.type = TChangeRoomQueueType.valueOf(unpacker.readInt());
            this.uid = unpacker.readLong();
        }
    }

    //房间参与者信息
    public static class SRoomParticipantInfo implements Packable {
        public long uid;
        public TRoomUserRole role = TRoomUserRole.ERoomUserRoleMaster;

        @Override
        public boolean marshal(PackHelper packer) {
            // uid comes first here, unlike SRoomQueueChangeInfo, where the enum comes first.
            packer.writeLong(this.uid);
            packer.writeInt(this.role.getValue());
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readLong();
            this.role = TRoomUserRole.valueOf(unpacker.readInt());
        }
    }

    //房间拥有者信息
    public static class SRoomOwnerInfo implements Packable {
        public long ownerUid;
        public TRoomOwnerStatusType ownerStatus = TRoomOwnerStatusType.ERoomOwnerStatusOnline;
        public long ownerJoinTime;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.ownerUid);
            packer.writeInt(this.ownerStatus.getValue());
            packer.writeLong(this.ownerJoinTime);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.ownerUid = unpacker.readLong();
            this.ownerStatus = TRoomOwnerStatusType.valueOf(unpacker.readInt());
            this.ownerJoinTime = unpacker.readLong();
        }
    }

    //房间荣耀勋章信息
    public static class SRoomMedalInfo implements Packable {
        public long medalId;
        public String desc;
        public String iconUrl;
        public String jumpUrl;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.medalId);
            packer.writeString(this.desc);
            packer.writeString(this.iconUrl);
            packer.writeString(this.jumpUrl);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.medalId = unpacker.readLong();
            this.desc = unpacker.readString();
            this.iconUrl = unpacker.readString();
            this.jumpUrl = unpacker.readString();
        }
    }

    //情侣信息
    public static class SRoomLoverInfo implements Packable {
        public long uid1;
        public long uid2;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.uid1);
            packer.writeLong(this.uid2);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid1 = unpacker.readLong();
            this.uid2 = unpacker.readLong();
        }
    }

    //房间标签
    public static class SRoomLabel implements Packable {
        public long labelId;
        public TRoomLabelType type = TRoomLabelType.ERoomLabelTypeUser;
        public String name;
        public long color;
        public long feature;
        public boolean visible = false;

        @Override
        public boolean marshal(PackHelper packer) {
            // labelId, color and feature are held in a long but sent as 32 bits; only the low 32
            // bits are kept, and the read side gives back a value from 0 to 4294967295.
            packer.writeInt((int) (this.labelId));
            packer.writeInt(this.type.getValue());
            packer.writeString(this.name);
            packer.writeInt((int) (this.color));
            packer.writeInt((int) (this.feature));
            packer.writeBoolean(this.visible);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.labelId = unpacker.readUnsignedInt();
            this.type = TRoomLabelType.valueOf(unpacker.readInt());
            this.name = unpacker.readString();
            this.color = unpacker.readUnsignedInt();
            this.feature = unpacker.readUnsignedInt();
            this.visible = unpacker.readBoolean();
        }
    }

    //房间信息
    public static class SRoomInfo implements Packable {

        public SRoomId roomId;
        public String name;
        public String subject;
        public String introduction;
        /**
         * labels, seatInfos and gangUpGameIds are written as collections; how a null list is
         * written is up to PackHelper.
         */
        public List<SRoomLabel> labels;
        public SRoomOwnerInfo ownerInfo;
        public long userCount;
        public List<SRoomSeatInfo> seatInfos;
        public boolean locked = false;
        public long createTime;
        public TTemplateType templateType = TTemplateType.ETemplateTypeNormal;
        public String templateImg;
        public String location;
        public List<Long> gangUpGameIds;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writePackable(this.roomId);
            packer.writeString(this.name);
            packer.writeString(this.subject);
            packer.writeString(this.introduction);
            packer.writeCollection(this.labels);
            packer.writePackable(this.ownerInfo);
            // userCount and createTime are cut to 32 bits on write and read back unsigned, so a
            // createTime above 4294967295 will not come back as it was sent.
            packer.writeInt((int) (this.userCount));
            packer.writeCollection(this.seatInfos);
            packer.writeBoolean(this.locked);
            packer.writeInt((int) (this.createTime));
            packer.writeInt(this.templateType.getValue());
            packer.writeString(this.templateImg);
            packer.writeString(this.location);
            packer.writeCollection(this.gangUpGameIds);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.roomId = unpacker.readPackable(SRoomId.class);
            this.name = unpacker.readString();
            this.subject = unpacker.readString();
            this.introduction = unpacker.readString();
            this.labels = unpacker.readList(SRoomLabel.class);
            this.ownerInfo = unpacker.readPackable(SRoomOwnerInfo.class);
            this.userCount = unpacker.readUnsignedInt();
            this.seatInfos = unpacker.readList(SRoomSeatInfo.class);
            this.locked = unpacker.readBoolean();
            this.createTime = unpacker.readUnsignedInt();
            this.templateType = TTemplateType.valueOf(unpacker.readInt());
            this.templateImg = unpacker.readString();
            this.location = unpacker.readString();
            // gangUpGameIds is read with readList of Long, matching writeCollection, not
            // readLongList as in SRoomEmotion.
            this.gangUpGameIds = unpacker.readList(Long.class);
        }
    }

    public static class SRoomIdWithOwnerInfo implements Packable {

        public SRoomId roomId;
        public long ownerUid;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writePackable(this.roomId);
            packer.writeLong(this.ownerUid);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.roomId = unpacker.readPackable(SRoomId.class);
            this.ownerUid = unpacker.readLong();
        }
    }

    /**
     * Room id made of three longs, each sent at full 64-bit width.
     */
    public static class SRoomId implements Packable {

        public long vid;
        public long sid;
        public long ssid;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.vid);
            packer.writeLong(this.sid);
            packer.writeLong(this.ssid);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.vid = unpacker.readLong();
            this.sid = unpacker.readLong();
            this.ssid = unpacker.readLong();
        }
    }

    public static class SRoomHatInfo implements Packable {
        public long uid;                   //用户ID
        public TSex sex = TSex.ENoDefine;                   //性别
        public long level;                  //用户等级
        public String url;                          //图片url

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.uid);
            packer.writeInt(this.sex.getValue());
            // level is cut to 32 bits on write and read back unsigned.
            packer.writeInt((int) (this.level));
            packer.writeString(this.url);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readLong();
            this.sex = TSex.valueOf(unpacker.readInt());
            this.level = unpacker.readUnsignedInt();
            this.url = unpacker.readString();
        }
    }

    //房间礼物的信息
    public static class SRoomGiftInfo implements Packable {
        public long giftId;
        public long giftCount;

        @Override
        public boolean marshal(PackHelper packer) {
            // giftId and giftCount round-trip only from 0 to 4294967295.
            packer.writeInt((int) (this.giftId));
            packer.writeInt((int) (this.giftCount));
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.giftId = unpacker.readUnsignedInt();
            this.giftCount = unpacker.readUnsignedInt();
        }
    }

    //房间礼物的丢出信息
    public static class SRoomGiftDropInfo implements Packable {
        public String seqence;
        public List<SRoomGiftInfo> gifts;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeString(this.seqence);
            packer.writeCollection(this.gifts);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.seqence = unpacker.readString();
            this.gifts = unpacker.readList(SRoomGiftInfo.class);
        }
    }

    //房间鲜花的状态
    public static class SRoomFlowerStatus implements Packable {
        public long curFlowerCount;
        public long maxFlowerCount;

        @Override
        public boolean marshal(PackHelper packer) {
            // Both counts are sent as 32 bits and read unsigned.
            packer.writeInt((int) (this.curFlowerCount));
            packer.writeInt((int) (this.maxFlowerCount));
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.curFlowerCount = unpacker.readUnsignedInt();
            this.maxFlowerCount = unpacker.readUnsignedInt();
        }
    }

    public static class SRoomGiftSendInfo implements Packable {
        public long toUid;
        public long fromUid;
        public String giftBanner;
        public SRoomGiftInfo giftInfo;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.toUid);
            packer.writeLong(this.fromUid);
            packer.writeString(this.giftBanner);
            packer.writePackable(this.giftInfo);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.toUid = unpacker.readLong();
            this.fromUid = unpacker.readLong();
            this.giftBanner = unpacker.readString();
            this.giftInfo = unpacker.readPackable(SRoomGiftInfo.class);
        }
    }

    public static class SRoomEmotionConfig implements Packable {


        public long emotionId; //表情id  ID设定规则 一般表情：1xx~xxx  精彩表情：2xx~xxx  骰子表情:3xx~xxx猜拳（用曲谱）：4xx~xxx 石头：(400)剪刀:(401)布:(402)
        public TRoomEmotionType type = TRoomEmotionType.ERoomEmotionTypeMood;   //"表情类型"
        public long sendEnable; //是否能发送 精彩表情的中间状态 不可发送 复合心心  0代表不能发送 1代表可以发送
        public String cnname; //中文美化名
        public String enname; //英文美化名 界面使用
        public String resourceUrl; // 资源下载路径（.zip 文件）当为开奖和中间结果图片的时候 下载路径在开奖时候用，中间结果用不到
        public long imageCount; //(对于开奖表情是resultCount 对于动态表情是animationCount +resultCount)
        public long iconImageIndex; //对于动态表情有效对于开奖表情无效 这个字段记录的是开奖结果图片有关系（开奖表情的结果图的respindex）  对于普通表情 用不到
        //对于动态表情有效对于开奖表情无效
        public long animationIndexStart; //动态表情图片的起始index

        public long animationIndexEnd; //动态表情图片的结大index //动态表情图片的索引来自服务器
        public long animationDuration; // 单次播放时间(单位ms)
        public long repeatCount; // 动画重复播放的次数，0 则一直重复

        //开奖展示用的字段
        //下面的结果相关变量 普通表情用不到
        public long resultIndexStart; //动态表情图片的起始index  开奖表情图片的起始index(总是从0开始)

        public long resultIndexEnd; //开奖表情图片的结束index

        public long resultDuration; //开奖播放时长 3-5s 的时长
        public String needClientVersion; //需要的使用手机游戏的版本
        public long needPrivilegeId; //需要的特权id
        /**
         * resultCount travels as a full long while the index fields it is described from travel as
         * 32 bits; with resultIndexStart 0 and resultIndexEnd 5 the rule in its comment gives 6.
         */
        public long resultCount; // = resultIndexEnd - resultIndexStart + 1
        @Override
        public boolean marshal(PackHelper packer) {
            // Every long field up to resultDuration is cut to 32 bits on write and read back
            // unsigned; needPrivilegeId and resultCount alone keep all 64 bits.
            packer.writeInt((int) (this.emotionId));
            packer.writeInt(this.type.getValue());
            packer.writeInt((int) (this.sendEnable));
            packer.writeString(this.cnname);
            packer.writeString(this.enname);
            packer.writeString(this.resourceUrl);
            packer.writeInt((int) (this.imageCount));
            packer.writeInt((int) (this.iconImageIndex));
            packer.writeInt((int) (this.animationIndexStart));
            packer.writeInt((int) (this.animationIndexEnd));
            packer.writeInt((int) (this.animationDuration));
            packer.writeInt((int) (this.repeatCount));
            packer.writeInt((int) (this.resultIndexStart));
            packer.writeInt((int) (this.resultIndexEnd));
            packer.writeInt((int) (this.resultDuration));
            packer.writeString(this.needClientVersion);
            // These two are written with writeLong and must be read with readLong; mixing widths
            // shifts every byte that follows.
            packer.writeLong(this.needPrivilegeId);
            packer.writeLong(this.resultCount);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.emotionId = unpacker.readUnsignedInt();
            this.type = TRoomEmotionType.valueOf(unpacker.readInt());
            this.sendEnable = unpacker.readUnsignedInt();
            this.cnname = unpacker.readString();
            this.enname = unpacker.readString();
            this.resourceUrl = unpacker.readString();
            this.imageCount = unpacker.readUnsignedInt();
            this.iconImageIndex = unpacker.readUnsignedInt();
            this.animationIndexStart = unpacker.readUnsignedInt();
            this.animationIndexEnd = unpacker.readUnsignedInt();
            this.animationDuration = unpacker.readUnsignedInt();
            this.repeatCount = unpacker.readUnsignedInt();
            this.resultIndexStart = unpacker.readUnsignedInt();
            this.resultIndexEnd = unpacker.readUnsignedInt();
            this.resultDuration = unpacker.readUnsignedInt();
            this.needClientVersion = unpacker.readString();
            this.needPrivilegeId = unpacker.readLong();
            this.resultCount = unpacker.readLong();
        }
    }

    //广播给客户端 表情信息
    public static class SRoomEmotion implements Packable {
        public long emotionID; //表情ID
        public long resultIndex; // 结果图片URL索引
        public long senderUid; // 发送者用户Id
        public boolean isBigEmotion; // 是否是大表情
        public List<Long> resultIndexs; // 当表情类型是骰子和猜拳时，该标签用于存放服务器生成结果的随机序列。排列是从左到右的 房间消息和服务器下载都下发这个

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeInt((int) (this.emotionID));
            packer.writeInt((int) (this.resultIndex));
            packer.writeLong(this.senderUid);
            packer.writeBoolean(this.isBigEmotion);
            // resultIndexs goes through the long-collection writer, so it must be read with
            // readLongList, not readList, to stay in step with the stream.
            packer.writeLongCollection(this.resultIndexs);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.emotionID = unpacker.readUnsignedInt();
            this.resultIndex = unpacker.readUnsignedInt();
            this.senderUid = unpacker.readLong();
            this.isBigEmotion = unpacker.readBoolean();
            this.resultIndexs = unpacker.readLongList();
        }
    }

    //动画信息
    public static class SRoomAnimationInfo implements Packable {
        public long sender; // 发送者用户Id
        public String senderNick; // 发送者昵称
        public TRoomAnimationType type = TRoomAnimationType.ERoomAnimationFullScreen; // 动画类型
        public String animResUrl; // 动画资源地址(.svga 文件)

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.sender);
            packer.writeString(this.senderNick);
            packer.writeInt(this.type.getValue());
            packer.writeString(this.animResUrl);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.sender = unpacker.readLong();
            this.senderNick = unpacker.readString();
            this.type = TRoomAnimationType.valueOf(unpacker.readInt());
            this.animResUrl = unpacker.readString();
        }
    }

    // 活动信息
    public static class SRoomActivityInfo implements Packable {
        public String webUrl; // Webview 地址
        public String entryIconUrl; // Webview 入口图标地址
        public String detailScoreIconUrl; // 房间资料卡上：【详细积分】图标地址
        public List<String> decorates; // 活动装饰
        public long color; // 活动房间标签背景色, 0x00BBGGRR
        public long giftId; // 爆灯礼物ID
        public String giftUrl; // gift icon url
        public boolean hasWebEntry; // 是否有自定义房间内入口
        public SRoomWebEntryInfo webEntry; // 房间内自定义入口

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeString(this.webUrl);
            packer.writeString(this.entryIconUrl);
            packer.writeString(this.detailScoreIconUrl);
            packer.writeCollection(this.decorates);
            // color and giftId are full longs on the wire here, though color is described as a
            // 0x00BBGGRR value that would fit in 32 bits.
            packer.writeLong(this.color);
            packer.writeLong(this.giftId);
            packer.writeString(this.giftUrl);
            // hasWebEntry is written ahead of webEntry and the entry is always written after it as
            // well, whatever the flag says; the reader reads both in that same order.
            packer.writeBoolean(this.hasWebEntry);
            packer.writePackable(this.webEntry);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.webUrl = unpacker.readString();
            this.entryIconUrl = unpacker.readString();
            this.detailScoreIconUrl = unpacker.readString();
            this.decorates = unpacker.readList(String.class);
            this.color = unpacker.readLong();
            this.giftId = unpacker.readLong();
            this.giftUrl = unpacker.readString();
            this.hasWebEntry = unpacker.readBoolean();
            this.webEntry = unpacker.readPackable(SRoomWebEntryInfo.class);
        }
    }

    // 用户等级典型值
    public static class SRichHandsome implements Packable {
        public long uid; // 用户uid
        public long richLevel; // 用户财富等级

        @Override
        public boolean marshal(PackHelper packer) {
            // uid is sent as only 32 bits here, unlike most other structs in this file that send
            // uid as a long; an id above 4294967295 loses its high bits.
            packer.writeInt((int) (this.uid));
            packer.writeInt((int) (this.richLevel));
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readUnsignedInt();
            this.richLevel = unpacker.readUnsignedInt();
        }
    }

    //  推荐房间用户
    public static class SRecommandRoomUserInfo implements Packable {
        public long uid;
        public SRoomId roomId; // 房间ID

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.uid);
            packer.writePackable(this.roomId);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readLong();
            this.roomId = unpacker.readPackable(SRoomId.class);
        }
    }

    //公屏提醒用户情侣信息
    public static class SPublicLoveInfo implements Packable {
        public long loveruid;
        /**
         * Both ids travel as 32-bit values and come back unsigned, so only 0 to 4294967295
         * round-trips.
         */
        public long guestUid;

        @Override
        public boolean marshal(PackHelper packer) {
            // guestUid is written before loveruid, which is the reverse of the field declaration
            // order; the read side follows the same order, so keep both sides matched if either
            // changes.
            packer.writeInt((int) (this.guestUid));
            packer.writeInt((int) (this.loveruid));
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.guestUid = unpacker.readUnsignedInt();
            this.loveruid = unpacker.readUnsignedInt();
        }
    }

    public static class SPrivilegeInfo implements Packable {
        public PrivilegeId id; //特权id
        public String name; //特权名字
        public String iconUrl; //特权的图标url
        public long needLevel; //特权需求的等级
        public String extendContent; //显示特权的说明字段
        public long validType; //有效类型 0 永久 1 限时

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writePackable(this.id);
            packer.writeString(this.name);
            packer.writeString(this.iconUrl);
            packer.writeLong(this.needLevel);
            packer.writeString(this.extendContent);
            packer.writeLong(this.validType);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            // id is a nested packable here, while the same concept is a plain long in
            // SRoomEmotionConfig.needPrivilegeId.
            this.id = unpacker.readPackable(PrivilegeId.class);
            this.name = unpacker.readString();
            this.iconUrl = unpacker.readString();
            this.needLevel = unpacker.readLong();
            this.extendContent = unpacker.readString();
            this.validType = unpacker.readLong();
        }
    }

    public static class SPropDiscountInfo implements Packable {
        public int cid; // channel iid
        public String name; // 商品名
        public String productId; // google app product_id
        public String offerTips; // 小贴士
        public int level; // 0:core 1:ext
        public float srcAmount; // 原价金额
        public int destAmount; // 折扣后的金额
        /**
         * discountType starts non-null, since marshal calls getValue on it.
         */
        public TDiscountType discountType = TDiscountType.EDiscountTypeNone; // 折扣类型
        public int discountRate; // 折扣率，前端必须乘100才能显示出折扣率
        public float chargeRate; // 充值比例
        public int totalBonus; // 总赠送金币
        public int firstChargeBonusCount; // 首冲赠送金币
        public List<SChargeBonusGiftInfo> bonusGifts; // 充值赠送礼物信息

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeInt(this.cid);
            packer.writeString(this.name);
            packer.writeString(this.productId);
            packer.writeString(this.offerTips);
            packer.writeInt(this.level);
            // srcAmount and chargeRate are sent as floats while destAmount is an int; the two
            // amounts do not share a type.
            packer.writeFloat(this.srcAmount);
            packer.writeInt(this.destAmount);
            packer.writeInt(this.discountType.getValue());
            // discountRate is sent as the raw int; the field comment asks the front end to
            // multiply it by 100 before showing it.
            packer.writeInt(this.discountRate);
            packer.writeFloat(this.chargeRate);
            packer.writeInt(this.totalBonus);
            packer.writeInt(this.firstChargeBonusCount);
            packer.writeCollection(this.bonusGifts);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.cid = unpacker.readInt();
            this.name = unpacker.readString();
            this.productId = unpacker.readString();
            this.offerTips = unpacker.readString();
            this.level = unpacker.readInt();
            this.srcAmount = unpacker.readFloat();
            this.destAmount = unpacker.readInt();
            this.discountType = TDiscountType.valueOf(unpacker.readInt());
            this.discountRate = unpacker.readInt();
            this.chargeRate = unpacker.readFloat();
            this.totalBonus = unpacker.readInt();
            this.firstChargeBonusCount = unpacker.readInt();
            this.bonusGifts = unpacker.readList(SChargeBonusGiftInfo.class);
        }
    }
}
