// Stand-in for the push SDK's missing SMTimer: a state-machine timer that, when it fires, posts
// its SMTimerEvent to PushService's event loop (internal event 202).
package com.yy.pushsvc.sm;

import com.yy.pushsvc.PushService;
import com.yy.pushsvc.msg.EventType;
import com.yy.pushsvc.msg.SMTimerEvent;

import java.util.TimerTask;

public class SMTimer extends TimerTask {
    private final PushService mService;
    private final SMTimerEvent mEvent;

    public SMTimer(PushService service, SMTimerEvent event) {
        mService = service;
        mEvent = event;
    }

    @Override
    public void run() {
        mService.sendEventToServiceOnMainThread(EventType.INTERNAL_EVENT_SM_TIMER, mEvent);
    }
}
