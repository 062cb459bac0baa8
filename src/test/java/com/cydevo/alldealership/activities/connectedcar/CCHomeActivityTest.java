/*
 * Drives the connected-car flow end to end under Robolectric. After ServerData loads the
 * splash-screen app state, a BaseActivity host handles a click on the connectedcar item of the
 * bundled more-menu, and the intent it starts is used to build CCHomeActivity. Each of the hub's
 * three buttons is then clicked in turn, and the next started intent is read right after each
 * click, so each intent is matched to the button that started it.
 */
package com.cydevo.alldealership.activities.connectedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.centralavenue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CCHomeActivityTest {

    @Test
    public void connectedCarItemOpensTheHubAndItsThreeScreens() {
        Context context = RuntimeEnvironment.getApplication();
        // This must run before the host is built, since it fills the static AppConfig fields that
        // the splash screen would otherwise leave.
        ServerData.loadAppState(context);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).create().get();
        host.handleItemClick(host, ServerData.menuItem(context, "Menu_More.json", "connectedcar"), 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CCHomeActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the hub through its lifecycle, so its layout is inflated before
        // findViewById looks up the buttons.
        CCHomeActivity hub = Robolectric.buildActivity(CCHomeActivity.class, intent).setup().get();

        hub.findViewById(R.id.vehicle_status_btn).performClick();
        assertEquals(CCVehicleStatusActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.alerts_btn).performClick();
        assertEquals(CCAlertsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.geo_fence_btn).performClick();
        Intent fence = shadowOf(hub).getNextStartedActivity();
        assertEquals(CCGeoFenceActivity.class.getName(), fence.getComponent().getClassName());
        // The geo-fence screen opened straight from the hub must carry no alerts extra.
        assertFalse(fence.hasExtra("alerts"));
    }
}
