/*
 * Tests for the add-a-car form reached through the second item of the My Car menu. Make, model and
 * year each come from SelectItemActivity, started for result with request codes 101, 102 and 103.
 * The pick helper taps the field, checks the request, and feeds an answer back as the picker
 * would. On save, the form trims the VIN, adds the car to CarListStore and finishes. It refuses to
 * save without both name and VIN, and it refuses to pick a model before a make.
 */
package com.cydevo.alldealership.activities.signin;

import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.route;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cydevo.alldealership.activities.select.SelectItemActivity;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.model.MakesData;
import com.cydevo.centralavenue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import utils.AppConfigLoader;
import utils.CarListStore;

@RunWith(RobolectricTestRunner.class)
public class AddMyCarActivityTest {

    @Before
    public void setUp() throws Exception {
        // A fresh v1 config with app id 100 is written before each test, since routing and the
        // form read the shared config.
        AccountScreens.useConfig("v1", 100);
    }

    /** The "Add a Car" item of the My Car menu (tag 63). */
    private static AddMyCarActivity openFromMenu() {
        // Index 1 depends on the order of the bundled menu file.
        ItemData add = AppConfigLoader.loadMenuItems(context(), "Menu_MyCar.json").get(1);
        Intent intent = route(add);
        assertEquals(AddMyCarActivity.class.getName(), className(intent));
        return open(AddMyCarActivity.class, intent);
    }

    /**
     * Taps the field, checks that the picker was requested with the expected code, then delivers
     * the answer to the form's result handling as RESULT_OK.
     */
    private static void pick(AddMyCarActivity screen, int field, int code, Intent answer) {
        tap(screen.findViewById(field));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectItemActivity.class.getName(), className(request.intent));
        assertEquals(code, request.requestCode);
        // The answer carries the choice under "OBJECT", matching what the picker returns.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    private static String text(AddMyCarActivity screen, int field) {
        return ((TextView) screen.findViewById(field)).getText().toString();
    }

    @Test
    public void aNewCarIsPickedTypedAndAddedToTheStoredCars() {
        AddMyCarActivity screen = openFromMenu();
        assertEquals("Add a Car", text(screen, R.id.toolbar_title));
        ((TextView) screen.findViewById(R.id.name)).setText("Family van");
        ((TextView) screen.findViewById(R.id.vin)).setText(" 1HGCM82633A004352 ");
        // Index 3 of the bundled makes and index 1 of its models give the "Toyota Corolla" that is
        // checked after the save.
        MakesData toyota = AppConfigLoader.loadMakes(context()).get(3);
        pick(screen, R.id.make, 101, new Intent().putExtra("OBJECT", toyota));
        pick(screen, R.id.model, 102, new Intent().putExtra("OBJECT", toyota.getModelList().get(1)));
        // The year is passed as a plain String, as the picker returns it for type 103.
        pick(screen, R.id.year, 103, new Intent().putExtra("OBJECT", "2020"));
        tap(screen.findViewById(R.id.save_btn));

        // Saving finishes the form in the same call, with no wait needed.
        assertTrue(screen.isFinishing());
        ArrayList<CarDetailsData> cars = CarListStore.getCarList(context());
        assertEquals(1, cars.size());
        // The VIN was typed with surrounding spaces and is expected to be stored trimmed.
        assertEquals("1HGCM82633A004352", cars.get(0).getVin());
        assertEquals("Toyota Corolla 2020", cars.get(0).getMake() + " " + cars.get(0).getModel() + " " + cars.get(0).getYear());
    }

    @Test
    public void aCarNeedsANameAndAVinAndModelsNeedAMake() {
        AddMyCarActivity screen = openFromMenu();
        // Asking for a model before a make only shows a toast.
        tap(screen.findViewById(R.id.model));
        assertEquals(context().getString(R.string.please_select_make), ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.name)).setText("Family van");
        // A name without a VIN is refused.
        tap(screen.findViewById(R.id.save_btn));
        assertEquals(context().getString(R.string.please_fill_all_the_fields), ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.name)).setText("");
        ((TextView) screen.findViewById(R.id.vin)).setText("1HGCM82633A004352");
        // The toast is cleared so that the next assertion sees a new toast rather than the
        // identical one already shown.
        ShadowToast.reset();
        tap(screen.findViewById(R.id.save_btn));
        assertEquals(context().getString(R.string.please_fill_all_the_fields), ShadowToast.getTextOfLatestToast());

        // Neither refused save closes the form or stores a car.
        assertFalse(screen.isFinishing());
        assertTrue(CarListStore.getCarList(context()).isEmpty());
    }
}
