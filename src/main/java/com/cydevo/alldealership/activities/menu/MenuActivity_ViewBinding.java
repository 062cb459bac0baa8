/*
 * Connects a MenuActivity to the views under a given root. The constructor looks up each view by
 * id, stores it in the activity's matching field, and gives twelve of those views a debounced
 * click listener that calls the matching activity handler. Each of those twelve views is also kept
 * in a private field here, so unbind can remove its listener after it has cleared the activity's
 * fields. The constructor must run before unbind, and unbind may run only once; a null target
 * records that it has run.
 */
package com.cydevo.alldealership.activities.menu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so its owner can release all of these bindings with the interface's single
 * unbind call.
 */
public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how a second unbind is
   * detected.
   */
  private MenuActivity target;

  /**
   * This field and the eleven below it each hold a clicked view whose anonymous listener refers to
   * the activity; unbind uses them to detach those listeners.
   */
  private View viewSignIn;

  private View viewEmptyButton;

  private View viewErrorButton;

  private View viewHomeIcon;

  private View viewContactIcon;

  private View viewWeatherIcon;

  private View viewProshopIcon;

  private View viewHome;

  private View viewMyCars;

  private View viewPhone;

  private View viewLocations;

  private View viewMore;

  /**
   * Required lookups take a field description string, which the lookup helper receives along with
   * the id. Every lookup here is required, so the layout has to contain each id.
   */
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    // Kept only so unbind can reach the activity again; the lookups below write straight into the
    // activity's fields.
    this.target = target;

    // Reused for each view that also gets a listener, so one lookup serves both the typed activity
    // field and the raw field kept for unbind.
    View view;
    // findRequiredViewAsType finds the id under source and casts it in one step; a missing id or a
    // view of another class throws, with the quoted description in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", AppCompatImageView.class);
 target.rl_toolbar_v5= Utils.findRequiredViewAsType(source, R.id.rl_toolbar_v5, "field 'rl_toolbar_v5'", RelativeLayout.class);
    target.iv_logo= Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", AppCompatImageView.class);
      target.ivLogoTop = Utils.findRequiredViewAsType(source, R.id.iv_logo_top, "field 'ivLogoTop'", AppCompatImageView.class);
      target.iv_tool_bar = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar, "field 'iv_tool_bar'", ImageView.class);
    // The sign-in view is cast to Button and also saved in viewSignIn before its listener
    // is set. That listener sends clicks to onClickRegistActionButton.
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'bt_sign_in' and method 'onClickRegistActionButton'");
    // castView checks the view already found against Button, so a view of another class fails here
    // rather than at first use.
    target.bt_sign_in = Utils.castView(view, R.id.bt_sign_in, "field 'bt_sign_in'", Button.class);
    viewSignIn = view;
    // ButterKnife's debounce flag is shared by every DebouncingOnClickListener, so after a tap on
    // any of these views, further taps on any of them are ignored until the main thread re-enables
    // the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the clicked view, the same object stored in viewSignIn.
        target.onClickRegistActionButton(v);
      }
    });
    target.tv_toolbar_text = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'tv_toolbar_text'", TextView.class);
    target.tv_toolbar_text2 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text2, "field 'tv_toolbar_text2'", TextView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multistateview, "field 'multiStateView'", MultiStateView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_button, "field 'btnEmpty' and method 'onClickEmptyBtn'");
    target.btnEmpty = Utils.castView(view, R.id.empty_button, "field 'btnEmpty'", Button.class);
    viewEmptyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmptyBtn(v);
      }
    });
    // The error button is wired to onClickEmptyBtn as well, so that one handler runs for both
    // buttons and can tell them apart only by the view it is passed.
    view = Utils.findRequiredView(source, R.id.error_button, "field 'btnError' and method 'onClickEmptyBtn'");
    target.btnError = Utils.castView(view, R.id.error_button, "field 'btnError'", Button.class);
    viewErrorButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmptyBtn(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    // Each of the four top icons (home, contact, weather, proshop) follows one pattern: an
    // required lookup, a typed cast, then storing the raw view in its field before attaching the
    // click handler.
    view = Utils.findRequiredView(source, R.id.home_icon_iv, "field 'homeIconIv' and method 'onHomeBtn'");
    target.homeIconIv = Utils.castView(view, R.id.home_icon_iv, "field 'homeIconIv'", AppCompatImageView.class);
    viewHomeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_icon_iv, "field 'contactIconIv' and method 'onContactBtn'");
    target.contactIconIv = Utils.castView(view, R.id.contact_icon_iv, "field 'contactIconIv'", AppCompatImageView.class);
    viewContactIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weather_icon_iv, "field 'weatherIconIv' and method 'onWeatherBtn'");
    target.weatherIconIv = Utils.castView(view, R.id.weather_icon_iv, "field 'weatherIconIv'", AppCompatImageView.class);
    viewWeatherIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeatherBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.proshop_icon_iv, "field 'proshopIconIv' and method 'onProShopBtn'");
    target.proshopIconIv = Utils.castView(view, R.id.proshop_icon_iv, "field 'proshopIconIv'", AppCompatImageView.class);
    viewProshopIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProShopBtn(v);
      }
    });
    // Unlike the four icons above, moreIconIv gets no click listener, so it has no raw field and
    // nothing to detach in unbind.
    target.moreIconIv = Utils.findRequiredViewAsType(source, R.id.more_icon_iv, "field 'moreIconIv'", AppCompatImageView.class);
    // ivLine is given no cast and no listener, so the target field takes a plain View.
    target.ivLine = Utils.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.llTabBar = Utils.findRequiredViewAsType(source, R.id.ll_tab_bar, "field 'llTabBar'", LinearLayout.class);
    // The tab bar listeners go on the whole RelativeLayouts rlHome, rlMyCars, rlLocations and
    // rlMore; the image and text views bound beside them get none.
    view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onClickHomeButton'");
    target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHomeButton(v);
      }
    });
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_cars, "field 'rlMyCars' and method 'onClickMyCarButton'");
    target.rlMyCars = Utils.castView(view, R.id.rl_my_cars, "field 'rlMyCars'", RelativeLayout.class);
    viewMyCars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyCarButton(v);
      }
    });
    // rl_phone gets no listener; for the phone entry the listener is on iv_phone, so only taps
    // that reach iv_phone call onClickCallBtn.
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'iv_phone' and method 'onClickCallBtn'");
    target.iv_phone = Utils.castView(view, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCallBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_locations, "field 'rlLocations' and method 'onClickLocationsButton'");
    target.rlLocations = Utils.castView(view, R.id.rl_locations, "field 'rlLocations'", RelativeLayout.class);
    viewLocations = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocationsButton(v);
      }
    });
    target.ivLocations = Utils.findRequiredViewAsType(source, R.id.iv_locations, "field 'ivLocations'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onClickMoreButton'");
    target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreButton(v);
      }
    });
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivMyCars = Utils.findRequiredViewAsType(source, R.id.iv_my_cars, "field 'ivMyCars'", ImageView.class);
    target.tv_my_cars = Utils.findRequiredViewAsType(source, R.id.tv_my_cars, "field 'tv_my_cars'", TextView.class);
  }

  /**
   * Clears every binding. A second call throws, because the target is already null.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is nulled before the activity's fields are cleared.
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other work, so a repeated call fails at the check above instead of
    // clearing fields again.
    this.target = null;

    // Every activity field the constructor set is reset to null, so the activity holds no view
    // from this layout after unbind.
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
    target.multiStateView = null;
    target.tvEmpty = null;
    target.tvError = null;
    target.btnEmpty = null;
    target.btnError = null;
    target.recyclerView = null;
    target.menuLayout = null;
    target.homeIconIv = null;
    target.contactIconIv = null;
    target.weatherIconIv = null;
    target.proshopIconIv = null;
    target.moreIconIv = null;
    target.ivLine = null;
    target.llTabBar = null;
    target.rlHome = null;
    target.iv_home = null;
    target.rlMyCars = null;
    target.rl_phone = null;
    target.iv_phone = null;
    target.rlLocations = null;
    target.ivLocations = null;
    target.rlMore = null;
    target.ivMore = null;
    target.ivMyCars = null;
    target.tv_my_cars = null;

    // Removing each listener drops the view's reference to an anonymous listener that holds the
    // activity; the field is then nulled so this object no longer holds the view either.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewEmptyButton.setOnClickListener(null);
    viewEmptyButton = null;
    viewErrorButton.setOnClickListener(null);
    viewErrorButton = null;
    viewHomeIcon.setOnClickListener(null);
    viewHomeIcon = null;
    viewContactIcon.setOnClickListener(null);
    viewContactIcon = null;
    viewWeatherIcon.setOnClickListener(null);
    viewWeatherIcon = null;
    viewProshopIcon.setOnClickListener(null);
    viewProshopIcon = null;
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
  }
}
