/*
 * A single test opens the EV Home item from the bundled Menu_More.json the same way the home
 * screen would, then checks that the toolbar shows the item's title.
 */
package com.cydevo.alldealership.activities.evhome;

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
public class EvHomeActivityTest {

    @Test
    public void isTitledWithTheMenuItem() {
        // The bundled dealer is selected before the intent is built, because the menu item and the
        // launch intent are built from that dealer's setup.
        WebPages.useBundledDealer();
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "EV Home"));
        EvHomeActivity activity = Robolectric.buildActivity(EvHomeActivity.class, intent).setup().get();

        assertEquals("EV Home", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
