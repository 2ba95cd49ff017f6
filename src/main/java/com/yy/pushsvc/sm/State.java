/*
 * Base for the push service's connection states, each reacting to events through handleEvent, plus
 * a static timer registry shared by all states, so a timer scheduled in one state can later be
 * stopped by key from another.
 */
package com.yy.pushsvc.sm;

import com.yy.pushsvc.PushService;
import com.yy.pushsvc.msg.SMTimerEvent;

import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

public abstract class State
{
	/**
	 * Static and guarded by its own monitor; holds the latest timer for each key.
	 */
	private static Map<String, SMTimer> timerTasks = new TreeMap<String, SMTimer>();
	
	protected boolean scheduleTimer(PushService service, SMTimerEvent event, long delay)
	{
		boolean result = true;
		// A null key schedules nothing and returns false. Each call starts a new daemon Timer, and
		// a repeated key replaces the map entry, so stopTimer then cancels only the newest timer.
		if (event.key != null)
		{
			synchronized (timerTasks)
			{
				SMTimer timer = new SMTimer(service, event);
				timerTasks.put(event.key, timer);
				Timer t = new Timer(true);
				t.schedule(timer, delay);				
			}
		}
		else
			result = false;
		return result;
	}
	
	public static void stopTimer(String key)
	{
		synchronized (timerTasks)
		{
			// An unknown or already-stopped key is a no-op.
			SMTimer timer = timerTasks.remove(key);
			if (timer != null)
				timer.cancel();
		}
	}

	public abstract void handleEvent(PushService service, int event_id, Object data);

	protected static String SM_TIMER_KEY_FORCEOUT_TIMER = "SM_FORCED_OUT_TIMER";
	protected static String SM_TIMER_KEY_500_RECONNECT = "SM_500_RECONNECT_TIMER";
}
