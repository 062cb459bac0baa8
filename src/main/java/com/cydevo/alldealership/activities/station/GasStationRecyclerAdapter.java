package com.cydevo.alldealership.activities.station;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.model.GasStationData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * The nearby stations, one row per station name. A tap hands the station to the listener.
 */
public class GasStationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<GasStationData> stations;
    private ItemClickListener listener;
    private LayoutInflater inflater;

    public GasStationRecyclerAdapter(Context context, ArrayList<GasStationData> stations, ItemClickListener listener) {
        this.stations = stations;
        if (this.stations == null) {
            this.stations = new ArrayList<>();
        }
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).tvTitle.setText(stations.get(position).getStation());
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        ItemViewHolder(final View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(itemView, getAdapterPosition(), stations.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
