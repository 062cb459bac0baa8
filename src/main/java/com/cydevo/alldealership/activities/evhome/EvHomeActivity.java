/*
 * Shows a plain screen titled from the launching intent's "title" extra, with no message.
 */
package com.cydevo.alldealership.activities.evhome;

import com.cydevo.alldealership.activities.PlainScreenActivity;
import com.cydevo.centralavenue.R;

/**
 * The EV home entry: a screen titled with the menu item's "title".
 */
public class EvHomeActivity extends PlainScreenActivity {

    @Override
    protected String screenTitle() {
        // Falls back to the app name when the intent, its extras or the title extra is missing.
        String title = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
        }
        if (title == null) {
            title = getString(R.string.app_name);
        }
        return title;
    }

    @Override
    protected String screenMessage() {
        return null;
    }
}
