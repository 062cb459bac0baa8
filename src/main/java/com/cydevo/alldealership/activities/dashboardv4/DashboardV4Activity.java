package com.cydevo.alldealership.activities.dashboardv4;

import com.cydevo.alldealership.activities.dashboard.DashboardActivity;

/**
 * The v4 home screen: the banner and menu-grid dashboard (bound through
 * DashboardActivity_ViewBinding).
 */
public class DashboardV4Activity extends DashboardActivity {
}
