package com.cydevo.alldealership.activities.dashboardv3;

import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;

/**
 * The v3 home screen: the v5 one, whose tab bar drops the phone tab for display versions other
 * than v5 (bound through DashboardV5Activity_ViewBinding).
 */
public class DashboardV3Activity extends DashboardV5Activity {
}
