package com.cydevo.alldealership.activities.splash;

import static com.cydevo.alldealership.activities.splash.StartUpTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.makepayment.MakePaymentInvoiceActivity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.activities.signinv3.ViewAllPointsV3Activity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.CarDetailsData;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;
import prefs.PrefsStore;
import utils.AppUtils;
import utils.CarListStore;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private LocalServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        AppUtils.setShowTutorial(context, false);
        AppUtils.setLocationChosen(context, true);
        AppUtils.saveSelectedLocationIndex(context, 0);
        // Zero hours ago: the last update check is stamped with the current time.
        setLastUpdateCheck(context, 0);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /** Opens the link on the screen the system resolves it to and returns the screen it opens. */
    private Intent open(String path) {
        // BROWSABLE is added because links from a browser carry that category, and the splash must
        // be reachable that way.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("centralavenue://open/" + path))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = context.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        // Fails fast if the manifest no longer routes this link to the splash.
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        return AppTestSupport.waitForNextActivity(launch(link));
    }

    @Test
    public void paymentLinkOpensTheInvoiceOfThatRepairOrder() {
        Intent next = open("payment/RO4711");

        assertEquals(MakePaymentInvoiceActivity.class.getName(), next.getComponent().getClassName());
        // The path segment after "payment/" becomes the repair order id extra.
        assertEquals("RO4711", next.getStringExtra("roID"));
    }

    @Test
    public void paymentLinkWithoutIdOrNotAllowedTakesTheNormalRoute() throws Exception {
        // An empty id after "payment/" falls back to the dashboard.
        assertEquals(DashboardActivity.class.getName(), open("payment/").getComponent().getClassName());

        // writeConfig stores the value as a JSON string "0", and also sets the saved data version
        // so the splash keeps the file.
        writeConfig(context, "PAYMENT_ALLOWED", "\"0\"");
        assertEquals(DashboardActivity.class.getName(), open("payment/RO4711").getComponent().getClassName());
    }

    @Test
    public void specialsAndProgramInfoOpenTheirExpandedWebPages() {
        Intent specials = open("specials");
        assertEquals(WebViewActivity.class.getName(), specials.getComponent().getClassName());
        // The link is expanded with the config's "a" value, the dealer's DFLID and the fixed
        // device fields.
        assertEquals("https://api.mobileappsauto.com/app/v1/GetLink.aspx?type=specials&a=100&DFLID=5101&u=&fcm=&dn=ANDROID&v=1.0",
                specials.getStringExtra("URL"));
        assertEquals("Specials", specials.getStringExtra("title"));
        assertEquals(48, specials.getIntExtra("tag", 0));

        Intent programInfo = open("programinfo");
        assertEquals("https://api.mobileappsauto.com/app/v1/GetLink.aspx?type=PI&a=100&DFLID=5101&u=&fcm=&dn=ANDROID&v=1.0",
                programInfo.getStringExtra("URL"));
        assertEquals("Loyalty Rewards", programInfo.getStringExtra("title"));
    }

    @Test
    public void pointsLinkOpensTheSignInUntilACustomerOrACarIsKnown() {
        // With no customer id and no saved car, the points link opens sign-in instead.
        assertEquals(SignInV3Activity.class.getName(), open("points").getComponent().getClassName());

        PrefsStore.put(context, "CUSTOMER_ID", "C-77", PrefsStore.PrefType.STRING);
        assertEquals(ViewAllPointsV3Activity.class.getName(), open("points").getComponent().getClassName());

        PrefsStore.remove(context, "CUSTOMER_ID");
        // A saved car list with one entry, even an empty one, is enough to open the points.
        CarListStore.save(context, new ArrayList<>(Collections.singletonList(new CarDetailsData())));
        assertEquals(ViewAllPointsV3Activity.class.getName(), open("points").getComponent().getClassName());
    }

    @Test
    public void webpageLinkOpensThatPageExpanded() {
        Intent next = open("webpage/https://www.dealer.example/offers?a=SERVERID");

        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The "SERVERID" placeholder is replaced by the app value and the same extra fields are
        // appended as for specials.
        assertEquals("https://www.dealer.example/offers?a=100&DFLID=5101&u=&fcm=&dn=ANDROID&v=1.0", next.getStringExtra("URL"));
    }

    @Test
    public void webpageLinkToANonWebAddressTakesTheNormalRoute() {
        // A file: address is not opened in the web view; the splash routes normally.
        assertEquals(DashboardActivity.class.getName(), open("webpage/file:///sdcard/Download/offers.html").getComponent().getClassName());
    }

    @Test
    public void homeLinkTakesTheNormalRoute() {
        assertEquals(DashboardActivity.class.getName(), open("home").getComponent().getClassName());
    }
}
