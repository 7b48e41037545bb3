package ideal.IDE.Utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short text to the user. Callers run on the UI thread and on background threads (data
 * access, AsyncTask.doInBackground), so the message is always posted to the main looper.
 */
public class MessageBox {
    public static void show(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
