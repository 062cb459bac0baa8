/*
 * Binds a SignInV3Activity to its layout through ButterKnife's Unbinder contract. The constructor
 * finds each view by id and stores it in the activity's fields. It also attaches debounced
 * listeners that forward clicks on the submit button, sign-up text, validation-code text and
 * forgot-password text to the matching handlers. The four clicked views are also kept here so
 * unbind can remove their listeners. unbind clears the target, nulls each bound field and detaches
 * the listeners, and may run only once.
 */
package com.cydevo.alldealership.activities.signinv3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignInV3Activity_ViewBinding implements Unbinder {
  private SignInV3Activity target;

  /**
   * The four views below are retained only so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View submitBtnView;

  private View gotoSignupView;

  private View validationCodeView;

  private View forgotPasswordView;

  public SignInV3Activity_ViewBinding(final SignInV3Activity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message when an id is missing from source or
    // the view has the wrong type, so the layout must contain all twelve ids.
    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'onClickLoginBtn'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    submitBtnView = view;
    // The debouncing listener ignores clicks until the main thread re-enables it, so a quick
    // double tap on submit calls onClickLoginBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoginBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_signup, "field 'tvGotoSignup' and method 'onClickSignUpTxt'");
    target.tvGotoSignup = Utils.castView(view, R.id.tv_goto_signup, "field 'tvGotoSignup'", TextView.class);
    gotoSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignUpTxt(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_validation_code, "field 'tvValidationCode' and method 'onClickValidationTxt'");
    target.tvValidationCode = Utils.castView(view, R.id.tv_validation_code, "field 'tvValidationCode'", TextView.class);
    validationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickValidationTxt(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onClickForgotPwTxt'");
    target.tvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForgotPwTxt(v);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", TextInputEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    SignInV3Activity target = this.target;
    // A second call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ivLogo = null;
    target.btnSubmit = null;
    target.tvGotoSignup = null;
    target.tvValidationCode = null;
    target.tvForgotPassword = null;
    target.etEmail = null;
    target.etPassword = null;
    target.emailLayout = null;
    target.passwordLayout = null;

    // Detaching each listener drops the anonymous classes' captured reference to the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    gotoSignupView.setOnClickListener(null);
    gotoSignupView = null;
    validationCodeView.setOnClickListener(null);
    validationCodeView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
