/*
 * Decodes the server events for group management: replies to list, create, delete, invite and join
 * requests, plus notifications about groups and members. Every class fixes its mEvtType in the
 * constructor, with values from 300 to 313. In unmarshall each lets IMEvtChannelBase consume its
 * part before popping its own fields in wire order. Text is read through popString16 as UTF-8, and
 * lists are read through popCollection.
 */
package com.im.protocol.channel;

import java.util.ArrayList;

public class IMGroupInfoEvent extends IMChannelEvent {

	/**
	 * Reply to the my-group list request, which holds a result code followed by the group IDs.
	 */
	public static class IMEvtGetMyGroupListRes extends IMEvtChannelBase {

		public IMEvtGetMyGroupListRes() {
			mEvtType = 300;
		}

		public int mResCode;
		public ArrayList<Long> mMyGroupIDList;
		
		@Override
		public void unmarshall(byte[] buf) {
			super.unmarshall(buf);
			mResCode = popInt();
			mMyGroupIDList = popCollection(ArrayList.class, Long.class);
		}
	}
	
	public static class IMEvtGetGroupMemberListRes extends IMEvtChannelBase {
		
		public Long mGid;
		public ArrayList<String> mAccs;
		public int mResCode;
		
		public IMEvtGetGroupMemberListRes(){
			mEvtType = 301;
		}
		
		/**
		 * The result code comes before the group ID here, the reverse of the 307 to 311 replies,
		 * so the two layouts must not be merged.
		 */
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mResCode = popInt();
			mGid = popInt64();
			mAccs = popCollection(ArrayList.class, String.class);
		}
	}
	
	public static class IMEvtGroupOpNewGroupNotify extends IMEvtChannelBase{
		
		public Long mGid;
		public String mOpAccount;
		
		public IMEvtGroupOpNewGroupNotify(){
			mEvtType = 302;
		}
		
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mGid = popInt64();
			// The operator account follows the 64-bit group ID and is read as UTF-8 text, and the
			// delete notice 303 has the same layout.
			mOpAccount = popString16("utf-8");
		}
	}
	
	public static class IMEvtGroupOpDelGroupNotify extends IMEvtChannelBase{
		
		public Long mGid;
		public String mOpAccount;
		
		public IMEvtGroupOpDelGroupNotify(){
			mEvtType = 303;
		}
		
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mGid = popInt64();
			mOpAccount = popString16("utf-8");
		}
	}
	
	public static class IMEvtGroupOpCommNotify extends IMEvtChannelBase{
		
		public Long mGid;
		public int mOp;
		public String mOpAcc;
		public String mNotify;
		public String mContext;
		public ArrayList<String> mTargetAccs;
		
		public IMEvtGroupOpCommNotify(){
			mEvtType = 304;
		}
		
		/**
		 * The op code is read before the group ID, unlike the other notifications, which start
		 * with the ID. The operator, notify text, context and target accounts follow it.
		 */
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mOp = popInt();
			mGid = popInt64();
			mOpAcc = popString16("utf-8");
			mNotify = popString16("utf-8");
			mContext = popString16("utf-8");
			
			mTargetAccs = popCollection(ArrayList.class, String.class);
		}
	}
	
	//群成员新添加
	public static class IMEvtGroupOpAddMemberNotify extends IMEvtChannelBase{
		
		public Long mGid;
		public ArrayList<String> mAddMembers;
		
		public IMEvtGroupOpAddMemberNotify(){
			mEvtType = 305;
		}
		
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mGid = popInt64();
			mAddMembers = popCollection(ArrayList.class, String.class);
		}
	}
	
	//群成员被删除
	public static class IMEvtGroupOpDelMemberNotify extends IMEvtChannelBase{
		
		public Long mGid;
		/**
		 * Holds the accounts decoded from the member-removal notice (event 306), whose layout is
		 * the same as the add notice 305.
		 */
		public ArrayList<String> mAddMembers;
		
		public IMEvtGroupOpDelMemberNotify(){
			mEvtType = 306;
		}
		
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mGid = popInt64();
			mAddMembers = popCollection(ArrayList.class, String.class);
		}
	}
	
	//群组删除/解散
	public static class IMEvtGroupDelGroupRes extends IMEvtChannelBase{
		
		public Long mGid;
		public int mResCode;
		
		public IMEvtGroupDelGroupRes(){
			// 308 is this delete reply and 307 is the create reply below, so the classes are not
			// in code order; match them by number, not by position.
			mEvtType = 308;
		}
		
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mGid = popInt64();
			mResCode = popInt();
		}
	}
	
	//添加新的讨论组
	public static class IMEvtGroupNewGroupRes extends IMEvtChannelBase{
		
		public Long mGid;
		public int mResCode;
		
		public IMEvtGroupNewGroupRes(){
			mEvtType = 307;
		}
		
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mGid = popInt64();
			mResCode = popInt();
		}
	}
	
	//删除群成员返回
	public static class IMEvtGroupDelMemberRes extends IMEvtChannelBase{
		
		public Long mGid;
		public int mResCode;
		
		public IMEvtGroupDelMemberRes(){
			mEvtType = 310;
		}
		
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mGid = popInt64();
			mResCode = popInt();
		}
	}
	
	//邀请加入群返回
	public static class IMEvtGroupAddMemberInvRes extends IMEvtChannelBase{
		
		public Long mGid;
		public int mResCode;
		
		public IMEvtGroupAddMemberInvRes(){
			mEvtType = 309;
		}
		
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mGid = popInt64();
			mResCode = popInt();
		}
	}
	
	//同意加入
	public static class IMEvtGroupAgreeJoinRes extends IMEvtChannelBase{
		
		public Long mGid;
		public int mResCode;
		
		public IMEvtGroupAgreeJoinRes(){
			mEvtType = 311;
		}
		
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mGid = popInt64();
			mResCode = popInt();
		}
	}
	
	//通知其他成员，我自己加入了组
	public static class IMEvtGroupOpMyselfJoinNotify extends IMEvtChannelBase{
		
		/**
		 * Notices 312 and 313 carry only the group ID, so no account is read from their body.
		 */
		public Long mGid;
		
		public IMEvtGroupOpMyselfJoinNotify(){
			mEvtType = 312;
		}
		
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mGid = popInt64();
		}
	}
	
	//通知其他成员，我自己退出组
	public static class IMEvtGroupOpMyselfLeaveNotify extends IMEvtChannelBase{
		
		public Long mGid;
		
		public IMEvtGroupOpMyselfLeaveNotify(){
			mEvtType = 313;
		}
		
		@Override
		public void unmarshall(byte[] buf){
			super.unmarshall(buf);
			mGid = popInt64();
		}
	}
	
}
