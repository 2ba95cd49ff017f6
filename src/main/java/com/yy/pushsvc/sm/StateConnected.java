/*
 * Handles events while the push channel is connected, dispatching on event_id. It sends heartbeats
 * and client requests, answers server notifications by fetching messages, acknowledges fetched
 * messages, and moves the service to another state when the channel drops, the network is disabled
 * or the server forces the client out. A notification stores its status and arrival time in fields
 * that the following fetch result reads to fill the acknowledgement. Delivery reports go out after
 * a heartbeat response and are cleared from the local database only when their ack arrives.
 */
package com.yy.pushsvc.sm;

import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushConfig;
import com.yy.pushsvc.PushInfoCollector;
import com.yy.pushsvc.PushService;
import com.yy.pushsvc.msg.APPing;
import com.yy.pushsvc.msg.FetchPushMsg;
import com.yy.pushsvc.msg.FetchPushMsgAck;
import com.yy.pushsvc.msg.FetchPushMsgRes;
import com.yy.pushsvc.msg.InternalRegCaredAppKey;
import com.yy.pushsvc.msg.PushChannelState;
import com.yy.pushsvc.msg.PushDelTagReq;
import com.yy.pushsvc.msg.PushEvtCtlInfo;
import com.yy.pushsvc.msg.PushEvtDelTagRes;
import com.yy.pushsvc.msg.PushEvtRegPushAppResV2;
import com.yy.pushsvc.msg.PushEvtSetTagRes;
import com.yy.pushsvc.msg.PushEvtUnRegPushAppResV2;
import com.yy.pushsvc.msg.PushMessage;
import com.yy.pushsvc.msg.PushMsgDirect;
import com.yy.pushsvc.msg.PushMsgStat;
import com.yy.pushsvc.msg.PushMsgStatAck;
import com.yy.pushsvc.msg.PushNotification;
import com.yy.pushsvc.msg.PushReqReportInfo;
import com.yy.pushsvc.msg.PushSetTagReq;
import com.yy.pushsvc.msg.RegCaredApp;
import com.yy.pushsvc.msg.RegCaredAppRes;
import com.yy.pushsvc.msg.RegPushAppV2Req;
import com.yy.pushsvc.msg.SMTimerEvent;
import com.yy.pushsvc.msg.UnRegPushAppV2Req;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;

import java.util.Iterator;
import java.util.Map;

public class StateConnected extends State {
	private static String TAG = "StateConnected";

	/**
	 * Arrival time in ms of the last notification, -1 before any; a fetch result uses it to
	 * measure how long the fetch took.
	 */
	private long mNotifyTime = -1;
	/**
	 * Status of the last notification, echoed back in the next fetch acknowledgement.
	 */
	private int mNotifyStatus;
	
	public StateConnected() {
		PushLog.inst().log("StateConnected push service is connected to the server.");
	}

	@Override
	public void handleEvent(PushService service, int event_id, Object data) {
		PushLog.inst().log("StateConnected.handleEvent received event, id = " + event_id);
		if (event_id == 2)
		{
			PushLog.inst().log("StateConnected.handleEvent push service sends a heart beat request to push server");
			// Heartbeat request; the branch below handles the heartbeat response.
			APPing aping = new APPing();
			service.getNetworkTransceiver().sendRequest(2, aping.marshall());
		}
		else if (event_id == 3)
		{
			PushLog.inst().log("StateConnected.handleEvent push service receives a heart beat response from push server");
			
			//check if we still have any message delivery report to send to server
			Map<Long, Long> msgStat = service.getDB().getUnreportedMsgs();
			String token = service.getTokenID();
			if (msgStat != null && msgStat.size() > 0 && token != null)
			{
				PushLog.inst().log("StateConnected.handleEvent sending msg stat with size = " + msgStat.size());
				PushMsgStat stat = new PushMsgStat();
				stat.msgStat.putAll(msgStat);
				// getBytes uses the platform default charset.
				stat.token = token.getBytes();
				service.getNetworkTransceiver().sendRequest(17, stat.marshall());
			}
			
			//check if we still have unreported client information
			Map<String, PushInfoCollector.PushInfoOnceOnly> unreportedInfos = PushInfoCollector.instance().getAllUnreportedInfos();
			if (unreportedInfos != null && unreportedInfos.size() > 0 && token != null) {
				PushReqReportInfo req = new PushReqReportInfo();
				req.mAppID = AppPackageUtil.getAppKey(service);
				req.mVersion = CommonHelper.getVersion();
				req.mToken = token.getBytes();
				Iterator<Map.Entry<String, PushInfoCollector.PushInfoOnceOnly>> ite = unreportedInfos.entrySet().iterator();
				while (ite.hasNext()) {
					Map.Entry<String, PushInfoCollector.PushInfoOnceOnly> info = ite.next();
					// Null entries and infos already reported are skipped; the happen time is sent
					// as text, so 1500 becomes "1500".
					if (info == null || info.getKey() == null || info.getValue() == null || info.getValue().mIsReported)
						continue;
					req.mReportInfos.put(info.getKey(), info.getValue().mHappenTime + "");
				}
				// All infos are marked reported before the request is sent, so later heartbeat
				// responses will not report them again.
				PushInfoCollector.instance().setAllInfosReported();
				service.getNetworkTransceiver().sendRequest(25, req.marshall());
			}
		}
		else if (event_id == 18)
		{
			//only after we received the ack, we can clear all the reported messages in local DB.
			PushLog.inst().log("StateConnected.handleEvent received msg stat ack");
			// Each pair in the ack clears one database entry; a null map clears nothing, and the
			// received-messages dump runs either way.
			PushMsgStatAck ack = (PushMsgStatAck)data;
			if (ack.msgStat != null)
			{
				Iterator<Map.Entry<Long, Long>> it = ack.msgStat.entrySet().iterator();
				PushLog.inst().log("StateConnected.handleEvent msg stat size = " + ack.msgStat.entrySet().size());
				while (it.hasNext())
				{
					Map.Entry<Long, Long> e = it.next();
					PushLog.inst().log("StateConnected.handleEvent key = " + e.getKey() + ", value = " + e.getValue());
					service.getDB().clearMsgState(e.getKey(), e.getValue());
				}
			}
			service.getDB().printReceivedMsgs();
		}
		else if (event_id == 200)
		{
			InternalRegCaredAppKey req = (InternalRegCaredAppKey)data;
			// App key 0 sends nothing.
			if (req.mAppKey != 0)
			{
				PushLog.inst().log("StateConnected.handleEvent RegCaredApp req.mTicket=" + req.mTicket);
				RegCaredApp caredApp = new RegCaredApp();
				// A key with a ticket goes only into the ticket map, otherwise only into the plain
				// list, so each request carries one key.
				if (req.mTicket != null) {
					PushLog.inst().log("StateConnected.handleEvent InternalRegCaredAppKey has ticket");
					caredApp.appkeyTicket.put(req.mAppKey, req.mTicket);
				} else {
					PushLog.inst().log("StateConnected.handleEvent InternalRegCaredAppKey has no ticket");
					caredApp.appKeys.add(req.mAppKey);
				}
				service.getNetworkTransceiver().sendRequest(11, caredApp.marshall());
			}
		}
		else if (event_id == 7)
		{
			PushLog.inst().log("StateConnected.handleEvent received notification from push server, we have messages.");
			PushNotification notification = (PushNotification)data;
			// Saved for the fetch result branch, which copies the status and subtracts this time.
			mNotifyStatus = notification.mStatus;
			mNotifyTime = System.currentTimeMillis();
			FetchPushMsg req = new FetchPushMsg();
			// The limit adds FETCH_PUSH_MSG_LIMIT_BUFFER to the announced count, so 5 announced
			// messages allow 5 plus that buffer.
			req.maxMsgLimit = notification.msgCount + FetchPushMsg.FETCH_PUSH_MSG_LIMIT_BUFFER;
			// The locally stored highest broadcast id, which the fetch result and broadcast
			// branches update.
			req.maxBroadId = PushConfig.getPushConfig().getMaxBroadId();
			req.mGroupID = notification.mGroupID;
			req.mServContext =  notification.mServContext;
			service.getNetworkTransceiver().sendRequest(8, req.marshall());
			PushLog.inst().log("StateConnected.handleEvent received notification from push server, we have messages, max-local-broad:" + req.maxBroadId);
		}
		else if (event_id == 9)
		{
			FetchPushMsgAck ack = new FetchPushMsgAck();
			FetchPushMsgRes result = (FetchPushMsgRes) data;
			PushLog.inst().log("StateConnected.handleEvent fetched " + result.getMsgs().size() + " messages from server. max-broad-id=" + result.maxBroadId);
			// Time cost is now minus the notification time, so a notice at 10000 ms answered at
			// 10350 ms gives 350; it is only meaningful when a notification came first.
			ack.mStatus = mNotifyStatus;
			ack.mGroupID = result.mGroupID;
			ack.mTimeCost = (int) (System.currentTimeMillis() - mNotifyTime);
			
			// Each message is passed to the service before its id is added to the ack; then the
			// highest broadcast id is stored and the ack is sent.
			for (PushMessage m : result.getMsgs())
			{
				service.handlePushMessage(m);
				ack.addKey(m.msgID);
			}
			PushConfig.getPushConfig().setMaxBroadId(result.maxBroadId);
			//we should reply with an ACK to inform push server
			service.getNetworkTransceiver().sendRequest(10, ack.marshall());
		}
		else if (event_id == 99)
		{
			PushChannelState pc = (PushChannelState)data;
			PushLog.inst().log("StateConnected.handleEvent channel changed state to " + pc.state);
			// States 3 and 0 start reconnecting, 2 marks the connection broken, and any other
			// state keeps this state current.
			if (pc.state == 3 || pc.state == 0)
			{
				service.setState(new StateConnecting());
			}
			else if (pc.state == 2)
			{
				service.setState(new StateConnectionBroken());
			}
		}
		else if (event_id == 12)
		{
			RegCaredAppRes res = (RegCaredAppRes) data;
			PushLog.inst().log("StateConnected.handleEvent got reg cared app res, rescode = " + res.resCode);
			// Results are only logged; both collections are checked for null first.
			if (res.mAppkeyResauthRes != null) {
				for(Integer appKey : res.mAppkeyResauthRes.keySet()) {
					PushLog.inst().log("StateConnected.handleEvent RegCaredAppRes auth appKey=" + appKey + ", res=" + res.mAppkeyResauthRes.get(appKey));
				}
			}
			if (res.appKeys != null) {
				for(Integer appKey : res.appKeys) {
					PushLog.inst().log("StateConnected.handleEvent RegCaredAppRes appKey=" + appKey);
				}
			}
		}
		else if (event_id == 14)
		{
			PushMsgDirect msgList = (PushMsgDirect) data;
			int msgSize = msgList.msgList.size();
			PushLog.inst().log("StateConnected.handleEvent received " + msgSize + " broadcast messages from server. max-broad-id=" + msgList.maxBroadId);
			// No ack is sent here; after the messages are handled, the server's highest broadcast
			// id is stored for the next fetch request.
			for (PushMessage msg : msgList.msgList)
				service.handlePushMessage(msg);
			PushConfig.getPushConfig().setMaxBroadId(msgList.maxBroadId);
		}
		else if (event_id == 5)
		{
			PushLog.inst().log("StateConnected.handleEvent service is forced out by server.");
			// Connectivity is switched off and a 30 s (30 * 1000 ms) timer keyed
			// SM_TIMER_KEY_FORCEOUT_TIMER is scheduled before the forced-out state takes over; the
			// key is non-null, so scheduleTimer returns true.
			service.resumeConnectivity(false);
			SMTimerEvent evt = new SMTimerEvent();
			evt.key = SM_TIMER_KEY_FORCEOUT_TIMER;
			scheduleTimer(service, evt, 30 * 1000);
			service.setState(new StateForcedOut());
		}
		else if (event_id == 203)
		{
			// data is a Boolean unboxed here, so null throws NullPointerException; after the flag
			// is passed on, true keeps this state and false moves to the broken-connection state.
			service.resumeConnectivity((boolean)data);
			if (!(boolean)data) {
				PushLog.inst().log("StateConnected.handleEvent We received a system event indicating the network is disabled.");
        		service.setState(new StateConnectionBroken());
			}
		} 
		else if (event_id == 19)
		{
			RegPushAppV2Req req = (RegPushAppV2Req)data;
			PushLog.inst().log("StateConnected.handleEvent RegPushAppV2Req appid=" + req.mAppID + ", account=" + req.mAccount);
			// V2 register and unregister requests are forwarded as built, using the sendRequest
			// overload that takes the request object.
			service.getNetworkTransceiver().sendRequest(req);
		}
		else if (event_id == 21)
		{
			UnRegPushAppV2Req req = (UnRegPushAppV2Req)data;
			PushLog.inst().log("StateConnected.handleEvent UnRegPushAppV2Req appid=" + req.mAppID + ", account=" + req.mAccount);
			service.getNetworkTransceiver().sendRequest(req);
		}
		else if (event_id == 20)
		{
			PushEvtRegPushAppResV2
			res = (PushEvtRegPushAppResV2)data;
			PushLog.inst().log("StateConnected.handleEvent PushEvtRegPushAppResV2 appid=" + res.mAppID + ", account=" + res.mAccount + ", rescode=" + res.mResCode);
			// Results of V2 requests and tag changes go straight to the matching service
			// callbacks.
			service.regPushAppRes(res.mAppID, res.mAccount, res.mResCode);
		}
		else if (event_id == 22)
		{
			PushEvtUnRegPushAppResV2 res = (PushEvtUnRegPushAppResV2)data;
			PushLog.inst().log("StateConnected.handleEvent PushEvtUnRegPushAppResV2 appid=" + res.mAppID + ", account=" + res.mAccount + ", rescode=" + res.mResCode);
			service.unregPushAppRes(res.mAppID, res.mAccount, res.mResCode);
		}
		else if (event_id == 24) {
			PushEvtCtlInfo info = (PushEvtCtlInfo)data;
			PushLog.inst().log("StateConnected.handleEvent PushEvtCtlInfo ver=" + info.mCliVersion);
			// The client version and control entries are passed on to the service.
			service.onReceivedCtlMsg(info.mCliVersion, info.mCtlInfos);
		}
		else if (event_id == 27) {
			PushSetTagReq req = (PushSetTagReq)data;
			// Only the ticket length and tag count are logged, with null shown as 0.
			PushLog.inst().log("StateConnected.handleEvent PushSetTagReq appid=" + req.mAppID
					+ ", ticket=" + (req.mTicket == null ? "0" : req.mTicket.length)
					+ ", tags.size=" + (req.mTags == null ? "0" : req.mTags.size())
					+ ", append=" + req.mAppend);
			// Tag set and delete requests are forwarded as built, like the V2 requests.
			service.getNetworkTransceiver().sendRequest(req);
		}
		else if (event_id == 29) {
			PushDelTagReq req = (PushDelTagReq)data;
			PushLog.inst().log("StateConnected.handleEvent PushDelTagReq appid=" + req.mAppID
					+ ", ticket=" + (req.mTicket == null ? "0" : req.mTicket.length)
					+ ", tags.size=" + (req.mTags == null ? "0" : req.mTags.size()));
			service.getNetworkTransceiver().sendRequest(req);
		}
		else if(event_id == 26)
		{
			PushEvtSetTagRes res = (PushEvtSetTagRes)data;
			PushLog.inst().log("StateConnected.handleEvent PushEvtSetTagRes appid=" + res.mAppID + ", resCode=" + res.mResCode);
			service.setTagRes(res.mAppID, res.mResCode);
		}
		else if (event_id == 28)
		{
			PushEvtDelTagRes res = (PushEvtDelTagRes)data;
			PushLog.inst().log("StateConnected.handleEvent UnRegPushAppV2Req appid=" + res.mAppID + ", resCode=" + res.mResCode);
			service.delTagRes(res.mAppID, res.mResCode);
		}
	}
}
