/*
 * Connects a MoreLocationMapActivity to the views of its layout using Butter Knife. The
 * constructor finds each required view by id, casts it to the declared widget class and writes it
 * into the activity's field. For ten of those views it also attaches a debouncing listener that
 * calls an onClick handler on the activity. The same ten views are saved in this object's private
 * fields, so unbind can strip their listeners after the activity's fields are nulled. The two
 * Switch widgets and their label texts are only looked up; this class sets no listener on them.
 * Construct once on the UI thread, then call unbind at most once.
 */
package com.cydevo.alldealership.activities.menu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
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

public class MoreLocationMapActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Its null state marks a binding that has already been cleared.
   */
  private MoreLocationMapActivity target;

  /**
   * Each of these holds a view that carries a click listener. They are kept apart from the
   * activity's fields so unbind can still reach the views after those fields are set to null.
   */
  private View viewSignIn;

  private View viewEmptyButton;

  private View viewErrorButton;

  private View viewListButton;

  private View viewHome;

  private View viewMyCars;

  private View viewPhone;

  private View viewLocations;

  private View viewMore;

  private View viewFab;

  /**
   * If an id is absent from source, findRequiredView throws an IllegalStateException naming the
   * quoted field and method. A view not assignable to the requested class makes castView throw.
   * Either way, a layout out of step with these fields fails at bind time.
   */
  @UiThread
  public MoreLocationMapActivity_ViewBinding(final MoreLocationMapActivity target, View source) {
    this.target = target;

    // Reused scratch reference for every view that gets a listener. It is fetched untyped, then
    // cast for the activity field and stored for unbind.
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
    // Butter Knife's debouncing listener ignores a click while a shared flag is off. The previous
    // click from any such listener turns the flag off, and a runnable posted to the view turns it
    // back on, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This uses the final constructor parameter captured by the anonymous class, so it does
        // not depend on this.target. The call keeps working until unbind removes the listener
        // itself.
        target.onClickRegistActionButton(clickedView);
      }
    });
    target.tv_toolbar_text = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'tv_toolbar_text'", TextView.class);
    target.tv_toolbar_text2 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text2, "field 'tv_toolbar_text2'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'tvMessage'", TextView.class);
    target.tvMessageDark = Utils.findRequiredViewAsType(source, R.id.message_dark, "field 'tvMessageDark'", TextView.class);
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
    // Both the error button and the empty button call onClickEmptyBtn. The handler can tell which
    // one was tapped only from clickedView.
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
    // The list button is cast to TextView rather than Button, so any TextView subclass at list_btn
    // satisfies castView.
    view = Utils.findRequiredView(source, R.id.list_btn, "field 'listBtn' and method 'onClickListBtn'");
    target.listBtn = Utils.castView(view, R.id.list_btn, "field 'listBtn'", TextView.class);
    viewListButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListBtn(clickedView);
      }
    });
    target.locationDetailsTv = Utils.findRequiredViewAsType(source, R.id.location_details_tv, "field 'locationDetailsTv'", TextView.class);
    // The switches are bound as android.widget.Switch. A layout placing AppCompat's SwitchCompat
    // at these ids would fail the cast, because SwitchCompat does not extend Switch.
    target.mapThemeSwitch = Utils.findRequiredViewAsType(source, R.id.map_theme_switch, "field 'mapThemeSwitch'", Switch.class);
    target.switchSatTv = Utils.findRequiredViewAsType(source, R.id.switch_sat_tv, "field 'switchSatTv'", TextView.class);
    target.switchRoadTv = Utils.findRequiredViewAsType(source, R.id.switch_road_tv, "field 'switchRoadTv'", TextView.class);
    target.mapLocSwitch = Utils.findRequiredViewAsType(source, R.id.map_loc_switch, "field 'mapLocSwitch'", Switch.class);
    target.switchNearTv = Utils.findRequiredViewAsType(source, R.id.switch_near_tv, "field 'switchNearTv'", TextView.class);
    target.switchShowTv = Utils.findRequiredViewAsType(source, R.id.switch_show_tv, "field 'switchShowTv'", TextView.class);
    // Bound without a type argument, so ivLine is a plain View and whatever widget sits at this id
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
    // The phone container is only looked up. The click listener is attached to iv_phone inside it,
    // so only taps reaching iv_phone call onClickCallBtn.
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
    // fab is cast to AppCompatImageView, so the view at this id must be that class or a subclass
    // of it, or binding throws.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClickFab'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", AppCompatImageView.class);
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFab(clickedView);
      }
    });
  }

  /**
   * Drops the activity's references to the bound views and removes all ten listeners. An
   * overriding subclass must call this implementation, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MoreLocationMapActivity target = this.target;
    // A repeated call sees target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor, including the switches and their labels, is
    // cleared here. A field added to the constructor needs a matching null assignment, or the
    // activity keeps a reference into a stale layout.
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
    target.tvMessageDark = null;
    target.multiStateView = null;
    target.tvEmpty = null;
    target.tvError = null;
    target.btnEmpty = null;
    target.btnError = null;
    target.recyclerView = null;
    target.listBtn = null;
    target.locationDetailsTv = null;
    target.mapThemeSwitch = null;
    target.switchSatTv = null;
    target.switchRoadTv = null;
    target.mapLocSwitch = null;
    target.switchNearTv = null;
    target.switchShowTv = null;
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
    target.fab = null;

    // The listeners are detached through the saved view fields, since the activity's fields are
    // already null. Skipping this would leave each anonymous listener holding the activity, and
    // clicks could still reach its handlers after unbind.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewEmptyButton.setOnClickListener(null);
    viewEmptyButton = null;
    viewErrorButton.setOnClickListener(null);
    viewErrorButton = null;
    viewListButton.setOnClickListener(null);
    viewListButton = null;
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
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
