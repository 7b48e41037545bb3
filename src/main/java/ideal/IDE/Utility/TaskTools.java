package ideal.IDE.Utility;

import android.os.AsyncTask;

/**
 * Starts AsyncTasks on the thread pool, so tasks run in parallel rather than one after another on
 * the serial default executor. An AsyncTask instance runs only once: callers pass a new task each
 * time.
 */
public class TaskTools {
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
