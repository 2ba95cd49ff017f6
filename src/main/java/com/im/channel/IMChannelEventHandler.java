/*
 * Turns numbered channel events with raw payload bytes into typed event objects and passes them
 * on. The constructor fills a sorted map from event codes to event classes, grouped in bands: 0–9
 * peer-to-peer messages, 200s group chat, 300s group info, 400s media chat, 500s buddy lists and
 * 550s buddy groups. onEvent looks up the code, creates a fresh instance by reflection, lets it
 * unmarshall the payload and hands it to sendEvnt from the base class. The map is written only in
 * the constructor and only read afterwards.
 */
package com.im.channel;

import com.im.base.EventHandler;
import com.im.protocol.channel.IMBuddyEvent;
import com.im.protocol.channel.IMChannelEvent;
import com.im.protocol.channel.IMGroupChatEvent;
import com.im.protocol.channel.IMGroupInfoEvent;
import com.im.protocol.channel.IMP2PMediaChatEvent;
import com.im.protocol.channel.IMP2PMsgEvent;
import com.dalremex.utils.IMLog;

import java.util.TreeMap;

public class IMChannelEventHandler extends EventHandler {
	private static final String TAG = "ImChannelEventHandler";
	
	/**
	 * Keyed by the integer type the channel reports. Each value needs an accessible no-argument
	 * constructor, because onEvent creates it with newInstance. Putting the same key twice would
	 * replace the earlier class without notice.
	 */
	private  TreeMap<Integer, Class<? extends IMChannelEvent.IMEvtChannelBase>> mMapProtocol = new TreeMap<Integer, Class<? extends IMChannelEvent.IMEvtChannelBase>>();

	public IMChannelEventHandler(IMChannelImpl channel) {
		super(channel);

		mMapProtocol.put(0, IMP2PMsgEvent.IMEvtSendP2PMsgRes.class);
		mMapProtocol.put(1, IMP2PMsgEvent.IMEvtSendP2PMsgTimeOut.class);
		mMapProtocol.put(2, IMP2PMsgEvent.IMEvtRecvP2PMsg.class);
		mMapProtocol.put(3, IMP2PMsgEvent.IMEvtAskForAppSignature.class);
		mMapProtocol.put(4, IMP2PMsgEvent.IMEvtSendP2PMsgResWithSign.class);
		mMapProtocol.put(5, IMP2PMsgEvent.IMEvtGetImageUploadHttpToken.class);
		mMapProtocol.put(6, IMP2PMsgEvent.IMEvtRecvP2PMsg2.class );
		mMapProtocol.put(7, IMP2PMsgEvent.IMEvtMultiSendMsgRes.class );
		mMapProtocol.put(8, IMP2PMsgEvent.IMEvtRecvAppSysMsg.class );
		mMapProtocol.put(9, IMP2PMsgEvent.IMEvtPullSysMsgRes.class );
		
		mMapProtocol.put(200,
				IMGroupChatEvent.IMEvtSendGroupChatMsgRes.class);
		mMapProtocol.put(201,
				IMGroupChatEvent.IMEvtRecvGroupChatMsg.class);
		mMapProtocol.put(400,
				IMP2PMediaChatEvent.IMEvtMediaLoginDataRes.class);
		mMapProtocol.put(401,
				IMP2PMediaChatEvent.IMEvtMediaLoginDataFailed.class);
		mMapProtocol.put(402,
				IMP2PMediaChatEvent.IMEvtMediaPeerNotify.class);
		
		// The 300 codes are put after the 400 codes, but order of put calls has no effect because
		// lookups go by key.
		mMapProtocol.put(300,
				IMGroupInfoEvent.IMEvtGetMyGroupListRes.class);
		mMapProtocol.put(301,
				IMGroupInfoEvent.IMEvtGetGroupMemberListRes.class);
		mMapProtocol.put(302,
				IMGroupInfoEvent.IMEvtGroupOpNewGroupNotify.class);
		mMapProtocol.put(303,
				IMGroupInfoEvent.IMEvtGroupOpDelGroupNotify.class);
		mMapProtocol.put(304,
				IMGroupInfoEvent.IMEvtGroupOpCommNotify.class);
		mMapProtocol.put(305,
				IMGroupInfoEvent.IMEvtGroupOpAddMemberNotify.class);
		mMapProtocol.put(306,
				IMGroupInfoEvent.IMEvtGroupOpDelMemberNotify.class);
		mMapProtocol.put(307,
				IMGroupInfoEvent.IMEvtGroupNewGroupRes.class);
		mMapProtocol.put(308,
				IMGroupInfoEvent.IMEvtGroupDelGroupRes.class);
		mMapProtocol.put(309,
				IMGroupInfoEvent.IMEvtGroupAddMemberInvRes.class);
		mMapProtocol.put(310,
				IMGroupInfoEvent.IMEvtGroupDelMemberRes.class);
		mMapProtocol.put(311,
				IMGroupInfoEvent.IMEvtGroupAgreeJoinRes.class);
		mMapProtocol.put(312,
				IMGroupInfoEvent.IMEvtGroupOpMyselfJoinNotify.class);
		mMapProtocol.put(313,
				IMGroupInfoEvent.IMEvtGroupOpMyselfLeaveNotify.class);
		
		mMapProtocol.put(501, IMBuddyEvent.IMEvtPeerListRes.class);
		mMapProtocol.put(502, IMBuddyEvent.IMEvtUpdatePeerRemarkRes.class);
		mMapProtocol.put(503, IMBuddyEvent.IMEvtPeerAddServerAck.class);
		mMapProtocol.put(504, IMBuddyEvent.IMEvtPeerAddResServerAck.class);
		mMapProtocol.put(505, IMBuddyEvent.IMEvtPeerDelServerAck.class);
		mMapProtocol.put(506, IMBuddyEvent.IMEvtPeerAddResponseNtfy.class);
		mMapProtocol.put(507, IMBuddyEvent.IMEvtPeerNewNtfy.class);
		mMapProtocol.put(508, IMBuddyEvent.IMEvtPeerAddReqNtfy.class);
		mMapProtocol.put(509, IMBuddyEvent.IMEvtPeerDelReqNtfy.class);
		
		mMapProtocol.put(550, IMBuddyEvent.IMEvtCreateBuddyGroupRes.class);
		mMapProtocol.put(551, IMBuddyEvent.IMEvtAddBuddyToGroupRes.class);
		mMapProtocol.put(552, IMBuddyEvent.IMEvtDelBuddyGroupRes.class);
		mMapProtocol.put(553, IMBuddyEvent.IMEvtDelBuddyOfGroupRes.class);
		mMapProtocol.put(554, IMBuddyEvent.IMEvtChangeBuddyGroupNameRes.class);
		mMapProtocol.put(555, IMBuddyEvent.IMEvtGetBuddyGroupListRes.class);
		mMapProtocol.put(556, IMBuddyEvent.IMEvtGetBuddyOfGroupRes.class);
	}
	
	@Override
	public void onEvent(int eType, byte[] data) {
		try{
			// The cast is unchecked because the map holds a wildcard subtype. It holds because
			// every registered class extends IMEvtChannelBase.
			@SuppressWarnings("unchecked")
			Class<IMChannelEvent.IMEvtChannelBase> clss = (Class<IMChannelEvent.IMEvtChannelBase>) mMapProtocol.get(eType);
			if (clss == null) {
				IMLog.error("ImModule", "invalid index = " + eType);
			} else {
				IMChannelEvent.IMEvtChannelBase evt = clss.newInstance();
				// unmarshall runs before sendEvnt so receivers get a populated object.
				evt.unmarshall(data);
				sendEvnt(evt);
			}		
		} catch (InstantiationException e) {
			IMLog.warn("ImModule", "InstantiationException: eType=%d", eType);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			IMLog.warn("ImModule", "IllegalAccessException: eType=%d", eType);
			e.printStackTrace();
		}
	}
}
