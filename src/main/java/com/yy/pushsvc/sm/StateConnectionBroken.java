/*
 * Handles push-service events after a connection failure and decides how to leave that state.
 * Channel state 1 registers every non-zero app key, with or without a ticket, and moves to
 * StateConnected. A connectivity change to true, or a fired reconnect timer, resumes connectivity
 * and moves back to StateConnecting. Other events are only logged.
 */
package com.yy.pushsvc.sm;

import com.yy.pushsvc.PushService;
import com.yy.pushsvc.msg.PushChannelState;
import com.yy.pushsvc.msg.RegCaredApp;
import com.yy.pushsvc.msg.SMTimerEvent;
import com.yy.pushsvc.util.PushLog;

import java.util.Map.Entry;
import java.util.Set;

public class StateConnectionBroken extends State
{
	private static String	TAG	= "StateConnectionBroken";

	public StateConnectionBroken()
	{
		PushLog.inst().log("StateConnectionBroken push service connection is broken");
	}

	@Override
	public void handleEvent(PushService service, int evtType, Object msg)
	{
		PushLog.inst().log("StateConnectionBroken.handleEvent receive event, eventtype = " + evtType);
		switch(evtType)
		{
		case 99:
			PushChannelState state = (PushChannelState)msg;
			PushLog.inst().log("StateConnectionBroken.handleEvent msg.state == " + state.state);
			// Any other channel state keeps the service broken.
			if(state.state == 1)
			{
				RegCaredApp reg = new RegCaredApp();
				// load registered apps from memory
				Set<Entry<Integer, byte[]>> registeredApps = service.getAllRegisterAppKeysToTickets().entrySet();
				for(Entry<Integer, byte[]> entry : registeredApps)
				{
					// This is the same split as in StateConnecting: key 0 is skipped, keys with a
					// ticket go to appkeyTicket and the rest go to appKeys.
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
					service.getNetworkTransceiver().sendRequest(11, reg.marshall());
				}
				service.setState(new StateConnected());
			}
			break;
		case 203:
			boolean isConnected = (Boolean)msg;
			service.resumeConnectivity(isConnected);
			// A false value is still passed to resumeConnectivity, but the state stays broken.
			if(isConnected)
			{
				service.setState(new StateConnecting());
			}
			break;
		case 202:
			SMTimerEvent timer = (SMTimerEvent)msg;
			if(timer.key.equals(SM_TIMER_KEY_500_RECONNECT))
			{
				PushLog.inst().log("StateConnectionBroken.handleEvent timer fired in connecting state, try to login to push server again.");
				// Connectivity is turned off and on again, then the state moves to connecting,
				// since login responses are handled there and not in this state.
				service.resumeConnectivity(false);
				service.resumeConnectivity(true);
				service.setState(new StateConnecting());
			}
			break;
		default:
			break;
		}
	}
}
