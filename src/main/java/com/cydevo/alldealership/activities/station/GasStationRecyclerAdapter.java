/*
 * Supplies each row's text as the station name and passes a tapped row's view, position and
 * station on to the listener given at construction.
 */
package com.cydevo.alldealership.activities.station;

import android.content.Context;
import android.view.View;

import com.cydevo.alldealership.activities.TextRowRecyclerAdapter;
import com.cydevo.alldealership.model.GasStationData;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * The nearby stations, one row per station name. A tap hands the station to the listener.
 */
public class GasStationRecyclerAdapter extends TextRowRecyclerAdapter<GasStationData> {

    private ItemClickListener listener;

    public GasStationRecyclerAdapter(Context context, ArrayList<GasStationData> stations, ItemClickListener listener) {
        super(context, stations);
        this.listener = listener;
    }

    @Override
    protected String titleOf(GasStationData station) {
        return station.getStation();
    }

    @Override
    protected void onRowClick(View rowView, int position, GasStationData station) {
        // A null listener leaves the rows inert, and taps are ignored without error.
        if (listener != null) {
            listener.onItemClick(rowView, position, station);
        }
    }
}
