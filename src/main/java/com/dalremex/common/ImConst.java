/*
 * Groups int and byte codes into nested interfaces, one per kind of value: send and download
 * results, buddy, group and channel outcomes, message types, login and connection states, result
 * codes and more. Each field is a compile-time constant, so Java copies its value into every class
 * that reads it, and changing a value means rebuilding those classes too. The same numbers recur
 * across interfaces. Success is 0 in several of them and 200 in others, so a code only means
 * something when compared with constants of the interface that matches where it came from.
 * MediaType, the one enum, stores an explicit number for each constant instead of relying on
 * declaration order.
 */
package com.dalremex.common;

/**
 * Nested interfaces are implicitly public and static, and their fields implicitly public static
 * final, so the repeated modifiers change nothing.
 */
public interface ImConst {
    /**
     * Send outcomes for a single message run from 0 to 5, with 0 as success; SIGNERROR shares the
     * value 4 with ImMultiMessageSendRes.SIGNERROR.
     */
    public interface ImMessageSendRes {
        public static final int SUCCESS = 0;
        public static final int FAIL = 1;
        public static final int TIMEOUT = 2;
        public static final int BLACKLIST = 3;
        public static final int SIGNERROR = 4;
        public static final int TOSELF = 5;
    }

    /**
     * Download outcomes run from 0 to 5 with SUCCESS as 0, so a failure test that compares against
     * one error value misses the other four.
     */
    public interface ImDownloadRes {
        public static final int SUCCESS = 0;
        public static final int INVALIDCONTENT = 1;
        public static final int EXCEPTION = 2;
        public static final int SERVERERROR = 3;
        public static final int UNKNOWERROR = 4;
        public static final int NOCONTENT = 5;
    }

    /**
     * The value 3 is not defined, so SIGNERROR keeps the 4 used by ImMessageSendRes.SIGNERROR, and
     * a switch over these codes has no case for 3.
     */
    public interface ImMultiMessageSendRes {
        public static final int SUCCESS = 0;
        public static final int FAIL = 1;
        public static final int SIGNTIMEOUT = 2;
        public static final int SIGNERROR = 4;
    }

    /**
     * Codes 0 to 8 sit low, while OP_SIGN_ERROR through UNKNOWN take 252 to 255 at the top of the
     * unsigned byte range, so the two groups never overlap; the high ones are listed out of
     * numeric order.
     */
    public interface ImBuddyResCode {
        public static final int SUCCESS = 0;              //- 成功
        public static final int USER_DECLINE = 1;         //- 用户拒绝接听(或取消邀请)
        public static final int USER_IGNORE = 2;          //- 用户无应答
        public static final int USER_REJECTALL = 3;       //- 设置拒绝所有人
        public static final int OP_EXCEED_LIMITS = 4;     //- 超出限制(如会议室人数上限)
        public static final int OP_IS_OVERDUE = 5;        //- 该操作已过期
        public static final int OP_SERVER_ERROR = 6;      //- 服务错误
        public static final int OP_INVALID_SIGN = 7;      //- 该操作已失效
        public static final int OP_DUPLICATE = 8;         //- 加好友重复消息
        public static final int OP_TIMEOUT = 254;         //- 本地超时
        public static final int OP_SIGN_TIMEOUT = 253;    //- 该操作已超时
        public static final int OP_SIGN_ERROR = 252;      //- 签名错误
        public static final int UNKNOWN = 255;
    }

    /**
     * INV_UNKNOWN takes 5, right after the last known type, so a new type given 5 would collide
     * with it.
     */
    public interface ImConstInvitationType {
        public static final int INV_TO_GROUP = 0;      //群邀请
        public static final int INV_TO_FOLDER = 1;     //文件夹邀请
        public static final int INV_CODE_TO_GROUP = 2; //邀请码加入群
        public static final int INV_CODE_TO_FOLDER = 3;//邀请码加入文件夹
        public static final int INV_CHANNEL_TO_GROUP = 4;  //频道通过邀请码加入群
        public static final int INV_UNKNOWN = 5;           //未知类型
    }

    /**
     * The first five values are 1 to 5. The rest are larger: 0x1fe, 0x1ff and 0x200 are 510, 511
     * and 512, the same numbers as ImConstResCode.RES_EADDBUDDYTOOMUCHTODAY,
     * RES_EADDBUDDYTOOMUCHFORME and RES_EADDBUDDYTOOMUCHFORBUDDY. 0x196 is 406, like RES_EQUOTA,
     * and 0x2f9 is 761, like SS_EBANNED.
     */
    public interface ImConstAddBuddyTactics {
        public static final int UI_CHECKBYBUDDY = 0x01;         /// 允许添加自由, 不需要验证
        public static final int UI_REJECT       = 0x02;         /// 拒绝添加
        public static final int UI_CHECKJIFEN   = 0x03;         /// 根据计分
        public static final int UI_CHECKQUESTION= 0x04;         /// 根据问题
        public static final int UI_NOCELUE      = 0x05;         /// 禁止用户验证
        public static final int UI_ADDTOOMUCHTODAY = 0x1fe;   ///- 添加过多(本日)
        public static final int UI_ADDTOOMUCHFORME = 0x1ff;   ///- 添加过多(主动加好友含邀请码)
        public static final int UI_ADDTOOMUCHFORBUDDY = 0x200;///- 添加过多(被动加好友,含邀请码)
        public static final int UI_EQUOTA       = 0x196;
        public static final int UI_EBANNED      = 0x2f9;        ///- 安全限制(防止滥发), 请求方被限定
    }

    /**
     * Values 6 to 9 are unused. MSGTYPE_CUSTOM and MSGTYPE_URL start at 10, and MSGTYPE_INVALID is
     * 0xff (255), above every other type.
     */
    public interface ImConstMsgType {
        public static final int MSGTYPE_TEXT        = 0;
        public static final int MSGTYPE_IMAGE       = 1;    // image
        public static final int MSGTYPE_VOICE       = 2;    // audio
        public static final int MSGTYPE_VIDEO       = 3;    // video
        public static final int MSGTYPE_FILE        = 4;    // other file
        public static final int MSGTYPE_LOCATION    = 5;    // location
        public static final int MSGTYPE_CUSTOM      = 10;
        public static final int MSGTYPE_URL         = 11;    // URL链接
        public static final int MSGTYPE_INVALID     = 0xff;
    }

    /// 文本子类型
    public interface ImConstChatTextType {
        /**
         * The (byte) casts on the values 0 to 7 keep each value unchanged, and comparing one of
         * these with an int promotes it back to the same number.
         */
        public static final byte CHAT_TEXT_IM           = (byte) 0x0000;///< IM 聊天消息
        public static final byte CHAT_TEXT_GROUP        = (byte) 0x0001;///< 群文本消息
        public static final byte CHAT_TEXT_AUTO         = (byte) 0x0002;///< 自动回复消息
        public static final byte CHAT_TEXT_OPENPLATFORM = (byte) 0x0003;///< 开放平台消息
        public static final byte CHAT_TEXT_TEMP_IM      = (byte) 0x0004;///< 临时聊天消息
        public static final byte CHAT_TEXT_APP_IM       = (byte) 0x0005;///< APP 聊天消息
        public static final byte CHAT_TEXT_XMAN         = (byte) 0x0006;
        public static final byte SIGNALING_XMAN         = (byte) 0x0007;
    }

    /**
     * Byte constants with NONE as 0 and a single further value, EDUCATION as 1.
     */
    public interface ImConstChatProperty {
        public static final byte CHAT_PROPERTY_NONE         = (byte) 0x0000;
        public static final byte CHAT_PROPERTY_EDUCATION    = (byte) 0x0001;
    }

    /// 授权模式
    public interface ImConstAuthMode {
        /**
         * The first four are int, but UNKNOWN_MODE is a byte. Comparing it with an int mode still
         * matches on the value 4, because the byte is promoted to int.
         */
        public static final int NO_AUTH     = 0x0000; ///< 允许自由添加，不需要验证
        public static final int NEED_AUTH   = 0x0001; ///< 需要验证
        public static final int NO_ADDING   = 0x0002; ///< 禁止添加
        public static final int BY_SESSION  = 0x0003; ///< 根据 session 处理
        public static final byte UNKNOWN_MODE = (byte) 0x0004;///< 未知模式
    }

    /// 添加至群或目录类型
    public interface ImConstAddToGrpOrFolderType {
        /**
         * ADDTO_FLD_COPIED (4) comes after ADDTO_OTHER (3), so OTHER is not the highest value in
         * this set.
         */
        public static final byte ADDTO_FLD_APPROVED = (byte)0x0000;    ///< 审核通过后添加
        public static final byte ADDTO_FLD_MOVED    = (byte)0x0001;    ///< 移动
        public static final byte ADDTO_FLD_DIRECT   = (byte)0x0002;    ///< 直接添加
        public static final byte ADDTO_OTHER        = (byte)0x0003;    ///< 其他
        public static final byte ADDTO_FLD_COPIED   = (byte)0x0004;     ///< 复制
    }

    /// 拒绝加群或目录类型
    public interface ImConstRejectUserJoinGrpOrFldType{
        /**
         * REJ_UNKNOWN takes 4, right after the four known kinds numbered 0 to 3.
         */
        public static final byte REJ_JOIN_GROUP = (byte)0x0000; ///< 拒绝用户加群
        public static final byte REJ_JOIN_FOLDER= (byte)0x0001; ///< 拒绝用户加目录
        public static final byte REJ_INV_GROUP  = (byte)0x0002; ///< 拒绝邀请加群
        public static final byte REJ_INV_FOLDER = (byte)0x0003; ///< 拒绝邀请加目录
        public static final byte REJ_UNKNOWN    = (byte)0x0004; ///< 未知模式
    }

    /**
     * IMOFFLINE is 2, between IMHIDE and the busy, leave and gaming states at 3 to 5, so the
     * numbers do not run in order from online to offline.
     */
    public interface ImConstOnlineStatus {
        public static final byte IMONLINE   = (byte)0; ///< 在线
        public static final byte IMHIDE     = (byte)1; ///< 隐身
        public static final byte IMOFFLINE  = (byte)2; ///< 离线
        public static final byte IMSTATUS_BUSY   = (byte)3; ///< 忙碌
        public static final byte IMSTATUS_LEAVE   = (byte)4; ///< 离开
        public static final byte IMSTATUS_GAMING   = (byte)5; ///< 玩游戏
    }

    /**
     * No cast is needed here because the constants 0, 1 and 2 fit in a byte and Java narrows
     * constant expressions implicitly.
     */
    public interface ImConstSex {
        public static final byte female = 0;
        public static final byte male   = 1;
        public static final byte unknown= 2;
    }

    /**
     * Written in three-digit hex, these are simply 0, 1 and 2.
     */
    public interface ImConstCheckOps {
        public static final byte ACCEPT = 0x000; ///< 接受验证结果
        public static final byte NOTACCEPT = 0x001; ///< 不接受验证结果
        public static final byte CANCEL = 0x002;    ///< 取消验证
    }

    /**
     * Client types run from 0 to 5, then jump to CLIENT_WONDER_MOBILE at 64 (0x40) and
     * CLIENT_UNKNOWN at 255.
     */
    public interface ImConstClientType {
        public static final int CLIENT_PC = 0;///< PC 客户端
        public static final int CLIENT_MOBILE = 1; ///< MOBILE 客户端
        public static final int CLIENT_WEBYY = 2;  ///< WEBYY 客户端
        public static final int CLIENT_XMAN = 3; ///< XMan客户端
        public static final int CLIENT_PAD = 4;     ///< PAD 客户端
        public static final int CLIENT_HD = 5;      ///< HD 客户端
        public static final int CLIENT_WONDER_MOBILE = 64; ///< WONDER MOBILE 客户端
        public static final int CLIENT_UNKNOWN = 0xFF; ///< UNKNOWN客户端
    }

    /**
     * Several ranges share one number space: 0 to 2, the results 200 to 204, the steps 21 to 27,
     * and codes such as 1000403, 1000508 and 1100001 that need the full int range. LOGIN_SUCESS is
     * 200, the same number as ImConstResCode.RES_SUCCESS.
     */
    public interface ImConstLoginStatus {
        public static final int NET_BROKEN = 0;               ///< 通道断开
        public static final int KICKOFF = 1;                  ///< 被踢下线
        public static final int TIMEOUT = 2;                  ///< 登录超时
        public static final int LOGIN_SUCESS = 200;           ///< 登录成功
        public static final int LOGIN_FAILED = 201;           ///< 登录失败
        public static final int AUTO_RELOGIN = 202;           ///< 自动重登录
        public static final int LOGIN_INVALID_APPKEY = 203;   ///< 无效的APP 密钥
        public static final int LOGIN_INVALID_TICKET = 204;   ///< 无效的票据|平台下线，不重试登录
        public static final int USER_BAN = 1000508;          ///< 禁止登录
        public static final int USER_NOEXIST = 1100001;      ///< 用户不存在
        public static final int PASSWD_ERROR = 1000403;       ///< 用户凭证无效
        public static final int OPEN_CONNECTION = 21;        ///< 打开通道
        public static final int CONNECTION_CONNECTED = 22;    ///< 打开通道结果
        public static final int CONNECTION_BROKEN = 23;       ///< 通道断开
        public static final int SEND_LOGIN_REQ = 24;          ///< 发送登录请求
        public static final int TRY_AUTO_RELOGIN = 25;        ///< 尝试自动重登录
        public static final int CONNECTION_RECONNECTED = 26;  ///< 通道重连
        public static final int IM_ALREAY_LOGIN = 27;///< 已经登录
    }

    /**
     * Three specific results from 0 to 2, plus UNKNOWN_AUTH_RESULT at 0xFF (255).
     */
    public interface ImConstAuthResult {
        public static final int USR_IS_BANNED_TO_POST = 0x000;      ///< 该用户已经被冻结，禁止发言
        public static final int USR_IS_BANNED_CAUSE_AD = 0x001;     ///< 该用户已经被冻结，禁止发言:因为违规发广告
        public static final int ADMIN_MODE = 0x002;                 ///< 该群处于管理员整改模式，该群处于冻结状态，消息不能发送
        public static final int UNKNOWN_AUTH_RESULT = 0xFF;
    }

    /**
     * CUSTOM_REASON at 0xFF (255) stands apart from the three values 0 to 2.
     */
    public interface ImConstBanReason {
        public static final int SYS_REASON_1 = 0x000;               ///<原因预留
        public static final int SYS_REASON_2 = 0x001;               ///<原因预留
        public static final int SYS_REASON_3 = 0x002;               ///<原因预留
        public static final int CUSTOM_REASON = 0xFF;               ///<自定义自由原因
    }

    /**
     * The codes are not listed in numeric order: 408 comes before 407, 409 before 404 and 415
     * before 414. Scan the whole list before picking a new value. Success here is 200, not the 0
     * used by the send and download interfaces, and IMConstHelper.ifSuccess accepts 200 alone.
     */
    public interface ImConstResCode {
        public static final int RES_SUCCESS          = 200;// 正常逻辑成功
        public static final int RES_ACCEPTED         = 202;// 正常逻辑成功，但异步处理中
        public static final int RES_NOCHANGED        = 204;// 未发生任何变化
        public static final int RES_EREQUEST         = 400;// 错误请求
        public static final int RES_EAUTH            = 401;// 鉴权错误
        public static final int RES_EPERM            = 403;// 请求被拒绝
        public static final int RES_EACCESS          = 405;// 行为被拒绝
        public static final int RES_EQUOTA           = 406;// 额度被限制
        public static final int RES_ETIMEOUT         = 408;// 超时
        public static final int RES_EVOLATILE        = 407;
        public static final int RES_ECONFLICT        = 409;// 冲突
        public static final int RES_ENONEXIST        = 404;// 无该项服务
        public static final int RES_EDBERROR         = 415;// 数据库访问错误
        public static final int RES_EPARAM           = 414;// 参数不合法
        public static final int RES_EOVERTIMES       = 453;// 操作过于频繁
        public static final int RES_EDBNVALID        = 416;//DB条目无效
        public static final int RES_ECONNURS         = 417;//连接群服务不存在
        public static final int RES_NODEMOVED        = 418;//Contact不存在
        public static final int RES_BUFOVERFLOW      = 419;//消息体过大
        public static final int RES_ERETRY           = 300;// 重试
        public static final int RES_EBUSY            = 504;// 正忙
        public static final int RES_EPROT            = 505;// 通信协议错误
        public static final int RES_EDATANOSYNC      = 506;//数据未同步 (或者非法调用)

        /**
         * Values 507 to 512 continue the 500 block, with 509 listed first. RES_EQUOTA_MOBILE (513)
         * is declared further down.
         */
        public static final int RES_MCNOEXISIT       = 509;//视频电话已经终止
        public static final int RES_ENOTENOUGH       = 507;//余额不足(自动清理)
        public static final int RES_ENONEXIST_REAL   = 508;//无当前业务服务（本地）
        public static final int RES_EADDBUDDYTOOMUCHTODAY = 510;//添加好友过多(本日)
        public static final int RES_EADDBUDDYTOOMUCHFORME = 511;//添加好友过多(主动)
        public static final int RES_EADDBUDDYTOOMUCHFORBUDDY = 512;//添加好友过多(被动)

        /**
         * The 7xx block holds 761 to 788 here and 703 to 708 below, with no value repeated.
         */
        public static final int SS_ECHATTOOFAST      = 767;///< 2次发言小于指定间隔，等一会再试
        public static final int SS_EBANNED           = 761;///< 安全限制，请求方被限定
        public static final int SS_EFOLDERNOTEXIST   = 764;///< 子频道不存在
        public static final int SS_ENESTFORUM        = 763;///< 不能嵌套
        public static final int SS_EPRIVATEFORUM     = 783;///< 私聊频道不能互动
        public static final int SS_EFOLDERNEMPTY     = 784;///< 子频道非空
        public static final int SS_EPROTECTEDFORUM   = 785;///< 保护频道
        public static final int SS_EREJECTAUTO       = 786;///< 不接受自动加群
        public static final int SS_EREJECTADMIN      = 787;///< 拒绝管理员拉人入群
        public static final int SS_ETOGROUPLIMIT     = 788;///< 群员达到最高上限

        public static final int SS_EDELIVER          = 703;///< 通道错误
        public static final int SS_ENOAUTH           = 704;///< 没有授权
        public static final int SS_ETOOMANYUSER      = 707;///< 会议室人数
        public static final int SS_EUNOTOPEN         = 708;///< 该服务为未开放
        public static final int SS_EINVALIDOBJ       = 706;///< 无效的对象

        public static final int RES_EQUOTA_MOBILE    = 513;    ///< 移动链路禁止添加成员

        /**
         * Five-digit codes run from 10100 to 10120, with 10106 to 10109 unused.
         */
        public static final int RES_GINFO_NO_PERMISSION     = 10100;  ///< 无操作权限
        public static final int RES_GINFO_DB_ERROR          = 10101;  ///< DB错误
        public static final int RES_GINFO_NO_CHANGE         = 10102;  ///< 操作前后值没有修改
        public static final int RES_GINFO_GEN_FAIL          = 10103;  ///< 邀请码生成失败
        public static final int RES_GINFO_EXCEEDED          = 10104;  ///< 超过限制
        public static final int RES_GINFO_ON_GOING          = 10105;  ///< 正在操作
        public static final int RES_GINFO_OW_NOT_ALLOWED    = 10110;  ///< 禁止群主退出群
        public static final int RES_GINFO_NOT_MEMBER        = 10111;  ///< 非群成员
        public static final int RES_GINFO_INVALID_FOLDER    = 10112;  ///< 非法folderid
        public static final int RES_GINFO_COOKIE_ERROR      = 10113;  ///< cookie错误
        public static final int RES_GINFO_ADMIN_REJECT      = 10114;  ///< 管理员不允许添加群
        public static final int RES_GINFO_EXPIRED           = 10115;  ///< 已过期
        public static final int RES_GINFO_BAD_ACT_CODE      = 10116;  ///< 群验证码错误
        public static final int RES_GINFO_NOT_EMPTY         = 10117;  ///< 子频道有成员
        public static final int RES_GINFO_INVALID_CHANNEL   = 10118;  ///< 子频道不存在
        public static final int RES_GINFO_NOT_CH_MEMBER     = 10119;  ///< 非子频道成员
        public static final int RES_GINFO_IMPORT_EXCEEDED   = 10120;  ///< 已经超过频道会议室数量限制或者会议室已满
    }

    /**
     * MSG_RCV_DEFAULT is 1, the same value as MSG_RCV_BEAT, so a mode set to the default reads
     * back as BEAT and the two cannot be told apart.
     */
    public interface ImConstMsgRcvMode {
        public static final int MSG_RCV_POP     = 0;
        public static final int MSG_RCV_BEAT    = 1;
        public static final int MSG_RCV_SUM     = 2;
        public static final int MSG_RCV_DEFAULT = 1;
        public static final int MSG_RCV_INVALID = 0xff;
    }

    /**
     * N_VOID_ID and N_NON_ADMIN are both 0, so a 0 matches either name. Which one applies depends
     * on the field it is compared with.
     */
    public interface ImConstGinfo {
        public static final int N_VOID_ID   = 0;
        public static final int N_NON_ADMIN = 0;
        public static final int N_IS_ADMIN  = 1;
    }

    /**
     * Notify types run from 0 to 5, with MEDIA_INVALID at 0xff (255).
     */
    public interface ImMediaNotifyType {
        public static final int MEDIA_INVITE = 0;
        public static final int MEDIA_CANCLE = 1;
        public static final int MEDIA_PEER_ERROR = 2;
        public static final int MEDIA_ACCEPT = 3;
        public static final int MEDIA_REJECT = 4;
        public static final int MEDIA_EXIT = 5;
        public static final int MEDIA_INVALID = 0xff;
    }

    /**
     * Two modes, 0 and 1, plus INVALID_RECV_MODE at 0xff. This set is separate from
     * ImConstMsgRcvMode even though both use 0xff as the invalid value.
     */
    public interface ImMsgRecvMode {
        public static final int DEVICE_CONTINUOUS       = 0;	    ///< 接收消息，并且在服务器端暂存直到被推送
        public static final int USER_CONTINUOUS         = 1;	    ///< 接收消息，离线消息暂存直到被推送
        public static final int INVALID_RECV_MODE       = 0xff;	    ///< 非法的接收模式
    }

    /**
     * 0 is success and 1 to 10 name specific outcomes, but ENUM_CGINFO_UNKNOWN is -1, so a failure
     * test such as code > 0 misses it.
     */
    public interface ImGroupInfoRes {
        public static final int ENUM_CGINFO_SUCCESS                             = 0;

        public static final int ENUM_CGINFO_INTERNAL_ERR                        = 1; ///- 服务器内部错误
        public static final int ENUM_CGINFO_DENIED                              = 2; ///- 拒绝请求
        public static final int ENUM_CGINFO_INVALID_TOKEN                       = 3; ///- 服务Token失效，用户需要重新登录
        public static final int ENUM_CGINFO_NO_JOIN_GROUP_QUOTA                 = 4; ///- 加入频道数目受限
        public static final int ENUM_CGINFO_NO_OWN_GROUP_QUOTA                  = 5; ///- 建频道数受限
        public static final int ENUM_CGINFO_GROUP_EXISTED                       = 6; ///- Join group相同的频道已经存在
        public static final int ENUM_CGINFO_ALREADY_IN                          = 7; ///- 已经在该频道
        public static final int ENUM_CGINFO_NO_GROUP_MEMBER_QUOTA               = 8; ///- 频道用户达到上限
        public static final int ENUM_CGINFO_GROUP_NOT_EXISTED                   = 9; ///- 指定频道不存在
        public static final int ENUM_CGINFO_WAIT_ADMIN_CONFIRM                  = 10; ///- 等待管理员审核

        public static final int ENUM_CGINFO_UNKNOWN                             = -1; ///- 其它未知错误
    }

    /**
     * Known types run from 0 to 2, and ENUM_CIM_GROUPTYPE_UNHNOWN is 255.
     */
    public interface ImGroupType {
        public static final int ENUM_CIM_GROUPTYPE_NOMAL			          = 0; ///< 普通群
        public static final int ENUM_CIM_GROUPTYPE_DISCUSS			          = 1; ///< 讨论组
        public static final int ENUM_CIM_GROUPTYPE_CHATROOM			          = 2; ///< 会议室
        public static final int ENUM_CIM_GROUPTYPE_UNHNOWN 			          = 255; ///< 未知类型
    }

    /**
     * Offline is 1 here but 2 in ImConstOnlineStatus, so values from the two sets must not be
     * compared with each other.
     */
    public interface ImGetImOnlineRes {
        public static final int ENUM_IMONLINE 		= 0; ///< 在线
        public static final int ENUM_IMOFFLINE 		= 1; ///< 离线
        public static final int ENUM_GET_ONLINE_TIMEOUT 		= 2; ///< 获取在线状态超时
    }

    /**
     * SUCCESS is 1 here, so 0 (NET_DISABLE) must not be read as success the way 0 is in
     * ImMessageSendRes.
     */
    public interface ImLoginRes {
        public static final int NET_DISABLE = 0;
        public static final int SUCCESS = 1;
        public static final int FAIL = 2;
        public static final int ALREADYON = 3;
        public static final int INVALIDKEY = 4;
        public static final int INVALIDTICKET = 5;
    }

    /**
     * Values 1 to 3 and 4 to 6 form two parallel triples of start, success and fail. NET_DISABLE
     * is 0, the same as ImLoginRes.NET_DISABLE.
     */
    public interface ImModuleState {
        public static final int NET_DISABLE                 = 0;
        public static final int NET_RECOVER_RELOGIN         = 1;
        public static final int NET_RECOVER_RELOGIN_SUCCESS = 2;
        public static final int NET_RECOVER_RELOGIN_FAIL    = 3;
        public static final int IM_DROPOUT_RELOGIN          = 4;
        public static final int IM_DROPOUT_RELOGIN_SUCCESS  = 5;
        public static final int IM_DROPOUT_RELOGIN_FAIL     = 6;
    }

    public interface ImConstNetStatus {
        public static final int STATUS_WIFI = 0;
        public static final int STATUS_MOBILE = 1;
        public static final int STATUS_DISCONNECT = 2;
    }

    public interface ImConstImChatMsgPorperty {
        public static final int IM_CHAT_TEXT_TYPE = 0;
        public static final int IM_CHAT_RETRY_TIMES = 1;
    }

    /**
     * The values are not sequential. AUTO_DETECT is 0; CTL, CNC, CNII, EDU and WBN take the
     * single-bit values 1, 2, 4, 8 and 16; GENERAL_DEPLOY is 3; and the deploy entries run from
     * 0x2d to 0x30 (45 to 48).
     */
    public interface ImConstISPType {
        public static final int GENERAL_DEPLOY  = 0x003;
        public static final int IM_DEPLOY       = 0x2f;
        public static final int AUTO_DETECT     = 0x0;
        public static final int CTL             = 0x1;
        public static final int CNII            = 0x4;
        public static final int WBN             = 0x10;
        public static final int EDU             = 0x8;
        public static final int CNC             = 0x2;
        public static final int SIFU_DEPLOY     = 0x2d;
        public static final int PIP_DEPLOY      = 0x2e;
        public static final int MAFIA_DEPLOY    = 0x30;
    }

    /**
     * Success is 0xc8 (200), not 0. The error values 0x194, 0x196 and 0x197 are 404, 406 and 407,
     * the same numbers as ImConstResCode.RES_ENONEXIST, RES_EQUOTA and RES_EVOLATILE. No value 1
     * is defined.
     */
    public interface ImConstChannelAddBuddyResType {
        public static final int UI_CABRT_SUCCESS            = 0xc8;   ///- 操作成功 该用户已经成为他频道的成员
        public static final int UI_CABRT_HAVE_NOT_IM        = 0x2;    ///- 该用户还未开通IM服务
        public static final int UI_CABRT_NEED_VALID         = 0x3;    ///- 还需验证
        public static final int UI_CABRT_INCORRECT          = 0x4;    ///- 操作不合法(例如用户邀请自己加入频道，或请求验证码不正确)
        public static final int UI_CABRT_ADD_SELF           = 0x5;    ///- 添加的是自己
        public static final int UI_CABRT_RES_ENONEXIST      = 0x194;  ///- 邀请的用户不存在
        public static final int UI_CABRT_RES_EQUOTA         = 0x196;  ///- 邀请的用户达到配额
        public static final int UI_CABRT_ERROR              = 0x197;  ///- 邀请的用户正忙(用户正在被别的用户邀请)
    }

    /**
     * Shares the names NO_AUTH and UNKNOWN_MODE with ImConstAuthMode but not every value:
     * UNKNOWN_MODE is 2 here and 4 there, so always qualify these names by their interface.
     */
    public interface ImConstTopicMode {
        public static final int NO_AUTH             = 0;               ///< 自由
        public static final int ADMIN_ADDING        = 1;               ///< 管理员添加
        public static final int UNKNOWN_MODE        = 2;               ///< 未知模式
    }

    /**
     * Each constant stores its own number. The numbers currently match ordinal() (0, 1, 2), but
     * reordering the constants would change ordinal() while number() stays the same.
     */
    public enum MediaType {
        SCREEN_SHOT(0),
        SMILEY(1),
        AUDIO(2);
        private int mNumber;
        MediaType(int nNo) {
            mNumber = nNo;
        }
        /**
         * Returns the value passed to the constructor, for example 2 for AUDIO.
         */
        public int number() {
            return mNumber;
        }
    }
}
