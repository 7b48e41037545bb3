/*
 * Signs a user in. The login button starts a ClientService.Login task with the typed username and
 * password, and the task calls back into onLogin on this activity. On success, the returned user
 * becomes the application's current user in MainApplication and is stored in private preferences.
 * The activity then finishes with LOGIN_OK_RESULT. The register label opens SignupActivity
 * instead, and a successful signup is passed back the same way, so a caller only checks for
 * LOGIN_OK_RESULT.
 */
package com.belrenor.vitrin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belrenor.port.ClientService;
import com.belrenor.port.ClientServiceListener;

import ideal.Common.Resource;
import ideal.Common.User;
import ideal.IDE.Connect.ConnectTools;
import ideal.IDE.Utility.Cryptography;
import ideal.IDE.Utility.MessageBox;
import ideal.IDE.Utility.PhoneInfo;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity implements ClientServiceListener.OnLoginListener {
    private Button btnLogin;
    private TextView lblRegister;
    private EditText txtPassword;
    private EditText txtUsername;
    private TextView lblVersion;
    private TextView lblSignup;
    private ToggleButton btnLockUnlock;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the default font configured in
        // MainApplication to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Preferences file named after the package, opened in onCreate; onLogin writes the signed-in
     * user to it, so it must not be used before onCreate.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        btnLogin = findViewById(R.id.btnLogin);
        txtPassword = findViewById(R.id.txtPassword);
        txtUsername = findViewById(R.id.txtUsername);
        lblSignup = findViewById(R.id.lblSignup);
        lblVersion = findViewById(R.id.lblVersion);
        lblRegister=findViewById(R.id.lblRegister);
        lblRegister.setPaintFlags(lblSignup.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        sharedPreferences=getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);
        lblVersion.setText(PhoneInfo.getPackageVersionName(this));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task receives the current application user along with the typed credentials,
                // and this activity as listener; its outcome arrives in onLogin.
                ClientService.Login task = new ClientService.Login(LoginActivity.this, MainApplication.getUser_2(),
                        LoginActivity.this, txtUsername.getText().toString(), txtPassword.getText().toString(), true);
                task.execute();
            }
        });

        lblRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
           Intent intent=new Intent(LoginActivity.this,SignupActivity.class);
           // Signup is started for a result so onActivityResult can close this screen too when
           // signup ends with LOGIN_OK_RESULT.
           startActivityForResult(intent,MainApplication.REGISTER_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished signup counts as a login: the result code is forwarded to this activity's own
        // caller and the screen closes. Any other request or result only reaches the superclass.
        if (requestCode == MainApplication.REGISTER_REQUEST && resultCode == MainApplication.LOGIN_OK_RESULT) {
            setResult(MainApplication.LOGIN_OK_RESULT);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLogin(User user, String serverMessage) {
        // A null user means the login did not succeed. Connectivity picks the message: wrong
        // credentials when online, the offline warning otherwise. The screen stays open for
        // another try.
        if (user == null) {
            if (ConnectTools.isOnline(this)) {
                MessageBox.show(LoginActivity.this, getResources().getString(R.string.message_wrong_username_password));
            } else {
                MessageBox.show(LoginActivity.this, getResources().getString(R.string.message_online_warning));
            }
        } else {
            // The typed password is set back on the user object before storing, so the saved copy
            // holds it too.
            user.setPassword(txtPassword.getText().toString());
            MainApplication.setUser(user);
            // The user is serialized with MainApplication's Gson, passed through
            // Cryptography.encriptToBase64 and saved under the key user. apply() writes
            // asynchronously, so finishing right after does not wait for the disk.
            sharedPreferences.edit()
                    .putString("user",
                            Cryptography.encriptToBase64(MainApplication.getGson().toJson(user)))
                    .apply();
            setResult(MainApplication.LOGIN_OK_RESULT);
            finish();
        }
    }

    class checkAllowLogin extends AsyncTask<Void,Void,Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean allow=false;
            if (sharedPreferences.getString("username",null) != null
                    && sharedPreferences.getString("password",null) != null){
                String username=Cryptography.decriptFromBase64(sharedPreferences.getString("username",null));
                String password=Cryptography.decriptFromBase64(sharedPreferences.getString("password",null));
                String resourceName=Cryptography.decriptFromBase64(sharedPreferences.getString("name",null));

                User user=new User();
                user.setUsername(username);
                user.setPassword(password);
                Resource resource=new Resource();
                resource.setResourceName(resourceName);
                user.resource=resource;
                MainApplication.setUser(user);
                allow=true;
            }
            return allow;
        }

        @Override
        protected void onPostExecute(Boolean allow) {
            if (allow){
                finish();
            }
        }
    }
}
