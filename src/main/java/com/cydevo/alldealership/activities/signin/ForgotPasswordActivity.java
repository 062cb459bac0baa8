/*
 * Validates the typed e-mail, then checks connectivity. It builds the ForgotPW URL with the e-mail
 * trimmed and percent-encoded, passes it through BaseActivity.updateUrl, and sends it with
 * ApiRequest, registering this activity as the listener. A progress dialog covers the wait, and
 * onApiResponse hides it in every outcome. tvToolbarTitle and etEmail are package-visible and are
 * only set inside onCreate, so a subclass can change them only after calling super.onCreate.
 */
package com.cydevo.alldealership.activities.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.modelapi.ForgotPasswordApiResponse;
import com.cydevo.centralavenue.R;

import errors.ApiError;

import listeners.ApiResponseListener;

import locale.LocaleWrapper;

import network.ApiRequest;
import network.NetworkChecker;

import retrofit2.Response;

import utils.AppUtils;
import utils.FormValidator;
import utils.ImageLoader;

/**
 * Forgotten password: the customer's e-mail is sent to ask for a reset code; when the server
 * accepts it (ErrorCode 0) the code screen opens for that e-mail, as after registering, and the
 * flow goes on to a new password there. The server's message is shown either way. "SOURCE" is
 * passed on.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements ApiResponseListener {

    /**
     * These are set in onCreate, so they are null until super.onCreate has run.
     */
    TextView tvToolbarTitle;
    TextInputEditText etEmail;
    TextInputLayout emailLayout;

    private Context context;
    /**
     * The caller's "SOURCE" extra, or null. It is forwarded only when not null.
     */
    private String source;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        if (getIntent() != null && getIntent().getExtras() != null) {
            source = getIntent().getExtras().getString("SOURCE");
        }

        AppCompatImageView ivBackground = findViewById(R.id.background);
        ImageLoader.loadImage(context, ivBackground, "Background.png");
        tvToolbarTitle = findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(getString(R.string.forgot_password));
        etEmail = findViewById(R.id.email);
        emailLayout = findViewById(R.id.email_layout);

        Button btnSubmit = findViewById(R.id.submit_btn);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmitBtn();
            }
        });
    }

    private void onClickSubmitBtn() {
        // When validation fails, nothing is sent and no progress dialog is shown.
        if (!FormValidator.validate(etEmail, emailLayout, getString(R.string.enter_valid_email), "VALIDATE_EMAIL")) {
            return;
        }
        AppUtils.hideKeyboard(context);
        if (NetworkChecker.getInstance().isConnected(context)) {
            String url = BaseActivity.updateUrl("https://api.dealerportal.example/app/v2/ForgotPW.aspx?e="
                    + Uri.encode(etEmail.getText().toString().trim()) + "&a=SERVERID", context);
            new ApiRequest().execute(AppController.getInstance().getApiService().myCarForgotPassword(url),
                    null, AppUtils.RequestType.MY_CAR_FORGOT_PASSWORD, this);
            // The progress dialog is not cancelable and closes only when onApiResponse runs.
            AppUtils.showProgress(context, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(context, getString(R.string.unable_to_connect_to_the_internet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onApiResponse(int status, Response response, AppUtils.RequestType requestType, ApiError error) {
        AppUtils.hideProgress();
        // Only status 1 reads the body. Any other status shows a generic message, and the ApiError
        // is not used.
        if (status == 1) {
            ForgotPasswordApiResponse forgotResponse = (ForgotPasswordApiResponse) response.body();
            // The server's message is shown whether the code is zero or not. A non-zero code keeps
            // the user here to try again.
            Toast.makeText(context, forgotResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
            if (forgotResponse.getErrorCode() == 0) {
                Intent intent = new Intent(context, ValidateActivity.class);
                // The e-mail is read again from the field when the response arrives, not when the
                // request was sent.
                intent.putExtra("VALIDATE_EMAIL", etEmail.getText().toString().trim());
                if (source != null) {
                    intent.putExtra("SOURCE", source);
                }
                startActivity(intent);
                // Finishing means that going back from the code screen skips this form.
                finish();
            }
        } else {
            Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the toolbar's up arrow act as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
