/*
 * Fills the four row fields of ItemViewHolder from the item layout when it is constructed, and
 * clears them again in unbind. A second unbind throws IllegalStateException, because target is
 * already null by then.
 */
package com.cydevo.alldealership.activities.connectedcar;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.Utils;

public class CCAlertsRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CCAlertsRecyclerAdapter.ItemViewHolder target;

  public CCAlertsRecyclerAdapter$ItemViewHolder_ViewBinding(CCAlertsRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each field is a required lookup cast to its declared type, and the description string names
    // the field it fills.
    target.alertTitle = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'alertTitle'", TextView.class);
    target.alertDate = Utils.findRequiredViewAsType(source, R.id.alert_date, "field 'alertDate'", TextView.class);
    target.alertLabel = Utils.findRequiredViewAsType(source, R.id.alert_label, "field 'alertLabel'", TextView.class);
    target.warningIcon = Utils.findRequiredViewAsType(source, R.id.warning_icon, "field 'warningIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    CCAlertsRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertTitle = null;
    target.alertDate = null;
    target.alertLabel = null;
    target.warningIcon = null;
  }
}
