/*
 * Adapts MakesData styles to the shared text-row adapter: titleOf gives each row its text from
 * getTitle, and onRowClick forwards a tap with its row view and position.
 */
package com.cydevo.alldealership.activities.inventory;

import android.content.Context;
import android.view.View;

import com.cydevo.alldealership.activities.TextRowRecyclerAdapter;
import com.cydevo.alldealership.model.MakesData;

import java.util.ArrayList;

import listeners.ItemClickListener2;

/**
 * The vehicle styles, one row per title. A tap hands the style to the listener.
 */
public class VehicleTypeRecyclerAdapter extends TextRowRecyclerAdapter<MakesData> {

    private ItemClickListener2 listener;

    public VehicleTypeRecyclerAdapter(Context context, ArrayList<MakesData> styles, ItemClickListener2 listener) {
        super(context, styles);
        this.listener = listener;
    }

    @Override
    protected String titleOf(MakesData style) {
        return style.getTitle();
    }

    @Override
    protected void onRowClick(View rowView, int position, MakesData style) {
        // With no listener, taps are ignored rather than failing.
        if (listener != null) {
            listener.onItemClick(rowView, position, style);
        }
    }
}
