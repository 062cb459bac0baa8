/*
 * Connects PasswordActivity's annotated fields to views found by id under a given root, and routes
 * register-button clicks to onClickSignUpBtn. unbind reverses this by nulling each field and
 * removing the click listener, and it may run only once.
 */
package com.cydevo.alldealership.activities.signinv3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cydevo.centralavenue.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  private View registerBtnView;

  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // missing any of these views fails at bind time.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", AppCompatImageView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", TextInputEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerbtn' and method 'onClickSignUpBtn'");
    target.registerbtn = Utils.castView(view, R.id.register_btn, "field 'registerbtn'", Button.class);
    // The button view is kept so unbind can detach its click listener after the target fields are
    // nulled.
    registerBtnView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap reaches onClickSignUpBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignUpBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBackground = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ivLogo = null;
    target.etEmail = null;
    target.etPassword = null;
    target.emailLayout = null;
    target.passwordLayout = null;
    target.registerbtn = null;

    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
