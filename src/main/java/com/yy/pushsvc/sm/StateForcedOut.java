package com.yy.pushsvc.sm;

import com.yy.pushsvc.PushService;
import com.yy.pushsvc.msg.SMTimerEvent;

/**
 * State after the server forces the client out; it waits for the force-out timer or a connectivity
 * loss.
 */
public class StateForcedOut extends State
{
	@Override
	public void handleEvent(PushService service, int eventType, Object msg)
	{
		switch(eventType)
		{
		case 202:
			SMTimerEvent timer = (SMTimerEvent)msg;
			// Keys are compared by reference here, unlike the equals checks in the other states.
			if(timer.key == SM_TIMER_KEY_FORCEOUT_TIMER)
			{
				// this will cause push service try to reconnect to the push
				// server
				service.resumeConnectivity(true);
				service.setState(new StateConnecting());
			}
			break;
		case 203:
			boolean isConnectedNow = (Boolean)msg;
			// if connection was disconnected then no need to wait for the timer
			// to fire
			if(!isConnectedNow)
			{
				// The pending timer is stopped first so it cannot fire after the state has
				// changed.
				stopTimer(SM_TIMER_KEY_FORCEOUT_TIMER);
				service.setState(new StateConnectionBroken());
			}
			break;
		default:
			break;
		}
	}
}
