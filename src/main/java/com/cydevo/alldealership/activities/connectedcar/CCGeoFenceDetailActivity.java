package com.cydevo.alldealership.activities.connectedcar;

import com.cydevo.alldealership.activities.PlainScreenActivity;
import com.cydevo.centralavenue.R;

import prefs.PrefsStore;

/**
 * The fence just found or set: its kind (HOME or INSTANT) and radius in miles.
 */
public class CCGeoFenceDetailActivity extends PlainScreenActivity {

    @Override
    protected String screenTitle() {
        return getString(R.string.geofence);
    }

    @Override
    protected String screenMessage() {
        // "home" = the HOME fence; without it the INSTANT fence. The radius is the one last set.
        String fenceType = "INSTANT";
        if (getIntent() != null && getIntent().getExtras() != null
                && "home".equals(getIntent().getExtras().getString("home"))) {
            fenceType = "HOME";
        }
        String radius = (String) PrefsStore.get(this, "FENCE_RADIUS", "", PrefsStore.PrefType.STRING);
        return getString(R.string.geofence_detail, fenceType, radius);
    }
}
