/*
 * Connects each field of ItemViewHolder to its view inside one card, and later clears those
 * connections. The constructor looks up every id in the given card and casts the view, failing at
 * once if an id is absent or has the wrong type. unbind nulls the same eleven fields and may run
 * only once; a second call throws IllegalStateException.
 */
package com.cydevo.alldealership.activities.signin;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevo.centralavenue.R;

public class ViewAllPointsRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ViewAllPointsRecyclerAdapter.ItemViewHolder target;

  public ViewAllPointsRecyclerAdapter$ItemViewHolder_ViewBinding(
      ViewAllPointsRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The quoted field label goes into the error that findRequiredViewAsType raises when this id
    // is missing from the card, which names the field that could not be bound.
    target.bgThemeImage = Utils.findRequiredViewAsType(source, R.id.bg_theme_image, "field 'bgThemeImage'", AppCompatImageView.class);
    target.cardetails = Utils.findRequiredViewAsType(source, R.id.car_details, "field 'cardetails'", TextView.class);
    target.VINnotv = Utils.findRequiredViewAsType(source, R.id.VIN_no_tv, "field 'VINnotv'", TextView.class);
    target.loyaltypoints = Utils.findRequiredViewAsType(source, R.id.loyalty_points, "field 'loyaltypoints'", TextView.class);
    target.customerLevel = Utils.findRequiredViewAsType(source, R.id.cust_lvl_tv, "field 'customerLevel'", TextView.class);
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.customer_name_tv, "field 'customerNameTv'", TextView.class);
    target.redeembtm = Utils.findRequiredViewAsType(source, R.id.redeem_btm, "field 'redeembtm'", TextView.class);
    target.resendbtm = Utils.findRequiredViewAsType(source, R.id.resend_btm, "field 'resendbtm'", TextView.class);
    target.resetbtm = Utils.findRequiredViewAsType(source, R.id.reset_btm, "field 'resetbtm'", TextView.class);
    target.logoregist = Utils.findRequiredViewAsType(source, R.id.logo_regist, "field 'logoregist'", AppCompatImageView.class);
    target.bgThemeImageDark = Utils.findRequiredViewAsType(source, R.id.bg_theme_image_dark, "field 'bgThemeImageDark'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ViewAllPointsRecyclerAdapter.ItemViewHolder target = this.target;
    // The target is cleared before the fields, which makes unbind single-use. Nulling the fields
    // lets the holder drop its references to the card's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgThemeImage = null;
    target.cardetails = null;
    target.VINnotv = null;
    target.loyaltypoints = null;
    target.customerLevel = null;
    target.customerNameTv = null;
    target.redeembtm = null;
    target.resendbtm = null;
    target.resetbtm = null;
    target.logoregist = null;
    target.bgThemeImageDark = null;
  }
}
