/*
 * Checks that the Add Connected Car entry of Menu_More.json, opened from home with the bundled
 * dealer setup, starts CCAddConnectedCar with the add_connected_car string as its toolbar title.
 */
package com.cydevo.alldealership.activities.connectedcar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cydevo.alldealership.activities.webview.WebPages;
import com.cydevo.centralavenue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCAddConnectedCarTest {

    @Test
    public void opensTitledFromItsMenuItem() {
        WebPages.useBundledDealer();
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "Add Connected Car"));
        CCAddConnectedCar activity = Robolectric.buildActivity(CCAddConnectedCar.class, intent).setup().get();

        // Compared with the resource string, so the check holds in any locale.
        assertEquals(activity.getString(R.string.add_connected_car), ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
