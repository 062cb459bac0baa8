/*
 * Collects a name, email and phone number for registration, formatting the phone as the user
 * types. On submit it checks which of email and phone are filled, validates them and sends a
 * request whose query string carries the values. It then shows, at once, a dialog naming the
 * contact, and its OK opens OtpActivity. When a code-1 response arrives, it stores the email and
 * phone in preferences and, if the server sent a message, shows it in a dialog that also leads to
 * OtpActivity. The contact field links the click handler to the dialog, and deleteKeyPressed links
 * the key listener to the phone watcher.
 */
package com.cydevo.alldealership.activities.signinv3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import locale.LocaleWrapper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.modelapi.OtpResponse;
import com.cydevo.centralavenue.R;

import listeners.ApiResponseListener;

import network.NetworkChecker;
import network.ApiRequest;

import errors.ApiError;
import prefs.PrefsStore;

import retrofit2.Response;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.FormValidator;
import utils.ImageLoader;

import config.AppConfig;

public class RegistrationV3Activity extends AppCompatActivity implements ApiResponseListener {

    private Context context;
    private String registMarker = "regist";
    /**
     * Text appended to the confirmation dialog in registerUser. It is set to the email when both
     * fields are filled, otherwise to whichever one is.
     */
    private String contact;
    /**
     * Set to 1 by a hardware delete key press, telling the phone watcher to skip formatting for
     * the next change; the watcher then resets it to 0.
     */
    private int deleteKeyPressed = 0;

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

    @BindView(R.id.phone)
    TextInputEditText etPhone;

    @BindView(R.id.first_name)
    TextInputEditText firstname;

    @BindView(R.id.last_name)
    TextInputEditText lastname;

    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;

    @BindView(R.id.phone_layout)
    TextInputLayout phoneLayout;

    @BindView(R.id.register_btn)
    Button registerbtn;

    @BindView(R.id.tv_goto_signin)
    TextView tvGotoSignin;

    @BindView(R.id.first_name_layout)
    TextInputLayout firstnamelayout;

    @BindView(R.id.last_name_layout)
    TextInputLayout lastnamelayout;


    private void initViews() {
        loadBackground();
        setToolbarTitle();
        loadLogo();
        AppConfig.config = AppConfigLoader.load(context);

        // The shared watcher tells the four fields apart by comparing Editable instances, and
        // clears only the edited field's error.
        final TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s == firstname.getEditableText()) {
                    clearError(firstnamelayout);
                }
                if (s == lastname.getEditableText()) {
                    clearError(lastnamelayout);
                }
                if (s == etEmail.getEditableText()) {
                    clearError(emailLayout);
                }
                if (s == etPhone.getEditableText()) {
                    clearError(phoneLayout);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        firstname.addTextChangedListener(textWatcher);
        lastname.addTextChangedListener(textWatcher);
        etEmail.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);


    }

    private void loadLogo() {

        ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());

    }

    /**
     * Sends the registration request tagged MY_OTP and, without waiting for its result, shows a
     * dialog that Back and outside taps cannot dismiss; its OK opens OtpActivity. When offline,
     * only a toast is shown.
     */
    private void registerUser(String url) {
        AppUtils.hideKeyboard(context);

        if (NetworkChecker.getInstance().isConnected(context)) {
            new ApiRequest().execute(AppController.getInstance().getApiService().agRegister(url), null, AppUtils.RequestType.MY_OTP, this);
            AlertDialog.Builder
                    builder = new AlertDialog.Builder(context, R.style.AppTheme_Permission_Dialog);
            builder.setCancelable(false)
                    .setTitle(getString(R.string.alert))
                    .setMessage(getString(R.string.welcome_sent_password) + contact)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(RegistrationV3Activity.this, OtpActivity.class);
                            startActivity(intent);
                        }
                    })
                    .create().show();
        } else {
            Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_v3_activity);
        context = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        // Runs after ButterKnife.bind, since it attaches watchers to the bound fields.
        initViews();
        String text = getString(R.string.signin_reg);
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new UnderlineSpan(), 0, text.length(), 0);

        // formats the phone number as "(xxx) xxx-xxxx" while typing, skipped after a delete key press
        // and whenever the change removes characters (a soft keyboard sends no delete key event)
        etPhone.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable s) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Registered on every text change, so each call replaces the previous key
                // listener. It returns false so the delete key still edits the text.
                etPhone.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {

                            deleteKeyPressed = 1;
                        }
                        return false;
                    }
                });

                // Formats only on insertions (count > before). Typing "5" gives length 1 and
                // becomes "(5"; at "(555" (length 4) it appends ") "; at "(555) 123" (length 9) it
                // appends "-". Each setText runs this method again, but the resulting lengths 2, 6
                // and 10 match no rule, so it does not loop.
                if(deleteKeyPressed == 0 && count > before){

                    int no=etPhone.getText().length();

                    if(no==1) {
                        etPhone.setText("("+etPhone.getText());
                        // setText puts the cursor at the start, so it is moved back to the end for
                        // continued typing.
                        etPhone.setSelection(etPhone.getText().length());
                    }
                    if(no==4) {
                        etPhone.setText(etPhone.getText()+") ");
                        etPhone.setSelection(etPhone.getText().length());
                    }
                    if(no==9) {
                        etPhone.setText(etPhone.getText()+"-");
                        etPhone.setSelection(etPhone.getText().length());
                    }
                }else{
                    // Reached on deletions or after a delete key press. Clearing the flag lets the
                    // next insertion format again.
                    deleteKeyPressed = 0;
                }

            }
        });


    }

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
        tvToolbarTitle.setText(getString(R.string.sign_up));
    }

    /**
     * Opens sign-in with the "regist" extra set to the marker and finishes this screen, so Back
     * does not return to registration.
     */
    @OnClick(R.id.tv_goto_signin)
    public void onClickSignInTxt(View view) {
        Intent intent = new Intent(this, SignInV3Activity.class);
        intent.putExtra("regist", registMarker);
        startActivity(intent);
        finish();

    }

    @OnClick(R.id.register_btn)
    public void onClickSignUpBtn(View view) {

        // Strips the "(", ")", space and "-" added by the formatter; the result only decides which
        // fields are filled. For example, "(555) 123-4567" gives "5551234567".
        String phone = etPhone.getText().toString().replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
        String email = etEmail.getText().toString();
        if (phone != null && !phone.equals("") && email != null && !email.equals("")) {
            // When both fields are filled the dialog names the email, and the phone must pass
            // validation before the email is checked.
            this.contact=email;
            if (FormValidator.validate(etPhone, phoneLayout, getString(R.string.msg_enter_valid_mobile), "VALIDATE_MOBILE")) {
                    if (FormValidator.validate(etEmail, emailLayout, getString(R.string.enter_valid_email), "VALIDATE_EMAIL")) {
                        String eml = etEmail.getText().toString().trim();
                        String phn = etPhone.getText().toString().trim();
                        String fn = firstname.getText().toString().trim();
                        String ln = lastname.getText().toString().trim();
                        // The p parameter is the field text as typed, such as "(555) 123-4567",
                        // not the stripped digits; the email goes through Uri.encode.
                        String url = "https://api.backend.example/app/v1/autoguard/AGRegister.aspx?a=SERVERID&e="+Uri.encode(eml)+"&p="+phn+"&fn="+fn+"&ln="+ln;
                        url = BaseActivity.updateUrl(url, context);
                        registerUser(url);


                }
            }
        } else {
            // Phone only: the email field is empty, so the e parameter is sent blank.
            if (phone != null && !phone.equals("")) {
                if (!FormValidator.validate(etPhone, phoneLayout, getString(R.string.msg_enter_valid_mobile), "VALIDATE_MOBILE")) {
                    return;
                }
                this.contact=phone;
                String eml = etEmail.getText().toString().trim();
                String phn = etPhone.getText().toString().trim();
                String fn = firstname.getText().toString().trim();
                String ln = lastname.getText().toString().trim();
                String url = "https://api.backend.example/app/v1/autoguard/AGRegister.aspx?a=SERVERID&e="+eml+"&p="+phn+"&fn="+fn+"&ln="+ln;
                url = BaseActivity.updateUrl(url, context);
                this.registerUser(url);
            } else if (email != null && !email.equals("")) {
                // Email only: the dialog will name the email, which is set here before validation.
                this.contact=email;
                if (FormValidator.validate(etEmail, emailLayout, getString(R.string.enter_valid_email), "VALIDATE_EMAIL")) {
                    String eml = etEmail.getText().toString().trim();
                    String phn = etPhone.getText().toString().trim();
                    String fn = firstname.getText().toString().trim();
                    String ln = lastname.getText().toString().trim();
                    String url = "https://api.backend.example/app/v1/autoguard/AGRegister.aspx?a=SERVERID&e="+Uri.encode(eml)+"&p="+phn+"&fn="+fn+"&ln="+ln;
                    url = BaseActivity.updateUrl(url, context);
                    registerUser(url);
                }
            } else {
                // Neither field has content, so an alert asks for one and nothing is sent.
                AlertDialog.Builder
                        builder = new AlertDialog.Builder(context, R.style.AppTheme_Permission_Dialog);
                builder.setCancelable(false)
                        .setTitle(getString(R.string.alert))
                        .setMessage(getString(R.string.please_enter_email_or_phone))
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        }
    }


    @Override
    public void onApiResponse(int code, Response response, AppUtils.RequestType requestType, ApiError error) {
        // Only MY_OTP is handled. Code 1 is success, and any other code shows the generic error
        // toast.
        switch (requestType) {
            case MY_OTP:
                AppUtils.hideProgress();
                if (code == 1) {

                    OtpResponse otpResponse;
                    try {
                        otpResponse = (OtpResponse) response.body();
                        int appSpecificId = (AppConfig.config = AppConfigLoader.load(context)).getAppSpecificId();
                        // The keys are per app id, so id 7 gives "LOGIN_EMAIL_7" and
                        // "LOGIN_PHONE_7". The email key is the one PasswordActivity reads to
                        // pre-fill its field, and the phone is stored with its display formatting.
                        PrefsStore.put(context, "LOGIN_EMAIL_" + appSpecificId, etEmail.getText().toString(), PrefsStore.PrefType.STRING);
                        PrefsStore.put(context, "LOGIN_PHONE_" + appSpecificId, etPhone.getText().toString(), PrefsStore.PrefType.STRING);
                        // A null body makes getMessageTxt throw, which the catch reports as the
                        // generic error. An empty message shows no dialog.
                        if(otpResponse.getMessageTxt() != null && !otpResponse.getMessageTxt().equals("")){
                            AlertDialog.Builder
                                    builder = new AlertDialog.Builder(context, R.style.AppTheme_Permission_Dialog);
                            builder.setCancelable(false)
                                    .setTitle(getString(R.string.alert))
                                    .setMessage(otpResponse.getMessageTxt())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(RegistrationV3Activity.this, OtpActivity.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .create().show();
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

    private void clearError(TextInputLayout textInputLayout) {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }
}
