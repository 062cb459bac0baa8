/*
 * Opens WebviewPDFActivity with URL, HTML and title extras, any of which may be null, and checks
 * what the WebView receives. When HTML is given it is loaded as data and no URL is loaded.
 * Offline, the URL is loaded only after a retry. tearDown restores the online state, because
 * setOnline changes a ConnectivityManager shadow that the other tests share.
 */
package com.cydevo.alldealership.activities.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewPDFActivityTest {

    @After
    public void tearDown() {
        WebPages.setOnline(true);
    }

    /**
     * A null argument is stored as a null extra, which the activity then reads back as null.
     */
    private static WebviewPDFActivity open(String url, String html, String title) {
        Intent intent = new Intent(WebPages.context(), WebviewPDFActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("HTML", html);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(WebviewPDFActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDocumentUrlUnderItsTitle() {
        WebviewPDFActivity activity = open("https://www.dealer.example/terms.pdf", null, "Terms");

        assertEquals("https://www.dealer.example/terms.pdf", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Terms", activity.tvToolbarTitle.getText().toString());
        assertEquals(3, activity.multiStateView.getViewState());
    }

    @Test
    public void htmlIsShownInsteadOfTheUrlAndOfflineRetryReloadsTheUrl() {
        WebviewPDFActivity withHtml = open("https://www.dealer.example/terms.pdf", "<p>Terms</p>", null);
        ShadowWebView web = shadowOf(withHtml.webView);
        // The HTML goes through loadData, and no URL is loaded, even though a URL was also given.
        assertEquals("<p>Terms</p>", web.getLastLoadData().data);
        assertNull(web.getLastLoadedUrl());
        // The title extra is null here, so the toolbar falls back to the app name.
        assertEquals(withHtml.getString(R.string.app_name), withHtml.tvToolbarTitle.getText().toString());

        WebPages.setOnline(false);
        WebviewPDFActivity offline = open("https://www.dealer.example/terms.pdf", null, "Terms");
        assertEquals(1, offline.multiStateView.getViewState());
        WebPages.setOnline(true);
        WebPages.click(offline.btnError);
        // The retry loads the URL; this activity was opened with HTML null, so the URL is the only
        // content it has.
        assertEquals("https://www.dealer.example/terms.pdf", shadowOf(offline.webView).getLastLoadedUrl());
    }

    @Test
    public void neitherUrlNorHtmlOnlyToasts() {
        WebviewPDFActivity activity = open(null, null, "Terms");

        assertEquals(activity.getString(R.string.error_something_wrong), ShadowToast.getTextOfLatestToast());
        // Even though the title "Terms" was passed, the toolbar text stays empty when there is
        // neither a URL nor HTML.
        assertEquals("", activity.tvToolbarTitle.getText().toString());
    }
}
