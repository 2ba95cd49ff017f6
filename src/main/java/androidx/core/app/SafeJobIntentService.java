/*
 * Ends the work loop quietly when the job's right to dequeue has been taken away, instead of
 * letting the exception crash the process.
 */
package androidx.core.app;

/**
 * A JobIntentService that survives the system taking its job away: when the job's work can no
 * longer be dequeued (a SecurityException from JobParameters), the service stops taking work
 * instead of crashing. It sits in androidx.core.app to reach JobIntentService's package members.
 */
public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            // A null result is what JobIntentService's processing loop reads as no more work, so
            // the loop stops.
            return null;
        }
    }
}
