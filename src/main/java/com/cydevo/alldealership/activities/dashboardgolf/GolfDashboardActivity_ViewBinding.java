/*
 * Connects the activity's bound fields and click methods to the views of its layout. The
 * constructor looks up each id in source and casts it to the field's type. For the thirteen
 * clickable icons it also keeps the view and attaches a listener that calls the matching activity
 * method. unbind reverses all of this, and a second unbind call throws.
 */
package com.cydevo.alldealership.activities.dashboardgolf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;
import com.viewpagerindicator.CirclePageIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Reached through ButterKnife.bind(this) in GolfDashboardActivity.onCreate, which creates it with
 * the activity and its content view.
 */
public class GolfDashboardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private GolfDashboardActivity target;
  /**
   * The clickable views are held so that unbind can detach their listeners. Views without a click
   * handler are not stored.
   */
  private View posScoreView;
  private View dinningView;
  private View teeTimeView;
  private View rewardsView;
  private View gpsCaddieView;
  private View eventsView;
  private View fbView;
  private View twitView;
  private View instaView;
  private View contactView;
  private View weatherView;
  private View proshopView;
  private View moreView;

  public GolfDashboardActivity_ViewBinding(GolfDashboardActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and cast are done in one call, and the description string names the field in the
    // error raised when the view is missing or has the wrong type.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", AppCompatImageView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multistateview, "field 'multiStateView'", MultiStateView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", TextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.empty_button, "field 'btnEmpty'", Button.class);
    target.btnError = Utils.findRequiredViewAsType(source, R.id.error_button, "field 'btnError'", Button.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    // Clickable views take two steps, a lookup and then a cast, because the untyped view is also
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.post_score_iv, "field 'posScoreIv' and method 'onPostBtn'");
    target.posScoreIv = Utils.castView(view, R.id.post_score_iv, "field 'posScoreIv'", AppCompatImageView.class);
    this.posScoreView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat taps, so a double tap does not
    // start the same page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPostBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dinning_iv, "field 'dinningIv' and method 'onDinBtn'");
    target.dinningIv = Utils.castView(view, R.id.dinning_iv, "field 'dinningIv'", AppCompatImageView.class);
    this.dinningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDinBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tee_time_iv, "field 'teeTimeIv' and method 'onTeeBtn'");
    target.teeTimeIv = Utils.castView(view, R.id.tee_time_iv, "field 'teeTimeIv'", AppCompatImageView.class);
    this.teeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTeeBtn(clickedView);
      }
    });
    // The mizuno view is only bound to its field; it has no click method.
    target.mizunoIv = Utils.findRequiredViewAsType(source, R.id.mizuno_iv, "field 'mizunoIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rewards_iv, "field 'rewardsIv' and method 'onRewardsBtn'");
    target.rewardsIv = Utils.castView(view, R.id.rewards_iv, "field 'rewardsIv'", AppCompatImageView.class);
    this.rewardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRewardsBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gps_caddie_iv, "field 'gpsCaddieIv' and method 'onGpsBtn'");
    target.gpsCaddieIv = Utils.castView(view, R.id.gps_caddie_iv, "field 'gpsCaddieIv'", AppCompatImageView.class);
    this.gpsCaddieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGpsBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.events_iv, "field 'eventsIv' and method 'onEventsBtn'");
    target.eventsIv = Utils.castView(view, R.id.events_iv, "field 'eventsIv'", AppCompatImageView.class);
    this.eventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEventsBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_iv, "field 'fbIv' and method 'onFbBtn'");
    target.fbIv = Utils.castView(view, R.id.fb_iv, "field 'fbIv'", ImageView.class);
    this.fbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFbBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.twit_iv, "field 'twitIv' and method 'onTwitBtn'");
    target.twitIv = Utils.castView(view, R.id.twit_iv, "field 'twitIv'", ImageView.class);
    this.twitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTwitBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.insta_iv, "field 'instaIv' and method 'onInstaBtn'");
    target.instaIv = Utils.castView(view, R.id.insta_iv, "field 'instaIv'", ImageView.class);
    this.instaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInstaBtn(clickedView);
      }
    });
    // The home icon only receives its drawable from the activity, so no listener is attached.
    target.homeIconIv = Utils.findRequiredViewAsType(source, R.id.home_icon_iv, "field 'homeIconIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.contact_icon_iv, "field 'contactIconIv' and method 'onContactBtn'");
    target.contactIconIv = Utils.castView(view, R.id.contact_icon_iv, "field 'contactIconIv'", AppCompatImageView.class);
    this.contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContactBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.weather_icon_iv, "field 'weatherIconIv' and method 'onWeatherBtn'");
    target.weatherIconIv = Utils.castView(view, R.id.weather_icon_iv, "field 'weatherIconIv'", AppCompatImageView.class);
    this.weatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWeatherBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.proshop_icon_iv, "field 'proshopIconIv' and method 'onProShopBtn'");
    target.proshopIconIv = Utils.castView(view, R.id.proshop_icon_iv, "field 'proshopIconIv'", AppCompatImageView.class);
    this.proshopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProShopBtn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_icon_iv, "field 'moreIconIv' and method 'onMoreBtn'");
    target.moreIconIv = Utils.castView(view, R.id.more_icon_iv, "field 'moreIconIv'", AppCompatImageView.class);
    this.moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreBtn(clickedView);
      }
    });
  }
 
  @Override
  public void unbind() {
    GolfDashboardActivity target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call is caught by the check above.
    this.target = null;
    // Each bound field is nulled so the activity keeps no references to its views after unbinding.
    target.ivBackground = null;
    target.ivLogo = null;
    target.multiStateView = null;
    target.tvEmpty = null;
    target.tvError = null;
    target.btnEmpty = null;
    target.btnError = null;
    target.viewPager = null;
    target.circlePageIndicator = null;
    target.posScoreIv = null;
    target.dinningIv = null;
    target.teeTimeIv = null;
    target.mizunoIv = null;
    target.rewardsIv = null;
    target.gpsCaddieIv = null;
    target.eventsIv = null;
    target.fbIv = null;
    target.twitIv = null;
    target.instaIv = null;
    target.homeIconIv = null;
    target.contactIconIv = null;
    target.weatherIconIv = null;
    target.proshopIconIv = null;
    target.moreIconIv = null;
    // Each listener captures target, so detaching the listener and dropping the view also releases
    // the activity.
    posScoreView.setOnClickListener(null);
    posScoreView = null;
    dinningView.setOnClickListener(null);
    dinningView = null;
    teeTimeView.setOnClickListener(null);
    teeTimeView = null;
    rewardsView.setOnClickListener(null);
    rewardsView = null;
    gpsCaddieView.setOnClickListener(null);
    gpsCaddieView = null;
    eventsView.setOnClickListener(null);
    eventsView = null;
    fbView.setOnClickListener(null);
    fbView = null;
    twitView.setOnClickListener(null);
    twitView = null;
    instaView.setOnClickListener(null);
    instaView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    weatherView.setOnClickListener(null);
    weatherView = null;
    proshopView.setOnClickListener(null);
    proshopView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
