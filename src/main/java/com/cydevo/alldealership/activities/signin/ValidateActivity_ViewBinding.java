/*
 * Binds ValidateActivity's views by id from the given root inside the constructor, and adds a
 * debounced click listener on the submit button that calls the activity's onClickLoginBtn. Every
 * lookup is required, so a missing id or a wrong view type fails during ButterKnife.bind in
 * onCreate, before setupListeners reads any of these fields.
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

public class ValidateActivity_ViewBinding implements Unbinder {
  private ValidateActivity target;

  /**
   * Holds the same view as target.btnSubmit, the view the click listener is attached to.
   */
  private View submitButtonView;

  public ValidateActivity_ViewBinding(final ValidateActivity target, View source) {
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
    // A single lookup supplies both the btnSubmit field and the click listener, so both refer to
    // the same button.
    view =
        Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method "
            + "'onClickLoginBtn'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickLoginBtn(view);
      }
    });
    // The OTP input is bound as etOtp, while its error layout keeps the field name emailLayout,
    // which the activity's text watcher clears.
    target.etOtp =
        Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'etOtp'",
            TextInputEditText.class);
    target.emailLayout =
        Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'",
            TextInputLayout.class);
  }

  /**
   * Clears every binding. A second call throws, because the target is already null.
   */
  @Override
  public void unbind() {
    ValidateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ivLogo = null;
    target.btnSubmit = null;
    target.etOtp = null;
    target.emailLayout = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
