package com.cydevo.alldealership.activities.mypayment;

import com.cydevo.alldealership.activities.PlainScreenActivity;
import com.cydevo.centralavenue.R;

/**
 * The payments entry: a titled screen with the empty state (no payment data exists).
 */
public class MyPaymentsActivity extends PlainScreenActivity {

    @Override
    protected String screenTitle() {
        return getString(R.string.my_payments);
    }

    @Override
    protected String screenMessage() {
        return getString(R.string.empty_payments);
    }
}
