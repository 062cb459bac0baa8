/*
 * Connects a MoreLocationActivity to the views of its inflated layout using Butter Knife. The
 * constructor looks up each required view by id, casts it to the widget class the activity expects
 * and stores it in the activity's field. For views that respond to taps, it also attaches a
 * debouncing click listener that forwards the tap to a handler method on the activity. Those
 * tappable views are also kept in this object's private view fields, so unbind can detach their
 * listeners after the activity's own fields have been nulled. Build the binding once on the UI
 * thread before the activity reads any bound field, and call unbind at most once afterwards.
 */
package com.cydevo.alldealership.activities.menu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MoreLocationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that null is how a
   * second unbind call is detected.
   */
  private MoreLocationActivity target;

  /**
   * Each of these view fields holds a view that received a click listener, so unbind can still
   * remove that listener after it has cleared the activity's fields.
   */
  private View viewSignIn;

  private View viewEmptyButton;

  private View viewErrorButton;

  private View viewMapButton;

  private View viewHome;

  private View viewMyCars;

  private View viewPhone;

  private View viewLocations;

  private View viewMore;

  private View viewClear;

  /**
   * A missing id makes findRequiredView throw an IllegalStateException whose message includes the
   * quoted field and method description. A view of the wrong class makes castView throw. So a
   * layout that renames or retypes any of these ids fails here at bind time, not later when the
   * field is used.
   */
  @UiThread
  public MoreLocationActivity_ViewBinding(final MoreLocationActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every tappable view. The view is looked up untyped first, so
    // the same object can be cast for the activity field and also saved for unbind.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", AppCompatImageView.class);
    target.rl_toolbar_v5 = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_v5, "field 'rl_toolbar_v5'", RelativeLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", AppCompatImageView.class);
    target.ivLogoTop = Utils.findRequiredViewAsType(source, R.id.iv_logo_top, "field 'ivLogoTop'", AppCompatImageView.class);
    target.iv_tool_bar = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar, "field 'iv_tool_bar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'bt_sign_in' and method 'onClickRegistActionButton'");
    target.bt_sign_in = Utils.castView(view, R.id.bt_sign_in, "field 'bt_sign_in'", Button.class);
    viewSignIn = view;
    // Butter Knife's debouncing listener drops a click that arrives while the shared enabled flag
    // is off. The flag is switched off by the previous click from any such listener and turned
    // back on by a runnable posted to the view, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target here is the captured final constructor parameter, not the field. This call would
        // still reach the activity after unbind nulls this.target; only removing the listener in
        // unbind stops it.
        target.onClickRegistActionButton(clickedView);
      }
    });
    target.tv_toolbar_text = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'tv_toolbar_text'", TextView.class);
    target.tv_toolbar_text2 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text2, "field 'tv_toolbar_text2'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'tvMessage'", TextView.class);
    target.select_loaction = Utils.findRequiredViewAsType(source, R.id.select_loaction, "field 'select_loaction'", TextView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multistateview, "field 'multiStateView'", MultiStateView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_button, "field 'btnEmpty' and method 'onClickEmptyBtn'");
    target.btnEmpty = Utils.castView(view, R.id.empty_button, "field 'btnEmpty'", Button.class);
    viewEmptyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEmptyBtn(clickedView);
      }
    });
    // The error button is wired to the same onClickEmptyBtn handler as the empty button. That
    // handler receives either view and can tell them apart only through clickedView.
    view = Utils.findRequiredView(source, R.id.error_button, "field 'btnError' and method 'onClickEmptyBtn'");
    target.btnError = Utils.castView(view, R.id.error_button, "field 'btnError'", Button.class);
    viewErrorButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEmptyBtn(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.map_btn, "field 'mapBtn' and method 'onClickMapBtn'");
    target.mapBtn = Utils.castView(view, R.id.map_btn, "field 'mapBtn'", TextView.class);
    viewMapButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMapBtn(clickedView);
      }
    });
    target.textBgLayout = Utils.findRequiredViewAsType(source, R.id.text_bg_layout, "field 'textBgLayout'", LinearLayout.class);
    target.totalLocationsTv = Utils.findRequiredViewAsType(source, R.id.total_locations_tv, "field 'totalLocationsTv'", TextView.class);
    target.locationDetailsTv = Utils.findRequiredViewAsType(source, R.id.location_details_tv, "field 'locationDetailsTv'", TextView.class);
    // Bound without a type argument, so ivLine stays a plain View and any widget class at this id
    // is accepted.
    target.ivLine = Utils.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.llTabBar = Utils.findRequiredViewAsType(source, R.id.ll_tab_bar, "field 'llTabBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onClickHomeButton'");
    target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHomeButton(clickedView);
      }
    });
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_cars, "field 'rlMyCars' and method 'onClickMyCarButton'");
    target.rlMyCars = Utils.castView(view, R.id.rl_my_cars, "field 'rlMyCars'", RelativeLayout.class);
    viewMyCars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMyCarButton(clickedView);
      }
    });
    target.iv_my_cars = Utils.findRequiredViewAsType(source, R.id.iv_my_cars, "field 'iv_my_cars'", ImageView.class);
    target.tv_my_cars = Utils.findRequiredViewAsType(source, R.id.tv_my_cars, "field 'tv_my_cars'", TextView.class);
    // The phone container is only looked up. The click handler sits on the iv_phone image, so only
    // taps that reach iv_phone call onClickCallBtn.
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'iv_phone' and method 'onClickCallBtn'");
    target.iv_phone = Utils.castView(view, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCallBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_locations, "field 'rlLocations' and method 'onClickLocationsButton'");
    target.rlLocations = Utils.castView(view, R.id.rl_locations, "field 'rlLocations'", RelativeLayout.class);
    viewLocations = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLocationsButton(clickedView);
      }
    });
    target.ivLocations = Utils.findRequiredViewAsType(source, R.id.iv_locations, "field 'ivLocations'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onClickMoreButton'");
    target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMoreButton(clickedView);
      }
    });
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClickClearBtn'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickClearBtn(clickedView);
      }
    });
  }

  /**
   * Releases the activity's view references and detaches every listener attached in the
   * constructor. As CallSuper marks, a subclass that overrides this must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoreLocationActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field assigned in the constructor is reset here. A field added to the
    // constructor needs a matching line here, or the activity keeps holding a view from the old
    // layout.
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ivBackground = null;
    target.ivLogo = null;
    target.rl_toolbar_v5 = null;
    target.iv_logo = null;
    target.ivLogoTop = null;
    target.iv_tool_bar = null;
    target.bt_sign_in = null;
    target.tv_toolbar_text = null;
    target.tv_toolbar_text2 = null;
    target.tvMessage = null;
    target.select_loaction = null;
    target.multiStateView = null;
    target.tvEmpty = null;
    target.tvError = null;
    target.btnEmpty = null;
    target.btnError = null;
    target.recyclerView = null;
    target.mapBtn = null;
    target.textBgLayout = null;
    target.totalLocationsTv = null;
    target.locationDetailsTv = null;
    target.ivLine = null;
    target.llTabBar = null;
    target.rlHome = null;
    target.iv_home = null;
    target.rlMyCars = null;
    target.iv_my_cars = null;
    target.tv_my_cars = null;
    target.rl_phone = null;
    target.iv_phone = null;
    target.rlLocations = null;
    target.ivLocations = null;
    target.rlMore = null;
    target.iv_more = null;
    target.rl_search = null;
    target.et_search = null;
    target.iv_clear = null;

    // Listeners are removed through the saved view fields because the activity fields were nulled
    // just above. Without this, the anonymous listeners stay attached to the views, keep the
    // activity reachable and can still forward clicks to it.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewEmptyButton.setOnClickListener(null);
    viewEmptyButton = null;
    viewErrorButton.setOnClickListener(null);
    viewErrorButton = null;
    viewMapButton.setOnClickListener(null);
    viewMapButton = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewMyCars.setOnClickListener(null);
    viewMyCars = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewLocations.setOnClickListener(null);
    viewLocations = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
