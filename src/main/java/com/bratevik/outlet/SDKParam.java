/*
 * Groups the SDK's shared constants and two parameter holders into nested classes. AppInfo and
 * LoginInfo carry per-instance values, while every other nested class only names numeric or string
 * codes. The codes live in independent numbering spaces, so one number can mean different things
 * in different classes: 0 is success in RequestRes and SessApplyResult but KICK_OFF in
 * SessJoinResCode. A few classes are bit flags meant to be combined, while most are plain
 * enumerations whose values must be compared one by one. Nothing here holds logic, so a change
 * only matters where the values are compared or stored.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

public class SDKParam {
    /**
     * Fields here are static but not final, so they are not compile-time constants: they cannot
     * serve as switch case labels, and any code can reassign them.
     */
    public static class VoiceQC {
        public static int quality = 0; // 标准
        public static int realtime = 1; // 实时
    };

    /**
     * Per-instance application settings; the byte fields stay null unless assigned, while
     * logLevel, terminalType and type2Icon start with defaults.
     */
    public static class AppInfo {
        public byte[] appname;
        public byte[] appVer;
        public int logLevel = LogLevel.LOG_DEBUG;
        public byte[] logPath;
        /**
         * libPath is set to null explicitly, matching the unset state of the other byte fields;
         * terminalType starts at 0.
         */
        public byte[] libPath = null;
        public long terminalType = 0;
        /**
         * Each AppInfo creates its own SparseArray mapping an int key to raw bytes, so instances
         * never share entries; a later put with the same key replaces the earlier value.
         */
        public SparseArray<byte[]> type2Icon = new SparseArray<byte[]>();
    };

    public static class LogLevel {
        /**
         * Levels rise with severity and leave gaps (0, 1, 3, 5, 7); LOG_NONE at Integer.MAX_VALUE
         * sorts above every real level.
         */
        public static final int LOG_VERBOSE = 0;
        public static final int LOG_DEBUG = 1;
        public static final int LOG_INFO = 3;
        public static final int LOG_WARN = 5;
        public static final int LOG_ERROR = 7;
        public static final int LOG_NONE = Integer.MAX_VALUE;
    }

    /**
     * GD login verification strategy
     * 
     */
    public static class LoginVerifyStrategy {
        /**
         * Values are distinct powers of two, so strategies combine as a bit mask: DS_PICCODE |
         * DS_SMSCODE is 0x09, and (mask & DS_SMSCODE) != 0 tests for one of them; DS_NONE has no
         * bits set.
         */
        public static final int DS_NONE = 0x00;
        public static final int DS_PICCODE = 0x01;       //图片验证码
        public static final int DS_MOBTOKEN = 0x02;      //手机令牌
        public static final int DS_HWTOKEN = 0x04;       //硬件令牌
        public static final int DS_SMSCODE = 0x08;       //短信验证码
        public static final int DS_SLIDE = 0x10;      //网易易盾，滑动登录认证
        public static final int DS_SMS_UP = 0x20;       //上行短信
    }

    /**
     * Login input holding raw auth bytes plus an int-keyed property map; each instance creates the
     * map empty, so props can be filled without a null check.
     */
    public static class LoginInfo {
        public byte[] mLoginAuthInfo;
        public SparseArray<byte[]> props = new SparseArray<byte[]>();
    }

    public static class ChannelSvcType {
        public static final int ONLINE_USER_BC_SVC = 3;
    };

    public static class UInfoExWDType {
        public static final int TYPE_WD_HD = 2;
    };

    /**
	 * APP nodify list
	 */
    public static class SessInfoItem {
        /**
         * Item keys form separate numeric blocks: small decimals from 256 up, a media block from
         * 0x1000 to 0x1200, and decimals from 8192 (0x2000) up. Within the blocks there are gaps,
         * so keys are not contiguous and cannot be walked as a range.
         */
        public static final int SIT_NAME = 256;// 房间名
        public static final int SIT_SID = 257;// sid
        public static final int SIT_ISPUB = 258;// 是否是公共房间
        public static final int SIT_ISLIMIT = 259;// 是否限制进房间条件
        public static final int SIT_BULLETIN = 260;// 公告
        public static final int SIT_LIMITPASSWD = 261;// 房密
        public static final int SIT_PID = 262;
        public static final int SIT_OWNER = 263;// 所属者
        public static final int SIT_MEMBERLIMIT = 264;// member最大限制数
        public static final int SIT_ISLIMITPASSWD = 265;// 是否新增强制用户walkverify验证
        public static final int SIT_CREATETIME = 272;// 创建时间
        public static final int SIT_CODECRATE = 273;// codrate
        public static final int SIT_BHASPASSWD = 274;// 是否有房密
        public static final int SIT_STYLE = 275;// 风格
        public static final int SIT_MICROTIME = 276;
        public static final int SIT_ALIASESID = 277;// 别名sid
        public static final int SIT_TYPE = 278;// 类型
        public static final int SIT_TYPESTRING = 279;// 类型
        public static final int SIT_JIFEN = 280;// 金花酬劳
        public static final int SIT_PAIMING = 281;// 排名
        public static final int SIT_REALTIME = 282;// 话筒数
        public static final int SIT_BULLETINTIMESTAMP = 283;// 通知时间
        public static final int SIT_INTRODUCE = 284;// 简介
        public static final int SIT_VOICEQC = 285;// 语音qc
        public static final int SIT_INFO_OPERATOR = 286;// 操作人信息
        public static final int SIT_ISPTYPE = 287;// 讲解频道分类
        public static final int SIT_ISTXTLIMIT = 288;// 禁言开关
        public static final int SIT_TXTLIMITTIME = 289;// 禁言时间
        public static final int SIT_SUBCHANNEL_ORDER = 290;
        public static final int SIT_GUILD_LOGO = 291;
        public static final int SIT_GUILD_LOGO_URL = 292;

        public static final int SIT_JIEDAI = 293; // 接待专用
        public static final int SIT_GUEST_WAITTIME = 294; // 游客排队等待时长
        public static final int SIT_GUEST_MAXTXTLEN = 295; // 游客发言最大长度
        public static final int SIT_GUEST_JOINMAIXU = 296; // 游客进入排队按钮开关
        public static final int SIT_GUEST_ENABLELIMIT = 297; // 游客发言限制开关

        public static final int SIT_GUEST_TXTSPEED = 304; // 游客文字发言速度/s
        public static final int SIT_GUEST_VOICE = 306; // 游客语音排队 true/false

        public static final int SIT_SEND_URL_TXT = 308; // 游客发送带 url 的文本
        /**
         * Declared after 308 although its value is 307; declaration order here does not follow
         * numeric order, so check values, not position, when adding a key.
         */
        public static final int SIT_GUESTCONTROL = 307; // 游客控制
        public static final int SIT_APPLY_JIFEN = 309; // vip排麦
        public static final int SIT_APPLY_ANNOUNCE = 310; // vip排麦
        public static final int SIT_GUEST_SEND_MSG_LIMIT = 311; // 子房间游客频道消息限制
        public static final int SIT_LARGE = 312; // 核心频道大矩阵
        public static final int SIT_CHORUS = 313; // 合唱歌曲
        public static final int SIT_ASSEMBLEFRAMENUM = 314; // 核心频道大矩阵
        public static final int SIT_ASSEMBLEQUALITYFRAMENUM = 315; // 核心频道大矩阵
        public static final int SIT_FRAMETRANSMODE = 316; // 音频最小单元
        public static final int SIT_CRITICALFRAMETHRESHOLD = 317; // 音频最小单元阈值
        public static final int SIT_MEMBER_SEND_URL_TXT = 318; // Member 发送带 url 的文本
        // 修改VIP的remainname属性
        public static final int SIT_REMARKNAME = 319;// VIP的remainname属性
        public static final int SIT_COMMANDBROADCAST = 320;// branch移动设备闪光权限
        public static final int SIT_GUEST_APPLY_NOTIFY = 321;
        public static final int SIT_SEND_IMAGE = 322;// vip 发送图片属性
        public static final int SIT_GUEST_TXT_BINDMOBILE = 323;// 是否强制游客文字发送需要绑定手机权限（针对手机频道）
        public static final int SIT_VIPGRADE_SENDIMAGE = 324;// vip级别图片的属性
        public static final int SIT_SUBCHANNEL_SEND_PICTURE = 325;// 推荐频道
        public static final int SIT_BUY_SESSID_FLAG = 326;//是否强制购买sessid
        public static final int SIT_SHOW_RECRUIT_INFO = 327;//显示招募条

        //domainid
        public static final int SIT_APPPLUGINURL = 338;//插件下载url
        public static final int SIT_APPPLUGINVERSION = 339;//插件版本
        /**
         * 337 sits below the 338 to 342 keys declared around it; even so, every item value in this
         * class appears only once.
         */
        public static final int SIT_APPAPPTYPEID = 337;//domain类型
        public static final int SIT_APPPLUGINMD5 = 340;//插件MD5
        public static final int SIT_FORCEUPDATEVERSION = 341;//强制更新版本
        public static final int SIT_APPNAME = 342;//domain的APP名字

        /**
         * SIT_MEDIA_PARAM_START and SIT_MEDIA_PARAM_END bound the media keys: 0x1000 is 4096 and
         * 0x1200 is 4608, and every 0x1000-based key below lies between them.
         */
        public static final int SIT_MEDIA_PARAM_START = 0x1000;
        public static final int SIT_MEDIA_PACK_AUDIO = 0x1001;
        public static final int SIT_MEDIA_SELECT_PROXY_BY_RTT = 0x1002;

        public static final int SIT_MEDIA_FEC_PARAM = 0x1003;
        public static final int SIT_MEDIA_FEC_START_MIN_DR = 0x1004;
        public static final int SIT_MEDIA_FEC_START_MAX_DR = 0x1005;
        public static final int SIT_MEDIA_FEC_START_MIN_RTT = 0x1006;
        public static final int SIT_MEDIA_FEC_START_MAX_RTT = 0x1007;

        public static final int SIT_MEDIA_LBR_PARAM_OFFSET = 0x1008;
        public static final int SIT_MEDIA_LBR_PARAM_LOSSRATE = 0x1009;

        /**
         * These decimal values run from 8192 to 8225, that is 0x2000 to 0x2021, outside the media
         * bounds; for example, SIT_DISBAND_STATUS 8224 is 0x2020.
         */
        public static final int SIT_CHARGE_ACCESS             = 8195;
        public static final int SIT_QUFU_ID                   = 8197;
        public static final int SIT_CREDIT_VALUE              = 8216;
        public static final int SIT_DISBAND_APPLY_TIME        = 8217; //重置讨论组申请时间
        public static final int SIT_DISBAND_STATUS            = 8224; //重置讨论组状态
        public static final int SIT_AUTHENTICATED             = 8215;
        public static final int SIT_UINFO_DISPLAY_CONTROL   = 8192;
        public static final int SIT_MEDAL_VIOLET_GOLD_SESSION = 8209;
        public static final int SIT_MEDAL_NAME             = 8211; // 紫晶特权ID(String)
        public static final int SIT_MEDAL_DESCRIPTION      = 8212;
        public static final int SIT_MEDAL_VIOLET_LOGO_URL  = 8210;
        public static final int SIT_MEDAL_LINK_URL         = 8213;
        public static final int SIT_MEDAL_GRADE            = 8225;
        public static final int SIT_MEDAL_ID               = 8214;
        public static final int SIT_SERVICE_STATUS         = 8193;
        public static final int SIT_SERVICE_ACCESS         = 8194;
        public static final int SIT_TEMPLATE_ID            = 8196;

        /**
         * 0x180 is 384, so despite its MEDIA name this key lies in the low decimal block, not
         * between SIT_MEDIA_PARAM_START and SIT_MEDIA_PARAM_END.
         */
        public static final int SIT_MEDIA_TRANFPORT_STYLE = 0x180;

        /**
         * Written as base plus offset: 0x1000 + 0x010 is 0x1010, or 4112; the offsets used run
         * from 0x010 to 0x019 without repeats.
         */
        public static final int SIT_MEDIA_CHANNEL_LBR_PARAM         = 0x1000 + 0x010;
        public static final int SIT_MEDIA_CHANNEL_FEC_PARAM         = 0x1000 + 0x011;
        public static final int SIT_MULTI_RESEND_PARAM              = 0x1000 + 0x012;

        public static final int SIT_ENABLE_NEW_JITTER_PARAM         = 0x1000 + 0x013;
        /**
         * Offsets 0x016 and 0x017 are declared in reverse order, so the highest offset in use must
         * be found by value, not by taking the last line.
         */
        public static final int SIT_LOWLOST_JITTER_PARAM            = 0x1000 + 0x017;
        public static final int SIT_MEDIA_DOUB_MEDIA_BY_RTT         = 0x1000 + 0x016;
        public static final int SIT_JITTER_PREFETCH_COUNT           = 0x1000 + 0x018;

        public static final int SIT_STAT_UPLOAD_LEVEL_PARAM         = 0x1000 + 0x014;
        public static final int SIT_CLIENT_USER_TRACE_PARAM         = 0x1000 + 0x015;
        public static final int SIT_PKT_SEND_INTERVAL_CNT           = 0x1000 + 0x019; // 群发控制

        /**
         * This is an upper bound only: no key uses 0x1200 itself, and the largest media key is
         * 0x1019.
         */
        public static final int SIT_MEDIA_PARAM_END = 0x1200;

        /**
         * Back in the low decimal block: 387 to 393, then 400 and 401, all above the 384 of
         * SIT_MEDIA_TRANFPORT_STYLE.
         */
        public static final int SIT_GUEST_ACCESS_LIMIT    = 387;
        public static final int SIT_GUEST_ACCESS_TOP_LIMIT= 388;

        public static final int SIT_ENABLE_RECEPTION_CONFIG = 389;
        public static final int SIT_RECEPTION_PROMPT = 390;
        public static final int SIT_SESSION_CARD_PREFIX = 391;
        public static final int SIT_SESSION_CARD_SUFFIX = 392;
        public static final int SIT_ROLER_CHANGED = 393;

        public static final int SIT_SESSION_DOUBLE_RESEND = 400;
        public static final int SIT_SESSION_CHOOSE_PROXY = 401;
    };

    public static class SessJoinResCode {
        /**
         * 0 here means KICK_OFF, not success; success is either LOGIN_SUCCESS 4 or JOIN_SUCCESS
         * 200, so a test such as res == 0 or res != 0 does not separate success from failure.
         */
        public static final int KICK_OFF = 0; // 被人踢出房间
        public static final int BAN_ID = 1; // 帐号被封
        public static final int BAN_IP = 2; // IP被封
        public static final int BAN_PC = 3; // PC被封
        public static final int LOGIN_SUCCESS = 4;
                              // 登录成功
        public static final int USER_LOGIN_DUOWAN_LIMIT = 5;
                              // 同时登随心/旌旗 限制
        public static final int NEED_PASSWD = 6; // 需要房间密码
        /**
         * Codes 7 to 9 share the USER_MUTIJOIN prefix and are consecutive.
         */
        public static final int USER_MUTIJOIN = 7;
                               // 同一个userid登录
        public static final int USER_MUTIJOIN_ERR_MODE = 8;
                               // 同一个userid切换login模式时候的同志通知
        public static final int USER_MUTIJOIN_TIMEOUT = 9;
                               // 同一个userid切换login模式时候，老登录服务器实例时长踢除超时
        public static final int CHANNEL_FULL = 10;  // 圈子人数满额
        /**
         * 200 is declared among the small codes but is far outside them; the small codes run from
         * 0 to 23 and then jump to 26.
         */
        public static final int JOIN_SUCCESS = 200; // 圈子登录成功
        public static final int CHANNEL_CONGEST = 11; // 圈子人数冲突
        public static final int CHANNEL_NOT_EXIST = 12; // 请求解散
        public static final int CHANNEL_FROZEN = 13; // 请求已冻结怒

        public static final int CHANNEL_LOCKED = 14; // 请求锁定

        public static final int CHANNEL_ASID_RECYLED = 15; // 被封禁

        public static final int USER_LOGIN_TOPSID_LIMIT = 16;

        public static final int CHANNEL_SUBSID_FULL = 17;//子圈数量超过限制

        public static final int CHANNEL_SUBSID_LIMIT = 18;//子圈登录未登登录母圈

        public static final int GUSET_ACCESS_LIMIT = 19;//游客频道不允许进入

        public static final int CHANNEL_VIP_LIMIT = 20;//频道vip访问权限不足以进频道

        public static final int CHANNEL_CHARGE_LIMIT = 21;//收费频道处于禁止状态

        public static final int APP_TYPE_LIMIT = 22;//该应用无法访问该频道

        public static final int APP_TOKEN_CHECK_FAIL = 23;//应用token校验失败。
        
        public static final int ONLY_OW_CAN_JOIN = 26;     // 当前状态只有群主能进房间 
    }

    public static class SessApplyResult {
        /**
         * Only 0 is APPLY_SUCCESS; 1 to 5 each name a distinct outcome, so compare with the
         * constants rather than by range.
         */
        public static final int APPLY_SUCCESS = 0; //申请成功;
        public static final int NOT_ENOUGH_JIFEN = 1; // 积分不够;
        public static final int IN_QUIT_COOLDOWN = 2; //退出过有禁时时间;
        public static final int EXCEED_MAX_APPLYCOUNT = 3; //申请个数超过最大项目;
        public static final int ALREADY_MEMBER = 4;  //已经是成员;
        public static final int WAITFOR_APPROVE = 5;//已申请但未处理内;
    };

    public static class SessChangeFoleResCode {
        /**
         * Success here is RESCODE_SUCCESS 200, not 0; the other five values, 401 to 453, are
         * distinct non-success codes.
         */
        public static final int RESCODE_SUCCESS = 200;     // 修改成功
        public static final int RESCODE_EAUTH = 401;       // 权限验证失败
        public static final int RESCODE_EPERM = 403;       // 权限不足
        public static final int RESCODE_ENONEEXIST = 404;  // 被修改用户不存在
        public static final int RESCODE_EACCESS = 405;     // 被修改角色未验证权限
        public static final int RESCODE_EOVERTIME = 453;   // 修改角色超过限制
    };

    public static class SessUserPerm {
        /**
         * These are sequential ids from 0x01 to 0x1E and then 0x21, not bit flags: 0x03 equals
         * 0x01 | 0x02, so permissions cannot be OR-combined the way LoginVerifyStrategy values
         * can.
         */
        public static final int PERM_CREATE_SUB_CHANNEL = 0X01;
        public static final int PERM_DELETE_SUB_CHANNEL = 0X02;;
        public static final int PERM_UPDATE_CHANEL_INFO = 0X03;
        public static final int PERM_UP_ROLE_MANANGER = 0X04;
        public static final int PERM_DOWN_ROLE_MANANGER = 0X05;
        public static final int PERM_UP_ROLE_CMANAGER = 0X06;
        public static final int PERM_DOWN_ROLE_CMANAGER = 0X07;
        public static final int PERM_UP_ROLE_MEMBER = 0X08;
        public static final int PERM_DOWN_ROLE_MEMBER = 0X09;
        public static final int PERM_UP_ROLE_VIP = 0X0a;
        public static final int PERM_DOWN_ROLE_VIP = 0X0b;
        public static final int PERM_UP_ROLE_TMPVIP = 0X0c;
        public static final int PERM_DOWN_ROLE_TMPVIP = 0X0d;
        public static final int PERM_UPDATE_BAN_ID = 0X0e;
        public static final int PERM_UPDATE_BAN_PC = 0X0f;
        public static final int PERM_DIRECT_KICK_OFF = 0X10;
        public static final int PERM_SESS_KICK_OFF = 0X11;
        public static final int PERM_SCHEDULE_ROOM = 0X12; // 邀请歌手
        public static final int PERM_TUO_REN_QUEUE = 0X13; // y拉人排麦或候选
        public static final int PERM_KICK_OFF_QUEUE = 0X14; // 踢下麦
        public static final int PERM_DOUBLE_TIME_QUEUE = 0X15; // 翻倍麦
        public static final int PERM_MUTE_QUEUE = 0X16; // 禁麦
        public static final int PERM_MOVE_QUEUE = 0X17; // 移动连麦
        public static final int PERM_TOP_QUEUE = 0X18;// 置顶麦
        public static final int PERM_DISABLE_QUEUE = 0X19; // 禁用连麦
        public static final int PERM_KICK_ALL_QUEUE = 0X1A; // 清空连麦
        public static final int PERM_ADD_CHORUS = 0X1B; // 飘过歌曲
        public static final int PERM_REMOVE_CHORUS = 0x1C; // 取消飘过
        public static final int PERM_START_BROADCAST_VOICE = 0x1D; 
        public static final int PERM_SIT_MEMBERLIMIT=0X1E;//坐席数限制
        /**
         * 0x1F and 0x20 are skipped before PERM_AUDIO_SPEAK_CHECK 0x21.
         */
        public static final int PERM_AUDIO_SPEAK_CHECK = 0X21;//是',听上麦验证
        
    };

    /**
	 * ChannelRoler
	 */
    public static class ChannelRoler {
        /**
         * Role values strictly increase down the list, from 0 to 1000, with wide gaps between
         * them.
         */
        public static final int CHAN_ROLER_NULL = 0;
        public static final int CHAN_ROLER_VISITOR = 20; // 访客
        public static final int CHAN_ROLER_NORMAL = 25; // 可以转成
        public static final int CHAN_ROLER_TMPVID = 66;
        public static final int CHAN_ROLER_VIP = 88;
        public static final int CHAN_ROLER_MEMBER = 100;
        public static final int CHAN_ROLER_CMANAGER = 150;
        public static final int CHAN_ROLER_MANAGER = 200;
        public static final int CHAN_ROLER_VICE_OWNER = 230;
        public static final int CHAN_ROLER_OWNER = 255;
        public static final int CHAN_ROLER_KEFU = 300;
        public static final int CHAN_ROLER_POLICE = 400;
        public static final int CHAN_ROLER_SA = 1000;
    };

    public static class SrvResCode {
        /**
         * Two distinct codes carry success-like names, 0 and 200; a check against one never
         * matches the other, and 500 is the only remaining value.
         */
        public static final int RES_OK = 0;
        public static final int RES_SUCCESS = 200;
        public static final int RES_UNKNOWN = 500;
    };

    public static class ChannelVpInfoKey {

        /**
         * These keys are short: they widen to int implicitly, but an int needs a cast to be stored
         * in a short. UIT_NICK, UIT_BIRTHDAY, UIT_GENDER, UIT_SIGN and UIT_INTRO share their
         * numbers with the int constants of IMUInfoModPropSet.
         */
        public static final short UIT_NICK = 2;
        public static final short UIT_BIRTHDAY = 3;
        public static final short UIT_GENDER = 5;
        public static final short UIT_SIGN = 54;
        public static final short UIT_INTRO = 56;
        public static final short UIT_IMID = 59;
        public static final short UIT_LOGO_IDX = 70;
        public static final short UIT_CUSTOM_LOGO = 71;


        /**
         * The logo keys 73 to 76 run from the largest size down, while EUserLogoType numbers the
         * same sizes in a different order.
         */
        public static final short UIT_HDLOGO_640 = 73;  
        public static final short UIT_HDLOGO_144 = 74;  
        public static final short UIT_HDLOGO_100 = 75;  
        public static final short UIT_HDLOGO_60 = 76;  
    };

    public static class RequestRes {
        /**
         * 0 is success and -1 a generic failure; 255 stands apart from the small positive codes 1
         * and 2.
         */
        public static final int REQ_FAILED = -1;
        public static final int REQ_SUCCESS = 0;
        public static final int REQ_TOO_QUICK = 1;
        public static final int REQ_MARSHALL_ERR = 2;
        public static final int REQ_SDK_NOT_INIT = 255;
    };

    public static class SessChannelStyle {
        /**
         * Static but not final, like VoiceQC, so these styles can be reassigned and cannot be used
         * as case labels.
         */
        public static int FREE_STYLE = 0;//自由模式
        public static int CHAIR_STYLE = 1;//坐席模式
        public static int MIC_STYLE = 2;//连麦模式1
    };

    public static class EUserLogoType {
        public static final int LOGO_INDEX = 0;
        public static final int CUSTOM_LOGO = 1;
        public static final int HD_LOGO_640 = 2;
        public static final int HD_LOGO_100 = 3;
        /**
         * HD_LOGO_144 is 5 and HD_LOGO_60 is 4, so declaration order does not follow value order;
         * each value from 0 to 5 appears once.
         */
        public static final int HD_LOGO_144 = 5;
        public static final int HD_LOGO_60  = 4;
    };
    public static class IMUserSettingPropSet {
        /**
         * Short keys from 160 to 172 with gaps; they form their own space, apart from the short
         * UIT_ keys of ChannelVpInfoKey.
         */
        public static final short IM_USER_SETTING_NOTIFY_CHATMSG = 160;
        
        public static final short IM_USER_SETTING_NOTIFY_GREETMSG = 161;
        
        public static final short IM_USER_SETTING_NOTIFY_MSG_SHOW_FLAG = 162;
        
        public static final short IM_USER_SETTING_NOTIFY_EXTATTRS = 163;
        
        public static final short IM_USER_SETTING_ENABLE_RECV_GREET = 164;
        
        public static final short IM_USER_SETTING_ENABLE_RECV_ATTENTION = 168;
        
        public static final short IM_USER_SETTING_ALLOW_MOBILE_FINDME = 170;
        
        public static final short IM_USER_SETTING_RECV_PK_AUTH = 172;
    };
    public static class IMUInfoPropSet {
        /**
         * Keys are strings, and a value need not match its field name: uid holds the key "id", so
         * lookups must use the constant, not the field name as text.
         */
        public static final String uid = "id";

        public static final String nick = "nick";

        public static final String stage_name = "stage_name";

        public static final String intro = "intro";

        public static final String yyno = "yyno";

        public static final String sign = "sign";

        public static final String birthday = "birthday";

        public static final String area = "area";

        public static final String province = "province";

        public static final String city = "city";

        public static final String sex = "sex";

        public static final String logo_index = "logo_index";

        public static final String custom_logo = "custom_logo";

        public static final String hd_logo_640 = "hd_logo_640";   
        public static final String hd_logo_144 = "hd_logo_144"; 
        public static final String hd_logo_100 = "hd_logo_100";
        public static final String jifen = "jifen";

    };

    public static class IMUInfoModPropSet {
        /**
         * Int counterparts of ChannelVpInfoKey's short keys with the same names, plus 8, 9 and 10
         * for UIT_AREA, UIT_PROVINCE and UIT_CITY.
         */
        public static final int UIT_NICK = 2;

        public static final int UIT_BIRTHDAY = 3;

        public static final int UIT_AREA = 8;

        public static final int UIT_PROVINCE = 9;

        public static final int UIT_CITY = 10;

        public static final int UIT_GENDER = 5;

        public static final int UIT_SIGN = 54;

        public static final int UIT_INTRO = 56;
    }

    public static class IMUInfoModRes {
        /**
         * Only 0 is success; the non-success codes use both signs, -1 to -3 and 1, so neither res
         * < 0 nor res > 0 alone catches all of them.
         */
        public static final int RES_MOD_SUCCESS = 0;

        public static final int RES_MOD_NET_BRO = -1;

        public static final int RES_MOD_SENSITIVE_WORD = -2;

        public static final int RES_MOD_NOT_SUP = -3;

        public static final int RES_MOD_ILLEGAL = 1;
    }

    public static class FreeChargeType {
        public static final int AUTO = 0;
        public static final int UNICOM = 1;
    }

    /**
	 * 文字气泡扩展TLV
	 */
    public static class TextChatExtInfo {
        /**
         * Tag ids run from 1 to 8 without gaps or repeats.
         */
        public static final int EXT_VIP_TYPE = 1;
        public static final int EXT_ROLE_TYPE = 2;
        public static final int EXT_GENDER = 3;
        public static final int EXT_IMID = 4;
        public static final int EXT_VIP_LIANGNO = 5;
        public static final int EXT_ACTIVE = 6;
        public static final int EXT_GAMING = 7;
        public static final int EXT_EXTENSION = 8;

        public static final String INVALID_VALUE = "";
    }

    public static class AppJoinType {
        /**
         * Declared out of numeric order (0, 1, 5, 2, 3, 4); the six values 0 to 5 each appear
         * once, so a new entry needs a value outside that range.
         */
        public static final int APP_JOIN_DEFAULT_TYPE = 0;//第三方应用基本入口，默认值
        public static final int APP_JOIN_MAIN_TYPE = 1;//第三方应用主界面入口
        public static final int APP_JOIN_VIA_COMMOND_TYPE = 5;//第三方应用命令行入口
        public static final int APP_SEARCH_TYPE = 2;//第三方应用搜索
        public static final int APP_PERSONAL_PROFILE_TYPE = 3;//第三方应用个人资料卡入口
        public static final int APP_PUSH_NOTIFICATION_TYPE = 4;//第三方应用的push通知入口
    };

}
