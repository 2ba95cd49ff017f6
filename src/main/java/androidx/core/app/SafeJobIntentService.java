package androidx.core.app;

import android.util.Log;

/**
 * A JobIntentService that survives the platform refusing the next piece of work: taking work from
 * a job that the system has already stopped throws SecurityException, which here ends the work
 * loop instead of the app.
 */
public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            Log.e("SafeJobIntentService", "dequeueWork", e);
            return null;
        }
    }
}
