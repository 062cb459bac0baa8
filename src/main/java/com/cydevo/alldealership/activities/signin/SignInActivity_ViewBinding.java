/*
 * Looks up each of SignInActivity's views by resource id inside the given root view, stores them
 * in the activity's fields, and connects the submit and forgot-password buttons to the activity's
 * click handlers. All of this happens in the constructor, so the activity's fields can be used
 * only after this object is built. Every lookup is required and fails at that point if the layout
 * lacks the id or the view has another type.
 */
package com.cydevo.alldealership.activities.signin;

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

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * Kept so the listener attached below stays reachable from this binding; it holds the same view
   * as target.btnSubmit.
   */
  private View submitButtonView;
  private View forgotButtonView;

  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    target.ivBackground =
        Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'",
            AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.tvToolbarTitle =
        Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'",
            TextView.class);
    target.ivLogo =
        Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'",
            AppCompatImageView.class);
    // The view is looked up once and used both for the field cast and for the listener, so the
    // field and the click handler always refer to the same view.
    view =
        Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method "
            + "'onClickLoginBtn'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    submitButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap gives one onClickLoginBtn
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickLoginBtn(view);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.forgot_password_btn, "field 'btnForgotPassword' "
            + "and method 'onClickForgotBtn'");
    target.btnForgotPassword =
        Utils.castView(view, R.id.forgot_password_btn, "field 'btnForgotPassword'",
            Button.class);
    forgotButtonView = view;
    // The same debounced wiring for the forgot button, routed to onClickForgotBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickForgotBtn(view);
      }
    });
    target.etEmail =
        Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'",
            TextInputEditText.class);
    target.etPassword =
        Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'",
            TextInputEditText.class);
    target.emailLayout =
        Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'",
            TextInputLayout.class);
    target.passwordLayout =
        Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'",
            TextInputLayout.class);
  }

  /**
   * Clears every binding. A second call throws, because the target is already null.
   */
  @Override
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ivLogo = null;
    target.btnSubmit = null;
    target.btnForgotPassword = null;
    target.etEmail = null;
    target.etPassword = null;
    target.emailLayout = null;
    target.passwordLayout = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    forgotButtonView.setOnClickListener(null);
    forgotButtonView = null;
  }
}
