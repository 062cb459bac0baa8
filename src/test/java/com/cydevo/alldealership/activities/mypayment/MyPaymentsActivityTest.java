/*
 * Opens My Payments with the intent the home screen builds for the "My Payments" entry of the
 * bundled Menu_More.json, after switching to the bundled dealer, and checks that the toolbar title
 * and the empty-payments message are shown.
 */
package com.cydevo.alldealership.activities.mypayment;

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
public class MyPaymentsActivityTest {

    @Test
    public void showsTheEmptyPaymentsScreen() {
        WebPages.useBundledDealer();
        Intent intent = WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "My Payments"));
        // setup takes the activity through create, start and resume, so the title and message
        // views are filled before they are read.
        MyPaymentsActivity activity = Robolectric.buildActivity(MyPaymentsActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.my_payments), ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(activity.getString(R.string.empty_payments), ((TextView) activity.findViewById(R.id.message)).getText().toString());
    }
}
