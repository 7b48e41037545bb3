/*
 * Runs a phone-number sign-up screen in up to three steps: mobile entry, activation-code entry and
 * an optional display-name step, each a layout that is shown or hidden in turn. The verify button
 * runs SignUp in the background; on success it starts and binds ActivationService, and the
 * connection registers this activity with the phone number. onActiveResult takes an activation
 * code, stops and unbinds the service, and runs Activation. Activation stores the returned user
 * and then either shows the name step or finishes with LOGIN_OK_RESULT; SaveName renames the
 * user's resource and finishes the same way. costumeForm, called after every edit, enables each
 * button only while its field passes a length or prefix check.
 */
package com.belrenor.vitrin;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belrenor.port.ClientService;
import com.belrenor.vitrin.service.ActivationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import ideal.Common.Resource;
import ideal.Common.ResourceTypeItems;
import ideal.Common.User;
import ideal.IDE.Connect.ConnectTools;
import ideal.IDE.Utility.Cryptography;
import ideal.IDE.Utility.MessageBox;
import ideal.IDE.Utility.StringTools;
import ideal.IDE.Utility.TaskTools;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignupActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private ActivationService activationService;
    private LinearLayout lytEnterName;
    private LinearLayout lytVerifyMobile;
    private LinearLayout lytActiveCode;

    private Button btnVerifyMobile;
    private Button btnSaveName;
    private Button btnActiveCode;

    private EditText txtMobile;
    private EditText txtActiveCode;
    private EditText txtName;

    private ProgressBar progressBar;
    private User user;
    /**
     * Set when the verify button is clicked and read later by the service connection,
     * onActiveResult and the code button, so all of them use the number from the last verify
     * click.
     */
    private String phoneNumber;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        initializeComponent();

        // Builds a new VitrinCustomer user whose ResourceID is the same random UUID as its
        // attached resource; the background tasks below read MainApplication.getUser_2() rather
        // than this field.
        user = new User();
        user.setUserID(UUID.randomUUID().toString());
        user.setResourceTypeID(ResourceTypeItems.VitrinCustomer.getValue());
        Resource resource = new Resource();
        resource.setResourceID(UUID.randomUUID().toString());
        resource.setTypeID(ResourceTypeItems.VitrinCustomer.getValue());
        user.setResourceID(resource.getResourceID());
        user.resource = resource;
        getSupportActionBar().setHomeButtonEnabled(true);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        // Initializes the global ImageLoader with a default configuration each time the activity
        // is created.
        ImageLoader.getInstance().init(config);

        // The name step comes first only when an application user exists and its username still
        // equals its resource name; with no user, or with a user already renamed, the screen
        // starts at mobile entry.
        if (MainApplication.getUser_2() != null && MainApplication.getUser_2().getUsername().equals(MainApplication.getUser_2().resource.getResourceName())) {
            lytEnterName.setVisibility(View.VISIBLE);
            txtName.requestFocus();
            lytVerifyMobile.setVisibility(View.GONE);
            lytActiveCode.setVisibility(View.GONE);
        } else {
            lytEnterName.setVisibility(View.GONE);
            lytVerifyMobile.setVisibility(View.VISIBLE);
            txtMobile.requestFocus();
            lytActiveCode.setVisibility(View.GONE);
        }

        // Text watchers fire only on edits, so this sets the starting button states; with empty
        // fields all three buttons start disabled.
        costumeForm();
    }

    @Override
    protected void onDestroy() {

        // unbindService throws when the connection is not bound, for example when SignUp never
        // succeeded or onActiveResult already unbound it, so the exception is caught and only
        // printed.
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    //region On Activity Result
    public void onActiveResult(String ResultCode) {
        // Stops the started service and drops the binding before any result handling, so the
        // service no longer runs once a code has arrived.
        stopService(new Intent(getBaseContext(), ActivationService.class));
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.GONE);
        // A null or whitespace-only code shows the error; any other code shows the code step and
        // runs Activation at once, with no press of the code button.
        if (!StringTools.isNullOrWhiteSpace(ResultCode)) {
            lytEnterName.setVisibility(View.GONE);
            lytVerifyMobile.setVisibility(View.GONE);
            lytActiveCode.setVisibility(View.VISIBLE);
            txtActiveCode.requestFocus();
            TaskTools.execute(new Activation(ResultCode, phoneNumber));
        } else {
            MessageBox.show(SignupActivity.this, getString(R.string.message_activation_error));
        }
    }
    //endregion

    //region Custome Methods

    private void initializeComponent() {

        lytEnterName = findViewById(R.id.lytEnterName);
        lytVerifyMobile = findViewById(R.id.lytVerifyMobile);
        lytActiveCode = findViewById(R.id.lytActiveCode);

        btnVerifyMobile = findViewById(R.id.btnVerifyMobile);
        btnSaveName = findViewById(R.id.btnSaveName);
        btnActiveCode = findViewById(R.id.btnActiveCode);

        txtMobile = findViewById(R.id.txtMobile);
        txtActiveCode = findViewById(R.id.txtActiveCode);
        txtName = findViewById(R.id.txtName);

        progressBar = findViewById(R.id.progressBar);

        btnVerifyMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is copied here at click time, so edits made to txtMobile later do not
                // change the number used for activation.
                phoneNumber = txtMobile.getText().toString();
                if (!ConnectTools.isOnline(SignupActivity.this)) {
                    MessageBox.show(SignupActivity.this, getString(R.string.message_online_warning));
                } else {
                    TaskTools.execute(new SignUp(phoneNumber));
                }
            }
        });

        btnActiveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConnectTools.isOnline(SignupActivity.this)) {
                    MessageBox.show(SignupActivity.this, getString(R.string.message_online_warning));
                } else {
                    // Sends the typed code together with phoneNumber from the last verify click;
                    // if verify was never clicked in this activity instance, phoneNumber is still
                    // null.
                    TaskTools.execute(new Activation(txtActiveCode.getText().toString(), phoneNumber));
                }
            }

        });

        btnSaveName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskTools.execute(new SaveName(txtName.getText().toString()));
            }
        });

        // Every watcher calls costumeForm, which recomputes the state of all three buttons, not
        // just the one tied to this field.
        txtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                costumeForm();


            }
        });

        txtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                costumeForm();
            }
        });

        txtActiveCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                costumeForm();
            }
        });
    }

    private void costumeForm() {
        // Checks only length and prefix: "09123456789" (11 characters, starts with "09") enables
        // the button, while "0912345678" (10 characters) or "19123456789" (wrong prefix) disables
        // it; non-digit characters are not checked.
        if (txtMobile.getText().toString().length() < 11 || txtMobile.getText().toString().length() > 11 || !txtMobile.getText().toString().startsWith("09"))
            btnVerifyMobile.setEnabled(false);
        else
            btnVerifyMobile.setEnabled(true);

        // The name is trimmed first, so a name of only spaces counts as empty and keeps the save
        // button disabled.
        if (txtName.getText().toString().trim().length() == 0)
            btnSaveName.setEnabled(false);
        else
            btnSaveName.setEnabled(true);

        // Only an exactly six-character code enables the button, e.g. "123456"; five or seven
        // characters disable it.
        if (txtActiveCode.getText().toString().length() < 6 || txtActiveCode.getText().toString().length() > 6)
            btnActiveCode.setEnabled(false);
        else
            btnActiveCode.setEnabled(true);
    }
    //endregion

    //region Asytask
    class Activation extends AsyncTask<Void, Void, Boolean> {
        String activeCode, phoneNumber;

        public Activation(String activeCode, String phoneNumber) {
            this.activeCode = activeCode;
            this.phoneNumber = phoneNumber;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;

            // Success means a non-null user comes back; the AtomicReference is passed empty and
            // its contents are never read afterwards.
            User user = ClientService.activation(SignupActivity.this, MainApplication.getUser_2(), phoneNumber, activeCode, new AtomicReference<>());

            if (user != null) {
                result = true;
                SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                // Stores the user as Gson JSON, encrypted to Base64, under the key "user" in
                // preferences named after the package; apply writes to disk asynchronously.
                // MainApplication.setUser then runs before onPostExecute reads getUser_2.
                preferences.edit().putString("user", Cryptography.encriptToBase64(MainApplication.getGson().toJson(user))).apply();
                MainApplication.setUser(user);
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                MessageBox.show(SignupActivity.this, getString(R.string.message_register_success));
                // After activation, the name step is shown only while the username still equals
                // the resource name. Otherwise the activity returns LOGIN_OK_RESULT and closes.
                if (MainApplication.getUser_2().getUsername().equals(MainApplication.getUser_2().resource.getResourceName())) {
                    lytEnterName.setVisibility(View.VISIBLE);
                    txtName.requestFocus();
                    lytVerifyMobile.setVisibility(View.GONE);
                    lytActiveCode.setVisibility(View.GONE);

                } else {
                    // LOGIN_OK_RESULT tells the caller sign-up is complete. SaveName returns the
                    // same code.
                    setResult(MainApplication.LOGIN_OK_RESULT);
                    finish();
                }
            } else {
                // On failure the code step stays visible, so the user can retype the code and try
                // again without signing up again.
                lytEnterName.setVisibility(View.GONE);
                lytVerifyMobile.setVisibility(View.GONE);
                lytActiveCode.setVisibility(View.VISIBLE);
                txtActiveCode.requestFocus();
                MessageBox.show(SignupActivity.this, getString(R.string.message_activation_error));
            }
            progressBar.setVisibility(View.GONE);

        }
    }

    class SignUp extends AsyncTask<Void, Void, Boolean> {

        private String phoneNumber;

        public SignUp(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override
        protected void onPreExecute() {
            // All three steps are hidden so that only the progress bar shows while the request
            // runs.
            progressBar.setVisibility(View.VISIBLE);
            lytEnterName.setVisibility(View.GONE);
            lytVerifyMobile.setVisibility(View.GONE);
            lytActiveCode.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Long UserId = ClientService.signUp(getBaseContext(), MainApplication.getUser_2(), phoneNumber, new AtomicReference<>());
            // Only whether the returned id is null matters; its value is discarded.
            return UserId != null ? true : false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                Intent intent = new Intent(getBaseContext(), ActivationService.class);
                // startService lets the service run on its own, and bindService with
                // BIND_AUTO_CREATE then triggers onServiceConnected, which registers phoneNumber
                // with the service.
                startService(intent);
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                lytEnterName.setVisibility(View.GONE);
                lytVerifyMobile.setVisibility(View.GONE);
                lytActiveCode.setVisibility(View.VISIBLE);
                txtActiveCode.requestFocus();

            } else {
                // A failed sign-up returns to the mobile step with focus on the number field, so
                // the user can send it again.
                MessageBox.show(SignupActivity.this, getString(R.string.message_activation_error));
                lytEnterName.setVisibility(View.GONE);
                lytVerifyMobile.setVisibility(View.VISIBLE);
                txtMobile.requestFocus();
                lytActiveCode.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    class SaveName extends AsyncTask<Void, Void, Boolean> {
        String name;

        public SaveName(String name) {
            this.name = name;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            lytVerifyMobile.setVisibility(View.GONE);
            lytEnterName.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            Resource resource = MainApplication.getUser_2().resource;
            String oldName = resource.getResourceName();
            resource.setResourceName(name);
            Long id = ClientService.saveResourceName(
                    getBaseContext(),
                    MainApplication.getUser_2(),
                    MainApplication.getUser_2().getResourceID(),
                    name,
                    "",
                    "",
                    new AtomicReference<>());
            if (id != null) {
                result = true;
                SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                // Saves the whole current user, including the renamed resource, under the same
                // "user" key that Activation writes.
                preferences.edit().putString("user", Cryptography.encriptToBase64(MainApplication.getGson().toJson(MainApplication.getUser_2()))).apply();
            } else {
                resource.setResourceName(oldName);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressBar.setVisibility(View.GONE);
            if (result) {
                setResult(MainApplication.LOGIN_OK_RESULT);
                finish();
            } else {
                MessageBox.show(SignupActivity.this, getString(R.string.message_save_error));
                // On failure only the name step is shown again; calling costumeForm refreshes the
                // save button for the text still in the field.
                lytEnterName.setVisibility(View.VISIBLE);
                txtName.requestFocus();
                costumeForm();
            }
        }
    }
    //endregion

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            // The cast works only when the binder is ActivationService's LocalBinder, which
            // requires the service to run in the same process.
            ActivationService.LocalBinder binder = (ActivationService.LocalBinder) service;
            activationService = binder.getServiceInstance();
            // Registers this activity and the captured number with the service, then keeps the
            // progress bar up and leaves only the code layout, set by SignUp, visible while a
            // result is awaited.
            activationService.registerClient(SignupActivity.this, phoneNumber);
            progressBar.setVisibility(View.VISIBLE);
            lytVerifyMobile.setVisibility(View.GONE);
            lytEnterName.setVisibility(View.GONE);

        }

        // Left empty, so activationService keeps its last reference after the service disconnects.
        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };
}
