/*
 * Background service that watches incoming SMS from a fixed set of sender numbers and pulls an
 * activation code out of texts starting with "active code:". A SignupActivity binds through
 * LocalBinder and calls registerClient, which stores the activity and the phone number in static
 * fields shared by all instances. While an activity is registered, results go to its
 * onActiveResult. With none registered, the service runs Activation itself: it activates on the
 * server, saves the returned user both encrypted in preferences and in MainApplication, then
 * stops.
 */
package com.belrenor.vitrin.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.belrenor.port.ClientService;
import com.belrenor.vitrin.MainApplication;
import com.belrenor.vitrin.SignupActivity;

import ideal.Common.User;
import ideal.IDE.Utility.Cryptography;
import ideal.IDE.Utility.SMSTools;
import ideal.IDE.Utility.StringTools;
import ideal.IDE.Utility.TaskTools;

import java.util.concurrent.atomic.AtomicReference;

public class ActivationService extends Service implements SMSTools.OnReceiveSmsListener {

    private final IBinder binder = new LocalBinder();
    /**
     * Static, so it is replaced on each onCreate and shared with any other instance of the
     * service.
     */
    private static SMSTools smsTools;
    private static String phoneNumber;

    private static SignupActivity signupActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        smsTools = new SMSTools(ActivationService.this);
        smsTools.getReceivePhoneNoFilter().add("+9830001234567890");
        smsTools.getReceivePhoneNoFilter().add("9830001234567890");
        smsTools.getReceivePhoneNoFilter().add("030001234567890");
        smsTools.getReceivePhoneNoFilter().add("30001234567890");
        smsTools.setOnReceiveSmsListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Dropping the activity means codes that arrive later are activated by the service itself.
        // Returning true asks for onRebind on a later bind.
        signupActivity = null;
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.i("test", "onTaskRemoved");
        // Only on API 19 (KitKat) does it schedule a one-shot restart of this service one second
        // after the task is removed, using the elapsed-realtime clock.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Intent restartService = new Intent(getApplicationContext(), getClass());
            restartService.setPackage(getPackageName());
            PendingIntent restartServicePI = PendingIntent.getService(getApplicationContext(), 1, restartService, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePI);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i("test", "stop service");
        // Any exception while stopping the listener is logged, so destruction still completes.
        try {
            smsTools.stopReceiveListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerClient(Activity activity, String _phoneNumber) {
        // The cast throws ClassCastException if the activity passed in is not a SignupActivity.
        signupActivity = (SignupActivity) activity;
        phoneNumber = _phoneNumber;
    }

    @Override
    public void OnReceiveSmsListener(String sender , String text) {
        // A blank message is reported to the activity as a null code. Without an activity, the
        // service stops.
        if (StringTools.isNullOrWhiteSpace(text)) {
            if (signupActivity != null) {
                signupActivity.onActiveResult(null);
            } else {
                ActivationService.this.stopSelf();
            }
        } else if (text.toLowerCase().startsWith("active code:")) {
            if (signupActivity != null) {
                // split(":")[1] keeps only the text between the first and second colon. Example:
                // "Active code: 4821" yields " 4821" with its leading space. A text ending right
                // at the colon gives a one-element array, and index 1 throws.
                signupActivity.onActiveResult(text.split(":")[1]);
            } else {
                TaskTools.execute(new Activation(text.split(":")[1]));
            }
        }
    }

    /**
     * Lets clients bound in the same process get the service instance, so they can call
     * registerClient.
     */
    public class LocalBinder extends Binder {
        public ActivationService getServiceInstance() {
            return ActivationService.this;
        }
    }

    class Activation extends AsyncTask<Void, Void, Boolean> {

        String activeCode;

        public Activation(String activeCode){
            this.activeCode = activeCode;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Uses the static phoneNumber from registerClient, which is still null if no activity
            // ever registered.
            User user = ClientService.activation(getBaseContext(), MainApplication.getUser_2(),
                    phoneNumber, activeCode, new AtomicReference<>());
            if (user != null) {
                SharedPreferences sharedPreferences = ActivationService.this.getSharedPreferences(ActivationService.this.getPackageName(), MODE_PRIVATE);
                // Stored under the key "user" as the output of Cryptography.encriptToBase64
                // applied to the user's Gson JSON. apply() writes it to disk asynchronously.
                sharedPreferences.edit().putString("user", Cryptography.encriptToBase64(MainApplication.getGson().toJson(user)))
                        .apply();
                MainApplication.setUser(user);
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Runs on the main thread once the background work finishes, and stops the service
            // whether or not activation succeeded.
            ActivationService.this.stopSelf();
        }
    }
}
