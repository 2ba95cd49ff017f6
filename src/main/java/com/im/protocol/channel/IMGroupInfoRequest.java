/*
 * Builds the requests for managing discussion groups: listing my groups, listing a group's
 * members, creating, deleting, inviting into, joining and quitting a group, and muting groups.
 * Each class pairs one IMGROUP code with a marshall() that pushes its fields in a fixed order and
 * then returns super.marshall(). Account lists are pushed with the E_SHORT length type, and text
 * fields are pushed with pushString16.
 */
package com.im.protocol.channel;

import com.im.base.Marshallable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class IMGroupInfoRequest extends IMChannelRequest {

	//获取自己所有的讨论列表
	public static class IMReqMyGroupList extends IMChannelBaseReq {

		public static final int rtype = reqType.IMGROUP_LIST_REQ;

		@Override
		public int reqType() {
			return rtype;
		}

		/**
		 * No body fields are pushed for this request.
		 */
		@Override
		public byte[] marshall() {
			return super.marshall();
		}
	}
	
	//获取指定讨论组的成员列表
	public static class IMReqGroupMemberList extends IMChannelBaseReq {

		public static final int rtype = reqType.IMGROUP_MEMBER_LIST_REQ;
		private Long mGid;
		
		public IMReqGroupMemberList(Long  gid){
			mGid = gid;
		}
		
		@Override
		public int reqType() {
			return rtype;
		}

		@Override
		public byte[] marshall() {
			pushInt64(mGid);
			return super.marshall();
		}
	}
	
	//创建讨论组
	public static class IMReqCreateNewGroup extends IMChannelBaseReq {

		public static final int rtype = reqType.IMGROUP_NEW_GROUP_REQ;
		private Collection<String> mMembers;
		private String mInvitation;
		private String mToken;
		private Long mGID;
		private Boolean mIsNeedInv;
		
		/**
		 * Takes a Set, so duplicate accounts are already collapsed before they are stored as a
		 * plain Collection.
		 */
		public IMReqCreateNewGroup(Set<String> members, String invitation,
				String token, Long gid, Boolean isNeedInv) {
			mMembers = members;
			mInvitation = invitation;
			mToken = token;
			mGID = gid;
			mIsNeedInv = isNeedInv;
		}

		@Override
		public int reqType() {
			return rtype;
		}

		@Override
		public byte[] marshall() {
			// Accounts go first here, whereas the invite request pushes them after the group ID.
			// E_SHORT selects the short length form for the list.
			pushCollection(mMembers, String.class, Marshallable.ELenType.E_SHORT);
			pushString16(mInvitation);
			pushString16(mToken);
			pushInt64(mGID);
			pushBool(mIsNeedInv);
			return super.marshall();
		}
	}
	
	//删除讨论组
	public static class IMReqDeleteGroup extends IMChannelBaseReq {

		public static final int rtype = reqType.IMGROUP_DEL_GROUP_REQ;
		private Long mGID;
		private String mToken;
		
		public IMReqDeleteGroup(Long gid, String token){
			// The constructor takes gid and then token, which matches the push order in
			// marshall().
			mToken = token;
			mGID = gid;
		}

		@Override
		public int reqType() {
			return rtype;
		}

		@Override
		public byte[] marshall() {
			pushInt64(mGID);
			pushString16(mToken);
			return super.marshall();
		}
	}
	
	//邀请成员加入讨论组
	public static class IMReqInviteJoinGroup extends IMChannelBaseReq {
		
		public static final int rtype = reqType.IMGROUP_INVITE_JOIN_GROUP_REQ;
		private Long mGID;
		private Collection<String> mMembers;
		private String mInvitation;
		private String mToken;
		private Boolean mIsNeedInvitation;
		
		public IMReqInviteJoinGroup(Long gid, Collection<String> members, String invitation, 
				String token, Boolean isNeedInvitation){
			mGID = gid;
			mMembers = members;
			mInvitation = invitation;
			mToken = token;
			mIsNeedInvitation = isNeedInvitation;
		}

		@Override
		public int reqType() {
			return rtype;
		}

		@Override
		public byte[] marshall() {
			pushInt64(mGID);
			pushCollection(mMembers, String.class, Marshallable.ELenType.E_SHORT);
			pushString16(mInvitation);
			pushString16(mToken);
			pushBool(mIsNeedInvitation);
			return super.marshall();
		}
	}
	
	//加入讨论组
	public static class IMReqJoinGroup extends IMChannelBaseReq {
		public static final int rtype = reqType.IMGROUP_JOIN_GROUP_REQ;
		private Boolean mIsInvitation;
		private Long mGID;
		private String mAcc;
		private String mToken;

		public IMReqJoinGroup(Boolean isInvitation, Long gid, String acc,
				String token) {
			mIsInvitation = isInvitation;
			mGID = gid;
			mAcc = acc;
			mToken = token;
		}

		@Override
		public int reqType() {
			return rtype;
		}

		@Override
		public byte[] marshall() {
			// The invitation flag is the first field, ahead of the group ID, account and token.
			pushBool(mIsInvitation);
			pushInt64(mGID);
			pushString16(mAcc);
			pushString16(mToken);
			return super.marshall();
		}
	}
	
	
	//退出讨论组
	public static class IMReqQuitGroup extends IMChannelBaseReq {
		
		public static final int rtype = reqType.IMGROUP_QUIT_GROUP_REQ;
		private Long mGID;
		private Collection<String> mMembers;
		private String mToken;
		
		/**
		 * Besides the group ID it takes a member list, which is pushed with the same E_SHORT
		 * length type as in create and invite.
		 */
		public IMReqQuitGroup(Long gid, Collection<String> members, String token){
			mGID = gid;
			mMembers = members;
			mToken = token;
		}
		
		@Override
		public int reqType() {
			return rtype;
		}

		@Override
		public byte[] marshall() {
			pushInt64(mGID);
			pushCollection(mMembers, String.class, Marshallable.ELenType.E_SHORT);
			pushString16(mToken);
			return super.marshall();
		}
	}
	
	/**
	 * Mutes group messages for a batch of groups in one request.
	 */
	public static class IMReqForbidGroupMsg extends IMChannelBaseReq {
		
		public static final int rtype = reqType.IMGROUP_FORBID_MSG_REQ;
		
		private ArrayList<Long> mGroupIds;
		
		public IMReqForbidGroupMsg(ArrayList<Long> groupIds){
			mGroupIds = groupIds;
		}
		
		@Override
		public int reqType() {
			return rtype;
		}

		@Override
		public byte[] marshall() {
			// No ELenType is passed, so the list length uses the encoder's default form rather
			// than E_SHORT.
			pushCollection(mGroupIds, Long.class);
			return super.marshall();
		}
	}
}
