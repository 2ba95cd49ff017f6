/*
 * Declares board query results: one delivers users for a board type and time type, the other a
 * result type with separate follow and recommend lists.
 */
package nativemap.java.callback;

import java.util.List;

import nativemap.java.Types;

public interface SmallRoomBillboardLogicCallback {
	
	/**查询排行榜回调*/
	public interface SendQueryBoardReqCallback{
		void sendQueryBoardReq(Types.TBoardType emBoardType, Types.TTimeType emTimeType, List<Types.SBoardUserInfo> vInfo);
	}
	/**查询房间推荐用户回调*/
	public interface SendQueryRoomRecommendUsersCallback{
		void sendQueryRoomRecommendUsers(Types.TRoomResultType rc, List<Types.SRecommandRoomUserInfo> vFollow, List<Types.SRecommandRoomUserInfo> vRecommend);
	}
}
