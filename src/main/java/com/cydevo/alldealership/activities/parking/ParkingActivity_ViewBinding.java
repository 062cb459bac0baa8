/*
 * Connects a ParkingActivity to its inflated layout: the constructor looks up each view by id in
 * source, assigns it to the activity's fields (casting where a specific widget type is needed),
 * and attaches click listeners that forward to the activity's onClick methods. The six views that
 * carry listeners are also kept in this object's own fields so that unbind can later detach those
 * listeners after nulling every activity field. The constructor needs the layout already in place,
 * and unbind may be called only once per instance.
 */
package com.cydevo.alldealership.activities.parking;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ParkingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released, which unbind checks
   * before doing anything else.
   */
  private ParkingActivity target;

  /**
   * Each of these six fields holds a view that received a click listener, kept only so unbind can
   * remove that listener again.
   */
  private View viewSetLocationBtn;

  private View viewImage;

  private View viewDeleteImage;

  private View viewShowHideBtn;

  private View viewDeleteBtn;

  private View viewSubmitBtn;

  public ParkingActivity_ViewBinding(final ParkingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from source, so every view listed in this constructor must exist in the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.setLocationLayout = Utils.findRequiredView(source, R.id.set_location_layout, "field 'setLocationLayout'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both; castView then narrows the same view to Button instead of searching again.
    view = Utils.findRequiredView(source, R.id.set_location_btn, "field 'btnSetLocation' and method 'onClickSetLocationBtn'");
    target.btnSetLocation = Utils.castView(view, R.id.set_location_btn, "field 'btnSetLocation'", Button.class);
    viewSetLocationBtn = view;
    // A debouncing listener drops taps that arrive in quick succession, so onClickSetLocationBtn
    // runs once per burst of clicks; the same pattern repeats for the other five clickable views
    // below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetLocationBtn(v);
      }
    });
    target.transparentLayer = Utils.findRequiredView(source, R.id.transparent_layer, "field 'transparentLayer'");
    target.parkingLocationLayout = Utils.findRequiredView(source, R.id.parking_location_layout, "field 'parkingLocationLayout'");
    target.tvSelectedAddress = Utils.findRequiredViewAsType(source, R.id.selected_address, "field 'tvSelectedAddress'", TextView.class);
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.parkingDetailsLayout = Utils.findRequiredView(source, R.id.parking_details_layout, "field 'parkingDetailsLayout'");
    target.ivFullImage = Utils.findRequiredViewAsType(source, R.id.full_image, "field 'ivFullImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'ivImage' and method 'onClickImage'");
    target.ivImage = Utils.castView(view, R.id.image, "field 'ivImage'", AppCompatImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_image, "field 'btnDeleteImage' and method 'onClickDeleteImage'");
    target.btnDeleteImage = Utils.castView(view, R.id.delete_image, "field 'btnDeleteImage'", AppCompatImageView.class);
    viewDeleteImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeleteImage(v);
      }
    });
    target.etText = Utils.findRequiredViewAsType(source, R.id.text, "field 'etText'", EditText.class);
    target.buttonLayout = Utils.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    view = Utils.findRequiredView(source, R.id.show_hide_btn, "field 'btnShowHideLayout' and method 'onClickShowHideBtn'");
    target.btnShowHideLayout = Utils.castView(view, R.id.show_hide_btn, "field 'btnShowHideLayout'", AppCompatImageView.class);
    viewShowHideBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowHideBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'btnDeleteAddress' and method 'onClickDeleteBtn'");
    target.btnDeleteAddress = Utils.castView(view, R.id.delete_btn, "field 'btnDeleteAddress'", Button.class);
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeleteBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmitAddress' and method 'onClickSubmitBtn'");
    target.btnSubmitAddress = Utils.castView(view, R.id.submit_btn, "field 'btnSubmitAddress'", Button.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmitBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    ParkingActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the instance counts as released even if a later step
    // throws.
    this.target = null;

    // Nulling each activity field drops the activity's references into the view hierarchy once the
    // screen no longer needs it.
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.setLocationLayout = null;
    target.btnSetLocation = null;
    target.transparentLayer = null;
    target.parkingLocationLayout = null;
    target.tvSelectedAddress = null;
    target.cardView = null;
    target.parkingDetailsLayout = null;
    target.ivFullImage = null;
    target.ivImage = null;
    target.btnDeleteImage = null;
    target.etText = null;
    target.buttonLayout = null;
    target.btnShowHideLayout = null;
    target.btnDeleteAddress = null;
    target.btnSubmitAddress = null;

    // Removing the listeners cuts the link from each view back to the activity, since every
    // anonymous listener above captures target.
    viewSetLocationBtn.setOnClickListener(null);
    viewSetLocationBtn = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewDeleteImage.setOnClickListener(null);
    viewDeleteImage = null;
    viewShowHideBtn.setOnClickListener(null);
    viewShowHideBtn = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
  }
}
