package nativemap.java;

public class Types {

    /**
     * Result codes as fixed integers. The values skip 2 to 5 and jump to 1001, so ordinal() never
     * equals the code. Convert only through getValue and valueOf.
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
        /**
         * 1001 is the only code outside the contiguous 6..74 range. valueOf must keep an explicit
         * case for it, or it would fall to the Ok default.
         */
        kRoomResultTypeInvalid(1001);           //无效错误码

        /**
         * The code carried across the boundary. When adding a constant, add the matching case in
         * valueOf too, or that code decodes as the default.
         */
        private int value;

        private TRoomResultType(int value) {
            this.value = value;
        }

        /**
         * Returns the code used on the wire, which for this enum differs from ordinal() from 6
         * onward.
         */
        public int getValue() {
            return this.value;
        }

        /**
         * Maps a wire code back to its constant. This overloads the built-in valueOf(String)
         * rather than replacing it, so valueOf("...") still looks constants up by name. Any code
         * not listed, including the unused 2 to 5, falls to kRoomResultTypeOk. An unknown code
         * therefore reads as success, not as kRoomResultTypeInvalid.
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
                // Reached for every code not listed above, for example 3 or 75, and also for
                // negative codes.
                default:
                    return kRoomResultTypeOk;

            }
        }
    } ;

    /**
     *房间角色
     */
    public enum TRoomRole {
        /**
         * Codes are 0, 3 and 4, not consecutive. ordinal() gives 0, 1 and 2 and must not be sent
         * in place of getValue().
         */
        ERoomRoleOwner(0),      //房主
        ERoomRoleManager(3),    //管理员
        ERoomRoleVip(4);    //贵宾

        private int value;

        private TRoomRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }


        /**
         * Codes 1 and 2 have no constant and, like any other unknown code, decode as
         * ERoomRoleOwner. An unrecognised role is therefore indistinguishable from the owner role.
         */
        public static TRoomRole valueOf(int i) {
            switch (i) {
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
    }

    public enum TRoomSeatStatus {

        ERoomSeatStatusOpen(0),         //公开
        ERoomSeatStatusClosed(1);       //关闭

        private int value;

        private TRoomSeatStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Only 0 and 1 are defined. Anything else decodes as ERoomSeatStatusOpen.
         */
        public static TRoomSeatStatus valueOf(int i) {
            switch (i) {
                case 0:
                    return ERoomSeatStatusOpen;

                case 1:
                    return ERoomSeatStatusClosed;

                default:
                    return ERoomSeatStatusOpen;
            }
        }
    }

    /**
     * The mute code is 2, not 1, so the constants' ordinals do not match their values.
     */
    public enum TRoomSeatMuteStatus {
        ERoomSeatStatusNoMute(0),   //坑正常
        ERoomSeatStatusMute(2);     //坑麦上锁

        private int value;

        private TRoomSeatMuteStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Code 1, and every other code except 2, decodes as ERoomSeatStatusNoMute.
         */
        public static TRoomSeatMuteStatus valueOf(int i) {
            switch (i) {
                case 0:
                    return ERoomSeatStatusNoMute;

                case 2:
                    return ERoomSeatStatusMute;
                default:
                    return ERoomSeatStatusNoMute;
            }
        }
    }

    public enum TRoomSeatUserStatus {
        ERoomSeatUserStatusNormal(0),   //正常
        ERoomSeatUserSattusFobidSpeak(1);   //坑主已被禁麦

        private int value;

        private TRoomSeatUserStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Any code other than 1 decodes as ERoomSeatUserStatusNormal.
         */
        public static TRoomSeatUserStatus valueOf(int i) {
            switch (i) {
                case 0:
                    return ERoomSeatUserStatusNormal;

                case 1:
                    return ERoomSeatUserSattusFobidSpeak;

                default:
                    return ERoomSeatUserStatusNormal;
            }
        }
    }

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
         * Only 1 marks the room illegal. Every other code decodes as ERoomStatNormal.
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

    public enum TRoomUserRole {
        ERoomUserRoleMaster(0),         //房主
        ERoomUserRoleGuest(1),          //嘉宾
        ERoomUserRoleAudit(2);          //审核员

        private int value;

        private TRoomUserRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Unknown codes decode as ERoomUserRoleMaster, the most privileged-looking value here.
         * Callers that need to tell "unknown" apart must check the raw code before decoding.
         */
        public static TRoomUserRole valueOf(int i) {
            switch (i) {
                case 0:
                    return ERoomUserRoleMaster;
                case 1:
                    return ERoomUserRoleGuest;
                case 2:
                    return ERoomUserRoleAudit;
                default:
                    return ERoomUserRoleMaster;
            }
        }
    }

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
         * Codes other than 1 and 2 decode as ESeatEmpty. A seat with an unexpected code therefore
         * looks free.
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
     * Only code 0 means the text was sent. 7 reports that it is waiting in a queue rather than a
     * rejection.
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
         * An unknown code decodes as ESendTextResultOk, so an unrecognised result reads as a
         * successful send.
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
     * The codes start at -1. Here ordinal() is one greater than getValue(), e.g. EFemale has
     * ordinal 1 but code 0.
     */
    public enum TSex {
        ENoDefine(-1),     //无答案
        EFemale(0),        // 女
        EMale(1),          // 男
        EUnknown(2);       // 未知

        private int value;

        private TSex(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * The default here is ENoDefine (-1), unlike the other enums whose default is their first
         * non-error constant. Code 3 or above decodes as ENoDefine, not EUnknown.
         */
        public static TSex valueOf(int i) {
            switch (i) {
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
    };

    /**
     * The codes start at 1, and 0 has no constant. ordinal() is one less than getValue().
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

        /**
         * Code 0, and any other unlisted code, decodes as ETemplateTypeNormal.
         */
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
     * The codes start at 1, so ordinal() is one less than getValue(). For example, ETimeTypeDay
     * has ordinal 3 but code 4.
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
         * Code 0, and any code outside 1..4, decodes as ETimeTypeAll.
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


    public enum TUserActType {
        EUserActNone(0),     //无行为
        EUserActAsCompere(1),        // 作为主持人
        EUserActAsGuest(2),        // 作为嘉宾
        EUserActAsCandidate(3),        // 作为候选人
        EUserActAsUser(4),        // 作为听众
        EUserActInRoom(5);        // 在房间

        private int value;

        private TUserActType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Unknown codes decode as EUserActNone.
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

    /**
     * Each flag is a single value from 0 to 9, not a bit mask. For example, 3 means weight, not
     * height plus explain, so flags cannot be combined with OR.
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
         * Any code outside 0..9 decodes as kUpdateNone, i.e. as if nothing changed.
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

}
