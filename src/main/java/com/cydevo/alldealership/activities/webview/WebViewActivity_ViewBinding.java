/*
 * Wires the web-view activity's layout into that activity's fields and connects click handlers,
 * all inside the constructor. Each view is looked up in source by resource id and stored on the
 * activity, cast to its expected type where the activity has a field for it. When a view is
 * clickable it also gets a ClickListener whose doClick forwards to a named handler method on the
 * activity. Views that received listeners are also kept in fields of this binder, next to the
 * activity reference. Every lookup happens in one pass, so all activity fields are set by the time
 * the constructor returns.
 */
package com.cydevo.alldealership.activities.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ViewBinding for {@link WebViewActivity}
 */
public class WebViewActivity_ViewBinding implements Unbinder
{
    /**
     * The activity whose fields this binder fills and whose handlers the listeners call; the
     * anonymous listeners capture the final constructor parameter, not this field.
     */
    private WebViewActivity activity;

    /**
     * Views that received click listeners in the constructor, one field per listener.
     */
    private View emptyButton;
    private View errorButton;
    private View homeIcon;
    private View weatherIcon;
    private View proshopIcon;
    private View moreIcon;

    /**
     * Clickable icons of the second tab group, the one under menu_layout_cashkey, kept the same
     * way as the first group above.
     */
    private View cashkeyHomeIcon;
    private View walletIcon;
    private View profileIcon;
    private View questionIcon;

    private View programInfoButton;

    /**
     * Rows bound only for their click handlers: the activity gets no field for them, so these are
     * the only references the binder holds to rl_home, rl_my_cars, rl_locations and rl_more.
     */
    private View homeRow;
    private View myCarsRow;
    private View locationsRow;
    private View moreRow;

    /**
     * Binds every listed view under source to activity; the string passed with each lookup names
     * the activity field, the handler, or both, that the view is meant for.
     */
    public WebViewActivity_ViewBinding(final WebViewActivity activity, View source) {
        this.activity = activity;

        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);

        activity.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
        activity.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", TextView.class);
        activity.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", TextView.class);
        // Views that need both a typed field and a listener are fetched once as a plain View and
        // then cast for the field, so the same object gets the listener below.
        View view = Utils.findRequiredView(source, R.id.empty_button, "field 'btnEmpty' and method 'onClickEmptyBtn'");
        activity.btnEmpty = Utils.castView(view, R.id.empty_button, "field 'btnEmpty'", Button.class);

        emptyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            // doClick passes the clicked view through unchanged, so each activity handler receives
            // the exact View that was tapped.
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickEmptyBtn(clickedView);
            }
        });
        // The error button is routed to the same onClickEmptyBtn handler as the empty button, so
        // both actions share one method on the activity; the description string says so as well.
        view = Utils.findRequiredView(source, R.id.error_button, "field 'btnError' and method 'onClickEmptyBtn'");
        activity.btnError = Utils.castView(view, R.id.error_button, "field 'btnError'", Button.class);
        errorButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickEmptyBtn(clickedView);
            }
        });
        activity.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        activity.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        activity.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", TextView.class);
        activity.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
        // First tab group: the home, weather, proshop and more icons each get a typed field and a
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.home_icon_iv, "field 'homeIconIv' and method 'onHomeBtn'");
        activity.homeIconIv = Utils.castView(view, R.id.home_icon_iv, "field 'homeIconIv'", AppCompatImageView.class);
        homeIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onHomeBtn(clickedView);
            }
        });
        // contactIconIv is bound as a field only and gets no listener, so its clicks reach no
        // handler through this binder.
        activity.contactIconIv = Utils.findRequiredViewAsType(source, R.id.contact_icon_iv, "field 'contactIconIv'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.weather_icon_iv, "field 'weatherIconIv' and method 'onWeatherBtn'");
        activity.weatherIconIv = Utils.castView(view, R.id.weather_icon_iv, "field 'weatherIconIv'", AppCompatImageView.class);
        weatherIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onWeatherBtn(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.proshop_icon_iv, "field 'proshopIconIv' and method 'onProShopBtn'");
        activity.proshopIconIv = Utils.castView(view, R.id.proshop_icon_iv, "field 'proshopIconIv'", AppCompatImageView.class);
        proshopIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onProShopBtn(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_icon_iv, "field 'moreIconIv' and method 'onMoreBtn'");
        activity.moreIconIv = Utils.castView(view, R.id.more_icon_iv, "field 'moreIconIv'", AppCompatImageView.class);
        moreIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onMoreBtn(clickedView);
            }
        });
        // iv_line is fetched without a cast, so the activity field receives it as a plain View.
        activity.iv_line = Utils.findRequiredView(source, R.id.iv_line, "field 'iv_line'");


        // Second tab group, inside menu_layout_cashkey: the home, wallet, profile and question
        // icons are each bound with a field and a forwarding listener, in the same fetch, cast,
        // listen order as the first group.
        activity.menu_layout_cashkey =Utils.findRequiredViewAsType(source, R.id.menu_layout_cashkey, "field 'menu_layout_cashkey'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_home_icon, "field 'iv_home_icon' and method 'onClickCashkeyHomeButton'");
        activity.iv_home_icon = Utils.castView(view, R.id.iv_home_icon, "field 'iv_home_icon'", AppCompatImageView.class);
        cashkeyHomeIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickCashkeyHomeButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wallet_icon, "field 'iv_wallet_icon' and method 'onClickWalletButton'");
        activity.iv_wallet_icon = Utils.castView(view, R.id.iv_wallet_icon, "field 'iv_wallet_icon'", AppCompatImageView.class);
        walletIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickWalletButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_profile, "field 'iv_profile' and method 'onClickProfileButton'");
        activity.iv_profile = Utils.castView(view, R.id.iv_profile, "field 'iv_profile'", AppCompatImageView.class);
        profileIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickProfileButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_question, "field 'iv_question' and method 'onClickQuestionButton'");
        activity.iv_question = Utils.castView(view, R.id.iv_question, "field 'iv_question'", AppCompatImageView.class);
        questionIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickQuestionButton(clickedView);
            }
        });

        // ll_tab_bar is a field-only binding and gets no listener.
        activity.ll_tab_bar = Utils.findRequiredViewAsType(source, R.id.ll_tab_bar, "field 'll_tab_bar'", LinearLayout.class);


        // The lookup description is split over two lines but is one string naming both the field
        // and onClickProgramInfoBtn.
        view = Utils.findRequiredView(source, R.id.bt_view_program_info,
                "field 'bt_view_program_info' and method 'onClickProgramInfoBtn'");
        activity.bt_view_program_info = Utils.castView(view, R.id.bt_view_program_info, "field 'bt_view_program_info'", Button.class);
        programInfoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickProgramInfoBtn(clickedView);
            }
        });

        // From here on the description names only a method: each row is fetched, saved in its
        // binder field and given a listener, with no assignment to the activity.
        view = Utils.findRequiredView(source, R.id.rl_home, "method 'onClickHomeButton'");
        homeRow = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickHomeButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_cars, "method 'onClickMyCarButton'");
        myCarsRow = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickMyCarButton(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_locations, "method 'onClickLocationsButton'");
        locationsRow = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickLocationsButton(clickedView);
            }
        });
        // The last listener is for rl_more; onClickMoreButton is a different handler from
        // onMoreBtn, which the more icon in the first tab group calls.
        view = Utils.findRequiredView(source, R.id.rl_more, "method 'onClickMoreButton'");
        moreRow = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                activity.onClickMoreButton(clickedView);
            }
        });
    }

    /**
     * Clears every binding. A second call throws, because the target is already null.
     */
    @Override
    public void unbind()
    {
        WebViewActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.toolbar = null;
        activity.tvToolbarTitle = null;
        activity.multiStateView = null;
        activity.tvEmpty = null;
        activity.tvError = null;
        activity.btnEmpty = null;
        activity.btnError = null;
        activity.webView = null;
        activity.progressBar = null;
        activity.tv_menu = null;
        activity.menuLayout = null;
        activity.homeIconIv = null;
        activity.contactIconIv = null;
        activity.weatherIconIv = null;
        activity.proshopIconIv = null;
        activity.moreIconIv = null;
        activity.iv_line = null;
        activity.menu_layout_cashkey = null;
        activity.iv_home_icon = null;
        activity.iv_wallet_icon = null;
        activity.iv_profile = null;
        activity.iv_question = null;
        activity.ll_tab_bar = null;
        activity.bt_view_program_info = null;

        emptyButton.setOnClickListener(null);
        emptyButton = null;
        errorButton.setOnClickListener(null);
        errorButton = null;
        homeIcon.setOnClickListener(null);
        homeIcon = null;
        weatherIcon.setOnClickListener(null);
        weatherIcon = null;
        proshopIcon.setOnClickListener(null);
        proshopIcon = null;
        moreIcon.setOnClickListener(null);
        moreIcon = null;
        cashkeyHomeIcon.setOnClickListener(null);
        cashkeyHomeIcon = null;
        walletIcon.setOnClickListener(null);
        walletIcon = null;
        profileIcon.setOnClickListener(null);
        profileIcon = null;
        questionIcon.setOnClickListener(null);
        questionIcon = null;
        programInfoButton.setOnClickListener(null);
        programInfoButton = null;
        homeRow.setOnClickListener(null);
        homeRow = null;
        myCarsRow.setOnClickListener(null);
        myCarsRow = null;
        locationsRow.setOnClickListener(null);
        locationsRow = null;
        moreRow.setOnClickListener(null);
        moreRow = null;
    }
}
