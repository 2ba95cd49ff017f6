package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.Packable;
import com.yy.wrapper.UnPackHelper;

import java.util.List;

/**
 * Packable records exchanged with the native layer; marshal and unmarshal must write and read the
 * same fields in the same order with the same widths, since the stream carries no field names and
 * one mismatch shifts every later field.
 */
public class Types {
    public static class SRichHandsome implements Packable {
        public long richLevel;
        public long uid;

        @Override
        public boolean marshal(PackHelper os) {
            // uid and richLevel go out as 32-bit ints; values above 2^32-1 lose their high bits,
            // e.g. 4294967296 is sent as 0.
            os.writeInt((int) uid);
            os.writeInt((int) richLevel);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            // Reading as unsigned restores 32-bit values above Integer.MAX_VALUE: a field sent as
            // (int) 3000000000 is written as -1294967296 and read back as 3000000000.
            uid = is.readUnsignedInt();
            richLevel = is.readUnsignedInt();
        }
    }

    public static class SFortuneInfo implements Packable {
        public String nickName;
        public long uid;
        public long value;

        @Override
        public boolean marshal(PackHelper os) {
            // Same 32-bit round trip as SRichHandsome; the nickname string follows the two ints,
            // so its position depends on both being exactly four bytes.
            os.writeInt((int) uid);
            os.writeInt((int) value);
            os.writeString(nickName);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            uid = is.readUnsignedInt();
            value = is.readUnsignedInt();
            nickName = is.readString();
        }
    }

    public static class SCompereInfo implements Packable {
        public long charm;
        public long signedChannel;
        public long uid;

        @Override
        public boolean marshal(PackHelper os) {
            // uid and charm are 32-bit on the wire but signedChannel is a full 64-bit long, so the
            // two write calls are not interchangeable.
            os.writeInt((int) uid);
            os.writeInt((int) charm);
            os.writeLong(signedChannel);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            uid = is.readUnsignedInt();
            charm = is.readUnsignedInt();
            signedChannel = is.readLong();
        }
    }

    public static class SCharmInfo implements Packable {
        public long charmValue;
        public String nickName;
        public long uid;

        @Override
        public boolean marshal(PackHelper os) {
            os.writeInt((int) uid);
            os.writeInt((int) charmValue);
            os.writeString(nickName);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            uid = is.readUnsignedInt();
            charmValue = is.readUnsignedInt();
            nickName = is.readString();
        }
    }

    /**
     * Wire codes for a user's role; getValue is what marshal sends and valueOf is what unmarshal
     * uses to map it back.
     */
    public static enum TUserActType {
        EUserActNone(0),
        EUserActAsCompere(1),
        EUserActAsGuest(2),
        EUserActAsCandidate(3),
        EUserActAsUser(4),
        EUserActInRoom(5);

        private int value;

        private TUserActType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code outside 0..5 falls back to EUserActNone, so an unknown role from the peer reads
         * as "none" rather than throwing.
         */
        public static TUserActType valueOf(int i) {
            switch (i) {
                case 0:
                    return EUserActNone;
                case 1:
                    return EUserActAsCompere;
                case 2:
                    return EUserActAsGuest;
                case 3:
                    return EUserActAsCandidate;
                case 4:
                    return EUserActAsUser;
                case 5:
                    return EUserActInRoom;
                default:
                    return EUserActNone;
            }
        }
    }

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

        /**
         * Unknown codes map to EHolingModeAuto, not to EHolingModeUnknow, so that constant only
         * appears when 2 is actually received.
         */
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

        /**
         * Unknown codes map to EActivityNotStart, which is also the field default in
         * SActivityKeyInfo.
         */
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

    public static class SBoardGiftInfo implements Packable {
        public long count;
        public long diamondCount;
        public String giftIconUrl;
        public long giftId;
        public long rank;

        @Override
        public boolean marshal(PackHelper os) {
            // All four numbers in this record are 64-bit on the wire, unlike the 32-bit ids in the
            // other records; both sides must agree on that width.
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

    public static class SBestExtInfo implements Packable {
        public String bestIcon;
        public long bestLevel;
        public long charmLevel;

        @Override
        public boolean marshal(PackHelper os) {
            // The string sits between the two ints, so reordering these calls shifts charmLevel
            // onto string bytes on the reading side.
            os.writeInt((int) bestLevel);
            os.writeString(bestIcon);
            os.writeInt((int) charmLevel);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            bestLevel = is.readUnsignedInt();
            bestIcon = is.readString();
            charmLevel = is.readUnsignedInt();
        }
    }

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

    public static class SBanTextInfo implements Packable {
        public long banSeconds;
        public long uid;

        @Override
        public boolean marshal(PackHelper os) {
            // uid is 64-bit here while banSeconds is 32-bit; a ban longer than 2^32-1 seconds
            // would be truncated.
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

    public static class SActivityKeyInfo implements Packable {
        /**
         * Enum fields start with defaults so a freshly built record can be marshalled without a
         * null getValue call; unmarshal replaces them.
         */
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

        @Override
        public boolean marshal(PackHelper os) {
            // Order is significant: nested record, two enum codes, seat list, mode, expiry, two
            // billboards, serial number, nested record. unmarshal mirrors it exactly.
            os.writePackable(compereInfo);
            os.writeInt(activityStatus.getValue());
            os.writeInt(voteStatus.getValue());
            os.writeCollection(guestSeatInfo);
            os.writeInt(holingMode.getValue());
            // timeToExpire and serialNo travel as 32-bit values and are read back unsigned, so
            // only 0..4294967295 survives the round trip.
            os.writeInt((int) timeToExpire);
            os.writeCollection(charmBillboard);
            os.writeCollection(fortuneBillboard);
            os.writeInt((int) serialNo);
            os.writePackable(richHandsome);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            compereInfo = is.readPackable(SCompereInfo.class);
            // Enum codes are sent as signed ints through getValue; valueOf maps unknown codes to
            // each enum's default constant.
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

    public static class SAccountFreezeInfo implements Packable {
        public long freezeEndTime;
        public String freezeReason;

        @Override
        public boolean marshal(PackHelper os) {
            // freezeEndTime is limited to 32 bits on the wire.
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
            // uid and age are 32-bit; gender and actType are sent as their enum codes after them.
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
            // TSex.valueOf decides how an unexpected gender code is handled.
            gender = TSex.valueOf(is.readInt());
            nick = is.readString();
            headUrl = is.readString();
            location = is.readString();
            actType = TUserActType.valueOf(is.readInt());
        }
    }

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

    public static class PropLevel implements Packable {
        public PropEffectUrls effectUrls;
        public boolean large;
        public int level;
        public int levelValue;

        @Override
        public boolean marshal(PackHelper os) {
            // level and levelValue stay signed here: they are plain ints in Java and are read with
            // readInt, not readUnsignedInt.
            os.writeInt(level);
            os.writeInt(levelValue);
            os.writeBoolean(large);
            // The nested PropEffectUrls is written inline at the end, so its own field order
            // becomes part of this record's layout.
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
            // This is the longest layout in the file; every write below must have a matching read
            // at the same position in unmarshal, including the list written before the two
            // trailing booleans.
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
            // The level list sits in the middle, so a change in PropLevel's layout also breaks
            // isVisible and hideOnEmpty.
            propLevelList = is.readList(PropLevel.class);
            isVisible = is.readBoolean();
            hideOnEmpty = is.readBoolean();
        }
    }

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

    public static class PrivilegeId implements Packable {
        public long sub_type;
        public long type_id;

        @Override
        public boolean marshal(PackHelper os) {
            // type_id comes first on the wire even though sub_type is declared first; declaration
            // order does not matter, call order does.
            os.writeLong(type_id);
            os.writeLong(sub_type);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            type_id = is.readLong();
            sub_type = is.readLong();
        }
    }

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

    public static class LoginResultData implements Packable {
        public TLoginResult loginResult = TLoginResult.ELoginResultFailed;
        public String strResult;

        @Override
        public boolean marshal(PackHelper os) {
            // The string precedes the result code here, the reverse of most records in this file.
            os.writeString(strResult);
            os.writeInt(loginResult.getValue());
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper is) {
            strResult = is.readString();
            // TLoginResult.valueOf controls which result an unknown code becomes; the field
            // default is ELoginResultFailed.
            loginResult = TLoginResult.valueOf(is.readInt());
        }
    }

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

        @Override
        public boolean marshal(PackHelper os) {
            // peerUid is 32-bit while msgId and sendTime are 64-bit; mixing up writeInt and
            // writeLong here misaligns every field after it.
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
            // sid, asid, ssid, hostUid and tabId are 32-bit and read back unsigned; onlineCount is
            // a signed int and is read with readInt.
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

    public static class Black implements Packable {
        public boolean fake;
        public long timestamp;
        public long uid;

        @Override
        public boolean marshal(PackHelper os) {
            // Both uid and timestamp are 64-bit in this record, with a boolean between them.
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
     * These codes are powers of two, but valueOf matches only single codes; a combined value such
     * as 3 or 6 falls to the default and reads as MP3DEC_SUCCESS.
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

    public static enum e_equalization {
        flat(0),
        bass_boost(1),
        rock(2),
        pop(3),
        jazz(4),
        classical(5),
        talk(6),
        /**
         * flat_ is a separate constant with code 7; valueOf keeps it apart from flat, which is
         * also the result for unknown codes.
         */
        flat_(7);

        private int value;

        private e_equalization(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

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
         * Unknown codes map to EBeforeVoted, not to EUnknownVotedStatus, which only comes from an
         * explicit 3.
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

    public static enum TUserResultType {
        kUserResultTypeOk(0),
        kUserResultTypeVersionWarnning(1),
        kUserResultTypeVersionBelow(2),
        /**
         * Codes are not contiguous: 1001 sits apart from 0..2.
         */
        kUserResultTypeInvalid(1001);

        private int value;

        private TUserResultType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any unlisted code, including unknown errors, maps to kUserResultTypeOk, so callers
         * cannot tell an unknown result from success by this value alone.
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
}
