/*
 * Screen where the user enters a validation code from sign-up and sends it to be checked. The
 * register button strips dashes from the code and builds a request URL from the stored login email
 * and phone. The request goes through ApiRequest with this activity as the listener. onApiResponse
 * stores the returned status under the key that ViewAllPointsRecyclerAdapter reads. When the
 * response carries cars, it also saves customer details, the token and the car list before opening
 * PasswordActivity. A text watcher formats the input as three characters, a dash, then the rest,
 * and the launch source decides which logo loads and is forwarded.
 */
package com.cydevo.alldealership.activities.signinv3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cydevo.alldealership.modelapi.RegistrationResponse;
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
import utils.ImageLoader;
import utils.ListUtils;

import config.AppConfig;

public class OtpActivity extends androidx.appcompat.app.AppCompatActivity implements ApiResponseListener {
    @BindView(R.id.background)
    AppCompatImageView ivBackground;
    @BindView(R.id.logo)
    AppCompatImageView ivLogo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.otp)
    TextInputEditText etOtp;

    @BindView(R.id.otp_layout)
    TextInputLayout otpLayout;

    @BindView(R.id.register_btn)
    Button registerbtn;

    private Context context;

    /**
     * Null unless the launch intent has extras. When extras exist but lack SOURCE, it defaults to
     * SOURCE_SPLASH_ACTIVITY.
     */
    private String source;
    /**
     * Sent to PasswordActivity under the "regist" extra; nothing in this screen changes it.
     */
    private String flow = "regist";
    /**
     * Set to 1 by the key listener when the delete key is pressed and reset to 0 on the next text
     * change. This skips dash insertion for exactly one change after a deletion.
     */
    private int deleting = 0;

    /**
     * Called from onCreate after source is read from the intent, so loadLogo sees the launch source.
     */
    private void setupViews() {
        loadBackground();
        setToolbarTitle();
        loadLogo();

        AppConfig.config = AppConfigLoader.load(context);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == etOtp.getEditableText()) {
                    clearError(otpLayout);
                }
            }
        };
    }

    private void loadLogo() {
        // Splash launches load a fixed file name. Every other launch uses AppConfig.dealer,
        // which must be populated by then.
        if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
            ImageLoader.loadImage(context, ivLogo, "logoXHD.png");
        } else {
            ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
        }
    }

    /**
     * hideKeyboard runs before the connectivity check. The progress dialog appears after the
     * request is started and is hidden in onApiResponse. With no connection, only a toast is shown
     * and no callback follows.
     */
    private void requestOtpValidation(String url) {
        AppUtils.hideKeyboard(context);
        if (NetworkChecker.getInstance().isConnected(context)) {
            Log.d("Otp", "Validating code");
            new ApiRequest().execute(AppController.getInstance().getApiService().myCarSignUpOtp(url), null, AppUtils.RequestType.MY_CAR_REGISTER, OtpActivity.this);
            AppUtils.showProgress(context, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clearing the message and disabling error mode also removes the space the error line took
     * under the field.
     */
    private void clearError(TextInputLayout layout) {
        layout.setError(null);
        layout.setErrorEnabled(false);
    }


    /**
     * Only MY_CAR_REGISTER is handled, and statusCode 1 counts as success. The status is stored
     * before the car list is checked, so a refused code still overwrites the saved status. An
     * absent or empty car list shows wrong_validation_code. Any exception while reading the body,
     * such as from a null body, shows the generic error.
     */
    @Override
    public void onApiResponse(int statusCode, Response response, AppUtils.RequestType requestType, ApiError error) {
        switch (requestType) {
            case MY_CAR_REGISTER:
                AppUtils.hideProgress();
                if (statusCode == 1) {
                    try {
                        RegistrationResponse registrationResponse = (RegistrationResponse) response.body();
                        AppConfig.config = AppConfigLoader.load(context);
                        int appSpecificId = AppConfig.config.getAppSpecificId();
                        PrefsStore.put(context, "POINT_RESPONSE_" + appSpecificId, registrationResponse.getStatus(), PrefsStore.PrefType.STRING);
                        if (ListUtils.isNotEmpty(registrationResponse.getCarList())) {
                            ArrayList<CarDetailsData> carDetailsList = registrationResponse.getCarList();
                            if (carDetailsList.size() > 0) {
                                // Customer name, id and dealership name come from the first car
                                // only; the token comes from the response itself.
                                String customerName = carDetailsList.get(0).getCustomerName();
                                String customerId = carDetailsList.get(0).getCustomerID();
                                String programToken = registrationResponse.getToken();
                                Log.d("Otp", "programToken received");
                                String dealershipName = carDetailsList.get(0).getDealershipName();
                                PrefsStore.put(context, "CUSTOMER_NAME", customerName, PrefsStore.PrefType.STRING);
                                PrefsStore.put(context, "CUSTOMER_ID", customerId, PrefsStore.PrefType.STRING);
                                PrefsStore.put(context, "REGISTRATION_TOKEN", programToken, PrefsStore.PrefType.STRING);
                                PrefsStore.put(context, "REGISTRATION_DEALERSHIP_NAME", dealershipName, PrefsStore.PrefType.STRING);
                                CarListStore.save(context, registrationResponse.getCarList());

                                // This screen stays in the back stack. The flow value is
                                // forwarded, and for splash launches the source is forwarded too.
                                Intent intent = new Intent(OtpActivity.this, PasswordActivity.class);
                                intent.putExtra("regist", flow);
                                if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
                                    intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
                                }
                                startActivity(intent);

                            } else {
                                Toast.makeText(context, getString(R.string.wrong_validation_code), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, getString(R.string.wrong_validation_code), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                }

                break;
            default:
                break;
        }
    }

    @OnClick(R.id.register_btn)
    public void onClickSignUpBtn(View view) {
        // Dashes added by the text watcher are removed, so "123-456" is sent as "123456". Email
        // and phone default to empty strings when they have not been stored yet.
        String validationCode = etOtp.getText().toString();
        validationCode = validationCode.replace("-", "");
        String email = (String) PrefsStore.get(context, "LOGIN_EMAIL_" + AppConfig.config.getAppSpecificId(), "", PrefsStore.PrefType.STRING);
        String phoneNumber = (String) PrefsStore.get(context, "LOGIN_PHONE_" + AppConfig.config.getAppSpecificId(), "", PrefsStore.PrefType.STRING);
        if (validationCode == null || validationCode.equals("")) {
            Toast.makeText(context, getString(R.string.please_enter_the_otp), Toast.LENGTH_LONG).show();
        } else {
            String url = "https://api.dealer-loyalty.example/app/v1/auth/ValidateCode.aspx?a=SERVERID&e=" + Uri.encode(email) + "&p=" + phoneNumber + "&otp=" + validationCode;

            // The assembled URL passes through BaseActivity.updateUrl, and only its result is
            // requested.
            url = BaseActivity.updateUrl(url, context);
            requestOtpValidation(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity);
        context = this;

        // Views must be bound before setSupportActionBar and setupViews use the toolbar and image
        // fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
        if (getIntent() != null && getIntent().getExtras() != null) {
            source = getIntent().getExtras().getString("SOURCE", "SOURCE_SPLASH_ACTIVITY");
        }
        setupViews();
        String link = getString(R.string.signin_reg);
        SpannableString ss = new SpannableString(link);

        ss.setSpan(new UnderlineSpan(), 0, link.length(), 0);

        etOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new key listener replaces the old one on every text change. It marks delete
                // key presses and returns false, so the key still edits the text.
                etOtp.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DEL)
                            deleting = 1;
                        return false;
                    }
                });

                // Insert a dash after the third digit unless the user is deleting
                if (deleting == 0) {
                    // Example: typing "1234" gives length 4 with no dash, so the text becomes
                    // "123-4" and the cursor moves to the end. setText runs this watcher again,
                    // but the length is then 5 and nothing changes. Input that jumps past four
                    // characters in one change skips the dash.
                    if (etOtp.getText().length() == 4) {

                        String text = etOtp.getText().toString().trim();
                        if (!text.contains("-")) {
                            etOtp.setText(text.substring(0, 3) + "-" + text.substring(3));
                        }
                        etOtp.setSelection(etOtp.getText().length());
                    }
                } else {
                    // Clears the deletion flag so the next typed character is formatted again.
                    deleting = 0;

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar back arrow behaves like the system back action.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void loadBackground() {
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.sign_up));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context is whatever LocaleWrapper.wrap returns, so every getString
        // call in this screen resolves through it.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }
}
