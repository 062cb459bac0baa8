/*
 * Robolectric tests for the tab-bar home screen and its v3 variants. Each test starts the local
 * server and sets APP_DISPLAY_VERSION to v5 in setUp, then usually builds the screen through
 * openHome, which first picks the first bundled dealer. Menu JSON overrides written with
 * HomeScreens.writeJson and customer values stored in PrefsStore must be in place before the
 * build, because they are read while the screen is set up. Each check reads the screen's view
 * fields or takes the next started intent from its shadow, and tearDown stops the server after
 * every test.
 */
package com.cydevo.alldealership.activities.dashboardv5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboard.HomeScreens;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.menu.MenuActivity;
import com.cydevo.alldealership.activities.menu.MoreLocationActivity;
import com.cydevo.alldealership.activities.menu.MoreLocationMapActivity;
import com.cydevo.alldealership.activities.mycar.MyCarActivity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.activities.valetparking.ValetParkingActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.ItemData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;
import localserver.LocalServer;
import prefs.PrefsStore;
import utils.AppConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class DashboardV5ActivityTest {

    private LocalServer server;
    /**
     * Taken once per test instance; JUnit creates a new instance for each test, so every test gets
     * a fresh field.
     */
    private final Context context = HomeScreens.context();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // The value keeps its JSON quotes, so the config stores a JSON string; the v3 test
        // overrides it the same way before building its screens.
        HomeScreens.useConfig("APP_DISPLAY_VERSION", "\"v5\"");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /**
     * Selecting dealer 0 must come before the build because the screen loads that dealer's menu
     * during setup(); setup() runs create through resume, so intents started on open can be
     * inspected. The bounded type lets the v3 screen, which extends this one, share the helper.
     */
    private DashboardV5Activity openHome(Class<? extends DashboardV5Activity> screen) {
        HomeScreens.selectBundledDealer(0);
        return Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
    }

    private static String screen(Intent intent) {
        // A null intent maps to null, so a screen that started nothing can still be passed through
        // here safely.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String menuUrl(Intent intent) {
        // A missing MENU_ITEM extra makes this throw, and the test fails at that point.
        return ((ItemData) intent.getParcelableExtra("MENU_ITEM")).getUrl();
    }

    @Test
    public void splashOpensTheTabBarHomeWithSliderIconsAndPhoneTab() {
        // The intent comes from the splash flow, so this checks the routing to v5 and then builds
        // the screen from that same intent.
        Intent home = HomeScreens.homeIntentFromSplash();
        assertEquals(DashboardV5Activity.class.getName(), screen(home));
        DashboardV5Activity v5 = Robolectric.buildActivity(DashboardV5Activity.class, home).setup().get();

        assertEquals(0, v5.multiStateView.getViewState());
        // Bundled data gives two slider pages and six icons, and the tab bar's weight sum is 5
        // with the phone tab shown (the v3 screen hides it and expects 4).
        assertEquals(2, v5.viewPager.getAdapter().getCount());
        assertEquals(6, v5.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, v5.rl_phone.getVisibility());
        assertEquals(5f, v5.llTabBar.getWeightSum(), 0f);
        // no popup came with it
        assertNull(shadowOf(v5).getNextStartedActivity());
    }

    @Test
    public void expiredBannersAreLeftOut() throws Exception {
        // Three banners: one with a past expiration date, one with none and one far in the future.
        // Two pages remain, and page 0 opens "Always", which shows the expired first entry was
        // dropped rather than just hidden.
        HomeScreens.writeJson("MenuMain.json", "{\"CenterItemList\":["
                + "{\"Title\":\"Old\",\"Type\":\"newweb\",\"Url\":\"u\",\"ExpirationDate\":\"2020-01-01 00:00:00\",\"SliderDuration\":1},"
                + "{\"Title\":\"Always\",\"Type\":\"newweb\",\"Url\":\"u\",\"SliderDuration\":1},"
                + "{\"Title\":\"Later\",\"Type\":\"newweb\",\"Url\":\"u\",\"ExpirationDate\":\"2099-01-01 00:00:00\",\"SliderDuration\":1}],"
                + "\"MenuItemList\":[{\"Title\":\"Contact Us\",\"Tag\":16,\"Type\":\"menu\",\"Url\":\"Menu_Contact\"}]}");
        DashboardV5Activity v5 = openHome(DashboardV5Activity.class);

        assertEquals(2, v5.viewPager.getAdapter().getCount());
        HomeScreens.click(v5.viewPager.getChildAt(0));
        assertEquals("Always", shadowOf(v5).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void tabsAndIconsOpenTheirScreens() {
        DashboardV5Activity v5 = openHome(DashboardV5Activity.class);

        // Each getNextStartedActivity takes the next queued intent, so every click must be
        // followed by its own check in the same order.
        HomeScreens.clickRow(v5.recyclerView, 1);
        assertEquals("Menu_Service", menuUrl(shadowOf(v5).getNextStartedActivity()));
        HomeScreens.click(v5.iv_phone);
        assertEquals("Menu_Contact", menuUrl(shadowOf(v5).getNextStartedActivity()));
        HomeScreens.click(v5.rlMore);
        Intent more = shadowOf(v5).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), screen(more));
        assertEquals("Menu_More", menuUrl(more));
        HomeScreens.click(v5.rlLocations);
        assertEquals(MoreLocationMapActivity.class.getName(), screen(shadowOf(v5).getNextStartedActivity()));
        HomeScreens.click(v5.rlMyCars);
        assertEquals(MyCarActivity.class.getName(), screen(shadowOf(v5).getNextStartedActivity()));
        HomeScreens.click(v5.bt_sign_in);
        assertEquals(SignInV3Activity.class.getName(), screen(shadowOf(v5).getNextStartedActivity()));
    }

    @Test
    public void signedInTheButtonOpensMyCardAndTheBarNamesTheCustomer() {
        // The saved car and both customer prefs must exist before openHome, since the toolbar text
        // and the sign-in button's target are set while the screen starts.
        HomeScreens.saveOneCar();
        PrefsStore.put(context, "CUSTOMER_ID", "C-7", PrefsStore.PrefType.STRING);
        PrefsStore.put(context, "CUSTOMER_NAME", "Dana Rivers", PrefsStore.PrefType.STRING);
        DashboardV5Activity v5 = openHome(DashboardV5Activity.class);
        assertEquals("Dana Rivers", v5.tv_toolbar_text.getText().toString());

        HomeScreens.click(v5.bt_sign_in);
        Intent card = shadowOf(v5).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), screen(card));
        // The customer ID set above appears twice in the expected query, as cid and as u, and fcm
        // is expected empty.
        assertEquals("https://api.dealerhub.example/content/MyCard/MyCard.aspx?cid=C-7&a=100&DFLID=101&u=C-7&fcm=&dn=ANDROID&v=1.0",
                card.getStringExtra("URL"));
        assertEquals(88, card.getIntExtra("tag", -1));
    }

    @Test
    public void pickerPopupOpensValetParkingUpToItsMaximumShowings() {
        HomeScreens.selectBundledDealer(0);
        // The popup items are loaded once, before the loop, so every home screen built in the loop
        // shares the same popup setup and stored counter.
        AppConfig.popupItems = AppConfigLoader.loadPopupItems(context, "MenuPreferredDealer.json");
        int opened = 0;
        // Four rounds against a limit of three: the first three builds start the valet screen and
        // the fourth starts nothing, so opened ends at 3.
        for (int pick = 0; pick < 4; pick++) {
            Intent pickerIntent = new Intent(context, MoreLocationActivity.class).putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
            MoreLocationActivity picker = Robolectric.buildActivity(MoreLocationActivity.class, pickerIntent).setup().get();
            // Passing a null view and the first location mimics a tap on that row, which makes the
            // picker start the home screen.
            picker.onItemClick(null, 0, AppConfig.locations.get(0));
            Intent home = shadowOf(picker).getNextStartedActivity();
            assertEquals(DashboardV5Activity.class.getName(), screen(home));

            DashboardV5Activity v5 = Robolectric.buildActivity(DashboardV5Activity.class, home).setup().get();
            Intent valet = shadowOf(v5).getNextStartedActivity();
            // A null intent means the home screen showed no popup in this round.
            if (valet != null) {
                assertEquals(ValetParkingActivity.class.getName(), screen(valet));
                assertEquals("Valet Service", ((ItemData) valet.getParcelableExtra("MENU_ITEM")).getTitle(context));
                opened++;
            }
        }
        // the popup allows three showings per location
        assertEquals(3, opened);
        // The counter stored under VALET_POPUP_101 stays at 3, so the fourth build did not
        // increment it.
        assertEquals(3, PrefsStore.get(context, "VALET_POPUP_101", 0, PrefsStore.PrefType.INTEGER));
    }

    @Test
    public void v3HomeHasNoPhoneTabAndV3agNoTabBar() throws Exception {
        // The config changes before openHome; the v3 screen hides the phone tab, which drops the
        // weight sum from 5 to 4.
        HomeScreens.useConfig("APP_DISPLAY_VERSION", "\"v3\"");
        DashboardV5Activity v3 = openHome(DashboardV3Activity.class);
        assertEquals(View.GONE, v3.rl_phone.getVisibility());
        assertEquals(4f, v3.llTabBar.getWeightSum(), 0f);
        assertEquals(View.VISIBLE, v3.llTabBar.getVisibility());
        assertEquals(6, v3.recyclerView.getAdapter().getItemCount());

        // With v3ag, the same screen class hides the tab bar entirely.
        HomeScreens.useConfig("APP_DISPLAY_VERSION", "\"v3ag\"");
        assertEquals(View.GONE, openHome(DashboardV3Activity.class).llTabBar.getVisibility());
    }

    @Test
    public void brokenMenuFileShowsTheErrorStateAndRetryReloads() throws Exception {
        // A lone "{" cannot be parsed, and the screen is expected to switch to view state 4.
        HomeScreens.writeJson("MenuMain.json", "{");
        DashboardV5Activity v5 = openHome(DashboardV5Activity.class);
        assertEquals(4, v5.multiStateView.getViewState());

        // Deleting the broken override makes the retry load without it; afterwards the view state
        // is expected to be 0 and the icon list non-empty.
        context.getExternalFilesDir(null).toPath().resolve("Json/MenuMain.json").toFile().delete();
        HomeScreens.click(v5.btnError);
        assertEquals(0, v5.multiStateView.getViewState());
        assertTrue(v5.recyclerView.getAdapter().getItemCount() > 0);
    }
}
