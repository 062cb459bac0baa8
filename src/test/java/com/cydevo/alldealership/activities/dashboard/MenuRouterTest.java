/*
 * Checks how the home screen's click handler turns a menu item into a started screen, an intent
 * action or a dialog. Each test gets a new DashboardActivity from setUp, built after the bundled
 * dealer at index 0 is selected, so every expanded URL carries that dealer's id 101 and the
 * bundled app id 100. A click goes straight to handleItemClick, and the result is popped from the
 * activity's shadow list of started intents, which gives null when nothing was started.
 * Preferences written with PrefsStore before a click pick the branches that depend on a saved
 * card, car, points reply or sign-in.
 */
package com.cydevo.alldealership.activities.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.accidentReport.AccidentReport1Activity;
import com.cydevo.alldealership.activities.combobenefits.ComboBenefitsActivity;
import com.cydevo.alldealership.activities.connectedcar.CCAddConnectedCar;
import com.cydevo.alldealership.activities.connectedcar.CCHomeActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.evhome.EvHomeActivity;
import com.cydevo.alldealership.activities.inbox.InboxActivity;
import com.cydevo.alldealership.activities.inventory.FavoriteListActivity;
import com.cydevo.alldealership.activities.inventory.MakeModelInventoryActivity;
import com.cydevo.alldealership.activities.inventory.VehicleTypeActivity;
import com.cydevo.alldealership.activities.makepayment.MakePaymentInvoiceActivity;
import com.cydevo.alldealership.activities.map.MapActivity;
import com.cydevo.alldealership.activities.map.MapPinHoleActivity;
import com.cydevo.alldealership.activities.menu.EvLocationMapActivity;
import com.cydevo.alldealership.activities.menu.MenuActivity;
import com.cydevo.alldealership.activities.menu.MoreLocationActivity;
import com.cydevo.alldealership.activities.menu.MoreLocationMapActivity;
import com.cydevo.alldealership.activities.mpgcalculator.MPGCalculatorActivity;
import com.cydevo.alldealership.activities.mycar.MyCarActivity;
import com.cydevo.alldealership.activities.mypayment.MyPaymentsActivity;
import com.cydevo.alldealership.activities.parking.ParkingActivity;
import com.cydevo.alldealership.activities.qrscanner.ScannerActivity;
import com.cydevo.alldealership.activities.qrscanner.ScannerListActivity;
import com.cydevo.alldealership.activities.rewards.RewardsActivity;
import com.cydevo.alldealership.activities.servicehistory.ServiceHistoryActivity;
import com.cydevo.alldealership.activities.signin.AddMyCarActivity;
import com.cydevo.alldealership.activities.signin.ChangePasswordActivity;
import com.cydevo.alldealership.activities.signin.ForgotPasswordActivity;
import com.cydevo.alldealership.activities.signin.RegistrationActivity;
import com.cydevo.alldealership.activities.signin.SignInActivity;
import com.cydevo.alldealership.activities.signin.ViewAllPointsActivity;
import com.cydevo.alldealership.activities.signinv3.OtpActivity;
import com.cydevo.alldealership.activities.socialmedia.SocialMediaActivity;
import com.cydevo.alldealership.activities.splash.SplashActivity;
import com.cydevo.alldealership.activities.station.ChargingStationActivity;
import com.cydevo.alldealership.activities.station.GasStationActivity;
import com.cydevo.alldealership.activities.station.GasStationMapActivity;
import com.cydevo.alldealership.activities.tutorial.TutorialActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalServer;
import prefs.PrefsStore;

/** BaseActivity.handleItemClick / handleTagClick, from the home screen's own menu (dealer 101 of the bundled data). */
@RunWith(RobolectricTestRunner.class)
public class MenuRouterTest {

    /**
     * Tail that URL expansion appends when no customer id or messaging token is saved: empty u and
     * fcm, the device name and the app version 1.0, so each expected URL ends with it.
     */
    private static final String DEVICE = "&u=&fcm=&dn=ANDROID&v=1.0";
    /**
     * The Robolectric application, the same one HomeScreens uses, so preferences written here are
     * the ones the activity reads.
     */
    private final Context context = HomeScreens.context();
    /**
     * Rebuilt by setUp before each test; one test calls setUp again to get a home screen under a
     * changed config.
     */
    private DashboardActivity home;

    @Before
    public void setUp() {
        // Fills AppConfig before the activity is built, so the router finds the config and dealer
        // 101 the way a screen opened after the splash would.
        HomeScreens.selectBundledDealer(0);
        // setup() drives the activity through create, start and resume, so it can start other
        // screens when a test clicks.
        home = Robolectric.buildActivity(DashboardActivity.class, new Intent(context, DashboardActivity.class)).setup().get();
    }

    /**
     * Gson maps the JSON keys onto ItemData's fields, so a test sets only the fields a branch
     * looks at; keys left out keep their defaults.
     */
    private static ItemData item(String json) {
        return new Gson().fromJson(json, ItemData.class);
    }

    private Intent open(ItemData item) {
        home.handleItemClick(home, item, 0);
        // Pops the first intent started since the last pop; null when the click only showed a
        // dialog or started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent open(String type, int tag) {
        // Every item is titled Item with Url Menu_X; a null type is written as JSON null rather
        // than a string, so the item has no type at all. For example open("tour", 0) clicks
        // {"Title":"Item","Type":"tour","Tag":0,"Url":"Menu_X"}.
        return open(item("{\"Title\":\"Item\",\"Type\":" + (type == null ? "null" : "\"" + type + "\"") + ",\"Tag\":" + tag + ",\"Url\":\"Menu_X\"}"));
    }

    private static String screen(Intent intent) {
        // Passes null through so a test can assert that no screen was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void eachTypeAndTagOpensItsScreen() {
        // Types the router matches by name; morelocations and moremaplocations both lead to the
        // same map screen.
        Object[][] byType = {
                {"inbox", InboxActivity.class}, {"signup", RegistrationActivity.class}, {"holesandpins", MapPinHoleActivity.class},
                {"inventorymake", MakeModelInventoryActivity.class}, {"inventoryvehicletype", VehicleTypeActivity.class},
                {"inventoryfavs", FavoriteListActivity.class}, {"rewards", RewardsActivity.class}, {"mypayments", MyPaymentsActivity.class},
                {"accidentreport", AccidentReport1Activity.class}, {"otp", OtpActivity.class}, {"payment", MakePaymentInvoiceActivity.class},
                {"evstations", EvLocationMapActivity.class}, {"connectedcar", CCHomeActivity.class}, {"addconnectedcar", CCAddConnectedCar.class},
                {"evhome", EvHomeActivity.class}, {"tour", TutorialActivity.class}, {"checkfornewupdate", SplashActivity.class},
                {"menu", MenuActivity.class}, {"preferredmenu", MoreLocationActivity.class}, {"morelocations", MoreLocationMapActivity.class},
                {"moremaplocations", MoreLocationMapActivity.class}, {"helplocation", ChargingStationActivity.class}};
        for (Object[] row : byType) {
            // Tag 0 keeps the tag from choosing the screen, so each row tests the type alone; the
            // type is the assertion message, naming the failing row.
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), screen(open((String) row[0], 0)));
        }
        // a type the router does not know, or none, goes by the tag
        Object[][] byTag = {
                {13, MyCarActivity.class}, {41, MPGCalculatorActivity.class}, {141, MPGCalculatorActivity.class}, {42, ParkingActivity.class},
                {51, ScannerActivity.class}, {63, AddMyCarActivity.class}, {64, SignInActivity.class}, {65, ForgotPasswordActivity.class},
                {66, ChangePasswordActivity.class}, {67, ScannerListActivity.class}};
        for (Object[] row : byTag) {
            // An unknown type falls through to the tag; tags 41 and 141 both open the MPG
            // calculator.
            assertEquals("tag " + row[0], ((Class<?>) row[1]).getName(), screen(open("unknown", (Integer) row[0])));
        }
        // With no type and tag 0 neither the type nor the tag matches, so nothing is started.
        assertNull(screen(open(null, 0)));

        // the extras the screens read
        assertEquals("Menu_X", ((ItemData) open("menu", 16).getParcelableExtra("MENU_ITEM")).getUrl());
        // Each screen gets its own extras: fixed markers for the tour and the update check, the
        // item's title for the EV home.
        assertEquals("more", open("tour", 0).getStringExtra("more"));
        assertEquals("update", open("checkfornewupdate", 0).getStringExtra("UPDATE"));
        assertEquals("Item", open("evhome", 0).getStringExtra("title"));
        // The SOURCE marker follows the type, not the tag: preferredmenu sends the splash marker,
        // morelocations the menu marker.
        assertEquals("SOURCE_SPLASH_ACTIVITY", open("preferredmenu", 7).getStringExtra("SOURCE"));
        assertEquals("SOURCE_MENU_ACTIVITY", open("morelocations", 13).getStringExtra("SOURCE"));
        // Tag 51 reached through the tag fallback still gets the item's title and the Menumore
        // source.
        Intent scanner = open("unknown", 51);
        assertEquals("Menumore", scanner.getStringExtra("SOURCE"));
        assertEquals("Item", scanner.getStringExtra("title"));
        // A null type with tag 64 opens sign-in and hands over the whole item as a parcel, whose
        // Url survives the trip.
        assertEquals("Menu_X", ((ItemData) open(null, 64).getParcelableExtra("MENU_ITEM")).getUrl());
    }

    @Test
    public void webItemsOpenTheirPageWithTheUrlExpanded() {
        // These two values feed the CID placeholder: CID becomes 55 followed by &cn=900.
        PrefsStore.put(context, "CARD_ID", "55", PrefsStore.PrefType.STRING);
        PrefsStore.put(context, "CARD_NUMBER", "900", PrefsStore.PrefType.STRING);
        // All four web types take the same path: expanded URL, the item's title and the item's own
        // tag.
        for (String type : new String[]{"newweb", "help", "redirect", "vehinfo"}) {
            Intent web = open(item("{\"Title\":\"My Card\",\"Type\":\"" + type + "\",\"Tag\":88,"
                    + "\"Url\":\"https://api.dealerhub.example/content/MyCard/MyCard.aspx?cid=CID&a=SERVERID\"}"));
            assertEquals(WebViewActivity.class.getName(), screen(web));
            // Trace: cid=CID becomes cid=55&cn=900, a=SERVERID becomes a=100&DFLID=101, and DEVICE
            // is appended at the end.
            assertEquals("https://api.dealerhub.example/content/MyCard/MyCard.aspx?cid=55&cn=900&a=100&DFLID=101" + DEVICE,
                    web.getStringExtra("URL"));
            assertEquals("My Card", web.getStringExtra("title"));
            assertEquals(88, web.getIntExtra("tag", -1));
        }

        // website ignores the item's Url and title: it uses the selected dealer's website and
        // name, and sends tag 1 rather than the item's tag 5.
        Intent website = open("website", 5);
        assertEquals(WebViewActivity.class.getName(), screen(website));
        assertEquals("https://www.dealer.example/", website.getStringExtra("URL"));
        assertEquals("Riverton Motors", website.getStringExtra("title"));
        assertEquals(1, website.getIntExtra("tag", -1));

        // combobenefits opens its own screen but expands the URL the same way as the web types.
        Intent benefits = open(item("{\"Title\":\"Benefits\",\"Type\":\"combobenefits\",\"Tag\":19,\"Url\":\"https://h.example/p?a=SERVERID\"}"));
        assertEquals(ComboBenefitsActivity.class.getName(), screen(benefits));
        assertEquals("https://h.example/p?a=100&DFLID=101" + DEVICE, benefits.getStringExtra("URL"));

        // redirectweb hands the expanded URL to a plain view intent instead of the in-app web
        // view.
        Intent browser = open(item("{\"Title\":\"Web\",\"Type\":\"redirectweb\",\"Url\":\"https://h.example/p?a=SERVERID\"}"));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://h.example/p?a=100&DFLID=101" + DEVICE, browser.getDataString());

        // an app that is not installed: its website instead
        Intent scheme = open(item("{\"Title\":\"App\",\"Type\":\"redirectscheme\",\"UrlAndroid\":\"com.example.absent\",\"Website\":\"https://absent.example/\"}"));
        // The UrlAndroid package is not installed under Robolectric, so the router falls back to a
        // view intent for the item's Website.
        assertEquals(Intent.ACTION_VIEW, scheme.getAction());
        assertEquals("https://absent.example/", scheme.getDataString());
    }

    @Test
    public void dealerItemsUseTheSelectedDealer() {
        // Only the dialer is filled in; call and callservice read two different phone numbers of
        // dealer 101.
        Intent call = open("call", 1);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
        assertEquals("tel:5550101", open("callservice", 2).getDataString());
        // A type that is itself a tel: URI is dialled as written, whatever the dealer's numbers.
        assertEquals("tel:5550112", open("tel:5550112", 3).getDataString());

        // email addresses the dealer's mail address with a fixed subject line.
        Intent mail = open("email", 4);
        assertEquals("mailto:sales@dealer.example", mail.getDataString());
        assertEquals("Information Request", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // directions sends the dealer's coordinates as strings with their four decimals kept, plus
        // its name and street address.
        Intent map = open("directions", 6);
        assertEquals(MapActivity.class.getName(), screen(map));
        assertEquals("40.0150", map.getStringExtra("lat"));
        assertEquals("-105.2700", map.getStringExtra("lon"));
        assertEquals("Riverton Motors", map.getStringExtra("title"));
        assertEquals("100 Main Street, Riverton", map.getStringExtra("ADDRESS"));

        // customdirections uses the item's own Latitude, Longitude and StreetAddress instead of
        // the dealer's.
        Intent custom = open(item("{\"Title\":\"Body Shop\",\"Type\":\"customdirections\",\"Latitude\":\"1.5\",\"Longitude\":\"2.5\",\"StreetAddress\":\"9 Side St\"}"));
        assertEquals(MapActivity.class.getName(), screen(custom));
        assertEquals("1.5", custom.getStringExtra("lat"));
        assertEquals("9 Side St", custom.getStringExtra("ADDRESS"));
    }

    @Test
    public void stationAndFeedItemsDependOnUrlTagAndSignIn() {
        // The feed version in the URL picks the screen: a v1 gas-station feed opens the map and
        // keeps its URL unexpanded.
        Intent v1 = open(item("{\"Title\":\"T\",\"Type\":\"station\",\"Url\":\"https://h.example/app/v1/FeedGasStations.aspx?a=SERVERID\"}"));
        assertEquals(GasStationMapActivity.class.getName(), screen(v1));
        assertEquals("https://h.example/app/v1/FeedGasStations.aspx?a=SERVERID", ((ItemData) v1.getParcelableExtra("MENU_ITEM")).getUrl());
        // A v2 feed opens the list screen and its item's URL is expanded before it is sent.
        Intent v2 = open(item("{\"Title\":\"T\",\"Type\":\"station\",\"Url\":\"https://h.example/app/v2/FeedGasStations.aspx?a=SERVERID\"}"));
        assertEquals(GasStationActivity.class.getName(), screen(v2));
        assertEquals("https://h.example/app/v2/FeedGasStations.aspx?a=100&DFLID=101" + DEVICE, ((ItemData) v2.getParcelableExtra("MENU_ITEM")).getUrl());

        // For the same feed URL the tag decides: 25 goes to the social feed with the expanded URL,
        // 32 to service history.
        String feed = "https://h.example/app/v1/FeedService.aspx?a=SERVERID";
        Intent social = open(item("{\"Title\":\"T\",\"Type\":\"feed\",\"Tag\":25,\"Url\":\"" + feed + "\"}"));
        assertEquals(SocialMediaActivity.class.getName(), screen(social));
        assertEquals("https://h.example/app/v1/FeedService.aspx?a=100&DFLID=101" + DEVICE, ((ItemData) social.getParcelableExtra("MENU_ITEM")).getUrl());
        assertEquals(ServiceHistoryActivity.class.getName(), screen(open(item("{\"Title\":\"T\",\"Type\":\"recalls\",\"Tag\":32,\"Url\":\"" + feed + "\"}"))));

        // a signed-in SHL customer gets the sign-in menu, from a copy of the item
        PrefsStore.put(context, "SHL", "true", PrefsStore.PrefType.STRING);
        // SHL alone is not enough: without a saved car the rootfeed item still opens service
        // history.
        assertEquals(ServiceHistoryActivity.class.getName(), screen(open(item("{\"Title\":\"T\",\"Type\":\"rootfeed\",\"Tag\":33,\"Url\":\"" + feed + "\"}"))));
        HomeScreens.saveOneCar();
        // Kept in a variable so the original item can be checked after the click.
        ItemData clicked = item("{\"Title\":\"Service\",\"Type\":\"rootfeed\",\"Tag\":33,\"Url\":\"" + feed + "\"}");
        Intent menu = open(clicked);
        assertEquals(MenuActivity.class.getName(), screen(menu));
        // With a saved car the router sends a sign-in menu item instead of the feed.
        assertEquals("Menu_Signin", ((ItemData) menu.getParcelableExtra("MENU_ITEM")).getUrl());
        // The clicked item still holds the feed URL, so the router changed a copy, not the
        // caller's object.
        assertEquals(feed, clicked.getUrl());
    }

    @Test
    public void pointsAndMyCarFollowTheSavedAccount() {
        // With no saved points reply the points item opens registration.
        assertEquals(RegistrationActivity.class.getName(), screen(open("pointscard", 17)));
        // The key ends in the app id 100; the literal reply failure counts as not registered, for
        // the account type too.
        PrefsStore.put(context, "POINT_RESPONSE_100", "failure", PrefsStore.PrefType.STRING);
        assertEquals(RegistrationActivity.class.getName(), screen(open("account", 17)));
        // Any other saved reply, here a small JSON object, opens the points screen.
        PrefsStore.put(context, "POINT_RESPONSE_100", "{\"Points\":10}", PrefsStore.PrefType.STRING);
        assertEquals(ViewAllPointsActivity.class.getName(), screen(open("pointscard", 17)));

        // My Car (tag 13): no saved car opens the car screen, saved cars the sign-in menu
        assertEquals(MyCarActivity.class.getName(), screen(open(null, 13)));
        // saveOneCar writes one car under the app's car-list key, which the router takes as signed
        // in, so tag 13 now opens the sign-in menu.
        HomeScreens.saveOneCar();
        Intent menu = open(null, 13);
        assertEquals(MenuActivity.class.getName(), screen(menu));
        assertEquals("Menu_Signin", ((ItemData) menu.getParcelableExtra("MENU_ITEM")).getUrl());
    }

    @Test
    public void myCarSignsTheSavedCustomerInAgainWhenOnline() throws Exception {
        // Card id plus a saved e-mail and password for app 100 make the router sign in again
        // against the local server before opening My Car.
        PrefsStore.put(context, "CARD_ID", "55", PrefsStore.PrefType.STRING);
        PrefsStore.put(context, "LOGIN_EMAIL_100", "dana.rivers@mail.example", PrefsStore.PrefType.STRING);
        PrefsStore.put(context, "LOGIN_PASSWORD_100", "Maple#2024", PrefsStore.PrefType.STRING);
        LocalServer server = AppTestSupport.startServer();
        try {
            // Not routed through open(): the next screen starts only after the network reply, so
            // waitForNextActivity polls for it.
            home.handleItemClick(home, item("{\"Title\":\"My Car\",\"Tag\":13}"), 0);
            Intent next = AppTestSupport.waitForNextActivity(home);
            assertEquals(MyCarActivity.class.getName(), screen(next));
            // The server's reply left two cars in the car list and stored a non-empty customer id.
            assertEquals(2, utils.CarListStore.getCarList(context).size());
            assertTrue(((String) PrefsStore.get(context, "CUSTOMER_ID", "", PrefsStore.PrefType.STRING)).length() > 0);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            AppTestSupport.stopServer(server);
        }
    }

    @Test
    public void myCarWithoutAStoredPasswordOpensTheSignInMenu() {
        PrefsStore.put(context, "CARD_ID", "55", PrefsStore.PrefType.STRING);
        PrefsStore.put(context, "LOGIN_EMAIL_100", "dana.rivers@mail.example", PrefsStore.PrefType.STRING);
        // Same card and e-mail but no password, plus a saved car: the sign-in menu is started
        // straight away, with no server running.
        HomeScreens.saveOneCar();
        Intent menu = open(item("{\"Title\":\"My Car\",\"Tag\":13}"));
        assertEquals(MenuActivity.class.getName(), screen(menu));
        assertEquals("Menu_Signin", ((ItemData) menu.getParcelableExtra("MENU_ITEM")).getUrl());
    }

    @Test
    public void homeGoesToTheTabBarHomeAndClosesTheTask() throws Exception {
        // The default config opens the V3 tab-bar home, and the current home screen finishes.
        assertEquals(DashboardV3Activity.class.getName(), screen(open("home", 0)));
        assertTrue(home.isFinishing());

        // Switching APP_DISPLAY_VERSION to v5 and building a new home screen through setUp makes
        // the same item open the V5 home.
        HomeScreens.useConfig("APP_DISPLAY_VERSION", "\"v5\"");
        setUp();
        assertEquals(DashboardV5Activity.class.getName(), screen(open("home", 0)));
    }

    @Test
    public void logoutAsksThenClearsTheAccountAndReturnsHome() {
        // Fills every piece of account state that logout is expected to clear.
        PrefsStore.put(context, "CUSTOMER_ID", "C-1", PrefsStore.PrefType.STRING);
        PrefsStore.put(context, "CUSTOMER_NAME", "Dana", PrefsStore.PrefType.STRING);
        PrefsStore.put(context, "LOGIN_EMAIL_100", "dana.rivers@mail.example", PrefsStore.PrefType.STRING);
        PrefsStore.put(context, "POINT_RESPONSE_100", "{}", PrefsStore.PrefType.STRING);
        HomeScreens.saveOneCar();

        // Logout starts nothing until the dialog is confirmed.
        assertNull(open("logout", 0));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.this_will_remove_account_information), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Confirming runs the clearing and the restart.
        HomeScreens.click(ask.getButton(Dialog.BUTTON_POSITIVE));

        // After confirming, the home screen starts a new copy of itself and finishes.
        assertEquals(DashboardActivity.class.getName(), screen(shadowOf(home).getNextStartedActivity()));
        // CUSTOMER_ID is overwritten with an empty string while the other keys are removed, so it
        // reads back as empty rather than the null default.
        assertEquals("", PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING));
        assertNull(PrefsStore.get(context, "CUSTOMER_NAME", null, PrefsStore.PrefType.STRING));
        assertNull(PrefsStore.get(context, "LOGIN_EMAIL_100", null, PrefsStore.PrefType.STRING));
        assertNull(PrefsStore.get(context, "POINT_RESPONSE_100", null, PrefsStore.PrefType.STRING));
        assertTrue(utils.CarListStore.getCarList(context).isEmpty());
        assertTrue(home.isFinishing());
    }

    @Test
    public void deleteAccountOffersSupportAndVersionShowsTheDealer() {
        // deleteaccount shows a custom dialog headed with the item's title and starts nothing.
        assertNull(open(item("{\"Title\":\"Account Settings\",\"Type\":\"deleteaccount\"}")));
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("Account Settings", ((TextView) settings.findViewById(R.id.tv_header)).getText().toString());
        HomeScreens.click(settings.findViewById(R.id.tv_email_support));
        Intent support = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), screen(support));
        // The support link is expanded like any web item and sent with tag 48.
        assertEquals("https://www.support.example/custom/app/supportform/supportview?a=100&DFLID=101" + DEVICE, support.getStringExtra("URL"));
        assertEquals(48, support.getIntExtra("tag", -1));

        // the home screen stored the dealer's name and e-mail for the version dialog
        assertNull(open("version", 0));
        // The version dialog text holds the dealer's e-mail, stored by the home screen when it was
        // created, and the app version.
        AlertDialog version = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) version.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("sales@dealer.example"));
        assertTrue(message, message.contains("App version: 1.0"));
    }
}
