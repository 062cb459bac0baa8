/*
 * Drives the MPG calculator screen under Robolectric. It checks that miles per gallon is trip
 * miles divided by gallons, that a blank field is flagged, that the odometer entry is stored and
 * prefilled on the next opening, and that the date picker shows and reoffers the picked date.
 * Every test opens a new screen through openFromMenu after setUp has applied the same config.
 * Stored odometer state is therefore observed by opening a second screen within the same test.
 */
package com.cydevo.alldealership.activities.mpgcalculator;

import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.item;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.route;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.centralavenue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MPGCalculatorActivityTest {

    @Before
    public void setUp() throws Exception {
        AccountScreens.useConfig("v1", 100);
    }

    /**
     * Builds the intent by passing item(null, 41) through route and starts a new screen with it,
     * so calling it again within a test shows whatever the earlier screen stored.
     */
    private static MPGCalculatorActivity openFromMenu() {
        return open(MPGCalculatorActivity.class, route(item(null, 41)));
    }

    @Test
    public void milesPerGallonIsShownAndTheOdometerKeptForNextTime() {
        MPGCalculatorActivity screen = openFromMenu();
        // Before any calculation, the label prints the stored odometer as 0.0 while the entry
        // field stays empty.
        assertEquals(context().getString(R.string.last_filled_up_at) + "0.0 miles", screen.textMile.getText().toString());
        assertEquals("", screen.etVehMiles.getText().toString());

        screen.etVehMiles.setText("12345.5");
        screen.etTripMiles.setText("300");
        screen.etGallons.setText("12");
        tap(screen.btnCalculate);
        // Worked: 300 trip miles over 12 gallons gives 25.0, printed with one decimal.
        assertEquals("25.0", screen.textMpg.getText().toString());

        MPGCalculatorActivity next = openFromMenu();
        // The next screen prefills the field and the label with the odometer exactly as it was
        // entered.
        assertEquals("12345.5", next.etVehMiles.getText().toString());
        assertEquals(context().getString(R.string.last_filled_up_at) + "12345.5 miles", next.textMile.getText().toString());
    }

    @Test
    public void emptyEntriesAreFlaggedAndGiveNoResult() {
        MPGCalculatorActivity screen = openFromMenu();
        screen.etTripMiles.setText("300");
        String message = context().getString(R.string.field_should_not_empty);
        // Changing only trip miles is enough to flag the still empty gallons field, while the
        // filled field carries no error.
        assertEquals(message, String.valueOf(screen.etGallons.getError()));
        assertNull(screen.etTripMiles.getError());

        // The odometer alone is kept: "900" comes back as "900.0", so it is stored as a number,
        // not as the typed text.
        screen.etVehMiles.setText("900");
        tap(screen.btnCalculate);
        assertEquals("", screen.textMpg.getText().toString());
        // the odometer is kept even without a result
        assertEquals("900.0", openFromMenu().etVehMiles.getText().toString());
    }

    @Test
    public void entriesThatAreNoNumberGiveNoResultAndKeepNoOdometer() {
        MPGCalculatorActivity screen = openFromMenu();
        // "." and " " are not numbers, so no result shows and no odometer is stored for the next
        // screen.
        screen.etVehMiles.setText(".");
        screen.etTripMiles.setText("300");
        screen.etGallons.setText(" ");
        tap(screen.btnCalculate);
        assertEquals("", screen.textMpg.getText().toString());
        assertEquals("", openFromMenu().etVehMiles.getText().toString());

        // The same screen recovers once gallons is valid: 300 over 10 gives 30.0, even though the
        // odometer field still holds ".".
        screen.etGallons.setText("10");
        tap(screen.btnCalculate);
        assertEquals("30.0", screen.textMpg.getText().toString());
    }

    @Test
    public void thePickedDateIsShownAndOfferedAgain() {
        MPGCalculatorActivity screen = openFromMenu();
        tap(screen.etDate);
        // The picker is found by its fragment tag "Select Date".
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Select Date");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months are zero-based, so month 2 is March, shown as "5 March, 2024".
        dialog.updateDate(2024, 2, 5);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("5 March, 2024", screen.etDate.getText().toString());

        // Reopening through the surrounding layout passes the date back one-based and unpadded, as
        // "2024-3-5", together with the DATE_RESTRICTION_MAX restriction.
        tap(screen.dateLayout);
        picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Select Date");
        assertEquals("2024-3-5", picker.getArguments().getString("DATE"));
        assertEquals("DATE_RESTRICTION_MAX", picker.getArguments().getString("DATE_RESTRICTION"));
    }
}
