/*
 * Decodes events from the login layer: each event class turns a byte buffer into typed public
 * fields, and getMessageIdByEventId maps an event type to a message id. Each event constructor
 * stores its evtType constant in mEvtType. Its unmarshall first lets LoginBaseEvent read the
 * shared header (ProtoEvent's part, then two UTF-8 strings) and then pops its own fields in a
 * fixed wire order. The plain holder classes keep decoded property maps and give lookups with
 * defaults. proto_login_data is the only type here that both pushes and pops its fields.
 */
package com.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bratevik.base.HPMarshaller;
import com.bratevik.base.IMshBuffer;
import com.bratevik.base.ProtoEvent;
import com.bratevik.utils.IntegerUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Has no state of its own; it only groups the static mapping function, the event type constants
 * and the nested event and holder classes.
 */
public class LoginEvent {

	// Maps a login event type to its message id; unknown events map to 0
	public static int getMessageIdByEventId(int eventId) {
		// Starts at 0, so any event type without a case falls through default and returns 0.
		// Examples are ETLOGIN_USERINFO (9), ETLOGIN_UINFO_KEYVAL (10), EVENT_LOGOUT (2) and
		// ETLOGIN_WRITE_LOG (6).
		int msgId = 0;
		// Every case label must be a distinct evtType constant or the switch won't compile. Many
		// small ids map to 10000 plus the id (ETLOGIN_LIST 12 gives 10012), but not all do:
		// ETLOGIN_LINK_CONN_ERR 20 gives 10021 and ETLOGIN_TRANSMIT_DATA 10002 gives 10020. Keep
		// the explicit table rather than a formula.
		switch (eventId) {
		case evtType.ETLOGIN_DC_CHANGED:
			msgId = 10007;
			break;
		case evtType.ETLOGIN_UINFO_LOGO:
			msgId = 10013;
			break;
		case evtType.ETLOGIN_LIST:
			msgId = 10012;
			break;
		case evtType.ETLOGIN_SERVICE_ACK:
			msgId = 10008;
			break;
		case evtType.ETLOGIN_MYINFO:
			msgId = 10011;
			break;
		case evtType.ETLOGIN_MYINFO_ANONYM:
			msgId = 10029;
			break;
		case evtType.ETLOGIN_IMUINFO:
			msgId = 10015;
			break;
		case evtType.ETLOGIN_UINFO_MOD_RES:
			msgId = 10016;
			break;
		case evtType.ETLOGIN_ADD_SLIST_RES:
			msgId = 10017;
			break;
		case evtType.ETLOGIN_REMOVE_SLIST_RES:
			msgId = 10018;
			break;
		case evtType.ETLOGIN_LINK_CONN_ERR:
			msgId = 10021;
			break;
		case evtType.ETLOGIN_KICK_OFF_NTF:
			msgId = 10019;
			break;
		// Event ids and message ids share numbers. This event id is 10012, the same number that
		// ETLOGIN_LIST maps to, so don't feed a returned message id back into this method.
		case evtType.ETLOGIN_REQUEST_OPERATE_RES:
			msgId = 110012;
			break;
		case evtType.ETLOGIN_TRANSMIT_DATA:
			msgId = 10020;
			break;
		case evtType.ETLOGIN_LEAVE_GUILD_RES:
			msgId = 10023;
			break;
		case evtType.ETLOGIN_MYCHAN_LIST:
			msgId = 10031;
			break;
		case evtType.ETLOGIN_APPLY_GUILD:
			msgId = 110013;
			break;
		case evtType.ETLOGIN_IMUSER_SETTING:
			msgId = 110014;
			break;
		case evtType.ETLOGIN_RES_NG:
			msgId = 110004;
			break;
		case evtType.ETLOGIN_PING_SDK_RES:
			msgId = 110005;
			break;
		case evtType.ETLOGIN_REPORT_AP_RTT:
			msgId = 110006;
			break;
		case evtType.ETLOGIN_SPECAP_TYPE:
			msgId = 110016;
			break;
		case evtType.ETLOGIN_MULTI_CHANNEL_INFO:
			msgId = 10022;
			break;
		case evtType.ETLOGIN_GET_VP_INFO_RES:
			msgId = 110011;
			break;
		case evtType.ETLOGIN_WAN_IPINFO:
			msgId = 110015;
			break;
		case evtType.ETLOGIN_DBG_STATUS:
			msgId = 11000;
			break;
		case evtType.ETLOGIN_ALLOCATE_TMP_CHANNEL_RES:
			msgId = 110017;
			break;
		case evtType.ETLOGIN_DESTROY_TMP_CHANNEL_RES:
			msgId = 110018;
			break;
		default:
			break;

		}

		return msgId;
	}

	/**
	 * Each event constructor stores one of these constants in mEvtType, and getMessageIdByEventId
	 * switches on them. They aren't in numeric order and spread over values below 100, around 1000
	 * and above 10000, so check the whole class for a clash before adding one.
	 */
	public static class evtType {
		public static final int ETLOGIN_DC_CHANGED = 7;
		public static final int ETLOGIN_SERVICE_ACK = 8;
		public static final int ETLOGIN_USERINFO = 9;
		public static final int ETLOGIN_UINFO_KEYVAL = 10;
		public static final int ETLOGIN_MYINFO = 11;
		public static final int ETLOGIN_LIST = 12;
		public static final int ETLOGIN_UINFO_LOGO = 13;
		public static final int ETLOGIN_IMUINFO = 15;
		public static final int ETLOGIN_UINFO_MOD_RES = 16;
		public static final int ETLOGIN_ADD_SLIST_RES = 17;
		public static final int ETLOGIN_REMOVE_SLIST_RES = 18;
		public static final int ETLOGIN_KICK_OFF_NTF = 19;
		public static final int ETLOGIN_LINK_CONN_ERR = 20;
		public static final int ETLOGIN_LEAVE_GUILD_RES = 23;
		public static final int ETLOGIN_MULTI_CHANNEL_INFO = 22;
		public static final int ETLOGIN_REQUEST_OPERATE_RES = 10012;

		public static final int EVENT_UAUTH_UPDATE = 3;
		public static final int EVENT_LOGOUT = 2;
		public static final int ETLOGIN_HTTPDATA_SEND = 5;
		public static final int ETLOGIN_MYCHAN_LIST = 31;
		public static final int ETLOGIN_APPLY_GUILD = 32;
		public static final int ETLOGIN_IMUSER_SETTING = 33;
		public static final int ETLOGIN_RES_NG = 40;

		public static final int ETLOGIN_TRANSMIT_DATA = 10002; // 数据直接透传
		public static final int ETLOGIN_PING_SDK_RES = 10005;
		public static final int ETLOGIN_REPORT_AP_RTT = 10006;
		public static final int ETLOGIN_GET_VP_INFO_RES = 10011;

		public static final int ETLOGIN_WRITE_LOG = 6;
		public static final int ETLOGIN_MYINFO_ANONYM = 29;
		public static final int ETLOGIN_WAN_IPINFO = 999;

		// DBG event type
		public static final int ETLOGIN_SPECAP_TYPE = 10004;
		public static final int ETLOGIN_DBG_STATUS = 1000;
		// 临时频道
		public static final int ETLOGIN_ALLOCATE_TMP_CHANNEL_RES = 80;
		public static final int ETLOGIN_DESTROY_TMP_CHANNEL_RES = 81;
	}

	// 底层事件基类
	public static class LoginBaseEvent extends ProtoEvent {
		/**
		 * Both header strings stay null until unmarshall fills them.
		 */
		String mContext;
		String mOpentracingContext;
		/**
		 * Each subclass constructor in this file sets this, and eventType() returns it; the base
		 * constructor leaves it 0.
		 */
		int mEvtType;
		public LoginBaseEvent() {

		}

		public int eventType() {
			return mEvtType;
		}

		/**
		 * Returns 0 for every event here, since no subclass in this file overrides it.
		 */
		public int modType() {
			return 0;
		}
		public String getCtx() {
			return mContext;
		}

		public String getmOpentracingContext() {
			return mOpentracingContext;
		}
		/**
		 * Reads the header that all events share: ProtoEvent's own part, then the context string
		 * and the tracing context string, both through popString16UTF8. Every subclass calls this
		 * before popping its own fields, so its fields always start after these two strings. A
		 * field added here shifts every subclass's layout.
		 */
		public void unmarshall(byte[] bytes) {
			super.unmarshall(bytes);

			this.mContext = popString16UTF8();
			this.mOpentracingContext = popString16UTF8();

		}
	}

	// 底层数据类定义
	public static class proto_login_data extends HPMarshaller {

		/**
		 * The four fields go out and come back in the same order: two int64 values, then the
		 * passport and credit byte arrays.
		 */
		public long _yyInternalUid;
		public long _yyInternalId;
		public byte[] _passport = null; // 通行证
		public byte[] _credit = null; // 凭证

		public proto_login_data() {

		}

		/**
		 * super.popMarshallable runs before this class reads its fields, while pushMarshallable
		 * calls super after pushing them; any new field must keep the two orders in step.
		 */
		public void popMarshallable(IMshBuffer buffer) {
			super.popMarshallable(buffer);
			_yyInternalUid = popInt64();
			_yyInternalId = popInt64();

			_passport = popBytes();
			_credit = popBytes();

		}

		public void pushMarshallable(IMshBuffer buffer) {
			pushInt64(_yyInternalUid);
			pushInt64(_yyInternalId);

			pushBytes(_passport);
			pushBytes(_credit);
			super.pushMarshallable(buffer);
		}
	};

	// event 定义
	public static class ETDebugStatus extends LoginBaseEvent {
		/**
		 * Values for status fall in groups: 0 is the initial state, 1 to 4 cover the lbs link, 11
		 * to 17 the linkd link, 20 to 22 channel join, rejoin and leave, and 100 to 102 the
		 * network kind.
		 */
		public static final int DBG_STATUS_INIT = 0;

		public static final int DBG_STATUS_LBS_LINK_CONNECTING = 1;// 连接lbs
		public static final int DBG_STATUS_LBS_LINK_CONNECTED = 2;
		public static final int DBG_STATUS_LBS_LOGIN_SUCCESS = 3;
		public static final int DBG_STATUS_LBS_ERR = 4;

		public static final int DBG_STATUS_LINKD_CONNECTING = 11;// 连接linkd
		public static final int DBG_STATUS_LINKD_CONNECTED = 12;
		public static final int DBG_STATUS_LINKD_LOGIND = 13;
		public static final int DBG_STATUS_LINKD_RECONNECTING = 14;
		public static final int DBG_STATUS_LINKD_RELOGNNING = 15;
		public static final int DBG_STATUS_LINKD_RELOGIND = 16;
		public static final int DBG_STATUS_LINKD_ERR = 17;

		public static final int DBG_STATUS_JOIN_SUCCESS = 20;// 加入频道成功
		public static final int DBG_STATUS_REJOIN_SUCCESS = 21;// 重新加入频道成功
		public static final int DBG_STATUS_LEAVE = 22;// 离开频道

		public static final int DBG_STATUS_NETWORK_DISCONNET = 100;// 无网络
		public static final int DBG_STATUS_NETWORK_WIFI = 101;// wifi
		public static final int DBG_STATUS_NETWORK_MOBILE = 102;// 手机

		/**
		 * Decoded as one int right after the base header.
		 */
		public int status;

		public ETDebugStatus() {
			mEvtType = evtType.ETLOGIN_DBG_STATUS;
		}

		public void unmarshal(byte[] outerData) {
			super.unmarshall(outerData);

			this.status = popInt();
		}
	}

	public static class ETSpecApType extends LoginBaseEvent {
		public int type;

		public ETSpecApType() {
			mEvtType = evtType.ETLOGIN_SPECAP_TYPE;
		}

		public void unmarshal(byte[] outerData) {
			super.unmarshall(outerData);

			this.type = popInt();
		}
	}

	public static class ETWanIPInfoEvent extends LoginBaseEvent {
		public int mIsp;
		public int mArea;
		public int mWanip;

		public ETWanIPInfoEvent() {
			mEvtType = evtType.ETLOGIN_WAN_IPINFO;
		}

		/**
		 * Reads three ints in the order isp, area, wanip; the fields must be read in exactly this
		 * order.
		 */
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			mIsp = popInt();
			mArea = popInt();
			mWanip = popInt();
		}

	}

	public static class ETLoginTransmitData extends LoginBaseEvent {
		public int uri;
		public byte[] payload;

		public ETLoginTransmitData() {
			mEvtType = evtType.ETLOGIN_TRANSMIT_DATA;
		}

		/**
		 * uri comes first as an int. payload is then read with popBytes32, as in LoginSvcData and
		 * LoginResNGEvent, not with the popBytes used by most other events here.
		 */
		public void unmarshal(byte[] outerData) {
			super.unmarshall(outerData);

			this.uri = popInt();
			this.payload = popBytes32();
		}
	}

	public static class ETLoginReportApRtt extends LoginBaseEvent {
		// uint32_t rtt, uint32_t recvTime, uint32_t ip, uint32_t yyUri
		public int rtt;
		public int recvTime;
		public int apIp;
		public int innerUri;
		/**
		 * noRes is read last, as a bool after the four ints.
		 */
		public boolean noRes;

		public ETLoginReportApRtt() {
			mEvtType = evtType.ETLOGIN_REPORT_AP_RTT;
		}

		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.rtt = popInt();
			this.recvTime = popInt();
			this.apIp = popInt();
			this.innerUri = popInt();
			this.noRes = popBool();
		}
	}

	public static class ETLoginPingSdkWithDataBinRes extends LoginBaseEvent {
		public long reqTime;
		public long cppRecvTime;
		public long resTime;

		public int rtt;
		public int recvTime;
		public byte[] binData;
		public int apIp;
		public int apLinkStatus;
		public boolean noRes;

		public ETLoginPingSdkWithDataBinRes() {
			mEvtType = evtType.ETLOGIN_PING_SDK_RES;
		}

		/**
		 * Read order differs from declaration order: three int64 times, then binData, then rtt,
		 * recvTime, apIp and apLinkStatus as ints, and finally the noRes bool. Decoding follows
		 * this sequence, not the field list.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.reqTime = popInt64(); 
			this.cppRecvTime = popInt64();
			this.resTime = popInt64();
			this.binData = popBytes();
			this.rtt = popInt();
			this.recvTime = popInt();
			this.apIp = popInt();
			this.apLinkStatus = popInt();
			this.noRes = popBool();
		}
	}

	public static class ETLoginApplyGuild extends LoginBaseEvent {
		public long mResCode; // res code
		public long mTopSid; // top sid

		public ETLoginApplyGuild() {
			mEvtType = evtType.ETLOGIN_APPLY_GUILD;
		}

		/**
		 * The wire carries mTopSid before mResCode, the reverse of the declaration order. mResCode
		 * is read as an int and widened to long by the cast.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.mTopSid = popInt2Long();
			this.mResCode = (long) popInt();
		}
	}

	/**
	 * Holds one user's decoded settings: uid plus a SparseArray of byte values keyed by short
	 * property keys, filled by ETIMUserSettingKeyVal.
	 */
	public static class IMUserSetting {
		public long uid; // uid
		public SparseArray<byte[]> val; // n 个属性值

		/**
		 * The short key widens to int for the SparseArray lookup. A missing key returns null,
		 * unlike UInfoKeyVal and ChListKeyVal, which return a default.
		 */
		public byte[] getStrVal(short msgId) {
			return val.get(msgId);
		}
	}

	public static class ETIMUserSettingKeyVal extends LoginBaseEvent {
		public int resCode; // res code
		public IMUserSetting userSetting[]; // 返回的属性值

		public ETIMUserSettingKeyVal() {
			mEvtType = evtType.ETLOGIN_IMUSER_SETTING;
		}

		/**
		 * Layout after the header: resCode, a user count, and then for each user an int64 uid, a
		 * pair count, and that many short key and byte-array value pairs.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.resCode = popInt();

			int size = popInt();
			// The array is sized from the count read off the wire, so a count of 0 gives an empty
			// array, not null.
			userSetting = new IMUserSetting[size];
			for (int i = 0; i < size; ++i) {
				userSetting[i] = new IMUserSetting();
				userSetting[i].uid = popInt64();
				int kvcnt = popInt();
				userSetting[i].val = new SparseArray<byte[]>();
				for (int k = 0; k < kvcnt; ++k) {
					short key = popShort();
					byte[] val = popBytes();
					// Null values are dropped, so a key present on the wire may be absent from
					// val. A repeated key keeps its last value.
					if (val != null) {
						userSetting[i].val.put(key, val);
					}
				}
			}
		}
	}

	public static class ETMultiReqChannelInfoRes extends LoginBaseEvent {

		/**
		 * The TreeMap keeps top sids in ascending order, and a top sid repeated in the data
		 * replaces its earlier entry.
		 */
		public TreeMap<Long, SubSidsProps> topSid2SubSidsProps = new TreeMap<Long, SubSidsProps>();

		public ETMultiReqChannelInfoRes() {
			mEvtType = evtType.ETLOGIN_MULTI_CHANNEL_INFO;
		}

		public void unmarshal(byte[] outerData) {
			super.unmarshall(outerData);

			// topSid -> resCode, subSid -> props

			int mapSize = popInt();
			// Each top sid entry holds the sid, its resCode and a sub sid count. Each sub sid then
			// has its id, a property count and that many short key and byte value pairs, with null
			// values skipped.
			for (int i = 0; i < mapSize; ++i) {
				long topSid = popInt2Long();
				int resCode = popInt();
				SubSidsProps subSidsProps = new SubSidsProps();
				subSidsProps.resCode = resCode;

				int subSidsSetSize = popInt();
				for (int j = 0; j < subSidsSetSize; ++j) {
					long subSid = popInt2Long();
					SparseArray<byte[]> props = new SparseArray<byte[]>();
					int propsSize = popInt();
					for (int k = 0; k < propsSize; ++k) {
						short key = popShort();
						byte[] val = popBytes();
						if (val != null) {
							props.put(key, val);
						}
					}
					subSidsProps.subSid2props.put(subSid, props);
				}

				topSid2SubSidsProps.put(topSid, subSidsProps);
			}
		}

	}

	/**
	 * Holds one top sid's result from ETMultiReqChannelInfoRes: the resCode read for it and each
	 * sub sid's property map in ascending sub sid order. The constants name values for resCode.
	 */
	public static class SubSidsProps {
		public static final int SUCCESS = 200;
		public static final int NO_EXIST = 404;
		public static final int DB_TIMEOUT = 408;
		public static final int SERVER_BUSY = 504;
		public int resCode;

		public TreeMap<Long, SparseArray<byte[]>> subSid2props = new TreeMap<Long, SparseArray<byte[]>>();
	}

	public static class ETLoginSessRequestOperRes extends LoginBaseEvent {

		public static final int OPERATOR_SUCCESS = 0; // 执行成功
		public static final int OPERATOR_OVER_TIMES = 1; // 达到最大操作次数
		public static final int OPERATOR_FROM_USER_NOEXIST = 2; // 发起者不存在
		public static final int OPERATOR_TO_USER_NOEXIST = 3; // 接收者不存在
		public static final int OPERATOR_CHAN_NOEXIST = 4; // 频道不存在
		public static final int OPERATOR_SUBCHAN_NOEXIST = 5; // 子频道不存在
		public static final int OPERATOR_PARAM_ERROR = 6; // 参数不合法
		public static final int OPERATOR_NO_PERMISSION = 7; // 无权限
		public static final int OPERATOR_DB_ERROR = 8; // DB内部错误

		public int mResCode; // res code
		public int mOperType; // top oper type
		public int mSubOperType; // sub oper type
		public long mTopSid; // top sid
		public long mUid; // uid
		public long mSubSid; // sub sid

		/**
		 * This byte[] field hides the String mContext inherited from LoginBaseEvent. getCtx()
		 * still returns the inherited header string, while this field holds the bytes popped in
		 * unmarshall.
		 */
		public byte[] mContext;
		public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

		public ETLoginSessRequestOperRes() {
			mEvtType = evtType.ETLOGIN_REQUEST_OPERATE_RES;
		}

		/**
		 * Reads mTopSid, mUid and mSubSid, then mResCode, mContext and the property map. mOperType
		 * and mSubOperType come after the variable-length map, so the map must be fully consumed
		 * before they can be read.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.mTopSid = popInt2Long();
			this.mUid = popInt2Long();
			mSubSid = popInt2Long();
			this.mResCode = popInt();

			this.mContext = popBytes();

			int size = popInt();
			for (int i = 0; i < size; ++i) {
				int subVerKey = popInt();
				byte[] subVerVal = popBytes();

				// Keys here are full ints, not shorts, and values are stored without a null check.
				// A repeated key keeps its last value.
				mProps.put(subVerKey, subVerVal);
			}

			this.mOperType = popInt();
			this.mSubOperType = popInt();
		}

	}

	public static class ETLoginDestroyTempChannel extends LoginBaseEvent {
		public short mErrorCode;
		public ETLoginDestroyTempChannel() {
			mEvtType = evtType.ETLOGIN_DESTROY_TMP_CHANNEL_RES;
		}

		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);
			// The error code is a single 16-bit value after the header.
			this.mErrorCode = popShort();
		}
	}

	public static class ETLoginApplyTempChannel extends LoginBaseEvent {
		public String mGame;
		public long mChannelId;
		public short mRefreshInterval;
		public short mErrorCode;

		public int version;

		public ETLoginApplyTempChannel() {
			mEvtType = evtType.ETLOGIN_ALLOCATE_TMP_CHANNEL_RES;
		}

		/**
		 * mGame is read with popString16, not the UTF8 variant used by the base header. It is
		 * followed by mChannelId, two 16-bit values (mRefreshInterval, then mErrorCode) and
		 * finally version as an int.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);
			this.mGame = popString16();
			this.mChannelId = popInt2Long();
			this.mRefreshInterval = popShort();

			this.mErrorCode = popShort();

			this.version = popInt();
		}
	}

	// 频道VP信息
	public static class ETGetChannelVpInfo extends LoginBaseEvent {
		/**
		 * Named values for resCode. They are package-private, so code outside this package can't
		 * refer to them.
		 */
		static final short RES_SUCCESS = 200;
		static final short RES_ENONEXIST = 404;
		static final short RES_EUNKNOWN = 500;

		// 资源码 uint16_t
		public short resCode;
		public ETGetChannelVpInfo() {
			mEvtType = evtType.ETLOGIN_GET_VP_INFO_RES;
		}
		// 频道id topSid
		public long topSid;

		// 频道限额
		public int vplimit;

		public long contextId;

		// map<uid->map<proptype->buffer>>
		public Map<Long, VPInfo> userVpInfo = new HashMap<Long, VPInfo>();

		/**
		 * Reads resCode as a short, then topSid, vplimit and contextId as an int64. A user count
		 * follows, and each user carries an int64 uid and a count of short key and byte value
		 * pairs.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);
			resCode = popShort();
			topSid = popInt2Long();
			vplimit = popInt();
			contextId = popInt64();
			int size = popInt();

			for (int i = 0; i < size; i++) {
				long uid = popInt64();
				int num = popInt();
				VPInfo uinfo = new VPInfo();
				for (int j = 0; j < num; j++) {
					short key = popShort();
					byte[] value = popBytes();
					// Unlike most property loops in this file, values are stored without a null
					// check.
					uinfo.key2Value.put(key, value);
				}
				// A uid that appears twice replaces its earlier VPInfo.
				userVpInfo.put(uid, uinfo);
			}
		}
	}

	/**
	 * Per-user property map filled by ETGetChannelVpInfo and keyed by the short keys read there.
	 */
	public static class VPInfo {
		public SparseArray<byte[]> key2Value = new SparseArray<byte[]>();

		/**
		 * Returns null for a missing index; the two-argument form returns dVal instead.
		 */
		public byte[] getVal(int index) {
			return key2Value.get(index);
		}

		public byte[] getVal(int index, byte[] dVal) {
			return key2Value.get(index, dVal);
		}
	}

	public static class ETLeaveGuildRes extends LoginBaseEvent {
		public long sid; // sid

		public ETLeaveGuildRes() {
			mEvtType = evtType.ETLOGIN_LEAVE_GUILD_RES;
		}

		public void unmarshal(byte[] outerData) {
			super.unmarshall(outerData);
			this.sid = popInt2Long();
		}
	}

	// req 拉取指定属性的用户信息 key - val
	public static class ETUInfoKeyVal extends LoginBaseEvent {
		public UInfoKeyVal uinfos[]; // 返回指定属性的用户信息

		public ETUInfoKeyVal() {
			mEvtType = evtType.ETLOGIN_UINFO_KEYVAL;
		}

		/**
		 * Each user has a count of pairs made of an int key and an int value, then a count of int
		 * keys with byte values, null values skipped. ETMyInfo, ETMyInfoAnonym and ETListKeyVal
		 * repeat the same loop, so a change to the format must be made in each.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			int size = popInt();
			uinfos = new UInfoKeyVal[size];
			for (int i = 0; i < size; ++i) {
				uinfos[i] = new UInfoKeyVal();

				int intlistsize = popInt();
				uinfos[i].intVal = new SparseIntArray();
				for (int k = 0; k < intlistsize; ++k) {
					int key = popInt();
					int val = popInt();
					uinfos[i].intVal.put(key, val);
				}
				int strlistsize = popInt();
				uinfos[i].strVal = new SparseArray<byte[]>();
				for (int k = 0; k < strlistsize; ++k) {
					int key = popInt();
					byte val[] = popBytes();
					if (val != null) {
						uinfos[i].strVal.put(key, val);
					}
				}
			}
		}
	}

	// 用户详细信息key - value 结构
	public static class UInfoKeyVal {
		/**
		 * Default that getIntVal returns for a missing key.
		 */
		public static final int UINFO_INVALID_VALUE = -1;
		public static final String UINFO_INVALID_STR = "";

		public static final int UINFO_UID = 1;
		public static final int UINFO_YYID = 2; // 用户展示ID
		public static final int UINFO_SEX = 3; // 用户性别
		public static final int UINFO_IP = 6; // 用户IP
		public static final int UINFO_PORT = 7; // 用户ip端口

		public static final int UINFO_NICK = 100;
		public static final int UINFO_SIGN = 101;
		public static final int UINFO_UDB = 102; // UDB地址
		public static final int UINFO_COOKIE = 103; // cookie
		public static final int UINFO_PASSPORT = 104; // 通行证
		public static final int UINFO_EXT = 105; // 用户扩展属性
		public static final int UINFO_ROLE = 106; // 角色信息
		public static final int UINFO_VIP = 107; // VIP
		public static final int UINFO_PASSWORD = 108; // passwd 密码

		public SparseIntArray intVal; // int val
		public SparseArray<byte[]> strVal; // str val

		/**
		 * Uses SparseIntArray.get with UINFO_INVALID_VALUE as the default, so a missing key gives
		 * -1 and a stored -1 looks the same. It needs intVal to have been set by a decoder, since
		 * a fresh UInfoKeyVal leaves it null.
		 */
		public int getIntVal(int ItpId) {
			return intVal.get(ItpId, UINFO_INVALID_VALUE);
		}

		/**
		 * A missing key returns a new array encoded from UINFO_INVALID_STR on every call, rather
		 * than null.
		 */
		public byte[] getStrVal(int ItpId) {
			return strVal.get(ItpId, UINFO_INVALID_STR.getBytes());
		}

		/**
		 * Looks up UINFO_UID through getIntVal and hands the int to IntegerUtil.getUnsignedInt for
		 * the long result. When the key is missing, the -1 default is what gets passed.
		 */
		public long getUid() {
			return IntegerUtil.getUnsignedInt(getIntVal(UINFO_UID));
		}
	}

	// main key - val 结构
	public static class IMUInfo {
		/**
		 * Filled by ETIMUInfoKeyVal; HashMap.get returns null for a column that isn't present.
		 */
		public Map<String, byte[]> val; // n个IMUInfo的col值

		public byte[] getStrVal(final String itpId) {
			return val.get(itpId);
		}
	}

	// req 批量拉取IMUInfo KV信息
	public static class ETIMUInfoKeyVal extends LoginBaseEvent {
		public int resCode; // res code
		public IMUInfo uinfos[]; // 返回的信息

		public ETIMUInfoKeyVal() {
			mEvtType = evtType.ETLOGIN_IMUINFO;
		}

		/**
		 * After resCode and a user count, each user has a count of pairs whose keys are read with
		 * popString16. Pairs with a null key or a null value are skipped, and a repeated key keeps
		 * its last value.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.resCode = popInt();

			int size = popInt();
			uinfos = new IMUInfo[size];
			for (int i = 0; i < size; ++i) {
				uinfos[i] = new IMUInfo();

				int kvcnt = popInt();
				uinfos[i].val = new HashMap<String, byte[]>();
				for (int k = 0; k < kvcnt; ++k) {
					String key = popString16();
					byte[] val = popBytes();
					if (val != null && key != null) {
						uinfos[i].val.put(key, val);
					}
				}
			}
		}
	}

	public static class ETUInfoModRes extends LoginBaseEvent {
		public int resCode; // res code
		public byte[] limit_end_time; // 禁言到期时间
		public SparseArray<byte[]> props;

		public ETUInfoModRes() {
			mEvtType = evtType.ETLOGIN_UINFO_MOD_RES;
		}

		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			// Reads resCode, then limit_end_time, then a count of short key and byte value pairs
			// that are stored without a null check.
			this.resCode = popInt();
			this.limit_end_time = popBytes();
			props = new SparseArray<byte[]>();

			int size = popInt();
			for (int i = 0; i < size; ++i) {
				short key = popShort();
				byte[] val = popBytes();
				props.put(key, val);
			}
		}
	}

	public static class ETAddSListRes extends LoginBaseEvent {
		public long sid; // sid
		public long asid; // sub sid
		public long pid;
		public long ownerid;
		public byte[] nick; // asid 昵称
		public boolean bLimit;

		public ETAddSListRes() {
			mEvtType = evtType.ETLOGIN_ADD_SLIST_RES;
		}

		/**
		 * nick sits between pid and ownerid on the wire, not after ownerid as the declarations
		 * suggest. bLimit is the last field.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.sid = popInt2Long();
			this.asid = popInt2Long();
			this.pid = popInt2Long();
			this.nick = popBytes();
			this.ownerid = popInt2Long();
			this.bLimit = popBool();
		}
	}

	public static class ETRemoveSListRes extends LoginBaseEvent {
		public long sid; // sid
		public long pid;

		public ETRemoveSListRes() {
			mEvtType = evtType.ETLOGIN_REMOVE_SLIST_RES;
		}

		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.sid = popInt2Long();
			this.pid = popInt2Long();
		}
	}

	public static class ETLoginLinkConnErr extends LoginBaseEvent {
		public ETLoginLinkConnErr() {
			mEvtType = evtType.ETLOGIN_LINK_CONN_ERR;
		}

		/**
		 * Carries only the base header; nothing follows it.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);
		}
	}

	public static class ETLoginKickoff extends LoginBaseEvent {

		public ETLoginKickoff() {
			mEvtType = evtType.ETLOGIN_KICK_OFF_NTF;
		}

		/**
		 * Both reasons are read, the byte form first and then the int.
		 */
		public byte[] strReason; // 被踢原因
		public int uReason; // 被踢原因

		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.strReason = popBytes();
			this.uReason = popInt();
		}
	}

	public static class ETUInfoLogo extends LoginBaseEvent {
		public static final int LOGO_RES_SUCCESS = 0;
		public static final int LOGO_RES_DB_ERR = 1;
		public static final int LOGO_RES_INVLID_REQ = 2;

		/**
		 * These initial values stand until unmarshall overwrites them. The constants above name
		 * values for resCode.
		 */
		public int resCode = LOGO_RES_SUCCESS;
		public long uid = 0;
		public int logType = 0;
		public byte[] logoInfo = null;

		public ETUInfoLogo() {
			mEvtType = evtType.ETLOGIN_UINFO_LOGO;
		}

		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.resCode = popInt();
			this.uid = popInt2Long();
			this.logType = popInt();
			this.logoInfo = popBytes();
		}
	}

	public static class ETListKeyVal extends LoginBaseEvent {
		public static final int QLIST = 1;
		public static final int SLIST = 0;
		public static final int GUILDLIST = 2;
		public static final int USERGUILDLIST = 3;

		public int mType; // SLIST QLIST GUILDLIST USERGUILDLIST
		public ChListKeyVal chLists[];
		public long mUid;

		public ETListKeyVal() {
			mEvtType = evtType.ETLOGIN_LIST;
		}

		/**
		 * Reads mType (named by QLIST, SLIST, GUILDLIST and USERGUILDLIST), mUid and a count of
		 * channel entries. Each entry is decoded like a UInfoKeyVal: int pairs first, then int
		 * keys with non-null byte values.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			mType = popInt();
			mUid = popInt2Long();

			int size = popInt();
			chLists = new ChListKeyVal[size];
			for (int i = 0; i < size; ++i) {
				chLists[i] = new ChListKeyVal();

				int intlistsize = popInt();
				chLists[i].intVal = new SparseIntArray();
				for (int k = 0; k < intlistsize; ++k) {
					int key = popInt();
					int val = popInt();
					chLists[i].intVal.put(key, val);
				}
				int strlistsize = popInt();
				chLists[i].strVal = new SparseArray<byte[]>();
				for (int k = 0; k < strlistsize; ++k) {
					int key = popInt();
					byte val[] = popBytes();
					if (val != null) {
						chLists[i].strVal.put(key, val);
					}
				}
			}
		}
	}

	/**
	 * Follows the same lookup rules as UInfoKeyVal: a missing int key gives -1, and a missing byte
	 * key gives a new array built from UINFO_INVALID_STR.
	 */
	public static class ChListKeyVal {
		public static final String UINFO_INVALID_STR = "";
		public static final int UINFO_INVALID_VALUE = -1;

		public static final int CHLIST_SID = 1; // sid Ui2int
		public static final int CHLIST_ASID = 2; // asid Ui2int
		public static final int CHLIST_PID = 3; // pid Ui2int
		public static final int CHLIST_USERS = 4; // sid用户列表 Ui2int
		public static final int CHLIST_OWNER = 5; // owner Ui2int
		public static final int CHLIST_SEX = 6; // Ui2int
		public static final int CHLIST_ROLER = 7; // 角色 Ui2int
		public static final int CHLIST_TYPE = 8; // 类型 Ui2int

		public static final int CHLIST_SNICK = 100; // 频道名 Ui2word
		public static final int CHLIST_LOGO = 101; // 频道背景 Ui2bin;

		public SparseIntArray intVal; // int val
		public SparseArray<byte[]> strVal; // str val

		public int getIntVal(int ItpId) {
			return intVal.get(ItpId, UINFO_INVALID_VALUE);
		}

		public byte[] getStrVal(int ItpId) {
			return strVal.get(ItpId, UINFO_INVALID_STR.getBytes());
		}

		/**
		 * Each id getter reads its CHLIST_ key as an int and passes it through
		 * IntegerUtil.getUnsignedInt; a missing key passes -1.
		 */
		public long getSid() {
			return IntegerUtil.getUnsignedInt(getIntVal(CHLIST_SID));
		}

		public long getAsid() {
			return IntegerUtil.getUnsignedInt(getIntVal(CHLIST_ASID));
		}

		public long getPid() {
			return IntegerUtil.getUnsignedInt(getIntVal(CHLIST_PID));
		}

		public long getOwUid() {
			return IntegerUtil.getUnsignedInt(getIntVal(CHLIST_OWNER));
		}
	}

	public static class ETUserInfoRes extends LoginBaseEvent {
		public long[] uids;

		public ETUserInfoRes() {
			mEvtType = evtType.ETLOGIN_USERINFO;
		}

		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			// The whole uid list is read by one popIntArray2Long call right after the header.
			uids = popIntArray2Long();
		}
	}

	public static class ETMyInfo extends LoginBaseEvent {
		public UInfoKeyVal uinfo;

		public ETMyInfo() {
			mEvtType = evtType.ETLOGIN_MYINFO;
		}

		/**
		 * Decodes one UInfoKeyVal directly, with no leading user count, using the same layout of
		 * int pairs followed by byte pairs.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			uinfo = new UInfoKeyVal();
			int intlistsize = popInt();
			uinfo.intVal = new SparseIntArray();
			for (int k = 0; k < intlistsize; ++k) {
				int key = popInt();
				int val = popInt();
				uinfo.intVal.put(key, val);
			}
			int strlistsize = popInt();
			uinfo.strVal = new SparseArray<byte[]>();
			for (int k = 0; k < strlistsize; ++k) {
				int key = popInt();
				byte val[] = popBytes();
				if (val != null) {
					uinfo.strVal.put(key, val);
				}
			}
		}
	}

	public static class ETMyInfoAnonym extends LoginBaseEvent {
		public UInfoKeyVal uinfo;

		public ETMyInfoAnonym() {
			mEvtType = evtType.ETLOGIN_MYINFO_ANONYM;
		}

		/**
		 * Same layout as ETMyInfo; only the event type differs.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			uinfo = new UInfoKeyVal();
			int intlistsize = popInt();
			uinfo.intVal = new SparseIntArray();
			for (int k = 0; k < intlistsize; ++k) {
				int key = popInt();
				int val = popInt();
				uinfo.intVal.put(key, val);
			}
			int strlistsize = popInt();
			uinfo.strVal = new SparseArray<byte[]>();
			for (int k = 0; k < strlistsize; ++k) {
				int key = popInt();
				byte val[] = popBytes();
				if (val != null) {
					uinfo.strVal.put(key, val);
				}
			}
		}
	}

	public static class LoginDCChanged extends LoginBaseEvent {
		public static final int UINFO_CHANGED = 0; // 用户信息改变通知
		public static final int SLIST_CHANGED = 1; // sid列表改变通知
		public static final int QLIST_CHANGED = 2; // qlist 变更
		public static final int GUILD_CHANGED = 3; // APPLY guild changed

		public int type;

		public LoginDCChanged() {
			mEvtType = evtType.ETLOGIN_DC_CHANGED;
		}

		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			// A single int after the header; the constants above name the values it can carry.
			this.type = popInt();
		}
	};

	public static class LoginWriteLog extends LoginBaseEvent {
		public String msg;

		public LoginWriteLog() {
			mEvtType = evtType.ETLOGIN_WRITE_LOG;
		}

		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			// Read with popString16, not the UTF8 variant used by the base header.
			this.msg = popString16();
		}
	}

	public static class LoginSvcData extends LoginBaseEvent {
		public long mTopSid;
		public int mSvcType;
		public byte[] mData;

		public LoginSvcData() {
			mEvtType = evtType.ETLOGIN_SERVICE_ACK;
		}

		/**
		 * Reads mTopSid and mSvcType, then mData with popBytes32 rather than popBytes.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.mTopSid = popInt2Long();
			this.mSvcType = popInt();
			this.mData = popBytes32();
		}
	}

	public static class LoginSendHttpData extends LoginBaseEvent {
		public byte[] url;
		public byte[] data;

		public LoginSendHttpData() {
			mEvtType = evtType.ETLOGIN_HTTPDATA_SEND;
		}

		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.url = popBytes();
			// url and data both use popBytes, with url first.
			this.data = popBytes();
		}
	}

	public static class LoginResNGEvent extends LoginBaseEvent {
		// resCode: 网络断开(0)/APKICKOFF(1)/超时(2)/UAUTH(4)/200 成功
		public static final int NET_BROKEN = 0;
		public static final int APKICKOFF = 1;
		public static final int TIMEOUT = 2;
		public static final int RES_UAUTH = 4;
		public static final int LOGIN_SUCESS = 200;

		public int uSrvResCode; // res code
		public int uMyIp;
		public byte strAuthData[]; // auth data
		public int uAuthType;

		public LoginResNGEvent() {
			mEvtType = evtType.ETLOGIN_RES_NG;
		}

		/**
		 * uSrvResCode comes first and the constants above name its values. strAuthData is read
		 * with popBytes32 between the two int fields uMyIp and uAuthType.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			uSrvResCode = popInt();
			uMyIp = popInt();
			strAuthData = popBytes32();
			uAuthType = popInt();
		}
	}

	public static class LoginUauthUpdate extends LoginBaseEvent {
		public byte[] passport;
		public byte[] passwd;
		public byte[] ticket;

		public LoginUauthUpdate() {
			mEvtType = evtType.EVENT_UAUTH_UPDATE;
		}

		/**
		 * Three byte arrays in the order passport, passwd, ticket.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			this.passport = popBytes();
			this.passwd = popBytes();
			this.ticket = popBytes();
		}
	}

	public static class ETLogout extends LoginBaseEvent {
		public ETLogout() {
			mEvtType = evtType.EVENT_LOGOUT;
		}

		/**
		 * Carries only the base header.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);
		}
	}

	public static class ETMyChanList extends LoginBaseEvent {
		// map<uint32, uint32> chId
		public TreeMap<Long, Long> chId;

		public ETMyChanList() {
			mEvtType = evtType.ETLOGIN_MYCHAN_LIST;
		}

		/**
		 * Reads a count, then that many key and value pairs, each through popInt2Long. The TreeMap
		 * orders keys ascending, and a repeated key keeps its last value. chId stays null until
		 * this runs.
		 */
		public void unmarshall(byte[] outerData) {
			super.unmarshall(outerData);

			int size = popInt();
			chId = new TreeMap<Long, Long>();
			for (int i = 0; i < size; ++i) {
				long key = popInt2Long();
				long val = popInt2Long();
				chId.put(key, val);
			}
		}
	}
}
