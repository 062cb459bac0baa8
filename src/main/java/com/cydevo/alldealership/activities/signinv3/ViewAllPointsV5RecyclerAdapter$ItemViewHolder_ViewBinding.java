/*
 * Wires an ItemViewHolder of the V5 points adapter to four TextViews in one row, and releases them
 * on unbind. The constructor stores each required view by id. unbind nulls the same four fields
 * and the held target, so a second unbind throws.
 */
package com.cydevo.alldealership.activities.signinv3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.Utils;

public class ViewAllPointsV5RecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ViewAllPointsV5RecyclerAdapter.ItemViewHolder target;

  @UiThread
  public ViewAllPointsV5RecyclerAdapter$ItemViewHolder_ViewBinding(ViewAllPointsV5RecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each call fails at once if the id is missing or the view is not a TextView, and the message
    // names the field.
    target.cardetails = Utils.findRequiredViewAsType(source, R.id.car_details, "field 'cardetails'", TextView.class);
    target.VINnotv = Utils.findRequiredViewAsType(source, R.id.VIN_no_tv, "field 'VINnotv'", TextView.class);
    target.customerLevel = Utils.findRequiredViewAsType(source, R.id.cust_lvl_tv, "field 'customerLevel'", TextView.class);
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.customer_name_tv, "field 'customerNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllPointsV5RecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardetails = null;
    target.VINnotv = null;
    target.customerLevel = null;
    target.customerNameTv = null;
  }
}
