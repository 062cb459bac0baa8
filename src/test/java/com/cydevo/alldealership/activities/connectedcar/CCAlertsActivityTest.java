/*
 * Robolectric tests for the connected car alerts list, fed by a ServerData fixture. Each test
 * creates the fixture after loading app state and stops it afterwards. Tests change the fixture's
 * alerts file or vehicle values before opening the screen. Because the data arrives in the
 * background, each test then waits for the list, a toast or the error state.
 */
package com.cydevo.alldealership.activities.connectedcar;

import static com.cydevo.alldealership.activities.dashboard.HomeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CCAlertsActivityTest {

    private Context context;
    private ServerData data;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ServerData.loadAppState(context);
        data = new ServerData();
    }

    @After
    public void tearDown() throws Exception {
        data.stop();
    }

    @Test
    public void firedAlertsComeFirstThenTheManageAndGeofenceRows() {
        CCAlertsActivity screen = Robolectric.buildActivity(CCAlertsActivity.class).setup().get();
        // The list loads in the background, so the test polls until an adapter has been set.
        assertTrue(AppTestSupport.waitFor(() -> screen.recyclerView.getAdapter() != null));

        RecyclerView list = screen.recyclerView;
        // Four fired alerts come first, and the two fixed rows, Alerts and Geo Fences, always end
        // the list.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Speed above 80 mph", title(list, 0));
        assertEquals("Driven after 11 pm", title(list, 1));
        assertEquals("Battery low: 11.8 V", title(list, 2));
        assertEquals("Engine codes: P0420", title(list, 3));
        assertEquals("Alerts", title(list, 4));
        assertEquals("Geo Fences", title(list, 5));

        // A fired alert row starts nothing. Only the two fixed rows open other screens.
        row(list, 0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        row(list, 4).performClick();
        assertEquals(CCManageAlertsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        row(list, 5).performClick();
        assertEquals(CCGeoFenceListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noFiredAlertsSaysSoAndKeepsTheManageAndGeofenceRows() throws Exception {
        data.write("alerts.json", "[]");
        // Together with the empty alerts file, no active codes and a 12.6 V battery leave no fired
        // alerts. The default data shows an 11.8 V battery alert and code P0420.
        data.setVehicle("ActiveCodes", "");
        data.setVehicle("BatteryLevel", 12.6);
        CCAlertsActivity screen = Robolectric.buildActivity(CCAlertsActivity.class).setup().get();
        String empty = context.getString(R.string.alerts_empty);
        assertTrue(AppTestSupport.waitFor(() -> empty.equals(ShadowToast.getTextOfLatestToast())));
        // Only the two fixed rows remain.
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("Alerts", title(screen.recyclerView, 0));
        assertEquals("Geo Fences", title(screen.recyclerView, 1));
    }

    @Test
    public void aFailedRequestShowsTheErrorState() throws Exception {
        // An unparsable alerts body makes the request fail.
        data.write("alerts.json", "{");
        CCAlertsActivity screen = Robolectric.buildActivity(CCAlertsActivity.class).setup().get();
        // The wait is for view state 4, and the error texts are read once it is reached.
        assertTrue(AppTestSupport.waitFor(() -> screen.multiStateView.getViewState() == 4));
        assertEquals(context.getString(R.string.error_car), screen.tvError.getText().toString());
        assertEquals(context.getString(R.string.try_again), screen.btnError.getText().toString());
    }

    /**
     * Reads the alert_title text from the row at this adapter position.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.alert_title)).getText().toString();
    }
}
