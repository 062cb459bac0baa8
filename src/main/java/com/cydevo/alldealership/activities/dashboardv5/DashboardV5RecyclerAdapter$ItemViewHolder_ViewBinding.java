/*
 * Binds the image_icon view of one DashboardV5RecyclerAdapter row to its holder's ivImageIcon
 * field, and unbind later clears both that field and the stored holder.
 */
package com.cydevo.alldealership.activities.dashboardv5;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevo.centralavenue.R;

public class DashboardV5RecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private DashboardV5RecyclerAdapter.ItemViewHolder holder;

    public DashboardV5RecyclerAdapter$ItemViewHolder_ViewBinding(DashboardV5RecyclerAdapter.ItemViewHolder holder, View source) {
        this.holder = holder;

        // Throws IllegalStateException if the inflated row lacks image_icon or that view is not an
        // AppCompatImageView.
        holder.ivImageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'ivImageIcon'", AppCompatImageView.class);
    }

    /**
     * Clears every binding. A second call throws, because the target is already null.
     */
    @Override
    public void unbind() {
        DashboardV5RecyclerAdapter.ItemViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a repeat unbind hits the check above.
        this.holder = null;

        holder.ivImageIcon = null;
    }
}
