/*
 * Shows a web page from the launching intent (extras "URL", "title" and, from the golf screens,
 * "golf_type") in a WebView under a titled toolbar. The URL arrives already expanded. Loading works
 * as in WebviewPDFActivity: online the MultiStateView shows state 3 until the page passes 50 %
 * progress, offline state 1; the retry buttons reload; back walks the page history. The golf tab
 * bar shows only for golf pages, the app tab bar for the v3, v5 and v3ag display versions.
 */
package com.cydevo.alldealership.activities.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboardgolf.GolfDashboardActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.profile.ProfileActivity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;

import config.AppConfig;

import locale.LocaleWrapper;

import network.NetworkChecker;

import utils.AppUtils;

public class WebViewActivity extends BaseActivity {

    /**
     * Package-visible because WebViewActivity_ViewBinding, in the same package, assigns them.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.empty_textView)
    TextView tvEmpty;
    @BindView(R.id.error_textView)
    TextView tvError;
    @BindView(R.id.empty_button)
    Button btnEmpty;
    @BindView(R.id.error_button)
    Button btnError;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.tv_menu)
    TextView tv_menu;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.home_icon_iv)
    AppCompatImageView homeIconIv;
    @BindView(R.id.contact_icon_iv)
    AppCompatImageView contactIconIv;
    @BindView(R.id.weather_icon_iv)
    AppCompatImageView weatherIconIv;
    @BindView(R.id.proshop_icon_iv)
    AppCompatImageView proshopIconIv;
    @BindView(R.id.more_icon_iv)
    AppCompatImageView moreIconIv;
    @BindView(R.id.iv_line)
    View iv_line;

    @BindView(R.id.menu_layout_cashkey)
    LinearLayout menu_layout_cashkey;
    @BindView(R.id.iv_home_icon)
    AppCompatImageView iv_home_icon;
    @BindView(R.id.iv_wallet_icon)
    AppCompatImageView iv_wallet_icon;
    @BindView(R.id.iv_profile)
    AppCompatImageView iv_profile;
    @BindView(R.id.iv_question)
    AppCompatImageView iv_question;

    @BindView(R.id.ll_tab_bar)
    LinearLayout ll_tab_bar;
    @BindView(R.id.bt_view_program_info)
    Button bt_view_program_info;

    private Context context;

    /**
     * url, title and golfType hold the extras of the intent last shown; url is kept so the retry
     * button can load it again.
     */
    private String url;
    private String title;
    private String golfType;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is installed before onCreate runs, so the strings and the layout
        // below are resolved through whatever LocaleWrapper.wrap returns.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks the bound fields up by
        // id; binding first would leave them null.
        setContentView(R.layout.webview_activity);
        context = this;
        ButterKnife.bind(this);
        // setSupportActionBar has to come first, since getSupportActionBar returns null until a
        // toolbar is set.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up button shows a close icon, and onOptionsItemSelected finishes the screen for it
        // instead of stepping back through pages.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_close_toolbar);

        // The WebView clients are attached before showPage loads anything, so the first load
        // already updates the progress bar and the state view.
        setupWebView();
        showPage();
    }

    /**
     * The push-message screen is started with SINGLE_TOP, so a second message arrives here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in showPage would still return the first intent and reload
        // its extras.
        setIntent(intent);
        showPage();
    }

    private void showPage() {
        // Cleared first so an intent with no extras does not keep the previous page's values;
        // title then falls back to the app name, and a missing URL stops before loading.
        url = null;
        title = null;
        golfType = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("URL", null);
            title = getIntent().getExtras().getString("title", null);
            golfType = getIntent().getExtras().getString("golf_type", null);
        }
        if (title == null) {
            title = getString(R.string.app_name);
        }
        tvToolbarTitle.setText(title);
        // Tab bars are set before the URL check, so they match the new golf_type even when no page
        // loads.
        setupTabBars();
        if (url == null) {
            // With no URL the toast is the only feedback; the WebView and the state view are left
            // as they were.
            Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        webView.clearHistory();
        loadPage(url);
    }

    private void setupTabBars() {
        // Any golf_type value shows the golf bar, not just the two set by openGolfPage; an absent
        // one hides it.
        menuLayout.setVisibility(golfType != null ? View.VISIBLE : View.GONE);
        // The second tab bar, the menu label and the program info button are hidden on every call.
        menu_layout_cashkey.setVisibility(View.GONE);
        tv_menu.setVisibility(View.GONE);
        bt_view_program_info.setVisibility(View.GONE);

        String displayVersion = AppConfig.config.getAppDisplayVersion();
        // The null check comes first; a null version hides the app tab bar and its divider, like
        // any version other than the three listed.
        if (displayVersion != null && (displayVersion.equals("v3") || displayVersion.equals("v5") || displayVersion.equals("v3ag"))) {
            ll_tab_bar.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.VISIBLE);
        } else {
            ll_tab_bar.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);
        }
    }

    private void setupWebView() {
        // The chrome client drives the progress bar and moves the MultiStateView from loading to
        // content; see ProgressChromeClient.
        webView.setWebChromeClient(new ProgressChromeClient());
        // Passing true clears the disk cache as well, so pages are fetched again each time the
        // screen is created.
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages may not open windows on their own, and with multiple windows unsupported a link
        // aimed at a new window loads in this same WebView.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        // DOM storage is on for pages that keep data in localStorage or sessionStorage.
        webSettings.setDomStorageEnabled(true);

        // Setting a WebViewClient keeps link navigation inside this WebView rather than handing
        // URLs to another app; its overrides only show or hide the progress bar.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // INVISIBLE keeps the bar's space in the layout, while the chrome client and
                // loadPage use GONE; whichever runs last decides.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is called for subresources as well as the main page, and it only
                // hides the bar: the MultiStateView is not switched to an error state.
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void loadPage(String pageUrl) {
        // State 3 shows MultiStateView's loading spinner and hides its content children, the
        // WebView included, until ProgressChromeClient sees more than 50 % progress.
        if (NetworkChecker.getInstance().isConnected(context)) {
            multiStateView.setViewState(3);
            webView.loadUrl(pageUrl);
        } else {
            // Offline, state 1 maps to the MultiStateView's error view, so tvError, that view's
            // text, is passed along; nothing is loaded, and only the retry button calls loadPage
            // again.
            progressBar.setVisibility(View.GONE);
            AppUtils.showState(multiStateView, 1, tvError, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Page history is used only in state 0; while loading or offline the WebView is hidden, so
        // back leaves the screen instead of changing an unseen page.
        if (webView.canGoBack() && multiStateView.getViewState() == 0) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick
    public void onClickEmptyBtn(View view) {
        // url is null when the last intent had no URL, and then the retry does nothing.
        if (url != null) {
            loadPage(url);
        }
    }

    // Golf tab bar

    @OnClick
    public void onHomeBtn(View view) {
        // Opens the golf dashboard and closes this page so back does not return to it.
        startActivity(new Intent(context, GolfDashboardActivity.class));
        finish();
    }

    @OnClick
    public void onWeatherBtn(View view) {
        openGolfPage("https://api.dealerhub.example/app/v1/GetLink.aspx?type=WEATHER&a=SERVERID", "Weather", "GOLF_WEATHER");
    }

    @OnClick
    public void onProShopBtn(View view) {
        openGolfPage("https://api.dealerhub.example/app/v1/GetLink.aspx?type=PROSHOP&a=SERVERID", "ProShop", "GOLF_PRO_SHOP");
    }

    @OnClick
    public void onMoreBtn(View view) {
        openMoreTab(501);
    }

    private void openGolfPage(String pageUrl, String pageTitle, String pageGolfType) {
        // Each golf page opens as a new instance of this activity while this one finishes, so the
        // stack does not grow with each golf tab tapped; golf_type makes the golf bar show on the
        // new page.
        Intent intent = new Intent(context, WebViewActivity.class);
        // The URL goes through updateUrl here, so the new instance receives it ready to load.
        intent.putExtra("URL", updateUrl(pageUrl, context));
        intent.putExtra("title", pageTitle);
        intent.putExtra("golf_type", pageGolfType);
        startActivity(intent);
        finish();
    }

    // Second tab bar (menu_layout_cashkey); it stays hidden

    @OnClick
    public void onClickCashkeyHomeButton(View view) {
        // The second bar's home button behaves exactly as the app tab bar's home button.
        onClickHomeButton(view);
    }

    @OnClick
    public void onClickWalletButton(View view) {
    }

    @OnClick
    public void onClickProfileButton(View view) {
        // Profile opens on top; unlike the tab buttons, this page is not finished.
        startActivity(new Intent(context, ProfileActivity.class));
    }

    @OnClick
    public void onClickQuestionButton(View view) {
    }

    @OnClick
    public void onClickProgramInfoBtn(View view) {
    }

    // App tab bar, as on the menu screens

    @OnClick
    public void onClickHomeButton(View view) {
        Intent intent;
        // Only "v5" goes to the V5 dashboard; null or any other version, v3ag included, goes to
        // the V3 one.
        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5")) {
            intent = new Intent(context, DashboardV5Activity.class);
        } else {
            intent = new Intent(context, DashboardV3Activity.class);
        }
        startActivity(intent);
        // finishAffinity closes this activity and those below it in the task, so the dashboard
        // starts a fresh back stack.
        finishAffinity();
    }

    @OnClick
    public void onClickMyCarButton(View view) {
        // Each app-tab button opens its tab and then finishes this page, so back from the tab
        // skips it.
        openMyCarTab();
        finish();
    }

    @OnClick
    public void onClickLocationsButton(View view) {
        openLocationsTab();
        finish();
    }

    @OnClick
    public void onClickMoreButton(View view) {
        openMoreTab(16);
        finish();
    }

    /**
     * Runs on each progress report. At 40 the view stays in state 3 with the bar shown; at 60 it
     * switches to state 0 and the page appears; at 95 or more the bar is hidden.
     */
    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // Only state 3 is switched to content; any other state, such as the offline state 1,
            // is left as it is.
            if (multiStateView.getViewState() == 3 && newProgress > 50) {
                multiStateView.setViewState(0);
            }
            // Hiding at 95 removes the bar before onPageFinished would set it INVISIBLE; values
            // below 95 show it again, as when a new page starts.
            if (newProgress >= 95) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
