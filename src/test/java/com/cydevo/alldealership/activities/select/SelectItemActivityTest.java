/*
 * Tests for the list picker. It reads a type code from "item_type" and a list from "LIST", filters
 * rows by the keyword field, and returns the picked row under "OBJECT" with RESULT_OK. Type 101
 * (makes) returns a MakesData, 103 (years) returns a String, and 7 falls back to the generic hint.
 * One test runs the full round trip: from the accident report's make field, through a parcelled
 * intent, back into the report's result handler. The tests read view state 2 when no row is shown
 * and 0 once rows are back.
 */
package com.cydevo.alldealership.activities.select;

import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.item;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.route;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import com.cydevo.alldealership.AppTestSupport;
import com.cydevo.alldealership.activities.accidentReport.AccidentReport1Activity;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.alldealership.model.MakesData;
import com.cydevo.centralavenue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import utils.AppConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class SelectItemActivityTest {

    @Before
    public void setUp() throws Exception {
        AccountScreens.useConfig("v1", 100);
    }

    /**
     * Builds the intent the way a caller would; an ArrayList goes in through the Serializable
     * overload of putExtra.
     */
    private static Intent picker(int type, ArrayList<?> list) {
        Intent intent = new Intent(context(), SelectItemActivity.class);
        intent.putExtra("item_type", type);
        intent.putExtra("LIST", list);
        return intent;
    }

    private static int shown(SelectItemActivity screen) {
        return screen.recyclerView.getAdapter().getItemCount();
    }

    /**
     * measure(0, 0) means an unspecified size; the 1000x4000 layout is tall enough that the row at
     * the given position gets a view holder to tap.
     */
    private static void pickRow(SelectItemActivity screen, int position) {
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1000, 4000);
        tap(screen.recyclerView.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theAccidentReportsMakeIsFilteredAndPickedBackAsObject() {
        // The report comes from routing an "accidentreport" item with tag 6, the same path the
        // menu takes.
        AccidentReport1Activity report = open(AccidentReport1Activity.class, route(item("accidentreport", 6)));
        tap(report.findViewById(R.id.make));
        ShadowActivity.IntentForResult request = shadowOf(report).getNextStartedActivityForResult();
        // 101 is the request code for picking a make, and it matches the picker's type code for
        // makes.
        assertEquals(101, request.requestCode);

        // started on a device, the intent arrives parcelled
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back rebuilds its extras, so the screen
        // reads the list as it would after a real start rather than receiving the test's own
        // object.
        request.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SelectItemActivity screen = open(SelectItemActivity.class, Intent.CREATOR.createFromParcel(parcel));
        // The parcel goes back to the pool only after the intent has been read from it.
        parcel.recycle();
        assertEquals("Type / " + context().getString(R.string.select_make), screen.etKeyword.getHint().toString());
        // The bundled makes list has four entries.
        assertEquals(4, shown(screen));
        // The upper-case keyword with a trailing space is expected to leave only Honda, so the
        // filter must ignore case and that space.
        screen.etKeyword.setText("ON ");
        // Filtering is applied asynchronously, so the test waits for the row count instead of
        // reading it at once.
        assertTrue(AppTestSupport.waitFor(() -> shown(screen) == 1));
        pickRow(screen, 0);

        // Picking a row finishes the picker straight away with the chosen object.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        MakesData make = shadowOf(screen).getResultIntent().getParcelableExtra("OBJECT");
        assertEquals("Honda", make.getTitle());
        // The picker's result is handed to the report as the framework would deliver it, to check
        // that the report fills its make field.
        shadowOf(report).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("Honda", ((TextView) report.findViewById(R.id.make)).getText().toString());
    }

    @Test
    public void noMatchShowsTheEmptyStateAndClearingBringsTheListBack() {
        SelectItemActivity screen = open(SelectItemActivity.class, picker(101, AppConfigLoader.loadMakes(context())));
        screen.etKeyword.setText("xyz");
        // Filtering down to no rows switches to the empty state.
        assertTrue(AppTestSupport.waitFor(() -> screen.multiStateView.getViewState() == 2));
        assertEquals(0, shown(screen));
        // Clearing the keyword brings back all four makes and the content state.
        screen.etKeyword.setText("");
        assertTrue(AppTestSupport.waitFor(() -> shown(screen) == 4));
        assertEquals(0, screen.multiStateView.getViewState());
    }

    @Test
    public void aYearIsReturnedAsText() {
        ArrayList<String> years = new ArrayList<>();
        years.add("2024");
        years.add("2023");
        SelectItemActivity screen = open(SelectItemActivity.class, picker(103, years));
        assertEquals("Type / " + context().getString(R.string.select_year), screen.etKeyword.getHint().toString());
        // Row 1 of ["2024", "2023"] is "2023", and it comes back as a string extra rather than a
        // parcelable.
        pickRow(screen, 1);
        assertEquals("2023", shadowOf(screen).getResultIntent().getStringExtra("OBJECT"));
    }

    @Test
    public void anEmptyListShowsTheEmptyStateAndCloseReturnsNothing() {
        // Type 7 has no specific hint, so the generic "select" string is used.
        SelectItemActivity screen = open(SelectItemActivity.class, picker(7, new ArrayList<String>()));
        assertEquals(2, screen.multiStateView.getViewState());
        // With nothing to filter, the keyword field is disabled.
        assertFalse(screen.etKeyword.isEnabled());
        assertEquals("Type / " + context().getString(R.string.select), screen.etKeyword.getHint().toString());

        // Closing without a pick finishes with RESULT_CANCELED.
        tap(screen.findViewById(R.id.close_btn));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
