/*
 * Handles push-service events while a connection is being set up. It logs each event and then
 * switches on the event's integer type. A channel-state message either registers every known app
 * key with the server and moves to StateConnected, or moves to StateConnectionBroken. A login
 * response saves the device token and registers apps without changing state, or on failure
 * schedules a one-minute retry timer that later turns connectivity off and on. Control messages
 * are passed on to the service.
 */
package com.yy.pushsvc.sm;

import com.yy.pushsvc.PushDBHelper;
import com.yy.pushsvc.PushService;
import com.yy.pushsvc.WakeUpHelper;
import com.yy.pushsvc.msg.PushChannelState;
import com.yy.pushsvc.msg.PushEvtCtlInfo;
import com.yy.pushsvc.msg.PushLoginRes;
import com.yy.pushsvc.msg.RegCaredApp;
import com.yy.pushsvc.msg.SMTimerEvent;
import com.yy.pushsvc.util.PushLog;

import java.util.Map.Entry;
import java.util.Set;

public class StateConnecting extends State
{
	private static String	TAG	= "StateConnecting";

	public StateConnecting()
	{
		PushLog.inst().log("StateConnecting push service is connecting...");
	}

	@Override
	public void handleEvent(PushService service, int evtType, Object msg)
	{
		PushLog.inst().log("StateConnecting.handleEvent receive event, eventtype = " + evtType);
		switch(evtType)
		{
		case 99:
			PushChannelState state = (PushChannelState)msg;
			PushLog.inst().log("StateConnecting.handleEvent channel changed. msg.state == " + state.state);
			// Only channel states 1 and 2 act here; any other value leaves the service in this
			// state.
			if(state.state == 1)
			{
				PushLog.inst().log("StateConnecting.handleEvent channel changed.. register apps. ");
				RegCaredApp reg = new RegCaredApp();
				// load registered apps from memory
				Set<Entry<Integer, byte[]>> registeredApps = service.getAllRegisterAppKeysToTickets().entrySet();
				for(Entry<Integer, byte[]> entry : registeredApps)
				{
					// Key 0 is skipped, so it is never sent for registration.
					if(0 == entry.getKey())
					{
						continue;
					}
					// Keys with a stored ticket go into the ticket map and the rest into the plain
					// key list; for example {0:null, 5:t, 7:null} yields appkeyTicket {5:t} and
					// appKeys [7].
					if(null != entry.getValue())
					{
						reg.appkeyTicket.put(entry.getKey(), entry.getValue());
					}
					else
					{
						reg.appKeys.add(entry.getKey());
					}
				}

				// The request goes out only when at least one non-zero key exists, but the move to
				// StateConnected happens either way.
				if(reg.appKeys.size() > 0 || reg.appkeyTicket.size() > 0)
				{
					service.getNetworkTransceiver().sendRequest(11, reg.marshall());
				}

				service.setState(new StateConnected());
			}
			else if(state.state == 2)
			{
				// if connection error from underlying network, set state to
				// connection broken
				PushLog.inst().log("StateConnecting.handleEvent Received connection error from underlying network, in connecting state.");
				service.setState(new StateConnectionBroken());
			}
			
			break;
		case 1:
			PushLoginRes loginRes = (PushLoginRes)msg;
			// Any result code other than 200 counts as a failed login.
			if(loginRes.resCode == 200)
			{
				PushLog.inst().log("StateConnecting.handleEvent successfully login to push server.");
				// A null token is stored as an empty string, and the token is saved before
				// sendToken2App is called.
				service.getDB().savePushDeviceInfo(
						new PushDBHelper.PushDeviceInfo(loginRes.tokenID == null ? "" : new String(loginRes.tokenID), service.getCurrentDeviceID(), service
								.getCurrentMac()));

				service.sendToken2App();
				
				PushLog.inst().log("StateConnecting.handleEvent RegCaredApp loginRes.resCode == 200");
				RegCaredApp reg = new RegCaredApp();
				
				// when login ok, check if the service was woken up
				if(WakeUpHelper.instance().getServiceAutoStart()){
					PushLog.inst().log("StateConnecting.handleEvent service is waked up");
					WakeUpHelper.instance().resetServiceAutoStart();
					service.autoBindApp();
				}else{
					PushLog.inst().log("StateConnecting.handleEvent service is not waked up");
				}				
				
				// load registered apps from memory
				Set<Entry<Integer, byte[]>> registeredApps = service.getAllRegisterAppKeysToTickets().entrySet();
				// This is the same registration as on channel-up, but here the state is left
				// unchanged. StateConnected is reached only through a channel-state message.
				for(Entry<Integer, byte[]> entry : registeredApps)
				{
					if(0 == entry.getKey())
					{
						continue;
					}
					if(null != entry.getValue())
					{
						reg.appkeyTicket.put(entry.getKey(), entry.getValue());
					}
					else
					{
						reg.appKeys.add(entry.getKey());
					}
				}
				
				if(reg.appKeys.size() > 0 || reg.appkeyTicket.size() > 0)
				{
					PushLog.inst().log("StateConnecting.handleEvent RegCaredApp loginRes.resCode == 200 send req");
					service.getNetworkTransceiver().sendRequest(11, reg.marshall());
				}
			}
			else
			{
				PushLog.inst().log("StateConnecting.handleEvent login to the push server failed, start a timer and try again later.");
				// start 500 reconnect timer
				SMTimerEvent timer = new SMTimerEvent();
				timer.key = SM_TIMER_KEY_500_RECONNECT;
				// The delay is 60000 ms, one minute; the 202 case below checks for this key.
				scheduleTimer(service, timer, 60000L);
			}
			break;
		case 203:
			// msg must be a non-null Boolean for this unboxing.
			boolean isConnected = (Boolean)msg;
			service.resumeConnectivity(isConnected);
			break;
		case 202:
			SMTimerEvent timer = (SMTimerEvent)msg;
			// Timers with any other key are ignored in this state.
			if(timer.key.equals(SM_TIMER_KEY_500_RECONNECT))
			{
				PushLog.inst().log("StateConnecting.handleEvent timer fired in connecting state, try to login to push server again.");
				// Connectivity is turned off and then on again, which the log ties to a new login
				// attempt; the state stays connecting.
				service.resumeConnectivity(false);
				service.resumeConnectivity(true);
			}
			break;
		case 24:
			PushEvtCtlInfo pushEvtCtlInfo = (PushEvtCtlInfo)msg;
			PushLog.inst().log("StateConnecting.handleEvent PushEvtCtlInfo ver="+pushEvtCtlInfo.mCliVersion);
			service.onReceivedCtlMsg(pushEvtCtlInfo.mCliVersion, pushEvtCtlInfo.mCtlInfos);
			break;
		default:
			break;
		}
	}
}
