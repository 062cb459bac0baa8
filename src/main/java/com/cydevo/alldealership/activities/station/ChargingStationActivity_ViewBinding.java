/*
 * Wires both the empty_button and the error_button in the charging station layout to
 * ChargingStationActivity.onClickEmptyBtn, so tapping either one reruns the location check.
 */
package com.cydevo.alldealership.activities.station;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevo.centralavenue.R;

public class ChargingStationActivity_ViewBinding implements Unbinder {
  private ChargingStationActivity target;

  private View emptyButtonView;

  private View errorButtonView;

  public ChargingStationActivity_ViewBinding(final ChargingStationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the button is missing from the layout; the debouncing listener drops
    // clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.empty_button, "method 'onClickEmptyBtn'");
    emptyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEmptyBtn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_button, "method 'onClickEmptyBtn'");
    errorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEmptyBtn(clicked);
      }
    });
  }

  /**
   * Detaches both click listeners and can run only once; a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;
    errorButtonView.setOnClickListener(null);
    errorButtonView = null;
  }
}
