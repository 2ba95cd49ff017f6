/*
 * Holds the QueryLoginData packet: the request carries a uid, and unmarshall decodes the response
 * into token, cookies, WAN ip, area and isp in a fixed wire order.
 */
package com.bratevik.outlet;

import com.bratevik.base.ProtoPacket;
import com.bratevik.utils.YLog;

public class LoginQuery
{
	public static final int QUERY_LOGIN_DATA = 1;
	// 查询登录数据请求
	public static class QueryLoginData extends ProtoPacket
	{
        // 请求
		public int	 	mUid;
		
		// 响应
		public byte[]   mToken;
		public byte[]	mCookies;
		public int	 	mWanip;
		public int	 	mArea;
		public int	 	mIsp;


		@Override
		public void unmarshall(byte[] data) 
		{
			// Input shorter than 10 bytes is ignored, and every field keeps its previous value.
			if (data.length < 10)
				return;
			
			super.unmarshall(data);

			try {
				// A decode error stops at the failing field: fields already read stay set, later
				// ones stay unchanged, and the error is only logged.
				mUid = popInt();
				mToken = popBytes32();
				mCookies = popBytes32();
				mWanip = popInt();
				mArea = popInt();
				mIsp = popInt();
			} catch (Exception e) {
				YLog.error("YYSDK", "exception on SessMicInfo.unmarshall e=%s", e.toString());
			}
		}
	};
}
