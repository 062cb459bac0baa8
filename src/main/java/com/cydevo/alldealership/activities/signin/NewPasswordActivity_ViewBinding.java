/*
 * Connects NewPasswordActivity's views and submit click to the layout. The constructor looks up
 * each view by id, assigns it to the activity's field and makes the submit button call
 * onClickLoginBtn through a debouncing listener. unbind reverses this by nulling the fields and
 * removing the listener, and it allows only one call.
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

public class NewPasswordActivity_ViewBinding implements Unbinder {
  private NewPasswordActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field is nulled.
   */
  private View submitBtnView;

  public NewPasswordActivity_ViewBinding(final NewPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The "required" lookups fail at bind time if an id is missing from the layout, naming the
    // field in the message.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'onClickLoginBtn'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoginBtn(v);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    NewPasswordActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ivLogo = null;
    target.btnSubmit = null;
    target.et_password = null;
    target.emailLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
