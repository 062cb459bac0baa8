/*
 * Binds the splash screen's background image, logo, overlay view, circular progress bar and
 * progress text from the layout into SplashActivity fields, and clears them again on unbind.
 */
package com.cydevo.alldealership.activities.splash;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevo.alldealership.customviews.progressbar.CircleProgressBar;
import com.cydevo.centralavenue.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout, or, for the typed calls,
    // if the view is of another type; the quoted string names the field in that error.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivBackground'", AppCompatImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", AppCompatImageView.class);
    target.ivTransparentLayer = Utils.findRequiredView(source, R.id.transparent_layer, "field 'ivTransparentLayer'");
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_pBar, "field 'loadingBar'", CircleProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // unbind can run once: the target is dropped first, so a second call fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.ivLogo = null;
    target.ivTransparentLayer = null;
    target.loadingBar = null;
    target.tvProgress = null;
  }
}
