/*
 * Shows either an HTML string or a URL from the launching intent in a WebView, with a toolbar
 * title and a close icon. onCreate reads the extras and calls setupViews, which sets the title and
 * configures the WebView; non-empty HTML takes priority over the URL. URL loads go through
 * loadPage, which checks the network, sets the MultiStateView to state 3 and relies on
 * ProgressChromeClient to switch it to 0; when offline it shows state 1. The progress bar is
 * driven both by the WebViewClient callbacks and by the chrome client.
 */
package com.cydevo.alldealership.activities.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import locale.LocaleWrapper;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;

import java.util.Locale;

import network.NetworkChecker;
import prefs.PrefsStore;
import utils.AppUtils;

public class WebviewPDFActivity extends AppCompatActivity
{

    /**
     * These fields are package-visible because WebviewPDFActivity_ViewBinding, in the same
     * package, assigns them directly.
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


    private String tag = getClass().getSimpleName();
    private int currentState = 0;
    private Context context;

    private String url;
    private String html;
    private String title;

    /**
     * Retry handler for both the empty and the error button; it always reloads url, even when the
     * page came from the HTML extra.
     */
    @OnClick({R.id.empty_button, R.id.error_button})
    public void onClickEmptyBtn(View view)
    {
        loadPage(url);
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // The result of LocaleWrapper.wrap replaces the base context before super receives it.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed()
    {

        // Back first walks the WebView history, but only while the view state is 0; in any other
        // state, or when there is no history, the activity handles back normally.
        if (webView.canGoBack() && multiStateView.getViewState() == 0)
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_p_d_f_activity);
        context = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_close_toolbar);
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            url = getIntent().getExtras().getString("URL", null);
            html = getIntent().getExtras().getString("HTML", null);
            title = getIntent().getExtras().getString("title", null);
            Log.d("sendingIntent", "sendingIntent PDF URL " + url);
        }
        // With neither a URL nor HTML, a toast is shown and setupViews is skipped, so the WebView
        // is never configured and the toolbar title is never set.
        if (url == null && html == null)
        {
            Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        if (title==null){
            title = getString(R.string.app_name);
        }
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up button, drawn with the close icon, finishes the activity.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupViews()
    {
        setToolbarTitle();
        setupWebView();
    }

    private void setToolbarTitle()
    {
        tvToolbarTitle.setText(title);
    }

    private void setupWebView()
    {

        webView.setWebChromeClient(new ProgressChromeClient(this));
        // Cache and history are cleared before the first load, so canGoBack only reflects pages
        // opened inside this activity.
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // These callbacks make the bar INVISIBLE when a page finishes or fails and show it when a
        // page starts, while ProgressChromeClient toggles it between GONE and VISIBLE.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        // Non-empty HTML is loaded directly, bypassing loadPage, so neither the network check nor
        // the state-3 switch happens for it.
        if (html != null && !html.equals(""))
        {
            webView.loadData(html, "text/html", "UTF-8");
        }
        else
        {
            loadPage(url);
        }
    }

    private void loadPage(String pageUrl)
    {
        // Online, state 3 is set before loadUrl so the chrome client can move it to 0; offline,
        // state 1 is shown and nothing loads.
        if (NetworkChecker.getInstance().isConnected(context))
        {
            multiStateView.setViewState(3);
            webView.loadUrl(pageUrl);
        }
        else
        {
            showState(1);
        }
        // Re-apply the saved app language
        String savedLang = (String) PrefsStore.get(context, "DEFAULT_LANGUAGE", "", PrefsStore.PrefType.STRING);
        // Runs on every call, online or not, using the DEFAULT_LANGUAGE preference and an empty
        // country.
        setLocale(savedLang, "");
    }

    private void setLocale(String lang, String country)
    {
        Locale locale = new Locale(lang, country);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        WebviewPDFActivity.this.getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Only states 4 and 1 produce output. State 4 shows error_web_view with a try_again action on
     * btnError, and state 1 shows its state with no message text; the bar is hidden either way.
     */
    private void showState(final int state)
    {
        progressBar.setVisibility(View.GONE);
        if (state == 4)
        {
            AppUtils.showStateWithButton(multiStateView, state, tvError, getString(R.string.error_web_view), btnError, getString(R.string.try_again));
        }
        if (state == 1)
        {
            AppUtils.showState(multiStateView, state, tvError, null);
        }
    }

    private class ProgressChromeClient extends WebChromeClient
    {
        Context context;

        public ProgressChromeClient(Context context)
        {
            this.context = context;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // Example: at progress 60 in state 3 the view switches to 0, while at 40 it stays in
            // state 3. From 95 up the bar is GONE, and below 95 it is VISIBLE again.
            if (multiStateView.getViewState() == 3 && newProgress > 50)
            {
                multiStateView.setViewState(0);
            }

            if (newProgress >= 95)
            {
                progressBar.setVisibility(View.GONE);
            }
            else
            {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
