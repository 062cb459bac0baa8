/*
 * Connects RegistrationActivity's annotated fields and click methods to the views of a layout. The
 * constructor finds each required view by id, casts it to the field's type and assigns it on the
 * target. It also wires the register button and the sign-in link to onClickSignUpBtn and
 * onClickSignInTv through debouncing listeners. unbind reverses all of this: it nulls the target's
 * fields, detaches both listeners and refuses a second call.
 */
package com.cydevo.alldealership.activities.signin;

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

/**
 * Holds the activity and the two clickable views so that unbind can clear them later.
 */
public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View registerBtnView;

  private View switchToSignInView;

  /**
   * A missing id, or a view of the wrong type, makes the Utils lookups throw with the quoted field
   * description, so layout ids and field names must stay in step.
   */
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", AppCompatImageView.class);
    target.registtextView1 = Utils.findRequiredViewAsType(source, R.id.regist_textView_1, "field 'registtextView1'", TextView.class);
    target.registtextView2 = Utils.findRequiredViewAsType(source, R.id.regist_textView_2, "field 'registtextView2'", TextView.class);
    target.registtextView1dark = Utils.findRequiredViewAsType(source, R.id.regist_textView_1dark, "field 'registtextView1dark'", TextView.class);
    target.registtextView2dark = Utils.findRequiredViewAsType(source, R.id.regist_textView_2dark, "field 'registtextView2dark'", TextView.class);
    target.firstname = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstname'", TextInputEditText.class);
    target.lastname = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastname'", TextInputEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", TextInputEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", TextInputEditText.class);
    target.firstnamelayout = Utils.findRequiredViewAsType(source, R.id.first_name_layout, "field 'firstnamelayout'", TextInputLayout.class);
    target.lastnamelayout = Utils.findRequiredViewAsType(source, R.id.last_name_layout, "field 'lastnamelayout'", TextInputLayout.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", TextInputLayout.class);
    // The view is looked up first and cast separately because the same view serves as both a field
    // and a click source.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerbtn' and method 'onClickSignUpBtn'");
    target.registerbtn = Utils.castView(view, R.id.register_btn, "field 'registerbtn'", Button.class);
    registerBtnView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClickSignUpBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSignUpBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_to_signin_activity, "field 'switchToSigninActivity' and method 'onClickSignInTv'");
    target.switchToSigninActivity = Utils.castView(view, R.id.switch_to_signin_activity, "field 'switchToSigninActivity'", TextView.class);
    switchToSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSignInTv(clicked);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is nulled on the first call.
   * Listeners are removed through the saved views, since the target's fields are already null at
   * that point.
   */
  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ivLogo = null;
    target.registtextView1 = null;
    target.registtextView2 = null;
    target.registtextView1dark = null;
    target.registtextView2dark = null;
    target.firstname = null;
    target.lastname = null;
    target.etEmail = null;
    target.etPhone = null;
    target.firstnamelayout = null;
    target.lastnamelayout = null;
    target.emailLayout = null;
    target.phoneLayout = null;
    target.registerbtn = null;
    target.switchToSigninActivity = null;

    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    switchToSignInView.setOnClickListener(null);
    switchToSignInView = null;
  }
}
