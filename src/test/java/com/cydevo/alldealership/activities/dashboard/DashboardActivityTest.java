/*
 * Exercises the home screen DashboardActivity against a LocalServer that AppTestSupport starts for
 * each test. Before the activity is built, HomeScreens picks a bundled dealer, rewrites menu JSON,
 * swaps the app config or saves a car. Most tests open the home through openHome, read its
 * adapters, views and visibilities, click through HomeScreens helpers, and take the next started
 * intent from the Robolectric shadow. Rating and register prompts are driven by PrefsStore values
 * set before opening, and ShadowDialog reads the dialogs back. The last test builds the V4 and
 * tablet subclasses to confirm they share the grid and call row.
 */
package com.cydevo.alldealership.activities.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboardtablet.TabletDashboardActivity;
import com.cydevo.alldealership.activities.dashboardv4.DashboardV4Activity;
import com.cydevo.alldealership.activities.menu.MenuActivity;
import com.cydevo.alldealership.activities.signin.SignInActivity;
import com.cydevo.alldealership.activities.signin.ViewAllPointsActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import localserver.LocalServer;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Formats LAST_DATE_APP_RATE the way the rating test writes it, with a literal Z suffix. The
     * formatter uses the default time zone.
     */
    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private LocalServer server;
    /**
     * HomeScreens supplies the context used for prefs, strings and intents in every test.
     */
    private final Context context = HomeScreens.context();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    private DashboardActivity openHome() {
        // The first bundled dealer is selected before building. A fresh activity is built on each
        // call, so prefs or files changed before a call are picked up.
        HomeScreens.selectBundledDealer(0);
        return Robolectric.buildActivity(DashboardActivity.class, new Intent(context, DashboardActivity.class)).setup().get();
    }

    @Test
    public void splashOpensTheHomeWithBannersGridAndCallRow() {
        Intent home = HomeScreens.homeIntentFromSplash();
        // The intent from homeIntentFromSplash carries what the splash screen passes, unlike the
        // plain intent that openHome uses.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, home).setup().get();

        // the server's dealer (5101) sees the two banners without a DLF id, not the north store's
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        // With two banners the page indicator shows.
        assertEquals(View.VISIBLE, activity.circlePageIndicator.getVisibility());
        assertEquals(6, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Call us: 5550100100", activity.tvCall.getText().toString());

        HomeScreens.click(activity.tvCall);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100100", dial.getDataString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bannersDropExpiredAndOtherDealersItemsAndAdvanceByTheFirstOnesDuration() throws Exception {
        // Of the four banners, the expired one and the one tagged for the other DlfId are dropped.
        // That leaves Always and then Mine in file order, and their SliderDuration of 1 makes the
        // pager advance to index 1 within the wait.
        HomeScreens.writeJson("MenuMain.json", "{\"CenterItemList\":["
                + "{\"Title\":\"Old\",\"Type\":\"newweb\",\"Url\":\"u\",\"ExpirationDate\":\"2020-01-01 00:00:00\",\"SliderDuration\":1},"
                + "{\"Title\":\"Always\",\"Type\":\"newweb\",\"Url\":\"u\",\"SliderDuration\":1},"
                + "{\"Title\":\"North\",\"Type\":\"newweb\",\"Url\":\"u\",\"DlfId\":\"102\",\"SliderDuration\":1},"
                + "{\"Title\":\"Mine\",\"Type\":\"newweb\",\"Url\":\"u\",\"DlfId\":\"101\",\"ExpirationDate\":\"2099-01-01 00:00:00\",\"SliderDuration\":1}],"
                + "\"MenuItemList\":[{\"Title\":\"Contact Us\",\"Tag\":16,\"Type\":\"menu\",\"Url\":\"Menu_Contact\"}]}");
        DashboardActivity activity = openHome();

        assertEquals(2, activity.viewPager.getAdapter().getCount());
        // visibleCenterItems is private, so reflection reads the filtered list to check its order.
        java.lang.reflect.Field shown = DashboardActivity.class.getDeclaredField("visibleCenterItems");
        shown.setAccessible(true);
        assertEquals("Mine", ((java.util.List<ItemData>) shown.get(activity)).get(1).getTitle(context));
        // Clicking page 0 opens WebViewActivity with that banner's title, which proves index 0 is
        // Always.
        HomeScreens.click(activity.viewPager.getChildAt(0));
        Intent banner = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("Always", banner.getStringExtra("title"));
        assertTrue(AppTestSupport.waitFor(() -> activity.viewPager.getCurrentItem() == 1));

        // The only MenuItemList entry is row 0. It opens MenuActivity with its Url in the
        // MENU_ITEM parcel.
        HomeScreens.clickRow(activity.recyclerView, 0);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Menu_Contact", ((ItemData) menu.getParcelableExtra("MENU_ITEM")).getUrl());
    }

    @Test
    public void theEmptyStateButtonRebuildsTheSliderOnce() {
        DashboardActivity activity = openHome();
        int banners = activity.viewPager.getAdapter().getCount();
        // The timer is captured before the clicks. After the rebuild, Timer.schedule must throw
        // IllegalStateException, which shows this timer was cancelled.
        java.util.Timer first = activity.sliderTimer;
        HomeScreens.click(activity.btnEmpty);
        HomeScreens.click(activity.btnEmpty);
        // Two clicks leave the banner count unchanged, so a rebuild replaces the pages rather than
        // adding to them.
        assertEquals(banners, activity.viewPager.getAdapter().getCount());
        // the first slider timer no longer runs
        assertThrows(IllegalStateException.class, () -> first.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    @Test
    public void anUnreadableRatingDateStartsTheWaitAgain() {
        // Sets a launch count and a stored date without seconds that PATTERN cannot parse. The
        // home must show no popup and must replace the bad value.
        PrefsStore.put(context, "LAUNCH_COUNT_APP_RATE", 3, PrefsStore.PrefType.INTEGER);
        PrefsStore.put(context, "LAST_DATE_APP_RATE", "2024-05-01T10:00", PrefsStore.PrefType.STRING);
        openHome();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(!"2024-05-01T10:00".equals(PrefsStore.get(context, "LAST_DATE_APP_RATE", null, PrefsStore.PrefType.STRING)));
    }

    @Test
    public void brokenMenuFileIsToldAndTheHomeStillOpens() throws Exception {
        // A truncated JSON body makes the menu load fail. The home shows the format-error toast
        // yet still fills the call row.
        HomeScreens.writeJson("MenuMain.json", "{");
        DashboardActivity activity = openHome();
        assertEquals(context.getString(R.string.error_loading_file_json_format), ShadowToast.getTextOfLatestToast());
        assertEquals("Call us: 5550100", activity.tvCall.getText().toString());
    }

    @Test
    public void ratingPopupComesOnlyAfterRatingPopupTime() {
        // first start: the time is stored, no popup
        openHome();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertNotNull(PrefsStore.get(context, "LAST_DATE_APP_RATE", null, PrefsStore.PrefType.STRING));

        // eight days later (the config waits 10080 minutes): the popup, and the time moves to now
        String eightDaysAgo = new SimpleDateFormat(PATTERN).format(new Date(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));
        PrefsStore.put(context, "LAST_DATE_APP_RATE", eightDaysAgo, PrefsStore.PrefType.STRING);
        openHome();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        assertEquals(context.getString(R.string.rate_app_message), ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!eightDaysAgo.equals(PrefsStore.get(context, "LAST_DATE_APP_RATE", null, PrefsStore.PrefType.STRING)));
    }

    @Test
    public void accidentReportMessageShowsOnce() {
        HomeScreens.selectBundledDealer(0);
        // The ACC_REPORT_MSG extra is shown as the message of a dialog.
        Intent intent = new Intent(context, DashboardActivity.class).putExtra("ACC_REPORT_MSG", "Claim 42 received");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, intent).setup();

        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals("Claim 42 received", ((TextView) report.findViewById(android.R.id.message)).getText().toString());
        // A pause and resume must not show the report again, so exactly one dialog is shown
        // overall.
        controller.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void accountButtonsFollowTheSavedCars() {
        DashboardActivity activity = openHome();
        assertEquals(View.VISIBLE, activity.btn_register.getVisibility());
        assertEquals(View.GONE, activity.btn_register_2.getVisibility());
        HomeScreens.click(activity.btn_register);
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With a saved car and a CUSTOMER_ID, the second button replaces the first and leads to
        // the points screen instead of sign-in.
        HomeScreens.saveOneCar();
        PrefsStore.put(context, "CUSTOMER_ID", "C-1", PrefsStore.PrefType.STRING);
        activity = openHome();
        assertEquals(View.GONE, activity.btn_register.getVisibility());
        assertEquals(View.VISIBLE, activity.btn_register_2.getVisibility());
        HomeScreens.click(activity.btn_register_2);
        assertEquals(ViewAllPointsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shlCustomerMailsInsteadOfCalling() {
        // SHL stored as the string "true" swaps the call row for an email row. The email row sends
        // a mailto intent with the information-request subject.
        PrefsStore.put(context, "SHL", "true", PrefsStore.PrefType.STRING);
        DashboardActivity activity = openHome();
        assertEquals(View.VISIBLE, activity.emailText.getVisibility());
        assertEquals(View.GONE, activity.tvCall.getVisibility());

        HomeScreens.click(activity.emailText);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:sales@dealer.example", mail.getDataString());
        assertEquals(context.getString(R.string.information_request), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void app227AsksToRegisterEveryHundredResumesAndCallsTheServiceMenu() throws Exception {
        HomeScreens.useConfig("a", "227");
        // Under config "a"/"227", a LAUNCH_COUNT of 100 must bring up the register prompt and
        // reset the count to 0.
        PrefsStore.put(context, "LAUNCH_COUNT", 100, PrefsStore.PrefType.INTEGER);
        DashboardActivity activity = openHome();

        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.please_register_or_signin), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, PrefsStore.get(context, "LAUNCH_COUNT", -1, PrefsStore.PrefType.INTEGER));
        // The positive button of the prompt leads to sign-in.
        HomeScreens.click(((androidx.appcompat.app.AlertDialog) ask).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Under this config the call row gives way to callUsText, which opens the Menu_CallService
        // menu instead of dialing.
        assertEquals(View.VISIBLE, activity.callUsText.getVisibility());
        assertEquals(View.GONE, activity.tvCall.getVisibility());
        HomeScreens.click(activity.callUsText);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Menu_CallService", ((ItemData) menu.getParcelableExtra("MENU_ITEM")).getUrl());
    }

    @Test
    public void app2MenuButtonOpensTheMoreMenu() throws Exception {
        // Under config "a"/"2", the action-bar menu button shows and opens SignatureMenuActivity.
        // Building that screen from the intent then checks its title and that its list is not
        // empty.
        HomeScreens.useConfig("a", "2");
        DashboardActivity activity = openHome();
        assertEquals(View.VISIBLE, activity.menubtnactionbar.getVisibility());
        HomeScreens.click(activity.menubtnactionbar);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureMenuActivity.class.getName(), next.getComponent().getClassName());

        SignatureMenuActivity menu = Robolectric.buildActivity(SignatureMenuActivity.class, next).setup().get();
        assertEquals(context.getString(R.string.more_options), ((TextView) menu.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((androidx.recyclerview.widget.RecyclerView) menu.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void v4AndCardHomesAreTheSameHome() {
        HomeScreens.selectBundledDealer(0);
        // Both subclasses are held as DashboardActivity, so the same fields are read, and both use
        // the bundled dealer selected above.
        DashboardActivity v4 = Robolectric.buildActivity(DashboardV4Activity.class, new Intent(context, DashboardV4Activity.class)).setup().get();
        DashboardActivity card = Robolectric.buildActivity(TabletDashboardActivity.class, new Intent(context, TabletDashboardActivity.class)).setup().get();
        assertEquals(6, v4.recyclerView.getAdapter().getItemCount());
        assertEquals(6, card.recyclerView.getAdapter().getItemCount());
        assertEquals("Call us: 5550100", card.tvCall.getText().toString());
    }
}
