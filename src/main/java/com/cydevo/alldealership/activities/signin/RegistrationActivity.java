/*
 * Shows a sign-up form for first name, last name, email and phone, and sends the values as query
 * parameters of a request URL. onCreate binds the views, reads the SOURCE extra, installs the
 * phone-formatting watcher and then calls initViews, which loads the config, picks light or dark
 * labels and applies extra colors for display version v4. The register click strips phone
 * punctuation, validates email and phone, and hands the URL to registerUser. The result comes back
 * asynchronously through onApiResponse, which moves on to ValidateActivity when the error code is
 * 0. The sign-in link, and back in some cases, lead to SignInV3Activity with a regist extra.
 */
package com.cydevo.alldealership.activities.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.modelapi.ForgotPasswordApiResponse;
import com.cydevo.centralavenue.R;

import listeners.ApiResponseListener;

import network.ApiRequest;
import network.NetworkChecker;

import errors.ApiError;

import retrofit2.Response;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.FormValidator;
import utils.ImageLoader;

import config.AppConfig;

/**
 * Implements ApiResponseListener so registerUser can pass this activity as the callback; only
 * MY_CAR_REGISTER responses are handled.
 */
public class RegistrationActivity extends AppCompatActivity implements ApiResponseListener {
    @BindView(R.id.background)
    AppCompatImageView ivBackground;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.logo)
    AppCompatImageView ivLogo;

    /**
     * Light-theme labels; initViews shows either this pair or the dark pair below and hides the
     * other, based on the config's dark-theme flag.
     */
    @BindView(R.id.regist_textView_1)
    TextView registtextView1;
    @BindView(R.id.regist_textView_2)

    TextView registtextView2 ;

    @BindView(R.id.regist_textView_1dark)
    TextView registtextView1dark;
    @BindView(R.id.regist_textView_2dark)

    TextView registtextView2dark ;


    @BindView(R.id.first_name)
    TextInputEditText firstname;

    @BindView(R.id.last_name)
    TextInputEditText lastname;


    @BindView(R.id.email)
    TextInputEditText etEmail;

    @BindView(R.id.phone)
    TextInputEditText etPhone;

    /**
     * The wrapping layouts display validation errors; clearLayoutError resets one of them.
     */
    @BindView(R.id.first_name_layout)
    TextInputLayout firstnamelayout;

    @BindView(R.id.last_name_layout)
    TextInputLayout lastnamelayout;

    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;

    @BindView(R.id.phone_layout)
    TextInputLayout phoneLayout;

    @BindView(R.id.register_btn)
    Button registerbtn;
    @BindView(R.id.switch_to_signin_activity)
    TextView switchToSigninActivity;


    private Context context;
    /**
     * Null when the activity starts with no extras; otherwise the SOURCE extra, which defaults to
     * SOURCE_SPLASH_ACTIVITY when extras exist but the key is absent. loadLogo, onBackPressed and
     * onClickSignInTv compare it case-insensitively.
     */
    private String source;
    /**
     * Passed as the regist extra to SignInV3Activity by both onBackPressed and onClickSignInTv.
     */
    private String registKey="regist";
    /**
     * Set to 1 when a delete key is seen, which makes the next phone text change skip formatting
     * once; otherwise 0.
     */
    private int phoneKeyFlag=0;

    /**
     * Called at the end of onCreate, after source is set, because loadLogo reads it.
     */
    private void initViews() {
        loadBackground();
        setToolbarTitle();
        loadLogo();

        // Reloads the global config here; onBackPressed reads AppConfig.config later and depends
        // on this load having run.
        AppConfig.config = AppConfigLoader.load(context);

        if(AppConfig.config.isDarkTheme()){
            registtextView1dark.setVisibility(View.VISIBLE);
            registtextView2dark.setVisibility(View.VISIBLE);
            registtextView1.setVisibility(View.GONE);
            registtextView2.setVisibility(View.GONE);
        }else{
            registtextView1dark.setVisibility(View.GONE);
            registtextView2dark.setVisibility(View.GONE);
            registtextView1.setVisibility(View.VISIBLE);
            registtextView2.setVisibility(View.VISIBLE);
        }

        // One watcher is shared by the name and email fields. afterTextChanged compares the
        // Editable by identity to find which field changed, and clears only that field's error.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == firstname.getEditableText()) {
                    clearLayoutError(firstnamelayout);
                }

                if (s == lastname.getEditableText()) {
                    clearLayoutError(lastnamelayout);
                }
                if (s == etEmail.getEditableText()) {
                    clearLayoutError(emailLayout);
                }
                if (s == etPhone.getEditableText()) {
                    clearLayoutError(phoneLayout);
                }
            }
        };

        // etPhone is not registered here. Its error is cleared only when a later submit passes the
        // phone check.
        firstname.addTextChangedListener(textWatcher);
        lastname.addTextChangedListener(textWatcher);
        etEmail.addTextChangedListener(textWatcher);





            // Display version v4 overrides the colors of the button, the four inputs and their
            // layouts; other versions keep the layout's own styling. The null check comes first so
            // that equals is never called on null.
            if (AppConfig.config.getAppDisplayVersion() != null &&
                    AppConfig.config.getAppDisplayVersion().equals("v4")) {


                registerbtn.setBackgroundColor(ContextCompat.getColor(this, R.color.colorCB212A));
                etEmail.setBackgroundColor(ContextCompat.getColor(this, R.color.color1C1C1E));
                etEmail.setTextColor(ContextCompat.getColor(this, R.color.white));
                etEmail.setHintTextColor(ContextCompat.getColor(this, R.color.white));


               firstname.setBackgroundColor(ContextCompat.getColor(this, R.color.color1C1C1E));
                firstname.setTextColor(ContextCompat.getColor(this, R.color.white));
                firstname.setHintTextColor(ContextCompat.getColor(this, R.color.white));

                lastname.setBackgroundColor(ContextCompat.getColor(this, R.color.color1C1C1E));
                lastname.setTextColor(ContextCompat.getColor(this, R.color.white));
                lastname.setHintTextColor(ContextCompat.getColor(this, R.color.white));

                etPhone.setBackgroundColor(ContextCompat.getColor(this, R.color.color1C1C1E));
                etPhone.setTextColor(ContextCompat.getColor(this, R.color.white));
                etPhone.setHintTextColor(ContextCompat.getColor(this, R.color.white));

                emailLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color1C1C1E));
               firstnamelayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color1C1C1E));
               lastnamelayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color1C1C1E));
               phoneLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color1C1C1E));


            }


    }

    /**
     * Splash launches, including those whose extras lack SOURCE, load the bundled logoXHD.png. Any
     * other source, or no extras at all, loads the dealer's logo URL.
     */
    private void loadLogo() {
        if (source != null && source.equalsIgnoreCase(
                "SOURCE_SPLASH_ACTIVITY")) {
            ImageLoader.loadImage(context, ivLogo, "logoXHD.png");
        } else {
            ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
        }
    }

    /**
     * When offline, only a toast is shown and no request is sent. When online, the request runs
     * with this activity as the listener and a progress dialog opens; onApiResponse closes it
     * whatever the outcome.
     */
    private void registerUser(String url) {
        AppUtils.hideKeyboard(context);
        if (NetworkChecker.getInstance().isConnected(context)) {
            Log.d("Registration", "URL " + url);
            new ApiRequest().execute(AppController.getInstance().getApiService().myCarSignUp(url),
                    null, AppUtils.RequestType.MY_CAR_REGISTER, this);
            AppUtils.showProgress(context, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(context, getString(R.string.unable_to_connect_to_the_internet),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Disables the error view as well as emptying its message.
     */
    private void clearLayoutError(TextInputLayout layout) {
        layout.setError(null);
        layout.setErrorEnabled(false);
    }

    /**
     * A statusCode of 1 is treated as a delivered body; any other value shows a generic error
     * toast. The server's message is toasted for every delivered body. Only an error code of 0
     * continues to ValidateActivity, carrying the trimmed email as VALIDATE_EMAIL, and finish then
     * removes this form from the back stack.
     */
    @Override
    public void onApiResponse(int statusCode, Response response,
                              AppUtils.RequestType requestType, ApiError error) {
        switch (requestType) {
            case MY_CAR_REGISTER:
                // Closes the progress dialog opened in registerUser before either branch runs.
                AppUtils.hideProgress();
                if (statusCode == 1) {
                    ForgotPasswordApiResponse registerResponse = (ForgotPasswordApiResponse) response.body();

                    Toast.makeText(context, registerResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
                    if (registerResponse.getErrorCode() == 0) {
                        Intent intent = new Intent(context, ValidateActivity.class);
                        intent.putExtra("VALIDATE_EMAIL", etEmail.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Normal back behavior is replaced only for display version v3ag with a splash source: that
     * case opens SignInV3Activity with SOURCE and regist extras and then finishes. For example,
     * version v4, or a non-splash source, simply goes back.
     */
    @Override
    public void onBackPressed() {

        if (AppConfig.config.getAppDisplayVersion() != null &&
                AppConfig.config.getAppDisplayVersion().equals("v3ag")) {

            if (source != null && source.equalsIgnoreCase(
                    "SOURCE_SPLASH_ACTIVITY")) {

                Intent intent = new Intent(this, SignInV3Activity.class);
                intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
                intent.putExtra("regist", registKey);
                startActivity(intent);
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Always opens SignInV3Activity with the regist extra and finishes this activity; the SOURCE
     * extra is forwarded only for splash launches.
     */
    @OnClick(R.id.switch_to_signin_activity)
    public void onClickSignInTv(View v) {
        Intent signInIntent = new Intent(this, SignInV3Activity.class);
        if (source != null && source.equalsIgnoreCase(
                "SOURCE_SPLASH_ACTIVITY")) {
            signInIntent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");

        }
        signInIntent.putExtra("regist", registKey);
        startActivity(signInIntent);
        finish();
    }

    /**
     * Strips the punctuation the phone watcher inserts before validating. For example, '(555)
     * 555-5555' becomes '5555555555', ten digits, which passes; 11 digits also pass, while letters
     * or 9 digits show the mobile error. Only email and phone are checked; the names are sent as
     * typed, after trimming.
     */
    @OnClick(R.id.register_btn)
    public void onClickSignUpBtn(View v) {
        String phone = etPhone.getText().toString().trim();
        phone= phone.replace("(","");
        phone= phone.replace(")","");
        phone= phone.replace(" ","");
        phone= phone.replace("-","");

        // An invalid email stops here and leaves the phone unchecked; FormValidator handles
        // showing the email error.
        if (FormValidator.validate(etEmail,
                emailLayout, getString(R.string.enter_valid_email),"VALIDATE_EMAIL")) {
                if (phone.matches( "[0-9]+")&&(phone.length() == 11 || phone.length() == 10)) {
                phoneLayout.setError(null);
                phoneLayout.setErrorEnabled(false);

                // Email and names go through Uri.encode, so characters such as '@' or spaces are
                // escaped. The phone needs no encoding because it has been reduced to digits. The
                // finished string passes through BaseActivity.updateUrl before it is sent.
                registerUser(BaseActivity.updateUrl(
                        "https://api.dealerportal.example/app/v2/NewCustomer.aspx?a=SERVERID&e="
                                + Uri.encode(etEmail.getText().toString().trim()) + "&p=" + phone + "&fn=" + Uri.encode(firstname.getText().toString().trim()) +
                                "&ln=" + Uri.encode(lastname.getText().toString().trim()),
                        context));
            } else {
                phoneLayout.setError(getString(R.string.msg_enter_valid_mobile));
                phoneLayout.setErrorEnabled(true);
            }
        }
    }

    /**
     * setContentView must come before ButterKnife.bind so the views exist. The toolbar is made the
     * action bar before the action bar is configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_activity);
        context = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
        // SOURCE is read here, before initViews, so that loadLogo sees it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            source = getIntent().getExtras().getString("SOURCE",
                    "SOURCE_SPLASH_ACTIVITY");
        }
        // Inserts phone punctuation while typing; skipped once after a delete key
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The key listener is set again on every text change. It records delete presses in
                // phoneKeyFlag and returns false, so the key is still processed normally.
                etPhone.setOnKeyListener(new View.OnKeyListener()
                {
                    @Override
                    public boolean onKey( View v, int keyCode, KeyEvent event )
                    {
                        if( keyCode == KeyEvent.KEYCODE_DEL )
                        {
                            phoneKeyFlag = 1;
                        }
                        else
                        {
                            phoneKeyFlag = 0;
                        }
                        return false;
                    }
                } );

                // Formatting depends only on total length. Typing '5' gives '(5'. A fifth
                // character turns '(5555' into '(555) 5'. A six-character text such as '(555)5'
                // becomes '(555) 5'. A tenth character turns '(555) 5555' into '(555) 555-5'. Each
                // setText re-enters this method, but the new lengths 2, 7 and 11 match no case, so
                // the re-entry stops there; the cursor is moved to the end after each rewrite.
                if( phoneKeyFlag == 0 )
                {
                    int count = etPhone.getText().length();
                    if (count == 1) {
                        etPhone.setText("(" + etPhone.getText());
                        etPhone.setSelection(etPhone.getText().length());

                    } else if (count == 5) {
                        String cashString = etPhone.getText().toString();
                        cashString = cashString.substring(0, 4) + ") " + cashString.substring(4);
                        etPhone.setText(cashString);
                        etPhone.setSelection(etPhone.getText().length());

                    } else if (count == 6) {
                        String cashString = etPhone.getText().toString();
                        cashString = cashString.substring(0, 5) + " " + cashString.substring(5);
                        etPhone.setText(cashString);
                        etPhone.setSelection(etPhone.getText().length());

                    } else if (count == 10) {
                        String cashString = etPhone.getText().toString();
                        cashString = cashString.substring(0, 9) + "-" + cashString.substring(9);
                        etPhone.setText(cashString);
                        etPhone.setSelection(etPhone.getText().length());
                    }
                }
                else
                {
                    // A delete skips exactly one formatting pass, so removing a '(' or ')' is not
                    // put back at once.
                    phoneKeyFlag = 0;
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        initViews();
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so the v3ag redirect applies to it as well.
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
        tvToolbarTitle.setText(getString(R.string.sign_up));
    }

    /**
     * Wraps the base context with LocaleWrapper before attaching, so resources read through
     * getString come from the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }
}
