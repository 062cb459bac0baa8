package com.cydevo.alldealership.activities.connectedcar;

import com.cydevo.alldealership.activities.PlainScreenActivity;
import com.cydevo.centralavenue.R;

/**
 * The vehicle's trip history: a titled screen with the empty state (no trip data exists).
 */
public class CCTripHistoryActivity extends PlainScreenActivity {

    @Override
    protected String screenTitle() {
        return getString(R.string.trip_history);
    }

    @Override
    protected String screenMessage() {
        return getString(R.string.empty_trip_history);
    }
}
