/*
 * A RecyclerView row holder type whose only constructor is protected and takes no arguments.
 */
package com.cydevo.alldealership.activities.dashboardv5;

import androidx.recyclerview.widget.RecyclerView;

class DashboardV5SideNavAdapter$ItemViewHolder extends RecyclerView.ViewHolder {

    protected DashboardV5SideNavAdapter$ItemViewHolder() {
        super(null);
    }
}
