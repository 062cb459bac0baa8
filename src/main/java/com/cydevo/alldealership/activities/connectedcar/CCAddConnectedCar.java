package com.cydevo.alldealership.activities.connectedcar;

import com.cydevo.alldealership.activities.PlainScreenActivity;
import com.cydevo.centralavenue.R;

/**
 * Adding a connected car: a titled screen (nothing in the app defines its data or server call).
 */
public class CCAddConnectedCar extends PlainScreenActivity {

    @Override
    protected String screenTitle() {
        return getString(R.string.add_connected_car);
    }

    @Override
    protected String screenMessage() {
        return null;
    }
}
