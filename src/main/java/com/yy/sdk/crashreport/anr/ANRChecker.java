/*
 * Watches the main thread for long-running messages and reports sampled stacks. start() creates a
 * StackSampler for the main thread and installs a LooperMonitor as the main Looper's message
 * logger. When the monitor reports a block, the stack entries sampled between its start and end
 * times are joined into one string and passed to the listener.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Looper;

import com.yy.sdk.crashreport.Log;

import java.util.ArrayList;

public class ANRChecker {

	public static final String TAG = "ANRChecker";
	
	/**
	 * The same value is given to both the sampler and the monitor.
	 */
	private final static int BlockThreshold = 5000;
	
	public static interface ANRListener {
		void onAppAnr(String stackInfo);
	};
	
	private boolean mMonitorStarted = false;
	
	StackSampler stackSampler;
	
	static ANRChecker s_INS = null;
	
	ANRChecker() {
	}
	
	public synchronized static ANRChecker getIns() {
		if (s_INS == null)
			s_INS = new ANRChecker();
		return s_INS;
	}
	

	long getSampleDelay() {
		long delay = 5000;
		return delay;
	}
	
	public synchronized void start(final ANRListener observer) {
		Log.i(TAG, "start mMonitorStarted:" + mMonitorStarted);
		// Later calls are ignored, so the first listener stays in place.
		if (!mMonitorStarted) {
			mMonitorStarted = true;
            stackSampler = new StackSampler(
                    Looper.getMainLooper().getThread(),
                    BlockThreshold);

            // setMessageLogging keeps a single logger, so this replaces any logger set earlier on
            // the main Looper.
            Looper.getMainLooper().setMessageLogging(new LooperMonitor(new LooperMonitor.BlockListener() {
                @Override
                public void onBlockEvent(long realTimeStart, long realTimeEnd, long threadTimeStart, long threadTimeEnd) {
                    ArrayList<String> list = stackSampler.getThreadStackEntries(realTimeStart, realTimeEnd);
                    // No report is made when no stack was sampled in that interval or no listener
                    // was given.
                    if (!list.isEmpty() && observer != null) {
                    	observer.onAppAnr(list.toString());
                    }
                }
            }, BlockThreshold, true));
		}
	}

}
