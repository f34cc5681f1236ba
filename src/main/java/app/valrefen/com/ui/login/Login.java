/*
 * Entry screen that routes the user and collects credentials. onCreate sends a first-time user to
 * the intro and a user with a stored name to Choose, and builds the form only otherwise. The
 * activation-code path and the username/password path both feed Resource<LoginResponse> values
 * into onLoginResult. That method shows progress, toasts errors, or stores the account in
 * AppPreferences and opens Choose.
 */
package app.valrefen.com.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.login.LoginResponse;
import app.valrefen.com.repository.AppRepository;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.Choose;
import app.valrefen.com.ui.LiveTvViewModel;
import app.valrefen.com.ui.introActivity.IntroActivity;

import com.blankj.utilcode.util.DeviceUtils;

import java.util.HashSet;
import java.util.List;

public class Login extends AppCompatActivity {

    /** the portal's activation address, kept encrypted like the app's other portal addresses */
    private static final String ACTIVATE = "035a86683a27ae2fa8bf8bc0e918fc8231340d0f093b416ba139d6cc255e4365";

    private AppPreferences settings;
    private EditText activationCode, userName, password;
    private ProgressBar progress;

    public static void start(Context context) {
        Intent starter = new Intent(context, Login.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = ZalApp.getLocalCache();
        // first run shows the intro, a stored account goes straight to the menu
        if (!AppPreferences.isIntroOpened()) {
            IntroActivity.start(this);
            // finish closes this screen, and return keeps the rest of onCreate from running on a
            // finishing activity.
            finish();
            return;
        }
        // Any non-null stored user name counts as a logged-in account; password and expiry date
        // are not checked here.
        if (settings.getUserName() != null) {
            openChoose();
            return;
        }
        setContentView(R.layout.activity_login);
        activationCode = findViewById(R.id.et_activation_code);
        userName = findViewById(R.id.et_user_name);
        password = findViewById(R.id.et_password);
        progress = findViewById(R.id.login_progress);

        LiveTvViewModel viewModel = ViewModelProviders.of(this).get(LiveTvViewModel.class);
        viewModel.getLoginResult().observe(this, this::onLoginResult);
        findViewById(R.id.btn_activate).setOnClickListener(v -> activate());
        findViewById(R.id.btn_login).setOnClickListener(v -> login(viewModel));
    }

    private void activate() {
        String code = activationCode.getText().toString().trim();
        if (code.isEmpty()) {
            activationCode.setError(getString(R.string.login_empty_code));
            return;
        }
        // Activation goes straight to the repository, not the view model: each tap calls
        // activateCode again with the decrypted activation address, the trimmed code and the
        // device MAC, and adds one more observer tied to this activity.
        AppRepository.getInstance()
                .activateCode(ZalApp.decrypt(ACTIVATE), code, DeviceUtils.getMacAddress("02:00:00:00:00:00"))
                .observe(this, this::onLoginResult);
    }

    private void login(LiveTvViewModel viewModel) {
        String user = userName.getText().toString().trim();
        String pass = password.getText().toString().trim();
        // Fields are checked in order and only the first empty one gets an error, so with both
        // empty only the user name is marked.
        if (user.isEmpty()) {
            userName.setError(getString(R.string.login_empty_user_name));
        } else if (pass.isEmpty()) {
            password.setError(getString(R.string.login_empty_password));
        } else {
            viewModel.login(user, pass);
        }
    }

    private void onLoginResult(Resource<LoginResponse> resource) {
        // A null result is ignored.
        if (resource == null)
            return;
        switch (resource.status) {
            case LOADING:
                // Progress is shown on LOADING and hidden only on ERROR; on SUCCESS the activity
                // finishes, so it is left as is.
                progress.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                saveAccount(resource.data);
                openChoose();
                break;
            case ERROR:
                progress.setVisibility(View.GONE);
                Toast.makeText(this, resource.message, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Assumes userInfo and result are non-null and the link list has at least one entry, since
     * links.get(0) throws on an empty list. The HashSet drops duplicates and order, so the first
     * link is stored separately as the current url.
     */
    private void saveAccount(LoginResponse response) {
        settings.setUserName(response.getUserInfo().getUsername());
        settings.setPassword(response.getUserInfo().getPassword());
        settings.setExpirationDate(response.getUserInfo().getExpDate());
        List<String> links = response.getResult().getLinks_encrypted();
        settings.setEncryptedLinks(new HashSet<>(links));
        settings.setUrl(links.get(0));
    }

    /**
     * finish drops Login from the back stack, so Back from Choose does not return to the form.
     */
    private void openChoose() {
        startActivity(new Intent(this, Choose.class));
        finish();
    }
}
