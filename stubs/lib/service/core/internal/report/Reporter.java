package lib.service.core.internal.report;

import android.util.Log;

import com.yy.platform.baseservice.YYServiceCore;

/**
 * Stand-in for the service SDK's quality reporter (not available; its statistics server is not
 * rebuilt): remembers whether it runs, for which test group and region, and logs that.
 */
public class Reporter {
    private static final Reporter instance = new Reporter();
    private boolean running;

    public static Reporter getInstance() {
        return instance;
    }

    public synchronized void start(int abTest, String region, YYServiceCore.NetworkMonitor monitor) {
        running = true;
        Log.i(YYServiceCore.TAG, "report start ab=" + abTest + " region=" + region);
    }

    public synchronized void stop() {
        running = false;
    }
}
