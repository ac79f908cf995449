package app.async.task;

/**
 * Passes a finished BackgroundTask's result on to its runner's callback.
 */
public class TaskResultListener {
    public final TaskRunner runner;

    public TaskResultListener(TaskRunner runner) {
        this.runner = runner;
    }

    public void onResult(Object result) {
        runner.callback.onTaskFinished(result);
    }
}
