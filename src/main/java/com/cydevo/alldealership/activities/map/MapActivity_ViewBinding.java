/*
 * Connects MapActivity to its inflated layout. The constructor fills the toolbar and
 * tvToolbarTitle fields from views in source, matched by id. It then sends clicks on the fab view
 * to onClickFab through a DebouncingOnClickListener.
 */
package com.cydevo.alldealership.activities.map;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View fabView;

  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClickFab'");
    // The fab view stays referenced by this binding object after its listener is attached.
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFab(v);
      }
    });
  }

  /**
   * Clears every binding. A second call throws, because the target is already null.
   */
  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
