package app.async.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs off the main thread and hands its data, as the result, to the listener on the main thread.
 * It does no other work.
 */
public class BackgroundTask extends AsyncTask<Void, Void, Object> {
    public final Context context;
    public final boolean flag;
    public final int requestCode;
    public final Object data;
    public final TaskResultListener listener;

    public BackgroundTask(Context context, boolean flag, int requestCode, Object data, TaskResultListener listener) {
        this.context = context;
        this.flag = flag;
        this.requestCode = requestCode;
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        return data;
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onResult(result);
    }
}
