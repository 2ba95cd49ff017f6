/*
 * Defines the numeric request codes for the IM channel and the base type that every channel
 * request extends. Each concrete request subclasses IMChannelBaseReq, which reports module type
 * 100 through modType(). The subclass returns one reqType code from reqType(), and in marshall()
 * it pushes its own fields before returning the result of ProtoReq.marshall(). IMReqOnline is the
 * one concrete request here, and it carries only a status int.
 */
package com.im.protocol.channel;

import com.im.base.ProtoReq;

public class IMChannelRequest {

	/**
	 * Holds plain int codes grouped by area: channel codes in the low range, buddy codes 0x65 to
	 * 0x6D, group codes 0xC9 to 0xD2, media codes 0x12C to 0x12E and relation codes 0x18F to
	 * 0x1C8. Nothing enforces uniqueness, so a new code has to be checked against every block by
	 * hand.
	 */
	public static class reqType {
		// 在线通道
		public static final int IMCHAN_ONLINE_REQ = 0;
		
		// 发送群聊消息
		public static final int IMCHAN_SEND_GROUP_CHAT_MSG = 50;
		
		// 发送多人消息（带签名）
		public static final int IMCHAN_SEND_MULTI_MSG_WITH_SIGN = 15;
		
		// 发送P2P消息
		public static final int IMCHAN_SEND_P2P_MSG = 2;
		
		// 拉取消息
		public static final int IMCHAN_PULL_IM_MSG = 3;
		
		// 设置公共推送信令
		public static final int IMCHAN_SET_COMM_PUSH_FLAG = 4;
		
		// 直接走数据库查询
		public static final int IMCHAN_DATABASE_TEST = 5;
		
		// APP透传
		public static final int IMCHAN_APP_TRANS_NORMAL_REQ = 6;
		
		// 发送P2P消息（带签名）
		public static final int IMCHAN_SEND_P2P_MSG_WITH_SIGN = 8;
	
		// 获取CIM签名
		public static final int IMCHAN_GET_CIM_SIGN = 9;
		
		//获取图片上传临时token
		public static final int IMCHAN_GET_IMAGE_UPLOAD_TOKEN = 10;
		
		// 强制上传拉取序列号
		public static final int IMCHAN_FORCE_UPLOAD_PULLED_SEQ = 12;
		
		// 上传阅读最新序列号
		public static final int IMCHAN_UPLOAD_READINFO_SEQ = 13;
		
		// 登陆拉取消息数
		public static final int IMCHAN_SET_LOGIN_PULL_MSGCNT = 14;
		
		//##############
		//# 动漫动图相关信令
		//##############
		
		public static final int IMMEDIA_GET_LOGIN_UID      = 0x12C;
		public static final int IMMEDIA_GET_LOGIN_META_DATA = 0x12D;
		public static final int IMMEDIA_SINGLE_REQ = 0x12E;
		
		//##############
		//# 群组管理相关信令
		//##############
		
		//获取我的群列表
			public static final int IMGROUP_LIST_REQ = 0xC9;
		
		//获取群成员列表
			public static final int IMGROUP_MEMBER_LIST_REQ = 0xCA;
		
		//创建讨论组
			public static final int IMGROUP_NEW_GROUP_REQ = 0xCB;
		
		//删除群组
			public static final int IMGROUP_DEL_GROUP_REQ = 0xCC;
		
		//批量邀请好友加入群
			public static final int IMGROUP_INVITE_JOIN_GROUP_REQ = 0xCD;
		
		//加入群
			public static final int IMGROUP_JOIN_GROUP_REQ = 0xCE;
		
		//退出讨论组或群
			public static final int IMGROUP_QUIT_GROUP_REQ = 0xCF;

		//群禁言
			public static final int IMGROUP_FORBID_MSG_REQ = 0xD2;
			
		//##############
		//# 好友管理相关信令
		//##############
		
		// 获取好友列表
			public static final int IMBUDDY_LIST_REQ = 0x65;
		
		// 添加/跟新好友(添加的联系人需被通过才能添加到我的好友列表)
			public static final int IMBUDDY_ADD_REQ = 0x66;
		
		// 删除好友
			public static final int IMBUDDY_DEL_REQ = 0x67;
		
		// 操作好友(确认请求，确认删除，添加到黑名单、取消黑名单，假删好友)
			public static final int IMBUDDY_OPADD_REQ = 0x68;
		
		// 创建好友分组
			public static final int IMBUDDY_CREATEFOLDER_REQ = 0x69;
		
		// 删除好友分组
			public static final int IMBUDDY_DELFOLDER_REQ = 0x6A;
		
		// 修改分组名/修改好友分组备注、修改好友分组
			public static final int IMBUDDY_CHANGEFOLDERREMARDK_REQ = 0x6B;
		
		// 获取加好友策略
			public static final int IMBUDDY_GETPOLICY_REQ = 0x6C;
		
		// 设置加好友策略，获取的是带策略的数字
			public static final int IMBUDDY_SETPOLICY_REQ = 0x6D; 
		
		//##############
		//# 联系人管理相关信令
		//##############
		
		//获取联系人
		public static final int IMRELATION_GET_PEER_LIST = 0x190;
		
		//更新联系人备注名
		public static final int IMRELATION_UPDATE_PEER_REMARK = 0x191;
		
		//添加联系人
		public static final int IMRELATION_ADD_PEER_REQ = 0x192;
		
		//回复联系人申请
		public static final int IMRELATION_RES_ADD_PEER = 0x193;
		
		//删除联系人
		public static final int IMRELATION_DEL_PEER_REQ = 0x194;
		
		//确认联系人
		public static final int IMRELATION_CONFIRM_RESPONSE = 0x195; 
		
		//创建联系人群组
		public static final int IMRELATION_CREATE_PEER_GROUP = 0x1C2;
		
		//添加联系人到联系人群组
		public static final int IMRELATION_ADD_MEMBER_TO_PEERGROUP = 0x1C3;
		
		//删除联系人群组
		public static final int IMRELATION_DELETE_PEER_GROUP = 0x1C4;
		
		//删除联系人到联系人群组
		public static final int IMRELATION_DEL_MEMBER_OF_PEERGROUP = 0x1C5;
		
		//修改联系人群组名称
		public static final int IMRELATION_CHANGE_PEERGROUP_NAME = 0x1C6;
		
		//获取联系人群组信息
		public static final int IMRELATION_GET_PEERGROUP_INFO= 0x1C7;
		
		//获取指定联系人群组成员列表
		public static final int IMRELATION_GET_MEMBER_OF_PEERGROUP = 0x1C8;
		
		//添加联系人话单(内部)
		public static final int IMRELATION_USE_RELATION = 0x18F;
	}

	/**
	 * Shared parent that fixes the module type, so subclasses only add a request code and their
	 * own fields.
	 */
	public static class IMChannelBaseReq extends ProtoReq {

		public static final int mtype = 100;

		@Override
		public int modType() {
			return mtype;
		}
	}

	/**
	 * Online request whose body is a single int status, pushed before ProtoReq.marshall() builds
	 * the result.
	 */
	public static class IMReqOnline extends IMChannelBaseReq {

		public static final int rtype = reqType.IMCHAN_ONLINE_REQ;
		/**
		 * Passed through unchanged, since no range is checked here.
		 */
		private int mStatus;

		public IMReqOnline(int status) {
			mStatus = status;
		}

		@Override
		public int reqType() {
			return rtype;
		}

		/**
		 * The status has to be pushed before super.marshall() is called, because the value that
		 * call returns is what this method hands back as the encoded request.
		 */
		@Override
		public byte[] marshall() {
			pushInt(mStatus);
			return super.marshall();
		}
	}
}
