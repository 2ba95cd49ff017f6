/*
 * Handles push-service events before the first successful login. A 200 login response saves the
 * token with the device id and MAC and sends it to apps. It then moves to StateConnecting and
 * binds apps if the service was auto-started. Any other response schedules a one-minute timer
 * whose firing turns connectivity off and on to retry. Connectivity changes and control messages
 * are passed to the service without changing state.
 */
package com.yy.pushsvc.sm;

import com.yy.pushsvc.PushDBHelper;
import com.yy.pushsvc.PushService;
import com.yy.pushsvc.WakeUpHelper;
import com.yy.pushsvc.msg.PushEvtCtlInfo;
import com.yy.pushsvc.msg.PushLoginRes;
import com.yy.pushsvc.msg.SMTimerEvent;
import com.yy.pushsvc.util.PushLog;

public class StateInit extends State
{
	public StateInit()
	{
		PushLog.inst().log("StateInit PushService is initializing.");
	}

	@Override
	public void handleEvent(PushService service, int evtType, Object msg)
	{
		PushLog.inst().log("StateInit.handleEvent receive event, eventtype = " + evtType);
		switch(evtType)
		{
		case 1:
			PushLoginRes loginRes = (PushLoginRes)msg;
			PushLog.inst().log(
					"StateInit.handleEvent push service received login response, in init state. rescode = " + loginRes.resCode + ", and token= "
							+ (null == loginRes.tokenID ? null : new String(loginRes.tokenID)));
			// Only 200 counts as success; every other code goes to the retry timer.
			if(loginRes.resCode == 200)
			{
				// save device token to local db
				service.getDB().savePushDeviceInfo(
						new PushDBHelper.PushDeviceInfo(loginRes.tokenID == null ? "" : new String(loginRes.tokenID), service.getCurrentDeviceID(), service
								.getCurrentMac()));

				service.sendToken2App();

				// The state is switched before the auto-start check, so autoBindApp runs with
				// StateConnecting already set.
				service.setState(new StateConnecting());
				
				// when login ok, check if the service was woken up
				if(WakeUpHelper.instance().getServiceAutoStart()){
					PushLog.inst().log("StateInit.handleEvent service is waked up");
					WakeUpHelper.instance().resetServiceAutoStart();
					service.autoBindApp();
				}else{
					PushLog.inst().log("StateInit.handleEvent service is not waked up");
				}
			}
			else
			{
				PushLog.inst().log("StateInit.handleEvent push service login failed, start a timer to login again.");
				SMTimerEvent timer = new SMTimerEvent();
				timer.key = SM_TIMER_KEY_500_RECONNECT;
				// The delay is 60000 ms, one minute; the 202 case below matches this key.
				scheduleTimer(service, timer, 60000L);
			}
			break;
		case 203:
			boolean isConnected = (Boolean)msg;
			service.resumeConnectivity(isConnected);
			break;
		case 202:
			SMTimerEvent timer = (SMTimerEvent)msg;
			if(timer.key.equals(SM_TIMER_KEY_500_RECONNECT))
			{

				PushLog.inst().log("StateInit.handleEvent timer fired, try to login again.");
				// Turning connectivity off and on again is how the retry is made here, as the log
				// says; the service stays in the init state.
				service.resumeConnectivity(false);
				service.resumeConnectivity(true);
			}
			break;
		case 24:
			PushEvtCtlInfo pushEvtCtlInfo = (PushEvtCtlInfo)msg;
			PushLog.inst().log("StateInit.handleEvent PushEvtCtlInfo ver="+pushEvtCtlInfo.mCliVersion);
			service.onReceivedCtlMsg(pushEvtCtlInfo.mCliVersion, pushEvtCtlInfo.mCtlInfos);
			break;
		default:
			break;
		}
	}
}
