package com.cydevo.alldealership.activities.connectedcar;

import android.os.Bundle;

/**
 * Managing the alerts: the geofence screen with its "alerts" extra, so it manages the HOME fence
 * alert (bound through CCGeoFenceActivity_ViewBinding).
 */
public class CCManageAlertsActivity extends CCGeoFenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("alerts", "alerts");
        super.onCreate(savedInstanceState);
    }
}
