/*
 * Connects OtpActivity's annotated fields to their views and routes register button clicks to
 * onClickSignUpBtn; unbind undoes both. Each lookup fails at once if an id is missing or has the
 * wrong type. The register view is kept in its own field, so unbind can remove the click listener
 * even after the activity's field has been nulled. unbind is single-use and throws
 * IllegalStateException on a second call.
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

public class OtpActivity_ViewBinding implements Unbinder {
  private OtpActivity target;

  private View registerBtnView;

  public OtpActivity_ViewBinding(OtpActivity target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", AppCompatImageView.class);
    target.etOtp = Utils.findRequiredViewAsType(source, R.id.otp, "field 'etOtp'", TextInputEditText.class);
    target.otpLayout = Utils.findRequiredViewAsType(source, R.id.otp_layout, "field 'otpLayout'", TextInputLayout.class);
    View view;
    // The button is looked up once and used twice: it is cast into registerbtn and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerbtn' and method 'onClickSignUpBtn'");
    target.registerbtn = Utils.castView(view, R.id.register_btn, "field 'registerbtn'", Button.class);
    registerBtnView = view;
    // DebouncingOnClickListener filters out repeated rapid clicks before doClick runs, which keeps
    // fast taps from sending the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignUpBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    OtpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ivLogo = null;
    target.etOtp = null;
    target.otpLayout = null;
    target.registerbtn = null;

    // The listener is removed through the saved view, because target.registerbtn was already
    // nulled above.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
