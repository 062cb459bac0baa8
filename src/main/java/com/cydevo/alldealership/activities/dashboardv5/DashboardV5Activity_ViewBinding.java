/*
 * Connects a DashboardV5Activity to the views of its inflated layout. The constructor looks up
 * each view by resource id and stores it in the activity's fields. It also hooks eight of those
 * views to the activity's click handlers and keeps those eight in its own fields. unbind reverses
 * this by nulling the activity's fields and then detaching the eight listeners. The constructor
 * needs a source that already holds every id used here, and unbind succeeds only once.
 */
package com.cydevo.alldealership.activities.dashboardv5;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;
import com.viewpagerindicator.CirclePageIndicator;

public class DashboardV5Activity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how unbind detects a repeat call.
     */
    private DashboardV5Activity target;

    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can still
     * reach them to remove their listeners after it has nulled the activity's fields.
     */
    private View emptyButtonView;
    private View errorButtonView;
    private View signInView;
    private View phoneView;
    private View homeView;
    private View myCarsView;
    private View locationsView;
    private View moreView;

    public DashboardV5Activity_ViewBinding(final DashboardV5Activity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, naming the quoted field, when the id
        // is absent from source or the view is not of the given class. Lookups made before the
        // failing one stay assigned.
        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", AppCompatImageView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
        target.ivLogoTop = Utils.findRequiredViewAsType(source, R.id.iv_logo_top, "field 'ivLogoTop'", AppCompatImageView.class);
        target.ivLogo2 = Utils.findRequiredViewAsType(source, R.id.iv_logo2, "field 'ivLogo2'", ImageView.class);
        target.tv_toolbar_text = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'tv_toolbar_text'", TextView.class);
        target.tv_toolbar_text2 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_text2, "field 'tv_toolbar_text2'", TextView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multistateview, "field 'multiStateView'", MultiStateView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", TextView.class);

        View view;
        // Clickable views are found untyped first, so the same View receives both the cast field
        // and the listener. The quoted text names both the field and the handler for the error
        // message.
        view = Utils.findRequiredView(source, R.id.empty_button, "field 'btnEmpty' and method 'onClickEmptyBtn'");
        target.btnEmpty = Utils.castView(view, R.id.empty_button, "field 'btnEmpty'", Button.class);
        emptyButtonView = view;
        // The debouncing listener drops further clicks on every debounced view until the clicked
        // view's posted re-enable runs on the main thread, so a fast double tap calls the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEmptyBtn(v);
            }
        });

        // The error button is also routed to onClickEmptyBtn, so that handler serves both buttons
        // and receives the clicked view as v.
        view = Utils.findRequiredView(source, R.id.error_button, "field 'btnError' and method 'onClickEmptyBtn'");
        target.btnError = Utils.castView(view, R.id.error_button, "field 'btnError'", Button.class);
        errorButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEmptyBtn(v);
            }
        });

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);

        // bt_sign_in is cast to an image view but still takes clicks, which go to
        // onClickRegistActionButton.
        view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'bt_sign_in' and method 'onClickRegistActionButton'");
        target.bt_sign_in = Utils.castView(view, R.id.bt_sign_in, "field 'bt_sign_in'", AppCompatImageView.class);
        signInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRegistActionButton(v);
            }
        });

        target.viewTopPager = Utils.findRequiredViewAsType(source, R.id.toppager, "field 'viewTopPager'", ViewPager.class);
        target.viewPromoPager = Utils.findRequiredViewAsType(source, R.id.promopager, "field 'viewPromoPager'", ViewPager.class);
        target.topImage = Utils.findRequiredViewAsType(source, R.id.topimage, "field 'topImage'", AppCompatImageView.class);
        target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerview2, "field 'recyclerView2'", RecyclerView.class);
        target.rl_recycler_2 = Utils.findRequiredViewAsType(source, R.id.rl_recycler_2, "field 'rl_recycler_2'", RelativeLayout.class);
        // Found without a type check, so ivLine is a plain View and any widget with this id is
        // accepted.
        target.ivLine = Utils.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
        target.llTabBar = Utils.findRequiredViewAsType(source, R.id.ll_tab_bar, "field 'llTabBar'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onClickHomeButton'");
        target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHomeButton(v);
            }
        });

        target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.rl_my_cars, "field 'rlMyCars' and method 'onClickMyCarButton'");
        target.rlMyCars = Utils.castView(view, R.id.rl_my_cars, "field 'rlMyCars'", RelativeLayout.class);
        myCarsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyCarButton(v);
            }
        });

        target.iv_my_cars = Utils.findRequiredViewAsType(source, R.id.iv_my_cars, "field 'iv_my_cars'", ImageView.class);
        target.tv_my_cars = Utils.findRequiredViewAsType(source, R.id.tv_my_cars, "field 'tv_my_cars'", TextView.class);
        // rl_phone gets no listener. Only iv_phone, below, is wired to onClickCallBtn.
        target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_phone, "field 'iv_phone' and method 'onClickCallBtn'");
        target.iv_phone = Utils.castView(view, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCallBtn(v);
            }
        });

        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_locations, "field 'rlLocations' and method 'onClickLocationsButton'");
        target.rlLocations = Utils.castView(view, R.id.rl_locations, "field 'rlLocations'", RelativeLayout.class);
        locationsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLocationsButton(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onClickMoreButton'");
        target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMoreButton(v);
            }
        });
    }

    /**
     * Clears every binding. A second call throws, because the target is already null.
     */
    @Override
    public void unbind() {
        DashboardV5Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so a second call fails at the check above even if a later step
        // throws.
        this.target = null;

        // Nulling these fields stops the activity from holding views from this layout after
        // unbind.
        target.rl_bg = null;
        target.ivBackground = null;
        target.ivLogo = null;
        target.ivLogoTop = null;
        target.ivLogo2 = null;
        target.tv_toolbar_text = null;
        target.tv_toolbar_text2 = null;
        target.multiStateView = null;
        target.tvEmpty = null;
        target.tvError = null;
        target.btnEmpty = null;
        target.btnError = null;
        target.viewPager = null;
        target.bt_sign_in = null;
        target.viewTopPager = null;
        target.viewPromoPager = null;
        target.topImage = null;
        target.circlePageIndicator = null;
        target.recyclerView = null;
        target.recyclerView2 = null;
        target.rl_recycler_2 = null;
        target.ivLine = null;
        target.llTabBar = null;
        target.rlHome = null;
        target.ivHome = null;
        target.rlMyCars = null;
        target.iv_my_cars = null;
        target.tv_my_cars = null;
        target.rl_phone = null;
        target.iv_phone = null;
        target.tv_phone = null;
        target.rlLocations = null;
        target.rlMore = null;

        // Removing each listener also drops the reference to the activity captured by the
        // anonymous class, so these views no longer keep the activity reachable.
        emptyButtonView.setOnClickListener(null);
        emptyButtonView = null;
        errorButtonView.setOnClickListener(null);
        errorButtonView = null;
        signInView.setOnClickListener(null);
        signInView = null;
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
    }
}
