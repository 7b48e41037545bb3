/*
 * Shows a standard progress dialog from a background AsyncTask that ticks once a second until
 * dismiss() is called, optionally prefixing the message with the elapsed time. show() creates and
 * starts the task, and its onPreExecute opens the dialog. The loop counts seconds and publishes
 * ticks when showTimer is set. dismiss() sets the flag that ends the loop, so onPostExecute closes
 * the dialog.
 */
package ideal.IDE.Dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import ideal.IDE.Utility.DateTimeTools;

public class ProgressDialogForce
{
    private CharSequence title = "";
    private CharSequence message = "";

    private TaskProgress taskProgress = null;
    private boolean showTimer = false;
    private Context context;

    public ProgressDialogForce(Context context)
    {
        this.context = context;
    }

    public CharSequence getTitle()
    {
        return title;
    }

    public void setTitle(CharSequence title)
    {
        this.title = title;
    }

    public CharSequence getMessage()
    {
        return message;
    }

    public void setMessage(CharSequence message)
    {
        this.message = message;
    }

    public boolean isShowTimer()
    {
        return showTimer;
    }

    public void setShowTimer(boolean showTimer)
    {
        this.showTimer = showTimer;
    }

    public static ProgressDialogForce show(Context context,CharSequence title,CharSequence message)
    {
        return show(context,title,message,false);
    }

    public static ProgressDialogForce show(Context context,CharSequence title,CharSequence message,boolean showTimer)
    {
        ProgressDialogForce progressDialogForce = new ProgressDialogForce(context);
        progressDialogForce.setMessage(message);
        progressDialogForce.setTitle(title);
        progressDialogForce.setShowTimer(showTimer);
        progressDialogForce.show();
        return progressDialogForce;
    }

    public void show()
    {
        // Runs on the thread pool where available, so the loop, which can last any length of time,
        // does not hold the serial executor that plain execute uses on newer platforms.
        taskProgress = new TaskProgress();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            taskProgress.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            taskProgress.execute();
    }

    /**
     * Valid only after show(), which creates the task. The dialog closes within about a second,
     * once the sleeping loop sees the flag.
     */
    public void dismiss()
    {
        taskProgress.setDismiss(true);
    }

    private class TaskProgress extends AsyncTask<Void,Void,Void>
    {
        private ProgressDialog progressDialog;
        private boolean isDismiss = false;
        private long totalSec = 0;

        public void setDismiss(boolean isDismiss)
        {
            this.isDismiss = isDismiss;
        }

        @Override
        protected void onPreExecute()
        {
            // The title and message are read when the task starts. Later setMessage calls still
            // show up in timer updates; later setTitle calls do not.
            progressDialog = ProgressDialog.show(context, title, message);
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            while (!isDismiss)
            {
                try
                {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {}
                totalSec++;
                if(showTimer)
                    publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values)
        {
            // The dialog's views may be changed only on the UI thread.
            progressDialog.setMessage(DateTimeTools.timeFormatDuration(totalSec)+" - "+String.valueOf(message));
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            progressDialog.dismiss();
        }
    }
}
