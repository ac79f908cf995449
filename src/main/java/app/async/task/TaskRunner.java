package app.async.task;

import android.content.Context;

/**
 * Holds a BackgroundTask for its caller. The task's result comes back through TaskResultListener
 * to callback.
 */
public class TaskRunner {
    public final Context context;
    public Callback callback;
    public BackgroundTask task;

    public TaskRunner(Context context) {
        this.context = context;
    }

    /**
     * What the caller hears when the task is done; overriding it is optional.
     */
    public interface Callback {
        default void onTaskFinished(Object result) {
        }
    }
}
