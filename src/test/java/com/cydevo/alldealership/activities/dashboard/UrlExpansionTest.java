/*
 * Checks the two URL expanders on BaseActivity against the bundled config, whose app id is 100,
 * and the loader's preference for a config written to the Json folder. setUp reloads the config
 * and clears the dealer, so each test chooses its own dealer.
 */
package com.cydevo.alldealership.activities.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cydevo.alldealership.activities.splash.StartUpTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;
import prefs.PrefsStore;
import utils.AppConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class UrlExpansionTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppConfig.config = AppConfigLoader.load(context);
        // Cleared so the tests without a dealer see an empty DFLID.
        AppConfig.dealer = null;
    }

    private void put(String key, String value) {
        PrefsStore.put(context, key, value, PrefsStore.PrefType.STRING);
    }

    @Test
    public void updateUrlWithASelectedDealerExpandsServerIdAndCid() {
        // Index 1 is dealer 102: SERVERID becomes 100&DFLID=102, CID becomes 55&cn=900, and the
        // saved customer id and token fill u and fcm.
        AppConfig.dealer = AppConfigLoader.loadMenuItems(context, "MenuPreferredDealer.json").get(1);
        put("CUSTOMER_ID", "C-77");
        put("FCM_TOKEN", "tok");
        put("CARD_ID", "55");
        put("CARD_NUMBER", "900");

        assertEquals("https://x.example/p.aspx?a=100&DFLID=102&c=55&cn=900&u=C-77&fcm=tok&dn=ANDROID&v=1.0",
                BaseActivity.updateUrl("https://x.example/p.aspx?a=SERVERID&c=CID", context));
    }

    @Test
    public void updateUrlWithoutDealerLeavesDflidEmptyAndAddsTheVersionOnce() {
        assertEquals("https://x.example/p.aspx?a=100&DFLID=&u=&fcm=&dn=ANDROID&v=1.0",
                BaseActivity.updateUrl("https://x.example/p.aspx?a=SERVERID", context));
        // When the URL already has a v parameter, v=1.0 is not appended again; only the other
        // device fields are.
        assertEquals("https://x.example/p.aspx?a=100&DFLID=&v=7&u=&fcm=&dn=ANDROID",
                BaseActivity.updateUrl("https://x.example/p.aspx?a=SERVERID&v=7", context));
    }

    @Test
    public void updateServerIdUrlPutsOnlyTheAppIdAndLeavesCid() {
        // updateServerIdUrl puts in the app id alone, with no DFLID, and leaves CID as it is.
        AppConfig.dealer = AppConfigLoader.loadMenuItems(context, "MenuPreferredDealer.json").get(0);

        assertEquals("https://x.example/p.aspx?a=100&c=CID&u=&fcm=&dn=ANDROID&v=1.0",
                BaseActivity.updateServerIdUrl("https://x.example/p.aspx?a=SERVERID&c=CID", context));
    }

    @Test
    public void configInJsonDirTakesPrecedenceOverTheBundledOne() throws Exception {
        // The written config wins over the bundled one: a becomes 555, and with language support
        // on, the saved DEFAULT_LANGUAGE adds lang=fr at the end.
        StartUpTestSupport.writeConfig(context, "a", "555", "LANGUAGE_SUPPORT", "true");
        put("DEFAULT_LANGUAGE", "fr");
        AppConfig.config = AppConfigLoader.load(context);

        assertEquals("https://x.example/p.aspx?a=555&DFLID=&u=&fcm=&dn=ANDROID&v=1.0&lang=fr",
                BaseActivity.updateUrl("https://x.example/p.aspx?a=SERVERID", context));

        // A malformed file in Json/ makes load return null instead of falling back to the bundled
        // config.
        StartUpTestSupport.writeJson(context, "AppSpecificData.json", "{ broken");
        assertNull(AppConfigLoader.load(context));
    }
}
