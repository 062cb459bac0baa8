/*
 * Screen where the user enters a one-time code for the email passed in the launching intent.
 * Submitting builds a CheckOTP request URL and sends it through ApiRequest, and the answer comes
 * back later in onApiResponse. onCreate must bind the views and read the extras before
 * setupListeners runs, because that setup reads the bound fields and source. When the server
 * answers with error code 0 and a non-empty token, the screen opens NewPasswordActivity with the
 * email and token and finishes itself; any other answer only shows a toast.
 */
package com.cydevo.alldealership.activities.signin;

import android.content.Context;
import android.content.Intent;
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

import locale.LocaleWrapper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.modelapi.ForgotPasswordApiResponse;
import com.cydevo.centralavenue.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import network.ApiRequest;
import network.NetworkChecker;

import errors.ApiError;

import listeners.ApiResponseListener;

import retrofit2.Response;

import utils.AppUtils;
import utils.ImageLoader;

import config.AppConfig;

public class ValidateActivity extends AppCompatActivity implements ApiResponseListener {

  private Context context;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.toolbar_title)
  TextView tvToolbarTitle;

  @BindView(R.id.logo)
  AppCompatImageView ivLogo;

  @BindView(R.id.background)
  AppCompatImageView ivBackground;

  @BindView(R.id.submit_btn)
  Button btnSubmit;

  @BindView(R.id.et_otp)
  TextInputEditText etOtp;

  @BindView(R.id.email_layout)
  TextInputLayout emailLayout;

  /**
   * Both stay null if the activity starts without extras. In that case loadLogo takes the
   * config-logo branch, and encodeQueryValue sends email as the text "null".
   */
  private String source, email;

  /**
   * Initialize the views
   */
  private void setupListeners() {
    loadBackground();
    setToolbarTitle();
    loadLogo();

    // Only afterTextChanged does anything: typing in the OTP box clears any error shown on
    // emailLayout.
    TextWatcher tw = new TextWatcher() {

      @Override public void afterTextChanged(Editable s) {
        // Compares by identity with the OTP field's editable, so the watcher ignores edits that
        // come from any other field.
        if (s == etOtp.getEditableText()) {
          clearError(emailLayout);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    };

    etOtp.addTextChangedListener(tw);
  }

  /**
   * This method calls api to check the entered OTP
   */
  private void requestPasswordReset(String URL) {
    AppUtils.hideKeyboard(context);
    if (NetworkChecker.getInstance().isConnected(context)) {
      // The reply reaches this activity's onApiResponse tagged MY_CAR_FORGOT_PASSWORD, the only
      // request type that method acts on.
      new ApiRequest().execute(AppController.getInstance().getApiService().myCarForgotPassword(URL), null,
          AppUtils.RequestType.MY_CAR_FORGOT_PASSWORD, this);
      AppUtils.showProgress(context, getString(R.string.please_wait), false);

    } else {
      Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
    }
  }

  private void loadLogo() {
    // The default source set in onCreate selects the bundled "logoXHD.png"; any other source uses
    // the logo URL from the current app config.
    if (source != null && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
      ImageLoader.loadImage(context, ivLogo, "logoXHD.png");
    } else {
      ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
    }
  }

  /**
   * Clear the errors from the field
   */
  private void clearError(TextInputLayout layout) {
    // The error text is emptied first and then the error area is disabled, so the message is both
    // cleared and hidden.
    layout.setError(null);
    layout.setErrorEnabled(false);
  }

  @Override
  public void onApiResponse(int resultCode, Response res, AppUtils.RequestType requestType,
      ApiError error) {
    switch (requestType) {
      case MY_CAR_FORGOT_PASSWORD:

        AppUtils.hideProgress();
        // resultCode 1 is the only value treated as a reply with a body; every other code shows
        // the generic error toast.
        if (resultCode == 1) {
          try {
            ForgotPasswordApiResponse response = (ForgotPasswordApiResponse) res.body();
            // The server's message is shown for every parsed reply, whether or not the code is
            // accepted.
            Toast.makeText(context, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            // All three conditions must hold to move on. For example, error code 0 with an empty
            // token keeps the user on this screen.
            if (response.getErrorCode() == 0
                && response.getToken() != null
                && !response.getToken().isEmpty()) {
              // OTP accepted, so move to new password screen
              Intent intent = new Intent(context, NewPasswordActivity.class);
              intent.putExtra("VALIDATE_EMAIL", email);
              intent.putExtra("token", response.getToken());
              startActivity(intent);
              // Finishing removes this screen from the back stack, so pressing back on the
              // new-password screen does not return to OTP entry.
              finish();
            }
          } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the body, such as a null body or one of another type,
            // ends here with the generic error toast.
            Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG)
                .show();
          }
        } else {
          Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG)
              .show();
        }
        break;
      default:
        // do nothing
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.validate_activity);
    context = this;
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
    if (getIntent() != null && getIntent().getExtras() != null) {
      // get reference from intent extra
      source = getIntent().getExtras().getString("SOURCE", "SOURCE_SPLASH_ACTIVITY");
      email = getIntent().getExtras().getString("VALIDATE_EMAIL", "");
    }
    setupListeners();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's home arrow behaves like the system back button.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void loadBackground() {
    ImageLoader.loadImage(context, ivBackground, "Background.png");
  }

  private void setToolbarTitle() {
    tvToolbarTitle.setText(getString(R.string.validate));
  }

  /**
   * Over-ridden because of {@link LocaleWrapper} class
   */
  @Override
  protected void attachBaseContext(Context base) {
    // Wrapping the base context before the activity is created makes the resources this screen
    // resolves go through LocaleWrapper.
    super.attachBaseContext(LocaleWrapper.wrap(base));
  }

  @OnClick(R.id.submit_btn)
  public void onClickLoginBtn(View view) {
    String URL = "https://api.backend.example/app/v2/CheckOTP.aspx?e=" + encodeQueryValue(email)
        + "&otp=" + encodeQueryValue(etOtp.getText().toString().trim()) + "&a=SERVERID";
    // The request uses the URL returned by BaseActivity.updateUrl, not the raw one built above.
    requestPasswordReset(BaseActivity.updateUrl(URL, context));
  }

  private static String encodeQueryValue(String value) {
    try {
      // String.valueOf turns null into "null", so this call does not throw on null input.
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // The platform always supports UTF-8, so this branch should not run; it is rethrown
      // unchecked so callers need no try block.
      throw new IllegalStateException(e);
    }
  }
}
