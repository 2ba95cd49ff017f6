package nativemap.java;

import com.yy.wrapper.PackHelper;
import com.yy.wrapper.Packable;
import com.yy.wrapper.UnPackHelper;

import java.util.List;

/**
 * Each nested class is one wire record. marshal and unmarshal must write and read the same fields
 * in the same order and at the same widths. Any reordering, or any change from a 32-bit to a
 * 64-bit call on one side only, shifts every later field of the stream.
 */
public class Types {

    /**
     * Packs the act type, three 32-bit ids and the owner flag, in that order.
     */
    public static class SUserActInfo implements Packable {

        public TUserActType actType = TUserActType.EUserActNone;

        public long sid;
        public long ssid;
        public long roomId;

        /**
         * 是否房间 owner
         */
        public boolean isRoomOwner;

        @Override
        public boolean marshal(PackHelper helper) {
            // The enum travels as its int code, and unmarshal maps it back through
            // TUserActType.valueOf.
            helper.writeInt(actType.getValue());
            // The long ids are narrowed to 32 bits here and read back with readUnsignedInt, so
            // only values from 0 to 4294967295 round-trip. For example, 4294967296 is sent as 0. A
            // negative value such as -1 comes back as 4294967295.
            helper.writeInt((int) sid);
            helper.writeInt((int) ssid);
            helper.writeInt((int) roomId);
            helper.writeBoolean(isRoomOwner);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            actType = TUserActType.valueOf(helper.readInt());
            sid = helper.readUnsignedInt();
            ssid = helper.readUnsignedInt();
            roomId = helper.readUnsignedInt();
            isRoomOwner = helper.readBoolean();
        }
    }

    /**
     * Wire codes run from -1 to 2. The code is sent with writeInt, so it stays signed and -1
     * round-trips.
     */
    public enum TSex {
        ENoDefine(-1),
        EFemale(0),
        EMale(1),
        EUnknown(2);

        private int value;

        TSex(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a wire code back to a constant. Any code outside -1..2 becomes ENoDefine, so an
         * unknown value from the peer decodes as "not defined" instead of throwing. EUnknown is
         * only produced by code 2.
         */
        public static TSex valueOf(int i) {
            TSex sex;
            switch (i) {
                case -1:
                    sex = ENoDefine;
                    break;
                case 0:
                    sex = EFemale;
                    break;
                case 1:
                    sex = EMale;
                    break;
                case 2:
                    sex = EUnknown;
                    break;
                default:
                    sex = ENoDefine;
                    break;
            }
            return sex;
        }
    }

    /**
     * Seven 32-bit counters, the constellation string, two floats, then four nested records in a
     * fixed order. The nested records are read back by class, so their order here and in unmarshal
     * must stay paired.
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

        @Override
        public boolean marshal(PackHelper helper) {
            // Each long below is truncated to 32 bits and read back unsigned, so its range is
            // 0..4294967295. lastLoginTime is limited the same way.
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
            // Nested records are written in the order dating, base, act, douban. unmarshal reads
            // them in that same order.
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
     * Base profile: a 32-bit uid, eight strings, one flag, and the sex code last.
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

        @Override
        public boolean marshal(PackHelper helper) {
            // uid is narrowed to 32 bits and read back unsigned, as in the other 32-bit records.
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
            // sex is sent as its signed code. On read, unknown codes fall back to ENoDefine
            // through TSex.valueOf.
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
     * A 32-bit guest uid followed by the leave-reason code.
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
     * Unlike most records here, uid and timestamp go out as full 64-bit values, so no truncation
     * applies. A peer must read them with readLong, not readUnsignedInt.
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

        /**
         * Field order is uid, timestamp, text, status code, read flag.
         */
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
            messageStatus = Types.TFriendMessageStatus.valueOf(helper.readInt());
            isRead = helper.readBoolean();
        }
    }


    /**
     * Both numbers are 32-bit on the wire and read back unsigned, so value is limited to
     * 0..4294967295.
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
     * uid here is 64-bit on the wire. Other records carry uid as 32 bits, so values cannot be
     * copied between them without range checks.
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
     * Mixed widths. id and usedTime are 64-bit. The four ids and sid/ssid are 32-bit and read back
     * unsigned. count and usedChannel are plain signed ints and keep negative values.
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
            helper.writeLong(id);
            helper.writeInt((int) senderUid);
            helper.writeInt((int) recverUid);
            helper.writeInt((int) propsId);
            helper.writeInt((int) pricingId);
            // count is signed on both sides, so -1 round-trips as -1, unlike the unsigned-read
            // fields around it.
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
     * Three lists in a fixed order. Element types on read are String, String and SDouBanMovieInfo,
     * matching what is written.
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
     * Three string lists. The read order goodAt, tags, interests matches the write order.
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
     * Two signed ints, four string lists, one string, then three location codes. The location
     * codes are narrowed to 32 bits and read back unsigned.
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

            // height and weight are signed ints and are read back without any range conversion.
            helper.writeInt(height);
            helper.writeInt(weight);
            helper.writeCollection(tags);
            helper.writeCollection(photos);
            helper.writeCollection(goodat);
            helper.writeCollection(interest);
            helper.writeString(sexualOrientation);
            // country, province and city only keep values in 0..4294967295 after a round trip.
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
     * Three 32-bit counters read back unsigned. A coin amount above 4294967295 would wrap. For
     * example, 4294967297 arrives as 1.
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
     * uid and charm are 32-bit. signedChannel is a full 64-bit value and must be read with
     * readLong.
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
     * The same layout as SFortuneInfo: two 32-bit unsigned numbers, then a nickname.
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
     * Both fields are signed ints on each side, so no widening or narrowing occurs.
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
     * A 32-bit uid, a nickname, then the gender code. Unknown codes decode as ENoDefine.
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
     * sid and userCount are 32-bit and read back unsigned. textLimit is signed. The style code
     * comes last and is mapped back through TChannelStyle.valueOf.
     */
    public static class SChannelInfo implements Packable {
        public long sid;
        public boolean hasPassword;
        public String name;
        public String logoUrl;
        public long userCount;
        public int textLimit;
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
     * character is sent as a 32-bit value and read back unsigned.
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
     * uid, score and rank are 64-bit. rankDiff is a signed int, so a negative rank change survives
     * the round trip.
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
     * All three ids are 64-bit on this record. SUserActInfo carries sid and ssid as 32-bit values,
     * so the same ids travel at different widths depending on the record.
     */
    public static class SRoomId implements Packable {

        /**
         * 房间频道号
         */
        public long vid;
        /**
         * 房间所在子频道号
         */
        public long sid;
        public long ssid;

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeLong(vid);
            helper.writeLong(sid);
            helper.writeLong(ssid);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            vid = helper.readLong();
            sid = helper.readLong();
            ssid = helper.readLong();
        }
    }


    /**
     * Two result codes, room code first, then channel code. Each is mapped back through its enum's
     * valueOf.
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

            roomCode = TRoomResultType.valueOf(helper.readInt());
            channelCode = TJoinChannelResult.valueOf(helper.readInt());
        }
    }

    /**
     * Eight 32-bit unsigned numbers interleaved with the sex code, two flags and the seat status.
     * The nested best record comes last.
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
            // uid, position, lover, likedNumber, hiNum, charm and charmDelta all lose anything
            // beyond 32 bits. charmDelta is read back unsigned, so a delta of -1 arrives as
            // 4294967295.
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
            // bestExtInfo is written last and read last as SBestExtInfo.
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
     * The wire order is count first, then id, which is the reverse of the field declarations.
     * unmarshal reads them in the same reversed order, so a peer must expect count before id.
     */
    public static class SGiftInfo implements Packable {

        public long id;
        public long count;

        @Override
        public boolean marshal(PackHelper helper) {
            // Both values are 32-bit on the wire and read back unsigned.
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
     * missionId and both counters are 32-bit unsigned on the wire. The mission type travels as its
     * int code.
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
     * A 32-bit uid, a nick, the sex code, then a preformatted time tip string.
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
     * A 64-bit owner uid followed by a nested SRoomId, which carries its own three 64-bit ids.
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
     * bestLevel and charmLevel are 32-bit and read back unsigned. The icon string sits between
     * them on the wire.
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
     * The wire order is the song info first, then the action code, which is the reverse of the
     * field declarations. unmarshal keeps the same order.
     */
    public static class SMusicActionInfo implements Packable {
        public TRoomMusicAction action = TRoomMusicAction.kRoomMusicStart; // 字典值 0代表开始点歌
        public SSongInfo info; // action非0时会填充info是，代表当前听歌的歌曲信息

        @Override
        public boolean marshal(PackHelper helper) {

            // info is written on every marshal, whatever the action.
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
     * songId is a full 64-bit value, followed by four strings.
     */
    public static class SSongInfo implements Packable {
        public long songId;     // 歌曲Id
        public String songName; // 歌曲名
        public String singer;   // 歌手
        public String album;    // 专辑名
        public String picUrl;   // 专辑封面URL

        @Override
        public boolean marshal(PackHelper helper) {
            helper.writeLong(songId);
            helper.writeString(songName);
            helper.writeString(singer);
            helper.writeString(album);
            helper.writeString(picUrl);
            return true;
        }

        @Override
        public void unmarshal(UnPackHelper helper) {
            songId = helper.readLong();
            songName = helper.readString();
            singer = helper.readString();
            album = helper.readString();
            picUrl = helper.readString();
        }
    }


    /**
     * The nested room id comes first. All numeric fields except the type code are 64-bit, so
     * mediaTime in milliseconds and remainTime in seconds are not truncated.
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
            // The type code is mapped back through TNightTeaseMsgType.valueOf, which treats any
            // unknown code as text.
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
     * Three lists in the order added, updated, removed. removedIds is read back as a list of Long.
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
     * Wire codes start at 1. There is no constant for 0.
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
         * Any code other than 1 or 2, including 0, decodes as ENightTeaseMsgTypeText. An
         * unrecognised message type is therefore handled as text, not rejected.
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
     * Every numeric field is 64-bit here, including the room ids, which are 32-bit in
     * SUserActInfo. distance is in kilometres.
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
}
