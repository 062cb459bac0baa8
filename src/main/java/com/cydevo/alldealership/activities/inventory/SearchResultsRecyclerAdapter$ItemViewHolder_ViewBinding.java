/*
 * Fills the six view fields of a SearchResultsRecyclerAdapter row holder from the row view by id,
 * and clears them again in unbind. A second unbind throws IllegalStateException because the first
 * one nulls target.
 */
package com.cydevo.alldealership.activities.inventory;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.Utils;

public class SearchResultsRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private SearchResultsRecyclerAdapter.ItemViewHolder target;

    public SearchResultsRecyclerAdapter$ItemViewHolder_ViewBinding(SearchResultsRecyclerAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // onBindViewHolder writes to ivImage, tvTitle, engineDetail, tvVin and tvPrice, so these
        // lookups must succeed before any row is bound.
        target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", CardView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivImage'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.engineDetail = Utils.findRequiredViewAsType(source, R.id.engine_detail, "field 'engineDetail'", TextView.class);
        target.tvVin = Utils.findRequiredViewAsType(source, R.id.vin, "field 'tvVin'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchResultsRecyclerAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once the fields below are nulled, the holder must not be bound again.
        this.target = null;

        target.itemView = null;
        target.ivImage = null;
        target.tvTitle = null;
        target.engineDetail = null;
        target.tvVin = null;
        target.tvPrice = null;
    }
}
