/*
 * Declares result contracts for relation requests, with each nested interface delivering one
 * request's outcome. Every one leads with a Types.TRelationResponseCode, followed by the affected
 * user id or the returned data, so an implementer should check that code before trusting the rest.
 */
package nativemap.java.callback;

import java.util.List;
import java.util.Map;
import java.util.Set;

import nativemap.java.Types;

public interface RelationModelCallback {
	
	/**获取好友消息列表回调*/
	public interface SendGetFriendMessageListReqCallback{
		void sendGetFriendMessageListReq(Types.TRelationResponseCode rc, long timeStamp, long userId, List<Types.SFriendMessage> messages);
	}
	/**添加好友消息回调*/
	public interface SendAddFriendReqCallback{
		void sendAddFriendReq(Types.TRelationResponseCode rc, long userId);
	}
	/**检查关系回调*/
	public interface SendCheckRelationReqCallback{
		void sendCheckRelationReq(Types.TRelationResponseCode rc, long userId, Types.TFriendStatus status);
	}
	/**获取Ticket回调*/
	public interface SendGetImYunMessageTicketReqCallback{
		/**
		 * The service address, app id, user id and ticket String all arrive together; read them
		 * only when rc reports success.
		 */
		void sendGetImYunMessageTicketReq(Types.TRelationResponseCode rc, String serviceAddr, long appId, long userId, String ticket);
	}
	/**获取好友列表回调*/
	public interface SendGetFriendListReqCallback{
		/**
		 * Friends arrive as a Set of ids and timestamps as a Map keyed by Long, so get on a
		 * missing key in vTimeStamps yields null, and unboxing that into a long throws.
		 */
		void sendGetFriendListReq(Types.TRelationResponseCode rc, Set<Long> vFriends, Map<Long,Long> vTimeStamps, long timeStamp);
	}
	/**删去好友回调*/
	public interface SendRemoveFriendReqCallback{
		void sendRemoveFriendReq(Types.TRelationResponseCode rc, long userId);
	}
	/**设置好友好友消息回调*/
	public interface SendSetFriendVerifyStatusReqCallback{
		void sendSetFriendVerifyStatusReq(Types.TRelationResponseCode rc, Types.SFriendMessage sFriendMessage, long friendId);
	}
	/**添加黑名单回调*/
	public interface SendAddBlackListReqCallback{
		void sendAddBlackListReq(Types.TRelationResponseCode rc, long userId);
	}
	/**获得黑名单回调*/
	public interface SendGetBlackListReqCallback{
		void sendGetBlackListReq(Types.TRelationResponseCode rc, List<Types.Black> vBlacks);
	}
	/**删除黑名单回调*/
	public interface SendRemoveBlackReqCallback{
		void sendRemoveBlackReq(Types.TRelationResponseCode rc, long userId);
	}
	/**获得getImyunloginTicket */
	public interface SendGetImYunloginTicketReqCallback{
		void sendGetImYunloginTicketReq(Types.TRelationResponseCode rc, String serviceAddress, long roomId);
	}
}
