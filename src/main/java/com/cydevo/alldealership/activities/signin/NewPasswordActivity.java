/*
 * Lets a user choose a new password after a reset and then signs them in with it. onCreate reads
 * the source, email and token from the intent extras. The submit click checks the typed password
 * and sends a change-password request. onApiResponse receives that result and, when the error code
 * is 0, sends a sign-in request built from the same email and password. It stores the sign-in
 * result in preferences and, on a "success" status with a non-empty car list, opens the "My Card"
 * item and finishes. The password field is shared by the click handler and both response branches,
 * so it is set before either request goes out.
 */
package com.cydevo.alldealership.activities.signin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.modelapi.ForgotPasswordApiResponse;
import com.cydevo.alldealership.modelapi.SignInResponse;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.ApiRequest;
import network.NetworkChecker;

import errors.ApiError;
import prefs.PrefsStore;

import retrofit2.Response;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;

import config.AppConfig;

import locale.LocaleWrapper;

import listeners.ApiResponseListener;

/**
 * Receives the results of both of its requests through the single onApiResponse callback, told
 * apart by request type.
 */
public class NewPasswordActivity extends BaseActivity implements ApiResponseListener {

    /* Activity context */
    private Context context;

    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreate, so they are null until
     * that call.
     */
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

    @BindView(R.id.et_password)
    TextInputEditText et_password;

    /**
     * Although it is bound to the email layout, only the password watcher clears its error.
     */
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    /**
     * source picks the logo and email and token come from the intent; all three stay null when the
     * intent has no extras. password is written by onClickLoginBtn and read again by both response
     * branches.
     */
    private String source, email, token, password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_password_activity);

        context = this;
        // Must run before setupListeners, which reads the bound views.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            source = intent.getExtras().getString("SOURCE", "SOURCE_SPLASH_ACTIVITY");
            email = intent.getExtras().getString("VALIDATE_EMAIL", "");
            token = intent.getExtras().getString("token", "");
        }

        setupListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home arrow enabled in onCreate acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Passes the LocaleWrapper-wrapped context to the base class, so every later resource
        // lookup uses it.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    /**
     * Listeners / other events goes in this method
     */
    private void setupListeners() {
        loadBackground();
        setToolbarTitle();
        loadLogo();

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only when the changed Editable is the password field's own text, so
                // typing clears the layout's error.
                if (s == et_password.getEditableText()) {
                    clearError(emailLayout);
                }
            }
        };
        et_password.addTextChangedListener(watcher);
    }


    @Override
    public void onApiResponse(int statusCode, Response response, AppUtils.RequestType apiRequestType, ApiError errorMessage) {

        // Dispatches on the request type given to ApiRequest in changePassword or signIn.
        switch (apiRequestType) {
            case MY_CAR_FORGOT_PASSWORD:

                // Hides the progress that changePassword showed, before any outcome branch runs.
                AppUtils.hideProgress();

                // 1 means the request succeeded
                if (statusCode == 1) {

                    try {
                        // A body of another type, or a null body, throws here and is caught below,
                        // which shows the generic error toast.
                        ForgotPasswordApiResponse data = (ForgotPasswordApiResponse) response.body();
                        // Shows the server's message whether or not the change succeeded.
                        Toast.makeText(context, data.getErrorMessage(), Toast.LENGTH_LONG).show();
                        // if password changed successfully
                        if (data.getErrorCode() == 0) {
                            // Builds the sign-in URL from the email and the just-changed password.
                            // Uri.encode escapes reserved characters, so a password such as
                            // "ab&12345" becomes "ab%2612345" and cannot split the query.
                            String url = "https://api.carportal.example/app/v1/Feedlogin.aspx?t=login&e=" + Uri.encode(email) +
                                    "&pw=" + Uri.encode(password) +
                                    "&a=SERVERID";
                            String urlString = BaseActivity.updateUrl(url,context);
                            // Chains into sign-in, whose reply comes back to this method as
                            // MY_CAR_SIGN_IN.
                            signIn(urlString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                }

                break;
            case MY_CAR_SIGN_IN:

                AppUtils.hideProgress();

                if (statusCode == 1) {

                    try {
                        SignInResponse data = (SignInResponse) response.body();
                        //saving response received from the server; can be "success" or "unvalidated"
                        int appSpecificId = (AppConfig.config = AppConfigLoader.load(context)).getAppSpecificId();
                        PrefsStore.put(context, "POINT_RESPONSE_" + appSpecificId, data.getStatus(), PrefsStore.PrefType.STRING);
                        PrefsStore.put(context, "LOGIN_EMAIL_" + appSpecificId, email, PrefsStore.PrefType.STRING);

                        // Overwrites the shared password field itself with each "&" replaced by a
                        // fixed sequence, so the stored value can differ from what was typed.
                        password = password.replace("&", "%2526");
                        PrefsStore.put(context, "LOGIN_PASSWORD_" + appSpecificId, password, PrefsStore.PrefType.STRING);

                        // The status is compared without regard to case. A null status throws here
                        // and lands in the catch.
                        if (data.getStatus().equalsIgnoreCase("success")) {
                            Log.d("customerId", "check success condition");
                            String header = data.getHeader();
                            PrefsStore.put(context, "HEADER", header, PrefsStore.PrefType.STRING);

                            if (ListUtils.isNotEmpty(data.getCarList())) {
                                Log.d("customerId", "check car list is valid or not");
                                ArrayList<CarDetailsData> carList = data.getCarList();
                                if (carList.size() > 0) {
                                    // Customer, program and card details are taken from the first
                                    // car only.
                                    String customerName = carList.get(0).getCustomerName();
                                    String customerID = carList.get(0).getCustomerID();
                                    String programName = carList.get(0).getProgramName();
                                    Log.d("customerId", "Customer ID: " + customerID);
                                    Log.d("customerId", "customerName: " + customerName);
                                    Log.d("customerId", "email: " + email);
                                    PrefsStore.put(context, "CUSTOMER_NAME", customerName, PrefsStore.PrefType.STRING);
                                    PrefsStore.put(context, "CUSTOMER_ID", customerID, PrefsStore.PrefType.STRING);
                                    PrefsStore.put(context, "PROGRAM_NAME", programName, PrefsStore.PrefType.STRING);

                                    // The card number is written only when present, so otherwise
                                    // any earlier CARD_NUMBER value stays.
                                    if (carList.get(0).getCardNumber() != null) {
                                        String cardNumber = carList.get(0).getCardNumber();
                                        Log.d("customerId", "cardNumber: " + cardNumber);
                                        PrefsStore.put(context, "CARD_NUMBER", cardNumber, PrefsStore.PrefType.STRING);

                                    }
                                    String cardId = carList.get(0).getCid();
                                    Log.d("customerId", "cardID: " + cardId);
                                    PrefsStore.put(context, "CARD_ID", cardId, PrefsStore.PrefType.STRING);
                                    // store the car list
                                    CarListStore.save(context, data.getCarList());
                                }

                                String cardId = (String) PrefsStore.get(context, "CARD_ID", null, PrefsStore.PrefType.STRING);
                                String cardNumber = (String) PrefsStore.get(context, "CARD_NUMBER", null, PrefsStore.PrefType.STRING);


                                // Builds a help-type menu item for "My Card" and hands it to
                                // BaseActivity's handleItemClick, which opens it.
                                ItemData itemData = new ItemData();
                                itemData.setType("help");
                                itemData.setTitle("My Card");
                                itemData.setSubTitle("");
                                itemData.setTag(208);
                                itemData.setDisplay("My Card");
                                itemData.setUrl("https://api.carportal.example/content/MyCard/MyCard.aspx?cid=CID&a=SERVERID");
                                itemData.setShowIconType("icon_help.png");
                                handleItemClick(context, itemData, 0);

                                // Finishing after the handoff means back does not return to this
                                // screen.
                                finish();
                            } else {
                                // An empty car list leaves the user on this screen with only a
                                // toast.
                                Toast.makeText(context, getString(R.string.car_list_empty), Toast.LENGTH_LONG).show();
                            }

                        } else if (data.getStatus().equalsIgnoreCase("unvalidated") && data.getMessage() != null && !data.getMessage().equals("")) {
                            // Used only for an "unvalidated" status with a non-empty message. The
                            // dialog is not cancelable, so only OK closes it.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_Permission_Dialog);
                            builder.setCancelable(false);
                            builder.setTitle(getString(R.string.alert));
                            builder.setMessage(data.getMessage());

                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();

                        } else {
                            // Covers any other status, including "unvalidated" with no message.
                            Toast.makeText(context, getString(R.string.error_invalid_user_credentials), Toast.LENGTH_SHORT).show();
                        }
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

    /**
     * Invoked through the generated binding's debouncing listener.
     */
    @OnClick(R.id.submit_btn)
    public void onClickLoginBtn(View v) {
        // The field is set before validation, so an invalid entry still replaces the earlier
        // value.
        password = et_password.getText().toString().trim();

        // Requires at least 8 characters with at least one digit and one lowercase letter. For
        // example, "abcdefg1" passes, "ABCDEFG1" fails for lack of a lowercase letter and "abc1"
        // fails on length.
        if (TextUtils.isEmpty(password) || password.length() < 8 || !isValidPassword(password)) {
            et_password.setError(getString(R.string.please_provide_valid_password));
        } else {
            // The token and password go both in this URL and as separate arguments to
            // myCarSetNewPassword.
            String url = "https://api.carportal.example/app/v2/ChangePW.aspx?e=" + Uri.encode(email) +
                    "&a=SERVERID" +
                    "&token=" + Uri.encode(token) +
                    "&pw=" + Uri.encode(password);
            String urlString = BaseActivity.updateUrl(url,context);

            changePassword(urlString);
        }
    }

    /**
     * func to load background for App
     */
    private void loadBackground() {
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    /**
     * func to load logo
     */
    private void loadLogo() {

        // Any source other than the splash value, including null, loads the dealer logo, which
        // needs AppConfig.dealer to be set already.
        if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
            ImageLoader.loadImage(context, ivLogo, "logoXHD.png");
        } else {
            ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
        }
    }

    /**
     * func to do api call to set the new password
     */
    private void changePassword(String url) {
        AppUtils.hideKeyboard(context);
        if (NetworkChecker.getInstance().isConnected(context)) {
            // The reply arrives in onApiResponse under MY_CAR_FORGOT_PASSWORD, which hides the
            // progress shown next.
            new ApiRequest().execute(AppController.getInstance().getApiService().myCarSetNewPassword(token, password, url), null, AppUtils.RequestType.MY_CAR_FORGOT_PASSWORD, this);
            AppUtils.showProgress(context, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.validate));
    }

    private void clearError(TextInputLayout text) {
        // Clearing the text alone keeps the error space reserved; disabling it removes that space.
        text.setError(null);
        text.setErrorEnabled(false);
    }

    /**
     * The lookaheads each need a digit and a lowercase letter somewhere, and .{2,} needs at least
     * two characters. The 8-character minimum is checked by the caller. The pattern is compiled
     * again on every call.
     */
    public static boolean isValidPassword(final String password) {

        Pattern pattern;
        Matcher matcher;

        final String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[a-z]).{2,}$";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        return matcher.matches();

    }

    /**
     * func to do api call for sign in
     */
    private void signIn(String url) {
        AppUtils.hideKeyboard(context);
        if (NetworkChecker.getInstance().isConnected(context)) {
            // The reply arrives in onApiResponse under MY_CAR_SIGN_IN, where the progress is
            // hidden.
            new ApiRequest().execute(AppController.getInstance().getApiService().myCarSignIn(url), null, AppUtils.RequestType.MY_CAR_SIGN_IN, this);
            AppUtils.showProgress(context, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }
}
