package androidx.core.app;

/**
 * JobIntentService whose work dequeue survives the SecurityException some systems throw when the
 * job's parameters are already gone; the job then simply ends. Lives in androidx.core.app to
 * reach the package-private dequeueWork().
 */
public abstract class FixJobIntentService extends JobIntentService {

    /**
     * Only SecurityException is absorbed; null gives the same answer as an empty queue.
     */
    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
