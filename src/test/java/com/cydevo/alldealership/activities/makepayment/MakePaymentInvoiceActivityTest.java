/*
 * A single test opens the payment screen in two ways. From the menu item, with no invoice extra,
 * the toolbar shows make_payment and the message is hidden. Launched directly with a roID extra,
 * the message shows invoice_number formatted with that ID.
 */
package com.cydevo.alldealership.activities.makepayment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydevo.alldealership.activities.webview.WebPages;
import com.cydevo.centralavenue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakePaymentInvoiceActivityTest {

    @Test
    public void showsTheInvoiceNumberWhenGiven() {
        WebPages.useBundledDealer();
        Intent fromMenu = WebPages.openFromHome(WebPages.menuItem("Menu_More.json", "Make a Payment"));
        MakePaymentInvoiceActivity plain = Robolectric.buildActivity(MakePaymentInvoiceActivity.class, fromMenu).setup().get();
        assertEquals(plain.getString(R.string.make_payment), ((TextView) plain.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.message).getVisibility());

        // Only the roID extra is given here, with no menu item, so this ID alone must make the
        // message show.
        Intent withInvoice = new Intent(WebPages.context(), MakePaymentInvoiceActivity.class).putExtra("roID", "RO-4471");
        MakePaymentInvoiceActivity invoice = Robolectric.buildActivity(MakePaymentInvoiceActivity.class, withInvoice).setup().get();
        assertEquals(invoice.getString(R.string.invoice_number, "RO-4471"), ((TextView) invoice.findViewById(R.id.message)).getText().toString());
    }
}
