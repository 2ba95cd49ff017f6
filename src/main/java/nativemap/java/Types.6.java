package nativemap.java;

/**
 * Each enum here stores an explicit int that is sent to and from native code. That int, not the
 * declaration order, is the contract, so reordering constants is harmless but renumbering them is
 * not. Each valueOf(int) is an overload next to the built-in valueOf(String) and never throws.
 * Unknown ints map to a fixed default, usually the first constant, so the mapping is lossy and
 * callers cannot detect bad input from the result alone.
 */
public  class Types
{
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
         * Any unlisted int, including 0, decodes as ERoomReportTypePorn. valueOf(getValue())
         * round-trips only for the four defined constants.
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
         * Unlisted values return ERoomPluginTypeDice, which is the same result as 0.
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
         * There is only one constant, so every input, valid or not, returns ERoomPlatformTypePc.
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
         * Unlisted values read as ERoomOwnerStatusOnline, so a bad status looks like online.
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


    public enum TRoomOrderType
    {

        ERoomOrderTypeNormal(1),

        ERoomOrderTypeRecommend(2),
        /**
         * There is no constant with value 3. valueOf(3) falls through to the default and returns
         * ERoomOrderTypeNormal.
         */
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
                    // Unknown values, including the unused 3, become ERoomOrderTypeNormal.
                    return ERoomOrderTypeNormal;
            }
        }
    }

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
         * The numbering starts at 1, so 0 and other unlisted values decode as kRoomMusicStart. An
         * unrecognised action therefore acts as a start.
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
         * Unlisted values return ESexTypeAll.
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
         * As with the owner status, unlisted values decode as ERoomMasterStatusOnline.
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

    public enum TRoomLabelType
    {

        ERoomLabelTypeUser(0),

        ERoomLabelTypeSystem(1);


        // 定义私有变量
        private int value;

        // 构造函数，枚举类型只能为私有
        TRoomLabelType(int _Value)
        {
            value = _Value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Unlisted values return ERoomLabelTypeUser.
         */
        public static TRoomLabelType valueOf(int value)
        {    //    手写的从int到enum的转换函数
            switch (value)
            {
                case 0:
                    return ERoomLabelTypeUser;

                case 1:
                    return ERoomLabelTypeSystem;
                default:
                    return ERoomLabelTypeUser;
            }
        }
    }

    /**
     * The values are powers of two (1, 2, 4, 8, 16), but valueOf matches only single values. A
     * combined value such as 3 (Mood plus Event) decodes as ERoomEmotionTypeMood and does not give
     * both flags.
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
                    // Any value that is not exactly one of 1, 2, 4, 8 or 16, including 0 and
                    // combinations of bits, returns ERoomEmotionTypeMood.
                    return ERoomEmotionTypeMood;
            }
        }
    }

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
         * Unlisted values, including 0, return ERoomChangeSeatTypeTakeSeat.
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
         * Unlisted values return ERoomAnimationFullScreen.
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
         * The numbering starts at 1. 0 and other unlisted values decode as ECompere, the first
         * role, and not as EUser.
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
     * Response codes 0..32 run without gaps, then jump to 108, 117 and 65535. A new code needs
     * both a constant here and a matching case in valueOf, or it will decode as kRespOK.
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

        /**
         * kRespHasSensitiveTextNew (108) and kRespHasSensitiveText (117) are two separate codes
         * with separate numbers. A check for sensitive text has to test both.
         */
        kRespHasSensitiveTextNew(108),

        kRespHasSensitiveText(117),

        /**
         * 65535 is the largest value in this enum. valueOf maps it back explicitly; without that
         * case it would fall to the default and be read as kRespOK.
         */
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
                    // Codes outside the listed set, negative values included, map to kRespOK, so
                    // an unknown server error reads as success. A caller that must tell failure
                    // apart has to check the raw int against the known values first.
                    return kRespOK;
            }
        }
    }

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
                    // An unrecognised relation code falls back to kRelationRespOk, so an unknown
                    // error also reads as success here.
                    return kRelationRespOk;
            }
        }
    }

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
        /**
         * The values are not contiguous (0, 1, 2, 6, 7, 10, 12, 16...), so ordinal() is not the
         * same as getValue(). Only getValue() gives the wire number.
         */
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

        /**
         * This field is not final, but nothing in this enum writes it after construction.
         */
        private int value;

        TRANSPORT_TYPE(int _value){
            this.value = _value;
        }

        public int getValue(){
            return this.value;
        }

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
                    // Every unlisted integer maps to TT_UNKNOWN, so this is the one switch whose
                    // fallback matches a named "unknown" constant. For example, 3, 4 and 5 all
                    // return TT_UNKNOWN, and so does -1.
                    return TT_UNKNOWN;
            }

        }
    }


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
         * Unlisted values return EQueryTypeFinderPageMask.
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
         * Unlisted values return EExchangeListResultNotDefined (0), so unknown results never read
         * as success.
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
         * Unlisted values return EPriTypeValidTypeNormal.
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
     * Ids run from 1 to 9, then from 10001. 10005 and 10006 have no constant, and valueOf maps
     * them, like any other unknown id, to EPriTypeLevelMark.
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






        /**
         * Same rule as the other enums: the value field is set only in the constructor.
         */
        private int value;
        TPrivilegeId(int _value){
            this.value = _value;
        }

        public int getValue(){
            return this.value;
        }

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
                    // When an id is unknown, the result is indistinguishable from a real
                    // EPriTypeLevelMark (1). A caller that needs to know whether an id is
                    // recognised must compare getValue() with the input.
                    return EPriTypeLevelMark;
            }
        }
    }

    public enum  TPlayType
    {
        EPlayTypeNormal(0), 				//普通模式
        EPlayTypeNight(1);                //护眼模式

        private int value;
        TPlayType(int _value){
            this.value = _value;
        }

        public int getValue(){
            return this.value;
        }

        /**
         * Unlisted values return EPlayTypeNormal.
         */
        public static TPlayType valueOf(int _value) {
            switch (_value) {
                case 0:
                    return EPlayTypeNormal;
                case 1:
                    return EPlayTypeNight;
                default:
                    return EPlayTypeNormal;
            }
        }
    }

}
