/*
 * Robolectric tests for inventory browsing: vehicle types lead to search results and then car
 * details, and make and model are picked through SelectItemActivity before the results open. Each
 * screen is built from the intent that the previous screen started, and the data comes from the
 * local server started in setUp. Lists fill asynchronously, so tests poll with
 * AppTestSupport.waitFor until an adapter or view state appears. Other tests cover the empty
 * state, the offline and failed-request toasts, the empty favourites screen and the photo
 * placeholder.
 */
package com.cydevo.alldealership.activities.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.select.SelectItemActivity;
import com.cydevo.alldealership.activities.webview.WebPages;
import com.cydevo.alldealership.model.SearchCarData;
import com.cydevo.centralavenue.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        WebPages.useBundledDealer();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
        // The offline test turns connectivity off, and this restores it so that later tests are
        // not left offline.
        WebPages.setOnline(true);
    }

    /**
     * The list is measured and laid out at an exact 1080×1920 so that its rows are bound and
     * attached before getChildAt. The position counts attached children, so it must be a row that
     * fits in that height.
     */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aStyleListsItsCarsAndACarShowsItsDetails() {
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "Inventory"));
        VehicleTypeActivity types = Robolectric.buildActivity(VehicleTypeActivity.class, intent).setup().get();
        // The adapter is set only after the server replies, so the test polls rather than checking
        // right after setup().
        assertTrue(AppTestSupport.waitFor(() -> types.recyclerView.getAdapter() != null));
        assertEquals(3, types.recyclerView.getAdapter().getItemCount());

        clickRow(types.recyclerView, 0);
        Intent cars = shadowOf(types).getNextStartedActivity();
        assertEquals("Sedan", cars.getStringExtra("style"));
        // The type screen finishes itself once it has started the results.
        assertTrue(types.isFinishing());

        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, cars).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> results.recyclerView.getAdapter() != null));
        assertEquals(3, results.recyclerView.getAdapter().getItemCount());

        clickRow(results.recyclerView, 0);
        Intent car = shadowOf(results).getNextStartedActivity();
        InventoryCarActivity details = Robolectric.buildActivity(InventoryCarActivity.class, car).setup().get();
        assertEquals("New Chevrolet Malibu 2024", text(details, R.id.toolbar_title));
        assertEquals("1.5L I4", text(details, R.id.engine_detail));
        assertEquals("1MSTEST0000000001", text(details, R.id.vin));
        assertEquals("$24990", text(details, R.id.price));
    }

    @Test
    public void makeAndModelPickedInThePickerListTheirCars() {
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "Search by Make"));
        MakeModelInventoryActivity search = Robolectric.buildActivity(MakeModelInventoryActivity.class, intent).setup().get();

        // The search opens the picker twice, first with item_type 101 and then with 102. Feeding
        // each result back with receiveResult is what triggers the next launch, and after the
        // second result the search starts the results screen.
        for (int itemType : new int[] {101, 102}) {
            Intent pick = shadowOf(search).getNextStartedActivity();
            assertEquals(SelectItemActivity.class.getName(), pick.getComponent().getClassName());
            assertEquals(itemType, pick.getIntExtra("item_type", 0));
            SelectItemActivity picker = Robolectric.buildActivity(SelectItemActivity.class, pick).setup().get();
            clickRow((RecyclerView) picker.findViewById(R.id.recyclerview), 0);
            // The result code and data are what the picker set when row 0 was clicked.
            shadowOf(search).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }

        Intent cars = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), cars.getComponent().getClassName());
        // Row 0 of the two pickers gives this make and model from the server data, and two cars
        // match.
        assertEquals("Chevrolet Equinox", cars.getStringExtra("make") + " " + cars.getStringExtra("model"));
        assertTrue(search.isFinishing());
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, cars).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> results.recyclerView.getAdapter() != null));
        assertEquals(2, results.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void noMatchingCarShowsTheEmptyState() {
        Intent intent = new Intent(WebPages.context(), SearchResultsActivity.class);
        intent.putExtra("make", "Nomake");
        intent.putExtra("model", "Nomodel");
        intent.putExtra("condition", "Any");
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();

        // No car matches the unknown make and model, so the test waits for view state 2.
        assertTrue(AppTestSupport.waitFor(() -> results.multiStateView.getViewState() == 2));
    }

    @Test
    public void cancellingThePickerClosesTheSearch() {
        // Built without an intent; the picker is launched during setup, so a pick intent is
        // already queued.
        MakeModelInventoryActivity search = Robolectric.buildActivity(MakeModelInventoryActivity.class).setup().get();
        Intent pick = shadowOf(search).getNextStartedActivity();

        shadowOf(search).receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertTrue(search.isFinishing());
    }

    @Test
    public void offlineOrAFailedCallToastsAndTheOfflineScreenCloses() {
        WebPages.setOnline(false);
        // The offline check and its toast happen during setup(), so no waiting is needed here.
        VehicleTypeActivity offline = Robolectric.buildActivity(VehicleTypeActivity.class).setup().get();
        assertEquals(offline.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());

        WebPages.setOnline(true);
        // Stopping the server makes the request fail, and the error toast arrives later, so it is
        // polled for.
        server.stop();
        Intent intent = new Intent(WebPages.context(), SearchResultsActivity.class);
        intent.putExtra("style", "Sedan");
        SearchResultsActivity failed = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> failed.getString(R.string.error_something_wrong).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void favouritesAndACarWithoutPhotosShowTheirPlaceholders() {
        VehicleTypeActivity types = Robolectric.buildActivity(VehicleTypeActivity.class).setup().get();
        WebPages.click(types.favIv);
        Intent favourites = shadowOf(types).getNextStartedActivity();
        FavoriteListActivity list = Robolectric.buildActivity(FavoriteListActivity.class, favourites).setup().get();
        assertEquals(list.getString(R.string.favorites), text(list, R.id.toolbar_title));
        assertEquals(list.getString(R.string.empty_favorites), text(list, R.id.message));

        // Gson builds the car from inline JSON whose Photos field holds nothing, so the details
        // screen is expected to show the coming-soon placeholder.
        SearchCarData truck = new Gson().fromJson("{\"Condition\":\"New\",\"Make\":\"Norland\",\"Model\":\"Hauler\",\"Year\":\"2024\",\"Photos\":\"\",\"Price\":\"48500\"}", SearchCarData.class);
        Intent intent = new Intent(WebPages.context(), InventoryCarActivity.class);
        intent.putExtra("carData", truck);
        InventoryCarActivity car = Robolectric.buildActivity(InventoryCarActivity.class, intent).setup().get();
        // The drawable's shadow reports which resource ID created it, which lets the test compare
        // it with the placeholder.
        assertEquals(R.drawable.pic_coming_soon, shadowOf(((android.widget.ImageView) car.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
    }
}
