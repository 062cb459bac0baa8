/*
 * Signs a user in with email and password, saves the result to preferences and then routes to the
 * next screen. onCreate binds the views, reads the regist and SOCIAL extras and calls
 * initListeners, which loads images and installs watchers that clear field errors. The submit
 * click validates both fields and builds a login URL for sendLoginRequest. The answer comes back
 * asynchronously through onApiResponse, which stores credentials, customer details and the car
 * list. It then opens ViewAllPointsActivity, goes back, or goes to the dashboard, depending on
 * which extra was present.
 */
package com.cydevo.alldealership.activities.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.modelapi.SignInResponse;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import locale.LocaleWrapper;

import listeners.ApiResponseListener;

import network.ApiRequest;
import network.NetworkChecker;

import errors.ApiError;

import prefs.PrefsStore;

import retrofit2.Response;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;
import utils.FormValidator;
import utils.ImageLoader;
import utils.ListUtils;

import config.AppConfig;

/**
 * Only MY_CAR_SIGN_IN responses are handled in onApiResponse.
 */
public class SignInActivity extends AppCompatActivity implements ApiResponseListener {
    @BindView(R.id.background)
    AppCompatImageView ivBackground;
    @BindView(R.id.logo)
    AppCompatImageView ivLogo;
    @BindView(R.id.email)
    TextInputEditText etEmail;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.password)
    TextInputEditText etPassword;
    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;
    @BindView(R.id.forgot_password_btn)
    Button btnForgotPassword;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.submit_btn)
    Button btnSubmit;

    private Context context;
    /**
     * registerFlag holds the regist extra; any non-null value sends a successful sign-in to
     * ViewAllPointsActivity.
     */
    private String registerFlag,signDocKey="signDoc";
    /**
     * Non-null when the SOCIAL extra is present; it is checked only when registerFlag is null.
     */
    private String socialFlag;

    private void initListeners() {
        loadBackground();
        setToolbarTitle();
        loadLogo();

        // afterTextChanged tells the two fields apart by Editable identity and clears only the
        // edited field's error.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == etEmail.getEditableText()) {
                    clearLayoutError(emailLayout);
                } else if (s == etPassword.getEditableText()) {
                    clearLayoutError(passwordLayout);
                }
            }
        };

        etEmail.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
    }

    /**
     * When offline, a toast is shown and nothing is sent. When online, the request starts with
     * this activity as the listener and a progress dialog opens, which onApiResponse closes.
     */
    private void sendLoginRequest(String url) {
        AppUtils.hideKeyboard(context);
        if (NetworkChecker.getInstance().isConnected(context)) {
            // Masks the password before logging. For example, '...&pw=abc&a=SERVERID' is logged as
            // '...&pw=***&a=SERVERID', because [^&]* stops at the next parameter.
            Log.d("ok", "URL " + url.replaceAll("pw=[^&]*", "pw=***"));
            new ApiRequest().execute(AppController.getInstance().getApiService().myCarSignIn(url),
                    null, AppUtils.RequestType.MY_CAR_SIGN_IN, this);
            AppUtils.showProgress(context, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the SHL preference as a string. Only the exact value 'true' loads the bundled
     * logoXHD.png; any other value, or a missing key, loads the dealer's logo URL.
     */
    private void loadLogo() {
        String key = (String) PrefsStore.get(context, "SHL",
                null, PrefsStore.PrefType.STRING);
        if (key != null) {
            if (key.equals("true"))
                ImageLoader.loadImage(context, ivLogo, "logoXHD.png");
            else
                ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
        } else
            ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
    }

    private void clearLayoutError(TextInputLayout layout) {
        layout.setError(null);
        layout.setErrorEnabled(false);
    }

    /**
     * A statusCode of 1 is treated as a delivered body; any other value gives the generic error
     * toast. The progress dialog is closed first in every case.
     */
    @Override
    public void onApiResponse(int statusCode, Response response, AppUtils.RequestType requestType, ApiError error) {
        switch (requestType) {
            case MY_CAR_SIGN_IN: {
                AppUtils.hideProgress();
                if (statusCode == 1) {
                    try {
                        SignInResponse signInResponse = (SignInResponse) response.body();
                        // The config is reloaded so that the app-specific id used in the keys
                        // below is current.
                        AppConfig.config = AppConfigLoader.load(context);

                        int appSpecificID = AppConfig.config.getAppSpecificId();
                        // Status, email and password are saved under keys suffixed with the
                        // app-specific id (id 7 gives LOGIN_EMAIL_7). This happens before the
                        // status is checked, so a failed attempt also overwrites them. The stored
                        // text is untrimmed, unlike the request.
                        PrefsStore.put(context, "POINT_RESPONSE_" + appSpecificID,
                                signInResponse.getStatus(), PrefsStore.PrefType.STRING);
                        PrefsStore.put(context, "LOGIN_EMAIL_" + appSpecificID, etEmail.getText().toString(),
                                PrefsStore.PrefType.STRING);
                        PrefsStore.put(context, "LOGIN_PASSWORD_" + appSpecificID, etPassword.getText().toString(),
                                PrefsStore.PrefType.STRING);
                        // Status is compared case-insensitively, so 'Success' also counts. A null
                        // status throws and lands in the catch below.
                        if (signInResponse.getStatus().equalsIgnoreCase("success")) {
                            if (ListUtils.isNotEmpty(signInResponse.getCarList())) {
                                ArrayList<CarDetailsData> array = signInResponse.getCarList();
                                if (array.size() > 0) {
                                    // Customer name, id and program are taken from the first car
                                    // only, and are saved under keys without the app-specific
                                    // suffix.
                                    String name = array.get(0).getCustomerName();
                                    String id = array.get(0).getCustomerID();
                                    String progName = array.get(0).getProgramName();

                                    PrefsStore.put(context, "CUSTOMER_NAME", name, PrefsStore.PrefType.STRING);
                                    PrefsStore.put(context, "CUSTOMER_ID", id, PrefsStore.PrefType.STRING);
                                    PrefsStore.put(context, "PROGRAM_NAME", progName, PrefsStore.PrefType.STRING);

                                    CarListStore.save(context, signInResponse.getCarList());

                                }
                            }
                            // Routing needs a non-empty car list, and registerFlag takes priority
                            // over socialFlag. This method calls finish only in the first two
                            // branches.
                            if (ListUtils.isNotEmpty(signInResponse.getCarList())) {
                                if (registerFlag != null) {
                                    startActivity(new Intent(context,ViewAllPointsActivity.class));
                                    finish();
                                }else if(socialFlag!=null){
                                    onBackPressed();
                                    finish();
                                }
                                else {
                                    AppUtils.goToDashboard(context);
                                }
                            } else {
                                Toast.makeText(context, getString(R.string.car_list_empty), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Failure marks the password field; the watcher clears that error on
                            // the next edit of the field.
                            passwordLayout.setError(getString(R.string.error_invalid_user_credentials));
                            Toast.makeText(context, getString(R.string.error_invalid_user_credentials), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @OnClick(R.id.submit_btn)
    public void onClickLoginBtn(View v) {
        if (FormValidator.validate(etEmail, emailLayout,
                getString(R.string.enter_valid_email),"VALIDATE_EMAIL") &&
                FormValidator.validatePassword(etPassword, passwordLayout, getString(R.string.enter_valid_password))) {
            sendLoginRequest(BaseActivity.updateUrl("https://api.dealerportal.example/app/v1/Feedlogin.aspx?t=login&e=" +
                            Uri.encode(etEmail.getText().toString().trim()) + "&pw=" + Uri.encode(etPassword.getText().toString().trim()) + "&a=SERVERID"
                    , context));
        }
    }

    /**
     * Extras are read before initListeners. When they are absent, registerFlag and socialFlag stay
     * null, which gives the dashboard route on success.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_activity);
        context = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
        if (getIntent() != null && getIntent().getExtras() != null) {
              registerFlag = getIntent().getExtras().getString("regist");
        socialFlag = getIntent().getExtras().getString("SOCIAL");
        }

        initListeners();
    }

    /**
     * The toolbar up arrow behaves like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadBackground() {
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.sign_in));
    }

    /**
     * Wraps the base context with LocaleWrapper before attaching, so getString resolves through
     * the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    /**
     * Opens ForgotPasswordActivity on top without finishing, so back returns to this form.
     */
    @OnClick(R.id.forgot_password_btn)
    public void onClickForgotBtn(View v) {
        startActivity(new Intent(context, ForgotPasswordActivity.class));
    }
}
