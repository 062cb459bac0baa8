package com.cydevo.alldealership.activities.connectedcar;

/**
 * The geo fences entry: the geofence screen without the "alerts" extra (the INSTANT fence; it looks
 * up the existing fences and opens the detail when one exists).
 */
public class CCGeoFenceListActivity extends CCGeoFenceActivity {
}
