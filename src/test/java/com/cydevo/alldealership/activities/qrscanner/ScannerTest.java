/*
 * Exercises the QR scanner screens with the bundled dealer data. Covers ScannerActivity's typed-in
 * codes, ScannerWebActivity's loading, offline retry, error handling and favourites, and
 * ScannerListActivity's list of saved scans. Web events are driven by calling the WebView's
 * shadowed clients directly, with the request and error objects built here. multiStateView states
 * are compared as numbers: these tests see 3 while loading, 0 once progress reaches 60, 1 when
 * offline at start, and 4 after a main-frame error. tearDown sets the network online again because
 * setOnline changes it for whatever runs next.
 */
package com.cydevo.alldealership.activities.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevo.alldealership.activities.webview.WebPages;
import com.cydevo.alldealership.model.ScannerData;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import utils.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Before
    public void setUp() {
        WebPages.useBundledDealer();
    }

    @After
    public void tearDown() {
        WebPages.setOnline(true);
    }

    /**
     * Types the code into et_code and clicks submit, the same path a user's manual entry takes.
     */
    private static void submit(ScannerActivity scanner, String code) {
        ((EditText) scanner.findViewById(R.id.et_code)).setText(code);
        scanner.findViewById(R.id.submit_btn).performClick();
    }

    private static ScannerWebActivity openPage(String title, String url) {
        Intent intent = new Intent(WebPages.context(), ScannerWebActivity.class);
        // The page reads its title and URL from a ScannerData under "OBJECT", the same extra the
        // saved-scans list sends (see savedScansAreListedAndATapOpensOne).
        intent.putExtra("OBJECT", new ScannerData(title, url));
        return Robolectric.buildActivity(ScannerWebActivity.class, intent).setup().get();
    }

    /**
     * Only isForMainFrame varies, which lets the tests tell a failed page apart from a failed
     * image or script. The URL and the other fields are fixed.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse("https://www.dealer.example/coupon");
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * A host lookup failure, the error a WebView reports when the name does not resolve.
     */
    private static WebResourceError hostLookupError() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }

    @Test
    public void aFailedImageOrScriptKeepsTheLoadedPage() {
        ScannerWebActivity page = openPage("Service coupon", "https://www.dealer.example/coupon");
        // Progress 60 is enough to switch the page to the content state 0 before the error
        // arrives.
        shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 60);

        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, request(false), hostLookupError());
        // An error for a request that is not the main frame must leave the loaded content showing.
        assertEquals(0, page.multiStateView.getViewState());
    }

    @Test
    public void aScannedLinkOpensInTheScannerPage() {
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "QR Scanner"));
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
        assertEquals("QR Scanner", ((TextView) scanner.findViewById(R.id.toolbar_title)).getText().toString());

        // The spaces around the code are trimmed. The loaded URL then has a=100 where SERVERID
        // stood, plus fixed parameters. The check uses startsWith because a value follows v=.
        submit(scanner, " https://www.dealer.example/qr?a=SERVERID ");
        Intent next = shadowOf(scanner).getNextStartedActivity();
        ScannerWebActivity page = Robolectric.buildActivity(ScannerWebActivity.class, next).setup().get();

        String loaded = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://www.dealer.example/qr?a=100&DFLID=101&u=&fcm=&dn=ANDROID&v="));
        assertEquals("QR Scanner", page.tvToolbarTitle.getText().toString());
        // The page stays in state 3 until the chrome client reports progress.
        assertEquals(3, page.multiStateView.getViewState());
        shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 60);
        assertEquals(0, page.multiStateView.getViewState());
    }

    @Test
    public void startedForAResultTheCodeIsHandedBackAndABlankCodeIsRefused() {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // With a calling activity set, a submitted code is handed back as the result instead of
        // opening a page.
        shadowOf(scanner).setCallingActivity(new ComponentName(WebPages.context(), Activity.class));

        // A code of only spaces counts as blank: the field shows an error and the screen stays
        // open.
        submit(scanner, "  ");
        assertNotNull(((EditText) scanner.findViewById(R.id.et_code)).getError());
        assertFalse(scanner.isFinishing());

        submit(scanner, "VIN1MSTEST0000000001");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("VIN1MSTEST0000000001", shadowOf(scanner).getResultIntent().getStringExtra("SCANNER_RESULT"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void theScannerPageRetriesOfflineAndTogglesTheFavourite() {
        WebPages.setOnline(false);
        ScannerWebActivity page = openPage("Service coupon", "https://www.dealer.example/coupon");
        // Offline at creation gives state 1. After going online, the error button loads the page's
        // URL again.
        assertEquals(1, page.multiStateView.getViewState());
        WebPages.setOnline(true);
        WebPages.click(page.btnError);
        assertEquals("https://www.dealer.example/coupon", shadowOf(page.webView).getLastLoadedUrl());
        // the page fails to load: the error state offers to try again
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, request(true), hostLookupError());
        assertEquals(4, page.multiStateView.getViewState());
        assertEquals(page.getString(R.string.error_web_view), page.tvError.getText().toString());
        assertEquals(page.getString(R.string.try_again), page.btnError.getText().toString());

        WebPages.click(page.btnFav);
        assertEquals(page.getString(R.string.add_qr_favourites_toast), ShadowToast.getTextOfLatestToast());
        // The check passes with a different title ("x"), so a favourite is matched without regard
        // to its title. It must also carry a date.
        assertTrue(PreferencesHelper.isFavourite(page, new ScannerData("x", "https://www.dealer.example/coupon")));
        assertNotNull(PreferencesHelper.getFavourites(page).get(0).getDate());
        assertEquals(R.drawable.svg_fav_selected_scanner, shadowOf(page.btnFav.getDrawable()).getCreatedFromResId());

        // A second tap on the favourite button removes the entry and shows the removal toast.
        WebPages.click(page.btnFav);
        assertEquals(page.getString(R.string.remove_qr_favourites_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(PreferencesHelper.getFavourites(page).isEmpty());
    }

    @Test
    public void aPageWithoutLinkCloses() {
        // The intent has no "OBJECT" extra, so the page has nothing to load: it shows the generic
        // error toast and finishes.
        Intent intent = new Intent(WebPages.context(), ScannerWebActivity.class);
        ScannerWebActivity page = Robolectric.buildActivity(ScannerWebActivity.class, intent).setup().get();

        assertEquals(page.getString(R.string.error_something_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void savedScansAreListedAndATapOpensOne() {
        // Two favourites are stored before the list opens. Position 1 is the second one added, so
        // tapping it opens the manual URL.
        PreferencesHelper.addFavourite(WebPages.context(), new ScannerData("Coupon", "https://www.dealer.example/coupon"));
        PreferencesHelper.addFavourite(WebPages.context(), new ScannerData("Manual", "https://www.dealer.example/manual"));
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "Saved Scans"));
        ScannerListActivity list = Robolectric.buildActivity(ScannerListActivity.class, intent).setup().get();
        assertEquals("Saved Scans", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        ListView rows = list.findViewById(R.id.list_view);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(View.GONE, list.findViewById(R.id.empty_textView).getVisibility());

        shadowOf(rows).performItemClick(1);
        ScannerData opened = shadowOf(list).getNextStartedActivity().getParcelableExtra("OBJECT");
        assertEquals("https://www.dealer.example/manual", opened.getUrl());
    }

    @Test
    public void noSavedScansShowsTheEmptyMessage() {
        // No favourites were added in this test, so the list is empty and shows the empty-list
        // message in place of rows.
        ScannerListActivity list = Robolectric.buildActivity(ScannerListActivity.class).setup().get();

        TextView empty = list.findViewById(R.id.empty_textView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(list.getString(R.string.empty_qr_favourites), empty.getText().toString());
    }
}
