/*
 * Signs a user in and sends them to the dashboard, and also offers in-app updates. A press on the
 * login button first looks the user up in the local store by username and hashed password. Only
 * when no match is found does it ask the server, which is accepted just for a non-zero remote id
 * and role code 02; the user is then stored with the hashed password so a later login can succeed
 * locally. Both paths end in openDashboard. onCreate also asks the Play update service for an
 * immediate update, and both the install listener and onResume offer a restart once a download
 * finishes.
 */
package tz.go.necta.prem;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tz.go.necta.prem.model.Login;
import tz.go.necta.prem.model.User;
import tz.go.necta.prem.network.RequestService;
import tz.go.necta.prem.network.RetrofitClient;
import tz.go.necta.prem.repository.UserRepository;

public class LoginActivity extends AppCompatActivity {
    public static final String TAG = LoginActivity.class.getSimpleName();
    public static final String PREFS_USER_ID = "prefs_user_id";
    public static final String PREFS_CENTER = "prefs_center";
    public static final String PREFS_CENTER_ID = "prefs_center_id";

    public static final int UPDATE_REQUEST_CODE = 7;
    AppUpdateManager appUpdateManager;
    InstallStateUpdatedListener listener;
    AppCompatEditText username, password;
    RequestService requestService;
    /**
     * Filled by login() and read later by checkUserRemote and its callback, so login() must run
     * before those.
     */
    String usernameTxt, passwordTxt;
    int schoolId;
    UserRepository userRepository;
    MaterialButton loginButton;
    ProgressBar progressLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        username = findViewById(R.id.username);
        password = findViewById(R.id.password); 
        loginButton = findViewById(R.id.btn_login);
        progressLogin = findViewById(R.id.progress_login);

        requestService = RetrofitClient.getRetrofitInstance().create(RequestService.class);
        userRepository = new UserRepository(getApplication());

        // The button is made unclickable and the spinner is shown before login. Every failing path
        // calls resetLoginButton to undo both, while success leaves them as they are and starts
        // the dashboard.
        loginButton.setOnClickListener(view -> {
            progressLogin.setVisibility(View.VISIBLE);
            loginButton.setClickable(false);
            login();
        });

        // Check if App has update
        checkForAppUpdate();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Rechecks on each resume, because an update may have finished downloading while the
        // screen was not in front.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                popupSnackbarForCompleteUpdate();
                            }
                        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener set up in checkForAppUpdate; onCreate calls that method, so
        // appUpdateManager is set by now.
        appUpdateManager.unregisterListener(listener);
    }

    /**
     * Local check first: the typed password goes through the same hash used when a server login
     * was stored. A user who logged in online before can therefore sign in without a network.
     */
    private void login() {
        usernameTxt = username.getText().toString();
        passwordTxt = password.getText().toString();

        User localUser = userRepository.getUser(usernameTxt, hash(passwordTxt));

        // Check login locally if non-null then let's open Dashboard
        if(localUser == null){
            checkUserRemote();
        }else {
            openDashboard(localUser);
        }
    }

    /**
     * Stores the user and school id in Session before starting DashboardActivity; this activity is
     * not finished.
     */
    private void openDashboard(User localUser) {
        schoolId = localUser.getSchoolId();
        Session.putUser(this, localUser);
        Session.putSchoolId(this, schoolId);

        Intent intent = new Intent(this, DashboardActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the typed username and password to the server; the hash is only used for the local
     * store. Retrofit delivers these callbacks on the Android main thread, so views and toasts are
     * touched directly.
     */
    public void checkUserRemote() {
        Login loginUser = new Login(usernameTxt, passwordTxt);
        requestService.login(loginUser).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    User user = response.body();
                    Log.d(TAG, "onResponse: user: " + user);
                    if (user != null) {
                        // A remote id of 0 is treated as a failed sign-in and ends in a rejection
                        // toast.
                        if (user.getRemoteId() != 0) {
                            // Only head teachers may log in
                            if (TextUtils.equals(user.getRoleCode(), "02")) {
                                // The server copy is saved with the local hash in place of its
                                // password, so the next login() finds it without a request.
                                user.setPassword(hash(passwordTxt));
                                userRepository.insert(user);
                                openDashboard(user);
                            } else {
                                resetLoginButton();
                                Toast.makeText(LoginActivity.this, "Walimu wakuu tu ndio wanaruhusiwa kuingia",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            resetLoginButton();
                            Toast.makeText(LoginActivity.this, "Jina la mtumiaji au Nywila sio sahihi", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        resetLoginButton();
                        Toast.makeText(LoginActivity.this, "No user data received", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // An unsuccessful HTTP status only re-enables the button; no message is shown.
                    resetLoginButton();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                resetLoginButton();
                // The toast appears only when the throwable carries a message.
                if (t.getMessage() != null) {
                    Toast.makeText(LoginActivity.this, "Tatizo limejitokeza. Tafadhali jaribu tena", Toast.LENGTH_LONG).show();
                    Log.d(TAG, "onFailure: on failure side" + t.getMessage());
                }
            }
        });
    }
    
    private void resetLoginButton() {
        loginButton.setClickable(true);
        progressLogin.setVisibility(View.GONE);
    }
    /**
     * Digests the salt bytes and then the UTF-8 password with SHA-512 and Base64-encodes the
     * result; Base64.DEFAULT adds a line break, and stored and looked-up values both carry it.
     * Stored users only match while this output stays the same, so any change here makes existing
     * local logins fail until the user logs in online again. Returns null if SHA-512 is
     * unavailable.
     */
    private String hash(String passwordtxt) {
        String generatedPassword = null;
        byte[] salt = new byte[16];

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            md.update(salt);
            byte[] bytes = md.digest(passwordtxt.getBytes(StandardCharsets.UTF_8));
            generatedPassword = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        
        return generatedPassword;
    }

    /**
     * Creates the update manager, so onResume and onDestroy depend on this having run in onCreate.
     * The full-screen flow starts only when the store reports an update as available and allowed
     * as IMMEDIATE.
     */
    public void checkForAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);

        //Listener for the update download
        listener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                switch (state.installStatus()){
                    case InstallStatus.DOWNLOADING:
                        long bytesDownloaded = state.bytesDownloaded();
                        long totalBytesToDownload = state.totalBytesToDownload();
                        break;
                    // A finished download shows the restart bar straight away.
                    case InstallStatus.DOWNLOADED:
                        popupSnackbarForCompleteUpdate();
                        break;
                }
            }
        };

        //Register the update listener
        appUpdateManager.registerListener(listener);

        //Check the update
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo, AppUpdateType.IMMEDIATE, LoginActivity.this, UPDATE_REQUEST_CODE
                        );

                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The bar stays until it is acted on; its action calls completeUpdate to install the
     * downloaded update and restart the app.
     */
    private void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.login_container),
                        R.string.update_downloaded,
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.restart, view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
        snackbar.show();
    }
}
