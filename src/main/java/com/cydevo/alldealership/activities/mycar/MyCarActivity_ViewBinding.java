/*
 * Connects a MyCarActivity to its layout. The constructor finds each required view under the given
 * root and stores it in the activity's fields. Where a view takes clicks, it also installs a
 * debouncing listener that forwards the tap to the matching activity handler, and keeps its own
 * reference to that view. unbind reverses all of this: it nulls the activity's fields and removes
 * every listener through the saved references. The constructor must run first, and unbind works
 * only once; a second call throws.
 */
package com.cydevo.alldealership.activities.mycar;

import android.view.View;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It is set in the constructor and nulled by unbind, which treats a
   * null value as proof that the bindings were already cleared.
   */
  private MyCarActivity target;

  /**
   * This field and the nine View fields below each hold one view that received a click listener.
   * unbind uses them to remove those listeners after the activity's own fields have been nulled;
   * capture_btn has no activity field at all.
   */
  private View viewAllLayoutView;

  private View signInView;

  private View emptyButtonView;

  private View errorButtonView;

  private View homeView;

  private View myCarsView;

  private View phoneView;

  private View locationsView;

  private View moreView;

  private View captureView;

  /**
   * Every lookup here is required. If an id is missing from source, Utils throws an exception
   * whose message includes the quoted field or method description. Binding stops at that view, and
   * the fields assigned before it stay set.
   */
  public MyCarActivity_ViewBinding(final MyCarActivity target, View source) {
    this.target = target;

    // A reused temporary. It holds each clickable view just long enough to assign the activity
    // field, save the view in this object's field and attach its listener.
    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", androidx.appcompat.widget.AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", android.widget.TextView.class);
    // viewAllLayout is stored as a plain View, so it needs no castView step, unlike the buttons
    // and layouts further down.
    view = Utils.findRequiredView(source, R.id.view_all_layout, "field 'viewAllLayout' and method 'onClickViewAllBtn'");
    target.viewAllLayout = view;
    viewAllLayoutView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a fast double tap runs onClickViewAllBtn once. The anonymous listener captures
    // the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickViewAllBtn(view);
      }
    });
    target.rl_toolbar_v5 = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_v5, "field 'rl_toolbar_v5'", android.widget.RelativeLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", androidx.appcompat.widget.AppCompatImageView.class);
    target.ivLogoTop = Utils.findRequiredViewAsType(source, R.id.iv_logo_top, "field 'ivLogoTop'", androidx.appcompat.widget.AppCompatImageView.class);
    target.iv_tool_bar = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar, "field 'iv_tool_bar'", android.widget.ImageView.class);
    // The sign-in view is found untyped so the listener can be attached to it. castView then
    // checks that it is a Button before it goes into bt_sign_in, and throws with the quoted
    // description if it is not.
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'bt_sign_in' and method 'onClickRegistActionButton'");
    target.bt_sign_in = Utils.castView(view, R.id.bt_sign_in, "field 'bt_sign_in'", android.widget.Button.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickRegistActionButton(view);
      }
    });
    target.tv_toolbar_text = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'tv_toolbar_text'", android.widget.TextView.class);
    target.tv_toolbar_text2 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text2, "field 'tv_toolbar_text2'", android.widget.TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", androidx.viewpager.widget.ViewPager.class);
    // multistateview, empty_textView, error_textView, empty_button and error_button are bound
    // under the same ids and handler names by ViewAllCarActivity_ViewBinding.
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multistateview, "field 'multiStateView'", com.cydevo.alldealership.customviews.MultiStateView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", android.widget.TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.empty_button, "field 'btnEmpty' and method 'onClickEmptyBtn'");
    target.btnEmpty = Utils.castView(view, R.id.empty_button, "field 'btnEmpty'", android.widget.Button.class);
    emptyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickEmptyBtn(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_button, "field 'btnError' and method 'onClickErrorBtn'");
    target.btnError = Utils.castView(view, R.id.error_button, "field 'btnError'", android.widget.Button.class);
    errorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickErrorBtn(view);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    // ivLine is bound without a type argument, so the activity field accepts any View.
    target.ivLine = Utils.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.llTabBar = Utils.findRequiredViewAsType(source, R.id.ll_tab_bar, "field 'llTabBar'", android.widget.LinearLayout.class);
    // The tab-bar entries home, my cars, phone, locations and more follow one pattern: each
    // RelativeLayout is cast, saved for unbind and given its own handler. The ImageViews and texts
    // inside them are bound as plain fields.
    view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onClickHomeButton'");
    target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", android.widget.RelativeLayout.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickHomeButton(view);
      }
    });
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", android.widget.ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_cars, "field 'rlMyCars' and method 'onClickMyCarButton'");
    target.rlMyCars = Utils.castView(view, R.id.rl_my_cars, "field 'rlMyCars'", android.widget.RelativeLayout.class);
    myCarsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickMyCarButton(view);
      }
    });
    target.ivMyCars = Utils.findRequiredViewAsType(source, R.id.iv_my_cars, "field 'ivMyCars'", android.widget.ImageView.class);
    target.tv_my_cars = Utils.findRequiredViewAsType(source, R.id.tv_my_cars, "field 'tv_my_cars'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rl_phone' and method 'onClickCallBtn'");
    target.rl_phone = Utils.castView(view, R.id.rl_phone, "field 'rl_phone'", android.widget.RelativeLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickCallBtn(view);
      }
    });
    target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", android.widget.ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_locations, "field 'rlLocations' and method 'onClickLocationsButton'");
    target.rlLocations = Utils.castView(view, R.id.rl_locations, "field 'rlLocations'", android.widget.RelativeLayout.class);
    locationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickLocationsButton(view);
      }
    });
    target.ivLocations = Utils.findRequiredViewAsType(source, R.id.iv_locations, "field 'ivLocations'", android.widget.ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onClickMoreButton'");
    target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", android.widget.RelativeLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickMoreButton(view);
      }
    });
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", android.widget.ImageView.class);
    // capture_btn is bound only for its click. The activity has no field for it, so captureView is
    // the only reference that lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.capture_btn, "method 'onClickImage'");
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickImage(view);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else is cleared, so
    // a second call to unbind finds null and throws instead of running twice.
    MyCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field assigned in the constructor, 31 in all and including the clickable
    // ones, is reset here, so the activity keeps no view references after unbind.
    target.ivBackground = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.viewAllLayout = null;
    target.rl_toolbar_v5 = null;
    target.iv_logo = null;
    target.ivLogoTop = null;
    target.iv_tool_bar = null;
    target.bt_sign_in = null;
    target.tv_toolbar_text = null;
    target.tv_toolbar_text2 = null;
    target.viewPager = null;
    target.multiStateView = null;
    target.tvEmpty = null;
    target.tvError = null;
    target.btnEmpty = null;
    target.btnError = null;
    target.recyclerView = null;
    target.ivLine = null;
    target.llTabBar = null;
    target.rlHome = null;
    target.iv_home = null;
    target.rlMyCars = null;
    target.ivMyCars = null;
    target.tv_my_cars = null;
    target.rl_phone = null;
    target.iv_phone = null;
    target.rlLocations = null;
    target.ivLocations = null;
    target.rlMore = null;
    target.ivMore = null;

    // Each listener captures the activity through target. Setting the listeners to null on all ten
    // saved views lets those views drop their hold on the activity.
    viewAllLayoutView.setOnClickListener(null);
    viewAllLayoutView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;
    errorButtonView.setOnClickListener(null);
    errorButtonView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    myCarsView.setOnClickListener(null);
    myCarsView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    locationsView.setOnClickListener(null);
    locationsView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    captureView.setOnClickListener(null);
    captureView = null;
  }
}
