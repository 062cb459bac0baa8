/*
 * Shows a sign-in form and, after a successful login, stores account details in preferences and
 * moves to the next screen. onCreate reads the SOURCE, regist and SOCIAL extras before setupViews
 * styles the screen from AppConfig.config, and those extras later pick the logo and the route of
 * each button and login result. A submit click validates the fields, builds a login URL and calls
 * requestSignIn, which runs the request with this activity as listener. onApiResponse hides the
 * progress dialog, stores the response data and routes. The other links open registration,
 * one-time-code, forgot-password, dashboard or location screens.
 */
package com.cydevo.alldealership.activities.signinv3;

import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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
import com.cydevo.alldealership.activities.signin.ForgotPasswordActivity;
import com.cydevo.alldealership.activities.signin.RegistrationActivity;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.modelapi.SignInResponse;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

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
 * Receives the login result through onApiResponse because requestSignIn passes this activity to
 * ApiRequest as the listener; the bound view fields are null until ButterKnife.bind runs in
 * onCreate.
 */
public class SignInV3Activity extends BaseActivity implements ApiResponseListener {

    @BindView(R.id.background)
    AppCompatImageView ivBackground;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.logo)
    AppCompatImageView ivLogo;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.tv_goto_signup)
    TextView tvGotoSignup;
    @BindView(R.id.tv_validation_code)
    TextView tvValidationCode;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.email)
    TextInputEditText etEmail;
    @BindView(R.id.password)
    TextInputEditText etPassword;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;

    /**
     * Set to this in onCreate and used as the Context for preferences, toasts, dialogs and image
     * loading; it is null before onCreate runs.
     */
    private Context context14;

    private String signDocName = "signDoc";
    /**
     * registrationFlag and socialExtra matter only for being non-null: after a successful login
     * they choose between opening the My Card page and going back.
     */
    private String registrationFlag;
    private String socialExtra;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it,
        // and setSupportActionBar must precede the getSupportActionBar calls below.
        setContentView(R.layout.sign_in_v3_activity);

        context14 = this;

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        // With no extras bundle all three fields stay null, so source is null and every
        // splash-only branch is skipped.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            registrationFlag = extras.getString("regist");
            socialExtra = extras.getString("SOCIAL");
            // Example: a bundle holding only regist sets registrationFlag and still gives source
            // the splash value, so the screen behaves as if opened from the splash screen.
            source = extras.getString("SOURCE", "SOURCE_SPLASH_ACTIVITY");
        }

        // Runs after the extras are read because loadLogo and the guest-label check inside
        // setupViews branch on source.
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.submit_btn)
    public void onClickLoginBtn(View view) {

        // The && short-circuits, so a bad email ends the click before the password is validated
        // and nothing is sent.
        if (FormValidator.validate(etEmail, emailLayout, getString(R.string.enter_valid_email), "VALIDATE_EMAIL")
                && FormValidator.validatePassword(etPassword, passwordLayout, getString(R.string.enter_valid_password))) {

            String password = etPassword.getText().toString().trim();
            // Trimmed values are percent-encoded so spaces or '&' cannot split the query string;
            // for example 'a b&c' becomes 'a%20b%26c'.
            String encodedPassword = Uri.encode(password);

            String url = "https://api.carportal.example/app/v1/Feedlogin.aspx?t=login&e=" + Uri.encode(etEmail.getText().toString().trim()) + "&pw=" + encodedPassword + "&a=SERVERID";

            // The URL passes through the inherited updateUrl before requestSignIn; this line is
            // reached only when both checks pass.
            requestSignIn(updateUrl(url,context14));
        }
    }

    @OnClick(R.id.tv_goto_signup)
    public void onClickSignUpTxt(View view) {
        Intent intent = new Intent(SignInV3Activity.this, RegistrationActivity.class);

        // SOURCE is forwarded only for the splash value; finish() then removes this screen from
        // the back stack, unlike the forgot-password and one-time-code links.
        if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
            intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
        }

        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_validation_code)
    public void onClickValidationTxt(View view) {

        // The guest shortcut applies only to the v3ag display version opened from the splash
        // screen; every other case opens the one-time-code screen.
        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v3ag") && source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")){
            Intent intent ;
            // The guest marker is written before any screen is started.
            PrefsStore.put(context14, "GUEST_LOGIN", "guest_login", PrefsStore.PrefType.STRING);

            // The dashboard is used when a location is already chosen or the app has one location
            // or none; otherwise the location picker opens first and receives the splash SOURCE.
            if (AppUtils.hasSelectedLocation(context14) || AppConfig.locations.size() <= 1) {
                if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v4")) {
                    intent = new Intent(SignInV3Activity.this, DashboardV4Activity.class);
                } else {
                    intent = new Intent(SignInV3Activity.this, DashboardV3Activity.class);
                }

            } else {
                intent = new Intent(SignInV3Activity.this, MoreLocationActivity.class);
                intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
            }
            startActivity(intent);
            finish();
        }else {

            // This screen is not finished here, so backing out of the one-time-code screen returns
            // to sign-in.
            Intent intent = new Intent(SignInV3Activity.this, OtpActivity.class);

            if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
                intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
            }

            startActivity(intent);
        }

    }

    @OnClick(R.id.tv_forgot_password)
    public void onClickForgotPwTxt(View view) {
        Intent intent = new Intent(SignInV3Activity.this, ForgotPasswordActivity.class);

        if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
            intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
        }

        startActivity(intent);
    }

    @Override
    public void onApiResponse(int statusCode, Response response, AppUtils.RequestType requestType, ApiError apiError) {
        // Only MY_CAR_SIGN_IN is handled; any other request type is ignored without touching the
        // progress dialog.
        switch (requestType) {
            case MY_CAR_SIGN_IN:
                // The progress dialog opened by requestSignIn is hidden first, so it closes on
                // every outcome of this request, including each error toast below.
                AppUtils.hideProgress();
                // Only status code 1 enters the parsing path; any other value shows the generic
                // error toast.
                if (statusCode == 1) {
                    try {
                        // If the body is null the getStatus call below throws; the catch turns
                        // this, and any other failure in the block, into the generic error toast.
                        SignInResponse signInResponse = (SignInResponse) response.body();

                        // AppConfig.config is reloaded and reassigned here, and its app-specific
                        // id suffixes the keys below; with an id of 7 the email is stored under
                        // LOGIN_EMAIL_7.
                        int serverID = (AppConfig.config = AppConfigLoader.load(context14)).getAppSpecificId();
                        // Status, email and password are written before the status is checked, so
                        // they are stored for rejected logins as well.
                        PrefsStore.put(context14, "POINT_RESPONSE_" + serverID, signInResponse.getStatus(), PrefsStore.PrefType.STRING);
                        PrefsStore.put(context14, "LOGIN_EMAIL_" + serverID, etEmail.getText().toString(), PrefsStore.PrefType.STRING);

                        String password = etPassword.getText().toString().trim();
                        // Only '&' is changed: 'a&b' is stored as 'a%2526b', while other
                        // characters are stored as typed.
                        String storedPassword = password.replace("&", "%2526");

                        PrefsStore.put(context14, "LOGIN_PASSWORD_" + serverID, storedPassword, PrefsStore.PrefType.STRING);

                        if (signInResponse.getStatus().equalsIgnoreCase("success")) {
                            Log.d("customerId", "check success condition");
                            // HEADER is saved for any successful login, even when the car list
                            // turns out empty and the user stays on this screen.
                            String header = signInResponse.getHeader();
                            PrefsStore.put(context14, "HEADER", header, PrefsStore.PrefType.STRING);

                            // Customer and card details come from the first car only; the full
                            // list reaches storage only through CarListStore.save.
                            if (ListUtils.isNotEmpty(signInResponse.getCarList())) {
                                Log.d("customerId", "check car list is valid or not");
                                ArrayList<CarDetailsData> carList = signInResponse.getCarList();

                                if (carList.size() > 0) {
                                    String customerName = carList.get(0).getCustomerName();
                                    String customerId = carList.get(0).getCustomerID();
                                    String programName = carList.get(0).getProgramName();

                                    Log.d("customerId", "Customer ID: " + customerId);
                                    Log.d("customerId", "customerName: " + customerName);
                                    Log.d("customerId", "email: " + etEmail.getText().toString());

                                    PrefsStore.put(context14, "CUSTOMER_NAME", customerName, PrefsStore.PrefType.STRING);
                                    PrefsStore.put(context14, "CUSTOMER_ID", customerId, PrefsStore.PrefType.STRING);
                                    PrefsStore.put(context14, "PROGRAM_NAME", programName, PrefsStore.PrefType.STRING);

                                    // CARD_NUMBER is written only when present, so a value stored
                                    // by an earlier login is not replaced by this branch.
                                    if (carList.get(0).getCardNumber() != null) {
                                        String cardNumber = carList.get(0).getCardNumber();
                                        Log.d("customerId", "cardNumber: " + cardNumber);
                                        PrefsStore.put(context14, "CARD_NUMBER", cardNumber, PrefsStore.PrefType.STRING);
                                    }

                                    String cardId = carList.get(0).getCid();
                                    Log.d("customerId", "cardID: " + cardId);
                                    PrefsStore.put(context14, "CARD_ID", cardId, PrefsStore.PrefType.STRING);

                                    CarListStore.save(context14, signInResponse.getCarList());
                                }

                                // Routing after success checks, in order, a splash origin, the
                                // regist extra, the SOCIAL extra or v3ag version, and otherwise
                                // the default dashboard; only the first match runs.
                                if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
                                    // Same location rule as the guest path: a chosen location or
                                    // at most one location skips the picker.
                                    if (AppUtils.hasSelectedLocation(context14) || AppConfig.locations.size() <= 1) {

                                        // Version v4 opens its dashboard; every other version
                                        // opens the My Card page through handleItemClick, then
                                        // finishes.
                                        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v4")) {
                                            Intent intent = new Intent(SignInV3Activity.this, DashboardV4Activity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {

                                            // This ItemData is handed to the inherited
                                            // handleItemClick with position 0; the regist branch
                                            // builds an identical item, so the two must change
                                            // together.
                                            ItemData viewModel = new ItemData();
                                            viewModel.setType("help");
                                            viewModel.setTitle("My Card");
                                            viewModel.setSubTitle("");
                                            viewModel.setTag(208);
                                            viewModel.setDisplay("My Card");
                                            viewModel.setUrl("https://api.carportal.example/content/MyCard/MyCard.aspx?cid=CID&a=SERVERID");
                                            viewModel.setShowIconType("icon_help.png");
                                            handleItemClick(context14, viewModel, 0);

                                            finish();
                                        }
                                    } else {
                                        Intent intent = new Intent(SignInV3Activity.this, MoreLocationActivity.class);
                                        intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
                                        startActivity(intent);
                                        finish();
                                    }
                                } else if (registrationFlag != null) {
                                    ItemData viewModel = new ItemData();
                                    viewModel.setType("help");
                                    viewModel.setTitle("My Card");
                                    viewModel.setSubTitle("");
                                    viewModel.setTag(208);
                                    viewModel.setDisplay("My Card");
                                    viewModel.setUrl("https://api.carportal.example/content/MyCard/MyCard.aspx?cid=CID&a=SERVERID");
                                    viewModel.setShowIconType("icon_help.png");
                                    handleItemClick(context14, viewModel, 0);

                                    finish();
                                } else if (socialExtra != null || (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v3ag"))) {
                                    // Social or v3ag logins return to the previous screen instead
                                    // of opening a dashboard.
                                    onBackPressed();
                                } else {
                                    // Navigation is left to AppUtils.goToDashboard, and this
                                    // screen is not finished here.
                                    AppUtils.goToDashboard(context14);
                                }
                            } else {
                                // A successful login with no cars leaves the user on this screen
                                // with a message.
                                Toast.makeText(context14, getString(R.string.car_list_empty), Toast.LENGTH_LONG).show();
                            }


                        } else {

                            // An unvalidated account with a non-empty server message gets a dialog
                            // showing it; an unvalidated status without a message falls through to
                            // the credentials error.
                            if (signInResponse.getStatus().equalsIgnoreCase("unvalidated") && signInResponse.getMessage() != null && !signInResponse.getMessage().equals("")) {//unvalidated
                                AlertDialog.Builder builder = new AlertDialog.Builder(context14, R.style.AppTheme_Permission_Dialog);
                                // Not cancelable, so only the OK button, which just dismisses,
                                // closes it and the user stays on the sign-in screen.
                                builder.setCancelable(false);
                                builder.setTitle(getString(R.string.alert));
                                builder.setMessage(signInResponse.getMessage());

                                builder.setPositiveButton(getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                            } else {
                                // The error sits on the password layout, where the password
                                // watcher clears it on the next edit.
                                passwordLayout.setError(getString(R.string.error_invalid_user_credentials));
                                Toast.makeText(context14, getString(R.string.error_invalid_user_credentials), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context14, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context14, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    private void requestSignIn(String url) {
        AppUtils.hideKeyboard(context14);
        // Offline, no request is sent and no progress dialog appears, only a toast. Online, the
        // logged URL keeps all but the password: '...&pw=abc&a=1' logs as '...&pw=***&a=1', since
        // the pattern stops at the next '&'.
        if (NetworkChecker.getInstance().isConnected(context14)) {
            // the password is masked so it never reaches the log
            Log.d("ok","URL "+(url != null ? url.replaceAll("pw=[^&]*", "pw=***") : null));
            // The result returns through onApiResponse tagged MY_CAR_SIGN_IN; the progress dialog
            // is shown only after the request has been handed off.
            new ApiRequest().execute(AppController.getInstance().getApiService().myCarSignIn(url)
                    , null
                    , AppUtils.RequestType.MY_CAR_SIGN_IN, this);
            AppUtils.showProgress(context14, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(context14, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    private void loadLogo() {

        // SHL is read as a string preference and is null when it was never stored.
        String guestLogin = (String) PrefsStore.get(context14, "SHL", null, PrefsStore.PrefType.STRING);

        // A splash origin always uses the bundled logoXHD.png; otherwise only an SHL value of
        // exactly 'true' does, and null or any other value loads the dealer's logo URL.
        if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
            ImageLoader.loadImage(context14, ivLogo, "logoXHD.png");
        } else {
            if (guestLogin != null) {
                if (guestLogin.equals("true")) {
                    ImageLoader.loadImage(context14, ivLogo, "logoXHD.png");
                } else {
                    ImageLoader.loadImage(context14, ivLogo, AppConfig.dealer.getLogoUrl());
                }
            } else {
                ImageLoader.loadImage(context14, ivLogo, AppConfig.dealer.getLogoUrl());
            }

        }
    }

    /**
     * Clears the message and turns the error state off; each edit calls it, so an error disappears
     * as soon as the user types.
     */
    private void clearLayoutError(TextInputLayout layout) {
        layout.setError(null);
        layout.setErrorEnabled(false);
    }

    private void setupViews() {

        loadBackground();
        setToolbarTitle();
        loadLogo();

        // Both watchers share one body and pick the layout by comparing the changed Editable with
        // each field's own, so the email watcher clears only the email error and the password
        // watcher only the password error.
        etEmail.addTextChangedListener(new TextWatcher() {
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
        });

        etPassword.addTextChangedListener(new TextWatcher() {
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
        });

        // The guest label is set only for v3ag opened from the splash screen, but the visibility
        // rules below then hide this link.
        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v3ag")) {
            if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
                tvValidationCode.setText(getString(R.string.continue_as_guest));
            }
        }
        // Both branches hide the validation-code link, so it stays hidden for every version from
        // here on; only the sign-up link depends on the membership setting and shows when it is
        // '0'.
        if (AppConfig.config.getMembershipShowLogin().equals("0")) {
            tvGotoSignup.setVisibility(View.VISIBLE);
            tvValidationCode.setVisibility(View.GONE);
        } else {
            tvGotoSignup.setVisibility(View.GONE);
            tvValidationCode.setVisibility(View.GONE);
        }

        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v4")) {
            tvValidationCode.setVisibility(View.GONE);
        }

        // v5 recolors the forgot-password link, but with a dark theme the branch below then sets
        // it to white, since that branch does not test for v5.
        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5")){
            tvValidationCode.setVisibility(View.GONE);
            tvForgotPassword.setTextColor(ContextCompat.getColor(this,R.color.color2887C6));
        }

        // v4 styling takes precedence over the dark theme; the two share the dark field colors,
        // and only v4 also recolors the submit button.
        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v4")) {
            btnSubmit.setBackgroundColor(ContextCompat.getColor(this,R.color.colorCB212A));
            tvForgotPassword.setTextColor(ContextCompat.getColor(this,R.color.white));
            etEmail.setBackgroundColor(ContextCompat.getColor(this,R.color.color1C1C1E));
            etEmail.setTextColor(ContextCompat.getColor(this,R.color.white));
            etEmail.setHintTextColor(ContextCompat.getColor(this,R.color.white));
            etPassword.setBackgroundColor(ContextCompat.getColor(this,R.color.color1C1C1E));
            etPassword.setTextColor(ContextCompat.getColor(this,R.color.white));
            etPassword.setHintTextColor(ContextCompat.getColor(this,R.color.white));
            passwordLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.color1C1C1E));
            emailLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.color1C1C1E));
        } else if(AppConfig.config.isDarkTheme()) {
            tvForgotPassword.setTextColor(ContextCompat.getColor(this,R.color.white));
            etEmail.setBackgroundColor(ContextCompat.getColor(this,R.color.color1C1C1E));
            etEmail.setTextColor(ContextCompat.getColor(this,R.color.white));
            etEmail.setHintTextColor(ContextCompat.getColor(this,R.color.white));
            etPassword.setBackgroundColor(ContextCompat.getColor(this,R.color.color1C1C1E));
            etPassword.setTextColor(ContextCompat.getColor(this,R.color.white));
            etPassword.setHintTextColor(ContextCompat.getColor(this,R.color.white));
            passwordLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.color1C1C1E));
            emailLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.color1C1C1E));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Whatever LocaleWrapper.wrap returns becomes the base context, so the getString calls in
        // this activity resolve through it.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    private void loadBackground() {
        // Called from setupViews after binding, so ivBackground is already set.
        ImageLoader.loadImage(context14, ivBackground, "Background.png");
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.sign_in));
    }
}
