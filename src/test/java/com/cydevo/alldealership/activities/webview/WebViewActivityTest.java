/*
 * Drives WebViewActivity, and its subclasses ComboBenefitsActivity and SocialMediaActivity, under
 * Robolectric. Each test opens a page and checks the URL its WebView loaded, the toolbar title,
 * the multiStateView state as load progress arrives, back handling, the golf and tab bars, and new
 * intents. A page is opened either with hand-built URL and title extras through page(), or as the
 * home screen would open a bundled menu item through WebPages.openFromHome. setUp loads the
 * bundled dealer, whose ids appear as a=100&DFLID=101 in the generated links.
 */
package com.cydevo.alldealership.activities.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cydevo.alldealership.activities.combobenefits.ComboBenefitsActivity;
import com.cydevo.alldealership.activities.dashboardgolf.GolfDashboardActivity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.socialmedia.SocialMediaActivity;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        WebPages.useBundledDealer();
        WebPages.setOnline(true);
    }

    /**
     * setOnline changes the shared ConnectivityManager shadow, so a test that goes offline must
     * not leave the next test offline.
     */
    @After
    public void tearDown() {
        WebPages.setOnline(true);
    }

    /**
     * setup() runs create, start and resume, so the page has already been requested when this
     * returns.
     */
    private static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static Intent page(String url, String title) {
        Intent intent = new Intent(WebPages.context(), WebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Returns null when nothing was loaded, either because there was no URL or because the page
     * was opened offline.
     */
    private static String loaded(WebViewActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void menuPageLoadsWithItsTitleAndShowsOnceHalfLoaded() {
        // Goes through the home screen's click handling, so the test covers the Intent the app
        // really builds for this menu item, not a hand-made one.
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_Service.json", "Schedule Service"));
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity activity = open(intent);

        // Only the prefix is compared because the u= value that ends the link is not fixed by this
        // test.
        assertTrue(loaded(activity).startsWith("https://api.dealerhub.example/app/v1/GetLink.aspx?type=servicesched&a=100&DFLID=101&u="));
        assertEquals("Schedule Service", activity.tvToolbarTitle.getText().toString());
        // The view state stays at 3 at 40 percent progress and turns to 0 at 60 percent, so the
        // page is shown once loading passes a point between those two values.
        assertEquals(3, activity.multiStateView.getViewState());
        ShadowWebView web = shadowOf(activity.webView);
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(3, activity.multiStateView.getViewState());
        web.getWebChromeClient().onProgressChanged(activity.webView, 60);
        assertEquals(0, activity.multiStateView.getViewState());
        // a v1 app: neither the golf bar nor the tab bar
        assertEquals(View.GONE, activity.menuLayout.getVisibility());
        assertEquals(View.GONE, activity.ll_tab_bar.getVisibility());
    }

    /**
     * An Intent with no extras at all: there is neither a title nor a URL.
     */
    @Test
    public void titleFallsBackToTheAppNameAndNoUrlOnlyToasts() {
        Intent intent = new Intent(WebPages.context(), WebViewActivity.class);
        WebViewActivity activity = open(intent);

        assertEquals(activity.getString(R.string.app_name), activity.tvToolbarTitle.getText().toString());
        assertEquals(activity.getString(R.string.error_something_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(loaded(activity));
    }

    @Test
    public void offlineShowsTheNetworkStateAndRetryLoadsOnceOnline() {
        WebPages.setOnline(false);
        WebViewActivity activity = open(page("https://www.dealer.example/page", "Page"));
        assertNull(loaded(activity));
        // Offline, the page is not loaded at all, and the view is put in state 1 instead of 3.
        assertEquals(1, activity.multiStateView.getViewState());

        WebPages.setOnline(true);
        WebPages.click(activity.btnError);

        // The retry loads the URL from the original Intent and resets the view to state 3, the
        // same state a freshly opened page starts in.
        assertEquals("https://www.dealer.example/page", loaded(activity));
        assertEquals(3, activity.multiStateView.getViewState());
    }

    @Test
    public void backWalksThePageHistoryOnlyWhileThePageShows() {
        WebViewActivity activity = open(page("https://www.dealer.example/page", "Page"));
        ShadowWebView web = shadowOf(activity.webView);
        // The history is marked non-empty in both halves of the test, so the only difference
        // between them is whether progress reached the point where the page shows.
        web.setCanGoBack(true);

        // still loading: back leaves the screen
        activity.onBackPressed();
        assertEquals(0, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());

        WebViewActivity shown = open(page("https://www.dealer.example/page", "Page"));
        shadowOf(shown.webView).setCanGoBack(true);
        // Progress 100 moves the view out of its loading state; only after that does back go
        // through the WebView history instead of closing the screen.
        shadowOf(shown.webView).getWebChromeClient().onProgressChanged(shown.webView, 100);
        shown.onBackPressed();
        assertEquals(1, shadowOf(shown.webView).getGoBackInvocations());
        assertFalse(shown.isFinishing());
    }

    @Test
    public void golfPageShowsTheGolfBarWhoseButtonsOpenTheirPages() {
        Intent intent = page("https://www.dealer.example/contact", "Contact");
        // The golf_type extra alone turns on the golf bar; the URL and title are ordinary.
        intent.putExtra("golf_type", "GOLF_CONTACT");
        WebViewActivity activity = open(intent);
        assertEquals(View.VISIBLE, activity.menuLayout.getVisibility());

        WebPages.click(activity.weatherIconIv);
        Intent weather = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), weather.getComponent().getClassName());
        // The weather page's link is built from the bundled dealer's ids, just like the menu
        // links; it is handed on as a fresh WebViewActivity with golf_type GOLF_WEATHER.
        assertTrue(weather.getStringExtra("URL").startsWith("https://api.dealerhub.example/app/v1/GetLink.aspx?type=WEATHER&a=100&DFLID=101&u="));
        assertEquals("GOLF_WEATHER", weather.getStringExtra("golf_type"));
        // Moving to another golf page closes this one, which is why the home icon is tested on a
        // second activity opened from the same Intent.
        assertTrue(activity.isFinishing());

        WebViewActivity other = open(intent);
        WebPages.click(other.homeIconIv);
        assertEquals(GolfDashboardActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabBarShowsForTheV3AndV5Apps() throws Exception {
        WebViewActivity activity = null;
        for (String version : new String[] {"v3", "v3ag", "v5"}) {
            // Each call rewrites the config with the given APP_DISPLAY_VERSION and reloads
            // AppConfig.config, so the activity opened next reads that version.
            WebPages.useDisplayVersion(version);
            activity = open(page("https://www.dealer.example/page", "Page"));
            // The version is passed as the assertion message, so a failure names which of the
            // three versions lacked the bar.
            assertEquals(version, View.VISIBLE, activity.ll_tab_bar.getVisibility());
            assertEquals(version, View.VISIBLE, activity.iv_line.getVisibility());
        }
        // its home tab opens the v5 home
        WebPages.click(activity.findViewById(R.id.rl_home));
        assertEquals(DashboardV5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // v4 is the counter-example: with that version the tab bar stays hidden.
        WebPages.useDisplayVersion("v4");
        assertEquals(View.GONE, open(page("https://www.dealer.example/page", "Page")).ll_tab_bar.getVisibility());
    }

    @Test
    public void aNewIntentLoadsTheNewPage() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, page("https://www.dealer.example/one", "One")).setup();

        // The new Intent goes to the same activity instance, which must reload and retitle itself
        // without being recreated.
        controller.newIntent(page("https://www.dealer.example/two", "Two"));

        assertEquals("https://www.dealer.example/two", loaded(controller.get()));
        assertEquals("Two", controller.get().tvToolbarTitle.getText().toString());
    }

    @Test
    public void benefitsAndFeedItemsOpenTheirPagesTheSameWay() {
        Intent benefits = WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "Benefits"));
        // The Intent from the home screen is used to build ComboBenefitsActivity directly, which
        // is declared as a WebViewActivity and so exposes the same webView and toolbar fields.
        WebViewActivity combo = Robolectric.buildActivity(ComboBenefitsActivity.class, benefits).setup().get();
        assertTrue(loaded(combo).startsWith("https://api.dealerhub.example/app/v1/GetLink.aspx?type=PI&a=100&DFLID=101&u="));
        assertEquals("Benefits", combo.tvToolbarTitle.getText().toString());

        Intent feed = WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "Community"));
        WebViewActivity social = Robolectric.buildActivity(SocialMediaActivity.class, feed).setup().get();
        // The Community item uses a different endpoint, FeedMyDocuments.aspx, but carries the same
        // a, DFLID and u parameters as the other links.
        assertTrue(loaded(social).startsWith("https://api.dealerhub.example/app/v1/FeedMyDocuments.aspx?a=100&DFLID=101&u="));
        assertEquals("Community", social.tvToolbarTitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
