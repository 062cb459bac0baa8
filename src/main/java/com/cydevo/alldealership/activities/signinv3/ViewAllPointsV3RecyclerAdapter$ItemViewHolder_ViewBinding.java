/*
 * Wires an ItemViewHolder of the V3 points adapter to the views of one row, and later releases
 * them. The constructor looks up eight views by id inside source and stores each one in the
 * matching holder field. unbind sets those same fields back to null and drops its own reference to
 * the holder, so each binding can be released only once.
 */
package com.cydevo.alldealership.activities.signinv3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.Utils;

public class ViewAllPointsV3RecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ViewAllPointsV3RecyclerAdapter.ItemViewHolder target;

  @UiThread
  public ViewAllPointsV3RecyclerAdapter$ItemViewHolder_ViewBinding(ViewAllPointsV3RecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes the call fail here
    // instead of leaving the field null. The quoted text names the field in that error.
    target.cardetails = Utils.findRequiredViewAsType(source, R.id.car_details, "field 'cardetails'", TextView.class);
    target.VINnotv = Utils.findRequiredViewAsType(source, R.id.VIN_no_tv, "field 'VINnotv'", TextView.class);
    target.customerLevel = Utils.findRequiredViewAsType(source, R.id.cust_lvl_tv, "field 'customerLevel'", TextView.class);
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.customer_name_tv, "field 'customerNameTv'", TextView.class);
    target.tvDealer = Utils.findRequiredViewAsType(source, R.id.tv_dealer, "field 'tvDealer'", TextView.class);
    target.termTv = Utils.findRequiredViewAsType(source, R.id.term_tv, "field 'termTv'", TextView.class);
    target.logoregist = Utils.findRequiredViewAsType(source, R.id.logo_regist, "field 'logoregist'", AppCompatImageView.class);
    target.ivBgPointsCard = Utils.findRequiredViewAsType(source, R.id.iv_bg_points_card, "field 'ivBgPointsCard'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllPointsV3RecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw on the check above.
    this.target = null;

    target.cardetails = null;
    target.VINnotv = null;
    target.customerLevel = null;
    target.customerNameTv = null;
    target.tvDealer = null;
    target.termTv = null;
    target.logoregist = null;
    target.ivBgPointsCard = null;
  }
}
