package com.cydevo.alldealership.activities.makepayment;

import com.cydevo.alldealership.activities.PlainScreenActivity;
import com.cydevo.centralavenue.R;

/**
 * Paying an invoice: a titled screen showing the invoice number ("roID") of a payment link, when given (no payment page exists in the app).
 */
public class MakePaymentInvoiceActivity extends PlainScreenActivity {

    @Override
    protected String screenTitle() {
        return getString(R.string.make_payment);
    }

    @Override
    protected String screenMessage() {
        String roID = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            roID = getIntent().getExtras().getString("roID");
        }
        if (roID != null && !roID.equals("")) {
            return getString(R.string.invoice_number, roID);
        }
        return null;
    }
}
