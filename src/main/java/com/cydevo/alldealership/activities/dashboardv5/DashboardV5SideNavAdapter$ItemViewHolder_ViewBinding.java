/*
 * Binding for DashboardV5SideNavAdapter$ItemViewHolder whose constructor only verifies that source
 * holds an item_view of type CardView and keeps neither that view nor the target.
 */
package com.cydevo.alldealership.activities.dashboardv5;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevo.centralavenue.R;

public class DashboardV5SideNavAdapter$ItemViewHolder_ViewBinding implements Unbinder {


    public DashboardV5SideNavAdapter$ItemViewHolder_ViewBinding(DashboardV5SideNavAdapter$ItemViewHolder target, View source) {

        // The lookup throws IllegalStateException when item_view is missing or is not a CardView.
        Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", CardView.class);
        throw null;
    }


    /**
     * Nothing to clear: this binding keeps no target and stores no views.
     */
    @Override
    public void unbind() {
    }
}
