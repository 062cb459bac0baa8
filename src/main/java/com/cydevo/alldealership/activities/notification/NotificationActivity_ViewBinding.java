/*
 * Fills the annotated view fields of a NotificationActivity by looking up the background, toolbar
 * and title views by id inside the given root view. Each lookup passes the field's name and the
 * expected view class along with the id. The constructor keeps the target for the binding's
 * lifetime.
 */
package com.cydevo.alldealership.activities.notification;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.Utils;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
  }

  /**
   * Clears every binding. A second call throws, because the target is already null.
   */
  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackground = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
  }
}
