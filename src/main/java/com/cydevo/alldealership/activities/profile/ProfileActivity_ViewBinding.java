/*
 * Connects ProfileActivity to its profile_activity views. The constructor finds each view by id in
 * source, checks its type and assigns it to the matching target field. Seven of these views also
 * get a click listener that calls the named target method. Those seven views are kept in this
 * object's own fields, so unbind can still reach them after it has nulled target's thirteen view
 * fields and detach their listeners. The lookups are required, so source must already contain
 * every id.
 */
package com.cydevo.alldealership.activities.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of the profile_activity layout to ProfileActivity's fields and wires the
 * change-password, sign-out, photo and tab bar clicks.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; becoming null is what marks the bindings as cleared.
   */
  private ProfileActivity target;

  /**
   * The clickable views are stored here as well as on target because unbind clears target's fields
   * first and still needs these views to remove their listeners.
   */
  private View viewChangePassword;

  private View viewSignOut;

  private View viewProfileImage;

  private View viewHomeV5;

  private View viewLocationsV5;

  private View viewHistory;

  private View viewProfile;

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source. The description string, naming the field
    // and the click method, is used in that error message.
    view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'tv_change_password' and method 'onClickChangePasswordTxt'");
    // castView fails with the same description if the found view is not a TextView, so a layout
    // change of view type shows up at bind time.
    target.tv_change_password = Utils.castView(view, R.id.tv_change_password, "field 'tv_change_password'", TextView.class);
    viewChangePassword = view;
    // DebouncingOnClickListener drops further clicks until the first has been handled, so a double
    // tap on any of these views calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view passed on is the same view that was bound to tv_change_password.
        target.onClickChangePasswordTxt(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signout, "field 'tv_signout' and method 'onClickSignOut'");
    target.tv_signout = Utils.castView(view, R.id.tv_signout, "field 'tv_signout'", TextView.class);
    viewSignOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSignOut(clickedView);
      }
    });
    // Views with no click handler are found and cast in one call. They are not kept here because
    // they have no listener to detach.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The field is profile_iv but the layout id is profile_image; the description names the field,
    // so an error message points at the Java side.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profile_iv' and method 'onClickProfileIv'");
    target.profile_iv = Utils.castView(view, R.id.profile_image, "field 'profile_iv'", CircleImageView.class);
    viewProfileImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickProfileIv(clickedView);
      }
    });
    // Each of the four tab-bar layouts gets its own listener calling a separate handler on target.
    // This wiring works the same way as the views above.
    view = Utils.findRequiredView(source, R.id.rl_home_v5, "field 'rl_home_v5' and method 'onClickHomeV5Button'");
    target.rl_home_v5 = Utils.castView(view, R.id.rl_home_v5, "field 'rl_home_v5'", RelativeLayout.class);
    viewHomeV5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHomeV5Button(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_locations_v5, "field 'rl_locations_v5' and method 'onClickLocationsV5Button'");
    target.rl_locations_v5 = Utils.castView(view, R.id.rl_locations_v5, "field 'rl_locations_v5'", RelativeLayout.class);
    viewLocationsV5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLocationsV5Button(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "field 'rl_history' and method 'onClickHistoryButton'");
    target.rl_history = Utils.castView(view, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHistoryButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile, "field 'rl_profile' and method 'onClickProfileButton'");
    target.rl_profile = Utils.castView(view, R.id.rl_profile, "field 'rl_profile'", RelativeLayout.class);
    viewProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickProfileButton(clickedView);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", AppCompatImageView.class);
    // The tab bar container itself is bound without a click handler; only its four children react
    // to taps.
    target.ll_tab_bar_v5 = Utils.findRequiredViewAsType(source, R.id.ll_tab_bar_v5, "field 'll_tab_bar_v5'", LinearLayout.class);
  }

  /**
   * Clears every binding. A second call throws, because target is already null.
   */
  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind fails here instead of dereferencing the views, which are null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the guard even though the rest of the
    // method still works through the local copy.
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.tv_change_password = null;
    target.tv_signout = null;
    target.toolbar = null;
    target.tv_email = null;
    target.tv_name = null;
    target.profile_iv = null;
    target.rl_home_v5 = null;
    target.rl_locations_v5 = null;
    target.rl_history = null;
    target.rl_profile = null;
    target.tvToolbarTitle = null;
    target.ivBackground = null;
    target.ll_tab_bar_v5 = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewSignOut.setOnClickListener(null);
    viewSignOut = null;
    viewProfileImage.setOnClickListener(null);
    viewProfileImage = null;
    viewHomeV5.setOnClickListener(null);
    viewHomeV5 = null;
    viewLocationsV5.setOnClickListener(null);
    viewLocationsV5 = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewProfile.setOnClickListener(null);
    viewProfile = null;
  }
}
