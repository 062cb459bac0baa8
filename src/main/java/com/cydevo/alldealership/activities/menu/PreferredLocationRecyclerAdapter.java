package com.cydevo.alldealership.activities.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import config.AppConfig;

/**
 * The location picker list: one row per location with its title and street address. A row tap
 * hands the location to the screen; the phone icon asks the screen to call it, giving the location's
 * position in AppConfig.locations (rows may be filtered).
 */
public class PreferredLocationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ItemData> locations;
    private MoreLocationActivity listener;
    private LayoutInflater inflater;

    public PreferredLocationRecyclerAdapter(Context context, ArrayList<ItemData> locations, MoreLocationActivity listener) {
        this.context = context;
        this.locations = locations;
        if (this.locations == null) {
            this.locations = new ArrayList<>();
        }
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_location_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.tvTitle.setText(locations.get(position).getTitle(context));
        itemHolder.tvAddress.setText(locations.get(position).getStreetAddress());
        itemHolder.btnAction.setImageResource(R.drawable.icon_call);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvAddress;
        AppCompatImageView btnAction;

        ItemViewHolder(final View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title);
            tvAddress = itemView.findViewById(R.id.address);
            btnAction = itemView.findViewById(R.id.action_btn);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(itemView, getAdapterPosition(), locations.get(getAdapterPosition()));
                }
            });
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the screen looks the location up in the whole list, which the rows may filter
                    listener.onItemClick(v, AppConfig.locations.indexOf(locations.get(getAdapterPosition())), getAdapterPosition());
                }
            });
        }
    }
}
