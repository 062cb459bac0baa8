/*
 * Tests for the service-history list and the form that adds a record, run against a local server
 * restarted for each test. The list screen is reached by routing the third item of
 * Menu_MyCar.json, and a car saved through CarListStore provides the VIN. The tests cover listing
 * and adding, an unreachable server, the form's blank and refused saves, how a picked date is
 * written, and row colours under the v1 and v5 display versions.
 */
package com.cydevo.alldealership.activities.servicehistory;

import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.route;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import config.AppConfig;
import localserver.LocalServer;
import org.robolectric.Robolectric;
import utils.AppConfigLoader;
import utils.CarListStore;

@RunWith(RobolectricTestRunner.class)
public class ServiceHistoryActivityTest {

    /**
     * Started and stopped around each test; one test stops it early to force a network failure.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Display version v1 gives rows coloured from the config; the colour test later switches
        // to v5.
        AccountScreens.useConfig("v1", 100);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /** The menu's Service History item (Menu_MyCar.json: type recalls, tag 32). */
    private static Intent fromMenu() {
        // Index 2 depends on the order of the bundled menu file; reordering that file breaks every
        // test using this helper.
        ItemData history = AppConfigLoader.loadMenuItems(context(), "Menu_MyCar.json").get(2);
        return route(history);
    }

    private static RecyclerView list(ServiceHistoryActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The list is laid out again on every call so that its view holders match the adapter's
        // current contents, for example after the reload that brings in a third record.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static String row(RecyclerView list, int position) {
        // Returns the row's title text; this throws if the position has no laid-out holder.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Stores a one-car list; the blank-save test shows that without a stored car the form sends no
     * record.
     */
    private static void saveCar(String vin) {
        CarDetailsData car = new CarDetailsData();
        car.setName("Daily");
        car.setVin(vin);
        ArrayList<CarDetailsData> cars = new ArrayList<>();
        cars.add(car);
        CarListStore.save(context(), cars);
    }

    @Test
    public void historyListsTheFeedAndAnAddedRecordShowsInIt() {
        saveCar("2MSCUST000000101");
        Intent intent = fromMenu();
        assertEquals(ServiceHistoryActivity.class.getName(), className(intent));
        // The controller is kept so that pause and resume can be driven on the same screen later.
        ActivityController<ServiceHistoryActivity> controller = Robolectric.buildActivity(ServiceHistoryActivity.class, intent).setup();
        ServiceHistoryActivity screen = controller.get();
        assertTrue(AppTestSupport.waitFor(() -> list(screen).getAdapter() != null));
        // After a record is added, the new 2024-06-01 entry becomes row 0, so the list is expected
        // newest first.
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals("2024-02-20 - Tyre rotation and brake check - 21900 mi", row(list(screen), 0));

        tap(screen.findViewById(R.id.add_btn));
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddServiceActivity.class.getName(), className(add));
        AddServiceActivity form = open(AddServiceActivity.class, add);
        // The date is typed unpadded as 2024-6-1, and the list later shows 2024-06-01, so it is
        // normalised somewhere between form and list.
        form.editServiceText.setText("2024-6-1");
        form.editMillageText.setText("25000");
        form.editDescriptionText.setText("New battery");
        // clickMenuItem runs the options-menu save the same way a toolbar tap would.
        shadowOf(form).clickMenuItem(R.id.menu_save);
        // The form finishes only after the server has accepted the record, and "success" is the
        // toast shown for that.
        assertTrue(AppTestSupport.waitFor(form::isFinishing));
        assertEquals("success", ShadowToast.getTextOfLatestToast());

        // The reload happens on resume, and the list is expected to grow from 2 to 3 rows.
        controller.pause().resume();
        assertTrue(AppTestSupport.waitFor(() -> list(screen).getAdapter().getItemCount() == 3));
        assertEquals("2024-06-01 - New battery - 25000 mi", row(list(screen), 0));
    }

    @Test
    public void anUnreachableServerShowsTheErrorState() {
        // Stopping the server before the screen opens makes the history request fail.
        server.stop();
        ServiceHistoryActivity screen = open(ServiceHistoryActivity.class, fromMenu());
        MultiStateView states = screen.findViewById(R.id.multistateview);
        // Failure switches to view state 4 with the history-specific error text.
        assertTrue(AppTestSupport.waitFor(() -> states.getViewState() == 4));
        assertEquals(context().getString(R.string.error_service_history),
                ((TextView) screen.findViewById(R.id.error_textView)).getText().toString());
    }

    @Test
    public void saveIsRefusedWithAllFieldsBlankAndSendsNothingWithoutACar() {
        // Opened directly with no extras, which is how the refusal cases reach the form.
        AddServiceActivity form = open(AddServiceActivity.class, new Intent(context(), AddServiceActivity.class));
        shadowOf(form).clickMenuItem(R.id.menu_save);
        assertEquals(context().getString(R.string.fields_should_not_be_empty), ShadowToast.getTextOfLatestToast());

        // one field is enough, but no stored car means no record is sent
        form.editDescriptionText.setText("Wipers");
        shadowOf(form).clickMenuItem(R.id.menu_save);
        // Waits out the full timeout on purpose (the result is ignored) so any background send
        // would have happened before the checks below.
        AppTestSupport.waitFor(() -> false);
        assertFalse(form.isFinishing());
        // The server log is searched case-insensitively to show that no postservice call was made.
        assertFalse(server.log().toString().toLowerCase().contains("postservice"));
    }

    @Test
    public void aRecordTheServerRefusesIsNotShownAsSaved() {
        // A stored car is needed here so that the request is actually sent and the server can
        // refuse it.
        saveCar("2MSCUST000000101");
        AddServiceActivity form = open(AddServiceActivity.class, new Intent(context(), AddServiceActivity.class));
        form.editMillageText.setText("25000");
        shadowOf(form).clickMenuItem(R.id.menu_save);
        // without a date and a description the server answers 400
        String failed = context().getString(R.string.error_something_wrong);
        // A 400 answer is shown as the generic "something wrong" toast.
        assertTrue(AppTestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(form.isFinishing());
        // The form stays open with the typed mileage kept, so the user can correct the entry.
        assertEquals("25000", form.editMillageText.getText().toString());
    }

    @Test
    public void thePickedServiceDateIsWrittenYearMonthDay() {
        AddServiceActivity form = open(AddServiceActivity.class, new Intent(context(), AddServiceActivity.class));
        // Tapping the date field shows a DialogFragment tagged "Select Date".
        tap(form.editServiceText);
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("Select Date");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePicker months start at 0, so this is 5 January 2023, which the form writes with an
        // unpadded month and day as 2023-1-5.
        dialog.updateDate(2023, 0, 5);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2023-1-5", form.editServiceText.getText().toString());
    }

    @Test
    public void rowsAlternateTheConfigColoursButFlatVersionsUseWhiteCards() throws Exception {
        ServiceHistoryActivity screen = open(ServiceHistoryActivity.class, fromMenu());
        assertTrue(AppTestSupport.waitFor(() -> list(screen).getAdapter() != null));
        RecyclerView list = list(screen);
        // The second row is expected to use the config's row-2 background and row-1 text colour.
        CardView second = (CardView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(Color.parseColor(AppConfig.config.getBgColorRow2()), second.getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor(AppConfig.config.getFgColorRow1()),
                ((TextView) second.findViewById(R.id.title)).getCurrentTextColor());

        // Switching to v5 mid-test reloads the shared AppConfig values, and that version is
        // expected to show white cards with the image hidden.
        AccountScreens.useConfig("v5", 100);
        ServiceHistoryActivity flat = open(ServiceHistoryActivity.class, fromMenu());
        assertTrue(AppTestSupport.waitFor(() -> list(flat).getAdapter() != null));
        CardView row = (CardView) list(flat).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(Color.WHITE, row.getCardBackgroundColor().getDefaultColor());
        assertEquals(View.GONE, row.findViewById(R.id.image).getVisibility());
    }
}
