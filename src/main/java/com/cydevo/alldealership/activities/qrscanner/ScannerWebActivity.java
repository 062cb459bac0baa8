/*
 * Shows the web page named by a ScannerData object, passed in the intent extra "OBJECT", inside a
 * WebView. Around it are a toolbar title, a favourite toggle and a MultiStateView that switches
 * between loading, content, network-error and error states. onCreate reads the extra and finishes
 * at once if it or its URL is missing. Otherwise refreshContent sets the title and favourite icon,
 * configures the WebView, and calls loadUrlWithParams, which expands the SERVERID token and loads
 * through loadUrlIfOnline. From then on the WebViewClient and ProgressChromeClient callbacks drive
 * the progress bar and the state view, and the retry buttons repeat the same load from currentUrl.
 */
package com.cydevo.alldealership.activities.qrscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.ScannerData;
import com.cydevo.centralavenue.R;

import config.AppConfig;

import locale.LocaleWrapper;

import network.NetworkChecker;

import utils.AppUtils;
import utils.CarListStore;
import utils.DateUtils;
import utils.PreferencesHelper;

public class ScannerWebActivity extends AppCompatActivity {

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.empty_textView)
    TextView tvEmpty;
    @BindView(R.id.error_textView)
    TextView tvError;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.empty_button)
    Button btnEmpty;
    @BindView(R.id.error_button)
    Button btnError;
    @BindView(R.id.fav_btn)
    AppCompatImageView btnFav;

    /**
     * Holds this activity; it is set in onCreate before any method that reads it runs.
     */
    private Context context;
    /**
     * Raw URL from scannerData with the SERVERID token still in place, so every retry expands the
     * token again with the values current at that moment.
     */
    private String currentUrl;
    private ScannerData scannerData;
    /**
     * In-memory copy of whether scannerData is stored as a favourite; it is read from
     * PreferencesHelper in refreshContent and flipped only by onClickFavBtn.
     */
    private boolean isFavourite;

    /**
     * Simple class name used as the tag for the Log.d calls in loadUrlWithParams.
     */
    private String logTag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView because it looks the views up in the
        // inflated layout, and the toolbar setup below needs those bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner_web_activity);
        context = this;
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_close_toolbar);

        // Launched without extras, scannerData stays null and the check below ends the activity.
        if (getIntent() != null && getIntent().getExtras() != null) {
            scannerData = getIntent().getExtras().getParcelable("OBJECT");
        }

        if (scannerData == null || scannerData.getUrl() == null) {
            Toast.makeText(context, this.getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
            // The return keeps refreshContent from running on a null scannerData after finish has
            // been requested.
            finish();
            return;
        }

        refreshContent();
    }

    private void refreshContent() {
        // currentUrl must be assigned before configureWebView, because configureWebView ends by
        // calling loadUrlWithParams, which reads it.
        updateTitle();

        currentUrl = scannerData.getUrl();

        isFavourite =  PreferencesHelper.isFavourite(context, scannerData);
        updateFavIcon();
        configureWebView();
    }

    private void loadUrlIfOnline(String url) {
        // When offline nothing is loaded: state 1 is shown, and showViewState gives it no retry
        // button.
        if (NetworkChecker.getInstance().isConnected(context)) {
            // loading state
            multiStateView.setViewState(3);
            webView.loadUrl(url);
        } else {
            // network error state
            showViewState(1);
        }
    }

    private void configureWebView() {
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // Clearing the cache and history before the first load makes the page fetched fresh and
        // gives the WebView an empty back stack for onBackPressed.
        webView.clearCache(true); // Clear Cache
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // INVISIBLE hides the bar but keeps its layout space, unlike the GONE used by
                // showViewState and the chrome client.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // a failed image or script leaves the page; only the page itself failing shows the error state
                if (request.isForMainFrame()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    showViewState(4);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });

        loadUrlWithParams();
    }

    private void showViewState(int viewState) {
        // The bar is always hidden, whichever state is requested; values other than 4 and 1 change
        // nothing else.
        progressBar.setVisibility(View.GONE);
        // error state common
        if (viewState == 4) {
            // Error state 4 gets the web-view error text and a "try again" button, which is bound
            // to onClickEmptyBtn.
            AppUtils.showStateWithButton(multiStateView, viewState, tvError, getString(R.string.error_web_view), btnError, getString(R.string.try_again));
        }

        // network error common
        if (viewState == 1) {
            AppUtils.showState(multiStateView, viewState, tvError, null);
        }
    }

    private class ProgressChromeClient extends WebChromeClient {

        /**
         * Stores the context passed in by configureWebView.
         */
        Context context;

        public ProgressChromeClient(Context context) {
            super();
            this.context = context;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            progressBar.setProgress(newProgress);

            // switch from loading to content once half of the page has loaded
            if (multiStateView.getViewState() == 3 && newProgress > 50) {
                multiStateView.setViewState(0);
            }

            if (newProgress >= 95) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.empty_button, R.id.error_button})
    public void onClickEmptyBtn(View view) {
        loadUrlWithParams();
    }

    /**
     * Expands the token, for example "...&a=SERVERID" becomes
     * "...&a=<appId>&DFLID=<dlfId>&u=<userId>&fcm=<token>&dn=ANDROID&v=<version>". String.replace
     * swaps every occurrence. Any exception thrown while building the URL shows error state 4
     * instead of ending the activity.
     */
    private void loadUrlWithParams() {

        Log.d(logTag, "Old_URL "+ currentUrl);
        String newUrl = currentUrl;

        try {
            if (currentUrl != null) {
                // token replacement
                if (currentUrl.contains("SERVERID")) {
                    newUrl = currentUrl.replace("SERVERID", "" + AppConfig.config.getAppSpecificId() + "&DFLID=" + AppConfig.dealer.getDlfId() + "&u=" + AppController.getAppUserId() + "&fcm=" + AppUtils.getFcmToken(context) + "&dn=ANDROID&v=" + AppUtils.getAppVersion(context));
                }
                Log.d(logTag, "New_URL "+ currentUrl +"\n" + newUrl);
                loadUrlIfOnline(newUrl);
            } else {
                showViewState(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showViewState(4);
        }
    }

    @Override
    public void onBackPressed() {
        // When the WebView has history but a loading or error state covers it, back leaves the
        // activity instead of moving to a page the user cannot see.
        if (webView.canGoBack()) {
            // only navigate back inside the page while the content state is shown
            if (multiStateView.getViewState() != 0) {
                super.onBackPressed();
            } else {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.fav_btn)
    public void onClickFavBtn(View view) {
        if (isFavourite) {
            isFavourite = false;
            PreferencesHelper.removeFavourite(context, scannerData);
            Toast.makeText(context, getString(R.string.remove_qr_favourites_toast), Toast.LENGTH_SHORT).show();
        } else {
            isFavourite = true;
            scannerData.setDate(DateUtils.formatDate(DateUtils.getCurrentDate()));
            PreferencesHelper.addFavourite(context, scannerData);
            Toast.makeText(context, getString(R.string.add_qr_favourites_toast), Toast.LENGTH_SHORT).show();
        }
        updateFavIcon();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateFavIcon() {
        btnFav.setImageResource(isFavourite ? R.drawable.svg_fav_selected_scanner : R.drawable.svg_fav_scanner);
    }

    private void updateTitle() {
        tvToolbarTitle.setText(scannerData.getTitle());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

}
