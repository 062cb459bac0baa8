/*
 * Checks the golf-course home screen against the local server under a config whose app id is 328,
 * so expanded URLs carry a=328 and dealer 101's DFLID. setUp starts the server and writes that
 * config before each test, and tearDown stops the server; openGolfHome selects the bundled dealer
 * and builds the screen. The icons open menu items or pages taken from the menu data, and the
 * banner slider is filled from a feed request that is skipped offline and closes its wait dialog
 * when it fails.
 */
package com.cydevo.alldealership.activities.dashboardgolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboard.HomeScreens;
import com.cydevo.alldealership.activities.menu.MenuActivity;
import com.cydevo.alldealership.activities.mycar.MyCarActivity;
import com.cydevo.alldealership.activities.socialmedia.SocialMediaActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class GolfDashboardActivityTest {

    /**
     * Tail appended by URL expansion when no customer id or messaging token is saved.
     */
    private static final String DEVICE = "&u=&fcm=&dn=ANDROID&v=1.0";
    private LocalServer server;
    private final Context context = HomeScreens.context();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Changes only the app id; useConfig also reloads AppConfig.config, so screens built later
        // see 328.
        HomeScreens.useConfig("a", "328");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private GolfDashboardActivity openGolfHome() {
        // The dealer has to be in AppConfig before the screen is built.
        HomeScreens.selectBundledDealer(0);
        return Robolectric.buildActivity(GolfDashboardActivity.class, new Intent(context, GolfDashboardActivity.class)).setup().get();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void splashOpensTheGolfHomeWithItsIconsAndTheBannerFeed() {
        // Goes through the real splash with the server up, which picks the golf home for this
        // config.
        Intent home = HomeScreens.homeIntentFromSplash();
        assertEquals(GolfDashboardActivity.class.getName(), screen(home));
        GolfDashboardActivity golf = Robolectric.buildActivity(GolfDashboardActivity.class, home).setup().get();

        // the six icons come from the menu data, the banner lines still running from the feed
        assertNotNull(golf.posScoreIv.getDrawable());
        assertNotNull(golf.eventsIv.getDrawable());
        // The adapter is set only after the banner feed replies, so the test polls rather than
        // asserting at once.
        assertTrue(AppTestSupport.waitFor(() -> golf.viewPager.getAdapter() != null));
        assertEquals(2, golf.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, golf.circlePageIndicator.getVisibility());
        // Builds page 1, the second banner, outside the pager to read its two text lines.
        View page = (View) golf.viewPager.getAdapter().instantiateItem(new FrameLayout(golf), 1);
        assertEquals("Twilight rate after 4pm", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Half price green fees", ((TextView) page.findViewById(R.id.sub_title)).getText().toString());
    }

    @Test
    public void iconsOpenTheirMenuItemsAndPages() {
        GolfDashboardActivity golf = openGolfHome();

        // Tee time opens a menu screen with the Menu_Service item; GPS caddie opens My Car.
        HomeScreens.click(golf.teeTimeIv);
        Intent tee = shadowOf(golf).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), screen(tee));
        assertEquals("Menu_Service", ((ItemData) tee.getParcelableExtra("MENU_ITEM")).getUrl());
        HomeScreens.click(golf.gpsCaddieIv);
        assertEquals(MyCarActivity.class.getName(), screen(shadowOf(golf).getNextStartedActivity()));

        HomeScreens.click(golf.dinningIv);
        Intent dining = shadowOf(golf).getNextStartedActivity();
        // Dining wraps the item's Url in a document-viewer address instead of expanding it, and
        // passes the Contact Us title.
        assertEquals("http://docs.google.com/gview?embedded=true&url=Menu_Contact", dining.getStringExtra("URL"));
        assertEquals("Contact Us", dining.getStringExtra("title"));

        HomeScreens.click(golf.contactIconIv);
        Intent contact = shadowOf(golf).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), screen(contact));
        // Contact asks for a link of type CONTACT with a=328 and DFLID=101 and marks the page
        // GOLF_CONTACT.
        assertEquals("https://api.vendor.example/app/v1/GetLink.aspx?type=CONTACT&a=328&DFLID=101" + DEVICE, contact.getStringExtra("URL"));
        assertEquals("GOLF_CONTACT", contact.getStringExtra("golf_type"));

        HomeScreens.click(golf.fbIv);
        Intent facebook = shadowOf(golf).getNextStartedActivity();
        assertEquals("https://www.facebook.com/examplelinks/", facebook.getStringExtra("URL"));
        // Facebook opens its fixed page with golf_type set to an empty string, not left out.
        assertEquals("", facebook.getStringExtra("golf_type"));

        HomeScreens.click(golf.posScoreIv);
        Intent post = shadowOf(golf).getNextStartedActivity();
        assertEquals(SocialMediaActivity.class.getName(), screen(post));
        // The score icon opens the social feed with the expanded documents feed URL.
        assertEquals("https://api.vendor.example/app/v1/FeedMyDocuments.aspx?a=328&DFLID=101" + DEVICE,
                ((ItemData) post.getParcelableExtra("MENU_ITEM")).getUrl());

        HomeScreens.click(golf.moreIconIv);
        Intent more = shadowOf(golf).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), screen(more));
        assertEquals("Menu_More", ((ItemData) more.getParcelableExtra("MENU_ITEM")).getUrl());
        // More sends the Menu_More item with tag 501.
        assertEquals(501, ((ItemData) more.getParcelableExtra("MENU_ITEM")).getTag());
    }

    @Test
    public void withABrokenMenuFileTheMenuIconsDoNothing() throws Exception {
        // A file in Json/ is read before the bundled one, so an unparsable MenuMain.json leaves
        // the menu-driven icons without items.
        HomeScreens.writeJson("MenuMain.json", "{");
        GolfDashboardActivity golf = openGolfHome();
        for (View icon : new View[] {golf.eventsIv, golf.teeTimeIv, golf.gpsCaddieIv, golf.rewardsIv, golf.dinningIv}) {
            HomeScreens.click(icon);
        }
        // Null means none of the five taps started a screen.
        assertEquals(null, shadowOf(golf).getNextStartedActivity());
    }

    @Test
    public void offlineTheBannerIsNotRequested() {
        // With no active network the screen skips the banner request.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GolfDashboardActivity golf = openGolfHome();
        // Runs queued main-looper work so a request posted after creation would have happened by
        // now.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, golf.viewPager.getAdapter());
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The server log is searched for the banner feed's name to show the request never reached
        // it.
        assertTrue(server.log().toString(), !server.log().toString().toLowerCase().contains("feedtextbanner"));
    }

    @Test
    public void aFailedBannerFeedClosesThePleaseWaitAndLeavesNoSlider() {
        // the server goes away, the app still points at its (now closed) loopback port
        String address = server.baseUrl();
        server.stop();
        server = null;
        // Keeps the app's server address at the stopped port, so the banner request fails to
        // connect.
        System.setProperty("centralavenue.server", address);

        GolfDashboardActivity golf = openGolfHome();
        // the "please wait" came up for the request and went with its failure
        Dialog wait = ShadowDialog.getLatestDialog();
        // The wait dialog came up for the request.
        assertNotNull(wait);
        // Polls until the failure handling dismisses it; the pager is left without an adapter.
        assertTrue(AppTestSupport.waitFor(() -> !wait.isShowing()));
        assertEquals(null, golf.viewPager.getAdapter());
    }
}
