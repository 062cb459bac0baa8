/*
 * Connects the annotated fields of CCAlertsActivity to the views of the inflated layout and wires
 * the manage button's click to onClickAlertBtn. The constructor does all the lookups at once, and
 * unbind reverses them by clearing the fields and the click listener so the activity's views can
 * be released. The constructor must run before unbind, and unbind may run only once.
 */
package com.cydevo.alldealership.activities.connectedcar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CCAlertsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is how a second unbind is detected.
   */
  private CCAlertsActivity target;

  /**
   * Kept separately because unbind clears target.manageAlertIv but still needs this view to remove
   * its click listener.
   */
  private View viewManageAlert;

  public CCAlertsActivity_ViewBinding(final CCAlertsActivity target, View source) {
    this.target = target;

    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // The view is first found as a plain View so the same object serves both for the typed field
    // cast and for the click listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.manage_iv, "field 'manageAlertIv' and method 'onClickAlertBtn'");
    target.manageAlertIv = Utils.castView(view, R.id.manage_iv, "field 'manageAlertIv'", Button.class);
    viewManageAlert = view;
    // Clicks go through doClick to onClickAlertBtn, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlertBtn(p0);
      }
    });
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multistateview, "field 'multiStateView'", MultiStateView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", TextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.empty_button, "field 'btnEmpty'", Button.class);
    target.btnError = Utils.findRequiredViewAsType(source, R.id.error_button, "field 'btnError'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CCAlertsActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.manageAlertIv = null;
    target.multiStateView = null;
    target.tvEmpty = null;
    target.tvError = null;
    target.btnEmpty = null;
    target.btnError = null;
    target.recyclerView = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    viewManageAlert.setOnClickListener(null);
    viewManageAlert = null;
  }
}
