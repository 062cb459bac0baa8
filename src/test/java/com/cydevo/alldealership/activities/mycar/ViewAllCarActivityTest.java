/*
 * Tests the screen listing all cars, reached from My Car's view-all control. It covers one row per
 * stored car, editing a car through AddMyCarActivity, moving a car to the front with set default,
 * deleting after a confirm dialog, and the empty state after the last delete. Cars are stored with
 * saveCars before the screen opens. Each action is then checked both on the rows shown and in the
 * VINs read back from CarListStore.
 */
package com.cydevo.alldealership.activities.mycar;

import static com.cydevo.alldealership.activities.mycar.MyCarActivityTest.saveCars;
import static com.cydevo.alldealership.activities.signin.AccountScreens.className;
import static com.cydevo.alldealership.activities.signin.AccountScreens.context;
import static com.cydevo.alldealership.activities.signin.AccountScreens.open;
import static com.cydevo.alldealership.activities.signin.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydevo.alldealership.activities.dashboard.HomeScreens;
import com.cydevo.alldealership.activities.signin.AccountScreens;
import com.cydevo.alldealership.activities.signin.AddMyCarActivity;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.centralavenue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import utils.CarListStore;

@RunWith(RobolectricTestRunner.class)
public class ViewAllCarActivityTest {

    @Before
    public void setUp() throws Exception {
        AccountScreens.useConfig("v1", 100);
    }

    /** All cars from My Car's view-all control. */
    private static ActivityController<ViewAllCarActivity> openFromMyCar() {
        // My Car is opened with a plain intent; the intent its view-all tap starts is checked and
        // then used to build the list screen, so that screen gets whatever extras My Car adds.
        MyCarActivity myCar = open(MyCarActivity.class, new Intent(context(), MyCarActivity.class));
        tap(myCar.viewAllLayout);
        Intent intent = shadowOf(myCar).getNextStartedActivity();
        assertEquals(ViewAllCarActivity.class.getName(), className(intent));
        return Robolectric.buildActivity(ViewAllCarActivity.class, intent).setup();
    }

    private static View row(ViewAllCarActivity screen, int position) {
        return HomeScreens.row(screen.recyclerView, position);
    }

    private static String name(ViewAllCarActivity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.name)).getText().toString();
    }

    /**
     * Collects the VINs in stored order, so toString gives forms such as "[VIN3, VIN1, VIN2]".
     */
    private static ArrayList<String> storedVins() {
        ArrayList<String> vins = new ArrayList<>();
        for (CarDetailsData car : CarListStore.getCarList(context())) {
            vins.add(car.getVin());
        }
        return vins;
    }

    @Test
    public void carsAreListedAndAnEditedCarIsSaved() {
        saveCars("VIN1", "VIN2");
        ActivityController<ViewAllCarActivity> controller = openFromMyCar();
        ViewAllCarActivity screen = controller.get();
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("Car VIN2", name(screen, 1));
        // The first car has no set-default button; each later row shows one.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.set_default).getVisibility());
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.set_default).getVisibility());

        tap(row(screen, 1));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddMyCarActivity.class.getName(), className(edit));
        // The edit form learns where it was opened from through the SOURCE extra.
        assertEquals("SOURCE_VIEW_ALL_CAR_ACTIVITY", edit.getStringExtra("SOURCE"));
        AddMyCarActivity form = open(AddMyCarActivity.class, edit);
        TextView carName = form.findViewById(R.id.name);
        assertEquals("Car VIN2", carName.getText().toString());
        carName.setText("Weekend car");
        // Saving finishes the form; the list shows the new name only after the screen is resumed
        // again.
        tap(form.findViewById(R.id.save_btn));
        assertTrue(form.isFinishing());

        // The list is rebuilt from storage on resume, so row 1 and stored car 1 both carry the
        // edited name.
        controller.pause().stop().restart().start().resume();
        assertEquals("Weekend car", name(screen, 1));
        assertEquals("Weekend car", CarListStore.getCarList(context()).get(1).getName());
    }

    @Test
    public void setDefaultMovesTheCarFirstAndDeleteRemovesItsVin() {
        saveCars("VIN1", "VIN2", "VIN3");
        ViewAllCarActivity screen = openFromMyCar().get();
        // Worked: set default on VIN3 moves it to the front and keeps the others in order, turning
        // [VIN1, VIN2, VIN3] into [VIN3, VIN1, VIN2].
        tap(row(screen, 2).findViewById(R.id.set_default));
        assertEquals("[VIN3, VIN1, VIN2]", storedVins().toString());
        assertEquals("Car VIN3", name(screen, 0));

        // Row 1 is now VIN1; the negative button cancels the delete, so all three cars remain.
        tap(row(screen, 1).findViewById(R.id.delete_btn));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(3, storedVins().size());

        tap(row(screen, 1).findViewById(R.id.delete_btn));
        // The positive button confirms and removes VIN1, leaving [VIN3, VIN2] both in storage and
        // in the adapter.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("[VIN3, VIN2]", storedVins().toString());
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void deletingTheLastCarShowsTheEmptyState() {
        saveCars("VIN1");
        ViewAllCarActivity screen = openFromMyCar().get();
        tap(row(screen, 0).findViewById(R.id.delete_btn));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("[]", storedVins().toString());
        // Removing the only car switches to state 2 with the same empty_car text that My Car uses.
        assertEquals(2, screen.multiStateView.getViewState());
        assertEquals(context().getString(R.string.empty_car), screen.tvEmpty.getText().toString());
    }
}
