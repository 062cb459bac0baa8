/*
 * Connects MapPinHoleActivity to its inflated layout. The constructor assigns the toolbar, the
 * title, the two distance text views, the hole spinner and the menu layout from views in source,
 * matched by id. Each of the five bottom icons then gets its image field assigned and its clicks
 * routed through a DebouncingOnClickListener to the matching handler for home, contact, weather,
 * pro shop or more. The spinner field is bound to the selected_hole_tv id.
 */
package com.cydevo.alldealership.activities.map;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MapPinHoleActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this constructor fills.
   */
  private MapPinHoleActivity target;

  /**
   * Each icon view stays referenced by this binding object after its listener is set.
   */
  private View homeIconView;

  private View contactIconView;

  private View weatherIconView;

  private View proshopIconView;

  private View moreIconView;

  public MapPinHoleActivity_ViewBinding(MapPinHoleActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.pointDistTv = Utils.findRequiredViewAsType(source, R.id.point_dist_tv, "field 'pointDistTv'", TextView.class);
    target.centerDistTv = Utils.findRequiredViewAsType(source, R.id.center_dist_tv, "field 'centerDistTv'", TextView.class);
    target.spinnerHoleTv = Utils.findRequiredViewAsType(source, R.id.selected_hole_tv, "field 'spinnerHoleTv'", Spinner.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    // The same view serves as the homeIconIv field and as the click source for onHomeBtn. The
    // other four icons repeat this order: look up the view, assign the field, keep the view,
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.home_icon_iv, "field 'homeIconIv' and method 'onHomeBtn'");
    target.homeIconIv = Utils.castView(view, R.id.home_icon_iv, "field 'homeIconIv'", AppCompatImageView.class);
    homeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_icon_iv, "field 'contactIconIv' and method 'onContactBtn'");
    target.contactIconIv = Utils.castView(view, R.id.contact_icon_iv, "field 'contactIconIv'", AppCompatImageView.class);
    contactIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weather_icon_iv, "field 'weatherIconIv' and method 'onWeatherBtn'");
    target.weatherIconIv = Utils.castView(view, R.id.weather_icon_iv, "field 'weatherIconIv'", AppCompatImageView.class);
    weatherIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeatherBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.proshop_icon_iv, "field 'proshopIconIv' and method 'onProShopBtn'");
    target.proshopIconIv = Utils.castView(view, R.id.proshop_icon_iv, "field 'proshopIconIv'", AppCompatImageView.class);
    proshopIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProShopBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_icon_iv, "field 'moreIconIv' and method 'onMoreBtn'");
    target.moreIconIv = Utils.castView(view, R.id.more_icon_iv, "field 'moreIconIv'", AppCompatImageView.class);
    moreIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreBtn(v);
      }
    });
  }

  /**
   * Clears every binding. A second call throws, because the target is already null.
   */
  @Override
  public void unbind() {
    MapPinHoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.pointDistTv = null;
    target.centerDistTv = null;
    target.spinnerHoleTv = null;
    target.menuLayout = null;
    target.homeIconIv = null;
    target.contactIconIv = null;
    target.weatherIconIv = null;
    target.proshopIconIv = null;
    target.moreIconIv = null;

    homeIconView.setOnClickListener(null);
    homeIconView = null;
    contactIconView.setOnClickListener(null);
    contactIconView = null;
    weatherIconView.setOnClickListener(null);
    weatherIconView = null;
    proshopIconView.setOnClickListener(null);
    proshopIconView = null;
    moreIconView.setOnClickListener(null);
    moreIconView = null;
  }
}
