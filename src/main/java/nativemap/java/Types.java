package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.Packable;
import com.yy.wrapper.UnPackHelper;

import java.util.List;

public class Types {

    /**
     * Wire layout: nested PrivilegeId, name, iconUrl, needLevel, extendContent, validType. marshal
     * and unmarshal must list the fields in the same order.
     */
    public static class SPrivilegeInfo implements Packable {
        // 等级特权信息
        public PrivilegeId id;
        public String name;
        public String iconUrl;
        public long needLevel;
        public String extendContent;
        public long validType;

        @Override
        public boolean marshal(PackHelper packer) {
            // The nested PrivilegeId is written inline as two longs. Changing PrivilegeId's layout
            // changes this record too.
            packer.writePackable(this.id);
            packer.writeString(this.name);
            packer.writeString(this.iconUrl);
            packer.writeLong(this.needLevel);
            packer.writeString(this.extendContent);
            packer.writeLong(this.validType);
            // marshal always returns true here. Failures inside the packer are not reported
            // through this value.
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.id = unpacker.readPackable(PrivilegeId.class);
            this.name = unpacker.readString();
            this.iconUrl = unpacker.readString();
            this.needLevel = unpacker.readLong();
            this.extendContent = unpacker.readString();
            this.validType = unpacker.readLong();
        }
    }

    /**
     * Two longs, type_id then sub_type. It is embedded in SPrivilegeInfo and listed in
     * SUserGrownInfo, so its layout is shared by both.
     */
    public static class PrivilegeId implements Packable {
        public long type_id;
        public long sub_type;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.type_id);
            packer.writeLong(this.sub_type);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.type_id = unpacker.readLong();
            this.sub_type = unpacker.readLong();
        }
    }

    /**
     * The numeric values are the wire codes written by getValue. Renumbering a constant changes
     * what both sides exchange.
     */
    public enum TUserActType
    {
        EUserActNone(0),        //无操作;
        EUserActAsCompere(1),   //主持人
        EUserActAsGuest(2),     //麦上观众
        EUserActAsCandidate(3),  //已上麦观众
        EUserActAsUser(4),       //观众
        EUserActInRoom(5);

    	private int value;
    	private TUserActType(int value) {
    		this.value = value;
    	}
    	public int getValue() {
    		return value;
    	}

    	/**
    	 * Maps a wire code back to a constant. Values outside 0..5, including negatives, silently
    	 * become EUserActNone instead of throwing, unlike the built-in Enum.valueOf(String).
    	 */
    	public static TUserActType valueOf(int value) {
    		switch (value) {
    		case 0:
    			return EUserActNone;
    		case 1:
    			return EUserActAsCompere;   //主持人
    		case 2:
    			return EUserActAsGuest;     //麦上观众
    		case 3:
    			return EUserActAsCandidate;  //已上麦观众
    		case 4:
    			return EUserActAsUser;      //观众
    		case 5:
    			return EUserActInRoom;
    		default:
    			return EUserActNone;
    		}
    	}
    }

    /**
     * The numbers are the on-wire role codes. Keep them stable and keep the valueOf cases in step
     * with any new constant.
     */
    public enum TRoomUserRole {
        //房内角色
        ERoomUserRoleMaster(0), //主持人
        ERoomUserRoleGuest(1), //嘉宾
        ERoomUserRoleAudit(2); //审核

    	private int value;
    	private TRoomUserRole(int value) {
    		this.value = value;
    	}

    	public int getValue() {
    		return value;
    	}
    	/**
    	 * Unknown codes decode as ERoomUserRoleMaster, the same as 0. A new role added on the
    	 * sender side arrives here as master until a case is added.
    	 */
    	public static TRoomUserRole valueOf(int value) {
    		switch (value) {
    		case 0:
    			return ERoomUserRoleMaster; //主持人
    		case 1:
    			return ERoomUserRoleGuest; //嘉宾
    		case 2:
    			return ERoomUserRoleAudit; //审核
    		default:
    			return ERoomUserRoleMaster;
    		}
    	}
    }

    /**
     * The numbers are the on-wire play-mode codes. The valueOf cases must list every constant.
     */
    public enum TPlayType {
        //游戏模式
        EPlayTypeNormal(0), //普通模式
        EPlayTypeNight(1); //夜晚模式

    	private int value;
    	private TPlayType(int value) {
    		this.value = value;
    	}

    	public int getValue() {
    		return value;
    	}
    	/**
    	 * Any code other than 1 decodes as EPlayTypeNormal. A third mode would be read as normal
    	 * until a case is added here.
    	 */
    	public static TPlayType valueOf(int value) {
    		switch (value) {
    		case 0:
    			return EPlayTypeNormal; //普通模式
    		case 1:
    			return EPlayTypeNight; //夜晚模式
    		default:
    			return EPlayTypeNormal;
    		}
    	}
    }

    /**
     * Four strings in declaration order. Adding a field must update both methods at the same
     * position.
     */
    public static class VerifyCodeReceivedData implements Packable {
        public String theId; // 相关id
        public String imageCodePath;
        public String context;
        public String reason;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeString(this.theId);
            packer.writeString(this.imageCodePath);
            packer.writeString(this.context);
            packer.writeString(this.reason);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.theId = unpacker.readString();
            this.imageCodePath = unpacker.readString();
            this.context = unpacker.readString();
            this.reason = unpacker.readString();
        }
    }

    /**
     * 用户信息类
     */
    public static class UserInfoMessage implements Packable {
        public long uid;
        public long yyno;
        public String nickName;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeInt((int) this.uid);
            packer.writeInt((int) this.yyno);
            packer.writeString(this.nickName);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            // The read order must mirror marshal: uid, yyno, nickName. readUnsignedInt fills the
            // long with 0..4294967295, so no value read back is ever negative.
            this.uid = unpacker.readUnsignedInt();
            this.yyno = unpacker.readUnsignedInt();
            this.nickName = unpacker.readString();
        }
    }

    /**
     * uid and subSid are sent as 32-bit ints, and the two flags follow in the order text, voice.
     */
    public static class TextVoiceData implements Packable {
        public long uid;                //用户uid
        public long subSid;              //子频道号
        public boolean disableText;     //禁言
        public boolean disableVoice;    //封麦

        @Override
        public boolean marshal(PackHelper packer) {
            // Only the low 32 bits of uid and subSid are kept. Reading restores them as unsigned,
            // 0..4294967295.
            packer.writeInt((int) this.uid);
            packer.writeInt((int) this.subSid);
            packer.writeBoolean(this.disableText);
            packer.writeBoolean(this.disableVoice);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readUnsignedInt();
            this.subSid = unpacker.readUnsignedInt();
            this.disableText = unpacker.readBoolean();
            this.disableVoice = unpacker.readBoolean();
        }
    }

    /**
     * 任务栏信息
     */
    public static class SWebMissionInfo implements Packable {
        /**
         * missionId is a full long, followed by the four strings in declaration order.
         */
        public long missionId;        // long 任务ID
        public String iconUrl;        // String 任务Icon 下载URL
        public String titleText;      // String 任务标题文字
        public String buttonText;     // String 按钮上显示的文字
        public String missionUrl;     // String 任务URL

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.missionId);
            packer.writeString(this.iconUrl);
            packer.writeString(this.titleText);
            packer.writeString(this.buttonText);
            packer.writeString(this.missionUrl);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.missionId = unpacker.readLong();
            this.iconUrl = unpacker.readString();
            this.titleText = unpacker.readString();
            this.buttonText = unpacker.readString();
            this.missionUrl = unpacker.readString();
        }
    }

    /**
     * keyword comes before tabId on the wire.
     */
    public static class SUserWordTabsInfo implements Packable {
        public String keyword;    // String 参数关键字
        public int tabId;     // int tabid

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeString(this.keyword);
            packer.writeInt(this.tabId);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.keyword = unpacker.readString();
            this.tabId = unpacker.readInt();
        }
    }

    /** 房间及用户信息 */
    public static class SUserRoomInfo implements Packable {
        public SRoomInfo roomInfo;
        public SSubscribedUserInfo userInfo;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writePackable(this.roomInfo);
            packer.writePackable(this.userInfo);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.roomInfo = unpacker.readPackable(SRoomInfo.class);
            this.userInfo = unpacker.readPackable(SSubscribedUserInfo.class);
        }
    }

    /**
     * Wraps the list so it can be embedded as a single Packable, for example inside
     * SSmallRoomSeatInfo.
     */
    public static class SUserNightStatusInfos implements Packable {
        public List<SUserNightStatusInfo> userNightStatusInfos;

        @Override
        public boolean marshal(PackHelper packer) {
            // Element count and element layout come from writeCollection. unmarshal must read the
            // same element type, SUserNightStatusInfo.
            packer.writeCollection(this.userNightStatusInfos);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.userNightStatusInfos = unpacker.readList(SUserNightStatusInfo.class);
        }
    }

    public static class SUserNightStatusInfo implements Packable {
        public long uid;
        public long num;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.uid);
            packer.writeLong(this.num);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readLong();
            this.num = unpacker.readLong();
        }
    }

    /**
     * level, levelUrl and awardDiamond come first, then the list of newly granted privileges.
     */
    public static class SUserLevelUpInfo
        implements Packable {
        public long level;
        public String levelUrl;
        public long awardDiamond;
        public List<SPrivilegeInfo> newPrivileges;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.level);
            packer.writeString(this.levelUrl);
            packer.writeLong(this.awardDiamond);
            // Each element is laid out as SPrivilegeInfo, so that class's field order also governs
            // this message.
            packer.writeCollection(this.newPrivileges);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.level = unpacker.readLong();
            this.levelUrl = unpacker.readString();
            this.awardDiamond = unpacker.readLong();
            this.newPrivileges = unpacker.readList(SPrivilegeInfo.class);
        }
    }

    public static class SUserLevelInfo
        implements Packable {
        public long uid;
        public long level;
        public String levelUrl;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.uid);
            packer.writeLong(this.level);
            packer.writeString(this.levelUrl);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readLong();
            this.level = unpacker.readLong();
            this.levelUrl = unpacker.readString();

        }
    }

    /**
     * Ten longs followed by two privilege lists. The readers must consume all ten longs before the
     * lists or every later field shifts.
     */
    public static class SUserLevelDetailInfo
        implements Packable {
        public long uid;
        public long level;
        public long nextLevel;
        public long exp;
        public long expNextLevel;
        public long todayExp;
        public long todayExpMax;
        public long privilegeNum;
        public long privilegeTotal;
        public long growthRate;
        public List<SPrivilegeInfo> nowPrivileges;
        public List<SPrivilegeInfo> nextPrivileges;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.uid);
            packer.writeLong(this.level);
            packer.writeLong(this.nextLevel);
            packer.writeLong(this.exp);
            packer.writeLong(this.expNextLevel);
            packer.writeLong(this.todayExp);
            packer.writeLong(this.todayExpMax);
            packer.writeLong(this.privilegeNum);
            packer.writeLong(this.privilegeTotal);
            packer.writeLong(this.growthRate);
            // Current privileges are written before next-level privileges, and unmarshal reads
            // them back in that order.
            packer.writeCollection(this.nowPrivileges);
            packer.writeCollection(this.nextPrivileges);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readLong();
            this.level = unpacker.readLong();;
            this.nextLevel = unpacker.readLong();;
            this.exp = unpacker.readLong();;
            this.expNextLevel = unpacker.readLong();;
            this.todayExp = unpacker.readLong();;
            this.todayExpMax = unpacker.readLong();;
            this.privilegeNum = unpacker.readLong();;
            this.privilegeTotal = unpacker.readLong();;
            this.growthRate = unpacker.readLong();;
            this.nowPrivileges = unpacker.readList(SPrivilegeInfo.class);;
            this.nextPrivileges = unpacker.readList(SPrivilegeInfo.class);
        }
    }

    /**
     * priId holds only PrivilegeId pairs, not full SPrivilegeInfo records.
     */
    public static class SUserGrownInfo
        implements Packable {
        public long uid;
        public long level;
        public String levelUrl;
        public List<PrivilegeId> priId;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.uid);
            packer.writeLong(this.level);
            packer.writeString(this.levelUrl);
            packer.writeCollection(this.priId);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readLong();
            this.level = unpacker.readLong();
            this.levelUrl = unpacker.readString();
            this.priId = unpacker.readList(PrivilegeId.class);
        }
    }

    public static class SUserActInfo implements Packable {
        public long sid;
        public long ssid;
        public long roomId;
        public TUserActType actType;
        public boolean isRoomOwner;

        /**
         * Default action is EUserActNone, the same value valueOf yields for unknown codes.
         */
        public SUserActInfo() {
            actType= TUserActType.EUserActNone;
        }

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeInt(this.actType.getValue());
            // sid, ssid and roomId are narrowed to 32 bits. Reading them back as unsigned restores
            // values up to 4294967295 only.
            packer.writeInt((int) this.sid);
            packer.writeInt((int) this.ssid);
            packer.writeInt((int) this.roomId);
            packer.writeBoolean(this.isRoomOwner);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            // Any code outside 0..5 decodes as EUserActNone, so an unknown action cannot be told
            // apart from 0 after reading.
            this.actType = TUserActType.valueOf(unpacker.readInt());
            this.sid = unpacker.readUnsignedInt();;
            this.ssid = unpacker.readUnsignedInt();;
            this.roomId = unpacker.readUnsignedInt();;
            this.isRoomOwner = unpacker.readBoolean();
        }
    }

    public static class STrueWordsMatchInfo
        implements Packable {
        public TRoomResultType result;
        public long peerUid;
        public long starterUid;
        public STrueWordsInfo trueWordsInfo;;

        /**
         * result is defaulted so marshal can call getValue on a newly created instance.
         */
        public STrueWordsMatchInfo() {
            result= TRoomResultType.kRoomResultTypeOk;
        }

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeInt(this.result.getValue());
            packer.writeLong(this.peerUid);
            packer.writeLong(this.starterUid);
            packer.writePackable(this.trueWordsInfo);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            // The int code is converted by TRoomResultType.valueOf. It must be read first,
            // matching marshal.
            this.result = TRoomResultType.valueOf(unpacker.readInt());
            this.peerUid = unpacker.readLong();;
            this.starterUid = unpacker.readLong();;
            this.trueWordsInfo = unpacker.readPackable(STrueWordsInfo.class);
        }
    }

    /**
     * The answers list follows the question text, and each answer is an id followed by its text.
     */
    public static class STrueWordsInfo
        implements Packable {
        public long senderUid;//出题人uid
        public long questionId;//题目id
        public String question;//问题
        public List<STrueWordsAnswerInfo> answers;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.senderUid);
            packer.writeLong(this.questionId);
            packer.writeString(this.question);
            packer.writeCollection(this.answers);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.senderUid = unpacker.readLong();
            this.questionId = unpacker.readLong();;
            this.question = unpacker.readString();;
            this.answers = unpacker.readList(STrueWordsAnswerInfo.class);;
        }
    }

    public static class STrueWordsAnswerInfo
        implements Packable {
        public long answerId;
        public String answer;//选项文字描述

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.answerId);
            packer.writeString(this.answer);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.answerId = unpacker.readLong();
            this.answer = unpacker.readString();;
        }
    }

    /**
     * data is sent first as a string, then appType as an int, then sid and ssid as full longs, not
     * narrowed.
     */
    public static class STransmitData
        implements Packable {
        public String data;//透传协议数据
        public int appType;//平台

        public long sid;
        public long ssid;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeString(this.data);
            packer.writeInt(this.appType);
            packer.writeLong(this.sid);
            packer.writeLong(this.ssid);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.data = unpacker.readString();
            this.appType = unpacker.readInt();;
            this.sid = unpacker.readLong();
            this.ssid = unpacker.readLong();
        }
    }

    /**
     * Four longs in declaration order, which unmarshal reads back identically.
     */
    public static class SSubscribedUserInfo
        implements Packable {
        public long uid;
        public long roler;
        public long owner;
        public long loginTime;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.uid);
            packer.writeLong(this.roler);
            packer.writeLong(this.owner);
            packer.writeLong(this.loginTime);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readLong();
            this.roler = unpacker.readLong();;
            this.owner = unpacker.readLong();
            this.loginTime = unpacker.readLong();
        }
    }

    /**
     * songId, then the four strings in declaration order.
     */
    public static class SSongInfo
        implements Packable {
        public long songId;
        public String songName;
        public String singer; // 作者
        public String album; // 专辑
        public String picUrl; // 图片地址

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.songId);
            packer.writeString(this.songName);
            packer.writeString(this.singer);
            packer.writeString(this.album);
            packer.writeString(this.picUrl);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.songId = unpacker.readLong();
            this.songName = unpacker.readString();
            this.singer = unpacker.readString();
            this.album = unpacker.readString();
            this.picUrl = unpacker.readString();
        }
    }

    public static class SSmallRoomUserChangeInfo
        implements Packable {
        public TRoomUserRole role; // 角色
        public long uid;
        public boolean isKicked;
        public long userCount;
        public boolean isJoin;
        public SUserGrownInfo grownInfo;
        public TPlayType playType;      // 游戏模式
        public SUserNightStatusInfo nightStatusInfo;

        /**
         * Both enums get defaults because marshal calls getValue on them. A freshly built object
         * would otherwise fail on its first marshal.
         */
        public SSmallRoomUserChangeInfo() {
            role = TRoomUserRole.ERoomUserRoleMaster;
            playType = TPlayType.EPlayTypeNormal;
        }

        @Override
        public boolean marshal(PackHelper packer) {
            // Wire order: role, uid, isKicked, userCount, isJoin, grownInfo, playType,
            // nightStatusInfo. unmarshal reads in exactly this order.
            packer.writeInt(this.role.getValue());
            packer.writeLong(this.uid);
            packer.writeBoolean(this.isKicked);
            // userCount travels as 32 bits and is read back unsigned, so counts above 4294967295
            // keep only their low 32 bits.
            packer.writeInt((int) this.userCount);
            packer.writeBoolean(this.isJoin);
            packer.writePackable(this.grownInfo);
            packer.writeInt(this.playType.getValue());
            packer.writePackable(this.nightStatusInfo);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            // Unknown role codes decode as ERoomUserRoleMaster through valueOf's default.
            this.role = TRoomUserRole.valueOf(unpacker.readInt());
            this.uid = unpacker.readLong();;
            this.isKicked = unpacker.readBoolean();;
            this.userCount = unpacker.readUnsignedInt();
            this.isJoin = unpacker.readBoolean();;
            this.grownInfo = unpacker.readPackable(SUserGrownInfo.class);
            this.playType = TPlayType.valueOf(unpacker.readInt());
            this.nightStatusInfo = unpacker.readPackable(SUserNightStatusInfo.class);
        }
    }

    public static class SSmallRoomStatChangeInfo
        implements Packable {
        public TRoomStat state; // 房间状态
        public SRoomId roomId;
        public String reason; // 原因

        /**
         * Defaulted so marshal can call state.getValue without the caller setting a state.
         */
        public SSmallRoomStatChangeInfo() {
            state = TRoomStat.ERoomStatNormal;
        }

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeInt(this.state.getValue());
            packer.writePackable(this.roomId);
            packer.writeString(this.reason);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            // What an unrecognised state code maps to is decided by TRoomStat.valueOf.
            this.state = TRoomStat.valueOf(unpacker.readInt());
            this.roomId = unpacker.readPackable(SRoomId.class);
            this.reason = unpacker.readString();
        }
    }

    public static class SSmallRoomSeatInfo
         implements Packable {
        public List<SRoomSeatInfo> seatInfos;
        public long seatIndex;//发生变化的座位
        public long uid;
        public TRoomChangeSeatType changeSeatType;
        public SUserNightStatusInfos userNightStatusInfos;

        /**
         * Defaulted so marshal's changeSeatType.getValue works before the field is assigned.
         */
        public SSmallRoomSeatInfo() {
            changeSeatType = TRoomChangeSeatType.ERoomChangeSeatTypeTakeSeat;
        }

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeCollection(this.seatInfos);
            packer.writeInt(this.changeSeatType.getValue());
            // seatIndex is narrowed to 32 bits here and widened back as unsigned on read.
            packer.writeInt((int) this.seatIndex);
            packer.writeLong(this.uid);
            packer.writePackable(this.userNightStatusInfos);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.seatInfos = unpacker.readList(SRoomSeatInfo.class);
            // Unknown codes fall back to whatever TRoomChangeSeatType.valueOf returns for them, so
            // this read must stay second.
            this.changeSeatType = TRoomChangeSeatType.valueOf(unpacker.readInt());
            this.seatIndex = unpacker.readUnsignedInt();
            this.uid = unpacker.readLong();
            this.userNightStatusInfos = unpacker.readPackable(SUserNightStatusInfos.class);
        }
    }

    public static class SSmallRoomActivityInfo
        implements Packable {
        public long type; // 活动类型
        public String content; // 提示内容

        @Override
        public boolean marshal(PackHelper packer) {
            // type is narrowed to 32 bits and read back unsigned.
            packer.writeInt((int) this.type);
            packer.writeString(this.content);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.type = unpacker.readUnsignedInt();
            this.content = unpacker.readString();
        }
    }

    public static class SShowLoveInfo
        implements Packable {
        public long number;
        public long batchId;
        public boolean showMatchMaker;

        @Override
        public boolean marshal(PackHelper packer) {
            // number and batchId are narrowed to 32 bits and read back unsigned, so values above
            // 4294967295 lose their high bits.
            packer.writeInt((int) this.number);
            packer.writeInt((int) this.batchId);
            packer.writeBoolean(this.showMatchMaker);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.number = unpacker.readUnsignedInt();
            this.batchId = unpacker.readUnsignedInt();
            this.showMatchMaker = unpacker.readBoolean();
        }
    }

    /**
     * Wire order: sender record, receiver count, receiver list, business type, props id, props
     * count, expand. recverCount is written separately from the list's own length.
     */
    public static class SSendMultiGiftInfo
        implements Packable {
        public UserInfoMessage senderUserInfo;        // 赠送者信息
        public long recverCount;            // 接受者的人数
        public List<UserInfoMessage> recverUserInfos;         // 接受者的信息
        public short businessType;          // 业务类型
        public long propsId;                 // 礼物id
        public long propsCount;              // 礼物个数
        public String expand;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writePackable(this.senderUserInfo);
            // recverCount is sent as its own 32-bit field. The list's length is written separately
            // by writeCollection, so the two are not tied together here.
            packer.writeInt((int) this.recverCount);
            packer.writeCollection(this.recverUserInfos);
            // The double cast keeps only the low 8 bits of businessType, sign-extended. 200
            // becomes (byte) -56 and is written as the short -56, so values above 127 do not keep
            // their number.
            packer.writeShort((short) (byte) this.businessType);
            // propsId and propsCount keep only their low 32 bits on the wire.
            packer.writeInt((int) this.propsId);
            packer.writeInt((int) this.propsCount);
            packer.writeString(this.expand);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.senderUserInfo = unpacker.readPackable(UserInfoMessage.class);
            this.recverCount = unpacker.readUnsignedInt();
            this.recverUserInfos = unpacker.readList(UserInfoMessage.class);
            // Must stay at this position in the sequence, after the receiver list and before
            // propsId, to match marshal.
            this.businessType = unpacker.readByteAsShort();
            this.propsId = unpacker.readUnsignedInt();
            this.propsCount = unpacker.readUnsignedInt();
            this.expand = unpacker.readString();
        }
    }

    public static class SSendGiftInfo
        implements Packable {
        public long senderUid;              // 赠送者uid
        public String senderName;           // 赠送者昵称
        public String receiverName;         // 接受者昵称
        public short businessType;          // 业务类型
        public long giftId;                 // 礼物id
        public long giftCount;              // 礼物个数
        public long recvUid;                // 接收方的uid
        public String expand;

        @Override
        public boolean marshal(PackHelper packer) {
            // senderUid, giftId, giftCount and recvUid are each narrowed to 32 bits and read back
            // as unsigned.
            packer.writeInt((int) this.senderUid);
            packer.writeString(this.senderName);
            packer.writeString(this.receiverName);
            // Same narrowing as the multi-gift path: only the low 8 bits of businessType are kept,
            // so 300 becomes 44 and 200 becomes -56.
            packer.writeShort((short) (byte) this.businessType);
            packer.writeInt((int) this.giftId);
            packer.writeInt((int) this.giftCount);
            packer.writeInt((int) this.recvUid);
            packer.writeString(this.expand);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.senderUid = unpacker.readUnsignedInt();
            this.senderName = unpacker.readString();
            this.receiverName = unpacker.readString();
            // Read position must match the writeShort in marshal: after receiverName and before
            // giftId.
            this.businessType = unpacker.readByteAsShort();
            this.giftId = unpacker.readUnsignedInt();
            this.giftCount = unpacker.readUnsignedInt();
            this.recvUid = unpacker.readUnsignedInt();
            this.expand = unpacker.readString();
        }
    }

    /**
     * roomOpenTime and onlineCount are 32-bit on the wire, while uid is a full long.
     */
    public static class SSearchRoomResult
        implements Packable {
        public SRoomId roomId;//房间id
        public long uid;//房主uid
        public String roomName;//房间名
        public long roomOpenTime;//开房时间
        public long onlineCount;//在线人数
        public List<String> keyWords;//用于搜索展示

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writePackable(this.roomId);
            packer.writeLong(this.uid);
            packer.writeString(this.roomName);
            // Times beyond 4294967295 lose their high bits. Reading them back yields
            // 0..4294967295.
            packer.writeInt((int) this.roomOpenTime);
            packer.writeInt((int) this.onlineCount);
            packer.writeCollection(this.keyWords);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.roomId = unpacker.readPackable(SRoomId.class);
            this.uid = unpacker.readLong();
            this.roomName = unpacker.readString();
            this.roomOpenTime = unpacker.readUnsignedInt();
            this.onlineCount = unpacker.readUnsignedInt();
            // Keywords are read as a list of plain strings, matching writeCollection in marshal.
            this.keyWords = unpacker.readList(String.class);
        }
    }

    /**
     * Position and size travel as full longs in the order x, y, width, height.
     */
    public static class SRoomWebEntryInfo
        implements Packable {
        public String webUrl; // 网页URL
        public long x; // 起点X坐标
        public long y; // 起点Y坐标
        public long width; // 宽
        public long height; // 高

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeString(this.webUrl);
            packer.writeLong(this.x);
            packer.writeLong(this.y);
            packer.writeLong(this.width);
            packer.writeLong(this.height);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.webUrl = unpacker.readString();
            this.x = unpacker.readLong();
            this.y = unpacker.readLong();
            this.width = unpacker.readLong();
            this.height = unpacker.readLong();
        }
    }

    public static class SRoomTemplateInfo
        implements Packable {
        public long actionId;

        public TTemplateType templateType; // 模板类型
        public TActionInfo actionInfo; // 活动状态

        public long startTime; // 活动开始时间
        public long updateTime; // 活动更新时间
        public long remainTime; // 活动剩余时间
        public long dueTimeStamp;

        /**
         * Both enum fields are defaulted because marshal calls getValue on each.
         */
        public SRoomTemplateInfo() {
            templateType = TTemplateType.ETemplateTypeNormal;
            actionInfo = TActionInfo.EActionInfoNotStartOrEnd;
        }

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.actionId);
            // templateType and actionInfo travel as ints between actionId and startTime.
            // Reordering them here breaks every reader.
            packer.writeInt(this.templateType.getValue());
            packer.writeInt(this.actionInfo.getValue());
            packer.writeLong(this.startTime);
            packer.writeLong(this.updateTime);
            packer.writeLong(this.remainTime);
            packer.writeLong(this.dueTimeStamp);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.actionId = unpacker.readLong();
            this.templateType = TTemplateType.valueOf(unpacker.readInt());
            this.actionInfo = TActionInfo.valueOf(unpacker.readInt());
            this.startTime = unpacker.readLong();
            this.updateTime = unpacker.readLong();
            this.remainTime = unpacker.readLong();
            this.dueTimeStamp = unpacker.readLong();
        }
    }

    /**
     * The tab id is a signed int on both sides, so no unsigned widening applies.
     */
    public static class SRoomTabInfo
        implements Packable {
        public int roomTabId; // 子频道tab id
        public String roomTabName; // 子频道tab name

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeInt(this.roomTabId);
            packer.writeString(this.roomTabName);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.roomTabId = unpacker.readInt();
            this.roomTabName = unpacker.readString();
        }
    }

    /**
     * fromUid and toUid are full longs, but count is narrowed to 32 bits and read back unsigned.
     */
    public static class SRoomSendFlowerInfo
        implements Packable {
        public long fromUid; // 送花方uid
        public long toUid;   // 接受方uid
        public long count;   // 送花个数
        public boolean isBig; // 是否大花

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.fromUid);
            packer.writeLong(this.toUid);
            // A count of 4294967297 is written as 1 and read back as 1.
            packer.writeInt((int) this.count);
            packer.writeBoolean(this.isBig);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.fromUid = unpacker.readLong();
            this.toUid = unpacker.readLong();
            this.count = unpacker.readUnsignedInt();
            this.isBig = unpacker.readBoolean();
        }
    }

}
