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

import u0.DebouncingOnClickListener;
import u0.Utils;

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
    target.toolbar = Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.c(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.pointDistTv = Utils.c(source, R.id.point_dist_tv, "field 'pointDistTv'", TextView.class);
    target.centerDistTv = Utils.c(source, R.id.center_dist_tv, "field 'centerDistTv'", TextView.class);
    target.spinnerHoleTv = Utils.c(source, R.id.selected_hole_tv, "field 'spinnerHoleTv'", Spinner.class);
    target.menuLayout = Utils.c(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    // The same view serves as the homeIconIv field and as the click source for onHomeBtn. The
    // other four icons repeat this order: look up the view, assign the field, keep the view,
    // attach the listener.
    view = Utils.b(source, R.id.home_icon_iv, "field 'homeIconIv' and method 'onHomeBtn'");
    target.homeIconIv = Utils.a(view, R.id.home_icon_iv, "field 'homeIconIv'", AppCompatImageView.class);
    homeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onHomeBtn(v);
      }
    });
    view = Utils.b(source, R.id.contact_icon_iv, "field 'contactIconIv' and method 'onContactBtn'");
    target.contactIconIv = Utils.a(view, R.id.contact_icon_iv, "field 'contactIconIv'", AppCompatImageView.class);
    contactIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onContactBtn(v);
      }
    });
    view = Utils.b(source, R.id.weather_icon_iv, "field 'weatherIconIv' and method 'onWeatherBtn'");
    target.weatherIconIv = Utils.a(view, R.id.weather_icon_iv, "field 'weatherIconIv'", AppCompatImageView.class);
    weatherIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onWeatherBtn(v);
      }
    });
    view = Utils.b(source, R.id.proshop_icon_iv, "field 'proshopIconIv' and method 'onProShopBtn'");
    target.proshopIconIv = Utils.a(view, R.id.proshop_icon_iv, "field 'proshopIconIv'", AppCompatImageView.class);
    proshopIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onProShopBtn(v);
      }
    });
    view = Utils.b(source, R.id.more_icon_iv, "field 'moreIconIv' and method 'onMoreBtn'");
    target.moreIconIv = Utils.a(view, R.id.more_icon_iv, "field 'moreIconIv'", AppCompatImageView.class);
    moreIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.onMoreBtn(v);
      }
    });
  }
}
