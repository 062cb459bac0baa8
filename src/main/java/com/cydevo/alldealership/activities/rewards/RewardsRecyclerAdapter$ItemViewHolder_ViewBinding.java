/*
 * Binds the points and discount TextViews of a rewards row holder from its item view by id. unbind
 * nulls both fields and throws on a second call. No click listeners are attached here, because the
 * holder sets its own.
 */
package com.cydevo.alldealership.activities.rewards;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.Utils;

public class RewardsRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private RewardsRecyclerAdapter.ItemViewHolder target;

    public RewardsRecyclerAdapter$ItemViewHolder_ViewBinding(RewardsRecyclerAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
        target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    }

    @Override
    public void unbind() {
        RewardsRecyclerAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.points = null;
        target.discount = null;
    }
}
