/*
 * Lets a user set a password for an email address, pre-filling the email saved after an earlier
 * success. Tapping the register button validates the email and password, then posts the email, the
 * stored registration token and the password to the set-password endpoint and waits for
 * onApiResponse. On success it saves the email, shows the server message and clears the task. It
 * then opens a location picker or a dashboard, depending on the launch source, whether a location
 * was chosen and the configured display version. The source extra must be read before initViews,
 * because loadLogo depends on it.
 */
package com.cydevo.alldealership.activities.signinv3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import locale.LocaleWrapper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv4.DashboardV4Activity;
import com.cydevo.alldealership.activities.menu.MoreLocationActivity;
import com.cydevo.alldealership.model.ResponseModel;
import com.cydevo.centralavenue.R;

import java.util.HashMap;
import java.util.regex.Pattern;

import listeners.ApiResponseListener;

import network.ApiRequest;
import network.NetworkChecker;

import errors.ApiError;

import prefs.PrefsStore;

import retrofit2.Response;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.FormValidator;
import utils.ImageLoader;

import config.AppConfig;

public class PasswordActivity extends AppCompatActivity implements ApiResponseListener {

    private Context context;
    private String registMarker = "regist";
    private String source;

    @BindView(R.id.background)
    AppCompatImageView ivBackground;

    @BindView(R.id.logo)
    AppCompatImageView ivLogo;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.email)
    TextInputEditText etEmail;

    @BindView(R.id.password)
    TextInputEditText etPassword;

    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;

    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;

    @BindView(R.id.register_btn)
    Button registerbtn;


    /**
     * Sets up the images, the title and the saved email. onCreate calls it only after reading the
     * source extra, because loadLogo picks its image from that value.
     */
    private void initViews() {

        loadBackground();
        setToolbarTitle();
        loadLogo();
        AppConfig.config = AppConfigLoader.load(context);

        // The saved-email key is per app id, so id 7 gives "LOGIN_EMAIL_7". onApiResponse writes
        // the same key after a successful set, so the next visit shows that email. The empty
        // default means nothing is filled in.
        int appSpecificId = (AppConfig.config = AppConfigLoader.load(context)).getAppSpecificId();
        String savedEmailKey = "LOGIN_EMAIL_" + appSpecificId;
        String savedEmail = (String) PrefsStore.get(context, savedEmailKey, "", PrefsStore.PrefType.STRING);
        if (savedEmail != null && !savedEmail.equals("")) {
            etEmail.setText(savedEmail);
        }

        // One watcher identifies the edited field by comparing Editable instances, and clears that
        // field's error as soon as the user types.
        final TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s == etEmail.getEditableText()) {
                    clearError(emailLayout);
                }
                if (s == etPassword.getEditableText()) {
                    clearError(passwordLayout);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        etEmail.addTextChangedListener(textWatcher);
    }

    /**
     * Requires at least one digit and one lowercase letter anywhere, with two or more characters
     * in total; the caller separately demands eight. For example "abcdefg1" matches, while
     * "ABCDEFG1" (no lowercase) and "abcdefgh" (no digit) do not.
     */
    public static boolean isValidPassword(String s) {
        Pattern PASSWORD_PATTERN
                = Pattern.compile(
                "^(?=.*[0-9])(?=.*[a-z]).{2,}$");

        return PASSWORD_PATTERN.matcher(s).matches();
    }

    /**
     * A null source, which happens when the activity starts without extras, falls through to the
     * dealer logo URL from AppConfig.dealer.
     */
    private void loadLogo() {
        if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
            ImageLoader.loadImage(context, ivLogo, "logoXHD.png");
        } else {
            ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_activity);
        context = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        // When extras exist but carry no SOURCE entry, the source defaults to the splash marker;
        // with no extras at all it stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.source = getIntent().getExtras().getString("SOURCE", "SOURCE_SPLASH_ACTIVITY");
        }

        initViews();
        String text = getString(R.string.signin_reg);
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new UnderlineSpan(), 0, text.length(), 0);
    }

    /**
     * Treats the toolbar's home arrow, set up in onCreate, as Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadBackground() {
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.set_password));
    }

    @OnClick(R.id.register_btn)
    public void onClickSignUpBtn(View view) {

        String password = etPassword.getText().toString().trim();
        // Each ampersand becomes the text "%2526", which one percent-decoding turns into "%26" and
        // a second into "&". This runs before the checks below, so "abc&1234" is measured as the
        // 12-character "abc%25261234".
        password=password.replace("&", "%2526");
        // The token is read from preferences with an empty default, so an absent token is sent as
        // an empty string.
        String registrationToken = (String) PrefsStore.get(context, "REGISTRATION_TOKEN", "", PrefsStore.PrefType.STRING);
        String email = etEmail.getText().toString().trim();

        // The email is checked first, and the password is judged only if the email passes. A bad
        // password shows its error on the edit text, not on passwordLayout.
        if (FormValidator.validate(etEmail, emailLayout, getString(R.string.enter_valid_email), "VALIDATE_EMAIL")) {
          // The password must be non-empty, at least eight characters long, and pass
          // isValidPassword's digit-and-lowercase test.
          if (TextUtils.isEmpty(password) || password.length()<8 || !isValidPassword(password)){
              etPassword.setError(getString(R.string.please_provide_valid_password));
          }
          else {
              Log.d("Password", "Email: " + email);
              String url = "https://api.backend.example/app/v1/auth/ValidateSetPW.aspx?a=SERVERID";
              HashMap<String, String> setPasswordHashMap = new HashMap<>();
              setPasswordHashMap.put("Email", email);
              setPasswordHashMap.put("Token", registrationToken);
              setPasswordHashMap.put("Password", password);
              // The URL passes through BaseActivity.updateUrl before the request is sent.
              url = BaseActivity.updateUrl(url, context);
              submitPassword(setPasswordHashMap, url);

          }
        }
    }

    /**
     * Sends the form map as a POST tagged MY_SET_PASSWORD with this activity as listener, then
     * shows a progress indicator that onApiResponse hides. When offline, it shows only a toast,
     * with no request and no progress.
     */
    private void submitPassword(HashMap<String, String> setPasswordHashMap, String url) {
        AppUtils.hideKeyboard(context);

        if (NetworkChecker.getInstance().isConnected(context)) {
            Log.d("Password", "URL: " + url);

            new ApiRequest().execute(
                    AppController.getInstance().getApiService().postOtpResponse(
                            url,
                            setPasswordHashMap
                    ),
                    null,
                    AppUtils.RequestType.MY_SET_PASSWORD,
                    this
            );
            AppUtils.showProgress(context, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Disabling the error also removes the space the layout reserved for the message.
     */
    private void clearError(TextInputLayout textInputLayout) {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
    }

    /**
     * Only MY_SET_PASSWORD is handled. Code 1 means success, and any other code gives the generic
     * error toast.
     */
    @Override
    public void onApiResponse(int code, Response response, AppUtils.RequestType requestType, ApiError error) {
        switch (requestType) {
            case MY_SET_PASSWORD:
                AppUtils.hideProgress();
                if (code == 1) {

                    ResponseModel responseModel;
                    try {

                        int appSpecificId = (AppConfig.config = AppConfigLoader.load(context)).getAppSpecificId();
                        String loginEmailKey = "LOGIN_EMAIL_" + appSpecificId;

                        // The email is stored before the body is read, so it is kept even if the
                        // cast or message lookup below throws.
                        PrefsStore.put(context, loginEmailKey, etEmail.getText().toString(), PrefsStore.PrefType.STRING);
                        responseModel = (ResponseModel) response.body();

                        AppConfig.config = AppConfigLoader.load(context);

                        // A null body makes getMessage throw; the catch turns that into the
                        // generic error toast instead of navigating.
                        Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_LONG).show();

                        Intent intent;
                        // From the splash, a user with no chosen location whose dealer has more
                        // than one goes to the location list, and the splash marker is passed on.
                        // Otherwise, and for any other source, a dashboard opens: V4 only when the
                        // display version is exactly "v4", V3 in every other case.
                        if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {

                            if(!AppUtils.hasSelectedLocation(context) && AppConfig.locations.size() > 1 ){
                                intent = new Intent(context, MoreLocationActivity.class);
                                intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
                            }else {
                                intent =  new Intent(context, DashboardV3Activity.class);
                            }
                        } else {
                            if(AppConfig.config.getAppDisplayVersion() != null &&
                                    AppConfig.config.getAppDisplayVersion().equals("v4")){
                                intent = new Intent(context, DashboardV4Activity.class);
                            }else{
                                intent = new Intent(context, DashboardV3Activity.class);
                            }
                        }
                        startActivity(intent);
                        // Finishes this activity and those below it in the task, so Back from the
                        // new screen does not lead back here.
                        finishAffinity();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }
}
