package com.cydevo.alldealership.activities.dashboardtablet;

import com.cydevo.alldealership.activities.dashboard.DashboardActivity;

/**
 * The home screen of card-dashboard apps: the banner and menu-grid dashboard (bound through
 * DashboardActivity_ViewBinding).
 */
public class TabletDashboardActivity extends DashboardActivity {
}
