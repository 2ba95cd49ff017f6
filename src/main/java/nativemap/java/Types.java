/*
 * Holds message records and integer-coded enums, all nested in one outer class, that are converted
 * to and from a byte stream through PackHelper and UnPackHelper. Each record class implements
 * Packable. Its marshal pushes fields to the packer in a fixed order, and its unmarshal pulls them
 * back in that same order, so the sequence of calls, not the order of field declarations, defines
 * the wire layout. Records nest other records through writePackable/readPackable and hold lists
 * through writeCollection/readList, so one top-level unmarshal rebuilds a whole tree. Each enum
 * keeps an int code, hands it to marshal through getValue, and turns a read int back into a
 * constant with a static valueOf(int) whose fallback absorbs codes it does not list.
 */
package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.Packable;
import com.yy.wrapper.UnPackHelper;
import java.util.List;

/**
 * Serves only as a namespace and has no fields or methods of its own. Every record and enum below
 * is a nested member, including the ones printed at the left margin near the end, because the
 * closing brace of this class comes last. Other code therefore names them as Types.X. Java gives
 * every enum an implicit static valueOf(String); the valueOf(int) methods below are separate
 * overloads, so valueOf(3) and valueOf("...") reach different methods.
 */
public class Types {

    /**
     * Carries one privilege entry. Its nested PrivilegeId is written and read first, so that key's
     * two longs come before name on the wire. Lists of this record appear in
     * SUserLevelUpInfo.newPrivileges and in both privilege lists of SUserLevelDetailInfo.
     */
    public static class SPrivilegeInfo implements Packable {
        // 等级特权信息
        public PrivilegeId id;
        public String name;
        public String iconUrl;
        public long needLevel;
        public String extendContent;
        /**
         * Carried as a plain long; this record never converts it to TPrivilegeValidType, so any
         * mapping to the enum happens wherever the value is used.
         */
        public long validType;

        /**
         * Writes id, name, iconUrl, needLevel, extendContent and validType in that order and
         * returns true unconditionally. The unmarshal below must read in exactly this sequence;
         * swapping any two lines on only one side would shift every later field and misread the
         * rest of the stream.
         */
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

        /**
         * Mirrors marshal step for step. It asks readPackable for a PrivilegeId so the nested key
         * is rebuilt before the strings that follow it are read.
         */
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
     * Two-long key made of type_id and sub_type. It is used whole inside SPrivilegeInfo and as the
     * element type of SUserGrownInfo.priId, so changing its layout changes both of those records
     * too.
     */
    public static class PrivilegeId implements Packable {
        public long type_id;
        public long sub_type;

        /**
         * type_id goes out before sub_type, and unmarshal reads them in the same order. Both stay
         * full 64-bit values with no narrowing.
         */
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
     * Maps the wire int for a user's act kind to a constant, using codes 0 through 5 in
     * declaration order. SUserActInfo and RecommentUser both decode their act field through this
     * enum.
     */
    public enum TUserActType
    {
        EUserActNone(0),        //无操作;
        EUserActAsCompere(1),   //主持人
        EUserActAsGuest(2),     //麦上观众
        EUserActAsCandidate(3),  //已上麦观众
        EUserActAsUser(4),       //观众
        EUserActInRoom(5);

    	/**
    	 * Holds the code that getValue returns for marshal. It is set once by the private
    	 * constructor and never changed afterward.
    	 */
    	private int value;
    	private TUserActType(int value) {
    		this.value = value;
    	}
    	public int getValue() {
    		return value;
    	}

    	/**
    	 * Switches on the read int. Any code outside 0..5, such as -1 or 6, returns EUserActNone,
    	 * the same constant as code 0, so an unknown act type silently decodes as no action
    	 * instead of throwing.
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
     * Room role sent as an int with three codes, 0 to 2. SSmallRoomUserChangeInfo and
     * SRoomParticipantInfo carry it, and both default their field to ERoomUserRoleMaster.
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
    	 * Codes 0, 1 and 2 map one to one. Anything else, for example 3 or -1, falls back to
    	 * ERoomUserRoleMaster, so an unrecognised role reads the same as code 0.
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
     * Play mode with two codes: 0 for normal and 1 for night. SSmallRoomUserChangeInfo writes it
     * as an int after the nested grownInfo record.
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
    	 * Only 0 and 1 are recognised; every other int returns EPlayTypeNormal, the same result as
    	 * 0.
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
     * Four strings written and read in declaration order: theId, imageCodePath, context, reason.
     * No numeric fields are involved, so only the string order has to stay in step between marshal
     * and unmarshal.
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
        /**
         * uid and yyno are held as long but go out through writeInt after an (int) cast, which
         * keeps only the low 32 bits. For example, 4294967297 is written as 1 and 3000000000
         * becomes the int -1294967296. They come back through readUnsignedInt into a long.
         * SSendMultiGiftInfo uses this record both for the sender and for each receiver.
         */
        public long uid;
        public long yyno;
        public String nickName;

        /**
         * Narrows both ids to 32 bits before the nickname. The order uid, yyno, nickName is the
         * layout unmarshal depends on.
         */
        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeInt((int) this.uid);
            packer.writeInt((int) this.yyno);
            packer.writeString(this.nickName);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.uid = unpacker.readUnsignedInt();
            this.yyno = unpacker.readUnsignedInt();
            this.nickName = unpacker.readString();
        }
    }

    /**
     * uid and subSid are narrowed to 32-bit ints on write. They are followed by two booleans whose
     * order, disableText before disableVoice, is the only thing that tells the two flags apart on
     * the wire.
     */
    public static class TextVoiceData implements Packable {
        public long uid;                //用户uid
        public long subSid;              //子频道号
        public boolean disableText;     //禁言
        public boolean disableVoice;    //封麦

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeInt((int) this.uid);
            packer.writeInt((int) this.subSid);
            packer.writeBoolean(this.disableText);
            packer.writeBoolean(this.disableVoice);
            return true;
        }

        /**
         * Reads the two ids with readUnsignedInt into longs, then the two booleans in the same
         * order marshal wrote them.
         */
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
         * missionId stays a full long on the wire, unlike the narrowed ids in several neighbouring
         * records. The four strings follow in declaration order.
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
     * tabId is a plain int written with writeInt and read with readInt, so negative values survive
     * the round trip unchanged. The keyword string precedes it on the wire.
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
        /**
         * Pairs a room description with one user's subscription data. roomInfo is written and read
         * first; because SRoomInfo is itself large and nested, any change to SRoomInfo shifts
         * where userInfo begins in the stream.
         */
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
     * Wraps a single list so it can be embedded with writePackable. SSmallRoomSeatInfo nests it as
     * one field rather than writing the list directly.
     */
    public static class SUserNightStatusInfos implements Packable {
        public List<SUserNightStatusInfo> userNightStatusInfos;

        @Override
        public boolean marshal(PackHelper packer) {
            // The list travels through writeCollection, and unmarshal reads it with readList given
            // the element class, so the element type here and in readList must stay the same.
            packer.writeCollection(this.userNightStatusInfos);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.userNightStatusInfos = unpacker.readList(SUserNightStatusInfo.class);
        }
    }

    /**
     * Two full longs per entry, uid then num. This record appears both as list elements inside
     * SUserNightStatusInfos and singly as SSmallRoomUserChangeInfo.nightStatusInfo.
     */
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
     * Level-up payload. level and awardDiamond stay full longs, levelUrl sits between them, and
     * the new privileges trail as a list of SPrivilegeInfo, each of which carries its own nested
     * PrivilegeId.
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
            packer.writeCollection(this.newPrivileges);
            return true;
        }

        /**
         * Reads level, levelUrl, awardDiamond and then the list, matching marshal; readList is
         * told SPrivilegeInfo.class so each element is rebuilt through its own unmarshal.
         */
        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.level = unpacker.readLong();
            this.levelUrl = unpacker.readString();
            this.awardDiamond = unpacker.readLong();
            this.newPrivileges = unpacker.readList(SPrivilegeInfo.class);
        }
    }

    /**
     * Three fields in declaration order: uid and level as full longs, then levelUrl.
     */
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
     * Ten longs in declaration order followed by two lists of SPrivilegeInfo. Because both lists
     * share the element type, their order, nowPrivileges then nextPrivileges, is the only thing
     * that keeps them apart on the wire.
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
            packer.writeCollection(this.nowPrivileges);
            packer.writeCollection(this.nextPrivileges);
            return true;
        }

        /**
         * Reads the ten longs and the two lists back in marshal's order. The doubled semicolons
         * are empty statements and do not change what is read.
         */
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
     * Growth summary with uid, level, levelUrl and a list of PrivilegeId keys rather than full
     * privilege entries. SSmallRoomUserChangeInfo nests one as grownInfo.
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

    /**
     * A user's current place: act type, channel ids, room id and an owner flag. The wire order
     * begins with actType even though it is declared fourth, and sid, ssid and roomId are narrowed
     * to 32-bit ints on write.
     */
    public static class SUserActInfo implements Packable {
        public long sid;
        public long ssid;
        public long roomId;
        public TUserActType actType;
        public boolean isRoomOwner;

        /**
         * Gives actType a non-null default, so calling marshal on a freshly built object can call
         * getValue without a NullPointerException.
         */
        public SUserActInfo() {
            actType= TUserActType.EUserActNone;
        }

        @Override
        public boolean marshal(PackHelper packer) {
            // actType goes out first as its int code. The three ids follow, each cast to int so
            // only the low 32 bits survive, and isRoomOwner comes last.
            packer.writeInt(this.actType.getValue());
            packer.writeInt((int) this.sid);
            packer.writeInt((int) this.ssid);
            packer.writeInt((int) this.roomId);
            packer.writeBoolean(this.isRoomOwner);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            // Decodes actType first to match marshal; an unknown code becomes EUserActNone through
            // TUserActType.valueOf. The ids come back via readUnsignedInt into longs.
            this.actType = TUserActType.valueOf(unpacker.readInt());
            this.sid = unpacker.readUnsignedInt();;
            this.ssid = unpacker.readUnsignedInt();;
            this.roomId = unpacker.readUnsignedInt();;
            this.isRoomOwner = unpacker.readBoolean();
        }
    }

    /**
     * Outcome of a question match. The result code comes first, then two full-long uids and the
     * nested question record.
     */
    public static class STrueWordsMatchInfo
        implements Packable {
        public TRoomResultType result;
        public long peerUid;
        public long starterUid;
        public STrueWordsInfo trueWordsInfo;;

        /**
         * Defaults result to kRoomResultTypeOk so marshal can call getValue on a new instance;
         * unmarshal overwrites it with whatever code arrives.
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
            // Unknown result codes, for example 3, come back as kRoomResultTypeOk through
            // TRoomResultType.valueOf, the same constant that code 0 produces.
            this.result = TRoomResultType.valueOf(unpacker.readInt());
            this.peerUid = unpacker.readLong();;
            this.starterUid = unpacker.readLong();;
            this.trueWordsInfo = unpacker.readPackable(STrueWordsInfo.class);
        }
    }

    /**
     * One question with its id, text and answer list. The answers are STrueWordsAnswerInfo records
     * read through readList, so every option is rebuilt through that record's own unmarshal.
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

    /**
     * One answer option: a full-long id followed by its text.
     */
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
     * Opaque string payload plus an int platform code and two channel ids. Unlike the narrowed
     * sid/ssid fields in Channel and SExchangePropsInfo, these ids go out as full longs.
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
     * Four full longs in declaration order. roler stays a raw long here and is not converted to
     * TRoler or any other enum.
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
     * Song description with a full-long id and four strings; SMusicActionInfo nests it as info.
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

    /**
     * Change notice for one user in a small room. Wire order: role, uid, isKicked, userCount,
     * isJoin, grownInfo, playType, nightStatusInfo. Two enum fields travel as int codes, and
     * userCount is narrowed to 32 bits.
     */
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
         * Gives both enum fields defaults so marshal can call getValue on them before any
         * unmarshal has run.
         */
        public SSmallRoomUserChangeInfo() {
            role = TRoomUserRole.ERoomUserRoleMaster;
            playType = TPlayType.EPlayTypeNormal;
        }

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeInt(this.role.getValue());
            packer.writeLong(this.uid);
            packer.writeBoolean(this.isKicked);
            // userCount is held as long but written as int, so a count of 4294967296 would go out
            // as 0; it is read back with readUnsignedInt.
            packer.writeInt((int) this.userCount);
            packer.writeBoolean(this.isJoin);
            packer.writePackable(this.grownInfo);
            packer.writeInt(this.playType.getValue());
            packer.writePackable(this.nightStatusInfo);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            // Decodes role first, then the remaining fields in marshal's order; unrecognised role
            // or play codes fall back to ERoomUserRoleMaster and EPlayTypeNormal.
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

    /**
     * State change for a room: the state code, a nested SRoomId and a reason string.
     */
    public static class SSmallRoomStatChangeInfo
        implements Packable {
        public TRoomStat state; // 房间状态
        public SRoomId roomId;
        public String reason; // 原因

        /**
         * Defaults state to ERoomStatNormal so getValue in marshal has an object to call on.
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
            this.state = TRoomStat.valueOf(unpacker.readInt());
            this.roomId = unpacker.readPackable(SRoomId.class);
            this.reason = unpacker.readString();
        }
    }

    /**
     * Seat snapshot plus the change that produced it. On the wire the seat list comes first, then
     * changeSeatType, which is written before seatIndex even though it is declared after it, then
     * uid and the nested night-status list.
     */
    public static class SSmallRoomSeatInfo
         implements Packable {
        public List<SRoomSeatInfo> seatInfos;
        public long seatIndex;//发生变化的座位
        public long uid;
        public TRoomChangeSeatType changeSeatType;
        public SUserNightStatusInfos userNightStatusInfos;

        /**
         * Sets changeSeatType to the take-seat constant so marshal works on a fresh object;
         * unmarshal replaces it with the decoded code.
         */
        public SSmallRoomSeatInfo() {
            changeSeatType = TRoomChangeSeatType.ERoomChangeSeatTypeTakeSeat;
        }

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeCollection(this.seatInfos);
            packer.writeInt(this.changeSeatType.getValue());
            // seatIndex is narrowed to a 32-bit int here and comes back through readUnsignedInt,
            // so only indices that fit in 32 bits are carried.
            packer.writeInt((int) this.seatIndex);
            packer.writeLong(this.uid);
            packer.writePackable(this.userNightStatusInfos);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.seatInfos = unpacker.readList(SRoomSeatInfo.class);
            // Reads changeSeatType before seatIndex to match marshal; a code other than 1 or 2
            // becomes ERoomChangeSeatTypeTakeSeat.
            this.changeSeatType = TRoomChangeSeatType.valueOf(unpacker.readInt());
            this.seatIndex = unpacker.readUnsignedInt();
            this.uid = unpacker.readLong();
            this.userNightStatusInfos = unpacker.readPackable(SUserNightStatusInfos.class);
        }
    }

    /**
     * The activity type is a long on the Java side but an int on the wire; the cast keeps its low
     * 32 bits, and it is read back with readUnsignedInt.
     */
    public static class SSmallRoomActivityInfo
        implements Packable {
        public long type; // 活动类型
        public String content; // 提示内容

        @Override
        public boolean marshal(PackHelper packer) {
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

    /**
     * number and batchId are both narrowed to 32-bit ints on write and widened back through
     * readUnsignedInt. The showMatchMaker flag follows them.
     */
    public static class SShowLoveInfo
        implements Packable {
        public long number;
        public long batchId;
        public boolean showMatchMaker;

        @Override
        public boolean marshal(PackHelper packer) {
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
     * One sender and several receivers of a gift. recverCount travels as its own int ahead of the
     * list, and nothing here checks it against the size of recverUserInfos, so the two can differ.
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
            packer.writeInt((int) this.recverCount);
            packer.writeCollection(this.recverUserInfos);
            // The (byte) cast keeps only the low 8 bits, sign-extended, before widening to short.
            // For example, 300 becomes 44 and 200 becomes -56. The value is then handed to
            // writeShort, while unmarshal reads it with readByteAsShort.
            packer.writeShort((short) (byte) this.businessType);
            packer.writeInt((int) this.propsId);
            packer.writeInt((int) this.propsCount);
            packer.writeString(this.expand);
            return true;
        }

        /**
         * Reads the sender record, the count, the receiver list, the business type, then the two
         * narrowed ids and the expand string, in the order marshal produced them.
         */
        @Override
        public void unmarshal(UnPackHelper unpacker) {
            this.senderUserInfo = unpacker.readPackable(UserInfoMessage.class);
            this.recverCount = unpacker.readUnsignedInt();
            this.recverUserInfos = unpacker.readList(UserInfoMessage.class);
            this.businessType = unpacker.readByteAsShort();
            this.propsId = unpacker.readUnsignedInt();
            this.propsCount = unpacker.readUnsignedInt();
            this.expand = unpacker.readString();
        }
    }

    /**
     * Single gift event. senderUid, giftId, giftCount and recvUid are all narrowed to 32-bit ints,
     * and businessType goes through the same byte-then-short cast as in SSendMultiGiftInfo.
     */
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
            packer.writeInt((int) this.senderUid);
            packer.writeString(this.senderName);
            packer.writeString(this.receiverName);
            // Only the low 8 bits of businessType survive the (byte) cast; 255 goes out as -1.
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
            this.businessType = unpacker.readByteAsShort();
            this.giftId = unpacker.readUnsignedInt();
            this.giftCount = unpacker.readUnsignedInt();
            this.recvUid = unpacker.readUnsignedInt();
            this.expand = unpacker.readString();
        }
    }

    /**
     * Search hit for a room. roomOpenTime and onlineCount are narrowed to 32 bits on write, and
     * keyWords is a list of String read back with readList(String.class).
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
            this.keyWords = unpacker.readList(String.class);
        }
    }

    /**
     * Web entry rectangle: a URL and four full-long values for x, y, width and height.
     * SRoomActivityInfo nests it as webEntry.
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

    /**
     * Template activity timing. actionId and the four time fields stay full longs, and the two
     * enum fields travel as int codes between actionId and startTime.
     */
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
         * Defaults both enum fields so marshal can call getValue on a new instance.
         */
        public SRoomTemplateInfo() {
            templateType = TTemplateType.ETemplateTypeNormal;
            actionInfo = TActionInfo.EActionInfoNotStartOrEnd;
        }

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.actionId);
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
            // Template type is read before action state, matching marshal. Unknown codes fall back
            // to ETemplateTypeNormal and EActionInfoNotStartOrEnd.
            this.templateType = TTemplateType.valueOf(unpacker.readInt());
            this.actionInfo = TActionInfo.valueOf(unpacker.readInt());
            this.startTime = unpacker.readLong();
            this.updateTime = unpacker.readLong();
            this.remainTime = unpacker.readLong();
            this.dueTimeStamp = unpacker.readLong();
        }
    }

    /**
     * roomTabId is a signed int on both sides, so any int value, negative included, round-trips
     * unchanged.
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
     * fromUid and toUid stay full longs, while count is narrowed to a 32-bit int and read back
     * with readUnsignedInt.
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

    //性别定义
    public enum TSex {
        /**
         * Sex code ranging from -1 to 2. It is the enum several records default to ENoDefine,
         * namely SRoomSeatInfo, SRoomHatInfo, SPersonBaseInfo, SChannelUserInfo, SGuestSeatInfo,
         * SLatestVisitorInfo and RecommentUser.
         */
        ENoDefine(-1),
        EFemale(0),
        EMale(1),
        EUnknown(2), //用来解析和保存用户资料时的性别 标示未设定，而不是动态信息变化的性别类型
        ;

        /**
         * Java runs the field initializer at the bottom of the enum, which sets value to 0, before
         * this constructor body, so the constructor argument is what each constant keeps.
         */
        TSex(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps -1 through 2 one to one. Any other int, such as 3, returns ENoDefine, the same
         * constant as -1.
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

        /**
         * Declared after the constructor and methods; in Java the position of a field inside the
         * body does not affect its use by them.
         */
        private int value = 0;
    }

    //房间座位用户的状态
    public enum TRoomSeatUserStatus {
        /**
         * Two-code user status on a seat. SRoomSeatInfo writes its code as an int.
         */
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
         * Codes other than 0 and 1 fall back to ERoomSeatUserStatusNormal.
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
        /**
         * Open or closed seat, sent as 0 or 1 by SRoomSeatInfo.
         */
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
         * Anything other than 1 decodes as ERoomSeatStatusOpen, including negative values.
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
         * Uses codes 0 and 2 only; no constant has the value 1.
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
         * Because 1 has no case, valueOf(1) returns ERoomSeatStatusNoMute, as does every other
         * code except 2.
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
         * Uses codes 0, 3 and 4; codes 1 and 2 have no constant.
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
         * Codes 1, 2 or anything else not listed return ERoomRoleOwner, the same constant as 0.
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
        /**
         * User-made or system label, carried as 0 or 1 inside SRoomLabel.
         */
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
         * Any code other than 1 decodes as ERoomLabelTypeUser.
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
        /**
         * One seat in a room. userId is a full long while seatIndex is narrowed to 32 bits; four
         * enums go out as int codes, and the nested emotion record comes last.
         */
        public long userId;
        public long seatIndex;
        /**
         * Field initializers give the enum fields non-null values, which marshal needs because it
         * calls getValue on each of them.
         */
        public TRoomSeatUserStatus userStatus = TRoomSeatUserStatus.ERoomSeatUserStatusNormal;
        public TRoomSeatStatus seatStatus = TRoomSeatStatus.ERoomSeatStatusOpen;
        public TRoomSeatMuteStatus muteStatus = TRoomSeatMuteStatus.ERoomSeatStatusNoMute;
        public TSex gender = TSex.ENoDefine;
        public SRoomEmotion emotion;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.userId);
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
            // Reads in marshal's order; each enum code goes through its own valueOf, so unknown
            // seat codes land on the first-listed defaults.
            this.userId = unpacker.readLong();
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
        /**
         * Role code first, then the full-long uid. The default keeps getValue in marshal from
         * hitting null.
         */
        public TRoomRole role = TRoomRole.ERoomRoleOwner;   //角色
        public long uid;   //用户id

        @Override
        public boolean marshal(PackHelper packer) {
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
        /**
         * Recommendation card: owner uid as a full long, a nested SRoomId, then three strings.
         */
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
        /**
         * The queue change type is written before uid even though it is declared after it;
         * unmarshal follows the wire order, not the declaration order.
         */
        public long uid;
        public TChangeRoomQueueType type = TChangeRoomQueueType.EChangeRoomQueueTypeEnterQueue;

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeInt(this.type.getValue());
            packer.writeLong(this.uid);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            // Codes other than 1 to 4 become EChangeRoomQueueTypeEnterQueue through
            // TChangeRoomQueueType.valueOf.
            this.type = TChangeRoomQueueType.valueOf(unpacker.readInt());
            this.uid = unpacker.readLong();
        }
    }

    //房间参与者信息
    public static class SRoomParticipantInfo implements Packable {
        /**
         * Here uid is written before role, which is the reverse of SRoomRoleInfo, so each record's
         * own order must be kept.
         */
        public long uid;
        public TRoomUserRole role = TRoomUserRole.ERoomUserRoleMaster;

        @Override
        public boolean marshal(PackHelper packer) {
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
        /**
         * Owner uid, status code and join time. The two times/ids are full longs; the status
         * defaults to online and unknown codes also decode as online.
         */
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
        /**
         * Medal entry: a full-long id followed by three strings in declaration order.
         */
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
        /**
         * Two full-long uids whose order, uid1 then uid2, is the only thing that distinguishes
         * them on the wire.
         */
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
        /**
         * Room label. labelId, color and feature are narrowed to 32-bit ints on write and widened
         * back with readUnsignedInt; visible starts false and is overwritten by unmarshal.
         */
        public long labelId;
        public TRoomLabelType type = TRoomLabelType.ERoomLabelTypeUser;
        public String name;
        public long color;
        public long feature;
        public boolean visible = false;

        @Override
        public boolean marshal(PackHelper packer) {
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

        /**
         * Full room description and the widest record here. Wire order: roomId, three strings,
         * label list, owner record, userCount, seat list, locked flag, createTime, template code,
         * two strings and the game-id list. userCount and createTime are narrowed to 32 bits.
         */
        public SRoomId roomId;
        public String name;
        public String subject;
        public String introduction;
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
            // Narrows userCount to its low 32 bits; readUnsignedInt on the other side widens it
            // back to a long.
            packer.writeInt((int) (this.userCount));
            packer.writeCollection(this.seatInfos);
            packer.writeBoolean(this.locked);
            // createTime is stored as long but sent as int, so only values that fit in 32 bits are
            // carried.
            packer.writeInt((int) (this.createTime));
            packer.writeInt(this.templateType.getValue());
            packer.writeString(this.templateImg);
            packer.writeString(this.location);
            // gangUpGameIds uses the generic writeCollection and readList(Long.class), whereas
            // SRoomEmotion sends its list of Long through writeLongCollection and readLongList;
            // each record must keep its own pairing.
            packer.writeCollection(this.gangUpGameIds);
            return true;
        }


        @Override
        public void unmarshal(UnPackHelper unpacker) {
            // Reads every part in marshal's order. Nested records and lists are each rebuilt by
            // their own unmarshal before the next field is read.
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
            this.gangUpGameIds = unpacker.readList(Long.class);
        }
    }

    /**
     * A room key plus its owner's full-long uid.
     */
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
     * Three full longs, vid, sid and ssid, forming the room key nested in many records here,
     * including SRoomInfo, SRoomStatChangeInfo, SSearchRoomResult and SNightTeaseMsg.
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

    /**
     * uid is a full long, sex goes out as its int code, and level is narrowed to 32 bits before
     * the URL.
     */
    public static class SRoomHatInfo implements Packable {
        public long uid;                   //用户ID
        public TSex sex = TSex.ENoDefine;                   //性别
        public long level;                  //用户等级
        public String url;                          //图片url

        @Override
        public boolean marshal(PackHelper packer) {
            packer.writeLong(this.uid);
            packer.writeInt(this.sex.getValue());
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
        /**
         * Two narrowed ints, giftId then giftCount, each read back with readUnsignedInt.
         */
        public long giftId;
        public long giftCount;

        @Override
        public boolean marshal(PackHelper packer) {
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
        /**
         * A sequence string followed by a list of SRoomGiftInfo.
         */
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
        /**
         * Both counts are narrowed to 32-bit ints, current before maximum.
         */
        public long curFlowerCount;
        public long maxFlowerCount;

        @Override
        public boolean marshal(PackHelper packer) {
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

    /**
     * Two full-long uids, toUid before fromUid, then the banner string and a nested SRoomGiftInfo.
     */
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

    /**
     * Emotion definition. Most numeric fields go out as 32-bit ints via casts and come back
     * through readUnsignedInt, while the last two, needPrivilegeId and resultCount, stay full
     * longs. The type code sits second, right after emotionId.
     */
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
         * Arrives as its own value on the wire; nothing in this record computes or checks it
         * against resultIndexStart and resultIndexEnd.
         */
        public long resultCount; // = resultIndexEnd - resultIndexStart + 1
        @Override
        public boolean marshal(PackHelper packer) {
            // Fifteen narrowing writes and two full-long writes follow in a fixed sequence;
            // inserting a field anywhere but the end shifts all later reads.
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
        /**
         * Emotion event. It is nested in SRoomSeatInfo, so its layout is part of every seat
         * record.
         */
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
            // The result list uses the long-specific writeLongCollection, and unmarshal pairs it
            // with readLongList rather than readList.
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
        /**
         * sender stays a full long, and the animation type code sits between the nickname and the
         * resource URL.
         */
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
        /**
         * Activity decoration data. color and giftId are written as full longs, decorates is a
         * list of String, and the hasWebEntry flag precedes the nested webEntry record.
         */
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
            // Unlike SRoomLabel.color, this colour keeps all 64 bits on the wire.
            packer.writeLong(this.color);
            packer.writeLong(this.giftId);
            packer.writeString(this.giftUrl);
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
        /**
         * uid and richLevel are both narrowed to 32-bit ints and widened back with
         * readUnsignedInt.
         */
        public long uid; // 用户uid
        public long richLevel; // 用户财富等级

        @Override
        public boolean marshal(PackHelper packer) {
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
        /**
         * Full-long uid followed by a nested SRoomId.
         */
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
        /**
         * The wire order is guestUid then loveruid, the reverse of the declaration order; both are
         * narrowed to 32 bits.
         */
        public long loveruid;
        public long guestUid;

        @Override
        public boolean marshal(PackHelper packer) {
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

    /**
     * Product discount entry. srcAmount and chargeRate travel as floats, the other numbers are
     * plain ints, and the discount type code sits between destAmount and discountRate.
     */
    public static class SPropDiscountInfo implements Packable {
        public int cid; // channel iid
        public String name; // 商品名
        public String productId; // google app product_id
        public String offerTips; // 小贴士
        public int level; // 0:core 1:ext
        public float srcAmount; // 原价金额
        public int destAmount; // 折扣后的金额
        /**
         * Defaults to EDiscountTypeNone so marshal can call getValue; codes outside 0 to 3 also
         * decode as None.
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
            packer.writeFloat(this.srcAmount);
            packer.writeInt(this.destAmount);
            packer.writeInt(this.discountType.getValue());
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

    /**
     * Person profile. Seven counters and ids are narrowed to 32 bits, then comes the constellation
     * string, two floats, and four nested records in the order dating, base, act, DouBan.
     */
    public static class SPersonInfo implements Packable {
        public long uid;
        public long charmValue;
        public long hiValue;
        public long likeValue;
        public long assistValue;
        public long level;
        public long lastLoginTime;
        public String constellation;
        public float lat;
        public float lang;
        public SDatingInfo datingInfo;
        public SPersonBaseInfo baseInfo;
        public SUserActInfo actInfo;
        public SDouBanInfo douBanInfo;

        /**
         * Reading has to follow this exact nesting order, because each nested record consumes its
         * own share of the stream before the next one starts.
         */
        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeInt((int) uid);
            helper.writeInt((int) charmValue);
            helper.writeInt((int) hiValue);
            helper.writeInt((int) likeValue);
            helper.writeInt((int) assistValue);
            helper.writeInt((int) level);
            helper.writeInt((int) lastLoginTime);
            helper.writeString(constellation);
            helper.writeFloat(lat);
            helper.writeFloat(lang);
            helper.writePackable(datingInfo);
            helper.writePackable(baseInfo);
            helper.writePackable(actInfo);
            helper.writePackable(douBanInfo);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            uid = helper.readUnsignedInt();
            charmValue = helper.readUnsignedInt();
            hiValue = helper.readUnsignedInt();
            likeValue = helper.readUnsignedInt();
            assistValue = helper.readUnsignedInt();
            level = helper.readUnsignedInt();
            lastLoginTime = helper.readUnsignedInt();
            constellation = helper.readString();
            lat = helper.readFloat();
            lang = helper.readFloat();
            datingInfo = helper.readPackable(SDatingInfo.class);
            baseInfo = helper.readPackable(SPersonBaseInfo.class);
            actInfo = helper.readPackable(SUserActInfo.class);
            douBanInfo = helper.readPackable(SDouBanInfo.class);
        }
    }

    /**
     * Base profile strings. uid is narrowed to 32 bits and written first, the eight strings follow
     * in declaration order, and the portrait flag and sex code come last.
     */
    public static class SPersonBaseInfo implements Packable {

        /**
         * 用户uid
         */
        public long uid;
        /**
         * 用户昵称
         */
        public String nickname;
        /**
         * 用户头像
         */
        public String portrait;
        /**
         * 用户签名
         */
        public String signature;
        /**
         * 生日
         */
        public String birthday;
        /**
         * 格言
         */
        public String motto;
        /**
         * 假名
         */
        public String fakeName;
        /**
         * 假头像
         */
        public String fakePortrait;
        /**
         * 城市
         */
        public String lbsCity;
        /**
         * 是否高分辨率头像
         */
        public boolean isHighResolutionPortrait;
        /**
         * 性别
         */
        public TSex sex = TSex.ENoDefine;

        /**
         * Every string sits at a fixed position, so the field order, not the field names, decides
         * which value lands where on the other side.
         */
        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeInt((int) uid);
            helper.writeString(nickname);
            helper.writeString(portrait);
            helper.writeString(signature);
            helper.writeString(birthday);
            helper.writeString(motto);
            helper.writeString(fakeName);
            helper.writeString(fakePortrait);
            helper.writeString(lbsCity);
            helper.writeBoolean(isHighResolutionPortrait);
            helper.writeInt(sex.getValue());
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            uid = helper.readUnsignedInt();
            nickname = helper.readString();
            portrait = helper.readString();
            signature = helper.readString();
            birthday = helper.readString();
            motto = helper.readString();
            fakeName = helper.readString();
            fakePortrait = helper.readString();
            lbsCity = helper.readString();
            isHighResolutionPortrait = helper.readBoolean();
            sex = TSex.valueOf(helper.readInt());
        }
    }

    /**
     * Guest uid narrowed to 32 bits, then the reason code; the reason defaults to
     * EGuestLeaveBySelf, which is also what unknown codes decode to.
     */
    public static class SGuestLeaveInfo implements Packable {

        public long guestUid;

        public TGuestLeaveReason reason = TGuestLeaveReason.EGuestLeaveBySelf;

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeInt((int) guestUid);
            helper.writeInt(reason.getValue());
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            guestUid = helper.readUnsignedInt();
            reason = TGuestLeaveReason.valueOf(helper.readInt());
        }
    }


    /**
     * Friend message: uid and timestamp as full longs, the text, the status code and the read
     * flag, in declaration order.
     */
    public static class SFriendMessage implements Packable {

        /// 当前发送方的uid
        public long uid;
        /// 发送的时间
        public long timestamp;
        /// 发送的信息内容
        public String messageInfo;
        /// 消息的状态
        public TFriendMessageStatus messageStatus = TFriendMessageStatus.EMessageVerifyOk;
        // 是否已读, 这个标志主要是通知端上, items内的信息是否已经阅读,(主要用于修改端上的消息标签状态). true:已读,false:未读
        public boolean isRead;

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeLong(uid);
            helper.writeLong(timestamp);
            helper.writeString(messageInfo);
            helper.writeInt(messageStatus.getValue());
            helper.writeBoolean(isRead);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            uid = helper.readLong();
            timestamp = helper.readLong();
            messageInfo = helper.readString();
            // Qualifying the enum with Types is equivalent to the bare name used elsewhere, since
            // both refer to the same nested enum.
            messageStatus = Types.TFriendMessageStatus.valueOf(helper.readInt());
            isRead = helper.readBoolean();
        }
    }


    /**
     * uid and value are narrowed to 32-bit ints before the nickname. SActivityKeyInfo carries a
     * list of these as fortuneBillboard.
     */
    public static class SFortuneInfo implements Packable {

        public long uid;
        public long value;
        public String nickName;

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeInt((int) uid);
            helper.writeInt((int) value);
            helper.writeString(nickName);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            uid = helper.readUnsignedInt();
            value = helper.readUnsignedInt();
            nickName = helper.readString();
        }
    }


    /**
     * A full-long uid and the memo string.
     */
    public static class SFansRecommendUser implements Packable {

        /**
         * 用户id
         */
        public long uid;
        /**
         * 推荐理由（如:你\"关注\"的人也关注了TA）
         */

        public String memo;

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeLong(uid);
            helper.writeString(memo);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            uid = helper.readLong();
            memo = helper.readString();
        }
    }

    /**
     * Exchange record mixing widths. id and usedTime stay full longs, count and usedChannel are
     * plain ints, and senderUid, recverUid, propsId, pricingId, sid and ssid are narrowed to 32
     * bits.
     */
    public static class SExchangePropsInfo implements Packable {

        public long id;
        public long senderUid;
        public long recverUid;
        public long propsId;
        public long pricingId;
        public int count;
        public long sid;
        public long ssid;
        public long usedTime;
        public int usedChannel;

        @Override
        public boolean marshal(PackHelper helper) {
            // The mixed widths are positional: replacing a writeInt with writeLong here without
            // the matching change in unmarshal would misread every field after it.
            helper.writeLong(id);
            helper.writeInt((int) senderUid);
            helper.writeInt((int) recverUid);
            helper.writeInt((int) propsId);
            helper.writeInt((int) pricingId);
            helper.writeInt(count);
            helper.writeInt((int) sid);
            helper.writeInt((int) ssid);
            helper.writeLong(usedTime);
            helper.writeInt(usedChannel);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            id = helper.readLong();
            senderUid = helper.readUnsignedInt();
            recverUid = helper.readUnsignedInt();
            propsId = helper.readUnsignedInt();
            pricingId = helper.readUnsignedInt();
            count = helper.readInt();
            sid = helper.readUnsignedInt();
            ssid = helper.readUnsignedInt();
            usedTime = helper.readLong();
            usedChannel = helper.readInt();
        }
    }


    /**
     * Movie name and cover URL, in that order.
     */
    public static class SDouBanMovieInfo implements Packable {
        public String movieName; // 电影名
        public String movieCoverUrl; // 电影封面url

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeString(movieName);
            helper.writeString(movieCoverUrl);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            movieName = helper.readString();
            movieCoverUrl = helper.readString();
        }
    }


    /**
     * Three lists in a fixed order: books, musics, movies. The first two hold String and the third
     * holds SDouBanMovieInfo records.
     */
    public static class SDouBanInfo implements Packable {
        public List<String> books;
        public List<String> musics;
        public List<SDouBanMovieInfo> movies;

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeCollection(books);
            helper.writeCollection(musics);
            helper.writeCollection(movies);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            books = helper.readList(String.class);
            musics = helper.readList(String.class);
            movies = helper.readList(SDouBanMovieInfo.class);
        }
    }


    /**
     * Three String lists in declaration order: goodAt, tags, interests.
     */
    public static class SDatingIntentConfig implements Packable {
        public List<String> goodAt; // 擅长领域
        public List<String> tags;// 服务标签
        public List<String> interests;// 兴趣爱好

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeCollection(goodAt);
            helper.writeCollection(tags);
            helper.writeCollection(interests);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            goodAt = helper.readList(String.class);
            tags = helper.readList(String.class);
            interests = helper.readList(String.class);
        }
    }

    /**
     * Dating profile. height and weight are signed ints, four String lists follow, then the
     * orientation string, and the three location codes are narrowed to 32 bits.
     */
    public static class SDatingInfo implements Packable {
        public int height; // 用户身高
        public int weight;  // 用户体重
        public List<String> tags; // 标签
        public List<String> photos; // 相册
        public List<String> goodat; // 擅长领域
        public List<String> interest; // 兴趣爱好
        public String sexualOrientation; // 性取向
        public long country;  // 国家
        public long province; // 省份
        public long city; // 城市

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeInt(height);
            helper.writeInt(weight);
            helper.writeCollection(tags);
            helper.writeCollection(photos);
            helper.writeCollection(goodat);
            helper.writeCollection(interest);
            helper.writeString(sexualOrientation);
            helper.writeInt((int) country);
            helper.writeInt((int) province);
            helper.writeInt((int) city);

            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            height = helper.readInt();
            weight = helper.readInt();
            tags = helper.readList(String.class);
            photos = helper.readList(String.class);
            goodat = helper.readList(String.class);
            interest = helper.readList(String.class);
            sexualOrientation = helper.readString();
            country = helper.readUnsignedInt();
            province = helper.readUnsignedInt();
            city = helper.readUnsignedInt();
        }
    }

    /**
     * Three counters narrowed to 32-bit ints and read back with readUnsignedInt.
     */
    public static class SContinueLoginInfo implements Packable {
        public long nowCoin;      // 当前奖励Coin
        public long nextCoin;     // 下回奖励Coin
        public long continueDay;  // 连续天数

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeInt((int) nowCoin);
            helper.writeInt((int) nextCoin);
            helper.writeInt((int) continueDay);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            nowCoin = helper.readUnsignedInt();
            nextCoin = helper.readUnsignedInt();
            continueDay = helper.readUnsignedInt();
        }
    }

    /**
     * uid and charm are narrowed to 32 bits, while signedChannel stays a full long.
     */
    public static class SCompereInfo implements Packable {

        public long uid;
        public long charm;

        public long signedChannel;

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeInt((int) uid);
            helper.writeInt((int) charm);
            helper.writeLong(signedChannel);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            uid = helper.readUnsignedInt();
            charm = helper.readUnsignedInt();
            signedChannel = helper.readLong();
        }
    }


    /**
     * uid and charmValue are narrowed to 32 bits before the nickname. SActivityKeyInfo carries a
     * list of these as charmBillboard.
     */
    public static class SCharmInfo implements Packable {
        public long uid;
        public long charmValue;
        public String nickName;

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeInt((int) uid);
            helper.writeInt((int) charmValue);
            helper.writeString(nickName);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            uid = helper.readUnsignedInt();
            charmValue = helper.readUnsignedInt();
            nickName = helper.readString();
        }
    }

    /**
     * Two plain ints, propId then count. SPropDiscountInfo holds a list of these.
     */
    public static class SChargeBonusGiftInfo implements Packable {
        public int propId;    /// 礼物ID
        public int count;     /// 赠送数量

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeInt(propId);
            helper.writeInt(count);

            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            propId = helper.readInt();
            count = helper.readInt();
        }
    }

    /**
     * uid is narrowed to 32 bits, then the nickname and the sex code; unknown sex codes decode as
     * ENoDefine.
     */
    public static class SChannelUserInfo implements Packable {
        public long uid;
        public String nick;
        public TSex gender = TSex.ENoDefine;

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeInt((int) uid);
            helper.writeString(nick);
            helper.writeInt(gender.getValue());
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            uid = helper.readUnsignedInt();
            nick = helper.readString();
            gender = TSex.valueOf(helper.readInt());
        }
    }

    /**
     * Channel summary. sid and userCount are narrowed to 32 bits, textLimit is a signed int, and
     * the style code comes last.
     */
    public static class SChannelInfo implements Packable {
        public long sid;
        public boolean hasPassword;
        public String name;
        public String logoUrl;
        public long userCount;
        public int textLimit;
        /**
         * Defaults to EChannelStyleUnknown, whose code is -1; any unlisted code read back also
         * becomes this constant.
         */
        public TChannelStyle style = TChannelStyle.EChannelStyleUnknown;

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeInt((int) sid);
            helper.writeBoolean(hasPassword);
            helper.writeString(name);
            helper.writeString(logoUrl);
            helper.writeInt((int) userCount);
            helper.writeInt(textLimit);
            helper.writeInt(style.getValue());
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            sid = helper.readUnsignedInt();
            hasPassword = helper.readBoolean();
            name = helper.readString();
            logoUrl = helper.readString();
            userCount = helper.readUnsignedInt();
            textLimit = helper.readInt();
            style = TChannelStyle.valueOf(helper.readInt());
        }
    }


    /**
     * uid and character are both narrowed to 32-bit ints and widened back with readUnsignedInt.
     */
    public static class SCandidateInfo implements Packable {
        public long uid;
        public long character; // 0:嘉宾 1:候选人

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeInt((int) uid);
            helper.writeInt((int) character);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            uid = helper.readUnsignedInt();
            character = helper.readUnsignedInt();
        }
    }

    /**
     * uid, score and rank are full longs, while rankDiff is a signed int, so negative rank changes
     * keep their sign.
     */
    public static class SBoardUserInfo implements Packable {
        public long uid;
        public long score;
        public long rank;
        public int rankDiff;

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeLong(uid);
            helper.writeLong(score);
            helper.writeLong(rank);
            helper.writeInt(rankDiff);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            uid = helper.readLong();
            score = helper.readLong();
            rank = helper.readLong();
            rankDiff = helper.readInt();
        }
    }


    /**
     * Two failure codes: the room result first, then the channel join result. Both default to
     * their success constants.
     */
    public static class SJoinRoomFailReason implements Packable {

        /**
         * 获取房间列表错误码
         */
        public TRoomResultType roomCode = TRoomResultType.kRoomResultTypeOk;
        /// 频道错误码
        public TJoinChannelResult channelCode = TJoinChannelResult.EJoinChannelResultSuccess;

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeInt(roomCode.getValue());
            helper.writeInt(channelCode.getValue());
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            // Unknown codes decode to the success constants of each enum, the same as a code of 0.
            roomCode = TRoomResultType.valueOf(helper.readInt());
            channelCode = TJoinChannelResult.valueOf(helper.readInt());
        }
    }

    /**
     * Guest seat. Almost every number is narrowed to 32 bits; sex and seatStatus travel as int
     * codes, and the nested SBestExtInfo closes the record. SActivityKeyInfo carries a list of
     * these.
     */
    public static class SGuestSeatInfo implements Packable {
        public long uid;
        public long position;
        public TSex sex = TSex.ENoDefine;
        public long lover;

        public long likedNumber;
        public long hiNum;
        public boolean published;
        public TSeatStatus seatStatus = TSeatStatus.ESeatEmpty;

        public long charm;
        public long charmDelta;
        public boolean best;
        public SBestExtInfo bestExtInfo;

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeInt((int) uid);
            helper.writeInt((int) position);
            helper.writeInt(sex.getValue());
            helper.writeInt((int) lover);
            helper.writeInt((int) likedNumber);
            helper.writeInt((int) hiNum);
            helper.writeBoolean(published);
            helper.writeInt(seatStatus.getValue());
            helper.writeInt((int) charm);
            helper.writeInt((int) charmDelta);
            helper.writeBoolean(best);
            helper.writePackable(bestExtInfo);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            uid = helper.readUnsignedInt();
            position = helper.readUnsignedInt();
            sex = TSex.valueOf(helper.readInt());
            lover = helper.readUnsignedInt();
            likedNumber = helper.readUnsignedInt();
            hiNum = helper.readUnsignedInt();
            published = helper.readBoolean();
            seatStatus = TSeatStatus.valueOf(helper.readInt());
            charm = helper.readUnsignedInt();
            charmDelta = helper.readUnsignedInt();
            best = helper.readBoolean();
            bestExtInfo = helper.readPackable(SBestExtInfo.class);
        }
    }


    /**
     * The wire order is count then id, the reverse of the declaration order; both are narrowed to
     * 32 bits.
     */
    public static class SGiftInfo implements Packable {

        public long id;
        public long count;

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeInt((int) count);
            helper.writeInt((int) id);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            count = helper.readUnsignedInt();
            id = helper.readUnsignedInt();
        }
    }

    /**
     * Mission progress. missionId and the two counters are narrowed to 32 bits, and the type code
     * follows missionId.
     */
    public static class SMissionInfo implements Packable {

        /// 任务 id
        public long missionId;
        /// 任务类型
        public TMissionType missionType = TMissionType.EMissionTypeDay;
        /// 是否完成
        public boolean completed;
        /// 已经奖励的次数
        public long bonusCount;
        /// 下次能得到奖励要完成的任务数
        public long nextBonusCount;

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeInt((int) missionId);
            helper.writeInt(missionType.getValue());
            helper.writeBoolean(completed);
            helper.writeInt((int) bonusCount);
            helper.writeInt((int) nextBonusCount);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            missionId = helper.readUnsignedInt();
            missionType = TMissionType.valueOf(helper.readInt());
            completed = helper.readBoolean();
            bonusCount = helper.readUnsignedInt();
            nextBonusCount = helper.readUnsignedInt();
        }
    }


    /**
     * uid is narrowed to 32 bits, then the nickname, the sex code and the time tip string.
     */
    public static class SLatestVisitorInfo implements Packable {

        public long uid;
        public String nick;
        public TSex sex = TSex.ENoDefine;;
        public String timeTip;

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeInt((int) uid);
            helper.writeString(nick);
            helper.writeInt(sex.getValue());
            helper.writeString(timeTip);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            uid = helper.readUnsignedInt();
            nick = helper.readString();
            sex = TSex.valueOf(helper.readInt());
            timeTip = helper.readString();
        }
    }


    /**
     * A full-long owner uid followed by the nested SRoomId.
     */
    public static class SMatchedRoomInfo implements Packable {

        /**
         * 房间主持uid
         */
        public long ownerUid;
        /**
         * 主持房间Id
         */
        public SRoomId roomId;

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeLong(ownerUid);
            helper.writePackable(roomId);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            ownerUid = helper.readLong();
            roomId = helper.readPackable(SRoomId.class);
        }
    }

    /**
     * bestLevel and charmLevel are narrowed to 32 bits on either side of the icon string.
     */
    public static class SBestExtInfo implements Packable {

        /**
         * 最佳类型
         */
        public long bestLevel;
        /**
         * 魅力之神徽章图标
         */
        public String bestIcon;
        /**
         * 魅力等级
         */
        public long charmLevel;

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeInt((int) bestLevel);
            helper.writeString(bestIcon);
            helper.writeInt((int) charmLevel);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            bestLevel = helper.readUnsignedInt();
            bestIcon = helper.readString();
            charmLevel = helper.readUnsignedInt();
        }
    }

    /**
     * The nested song record is written before the action code, the opposite of the declaration
     * order, and unmarshal reads in that same wire order.
     */
    public static class SMusicActionInfo implements Packable {
        public TRoomMusicAction action = TRoomMusicAction.kRoomMusicStart; // 字典值 0代表开始点歌
        public SSongInfo info; // action非0时会填充info是，代表当前听歌的歌曲信息

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writePackable(info);
            helper.writeInt(action.getValue());
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            info = helper.readPackable(SSongInfo.class);
            action = TRoomMusicAction.valueOf(helper.readInt());
        }
    }


    /**
     * Night message. roomId is nested first, the message type code follows the two strings, and
     * the five trailing numbers all stay full longs.
     */
    public static class SNightTeaseMsg implements Packable {
        public SRoomId roomId; // 频道id
        public long msgId; // 消息id
        public String msgText; // 文本内容
        public String audioUrl;  // 语音url
        public TNightTeaseMsgType msgType = TNightTeaseMsgType.ENightTeaseMsgTypeText; // 消息类型 TNightTeaseMsgType 类型
        public long mediaTime; // 语音播放时间 ms
        public long masterUid; // 本人的UID
        public long remainTime; // 在线剩余时间,单位：秒
        public long watchedCount; // 被看请求的信件计数
        public long clickedCount; // 拨打热线请求的信件计数

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writePackable(roomId);
            helper.writeLong(msgId);
            helper.writeString(msgText);
            helper.writeString(audioUrl);
            helper.writeInt(msgType.getValue());
            helper.writeLong(mediaTime);
            helper.writeLong(masterUid);
            helper.writeLong(remainTime);
            helper.writeLong(watchedCount);
            helper.writeLong(clickedCount);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            roomId = helper.readPackable(SRoomId.class);
            msgId = helper.readLong();
            msgText = helper.readString();
            audioUrl = helper.readString();
            msgType = TNightTeaseMsgType.valueOf(helper.readInt());
            mediaTime = helper.readLong();
            masterUid = helper.readLong();
            remainTime = helper.readLong();
            watchedCount = helper.readLong();
            clickedCount = helper.readLong();
        }
    }

    /**
     * Three lists: added and updated both hold SNightTeaseMsg, so their order is what keeps them
     * apart, and removedIds holds Long.
     */
    public static class SNightTeaseUpdateInfo implements Packable {
        public List<SNightTeaseMsg> added; // 新增的暧昧短信消息
        public List<SNightTeaseMsg> updated; // 更新的暧昧短信消息
        public List<Long> removedIds; // 释放的暧昧短信消息ID

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeCollection(added);
            helper.writeCollection(updated);
            helper.writeCollection(removedIds);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            added = helper.readList(SNightTeaseMsg.class);
            updated = helper.readList(SNightTeaseMsg.class);
            removedIds = helper.readList(Long.class);
        }
    }

    /**
     * Message kind with codes 1 and 2. There is no constant for 0.
     */
    public enum TNightTeaseMsgType {
        ENightTeaseMsgTypeText(1), // 文本消息
        ENightTeaseMsgTypeAudio(2); // 语音消息

        private int value;

        TNightTeaseMsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Assigns through a local variable and breaks out of the switch; codes other than 1 and 2,
         * including 0, end up as ENightTeaseMsgTypeText.
         */
        public static TNightTeaseMsgType valueOf(int i) {
            TNightTeaseMsgType type;
            switch (i) {
                case 1:
                    type = ENightTeaseMsgTypeText;
                    break;
                case 2:
                    type = ENightTeaseMsgTypeAudio;
                    break;
                default:
                    type = ENightTeaseMsgTypeText;
                    break;
            }
            return type;
        }
    }

    /**
     * Six fields in declaration order; every number, including distance, is a full long.
     */
    public static class SNearbyInfo implements Packable {
        public long uid;
        public long roomSid;
        public long roomSsid;
        public long roomOwner;
        public String city;
        public long distance; // 离自己多少公里

        @Override
        public boolean marshal(PackHelper helper) {

            helper.writeLong(uid);
            helper.writeLong(roomSid);
            helper.writeLong(roomSsid);
            helper.writeLong(roomOwner);
            helper.writeString(city);
            helper.writeLong(distance);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {

            uid = helper.readLong();
            roomSid = helper.readLong();
            roomSsid = helper.readLong();
            roomOwner = helper.readLong();
            city = helper.readString();
            distance = helper.readLong();
        }
    }

    /**
     * Mode with three codes. Code 2 has its own constant, while codes outside 0 to 2 fall back to
     * EHolingModeAuto rather than to EHolingModeUnknow.
     */
    public static enum THolingMode {
        EHolingModeAuto(0),
        EHolingModeManual(1),
        EHolingModeUnknow(2);

        private int value;

        private THolingMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static THolingMode valueOf(int i) {
            switch (i) {
                case 0:
                    return EHolingModeAuto;
                case 1:
                    return EHolingModeManual;
                case 2:
                    return EHolingModeUnknow;
                default:
                    return EHolingModeAuto;
            }
        }
    }

    /**
     * Activity state codes 0 to 2; unknown codes decode as EActivityNotStart.
     */
    public static enum TActivityStatus {
        EActivityNotStart(0),
        EActivityStarted(1),
        EActivityPaused(2);

        private int value;

        private TActivityStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static TActivityStatus valueOf(int i) {
            switch (i) {
                case 0:
                    return EActivityNotStart;
                case 1:
                    return EActivityStarted;
                case 2:
                    return EActivityPaused;
                default:
                    return EActivityNotStart;
            }
        }
    }

    /**
     * The wire order is giftId, count, diamondCount, rank, then the icon URL, unlike the
     * declaration order; all numbers stay full longs.
     */
    public static class SBoardGiftInfo implements Packable {
        public long count;
        public long diamondCount;
        public String giftIconUrl;
        public long giftId;
        public long rank;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeLong(giftId);
            os.writeLong(count);
            os.writeLong(diamondCount);
            os.writeLong(rank);
            os.writeString(giftIconUrl);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            giftId = is.readLong();
            count = is.readLong();
            diamondCount = is.readLong();
            rank = is.readLong();
            giftIconUrl = is.readString();
        }
    }

    /**
     * maleUid is written before femaleUid, reversing the declaration order, and unmarshal follows
     * the wire order.
     */
    public static class SBaoDengUrlInfo implements Packable {
        public long femaleUid;
        public long maleUid;
        public String url;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeLong(maleUid);
            os.writeLong(femaleUid);
            os.writeString(url);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            maleUid = is.readLong();
            femaleUid = is.readLong();
            url = is.readString();
        }
    }

    /**
     * uid goes first as a full long; banSeconds is narrowed to a 32-bit int and widened back with
     * readUnsignedInt.
     */
    public static class SBanTextInfo implements Packable {
        public long banSeconds;
        public long uid;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeLong(uid);
            os.writeInt((int) banSeconds);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            uid = is.readLong();
            banSeconds = is.readUnsignedInt();
        }
    }

    /**
     * Activity snapshot whose wire order has nothing to do with its declaration order:
     * compereInfo, activityStatus, voteStatus, guestSeatInfo, holingMode, timeToExpire,
     * charmBillboard, fortuneBillboard, serialNo, richHandsome. timeToExpire and serialNo are
     * narrowed to 32 bits.
     */
    public static class SActivityKeyInfo implements Packable {
        public TActivityStatus activityStatus = TActivityStatus.EActivityNotStart;
        public List<SCharmInfo> charmBillboard;
        public SCompereInfo compereInfo;
        public List<SFortuneInfo> fortuneBillboard;
        public List<SGuestSeatInfo> guestSeatInfo;
        public THolingMode holingMode = THolingMode.EHolingModeAuto;
        public SRichHandsome richHandsome;
        public long serialNo;
        public long timeToExpire;
        public TVoteStatus voteStatus = TVoteStatus.EBeforeVoted;

        /**
         * Three enum codes are interleaved with nested records here, and each one defaults in its
         * field declaration so getValue has a value before any unmarshal.
         */
        @Override
        public boolean marshal(PackHelper os) {
            os.writePackable(compereInfo);
            os.writeInt(activityStatus.getValue());
            os.writeInt(voteStatus.getValue());
            os.writeCollection(guestSeatInfo);
            os.writeInt(holingMode.getValue());
            os.writeInt((int) timeToExpire);
            os.writeCollection(charmBillboard);
            os.writeCollection(fortuneBillboard);
            os.writeInt((int) serialNo);
            os.writePackable(richHandsome);
            return true;
        }

        /**
         * Reads in exactly the wire order listed for marshal; reading in declaration order instead
         * would misparse from the first field onward.
         */
        @Override
        public void unmarshal(UnPackHelper is) {
            compereInfo = is.readPackable(SCompereInfo.class);
            activityStatus = TActivityStatus.valueOf(is.readInt());
            voteStatus = TVoteStatus.valueOf(is.readInt());
            guestSeatInfo = is.readList(SGuestSeatInfo.class);
            holingMode = THolingMode.valueOf(is.readInt());
            timeToExpire = is.readUnsignedInt();
            charmBillboard = is.readList(SCharmInfo.class);
            fortuneBillboard = is.readList(SFortuneInfo.class);
            serialNo = is.readUnsignedInt();
            richHandsome = is.readPackable(SRichHandsome.class);
        }
    }

    /**
     * freezeEndTime is narrowed to a 32-bit int before the reason string.
     */
    public static class SAccountFreezeInfo implements Packable {
        public long freezeEndTime;
        public String freezeReason;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeInt((int) freezeEndTime);
            os.writeString(freezeReason);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            freezeEndTime = is.readUnsignedInt();
            freezeReason = is.readString();
        }
    }

    /**
     * Three strings written in reverse declaration order: token, passport, acctInfo.
     */
    public static class RegisterFinishedEventData implements Packable {
        public String acctInfo;
        public String passport;
        public String token;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeString(token);
            os.writeString(passport);
            os.writeString(acctInfo);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            token = is.readString();
            passport = is.readString();
            acctInfo = is.readString();
        }
    }

    /**
     * Recommendation entry. uid and age are narrowed to 32 bits, the sex code follows, then three
     * strings, and the act type code comes last.
     */
    public static class RecommentUser implements Packable {
        public TUserActType actType = TUserActType.EUserActNone;
        public long age;
        public TSex gender = TSex.ENoDefine;
        public String headUrl;
        public String location;
        public String nick;
        public long uid;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeInt((int) uid);
            os.writeInt((int) age);
            os.writeInt(gender.getValue());
            os.writeString(nick);
            os.writeString(headUrl);
            os.writeString(location);
            os.writeInt(actType.getValue());
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            uid = is.readUnsignedInt();
            age = is.readUnsignedInt();
            gender = TSex.valueOf(is.readInt());
            nick = is.readString();
            headUrl = is.readString();
            location = is.readString();
            actType = TUserActType.valueOf(is.readInt());
        }
    }

    /**
     * Four strings in declaration order. PropEffectUrls nests one as propSize.
     */
    public static class PropSize implements Packable {
        public String commonEx;
        public String numCirEx;
        public String numPrefix;
        public String numSuffix;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeString(commonEx);
            os.writeString(numCirEx);
            os.writeString(numPrefix);
            os.writeString(numSuffix);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            commonEx = is.readString();
            numCirEx = is.readString();
            numPrefix = is.readString();
            numSuffix = is.readString();
        }
    }

    /**
     * level and levelValue are plain ints, followed by the large flag and the nested
     * PropEffectUrls.
     */
    public static class PropLevel implements Packable {
        public PropEffectUrls effectUrls;
        public boolean large;
        public int level;
        public int levelValue;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeInt(level);
            os.writeInt(levelValue);
            os.writeBoolean(large);
            os.writePackable(effectUrls);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            level = is.readInt();
            levelValue = is.readInt();
            large = is.readBoolean();
            effectUrls = is.readPackable(PropEffectUrls.class);
        }
    }

    /**
     * Prop definition. The wire order starts propsId, type, name, currency amount and type, then
     * six strings, two ints, the PropLevel list and two flags, which differs from the declaration
     * order.
     */
    public static class PropInfo implements Packable {
        public int actType;
        public String actionUrl;
        public String bigActionUrl;
        public int currencyAmount;
        public int currencyType;
        public boolean hideOnEmpty;
        public boolean isVisible;
        public String name;
        public String priority;
        public List<PropLevel> propLevelList;
        public int propsId;
        public String staticIcon;
        public String tag;
        public String tips;
        public int type;
        public int useType;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeInt(propsId);
            os.writeInt(type);
            os.writeString(name);
            os.writeInt(currencyAmount);
            os.writeInt(currencyType);
            os.writeString(staticIcon);
            os.writeString(priority);
            os.writeString(tips);
            os.writeString(tag);
            os.writeString(actionUrl);
            os.writeString(bigActionUrl);
            os.writeInt(actType);
            os.writeInt(useType);
            os.writeCollection(propLevelList);
            os.writeBoolean(isVisible);
            os.writeBoolean(hideOnEmpty);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            propsId = is.readInt();
            type = is.readInt();
            name = is.readString();
            currencyAmount = is.readInt();
            currencyType = is.readInt();
            staticIcon = is.readString();
            priority = is.readString();
            tips = is.readString();
            tag = is.readString();
            actionUrl = is.readString();
            bigActionUrl = is.readString();
            actType = is.readInt();
            useType = is.readInt();
            propLevelList = is.readList(PropLevel.class);
            isVisible = is.readBoolean();
            hideOnEmpty = is.readBoolean();
        }
    }

    /**
     * Seven strings in a wire order of its own (first, common, numCir, avartCir, numClr, nickClr,
     * num), then the nested PropSize.
     */
    public static class PropEffectUrls implements Packable {
        public String avartCir;
        public String common;
        public String first;
        public String nickClr;
        public String num;
        public String numCir;
        public String numClr;
        public PropSize propSize;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeString(first);
            os.writeString(common);
            os.writeString(numCir);
            os.writeString(avartCir);
            os.writeString(numClr);
            os.writeString(nickClr);
            os.writeString(num);
            os.writePackable(propSize);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            first = is.readString();
            common = is.readString();
            numCir = is.readString();
            avartCir = is.readString();
            numClr = is.readString();
            nickClr = is.readString();
            num = is.readString();
            propSize = is.readPackable(PropSize.class);
        }
    }

    /**
     * Written as tagEnglish, filename, tagChinese, not in declaration order.
     */
    public static class OneSmile implements Packable {
        public String filename;
        public String tagChinese;
        public String tagEnglish;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeString(tagEnglish);
            os.writeString(filename);
            os.writeString(tagChinese);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            tagEnglish = is.readString();
            filename = is.readString();
            tagChinese = is.readString();
        }
    }

    /**
     * The string comes first, then the result code. The default ELoginResultFailed matches what
     * unknown codes decode to.
     */
    public static class LoginResultData implements Packable {
        public TLoginResult loginResult = TLoginResult.ELoginResultFailed;
        public String strResult;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeString(strResult);
            os.writeInt(loginResult.getValue());
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            strResult = is.readString();
            loginResult = TLoginResult.valueOf(is.readInt());
        }
    }

    /**
     * uid is narrowed to 32 bits and written first, then the account and head URL strings.
     */
    public static class LastLoginUserInfo implements Packable {
        public String acccount;
        public String headUrl;
        public long uid;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeInt((int) uid);
            os.writeString(acccount);
            os.writeString(headUrl);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            uid = is.readUnsignedInt();
            acccount = is.readString();
            headUrl = is.readString();
        }
    }

    /**
     * IM message. peerUid is narrowed to 32 bits; msgId and sendTime stay full longs; three enum
     * codes are spread through the record, and fakeType sits near the end.
     */
    public static class ImMessage implements Packable {
        public TFakeType fakeType = TFakeType.EFakeTypeBothRealName;
        public boolean isSendByMe;
        public long msgId;
        public TImMsgState msgState = TImMsgState.EImMsgStateUnknonwn;
        public TMsgType msgType = TMsgType.EMsgTypeUnkown;
        public String msgText;
        public long peerUid;
        public long sendTime;
        public String senderNickName;
        public boolean useHtmlParse;

        /**
         * Each enum field has a declared default so this method can call getValue on a freshly
         * created message.
         */
        @Override
        public boolean marshal(PackHelper os) {
            os.writeInt((int) peerUid);
            os.writeInt(msgType.getValue());
            os.writeInt(msgState.getValue());
            os.writeLong(msgId);
            os.writeString(msgText);
            os.writeLong(sendTime);
            os.writeBoolean(isSendByMe);
            os.writeString(senderNickName);
            os.writeInt(fakeType.getValue());
            os.writeBoolean(useHtmlParse);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            peerUid = is.readUnsignedInt();
            msgType = TMsgType.valueOf(is.readInt());
            msgState = TImMsgState.valueOf(is.readInt());
            msgId = is.readLong();
            msgText = is.readString();
            sendTime = is.readLong();
            isSendByMe = is.readBoolean();
            senderNickName = is.readString();
            fakeType = TFakeType.valueOf(is.readInt());
            useHtmlParse = is.readBoolean();
        }
    }

    /**
     * uid and update_time are both narrowed to 32-bit ints.
     */
    public static class FollowUserInfo implements Packable {
        public long uid;
        public long update_time;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeInt((int) uid);
            os.writeInt((int) update_time);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            uid = is.readUnsignedInt();
            update_time = is.readUnsignedInt();
        }
    }

    /**
     * Channel listing. sid, asid, ssid, hostUid and tabId are narrowed to 32 bits, onlineCount is
     * a signed int, and asid sits between sid and ssid on the wire.
     */
    public static class Channel implements Packable {
        public long asid;
        public long hostUid;
        public String imageUrl;
        public boolean isCompere;
        public boolean isLocked;
        public int onlineCount;
        public String roomIntro;
        public String roomTime;
        public long sid;
        public long ssid;
        public long tabId;
        public String tag;
        public String title;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeInt((int) sid);
            os.writeInt((int) asid);
            os.writeInt((int) ssid);
            os.writeInt((int) hostUid);
            os.writeInt(onlineCount);
            os.writeString(imageUrl);
            os.writeString(title);
            os.writeString(tag);
            os.writeInt((int) tabId);
            os.writeBoolean(isLocked);
            os.writeString(roomIntro);
            os.writeString(roomTime);
            os.writeBoolean(isCompere);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            sid = is.readUnsignedInt();
            asid = is.readUnsignedInt();
            ssid = is.readUnsignedInt();
            hostUid = is.readUnsignedInt();
            onlineCount = is.readInt();
            imageUrl = is.readString();
            title = is.readString();
            tag = is.readString();
            tabId = is.readUnsignedInt();
            isLocked = is.readBoolean();
            roomIntro = is.readString();
            roomTime = is.readString();
            isCompere = is.readBoolean();
        }
    }

    /**
     * Written as uid, fake, timestamp; the uid and timestamp stay full longs.
     */
    public static class Black implements Packable {
        public boolean fake;
        public long timestamp;
        public long uid;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeLong(uid);
            os.writeBoolean(fake);
            os.writeLong(timestamp);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            uid = is.readLong();
            fake = is.readBoolean();
            timestamp = is.readLong();
        }
    }

    /**
     * Decoder result codes using the powers of two 1, 2, 4 and 8, with 0 for success.
     */
    public static enum tPVMP3DecoderErrorCode {
        MP3DEC_SUCCESS(0),
        MP3DEC_INVALID_FRAME(1),
        MP3DEC_INCOMPLETE_FRAME(2),
        MP3DEC_LOST_FRAME_SYNC(4),
        MP3DEC_OUTPUT_BUFFER_TOO_SMALL(8);

        private int value;

        private tPVMP3DecoderErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Matches exact codes only, so a combined value such as 3 or 12 returns MP3DEC_SUCCESS,
         * the same as 0.
         */
        public static tPVMP3DecoderErrorCode valueOf(int i) {
            switch (i) {
                case 0:
                    return MP3DEC_SUCCESS;
                case 1:
                    return MP3DEC_INVALID_FRAME;
                case 2:
                    return MP3DEC_INCOMPLETE_FRAME;
                case 4:
                    return MP3DEC_LOST_FRAME_SYNC;
                case 8:
                    return MP3DEC_OUTPUT_BUFFER_TOO_SMALL;
                default:
                    return MP3DEC_SUCCESS;
            }
        }
    }

    /**
     * Preset codes 0 to 7. flat and flat_ are distinct constants with codes 0 and 7.
     */
    public static enum e_equalization {
        flat(0),
        bass_boost(1),
        rock(2),
        pop(3),
        jazz(4),
        classical(5),
        talk(6),
        flat_(7);

        private int value;

        private e_equalization(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * valueOf(7) returns flat_, while any code outside 0 to 7 returns flat.
         */
        public static e_equalization valueOf(int i) {
            switch (i) {
                case 0:
                    return flat;
                case 1:
                    return bass_boost;
                case 2:
                    return rock;
                case 3:
                    return pop;
                case 4:
                    return jazz;
                case 5:
                    return classical;
                case 6:
                    return talk;
                case 7:
                    return flat_;
                default:
                    return flat;
            }
        }
    }

    /**
     * Vote phase codes 0 to 3. SActivityKeyInfo carries one and defaults it to EBeforeVoted.
     */
    public static enum TVoteStatus {
        EBeforeVoted(0),
        EInVoted(1),
        EInCollected(2),
        EUnknownVotedStatus(3);

        private int value;

        private TVoteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes fall back to EBeforeVoted, not to EUnknownVotedStatus.
         */
        public static TVoteStatus valueOf(int i) {
            switch (i) {
                case 0:
                    return EBeforeVoted;
                case 1:
                    return EInVoted;
                case 2:
                    return EInCollected;
                case 3:
                    return EUnknownVotedStatus;
                default:
                    return EBeforeVoted;
            }
        }
    }

    /**
     * User result codes 0, 1, 2 and 1001.
     */
    public static enum TUserResultType {
        kUserResultTypeOk(0),
        kUserResultTypeVersionWarnning(1),
        kUserResultTypeVersionBelow(2),
        kUserResultTypeInvalid(1001);

        private int value;

        private TUserResultType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Codes 3 to 1000 and anything past 1001 return kUserResultTypeOk.
         */
        public static TUserResultType valueOf(int i) {
            switch (i) {
                case 0:
                    return kUserResultTypeOk;
                case 1:
                    return kUserResultTypeVersionWarnning;
                case 2:
                    return kUserResultTypeVersionBelow;
                case 1001:
                    return kUserResultTypeInvalid;
                default:
                    return kUserResultTypeOk;
            }
        }
    }

    /**
     * Room result codes: 0, 1, a continuous run from 6 to 74, and 1001. Codes 2 to 5 have no
     * constant.
     */
    public enum TRoomResultType {
        kRoomResultTypeOk(0),           // 正常的错误类型
        kRoomResultTypeNoAuth(1),           //用户没有在roomserver上认证
        kRoomResultTypeParamError(6),           //参数错误
        kRoomResultTypeErrorReq(7),             //请求错误
        kRoomResultTypeFreezeUser(8),           //用户被封禁
        kRoomResultTypeFreezeDevice(9),         //设备被封禁
        kRoomResultTypeSysError(10),          //系统错误
        kRoomResultTypePasswdError(11),          //密码错误
        kRoomResultTypeRoomLocked(12),          //房间被锁定(上锁状态)
        kRoomResultTypePermissionDeny(13),          //操作没有权限
        kRoomResultTypeRoomPermissionDeny(14),          //操作房间没有权限
        kRoomResultTypeRoomStatIllegal(15),          //房间状态非法
        kRoomResultTypeFreezeForever(16),          //用户处于永久冻结状态
        kRoomResultTypeVersionBelow(17),          //版本号太低
        kRoomResultTypeSeatOccupied(18),          //要抢占的坑已经有人
        kRoomResultTypeNotInRoom(19),          //用户不在房间内
        kRoomResultTypeSeatForbidden(20),           //坑已经被系统锁定
        kRoomResultTypeExceedLimit(21),           //超过系统设置的限制
        kRoomResultTypeCensorWords(22),           //过滤铭感字
        kRoomResultTypeCannotSendFlowerToMyself(23),            //鲜花不能送给自己
        kRoomResultTypeNotEnoughFlower(24),           //鲜花数量不足
        kRoomResultTypeRoomNotExist(25),           //房间不存在
        kRoomResultTypeFavoriteRoomAlready(26),           //房间已经被收藏
        kRoomResultTypeNotFavoriteRoom(27),           //房间没有被收藏
        kRoomResultTypeExpireFriendReq(28),           //好友请求已过期
        kRoomResultTypeFriendExist(29),           //对方已经是自己的好友
        kRoomResultTypeBlackListDeny(30),           //黑名单禁言
        kRoomResultTypeCannotFavoriteOwnRoom(31),           //不能收藏自己创建的房间
        kRoomResultTypeRoomHaveNotGuest(32),           //主持人没有嘉宾
        kRoomResultTypeGetTruthFrequently(33),           //真心话抽取太频繁
        kRoomResultTypeSongListLimit(34),           //点歌次数或者歌单长度超过限制
        kRoomResultTypeGiftCountLimit(35),           //礼物个数超过限制
        kRoomResultTypeGiftAddExpired(36),           //添加海量礼物信息过期
        kRoomResultTypeNoAvailableSuperiorUser(37),           //无法获取有效礼物GM账号
        kRoomResultTypeGiftSendToSelf(38),           //不能给自己送礼物
        kRoomResultTypeGiftInvalidSequence(39),           //礼物上传序列无效
        kRoomResultTypeGiftConfAlreadyNewest(40),           //礼物信息最新版，不需要更新
        kRoomResultTypeGiftDuplicateAdd(41),           //添加事件重复
        kRoomResultTypeFansAlreadySubscribe(42),           //已加入成员
        kRoomResultTypeFansForbidSubscribe(43),           //对方不允许加入
        kRoomResultTypeFansSubscribeLimit(44),           //自己没有权限加入超级成员
        kRoomResultTypeFansNotSubscribe(45),           //不是超级成员
        kRoomResultTypeFansCallLimit(46),           //呼叫速度超过限制
        kRoomResultTypeUserSignInFail(47),           //用户登录验证失败
        kRoomResultTypeNotInBoard(48),           //上麦队列中找不到用户
        kRoomResultTypeMissionReDo(49),           //重复任务
        kRoomResultTypeDidnotHaveRoom(50),           //用户没有房间可操作
        kRoomResultTypeDidnotHaveLocation(51),           //无法获取用户地理位置信息
        kResultTypeFansCouldNotFansSelf(52),           //不能加自己为成员
        kResultTypeLabelModifyLimit(53),           //标签修改限制
        kResultTypeRoomPasswordError(54),           //房间密码错误
        kResultTypeRoomQueueLimit(55),           //房间等待队列超过限制
        kResultTypeGuestError(56),           //嘉宾出现问题
        kResultTypeActionNotExist(57),           //自动化任务不存在
        kResultTypeActionExist(58),           //自动化任务已经存在

        kResultTypeActionOperationNotAllowed(59),           //自动化任务不允许当前操作
        kRoomResultTypeSeatDisable(60),           //管理员不允许用户自己切换私密、开放坑位
        kRoomResultTypeSetLoverSameSex(61),           //管理员设置情侣模式，不允许pair双方都是男性或者都是女性
        kRoomResultTypeSetLoverNotStartActivity(62),           //管理员设置情侣模式，活动未开始
        kRoomResultTypeSetRoomTemplateNotAllowed(63),           //管理员设置房间模板，不允许被设置
        kRoomResultTypeLevelLimit(64),           //等级不足
        kRoomResultTypeNoPrivilege(65),           //没有权限
        kRoomResultTypeLocationModifyLimit(66),           //地理位置修改限制
        kRoomResultTypeRoomSafeModeOpenDeny(67),        //不允许开启房间安全模式
        kRoomResultTypeServiceDisable(68),         //系统开关未打开，则不能执行操作
        kRoomResultTypeRoomRoleManagerLimit(69),           //管理人数超限
        kRoomResultTypeRoomRoleVIPLimit(70),           //vip人数超限
        kRoomResultTypeRoomConflict(71),           //房间开播与直播操作冲突
        kRoomResultTypeNightTeaseModeOff(72),           //夜聊模式没有打开
        kRoomResultTypeNightTeaseMsgLimit(73),           //夜聊模式消息限制
        kRoomResultTypeSignInDeviceLimit(74),           //登录设备限制
        kRoomResultTypeInvalid(1001);           //无效错误码

        private int value;

        private TRoomResultType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * An unlisted code such as 3 or 75 returns kRoomResultTypeOk, the same constant as 0.
         * STrueWordsMatchInfo and SJoinRoomFailReason decode through here.
         */
        public static TRoomResultType valueOf(int i) {
            switch (i) {
                case 0:
                    return kRoomResultTypeOk;
                case 1:
                    return kRoomResultTypeNoAuth;
                case 6:
                    return kRoomResultTypeParamError;
                case 7:
                    return kRoomResultTypeErrorReq;
                case 8:
                    return kRoomResultTypeFreezeUser;
                case 9:
                    return kRoomResultTypeFreezeDevice;
                case 10:
                    return kRoomResultTypeSysError;
                case 11:
                    return kRoomResultTypePasswdError;
                case 12:
                    return kRoomResultTypeRoomLocked;
                case 13:
                    return kRoomResultTypePermissionDeny;
                case 14:
                    return kRoomResultTypeRoomPermissionDeny;
                case 15:
                    return kRoomResultTypeRoomStatIllegal;
                case 16:
                    return kRoomResultTypeFreezeForever;
                case 17:
                    return kRoomResultTypeVersionBelow;
                case 18:
                    return kRoomResultTypeSeatOccupied;
                case 19:
                    return kRoomResultTypeNotInRoom;
                case 20:
                    return kRoomResultTypeSeatForbidden;
                case 21:
                    return kRoomResultTypeExceedLimit;
                case 22:
                    return kRoomResultTypeCensorWords;
                case 23:
                    return kRoomResultTypeCannotSendFlowerToMyself;

                case 24:
                    return kRoomResultTypeNotEnoughFlower;
                case 25:
                    return kRoomResultTypeRoomNotExist;
                case 26:
                    return kRoomResultTypeFavoriteRoomAlready;
                case 27:
                    return kRoomResultTypeNotFavoriteRoom;
                case 28:
                    return kRoomResultTypeExpireFriendReq;
                case 29:
                    return kRoomResultTypeFriendExist;
                case 30:
                    return kRoomResultTypeBlackListDeny;

                case 31:
                    return kRoomResultTypeCannotFavoriteOwnRoom;
                case 32:
                    return kRoomResultTypeRoomHaveNotGuest;
                case 33:
                    return kRoomResultTypeGetTruthFrequently;
                case 34:
                    return kRoomResultTypeSongListLimit;
                case 35:
                    return kRoomResultTypeGiftCountLimit;
                case 36:
                    return kRoomResultTypeGiftAddExpired;
                case 37:
                    return kRoomResultTypeNoAvailableSuperiorUser;
                case 38:
                    return kRoomResultTypeGiftSendToSelf;
                case 39:
                    return kRoomResultTypeGiftInvalidSequence;
                case 40:
                    return kRoomResultTypeGiftConfAlreadyNewest;
                case 41:
                    return kRoomResultTypeGiftDuplicateAdd;

                case 42:
                    return kRoomResultTypeFansAlreadySubscribe;
                case 43:
                    return kRoomResultTypeFansForbidSubscribe;
                case 44:
                    return kRoomResultTypeFansSubscribeLimit;
                case 45:
                    return kRoomResultTypeFansNotSubscribe;
                case 46:
                    return kRoomResultTypeFansCallLimit;
                case 47:
                    return kRoomResultTypeUserSignInFail;
                case 48:
                    return kRoomResultTypeNotInBoard;
                case 49:
                    return kRoomResultTypeMissionReDo;
                case 50:
                    return kRoomResultTypeDidnotHaveRoom;
                case 51:
                    return kRoomResultTypeDidnotHaveLocation;
                case 52:
                    return kResultTypeFansCouldNotFansSelf;
                case 53:
                    return kResultTypeLabelModifyLimit;
                case 54:
                    return kResultTypeRoomPasswordError;
                case 55:
                    return kResultTypeRoomQueueLimit;
                case 56:
                    return kResultTypeGuestError;
                case 57:
                    return kResultTypeActionNotExist;
                case 58:
                    return kResultTypeActionExist;
                case 59:
                    return kResultTypeActionOperationNotAllowed;
                case 60:
                    return kRoomResultTypeSeatDisable;
                case 61:
                    return kRoomResultTypeSetLoverSameSex;
                case 62:
                    return kRoomResultTypeSetLoverNotStartActivity;
                case 63:
                    return kRoomResultTypeSetRoomTemplateNotAllowed;
                case 64:
                    return kRoomResultTypeLevelLimit;
                case 65:
                    return kRoomResultTypeNoPrivilege;
                case 66:
                    return kRoomResultTypeLocationModifyLimit;
                case 67:
                    return kRoomResultTypeRoomSafeModeOpenDeny;
                case 68:
                    return kRoomResultTypeServiceDisable;
                case 69:
                    return kRoomResultTypeRoomRoleManagerLimit;
                case 70:
                    return kRoomResultTypeRoomRoleVIPLimit;
                case 71:
                    return kRoomResultTypeRoomConflict;
                case 72:
                    return kRoomResultTypeNightTeaseModeOff;
                case 73:
                    return kRoomResultTypeNightTeaseMsgLimit;
                case 74:
                    return kRoomResultTypeSignInDeviceLimit;
                case 1001:
                    return kRoomResultTypeInvalid;
                default:
                    return kRoomResultTypeOk;

            }
        }
    } ;

    /**
     * Two room states, 0 normal and 1 illegal; SSmallRoomStatChangeInfo carries one.
     */
    public enum TRoomStat {
        ERoomStatNormal(0),             //房间状态正常
        ERoomStatIllegal(1);         //房间状态非法

        private int value;

        private TRoomStat(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Any code other than 1 decodes as ERoomStatNormal.
         */
        public static TRoomStat valueOf(int i) {
            switch (i) {
                case 0:
                    return ERoomStatNormal;
                case 1:
                    return ERoomStatIllegal;
                default:
                    return ERoomStatNormal;
            }
        }
    }

    /**
     * Seat occupancy codes 0 to 2, used by SGuestSeatInfo.
     */
    public enum TSeatStatus {
        ESeatEmpty(0),          // 空位
        ESeatOccupied(1),       // 被占用
        ESeatInvalid(2);        // 无效

        private int value;

        private TSeatStatus(int value) {
            this.value = value;

        }

        public int getValue() {
            return this.value;
        }

        /**
         * Codes outside 0 to 2 fall back to ESeatEmpty.
         */
        public static TSeatStatus valueOf(int i) {
            switch (i) {
                case 0:
                    return ESeatEmpty;
                case 1:
                    return ESeatOccupied;
                case 2:
                    return ESeatInvalid;
                default:
                    return ESeatEmpty;
            }
        }
    }

    /**
     * Send-text results with codes 0 to 8.
     */
    public enum TSendTextResult {
        ESendTextResultOk(0),         //发送公屏成功
        ESendTextResultNotInChannel(1),           //还没加入channel
        ESendTextResultChannelErr(2),             //channel信息非法
        ESendTextResultTimeLimit(3),              //发公屏太频繁
        ESendTextResultDisableAll(4),             //频道全体被禁言
        ESendTextResultDisbaleGuest(5),           //频道禁止嘉宾发言
        ESendTextResultForbiddenByAdmin(6),       //被频道管理员禁言
        ESendTextResultWaitTime(7),       //公屏在队列中等待
        ESendTextResultMaxLengthErr(8);              //公屏长度超过限制，无法发送

        private int value;

        private TSendTextResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Codes outside 0 to 8 return ESendTextResultOk, the same as success.
         */
        public static TSendTextResult valueOf(int i) {
            switch (i) {
                case 0:
                    return ESendTextResultOk;
                case 1:
                    return ESendTextResultNotInChannel;
                case 2:
                    return ESendTextResultChannelErr;
                case 3:
                    return ESendTextResultTimeLimit;
                case 4:
                    return ESendTextResultDisableAll;
                case 5:
                    return ESendTextResultDisbaleGuest;
                case 6:
                    return ESendTextResultForbiddenByAdmin;
                case 7:
                    return ESendTextResultWaitTime;
                case 8:
                    return ESendTextResultMaxLengthErr;
                default:
                    return ESendTextResultOk;
            }
        }
    }

    /**
     * Template codes start at 1. Code 0 has no constant, and valueOf(0) returns
     * ETemplateTypeNormal.
     */
    public enum TTemplateType {
        ETemplateTypeNormal(1),     //普通模板
        ETemplateTypeAppointment(2),        // 指定模板
        ETemplateTypePk(3);        // PK模板

        private int value;

        private TTemplateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static TTemplateType valueOf(int i) {
            switch (i) {
                case 1:
                    return ETemplateTypeNormal;
                case 2:
                    return ETemplateTypeAppointment;
                case 3:
                    return ETemplateTypePk;
                default:
                    return ETemplateTypeNormal;
            }
        }
    };


    /**
     * Time ranges with codes 1 to 4.
     */
    public enum TTimeType {
        ETimeTypeAll(1),     //全部时间
        ETimeTypeWeek(2),        // 本周
        ETimeTypeMonth(3),        // 本月
        ETimeTypeDay(4);        // 本日

        private int value;

        private TTimeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Codes outside 1 to 4, including 0, decode as ETimeTypeAll.
         */
        public static TTimeType valueOf(int i) {
            switch (i) {
                case 1:
                    return ETimeTypeAll;
                case 2:
                    return ETimeTypeWeek;
                case 3:
                    return ETimeTypeMonth;
                case 4:
                    return ETimeTypeDay;
                default:
                    return ETimeTypeAll;
            }
        }
    }

    /**
     * Sequential update codes 0 to 9. They are consecutive integers, not bit flags, so they cannot
     * be OR-ed together.
     */
    public enum TUserDataUpdateFlag {
        kUpdateNone(0),              //用户无数据更新
        kUpdateExplain(1),           //用户更新个性宣言
        kUpdateHeight(2),            //用户更新身高
        kUpdateWeight(3),            //用户更新体重
        kUpdateProvinceCity(4),      //用户更新省份城市
        kUpdateBirthday(5),          //用户更新生日
        kUpdateInterest(6),          //用户更新兴趣
        kUpdateGoodAt(7),            //用户更新擅长
        kUpdateTag(8),               //用户更新标签
        kUpdateUserName(9);          //用户姓名


        private int value;

        private TUserDataUpdateFlag(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Codes outside 0 to 9 return kUpdateNone.
         */
        public static TUserDataUpdateFlag valueOf(int i) {
            switch (i) {
                case 0:
                    return kUpdateNone;
                case 1:
                    return kUpdateExplain;
                case 2:
                    return kUpdateHeight;
                case 3:
                    return kUpdateWeight;
                case 4:
                    return kUpdateProvinceCity;
                case 5:
                    return kUpdateBirthday;
                case 6:
                    return kUpdateInterest;
                case 7:
                    return kUpdateGoodAt;
                case 8:
                    return kUpdateTag;
                case 9:
                    return kUpdateUserName;
                default:
                    return kUpdateNone;
            }
        }
    }
    /**
     * Report reasons with codes 1 to 4.
     */
    public enum TRoomReportType
    {

        ERoomReportTypePorn(1),

        ERoomReportTypeDisturb(2),
        ERoomReportTypeBadInfo(3),
        ERoomReportTypeAD(4);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomReportType(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Codes outside 1 to 4, including 0, fall back to ERoomReportTypePorn, the code 1
         * constant.
         */
        public static TRoomReportType valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 1:
                    return ERoomReportTypePorn;

                case 2:
                    return ERoomReportTypeDisturb;
                case 3:
                    return ERoomReportTypeBadInfo;
                case 4:
                    return ERoomReportTypeAD;
                default:
                    return ERoomReportTypePorn;
            }
        }
    }


    /**
     * Plugin kinds 0 and 1.
     */
    public enum TRoomPluginType
    {

        ERoomPluginTypeDice(0),

        ERoomPluginTypeTallot(1);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomPluginType(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Codes other than 1 decode as ERoomPluginTypeDice.
         */
        public static TRoomPluginType valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 0:
                    return ERoomPluginTypeDice;

                case 1:
                    return ERoomPluginTypeTallot;
                default:
                    return ERoomPluginTypeDice;
            }
        }
    }

    /**
     * A single platform constant with code 0.
     */
    public enum TRoomPlatformType
    {

        ERoomPlatformTypePc(0);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomPlatformType(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Both the case and the default return ERoomPlatformTypePc, so every int maps to it.
         */
        public static TRoomPlatformType valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 0:
                    return ERoomPlatformTypePc;

                default:
                    return ERoomPlatformTypePc;
            }
        }
    }

    /**
     * Owner online or offline, codes 0 and 1; SRoomOwnerInfo carries it.
     */
    public enum TRoomOwnerStatusType
    {

        ERoomOwnerStatusOnline(0),

        ERoomOwnerStatusOffline(1);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomOwnerStatusType(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Any code other than 1 decodes as online.
         */
        public static TRoomOwnerStatusType valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 0:
                    return ERoomOwnerStatusOnline;

                case 1:
                    return ERoomOwnerStatusOffline;
                default:
                    return ERoomOwnerStatusOnline;
            }
        }
    }


    /**
     * Order kinds with codes 1, 2, 4, 5 and 6; code 3 has no constant.
     */
    public enum TRoomOrderType
    {

        ERoomOrderTypeNormal(1),

        ERoomOrderTypeRecommend(2),
        ERoomOrderTypeMasterLastIn(4),
        ERoomOrderTypeParticipantNumber(5),
        ERoomOrderTypeLocation(6);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomOrderType(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * valueOf(3), valueOf(0) and other unlisted codes all return ERoomOrderTypeNormal.
         */
        public static TRoomOrderType valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 1:
                    return ERoomOrderTypeNormal;

                case 2:
                    return ERoomOrderTypeRecommend;
                case 4:
                    return ERoomOrderTypeMasterLastIn;
                case 5:
                    return ERoomOrderTypeParticipantNumber;
                case 6:
                    return ERoomOrderTypeLocation;
                default:
                    return ERoomOrderTypeNormal;
            }
        }
    }

    /**
     * Music actions with codes 1 to 4. SMusicActionInfo defaults to kRoomMusicStart, whose code is
     * 1.
     */
    public enum TRoomMusicAction
    {

        kRoomMusicStart(1),

        kRoomMusicStop(2),
        kRoomMusicPause(3),
        kRoomMusicResume(4);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomMusicAction(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Codes outside 1 to 4, including 0, decode as kRoomMusicStart.
         */
        public static TRoomMusicAction valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 1:
                    return kRoomMusicStart;

                case 2:
                    return kRoomMusicStop;
                case 3:
                    return kRoomMusicPause;
                case 4:
                    return kRoomMusicResume;
                default:
                    return kRoomMusicStart;
            }
        }
    }

    /**
     * Match sex filter with codes 1 and 2.
     */
    public enum TRoomMatchSexType
    {

        ESexTypeAll(1),

        ESexTypeDifferent(2);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomMatchSexType(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Any code other than 2 decodes as ESexTypeAll.
         */
        public static TRoomMatchSexType valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 1:
                    return ESexTypeAll;

                case 2:
                    return ESexTypeDifferent;
                default:
                    return ESexTypeAll;
            }
        }
    }

    /**
     * Master online or offline, codes 0 and 1, with the same shape as TRoomOwnerStatusType.
     */
    public enum TRoomMasterStatus
    {

        ERoomMasterStatusOnline(0),

        ERoomMasterStatusOffline(1);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomMasterStatus(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Any code other than 1 decodes as online.
         */
        public static TRoomMasterStatus valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 0:
                    return ERoomMasterStatusOnline;

                case 1:
                    return ERoomMasterStatusOffline;
                default:
                    return ERoomMasterStatusOnline;
            }
        }
    }

    /**
     * Emotion kinds coded as powers of two: 1, 2, 4, 8 and 16.
     */
    public enum TRoomEmotionType
    {

        ERoomEmotionTypeMood(1),

        ERoomEmotionTypeEvent(2),
        ERoomEmotionTypeSaveRandom(4),
        ERoomEmotionTypeGuestCountRandom(8),
        ERoomEmotionTypeAuditCountRandom(16);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomEmotionType(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Matches single values only, so a combination such as 3, which is 1 plus 2, returns
         * ERoomEmotionTypeMood.
         */
        public static TRoomEmotionType valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 1:
                    return ERoomEmotionTypeMood;

                case 2:
                    return ERoomEmotionTypeEvent;
                case 4:
                    return ERoomEmotionTypeSaveRandom;
                case 8:
                    return ERoomEmotionTypeGuestCountRandom;
                case 16:
                    return ERoomEmotionTypeAuditCountRandom;
                default:
                    return ERoomEmotionTypeMood;
            }
        }
    }

    /**
     * Take seat (1) or leave seat (2), carried in SSmallRoomSeatInfo.
     */
    public enum TRoomChangeSeatType
    {

        ERoomChangeSeatTypeTakeSeat(1),

        ERoomChangeSeatTypeLeaveSeat(2);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomChangeSeatType(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Codes other than 2 decode as take-seat.
         */
        public static TRoomChangeSeatType valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 1:
                    return ERoomChangeSeatTypeTakeSeat;

                case 2:
                    return ERoomChangeSeatTypeLeaveSeat;
                default:
                    return ERoomChangeSeatTypeTakeSeat;
            }
        }
    }

    /**
     * Full-screen (1) or seat (2) animation, carried in SRoomAnimationInfo.
     */
    public enum TRoomAnimationType
    {

        ERoomAnimationFullScreen(1),

        ERoomAnimationSeat(2);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomAnimationType(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Codes other than 2 decode as ERoomAnimationFullScreen.
         */
        public static TRoomAnimationType valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 1:
                    return ERoomAnimationFullScreen;

                case 2:
                    return ERoomAnimationSeat;
                default:
                    return ERoomAnimationFullScreen;
            }
        }
    }

    /**
     * Roles coded 1 to 4; there is no constant for 0.
     */
    public enum TRoler
    {

        ECompere(1),

        EGuest(2),
        ECandidate(3),
        EUser(4);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoler(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Codes outside 1 to 4, including 0, return ECompere.
         */
        public static TRoler valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 1:
                    return ECompere;

                case 2:
                    return EGuest;
                case 3:
                    return ECandidate;
                case 4:
                    return EUser;
                default:
                    return ECompere;
            }
        }
    }

    /**
     * Response codes: a run from 0 to 32, then 108, 117 and 65535.
     */
    public enum TResponseCode
    {

        kRespOK(0),

        kRespPermissionDeny(1),
        kRespActivityNotFound(2),
        kRespNoRoom(3),
        kRespBusy(4),
        kRespAlreadySupported(5),
        kRespGuestNotExist(6),
        kRespSystemError(7),
        kRespCompereAlreadyExist(8),
        kRespTargetGuestNotExist(9),
        kRespGuestCannotSupportSameSex(10),
        kRespGuestCannotSelectSameSex(11),
        kRespAlreadyJoinActivity(12),
        kRespNeedStartNewActivity(13),
        kRespIsAlreadyNewActivity(14),
        kRespAlreadyStartVotedCannotGetSeat(15),
        kRespCandidateAlreadyOnSeat(16),
        kRespcompereMaxLimit(17),
        kRespNotFound(18),
        kRespExist(19),
        kRespPickUpLoveRoleErr(20),
        kRespCannotSetGuestSeatNumbers(21),
        kRespNoCompereCanNotSubscribe(22),
        kRespNonCompere(23),
        kRespCompereCannotSubscribeItself(24),
        kRespAlreadyCancelSupport(25),
        kRespAlreadySayHiToUser(26),
        kRespCantOperateToSlef(27),
        kRespCandiateNotExist(28),
        kRespLoveBatchIDReportedAlready(29),
        kRespLoveBatchIDExpired(30),
        kRespBeforeVotedCannotSelectLover(31),
        kRespGuestNotEmpty(32),

        kRespHasSensitiveTextNew(108),

        kRespHasSensitiveText(117),

        kRespUnknown(65535);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TResponseCode(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Unlisted codes, such as 33 or 100, return kRespOK; only the exact value 65535 yields
         * kRespUnknown.
         */
        public static TResponseCode valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 0:
                    return kRespOK;

                case 1:
                    return kRespPermissionDeny;
                case 2:
                    return kRespActivityNotFound;
                case 3:
                    return kRespNoRoom;
                case 4:
                    return kRespBusy;
                case 5:
                    return kRespAlreadySupported;
                case 6:
                    return kRespGuestNotExist;
                case 7:
                    return kRespSystemError;
                case 8:
                    return kRespCompereAlreadyExist;
                case 9:
                    return kRespTargetGuestNotExist;
                case 10:
                    return kRespGuestCannotSupportSameSex;
                case 11:
                    return kRespGuestCannotSelectSameSex;
                case 12:
                    return kRespAlreadyJoinActivity;
                case 13:
                    return kRespNeedStartNewActivity;
                case 14:
                    return kRespIsAlreadyNewActivity;
                case 15:
                    return kRespAlreadyStartVotedCannotGetSeat;
                case 16:
                    return kRespCandidateAlreadyOnSeat;
                case 17:
                    return kRespcompereMaxLimit;
                case 18:
                    return kRespNotFound;
                case 19:
                    return kRespExist;
                case 20:
                    return kRespPickUpLoveRoleErr;
                case 21:
                    return kRespCannotSetGuestSeatNumbers;
                case 22:
                    return kRespNoCompereCanNotSubscribe;
                case 23:
                    return kRespNonCompere;
                case 24:
                    return kRespCompereCannotSubscribeItself;
                case 25:
                    return kRespAlreadyCancelSupport;
                case 26:
                    return kRespAlreadySayHiToUser;
                case 27:
                    return kRespCantOperateToSlef;
                case 28:
                    return kRespCandiateNotExist;
                case 29:
                    return kRespLoveBatchIDReportedAlready;
                case 30:
                    return kRespLoveBatchIDExpired;
                case 31:
                    return kRespBeforeVotedCannotSelectLover;
                case 32:
                    return kRespGuestNotEmpty;
                case 108:
                    return kRespHasSensitiveTextNew;
                case 117:
                    return kRespHasSensitiveText;
                case 65535:
                    return kRespUnknown;
                default:
                    return kRespOK;
            }
        }
    }

    /**
     * Relation results with codes 0 to 7.
     */
    public enum TRelationResponseCode
    {

        kRelationRespOk(0),

        kRelationRespBusy(1),
        kRelationRespSystemErr(2),
        kRelationRespAreadyFriend(3),
        kRelationRespParameterErr(4),
        kRelationRespInHisBlacklist(5),
        kRelationRespInMyBlacklist(6),
        kRelationRespAddFriendLimited(7);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRelationResponseCode(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Codes outside 0 to 7 fall back to kRelationRespOk.
         */
        public static TRelationResponseCode valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 0:
                    return kRelationRespOk;

                case 1:
                    return kRelationRespBusy;
                case 2:
                    return kRelationRespSystemErr;
                case 3:
                    return kRelationRespAreadyFriend;
                case 4:
                    return kRelationRespParameterErr;
                case 5:
                    return kRelationRespInHisBlacklist;
                case 6:
                    return kRelationRespInMyBlacklist;
                case 7:
                    return kRelationRespAddFriendLimited;
                default:
                    return kRelationRespOk;
            }
        }
    }

    /**
     * Transport formats with sparse codes from -1 to 50, as listed in the comment block above.
     */
    public enum TRANSPORT_TYPE {
        //  TT_UNKNOWN .. unknown format
        //  TT_MP4_RAW .. "as is" access units
        //  TT_MP4_ADIF .. MPEG-4 ADIF bitstream format
        //  TT_MP4_ADTS .. MPEG-4 ADTS bitstream format
        //  TT_MP4_LATM_MCP1 .. MPEG-4 LATM bitstream format with audioMuxConfig present
        //  TT_MP4_LATM_MCP0 .. MPEG-4 LATM bitstream format with audioMuxConfig not present
        //  TT_MP4_LOAS .. MPEG-4 LOAS bitstream format (LATM inside LOAS)
        //  TT_DRM .. DRM bitstream format
        //  TT_MP1_L1 MPEG-1 Layer 1 audio
        //  TT_MP1_L2 MPEG-1 Layer 2 audio
        //  TT_MP1_L3 MPEG-1 Layer 3 audio
        //  TT_RSVD50 : RSVD50

        TT_UNKNOWN(-1),
        TT_MP4_RAW(0),
        TT_MP4_ADIF(1),
        TT_MP4_ADTS(2),
        TT_MP4_LATM_MCP1(6),
        TT_MP4_LATM_MCP0(7),
        TT_MP4_LOAS(10),
        TT_DRM(12),
        TT_MP1_L1(16),
        TT_MP1_L2(17),
        TT_MP1_L3(18),
        TT_RSVD50(50);

        private int value;

        TRANSPORT_TYPE(int _value){
            this.value = _value;
        }

        public int getValue(){
            return this.value;
        }

        /**
         * Exact matches only; unlisted codes such as 3 or 11 return TT_UNKNOWN, the -1 constant.
         */
        public static TRANSPORT_TYPE valueOf(int _value) {
            switch (_value) {
                case -1:
                    return TT_UNKNOWN;
                case 0:
                    return TT_MP4_RAW;
                case 1:
                    return TT_MP4_ADIF;
                case 2:
                    return TT_MP4_ADTS;
                case 6:
                    return TT_MP4_LATM_MCP1;
                case 7:
                    return TT_MP4_LATM_MCP0;
                case 10:
                    return TT_MP4_LOAS;
                case 12:
                    return TT_DRM;
                case 16:
                    return TT_MP1_L1;
                case 17:
                    return TT_MP1_L2;
                case 18:
                    return TT_MP1_L3;
                case 50:
                    return TT_RSVD50;
                default:
                    return TT_UNKNOWN;
            }

        }
    }


    /**
     * Query kinds 1 and 2.
     */
    public enum TQueryType
    {

        EQueryTypeFinderPageMask(1),

        EQueryTypeFinderPageEntry(2);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TQueryType(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Any code other than 2 decodes as EQueryTypeFinderPageMask.
         */
        public static TQueryType valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 1:
                    return EQueryTypeFinderPageMask;

                case 2:
                    return EQueryTypeFinderPageEntry;
                default:
                    return EQueryTypeFinderPageMask;
            }
        }
    }

    /**
     * Exchange list result: 0 not defined, 1 success.
     */
    public enum TQueryExchangeGiftListResult
    {

        EExchangeListResultNotDefined(0),

        EExchangeListResultSuccess(1);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TQueryExchangeGiftListResult(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Any code other than 1 returns EExchangeListResultNotDefined.
         */
        public static TQueryExchangeGiftListResult valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 0:
                    return EExchangeListResultNotDefined;

                case 1:
                    return EExchangeListResultSuccess;
                default:
                    return EExchangeListResultNotDefined;
            }
        }
    }

    /**
     * Validity kinds 1 and 2. SPrivilegeInfo.validType is a raw long that can be passed here after
     * narrowing to int.
     */
    public enum TPrivilegeValidType
    {
        EPriTypeValidTypeNormal(1),     //普通特权
        EPriTypeValidTypeRoomOw(2);     //房主特权


        private int value;

        TPrivilegeValidType(int _value){
            this.value = _value;
        }

        public int getValue(){
            return this.value;
        }

        /**
         * Codes other than 2 decode as EPriTypeValidTypeNormal.
         */
        public static TPrivilegeValidType valueOf(int _value) {
            switch (_value) {
                case 1:
                    return EPriTypeValidTypeNormal;
                case 2:
                    return EPriTypeValidTypeRoomOw;
                default:
                    return EPriTypeValidTypeNormal;
            }
        }
    }

    /**
     * Privilege ids in two blocks: 1 to 9, and 10001 to 10010 with 10005 and 10006 unused.
     */
    public enum  TPrivilegeId
    {
        EPriTypeLevelMark(1),              //等级标签
        EPriTypeRoomInoutMark(2),          //进场、退场气泡标志
        EPriTypeBigEmotion(3),             //超大表情标识
        EPriTypeRoomQueueHighlight(4),     //房间麦位高亮
        EPriTypeRoomDiyLocation(5),        //房间麦位顺序定义
        EPriTypeAvatarDecorate(6),         //头像装饰
        EPriTypeFlowerUp(7),               //鲜花上墙
        EPriTypeSeatDecorate(8),           //房间麦位装饰
        EPriTypeRoomInSpecialEffect(9),    //进房间特效
        EPriTypeRoomActivityRoomInEffect(10001),        //活动房间特效
        EPriTypeRoomActivitySeatDecoration(10002),      //活动房间麦位装饰
        EPriTypeRoomInUserBack(10003),                  //进房间静态背景
        EPriTypeRoomDynamicSeatDecoration(10004),       //房间动态麦位装饰
        EPriTypeRoomSinglesDayDecoration(10007),         //房间限时麦位装饰
        EPriTypeRoomMicEffect(10008),                    //房间气泡特效
        EPriTypeRoomTextEffect(10009),                   //房间专属字体
        EPriTypeRoomAvatar_frame(10010);                 //房间头像框






        private int value;
        TPrivilegeId(int _value){
            this.value = _value;
        }

        public int getValue(){
            return this.value;
        }

        /**
         * Unlisted ids, including 10005, 10006 and 0, return EPriTypeLevelMark, the code 1
         * constant.
         */
        public static TPrivilegeId valueOf(int _value) {
            switch (_value) {
                case 1:
                    return EPriTypeLevelMark;
                case 2:
                    return EPriTypeRoomInoutMark;
                case 3:
                    return EPriTypeBigEmotion;
                case 4:
                    return EPriTypeRoomQueueHighlight;
                case 5:
                    return EPriTypeRoomDiyLocation;
                case 6:
                    return EPriTypeAvatarDecorate;
                case 7:
                    return EPriTypeFlowerUp;
                case 8:
                    return EPriTypeSeatDecorate;
                case 9:
                    return EPriTypeRoomInSpecialEffect;
                case 10001:
                    return EPriTypeRoomActivityRoomInEffect;
                case 10002:
                    return EPriTypeRoomActivitySeatDecoration;
                case 10003:
                    return EPriTypeRoomInUserBack;
                case 10004:
                    return EPriTypeRoomDynamicSeatDecoration;
                case 10007:
                    return EPriTypeRoomSinglesDayDecoration;
                case 10008:
                    return EPriTypeRoomMicEffect;
                case 10009:
                    return EPriTypeRoomTextEffect;
                case 10010:
                    return EPriTypeRoomAvatar_frame;
                default:
                    return EPriTypeLevelMark;
            }
        }
    }
	// bit flags, one per profile field
	public enum TPersonField { 
		/**
		 * Each constant is one bit, from 1<<0 (1) up to 1<<19 (524288), so fields can be combined
		 * into a mask such as height|weight = 3.
		 */
		EPersonFieldHeight(1<<0),

		EPersonFieldWeight(1<<1),

		EPersonFieldMotto(1<<2),

		EPersonFieldDatingIntent(1<<3),

		EPersonFieldTags(1<<4),

		EPersonFieldPhoto(1<<5),

		EPersonFieldGoodAt(1<<6),

		EPersonFieldInterest(1<<7),

		EPersonFieldSexualOrient(1<<8),

		EPersonFieldPortrait(1<<9),

		EPersonFieldNickname(1<<10),

		EPersonFieldSex(1<<11),

		EPersonFieldBirthday(1<<12), 

		EPersonFieldCountry(1<<13), 

		EPersonFieldProvince(1<<14),

		EPersonFieldCity(1<<15),

		EPersonFieldProvinceCity(1<<16),

		EPersonFieldFakeName(1<<17),

		EPersonFieldFakePortrait(1<<18),

		EPersonFieldDouBan(1<<19)
        ;

        private int _value;
        TPersonField(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Matches a single bit only. A combined mask like 3, or 0, falls through the switch to
         * EPersonFieldHeight, so callers decoding a mask must test bits one at a time.
         */
        public static TPersonField valueOf(int flag){
            switch (flag){
                case 1<<0 : return EPersonFieldHeight;
                case 1<<1 : return EPersonFieldWeight;
                case 1<<2 : return EPersonFieldMotto;
                case 1<<3 : return EPersonFieldDatingIntent;
                case 1<<4 : return EPersonFieldTags;
                case 1<<5 : return EPersonFieldPhoto;
                case 1<<6 : return EPersonFieldGoodAt;
                case 1<<7 : return EPersonFieldInterest;
                case 1<<8 : return EPersonFieldSexualOrient;
                case 1<<9 : return EPersonFieldPortrait;
                case 1<<10 : return EPersonFieldNickname;
                case 1<<11 : return EPersonFieldSex;
                case 1<<12 : return EPersonFieldBirthday;
                case 1<<13 : return EPersonFieldCountry;
                case 1<<14 : return EPersonFieldProvince;
                case 1<<15 : return EPersonFieldCity;
                case 1<<16 : return EPersonFieldProvinceCity;
                case 1<<17 : return EPersonFieldFakeName;
                case 1<<18 : return EPersonFieldFakePortrait;
                case 1<<19 : return EPersonFieldDouBan;
            }
            return EPersonFieldHeight;
        }
    };

    /**
     * Payment kinds 0 to 5.
     */
    public  enum  TPaymentType {
        EPaymentTypeNone(0),

        EPaymentTypeZhiFuBao(1),

        EPaymentTypeUnionPay(2),

        EPaymentTypeAppstore(3), 

        EPaymentTypeWechat(4),

        EPaymentTypeYCoin(5)
        ;

        private int _value;
        TPaymentType(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Codes outside 0 to 5 fall out of the switch and return EPaymentTypeNone.
         */
        public static TPaymentType valueOf(int  _val){
            switch (_val){
                case 0: return EPaymentTypeNone;
                case 1: return EPaymentTypeZhiFuBao;
                case 2: return EPaymentTypeUnionPay;
                case 3: return EPaymentTypeAppstore;
                case 4: return EPaymentTypeWechat;
                case 5: return EPaymentTypeYCoin;
            }
            return EPaymentTypeNone;
        }
    };

    /**
     * Channel codes 7 and 8 only.
     */
    public enum  TPaymentMobileChannel {
        EPaymentAndroidChannel(7),

        EPaymentIOSChannel(8)
        ;

        private int _value;
        TPaymentMobileChannel(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Any code other than 8 returns EPaymentAndroidChannel.
         */
        public static TPaymentMobileChannel valueOf(int  _val){
            switch (_val){
                case 7: return EPaymentAndroidChannel;
                case 8: return EPaymentIOSChannel;
            }
            return EPaymentAndroidChannel;
        }
    };

	/**
	 * Config kinds 0 to 3.
	 */
	public  enum TP_CONFIG_TYPE {
		TC_NOTHING(0),
		
		TC_RAW_ASC(1),
		
		TC_RAW_SMC(2),
		
		TC_RAW_SDC(3)
		;

        private int _value;
        TP_CONFIG_TYPE(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Codes outside 0 to 3 return TC_NOTHING.
         */
        public static TP_CONFIG_TYPE valueOf(int  _val){
            switch (_val){
                case 0: return TC_NOTHING;
                case 1: return TC_RAW_ASC;
                case 2: return TC_RAW_SMC;
                case 3: return TC_RAW_SDC;
            }
            return TC_NOTHING;
        }
	};
	
    /**
     * Message kinds 0 to 8 and 10. Code 10 is declared between 6 and 7, and code 9 has no
     * constant.
     */
    public enum TMsgType {
	    EMsgTypeUnkown(0),
	    
	    EMsgTypeUser(1),
	    
	    EMsgTypeSystem(2),
	    
	    EMsgTypeXunhuanAssist(3),
	    
	    EMsgTypeFeedNotice(4),
	    
	    EMsgTypeTrueWords(5),
	    
	    EMsgTypeFriendFeedNotice(6),
	    
	    EMsgTypeCallFans(10),
	    
	    EMsgTypeWeekStarGrabBox(7),
	
	    EMsgTypeSystemGiftNotification(8)
	    ;

	    private int _value;
	    TMsgType(int value){
	        this._value = value;
	    }
	    public int getValue(){ return this._value;}
	    
	    /**
	     * The order of cases does not matter to the switch; 9 and other unlisted codes return
	     * EMsgTypeUnkown. ImMessage decodes through here.
	     */
	    public static TMsgType valueOf(int _type){
	    	switch(_type){
	    		case 0:
	    			return EMsgTypeUnkown;
	    		case 1:
	    			return EMsgTypeUser;
	    		case 2:
	    			return EMsgTypeSystem;
	    		case 3:
	    			return EMsgTypeXunhuanAssist;
	    		case 4:
	    			return EMsgTypeFeedNotice;
	    		case 5:
	    			return EMsgTypeTrueWords;
	    		case 6:
	    			return EMsgTypeFriendFeedNotice;
	    		case 10:
	    			return EMsgTypeCallFans;
	    		case 7:
	    			return EMsgTypeWeekStarGrabBox;
	    		case 8:
	    			return EMsgTypeSystemGiftNotification;
	    	}
	    	return EMsgTypeUnkown;
	    }
    }
    /**
     * Mission periods 1 to 4.
     */
    public enum TMissionType {
        EMissionTypeDay(1),
        
        EMissionTypeWeek(2),
        
        EMissionTypeMonth(3),
        
        EMissionTypeOnce(4)
        ;

        private int _value;
        TMissionType(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * Codes outside 1 to 4, including 0, return EMissionTypeDay.
         */
        public static TMissionType valueOf(int _type){
        	switch(_type){
        		case 1:
        			return EMissionTypeDay;
        		case 2:
        			return EMissionTypeWeek;
        		case 3:
        			return EMissionTypeMonth;
        		case 4:
        			return EMissionTypeOnce;
        	}
        	return EMissionTypeDay;
        }
    }

    // 登录结果
    public enum TLoginResult {
        /**
         * Login results: -1, 0, and two large codes 10000003 and 10000004.
         */
        ELoginResultFailed(-1),
        ELoginResultSucceeded(0),
        // 帐号已被冻结
        ELoginUserFrozen(10000003),
        ELoginUdbServerBanned(10000004)
        ;

        private int _value;
        TLoginResult(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * Any other code, for example 1 or 10000005, returns ELoginResultFailed, which is also
         * LoginResultData's default.
         */
        public static TLoginResult valueOf(int _type){
        	switch(_type){
        	case -1:
        		return ELoginResultFailed;
        	case 0: 
        		return ELoginResultSucceeded;
        	case 10000003:
        		return ELoginUserFrozen;
        	case 10000004:
        		return ELoginUdbServerBanned;
        	}
        	return ELoginResultFailed;
        }
    }
    
    /**
     * Kick-off reasons 0 to 5.
     */
    public enum TKickOffReason {
        EKickOffReasonNoError(0),
        EKickOffReasonUnknownError(1),
        EKickOffReasonServerBroken(2),
        EKickOffReasonGlobalBankick(3),
        EKickOffReasonKickOut(4),
        EKickOffReasonFreezeKick(5)
        ; 

        private int _value;
        TKickOffReason(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * Codes outside 0 to 5 return EKickOffReasonNoError.
         */
        public static TKickOffReason valueOf(int _type){
        	switch(_type){
        	case 0: 
        		return EKickOffReasonNoError;
        	case 1:
        		return EKickOffReasonUnknownError;
        	case 2:
        		return EKickOffReasonServerBroken;
        	case 3:
        		return EKickOffReasonGlobalBankick;
        	case 4:
        		return EKickOffReasonKickOut;
        	case 5:
        		return EKickOffReasonFreezeKick;
        	}
        	return EKickOffReasonNoError;
        }
    }
    
    /**
     * Join results: 0 to 20, 100 to 104, and 1024.
     */
    public enum TJoinChannelResult {
        EJoinChannelResultSuccess(0),
        EJoinChannelResultFail(1),
        EJoinChannelResultFrozen(2),
        EJoinChannelResultLocked(3),
        EJoinChannelResultMoved(4),
        EJoinChannelResultServerBusy(5),
        EJoinChannelResultBannedId(6),
        EJoinChannelResultBannedIp(7),
        EJoinChannelResultBannedPc(8),
        EJoinChannelResultJoinedTooOften(9),
        EJoinChannelResultFull(10),
        EJoinChannelResultBadTicket(11),
        EJoinChannelResultNonexistent(12),
        EJoinChannelResultKickOff(13),
        EJoinChannelUserNeedPasswd(14),
        EJoinChannelASidRecycled(15),
        EJoinChannelSubSidFull(16),
        EJoinChannelSubSidLimit(17),
        EJoinChannelGuestAccessLimit(18),  //游客不允许进入该频道
        EJoinChannelVipLimit(19),   //只允许vip用户进入
        EJoinChannelChargeLimit(20),   //只允许付费用户进入
        
        EJoinChannelResultProxyAInvalidReq(100),
        EJoinChannelResultProxyANonExistent(101),
        EJoinChannelResultProxyASessionRemoved(102),
        EJoinChannelResultProxyANeedKickOtherClient(103),
        EJoinChannelResultTimeout(104),
        
        EJoinChannelResultUnkown(1024)
        ;

        private int _value;
        TJoinChannelResult(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * Unlisted codes such as 21, 99 or 105 return EJoinChannelResultSuccess, the same constant
         * as 0; SJoinRoomFailReason decodes its channel code through here.
         */
        public static TJoinChannelResult valueOf(int _type){
        	switch(_type){
        	case 0: 
        		return EJoinChannelResultSuccess;
        	case 1:
        		return EJoinChannelResultFail;
        	case 2:
        		return EJoinChannelResultFrozen;
        	case 3:
        		return EJoinChannelResultLocked;
        	case 4:
        		return EJoinChannelResultMoved;
        	case 5:
        		return EJoinChannelResultServerBusy;
        	case 6:
        		return EJoinChannelResultBannedId;
        	case 7:
        		return EJoinChannelResultBannedIp;
        	case 8:
        		return EJoinChannelResultBannedPc;
        	case 9:
        		return EJoinChannelResultJoinedTooOften;
        	case 10:
        		return EJoinChannelResultFull;
        	case 11:
        		return EJoinChannelResultBadTicket;
        	case 12:
        		return EJoinChannelResultNonexistent;
        	case 13:
        		return EJoinChannelResultKickOff;
        	case 14:
        		return EJoinChannelUserNeedPasswd;
        	case 15:
        		return EJoinChannelASidRecycled;
        	case 16:
        		return EJoinChannelSubSidFull;
        	case 17:
        		return EJoinChannelSubSidLimit;
        	case 18:
        		return EJoinChannelGuestAccessLimit;
        	case 19:
        		return EJoinChannelVipLimit;
        	case 20:
        		return EJoinChannelChargeLimit;
        	
        	case 100:
        		return EJoinChannelResultProxyAInvalidReq;
        	case 101:
        		return EJoinChannelResultProxyANonExistent;
        	case 102:
        		return EJoinChannelResultProxyASessionRemoved;
        	case 103:
        		return EJoinChannelResultProxyANeedKickOtherClient;
        	case 104:
        		return EJoinChannelResultTimeout;
        	case 1024:
        		return EJoinChannelResultUnkown;
        	}
        	return EJoinChannelResultSuccess;
        }
    }
    
    /**
     * Message states grouped by hundreds: 0 unknown, 100 to 102 for incoming, 200 to 204 for
     * outgoing.
     */
    public enum TImMsgState {
        EImMsgStateUnknonwn(0),
        
        EImMsgStateIncomingUnread(100),
        
        EImMsgStateIncomingLocalDisplayed(101),
        
        EImMsgStateIncomingRead(102), 

        
        EImMsgStateOutgoingNotSend(200),
        
        EImMsgStateOutgoingReachedServer(201),
        
        EImMsgStateOutgoingArrived(202),
        
        EImMsgStateOutgoingReadByPeer(203),
        
        EImMsgStateOutgoingFailed(204),
        ;

        private int _value;
        TImMsgState(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * Any code outside those groups returns EImMsgStateUnknonwn, ImMessage's default.
         */
        public static TImMsgState valueOf(int _type){
        	switch(_type){
        	case 0: 
        		return EImMsgStateUnknonwn;
        	case 100:
        		return EImMsgStateIncomingUnread;
        	case 101:
        		return EImMsgStateIncomingLocalDisplayed;
        	case 102:
        		return EImMsgStateIncomingRead;
        	case 200:
        		return EImMsgStateOutgoingNotSend;
        	case 201:
        		return EImMsgStateOutgoingReachedServer;
        	case 202:
        		return EImMsgStateOutgoingArrived;
        	case 203:
        		return EImMsgStateOutgoingReadByPeer;
        	case 204:
        		return EImMsgStateOutgoingFailed;
        	}
        	return EImMsgStateUnknonwn;
        }
    }
    
    // 访客离开原因
    public enum TGuestLeaveReason {
        /**
         * Leave reasons 0 to 2, used by SGuestLeaveInfo.
         */
        EGuestLeaveBySelf(0),
        EGuestBingKicked(1),    // 被踢
        EGuestHeartbeatTimeout(2)
        ;

        private int _value;
        TGuestLeaveReason(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}
        
        /**
         * Codes outside 0 to 2 return EGuestLeaveBySelf.
         */
        public static TGuestLeaveReason valueOf(int _type){
        	switch(_type){
        	case 0: 
        		return EGuestLeaveBySelf;
        	case 1:
        		return EGuestBingKicked;
        	case 2:
        		return EGuestHeartbeatTimeout;
        	}
        	return EGuestLeaveBySelf;
        }
    }
    
    //礼物类型
    public enum TGiftType {
        /**
         * Gift kinds in three blocks of five: 70001 to 70005, 71001 to 71005 and 72001 to 72005,
         * with the same item order in each block.
         */
        EGiftTypeFlower(70001), 

        EGiftTypeEgg(70002), 

        EGiftTypeChampagne(70003), 

        EGiftTypeRedbull(70004), 

        EGiftTypeMilk(70005),


        EIapGiftTypeFlower(71001),

        EIapGiftTypeEgg(71002),

        EIapGiftTypeChampagne(71003),

        EIapGiftTypeRedbull(71004),

        EIapGiftTypeMilk(71005),


        EYCoinGiftTypeFlower(72001),

        EYCoinGiftTypeEgg(72002),

        EYCoinGiftTypeChampagne(72003),

        EYCoinGiftTypeRedbull(72004),

        EYCoinGiftTypeMilk(72005)
        ;

        private int _value;
        TGiftType(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Unlisted codes, such as 70006 or 0, return EGiftTypeFlower, the 70001 constant.
         */
        public static TGiftType valueOf(int _type){
            switch(_type){
                case 70001:
                    return EGiftTypeFlower;
                case 70002:
                    return EGiftTypeEgg;
                case 70003:
                    return EGiftTypeChampagne;
                case 70004:
                    return EGiftTypeRedbull;
                case 70005:
                    return EGiftTypeMilk;

                case 71001:
                    return EIapGiftTypeFlower;
                case 71002:
                    return EIapGiftTypeEgg;
                case 71003:
                    return EIapGiftTypeChampagne;
                case 71004:
                    return EIapGiftTypeRedbull;
                case 71005:
                    return EIapGiftTypeMilk;

                case 72001:
                    return EYCoinGiftTypeFlower;
                case 72002:
                    return EYCoinGiftTypeEgg;
                case 72003:
                    return EYCoinGiftTypeChampagne;
                case 72004:
                    return EYCoinGiftTypeRedbull;
                case 72005:
                    return EYCoinGiftTypeMilk;
            }
            return EGiftTypeFlower;
        }
    }
    
    public enum TFriendStatus {
    	/**
    	 * Friendship states 0 to 4.
    	 */
    	kFriendStatusStangers(0),
        kFriendStatusFriends(1),
        kFriendStatusInHisBlacklist(2),
        kFriendStatusInMyBlacklist(3),
        kFriendStatusInBothBlacklist(4)
        ;

        private int _value;
        TFriendStatus(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Codes outside 0 to 4 return kFriendStatusStangers.
         */
        public static TFriendStatus valueOf(int _type){
            switch(_type){
                case 0: 
                        return TFriendStatus.kFriendStatusStangers;
                case 1:
                    return kFriendStatusFriends;
                case 2:
                    return kFriendStatusInHisBlacklist;
                case 3:
                    return kFriendStatusInMyBlacklist;
                case 4:
                    return kFriendStatusInBothBlacklist;
            }
            return kFriendStatusStangers;
        }
    }
    
    public enum TFriendMessageStatus {
    	/**
    	 * Message statuses 0 to 4, carried by SFriendMessage.
    	 */
    	EMessageVerifyOk(0),
    	EMessageVerifyRejected(1),
    	EMessagePending(2),
    	EMessageIgnore(3),
    	EMessageDelete(4)
        ;

        private int _value;
        TFriendMessageStatus(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Codes outside 0 to 4 return EMessageVerifyOk.
         */
        public static TFriendMessageStatus valueOf(int _type){
            switch(_type){
                case 0: 
                        return EMessageVerifyOk;
                case 1:
                    return EMessageVerifyRejected;
                case 2:
                    return EMessagePending;
                case 3:
                    return EMessageIgnore;
                case 4:
                    return EMessageDelete;
            }
            return EMessageVerifyOk;
        }
    }
    
    public enum TFirstChargeStatus {
        /**
         * First-charge states 1 to 3; there is no constant for 0.
         */
        EFirstChargeNone(1), 
        EFirstChargeHasPackage(2),
        EFirstChargeFinished(3)
        ;

        private int _value;
        TFirstChargeStatus(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Codes outside 1 to 3, including 0, return EFirstChargeNone.
         */
        public static TFirstChargeStatus valueOf(int _type){
            switch(_type){
                case 1: 
                        return EFirstChargeNone;
                case 2:
                    return EFirstChargeHasPackage;
                case 3:
                    return EFirstChargeFinished;
            }
            return EFirstChargeNone;
        }
    }

    public enum TFavoriteType {
        /**
         * Favorite targets 1 and 2.
         */
        EFavoriteTypeRoom(1), // 房间
        EFavoriteTypeChannel(2) // 频道
        ;

        private int _value;
        TFavoriteType(int value){
            this._value = value;
        }
        public int getValue(){ return this._value;}

        /**
         * Codes other than 2 decode as EFavoriteTypeRoom.
         */
        public  static  TFavoriteType valueOf(int _type) {
            switch (_type) {
                case 1:
                    return EFavoriteTypeRoom;
                case 2:
                    return EFavoriteTypeChannel;
            }
            return EFavoriteTypeRoom;
        }
    }

	
/**
 * Although printed at the left margin, this enum and the ones after it are still nested inside
 * Types. It covers relation codes 1 to 4, and unknown codes return EFanRelationEach.
 */
public enum TFanRelation {
	
    EFanRelationEach(1),
	
    EFanRelationSubsribed(2),
	
    EFanRelationBeSubscribed(3),
	
    EFanRelationNone(4);

    private int value;

    private TFanRelation(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static TFanRelation valueOf(int value) {    
        switch (value) {
        case 1:
            return TFanRelation.EFanRelationEach;
        case 2:
            return TFanRelation.EFanRelationSubsribed;
        case 3:
            return TFanRelation.EFanRelationBeSubscribed;
        case 4:
            return TFanRelation.EFanRelationNone;
        default:
            return TFanRelation.EFanRelationEach;
        }
    }
}
	
/**
 * Name visibility codes 0 to 2, carried by ImMessage; unknown codes return EFakeTypeBothRealName.
 */
public enum TFakeType {
	
    EFakeTypeBothRealName(0), 
	
    EFakeTypePeerAnonymous(1), 
	
    EFakeTypeSelfAnonymous(2);

    private int value;

    private TFakeType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static TFakeType valueOf(int value) {    
        switch (value) {
        case 0:
            return TFakeType.EFakeTypeBothRealName;
        case 1:
            return TFakeType.EFakeTypePeerAnonymous;
        case 2:
            return TFakeType.EFakeTypeSelfAnonymous;
        default:
            return TFakeType.EFakeTypeBothRealName;
        }
    }
}
	
/**
 * Discount kinds 0 to 3, carried by SPropDiscountInfo; unknown codes return EDiscountTypeNone.
 */
public enum TDiscountType {
	
    EDiscountTypeNone(0),
	
    EDiscountTypeMoreRate(1),
	
    EDiscountTypeFixAmount(2),
	
    EDiscountTypeLessMoney(3);

    private int value;

    private TDiscountType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static TDiscountType valueOf(int value) {    
        switch (value) {
        case 0:
            return TDiscountType.EDiscountTypeNone;
        case 1:
            return TDiscountType.EDiscountTypeMoreRate;
        case 2:
            return TDiscountType.EDiscountTypeFixAmount;
        case 3:
            return TDiscountType.EDiscountTypeLessMoney;
        default:
            return TDiscountType.EDiscountTypeNone;
        }
    }
}
	
/**
 * Currency codes 1, 3, 19, 20 and 21; codes 2 and 4 to 18 have no constant.
 */
public enum TCurrencyType {
	
    ECurrencyPurpleCrystal(1),
	
    ECurrencyWhiteCrystal(3),
	
    ECurrencyGoldCoin(19),
	
    ECurrencyDiamond(20),
	
    ECurrencyRuby(21);

    private int value;

    private TCurrencyType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Unlisted codes, including 2, return ECurrencyPurpleCrystal, the code 1 constant.
     */
    public static TCurrencyType valueOf(int value) {    
        switch (value) {
        case 1:
            return TCurrencyType.ECurrencyPurpleCrystal;
        case 3:
            return TCurrencyType.ECurrencyWhiteCrystal;
        case 19:
            return TCurrencyType.ECurrencyGoldCoin;
        case 20:
            return TCurrencyType.ECurrencyDiamond;
        case 21:
            return TCurrencyType.ECurrencyRuby;
        default:
            return TCurrencyType.ECurrencyPurpleCrystal;
        }
    }
}
	
/**
 * Consume results: 0 and 1, a negative run from -1 to -13 without -11, and the larger negatives
 * -400, -401, -403, -404, -500 and -505.
 */
public enum TConsumeAndUseResult {
	
    EConsumeResultNotDefined(0),
	
    EConsumeResultSucess(1),
	
    EConsumeResultIllegalAccount(-1),
	
    EConsumeResultNoExistBusiness(-2),
	
    EConsumeResultNotEnoughBalance(-3),
	
    EConsumeResultNoExistItem(-4),
	
    EConsumeResultCanNotUse(-5),
	
    EConsumeResultNoOrNotEnoughAmount(-6),
	
    EConsumeResultExceedDailyLimit(-7),
	
    EConsumeResultExceedLimit(-8),
	
    EConsumeResultYBFrozen(-9),
	
    EConsumeResultConsumeConfirmNeed(-10),
	
    EConsumeResultNobleNotEnough(-12),
	
    EConsumeResultPropsOnlyUsedByPackage(-13),
	
    EConsumeResultAuthFail(-401),
	
    EConsumeResultNoAuth(-403),
	
    EConsumeResultUnknowCmd(-404),
	
    EConsumeResultArgsError(-400),
	
    EConsumeResultServerError(-500),
	
    EConsumeResultServerBusy(-505);

    private int value;

    private TConsumeAndUseResult(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Unlisted codes, such as -11 or -402, return EConsumeResultNotDefined, the same as 0.
     */
    public static TConsumeAndUseResult valueOf(int value) {    
        switch (value) {
        case 0:
            return TConsumeAndUseResult.EConsumeResultNotDefined;
        case 1:
            return TConsumeAndUseResult.EConsumeResultSucess;
        case -1:
            return TConsumeAndUseResult.EConsumeResultIllegalAccount;
        case -2:
            return TConsumeAndUseResult.EConsumeResultNoExistBusiness;
        case -3:
            return TConsumeAndUseResult.EConsumeResultNotEnoughBalance;
        case -4:
            return TConsumeAndUseResult.EConsumeResultNoExistItem;
        case -5:
            return TConsumeAndUseResult.EConsumeResultCanNotUse;
        case -6:
            return TConsumeAndUseResult.EConsumeResultNoOrNotEnoughAmount;
        case -7:
            return TConsumeAndUseResult.EConsumeResultExceedDailyLimit;
        case -8:
            return TConsumeAndUseResult.EConsumeResultExceedLimit;
        case -9:
            return TConsumeAndUseResult.EConsumeResultYBFrozen;
        case -10:
            return TConsumeAndUseResult.EConsumeResultConsumeConfirmNeed;
        case -12:
            return TConsumeAndUseResult.EConsumeResultNobleNotEnough;
        case -13:
            return TConsumeAndUseResult.EConsumeResultPropsOnlyUsedByPackage;
        case -401:
            return TConsumeAndUseResult.EConsumeResultAuthFail;
        case -403:
            return TConsumeAndUseResult.EConsumeResultNoAuth;
        case -404:
            return TConsumeAndUseResult.EConsumeResultUnknowCmd;
        case -400:
            return TConsumeAndUseResult.EConsumeResultArgsError;
        case -500:
            return TConsumeAndUseResult.EConsumeResultServerError;
        case -505:
            return TConsumeAndUseResult.EConsumeResultServerBusy;
        default:
            return TConsumeAndUseResult.EConsumeResultNotDefined;
        }
    }
}
	
/**
 * Config kinds 1 and 2; codes other than 2 decode as EConfigTypeSeatBg.
 */
public enum TConfigType {
	
    EConfigTypeSeatBg(1),
	
    EConfigTypeFlower(2);

    private int value;

    private TConfigType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static TConfigType valueOf(int value) {    
        switch (value) {
        case 1:
            return TConfigType.EConfigTypeSeatBg;
        case 2:
            return TConfigType.EConfigTypeFlower;
        default:
            return TConfigType.EConfigTypeSeatBg;
        }
    }
}
	
/**
 * Text kinds 0 to 2; codes outside that range decode as EChannelTextNormal.
 */
public enum TChannelTextType {
	
    EChannelTextNormal(0),
	
    EChannelTextOtherGift(1),
	
    EChannelTextMyGift(2);

    private int value;

    private TChannelTextType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static TChannelTextType valueOf(int value) {    
        switch (value) {
        case 0:
            return TChannelTextType.EChannelTextNormal;
        case 1:
            return TChannelTextType.EChannelTextOtherGift;
        case 2:
            return TChannelTextType.EChannelTextMyGift;
        default:
            return TChannelTextType.EChannelTextNormal;
        }
    }
}
	
/**
 * Channel styles -1 to 2, carried by SChannelInfo.
 */
public enum TChannelStyle {
	
    EChannelStyleUnknown(-1),
	
    EChannelStyleFree(0),
	
    EChannelStyleChairman(1),
	
    EChannelStyleMicqueue(2);

    private int value;

    private TChannelStyle(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes outside -1 to 2 return EChannelStyleUnknown, the -1 constant.
     */
    public static TChannelStyle valueOf(int value) {    
        switch (value) {
        case -1:
            return TChannelStyle.EChannelStyleUnknown;
        case 0:
            return TChannelStyle.EChannelStyleFree;
        case 1:
            return TChannelStyle.EChannelStyleChairman;
        case 2:
            return TChannelStyle.EChannelStyleMicqueue;
        default:
            return TChannelStyle.EChannelStyleUnknown;
        }
    }
}
	
/**
 * Queue change kinds 1 to 4, carried by SRoomQueueChangeInfo.
 */
public enum TChangeRoomQueueType {
	
    EChangeRoomQueueTypeEnterQueue(1),
	
    EChangeRoomQueueTypeExitQueue(2),
	
    EChangeRoomQueueTypeTopQueue(3),
	
    EChangeRoomQueueTypeAutoSeat(4);

    private int value;

    private TChangeRoomQueueType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static TChangeRoomQueueType valueOf(int value) {    
        switch (value) {
        case 1:
            return TChangeRoomQueueType.EChangeRoomQueueTypeEnterQueue;
        case 2:
            return TChangeRoomQueueType.EChangeRoomQueueTypeExitQueue;
        case 3:
            return TChangeRoomQueueType.EChangeRoomQueueTypeTopQueue;
        case 4:
            return TChangeRoomQueueType.EChangeRoomQueueTypeAutoSeat;
        default:
            return TChangeRoomQueueType.EChangeRoomQueueTypeEnterQueue;
        }
    }
}
	
/**
 * Board kinds 1 to 3; codes outside that range return EBoardTypeCharm.
 */
public enum TBoardType {
	
    EBoardTypeCharm(1),
	
    EBoardTypeMoney(2),
	
    EBoardTypeRoomContribute(3);

    private int value;

    private TBoardType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static TBoardType valueOf(int value) {    
        switch (value) {
        case 1:
            return TBoardType.EBoardTypeCharm;
        case 2:
            return TBoardType.EBoardTypeMoney;
        case 3:
            return TBoardType.EBoardTypeRoomContribute;
        default:
            return TBoardType.EBoardTypeCharm;
        }
    }
}
	
/**
 * Action states 0 to 2, carried by SRoomTemplateInfo; unknown codes return
 * EActionInfoNotStartOrEnd.
 */
public enum TActionInfo {
	
    EActionInfoNotStartOrEnd(0),
	
    EActionInfoStart(1),
	
    EActionInfoPublic(2);

    private int value;

    private TActionInfo(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static TActionInfo valueOf(int value) {    
        switch (value) {
        case 0:
            return TActionInfo.EActionInfoNotStartOrEnd;
        case 1:
            return TActionInfo.EActionInfoStart;
        case 2:
            return TActionInfo.EActionInfoPublic;
        default:
            return TActionInfo.EActionInfoNotStartOrEnd;
        }
    }
}
	
/**
 * Signalling modes -1 to 2.
 */
public enum SBR_PS_SIGNALING {
	
    SIG_UNKNOWN(-1),
	
    SIG_IMPLICIT(0), 
	
    SIG_EXPLICIT_BW_COMPATIBLE(1), 
	
    SIG_EXPLICIT_HIERARCHICAL(2); 

    private int value;

    private SBR_PS_SIGNALING(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes outside -1 to 2 return SIG_UNKNOWN, the -1 constant.
     */
    public static SBR_PS_SIGNALING valueOf(int value) {    
        switch (value) {
        case -1:
            return SBR_PS_SIGNALING.SIG_UNKNOWN;
        case 0:
            return SBR_PS_SIGNALING.SIG_IMPLICIT;
        case 1:
            return SBR_PS_SIGNALING.SIG_EXPLICIT_BW_COMPATIBLE;
        case 2:
            return SBR_PS_SIGNALING.SIG_EXPLICIT_HIERARCHICAL;
        default:
            return SBR_PS_SIGNALING.SIG_UNKNOWN;
        }
    }
}
	
/**
 * Element ids -1 to 10 in one continuous run.
 */
public enum MP4_ELEMENT_ID {
	
    ID_NONE(-1),
	
    ID_SCE(0),
	
    ID_CPE(1),
	
    ID_CCE(2),
	
    ID_LFE(3),
	
    ID_DSE(4),
	
    ID_PCE(5),
	
    ID_FIL(6),
	
    ID_END(7),
	
    ID_EXT(8),
	
    ID_SCAL(9),
	
    ID_LAST(10);

    private int value;

    private MP4_ELEMENT_ID(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes outside -1 to 10 return ID_NONE, the -1 constant.
     */
    public static MP4_ELEMENT_ID valueOf(int value) {    
        switch (value) {
        case -1:
            return MP4_ELEMENT_ID.ID_NONE;
        case 0:
            return MP4_ELEMENT_ID.ID_SCE;
        case 1:
            return MP4_ELEMENT_ID.ID_CPE;
        case 2:
            return MP4_ELEMENT_ID.ID_CCE;
        case 3:
            return MP4_ELEMENT_ID.ID_LFE;
        case 4:
            return MP4_ELEMENT_ID.ID_DSE;
        case 5:
            return MP4_ELEMENT_ID.ID_PCE;
        case 6:
            return MP4_ELEMENT_ID.ID_FIL;
        case 7:
            return MP4_ELEMENT_ID.ID_END;
        case 8:
            return MP4_ELEMENT_ID.ID_EXT;
        case 9:
            return MP4_ELEMENT_ID.ID_SCAL;
        case 10:
            return MP4_ELEMENT_ID.ID_LAST;
        default:
            return MP4_ELEMENT_ID.ID_NONE;
        }
    }
}
	
/**
 * Section codes in hexadecimal: 0x2000 to 0x2004 and 0x4000 to 0x4001.
 */
public enum MEMORY_SECTION {
	
    SECT_DATA_L1(0x2000),
	
    SECT_DATA_L2(0x2001),
	
    SECT_DATA_L1_A(0x2002),
	
    SECT_DATA_L1_B(0x2003),
	
    SECT_CONSTDATA_L1(0x2004),
	
    SECT_DATA_EXTERN(0x4000),
	
    SECT_CONSTDATA_EXTERN(0x4001);

    private int value;

    private MEMORY_SECTION(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Unlisted codes, such as 0x2005 or 0, return SECT_DATA_L1, the 0x2000 constant.
     */
    public static MEMORY_SECTION valueOf(int value) {    
        switch (value) {
        case 0x2000:
            return MEMORY_SECTION.SECT_DATA_L1;
        case 0x2001:
            return MEMORY_SECTION.SECT_DATA_L2;
        case 0x2002:
            return MEMORY_SECTION.SECT_DATA_L1_A;
        case 0x2003:
            return MEMORY_SECTION.SECT_DATA_L1_B;
        case 0x2004:
            return MEMORY_SECTION.SECT_CONSTDATA_L1;
        case 0x4000:
            return MEMORY_SECTION.SECT_DATA_EXTERN;
        case 0x4001:
            return MEMORY_SECTION.SECT_CONSTDATA_EXTERN;
        default:
            return MEMORY_SECTION.SECT_DATA_L1;
        }
    }
}
	
/**
 * Two-value gender with 0 for female and 1 for male. It is separate from TSex, which uses -1 to 2,
 * and neither converts into the other here.
 */
public enum Gender {
	
    Female(0), 
	
    Male(1);

    private int value;

    private Gender(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes other than 1, including -1, return Gender.Female.
     */
    public static Gender valueOf(int value) {    
        switch (value) {
        case 0:
            return Gender.Female;
        case 1:
            return Gender.Male;
        default:
            return Gender.Female;
        }
    }
}
	
/**
 * File formats -1, 0, 3, 4, 5 and 12.
 */
public enum FILE_FORMAT {
	
    FF_UNKNOWN(-1),
	
    FF_RAW(0), 
	
    FF_MP4_3GPP(3),
	
    FF_MP4_MP4F(4),
	
    FF_RAWPACKETS(5),
	
    FF_DRMCT(12);

    private int value;

    private FILE_FORMAT(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Unlisted codes such as 1, 2 or 6 return FF_UNKNOWN.
     */
    public static FILE_FORMAT valueOf(int value) {    
        switch (value) {
        case -1:
            return FILE_FORMAT.FF_UNKNOWN;
        case 0:
            return FILE_FORMAT.FF_RAW;
        case 3:
            return FILE_FORMAT.FF_MP4_3GPP;
        case 4:
            return FILE_FORMAT.FF_MP4_MP4F;
        case 5:
            return FILE_FORMAT.FF_RAWPACKETS;
        case 12:
            return FILE_FORMAT.FF_DRMCT;
        default:
            return FILE_FORMAT.FF_UNKNOWN;
        }
    }
}
	
/**
 * Module ids 0 to 32 in one continuous run, with FDK_MODULE_LAST as 32.
 */
public enum FDK_MODULE_ID {
	
    FDK_NONE(0), 
	
    FDK_TOOLS(1), 
	
    FDK_SYSLIB(2), 
	
    FDK_AACDEC(3), 
	
    FDK_AACENC(4), 
	
    FDK_SBRDEC(5), 
	
    FDK_SBRENC(6), 
	
    FDK_TPDEC(7), 
	
    FDK_TPENC(8), 
	
    FDK_MPSDEC(9), 
	
    FDK_MPEGFILEREAD(10),
	
    FDK_MPEGFILEWRITE(11),
	
    FDK_MP2DEC(12), 
	
    FDK_DABDEC(13), 
	
    FDK_DABPARSE(14), 
	
    FDK_DRMDEC(15), 
	
    FDK_DRMPARSE(16), 
	
    FDK_AACLDENC(17),
	
    FDK_MP2ENC(18), 
	
    FDK_MP3ENC(19),
	
    FDK_MP3DEC(20), 
	
    FDK_MP3HEADPHONE(21), 
	
    FDK_MP3SDEC(22), 
	
    FDK_MP3SENC(23),
	
    FDK_EAEC(24), 
	
    FDK_DABENC(25),
	
    FDK_DMBDEC(26),
	
    FDK_FDREVERB(27),
	
    FDK_DRMENC(28), 
	
    FDK_METADATATRANSCODER(29),
	
    FDK_AC3DEC(30), 
	
    FDK_PCMDMX(31), 
	
    FDK_MODULE_LAST(32);

    private int value;

    private FDK_MODULE_ID(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Codes outside 0 to 32 return FDK_NONE.
     */
    public static FDK_MODULE_ID valueOf(int value) {    
        switch (value) {
        case 0:
            return FDK_MODULE_ID.FDK_NONE;
        case 1:
            return FDK_MODULE_ID.FDK_TOOLS;
        case 2:
            return FDK_MODULE_ID.FDK_SYSLIB;
        case 3:
            return FDK_MODULE_ID.FDK_AACDEC;
        case 4:
            return FDK_MODULE_ID.FDK_AACENC;
        case 5:
            return FDK_MODULE_ID.FDK_SBRDEC;
        case 6:
            return FDK_MODULE_ID.FDK_SBRENC;
        case 7:
            return FDK_MODULE_ID.FDK_TPDEC;
        case 8:
            return FDK_MODULE_ID.FDK_TPENC;
        case 9:
            return FDK_MODULE_ID.FDK_MPSDEC;
        case 10:
            return FDK_MODULE_ID.FDK_MPEGFILEREAD;
        case 11:
            return FDK_MODULE_ID.FDK_MPEGFILEWRITE;
        case 12:
            return FDK_MODULE_ID.FDK_MP2DEC;
        case 13:
            return FDK_MODULE_ID.FDK_DABDEC;
        case 14:
            return FDK_MODULE_ID.FDK_DABPARSE;
        case 15:
            return FDK_MODULE_ID.FDK_DRMDEC;
        case 16:
            return FDK_MODULE_ID.FDK_DRMPARSE;
        case 17:
            return FDK_MODULE_ID.FDK_AACLDENC;
        case 18:
            return FDK_MODULE_ID.FDK_MP2ENC;
        case 19:
            return FDK_MODULE_ID.FDK_MP3ENC;
        case 20:
            return FDK_MODULE_ID.FDK_MP3DEC;
        case 21:
            return FDK_MODULE_ID.FDK_MP3HEADPHONE;
        case 22:
            return FDK_MODULE_ID.FDK_MP3SDEC;
        case 23:
            return FDK_MODULE_ID.FDK_MP3SENC;
        case 24:
            return FDK_MODULE_ID.FDK_EAEC;
        case 25:
            return FDK_MODULE_ID.FDK_DABENC;
        case 26:
            return FDK_MODULE_ID.FDK_DMBDEC;
        case 27:
            return FDK_MODULE_ID.FDK_FDREVERB;
        case 28:
            return FDK_MODULE_ID.FDK_DRMENC;
        case 29:
            return FDK_MODULE_ID.FDK_METADATATRANSCODER;
        case 30:
            return FDK_MODULE_ID.FDK_AC3DEC;
        case 31:
            return FDK_MODULE_ID.FDK_PCMDMX;
        case 32:
            return FDK_MODULE_ID.FDK_MODULE_LAST;
        default:
            return FDK_MODULE_ID.FDK_NONE;
        }
    }
}
	
/**
 * Payload kinds 0 to 3 and 9 to 14; codes 4 to 8 have no constant.
 */
public enum EXT_PAYLOAD_TYPE {
	
    EXT_FIL(0), 
	
    EXT_FILL_DATA(1), 
	
    EXT_DATA_ELEMENT(2), 
	
    EXT_DATA_LENGTH(3), 
	
    EXT_LDSAC_DATA(9),
	
    EXT_SAOC_DATA(10), 
	
    EXT_DYNAMIC_RANGE(11),
	
    EXT_SAC_DATA(12), 
	
    EXT_SBR_DATA(13),
	
    EXT_SBR_DATA_CRC(14);

    private int value;

    private EXT_PAYLOAD_TYPE(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    /**
     * Unlisted codes, including 4 to 8, return EXT_FIL, the code 0 constant.
     */
    public static EXT_PAYLOAD_TYPE valueOf(int value) {    
        switch (value) {
        case 0:
            return EXT_PAYLOAD_TYPE.EXT_FIL;
        case 1:
            return EXT_PAYLOAD_TYPE.EXT_FILL_DATA;
        case 2:
            return EXT_PAYLOAD_TYPE.EXT_DATA_ELEMENT;
        case 3:
            return EXT_PAYLOAD_TYPE.EXT_DATA_LENGTH;
        case 9:
            return EXT_PAYLOAD_TYPE.EXT_LDSAC_DATA;
        case 10:
            return EXT_PAYLOAD_TYPE.EXT_SAOC_DATA;
        case 11:
            return EXT_PAYLOAD_TYPE.EXT_DYNAMIC_RANGE;
        case 12:
            return EXT_PAYLOAD_TYPE.EXT_SAC_DATA;
        case 13:
            return EXT_PAYLOAD_TYPE.EXT_SBR_DATA;
        case 14:
            return EXT_PAYLOAD_TYPE.EXT_SBR_DATA_CRC;
        default:
            return EXT_PAYLOAD_TYPE.EXT_FIL;
        }
    }
}
	
/**
 * Room filter kinds 0 to 3; unknown codes return ERoomTypeAll.
 */
public enum ERoomType {
	
    ERoomTypeAll(0), 
	
    ERoomTypeMale(1), 
	
    ERoomTypeFemale(2), 
	
    ERoomTypePopularity(3)
    ;

    private int value;

    private ERoomType(int value) {
        this.value = value;
    }
    
    public int getValue() {
    	return value;	
    }
    
    public static ERoomType valueOf(int value) {    
        switch (value) {
        case 0:
            return ERoomType.ERoomTypeAll;
        case 1:
            return ERoomType.ERoomTypeMale;
        case 2:
            return ERoomType.ERoomTypeFemale;
        case 3:
            return ERoomType.ERoomTypePopularity;
            default:
            	return ERoomType.ERoomTypeAll;
        }
    }
};
    /**
     * 房间打开类型
     */
    public static enum ERoomStyle {

        /**
         * Create (0) or modify (1) room style; codes other than 1 decode as ERoomCreate.
         */
        ERoomCreate(0), //创建房间
        ERoomModify(1); //改变房间

        private int value = 0;

        private ERoomStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ERoomStyle valueOf(int value) {
            switch (value) {
                case 0:
                    return ERoomCreate;
                case 1:
                    return ERoomModify;
                default:
                    return ERoomCreate;
            }
        }

    }


    /**
     * Decoder error codes 0 to 13 in one continuous run.
     */
    public static enum ERROR_CODE
    {
        NO_DECODING_ERROR (0),
        UNSUPPORTED_LAYER (1),
        UNSUPPORTED_FREE_BITRATE (2),
        FILE_OPEN_ERROR (3),
        CHANNEL_CONFIG_ERROR (4),
        SYNTHESIS_WINDOW_ERROR (5),
        READ_FILE_ERROR (6),
        SIDE_INFO_ERROR (7),
        HUFFMAN_TABLE_ERROR (8),
        COMMAND_LINE_ERROR (9),
        MEMORY_ALLOCATION_ERROR (10),
        NO_ENOUGH_MAIN_DATA_ERROR (11),
        SYNCH_LOST_ERROR (12),
        OUTPUT_BUFFER_TOO_SMALL (13);

        private int value = 0;
        ERROR_CODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The switch has no default; codes outside 0 to 13 fall out of it and return
         * NO_DECODING_ERROR.
         */
        public static ERROR_CODE valueOf(int value) {
            switch (value) {
                case 0:
                    return NO_DECODING_ERROR;
                case 1:
                    return UNSUPPORTED_LAYER;
                case 2:
                    return UNSUPPORTED_FREE_BITRATE;
                case 3:
                    return FILE_OPEN_ERROR;
                case 4:
                    return CHANNEL_CONFIG_ERROR;
                case 5:
                    return SYNTHESIS_WINDOW_ERROR;
                case 6:
                    return READ_FILE_ERROR;
                case 7:
                    return SIDE_INFO_ERROR;
                case 8:
                    return HUFFMAN_TABLE_ERROR;
                case 9:
                    return COMMAND_LINE_ERROR;
                case 10:
                    return MEMORY_ALLOCATION_ERROR;
                case 11:
                    return NO_ENOUGH_MAIN_DATA_ERROR;
                case 12:
                    return SYNCH_LOST_ERROR;
                case 13:
                    return OUTPUT_BUFFER_TOO_SMALL;
            }
            return NO_DECODING_ERROR;
        }
    }


    /**
     * Setting flags as separate bits: 0x1, 0x2, 0x4, 0x8 and 0x10000 (65536).
     */
    public static enum EMsgSettingType {
        EMsgSettingWarn(0x01),
        EMsgSettingStranger(0x2),
        EMsgSettingMusic(0x4),
        EMsgSettingShake(0x8),
        EMsgSettingInit(0x10000);

        private int value = 0;
        EMsgSettingType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only single flags match. A combined mask such as 0x3, or 0, returns EMsgSettingWarn, so
         * a mask has to be tested bit by bit instead of passed here.
         */
        public static EMsgSettingType valueOf(int value) {
            switch (value) {
                case 0x01:
                    return EMsgSettingWarn;
                case 0x2:
                    return EMsgSettingStranger;
                case 0x4:
                    return EMsgSettingMusic;
                case 0x8:
                    return EMsgSettingShake;
                case 0x10000:
                    return EMsgSettingInit;
            }
            return EMsgSettingWarn;
        }
    }


    /*
    加入开放房间方式
    */
    public static enum EJoinRoomType
    {
        /**
         * Join kinds 0 to 2; codes outside that range return EJoinRoomNone.
         */
        EJoinRoomNone(0), //没有任何联系
        EJoinRoomDefault(1), //默认
        EJoinRoomSmallRoom(2); //表示小房间

        private int value = 0;
        EJoinRoomType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static EJoinRoomType valueOf(int value) {
            switch (value) {
                case 0:
                    return EJoinRoomNone;
                case 1:
                    return EJoinRoomDefault;
                case 2:
                    return EJoinRoomSmallRoom;
            }
            return EJoinRoomNone;
        }

    }

    /**
     * Channel modes -1 to 7, 16 to 24, 30, 33 and 34.
     */
    public static enum CHANNEL_MODE {
        MODE_INVALID    ( -1 ),
        MODE_UNKNOWN    ( 0 ),
        MODE_1          ( 1 ),
        MODE_2          ( 2 ),
        MODE_1_2        ( 3 ),
        MODE_1_2_1      ( 4 ),
        MODE_1_2_2      ( 5 ),
        MODE_1_2_2_1    ( 6 ),
        MODE_1_2_2_2_1  ( 7 ),
        MODE_1_1        ( 16 ),
        MODE_1_1_1_1    ( 17 ),
        MODE_1_1_1_1_1_1( 18 ),
        MODE_1_1_1_1_1_1_1_1 ( 19 ),
        MODE_1_1_1_1_1_1_1_1_1_1_1_1 ( 20 ),
        MODE_2_2        ( 21 ),
        MODE_2_2_2      ( 22 ),
        MODE_2_2_2_2    ( 23 ),
        MODE_2_2_2_2_2_2( 24 ),
        MODE_2_1        ( 30 ),
        MODE_7_1_REAR_SURROUND ( 33 ),
        MODE_7_1_FRONT_CENTER  ( 34 );

        private int value = 0;

        private CHANNEL_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unlisted codes such as 8 or 25 return MODE_INVALID, the -1 constant, rather than
         * MODE_UNKNOWN.
         */
        public static CHANNEL_MODE valueOf(int value) {
            switch (value) {
                case -1:
                    return MODE_INVALID;
                case 0:
                    return MODE_UNKNOWN;
                case 1:
                    return MODE_1;
                case 2:
                    return MODE_2;
                case 3:
                    return MODE_1_2;
                case 4:
                    return MODE_1_2_1;
                case 5:
                    return MODE_1_2_2;
                case 6:
                    return MODE_1_2_2_1;
                case 7:
                    return MODE_1_2_2_2_1;
                case 16:
                    return MODE_1_1;
                case 17:
                    return MODE_1_1_1_1;
                case 18:
                    return MODE_1_1_1_1_1_1;
                case 19:
                    return MODE_1_1_1_1_1_1_1_1;
                case 20:
                    return MODE_1_1_1_1_1_1_1_1_1_1_1_1;
                case 21:
                    return MODE_2_2;
                case 22:
                    return MODE_2_2_2;
                case 23:
                    return MODE_2_2_2_2;
                case 24:
                    return MODE_2_2_2_2_2_2;
                case 30:
                    return MODE_2_1;
                case 33:
                    return MODE_7_1_REAR_SURROUND;
                case 34:
                    return MODE_7_1_FRONT_CENTER;
            }
            return MODE_INVALID;
        }

    }

    /**
     * Object types from -1 to 44 with gaps at 40 and 41, then 50 and a sparse block from 128 to
     * 156, and finally 256.
     */
    public static enum AUDIO_OBJECT_TYPE {
        AOT_NONE            ( -1 ),
        AOT_NULL_OBJECT     ( 0 ),
        AOT_AAC_MAIN        ( 1 ),
        AOT_AAC_LC          ( 2 ),
        AOT_AAC_SSR         ( 3 ),
        AOT_AAC_LTP         ( 4 ),
        AOT_SBR             ( 5 ),
        AOT_AAC_SCAL        ( 6 ),
        AOT_TWIN_VQ         ( 7 ),
        AOT_CELP            ( 8 ),
        AOT_HVXC            ( 9 ),
        AOT_RSVD_10         ( 10 ),
        AOT_RSVD_11         ( 11 ),
        AOT_TTSI            ( 12 ),
        AOT_MAIN_SYNTH      ( 13 ),
        AOT_WAV_TAB_SYNTH   ( 14 ),
        AOT_GEN_MIDI        ( 15 ),
        AOT_ALG_SYNTH_AUD_FX( 16 ),
        AOT_ER_AAC_LC       ( 17 ),
        AOT_RSVD_18         ( 18 ),
        AOT_ER_AAC_LTP      ( 19 ),
        AOT_ER_AAC_SCAL     ( 20 ),
        AOT_ER_TWIN_VQ      ( 21 ),
        AOT_ER_BSAC         ( 22 ),
        AOT_ER_AAC_LD       ( 23 ),
        AOT_ER_CELP         ( 24 ),
        AOT_ER_HVXC         ( 25 ),
        AOT_ER_HILN         ( 26 ),
        AOT_ER_PARA         ( 27 ),
        AOT_RSVD_28         ( 28 ),
        AOT_PS              ( 29 ),
        AOT_MPEGS           ( 30 ),
        AOT_ESCAPE          ( 31 ),
        AOT_MP3ONMP4_L1     ( 32 ),
        AOT_MP3ONMP4_L2     ( 33 ),
        AOT_MP3ONMP4_L3     ( 34 ),
        AOT_RSVD_35         ( 35 ),
        AOT_RSVD_36         ( 36 ),
        AOT_AAC_SLS         ( 37 ),
        AOT_SLS             ( 38 ),
        AOT_ER_AAC_ELD      ( 39 ),
        AOT_USAC            ( 42 ),
        AOT_SAOC            ( 43 ),
        AOT_LD_MPEGS        ( 44 ),
        AOT_RSVD50          ( 50 ),            /*!< Interim AOT for Rsvd50 */
        AOT_MP2_AAC_MAIN    ( 128 ),            /*!< Virtual AOT MP2 Main Profile */
        AOT_MP2_AAC_LC      ( 129 ),            /*!< Virtual AOT MP2 Low Complexity Profile */
        AOT_MP2_AAC_SSR     ( 130 ),            /*!< Virtual AOT MP2 Scalable Sampling Rate Profile */
        AOT_MP2_SBR         ( 132 ),             /*!< Virtual AOT SBR signaling with MPEG-2 AAC */
        AOT_DAB             ( 134 ),             /*!< Virtual AOT Digital Audio Broacasting MPEG-2 AAC*/
        AOT_DABPLUS_AAC_LC  ( 135 ),          /*!< Virtual AOT DAB+ AAC (AAC-HEv1) */
        AOT_DABPLUS_SBR     ( 136 ),             /*!< Virtual AOT DAB+ SBR (AAC-HEv2)*/
        AOT_DABPLUS_PS      ( 137 ),              /*!< Virtual AOT DAB+ PS*/
        AOT_PLAIN_MP1       ( 140 ),        /*!< Virtual AOT for plain mp1 audio */
        AOT_PLAIN_MP2       ( 141 ),        /*!< Virtual AOT for plain mp2 audio */
        AOT_PLAIN_MP3       ( 142 ),        /*!< Virtual AOT for plain mp3 audio */
        AOT_DRM_AAC         ( 143 ),        /*!< Virtual AOT for DRM  (ER-AAC without SBR) */
        AOT_DRM_SBR         ( 144 ),        /*!< Virtual AOT for DRM  (ER-AAC with SBR) */
        AOT_DRM_MPEG_PS     ( 145 ),         /*!< Virtual AOT for DRM  (ER-AAC with SBR and MPEG-PS) */
        AOT_DRM_SURROUND    ( 146 ),       /*!< Virtual AOT for DRM surround  ( ER-AAC with SBR and Parametric Surround) */
        AOT_MP2_PS          ( 156 ),             /*!< Virtual AOT MPEG2 parametric stereo */
        AOT_MPEGS_RESIDUALS ( 256 );
        private int value = 0;

        private AUDIO_OBJECT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Each case maps one exact code; gaps such as 40, 41 or 131 fall out of the switch and
         * return AOT_NONE.
         */
        public static AUDIO_OBJECT_TYPE valueOf(int value) {
            switch (value) {
                case -1:
                    return AOT_NONE;
                case 0:
                    return AOT_NULL_OBJECT;
                case 1:
                    return AOT_AAC_MAIN;
                case 2:
                    return AOT_AAC_LC;
                case 3:
                    return AOT_AAC_SSR;
                case 4:
                    return AOT_AAC_LTP;
                case 5:
                    return AOT_SBR;
                case 6:
                    return AOT_AAC_SCAL;
                case 7:
                    return AOT_TWIN_VQ;
                case 8:
                    return AOT_CELP;
                case 9:
                    return AOT_HVXC;
                case 10:
                    return AOT_RSVD_10;
                case 11:
                    return AOT_RSVD_11;
                case 12:
                    return AOT_TTSI;
                case 13:
                    return AOT_MAIN_SYNTH;
                case 14:
                    return AOT_WAV_TAB_SYNTH;
                case 15:
                    return AOT_GEN_MIDI;
                case 16:
                    return AOT_ALG_SYNTH_AUD_FX;
                case 17:
                    return AOT_ER_AAC_LC;
                case 18:
                    return AOT_RSVD_18;
                case 19:
                    return AOT_ER_AAC_LTP;
                case 20:
                    return AOT_ER_AAC_SCAL;
                case 21:
                    return AOT_ER_TWIN_VQ;
                case 22:
                    return AOT_ER_BSAC;
                case 23:
                    return AOT_ER_AAC_LD;
                case 24:
                    return AOT_ER_CELP;
                case 25:
                    return AOT_ER_HVXC;
                case 26:
                    return AOT_ER_HILN;
                case 27:
                    return AOT_ER_PARA;
                case 28:
                    return AOT_RSVD_28;
                case 29:
                    return AOT_PS;
                case 30:
                    return AOT_MPEGS;
                case 31:
                    return AOT_ESCAPE;
                case 32:
                    return AOT_MP3ONMP4_L1;
                case 33:
                    return AOT_MP3ONMP4_L2;
                case 34:
                    return AOT_MP3ONMP4_L3;
                case 35:
                    return AOT_RSVD_35;
                case 36:
                    return AOT_RSVD_36;
                case 37:
                    return AOT_AAC_SLS;
                case 38:
                    return AOT_SLS;
                case 39:
                    return AOT_ER_AAC_ELD;
                case 42:
                    return AOT_USAC;
                case 43:
                    return AOT_SAOC;
                case 44:
                    return AOT_LD_MPEGS;
                case 50:
                    return AOT_RSVD50;
                case 128:
                    return AOT_MP2_AAC_MAIN;
                case 129:
                    return AOT_MP2_AAC_LC;
                case 130:
                    return AOT_MP2_AAC_SSR;
                case 132:
                    return AOT_MP2_SBR;
                case 134:
                    return AOT_DAB;
                case 135:
                    return AOT_DABPLUS_AAC_LC;
                case 136:
                    return AOT_DABPLUS_SBR;
                case 137:
                    return AOT_DABPLUS_PS;
                case 140:
                    return AOT_PLAIN_MP1;
                case 141:
                    return AOT_PLAIN_MP2;
                case 142:
                    return AOT_PLAIN_MP3;
                case 143:
                    return AOT_DRM_AAC;
                case 144:
                    return AOT_DRM_SBR;
                case 145:
                    return AOT_DRM_MPEG_PS;
                case 146:
                    return AOT_DRM_SURROUND;
                case 156:
                    return AOT_MP2_PS;
                case 256:
                    return AOT_MPEGS_RESIDUALS;

            }
            return AOT_NONE;
        }

    }

    /**
     * Speaker position types 0 to 8, as labelled on each constant.
     */
    public static enum AUDIO_CHANNEL_TYPE {
        ACT_NONE(0),             ///< Undefined type
        ACT_FRONT(1),            ///< Front speaker
        ACT_SIDE(2),             ///< Side speaker
        ACT_BACK(3),             ///< Back speaker
        ACT_LFE(4),              ///< Low frequency effect speaker
        ACT_FRONT_TOP(5),        ///< Height speaker at front
        ACT_SIDE_TOP(6),         ///< Height speaker at side
        ACT_BACK_TOP(7),         ///< Height speaker at back
        ACT_TOP(8);
        private int value = 0;

        private AUDIO_CHANNEL_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Codes outside 0 to 8 return ACT_NONE.
         */
        public static AUDIO_CHANNEL_TYPE valueOf(int value) {
            switch (value) {
                case 0:
                    return ACT_NONE;
                case 1:
                    return ACT_FRONT;
                case 2:
                    return ACT_SIDE;
                case 3:
                    return ACT_BACK;
                case 4:
                    return ACT_LFE;
                case 5:
                    return ACT_FRONT_TOP;
                case 6:
                    return ACT_SIDE_TOP;
                case 7:
                    return ACT_BACK_TOP;
                case 8:
                    return ACT_TOP;
            }
            return ACT_NONE;
        }

    }

    /**
     * Error codes grouped by hex range, each group bounded by lowercase start and end markers:
     * 0x1000 to 0x1FFF for sync, 0x2000 to 0x2FFF for init, 0x4000 to 0x4FFF for decode, and
     * 0x8000 to 0x8FFF for ancillary data.
     */
    public static enum AAC_DECODER_ERROR {
        AAC_DEC_OK                   (0x0000),
        AAC_DEC_OUT_OF_MEMORY        (0x0002),
        AAC_DEC_UNKNOWN              (0x0005),

/* Synchronization errors           (0x10xx) */
        aac_dec_sync_error_start     (0x1000),
        AAC_DEC_TRANSPORT_SYNC_ERROR (0x1001),
        AAC_DEC_NOT_ENOUGH_BITS      (0x1002),
        aac_dec_sync_error_end       (0x1FFF),

/* Initialization errors            (0x20xx) */
        aac_dec_init_error_start      (0x2000),
        AAC_DEC_INVALID_HANDLE       (0x2001),
        AAC_DEC_UNSUPPORTED_AOT      (0x2002),
        AAC_DEC_UNSUPPORTED_FORMAT   (0x2003),
        AAC_DEC_UNSUPPORTED_ER_FORMAT(0x2004),
        AAC_DEC_UNSUPPORTED_EPCONFIG (0x2005),
        AAC_DEC_UNSUPPORTED_MULTILAYER (0x2006),
        AAC_DEC_UNSUPPORTED_CHANNELCONFIG (0x2007),
        AAC_DEC_UNSUPPORTED_SAMPLINGRATE (0x2008),
        AAC_DEC_INVALID_SBR_CONFIG   (0x2009),
        AAC_DEC_SET_PARAM_FAIL       (0x200A),
        AAC_DEC_NEED_TO_RESTART      (0x200B),
        aac_dec_init_error_end       (0x2FFF),

/* Decode errors                    (0x40xx) */
        aac_dec_decode_error_start   (0x4000),
        AAC_DEC_TRANSPORT_ERROR      (0x4001),
        AAC_DEC_PARSE_ERROR          (0x4002),
        AAC_DEC_UNSUPPORTED_EXTENSION_PAYLOAD  (0x4003),
        AAC_DEC_DECODE_FRAME_ERROR   (0x4004),
        AAC_DEC_CRC_ERROR            (0x4005),
        AAC_DEC_INVALID_CODE_BOOK    (0x4006),
        AAC_DEC_UNSUPPORTED_PREDICTION (0x4007),
        AAC_DEC_UNSUPPORTED_CCE        (0x4008),
        AAC_DEC_UNSUPPORTED_LFE        (0x4009),
        AAC_DEC_UNSUPPORTED_GAIN_CONTROL_DATA  (0x400A),
        AAC_DEC_UNSUPPORTED_SBA        (0x400B),
        AAC_DEC_TNS_READ_ERROR         (0x400C),
        AAC_DEC_RVLC_ERROR             (0x400D),
        aac_dec_decode_error_end     (0x4FFF),

/* Ancillary data errors            (0x80xx) */
        aac_dec_anc_data_error_start (0x8000),
        AAC_DEC_ANC_DATA_ERROR       (0x8001),
        AAC_DEC_TOO_SMALL_ANC_BUFFER (0x8002),
        AAC_DEC_TOO_MANY_ANC_ELEMENTS(0x8003),
        aac_dec_anc_data_error_end   (0x8FFF);

        private int value = 0;

        private AAC_DECODER_ERROR(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Matches exact codes only, so a value inside a range but not listed, such as 0x1003 or
         * 0x4010, returns AAC_DEC_OK rather than its range marker. A caller who needs the group
         * has to compare the raw int against the start and end values.
         */
        public static AAC_DECODER_ERROR valueOf(int value) {
            switch (value) {
                case 0:
                    return AAC_DEC_OK;
                case 2:
                    return AAC_DEC_OUT_OF_MEMORY;
                case 5:
                    return AAC_DEC_UNKNOWN;
                case 0x1000:
                    return aac_dec_sync_error_start;
                case 0x1001:
                    return AAC_DEC_TRANSPORT_SYNC_ERROR;
                case 0x1002:
                    return AAC_DEC_NOT_ENOUGH_BITS;
                case 0x1FFF:
                    return aac_dec_sync_error_end;
                case 0x2000:
                    return aac_dec_init_error_start;
                case 0x2001:
                    return AAC_DEC_INVALID_HANDLE;
                case 0x2002:
                    return AAC_DEC_UNSUPPORTED_AOT;
                case 0x2003:
                    return AAC_DEC_UNSUPPORTED_FORMAT;
                case 0x2004:
                    return AAC_DEC_UNSUPPORTED_ER_FORMAT;
                case 0x2005:
                    return AAC_DEC_UNSUPPORTED_EPCONFIG;
                case 0x2006:
                    return AAC_DEC_UNSUPPORTED_MULTILAYER;
                case 0x2007:
                    return AAC_DEC_UNSUPPORTED_CHANNELCONFIG;
                case 0x2008:
                    return AAC_DEC_UNSUPPORTED_SAMPLINGRATE;
                case 0x2009:
                    return AAC_DEC_INVALID_SBR_CONFIG;
                case 0x200A:
                    return AAC_DEC_SET_PARAM_FAIL;
                case 0x200B:
                    return AAC_DEC_NEED_TO_RESTART;
                case 0x2FFF:
                    return aac_dec_init_error_end;
                case 0x4000:
                    return aac_dec_decode_error_start;
                case 0x4001:
                    return AAC_DEC_TRANSPORT_ERROR;
                case 0x4002:
                    return AAC_DEC_PARSE_ERROR;
                case 0x4003:
                    return AAC_DEC_UNSUPPORTED_EXTENSION_PAYLOAD;
                case 0x4004:
                    return AAC_DEC_DECODE_FRAME_ERROR;
                case 0x4005:
                    return AAC_DEC_CRC_ERROR;
                case 0x4006:
                    return AAC_DEC_INVALID_CODE_BOOK;
                case 0x4007:
                    return AAC_DEC_UNSUPPORTED_PREDICTION;
                case 0x4008:
                    return AAC_DEC_UNSUPPORTED_CCE;
                case 0x4009:
                    return AAC_DEC_UNSUPPORTED_LFE;
                case 0x400A:
                    return AAC_DEC_UNSUPPORTED_GAIN_CONTROL_DATA;
                case 0x400B:
                    return AAC_DEC_UNSUPPORTED_SBA;
                case 0x400C:
                    return AAC_DEC_TNS_READ_ERROR;
                case 0x400D:
                    return AAC_DEC_RVLC_ERROR;
                case 0x4FFF:
                    return aac_dec_decode_error_end;
                case 0x8000:
                    return aac_dec_anc_data_error_start;
                case 0x8001:
                    return AAC_DEC_ANC_DATA_ERROR;
                case 0x8002:
                    return AAC_DEC_TOO_SMALL_ANC_BUFFER;
                case 0x8003:
                    return AAC_DEC_TOO_MANY_ANC_ELEMENTS;
                case 0x8FFF:
                    return aac_dec_anc_data_error_end;
            }
            return AAC_DEC_OK;
        }

    }
	
	/**
	 * Encoder parameter ids grouped by hex prefix: 0x1xx core settings, 0x2xx codec, 0x3xx
	 * bitstream, then 0x500, 0x600, 0xFF00 and 0xFFFF.
	 */
	public enum AACENC_PARAM {
		/** Audio object type. */
		AACENC_AOT(0x100),
		/** Total encoder bitrate. */
		AACENC_BITRATE(0x101),
		/** This parameter controls the currently used bitrate mode. */
		AACENC_BITRATEMODE(0x102),
		/** Audio input data sampling rate. */
		AACENC_SAMPLERATE(0x103),
		/** SBR configuration (dual rate/ single rate/ downsampled). */
		AACENC_SBR_MODE(0x104),
		/** Granule length. */
		AACENC_GRANULE_LENGTH(0x105),
		/** Channel mode. */
		AACENC_CHANNELMODE(0x106),
		/** Channel ordering of the input audio data. */
		AACENC_CHANNELORDER(0x107),
		/** Specify ratio between core coder bitrate and total bitrate. */
		AACENC_SBR_RATIO(0x108),
		/** Codec specific */
		/** Use afterburner feature. */
		AACENC_AFTERBURNER(0x200),
		/** Audio bandwidth. */
		AACENC_BANDWIDTH(0x203),
		/** Bitstream format */
		/** Bitstream format of AAC audio path. */
		AACENC_TRANSMUX(0x300),
		/** Header period. */
		AACENC_HEADER_PERIOD(0x301),
		/** SBR signaling mode. */
		AACENC_SIGNALING_MODE(0x302),
		/** Number of transport sub frames. */
		AACENC_TPSUBFRAMES(0x303),
		/** Transport layer protection. */
		AACENC_PROTECTION(0x306),
		/** Ancillary bitrate, 0 to disable. */
		AACENC_ANCILLARY_BITRATE(0x500),
		/** Metadata encoding mode. */
		AACENC_METADATA_MODE(0x600),
		/** Control state of the encoder. */
		AACENC_CONTROL_STATE(0xFF00),
		/** Parameter None */
		AACENC_NONE(0xFFFF);
		
		private int value;
		
		private AACENC_PARAM(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Builds the result through a local variable and break statements. Unlisted ids such as
		 * 0x109 or 0x201 return AACENC_AOT, a real parameter id, rather than AACENC_NONE.
		 */
		public static AACENC_PARAM valueOf(int val) {
			AACENC_PARAM reVal;
			switch(val) {
			case 0x100:
				reVal = AACENC_PARAM.AACENC_AOT;
				break;
			case 0x101:
				reVal = AACENC_PARAM.AACENC_BITRATE;
				break;
			case 0x102:
				reVal = AACENC_PARAM.AACENC_BITRATEMODE;
				break;
			case 0x103:
				reVal = AACENC_PARAM.AACENC_SAMPLERATE;
				break;
			case 0x104:
				reVal = AACENC_PARAM.AACENC_SBR_MODE;
				break;
			case 0x105:
				reVal = AACENC_PARAM.AACENC_GRANULE_LENGTH;
				break;
			case 0x106:
				reVal = AACENC_PARAM.AACENC_CHANNELMODE;
				break;
			case 0x107:
				reVal = AACENC_PARAM.AACENC_CHANNELORDER;
				break;
			case 0x108:
				reVal = AACENC_PARAM.AACENC_SBR_RATIO;
				break;
			case 0x200:
				reVal = AACENC_PARAM.AACENC_AFTERBURNER;
				break;
			case 0x203:
				reVal = AACENC_PARAM.AACENC_BANDWIDTH;
				break;
			case 0x300:
				reVal = AACENC_PARAM.AACENC_TRANSMUX;
				break;
			case 0x301:
				reVal = AACENC_PARAM.AACENC_HEADER_PERIOD;
				break;
			case 0x302:
				reVal = AACENC_PARAM.AACENC_SIGNALING_MODE;
				break;
			case 0x303:
				reVal = AACENC_PARAM.AACENC_TPSUBFRAMES;
				break;
			case 0x306:
				reVal = AACENC_PARAM.AACENC_PROTECTION;
				break;
			case 0x500:
				reVal = AACENC_PARAM.AACENC_ANCILLARY_BITRATE;
				break;
			case 0x600:
				reVal = AACENC_PARAM.AACENC_METADATA_MODE;
				break;
			case 0xFF00:
				reVal = AACENC_PARAM.AACENC_CONTROL_STATE;
				break;
			case 0xFFFF:
				reVal = AACENC_PARAM.AACENC_NONE;
				break;
			default:
				reVal = AACENC_PARAM.AACENC_AOT;
				break;
			}
			return reVal;
		}
	}
	
	/**
	 * Compression profiles 0 to 5.
	 */
	public enum AACENC_METADATA_DRC_PROFILE {
		AACENC_METADATA_DRC_NONE(0),
		AACENC_METADATA_DRC_FILMSTANDARD(1),
		AACENC_METADATA_DRC_FILMLIGHT(2),
		AACENC_METADATA_DRC_MUSICSTANDARD(3),
		AACENC_METADATA_DRC_MUSICLIGHT(4),
		AACENC_METADATA_DRC_SPEECH(5);
		
		private int value;
		
		private AACENC_METADATA_DRC_PROFILE(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Codes outside 0 to 5 return AACENC_METADATA_DRC_NONE.
		 */
		public static AACENC_METADATA_DRC_PROFILE valueOf(int val) {
			AACENC_METADATA_DRC_PROFILE reVal;
			switch(val) {
			case 0:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_NONE;
				break;
			case 1:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_FILMSTANDARD;
				break;
			case 2:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_FILMLIGHT;
				break;
			case 3:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_MUSICSTANDARD;
				break;
			case 4:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_MUSICLIGHT;
				break;
			case 5:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_SPEECH;
				break;
			default:
				reVal = AACENC_METADATA_DRC_PROFILE.AACENC_METADATA_DRC_NONE;
				break;
			}
			return reVal;
		}
	}
	
	/**
	 * Encoder errors in hex groups: 0x0000 ok, 0x0020 to 0x0023, 0x0040 to 0x0044, 0x0060 and
	 * 0x0080.
	 */
	public enum AACENC_ERROR {
		/** All fine. */
		AACENC_OK(0x0000),
		/** Invalid handle. */
		AACENC_INVALID_HANDLE(0x0020),
		/** Memory allocation error. */
		AACENC_MEMORY_ERROR(0x0021),
		/** Unsupported parameter. */
		AACENC_UNSUPPORTED_PARAMETER(0x0022),
		/** Invalid config. */
		AACENC_INVALID_CONFIG(0x0023),
		/** Initialization error. */
		AACENC_INIT_ERROR(0x0040),
		/** AAC library initialization error. */
		AACENC_INIT_AAC_ERROR(0x0041),
		/** SBR library initialization error. */
		AACENC_INIT_SBR_ERROR(0x0042),
		/** Transport library initialization error. */
		AACENC_INIT_TP_ERROR(0x0043),
		/** Metadata library initialization error. */
		AACENC_INIT_META_ERROR(0x0044),
		/** Encoding error. */
		AACENC_ENCODE_ERROR(0x0060),
		/** End of file reached. */
		AACENC_ENCODE_EOF(0x0080);
		
		private int value;
		
		private AACENC_ERROR(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Unlisted values such as 0x0024 or 0x0045 return AACENC_OK, the same constant as success.
		 */
		public static AACENC_ERROR valueOf(int val) {
			AACENC_ERROR reVal;
			switch(val) {
			case 0x0000:
				reVal = AACENC_ERROR.AACENC_OK;
				break;
			case 0x0020:
				reVal = AACENC_ERROR.AACENC_INVALID_HANDLE;
				break;
			case 0x0021:
				reVal = AACENC_ERROR.AACENC_MEMORY_ERROR;
				break;
			case 0x0022:
				reVal = AACENC_ERROR.AACENC_UNSUPPORTED_PARAMETER;
				break;
			case 0x0023:
				reVal = AACENC_ERROR.AACENC_INVALID_CONFIG;
				break;
			case 0x0040:
				reVal = AACENC_ERROR.AACENC_INIT_ERROR;
				break;
			case 0x0041:
				reVal = AACENC_ERROR.AACENC_INIT_AAC_ERROR;
				break;
			case 0x0042:
				reVal = AACENC_ERROR.AACENC_INIT_SBR_ERROR;
				break;
			case 0x0043:
				reVal = AACENC_ERROR.AACENC_INIT_TP_ERROR;
				break;
			case 0x0044:
				reVal = AACENC_ERROR.AACENC_INIT_META_ERROR;
				break;
			case 0x0060:
				reVal = AACENC_ERROR.AACENC_ENCODE_ERROR;
				break;
			case 0x0080:
				reVal = AACENC_ERROR.AACENC_ENCODE_EOF;
				break;
			default:
				reVal = AACENC_ERROR.AACENC_OK;
				break;
			}
			return reVal;
		}
	}
	
	/**
	 * Control flags as bits 0x0001, 0x0002, 0x1000 and 0x2000, with 0xFFFF for all and 0x0000 for
	 * none.
	 */
	public enum AACENC_CTRLFLAGS {
		AACENC_INIT_NONE(0x0000),
		AACENC_INIT_CONFIG(0x0001),
		AACENC_INIT_STATES(0x0002),
		AACENC_INIT_TRANSPORT(0x1000),
		AACENC_RESET_INBUFFER(0x2000),
		AACENC_INIT_ALL(0xFFFF);
		
		private int value;
		
		private AACENC_CTRLFLAGS(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Only the listed exact values match; a combined mask such as 0x0003 (config plus states)
		 * returns AACENC_INIT_NONE.
		 */
		public static AACENC_CTRLFLAGS valueOf(int val) {
			AACENC_CTRLFLAGS reVal;
			switch(val) {
			case 0x0000:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_NONE;
				break;
			case 0x0001:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_CONFIG;
				break;
			case 0x0002:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_STATES;
				break;
			case 0x1000:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_TRANSPORT;
				break;
			case 0x2000:
				reVal = AACENC_CTRLFLAGS.AACENC_RESET_INBUFFER;
				break;
			case 0xFFFF:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_ALL;
				break;
			default:
				reVal = AACENC_CTRLFLAGS.AACENC_INIT_NONE;
				break;
			}
			return reVal;
		}
	}
	
	/**
	 * Buffer ids 0 to 4, three input kinds followed by two output kinds.
	 */
	public enum AACENC_BufferIdentifier {
		IN_AUDIO_DATA(0),
		IN_ANCILLRY_DATA(1),
		IN_METADATA_SETUP(2),
		OUT_BITSTREAM_DATA(3),
		OUT_AU_SIZES(4);
		
		private int value;
		
		private AACENC_BufferIdentifier(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Codes outside 0 to 4 return IN_AUDIO_DATA.
		 */
		public static AACENC_BufferIdentifier valueOf(int val) {
			AACENC_BufferIdentifier reVal;
			switch (val) {
			case 0:
				reVal = AACENC_BufferIdentifier.IN_AUDIO_DATA;
				break;
			case 1:
				reVal = AACENC_BufferIdentifier.IN_ANCILLRY_DATA;
				break;
			case 2:
				reVal = AACENC_BufferIdentifier.IN_METADATA_SETUP;
				break;
			case 3:
				reVal = AACENC_BufferIdentifier.OUT_BITSTREAM_DATA;
				break;
			case 4:
				reVal = AACENC_BufferIdentifier.OUT_AU_SIZES;
				break;
			default:
				reVal = AACENC_BufferIdentifier.IN_AUDIO_DATA;
				break;
			}
			return reVal;
		}
	}
	
	/**
	 * These parameters are for configuration of the decoder.
	 */
	public enum AACDEC_PARAM {
		/** Defines if all output channels are interleaved to one output buffer. */
		AAC_PCM_OUTPUT_INTERLEAVED(0),
		
		AAC_PCM_OUTPUT_CHANNELS(1),
		
		AAC_PCM_DUAL_CHANNEL_OUTPUT_MODE(2),
		
		AAC_PCM_OUTPUT_CHANNEL_MAPPING(3),
		
		/**
		 * Ids are grouped by blocks of 256: 0 to 3 for output settings, 256, 512 to 515, 768, 1280
		 * and 1539.
		 */
		AAC_CONCEAL_METHOD(256),
		
		AAC_DRC_BOOST_FACTOR(512),
		AAC_DRC_ATTENUATION_FACTOR(513),
		AAC_DRC_REFERENCE_LEVEL(514),
		AAC_DRC_HEAVY_COMPRESSION(515),
		
		AAC_QMF_LOWPOWER(768),
		
		AAC_MPEGS_ENABLE(1280),
		
		AAC_TPDEC_CLEAR_BUFFER(1539);
		
		private int value;
		
		private AACDEC_PARAM(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
		/**
		 * Exact-match switch; an unlisted id such as 4 or 516 returns AAC_PCM_OUTPUT_INTERLEAVED,
		 * the code 0 constant.
		 */
		public static AACDEC_PARAM valueOf(int val) {
			AACDEC_PARAM reVal;
			switch (val) {
			case 0:
				reVal = AACDEC_PARAM.AAC_PCM_OUTPUT_INTERLEAVED;
				break;
			case 1:
				reVal = AACDEC_PARAM.AAC_PCM_OUTPUT_CHANNELS;
				break;
			case 2:
				reVal = AACDEC_PARAM.AAC_PCM_DUAL_CHANNEL_OUTPUT_MODE;
				break;
			case 3:
				reVal = AACDEC_PARAM.AAC_PCM_OUTPUT_CHANNEL_MAPPING;
				break;
			case 256:
				reVal = AACDEC_PARAM.AAC_CONCEAL_METHOD;
				break;
			case 512:
				reVal = AACDEC_PARAM.AAC_DRC_BOOST_FACTOR;
				break;
			case 513:
				reVal = AACDEC_PARAM.AAC_DRC_ATTENUATION_FACTOR;
				break;
			case 514:
				reVal = AACDEC_PARAM.AAC_DRC_REFERENCE_LEVEL;
				break;
			case 515:
				reVal = AACDEC_PARAM.AAC_DRC_HEAVY_COMPRESSION;
				break;
			case 768:
				reVal = AACDEC_PARAM.AAC_QMF_LOWPOWER;
				break;
			case 1280:
				reVal = AACDEC_PARAM.AAC_MPEGS_ENABLE;
				break;
			case 1539:
				reVal = AACDEC_PARAM.AAC_TPDEC_CLEAR_BUFFER;
				break;
			default:
				reVal = AACDEC_PARAM.AAC_PCM_OUTPUT_INTERLEAVED;
				break;
			}
			return reVal;
		}
	}
}
