package com.cydevo.alldealership.activities.signin;

import android.os.Bundle;

import com.cydevo.centralavenue.R;

import config.AppConfig;

import prefs.PrefsStore;

import utils.AppConfigLoader;

/**
 * Changing the password: the forgotten-password flow with the signed-in customer's e-mail filled in
 * (the code it sends leads to the new-password screen).
 */
public class ChangePasswordActivity extends ForgotPasswordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.change_password));
        AppConfig.config = AppConfigLoader.load(this);
        String email = (String) PrefsStore.get(this, "LOGIN_EMAIL_" + AppConfig.config.getAppSpecificId(), "", PrefsStore.PrefType.STRING);
        etEmail.setText(email);
    }
}
