/*
 * Defines push protocol messages on top of Marshallable. Each constructor sets a numeric type: 0
 * for login, 2 for the ping, 8 for a fetch and 10 for a fetch acknowledgement. Each marshall
 * override pushes its own fields and then returns the base marshall. FetchPushMsg and
 * FetchPushMsgAck decode by calling the base unmarshall first and then popping their fields in the
 * same order.
 */
package com.yy.pushsvc;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class PushMsgSender {	
	public PushService mContext;;

	public PushMsgSender(PushService context) {
		mContext = context;
	}	
	public void login(byte[] acc, byte[] passwd) {
		PushLogin auth = new PushLogin(acc, passwd);
		Log.i("Push", "PushMsgSender login");
	}

	public static class PushLogin extends Marshallable {
		byte[] mAccount;
		byte[] mPasswd;

		PushLogin(byte[] acc, byte[] passwd) {
			this.setType(0);
			mAccount = acc;
			mPasswd = passwd;
		}

		@Override
		public void unmarshall(byte[] data)
		{
		}

		@Override
		public byte[] marshall() {			
			// Account is written before password; a decoder must read them in that order.
			this.pushBytes(mAccount);
			this.pushBytes(mPasswd);			
			return super.marshall();
		}

	}
	
	public static class APPing extends Marshallable {
		APPing() {
			this.setType(2);
		}
	}
	
	public static class FetchPushMsg extends Marshallable {
		private int maxMsgLimit;
		public FetchPushMsg(int limit) {
			this.setType(8);
			maxMsgLimit = limit;
		}
		public byte[] marshall() {	
			// The body is a single int holding the message limit.
			this.pushInt(maxMsgLimit);
			return super.marshall();
		}
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			maxMsgLimit = popInt();
		}
	}	
	
	public static class FetchPushMsgAck extends Marshallable {
		private Set<Long> idSet = new HashSet<Long>();
		FetchPushMsgAck() {
			this.setType(10);
		}
		public void addKey(Long key) {
			idSet.add(key);
		}
		/**
		 * Writes the count and then that many 64-bit ids. The HashSet drops duplicates and fixes
		 * no order: adding 5, 5 and 7 writes the count 2, then 5 and 7 in either order.
		 */
		public byte[] marshall() {	
			this.pushInt(idSet.size());
			for (Long key : idSet) {
				pushInt64(key);
			}
			return super.marshall();
		}
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			// Cleared first so a reused object holds only the ids just decoded.
			idSet.clear();
			int count = popInt();
			for (int i = 0; i < count; i++) {
				long key = popInt64();
				idSet.add(key);
			}
		}
	}	
}
