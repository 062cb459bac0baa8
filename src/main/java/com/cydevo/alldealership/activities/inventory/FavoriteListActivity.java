package com.cydevo.alldealership.activities.inventory;

import com.cydevo.alldealership.activities.PlainScreenActivity;
import com.cydevo.centralavenue.R;

/**
 * The favourite cars: a titled list screen with its empty state (nothing saves favourite cars).
 */
public class FavoriteListActivity extends PlainScreenActivity {

    @Override
    protected String screenTitle() {
        return getString(R.string.favorites);
    }

    @Override
    protected String screenMessage() {
        return getString(R.string.empty_favorites);
    }
}
