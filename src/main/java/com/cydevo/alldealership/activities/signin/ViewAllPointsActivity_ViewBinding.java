/*
 * Binds ViewAllPointsActivity's views by resource id inside the constructor, assigning each one
 * straight into the activity's package-visible fields. Every lookup is required, so a missing id
 * or a wrong view type fails during binding, before setupView reads anything. No click listeners
 * are attached here, so the empty and error buttons get no action from this binding.
 */
package com.cydevo.alldealership.activities.signin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;

public class ViewAllPointsActivity_ViewBinding implements Unbinder {
  private ViewAllPointsActivity target;

  public ViewAllPointsActivity_ViewBinding(ViewAllPointsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.tvToolbarTitle =
        Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'",
            TextView.class);
    target.ivBackground =
        Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'",
            AppCompatImageView.class);
    // The empty and error text views and buttons bound below are the ones updateViewState fills,
    // so they must exist in the layout alongside this container.
    target.multiStateView =
        Utils.findRequiredViewAsType(source, R.id.multistateview, "field 'multiStateView'",
            MultiStateView.class);
    target.tvEmpty =
        Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'",
            TextView.class);
    target.tvError =
        Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'",
            TextView.class);
    target.btnEmpty =
        Utils.findRequiredViewAsType(source, R.id.empty_button, "field 'btnEmpty'",
            Button.class);
    target.btnError =
        Utils.findRequiredViewAsType(source, R.id.error_button, "field 'btnError'",
            Button.class);
    // Only the view is bound here; showPointsList attaches the adapter and layout manager on the
    // first load.
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'",
            RecyclerView.class);
    // Both total-points labels must be present in the layout, even though setupView shows just one
    // of them depending on the theme.
    target.totalPoints = Utils.findRequiredViewAsType(source, R.id.total_points, "field 'totalPoints'", TextView.class);
    target.totalPointsDark = Utils.findRequiredViewAsType(source, R.id.total_points_dark, "field 'totalPointsDark'", TextView.class);
  }

  /**
   * Clears every binding. A second call throws, because the target is already null.
   */
  @Override
  public void unbind() {
    ViewAllPointsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ivBackground = null;
    target.multiStateView = null;
    target.tvEmpty = null;
    target.tvError = null;
    target.btnEmpty = null;
    target.btnError = null;
    target.recyclerView = null;
    target.totalPoints = null;
    target.totalPointsDark = null;
  }
}
