/*
 * Shows ItemData entries as icon rows. onCreateViewHolder inflates item_dashboard_v5, and each new
 * holder binds its icon view and a click listener once. onBindViewHolder loads the item's icon for
 * the row's position into that view. A click reports the row view, its adapter position and the
 * item to the listener. The list passed in is kept by reference, so outside changes show only once
 * the adapter is notified.
 */
package com.cydevo.alldealership.activities.dashboardv5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener;
import utils.ImageLoader;

public class DashboardV5RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ItemData> items;
    private ItemClickListener listener;
    private LayoutInflater inflater;
    private Context context;

    public DashboardV5RecyclerAdapter(Context context, ArrayList<ItemData> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        if (this.items == null) this.items = new ArrayList<>();

        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_dashboard_v5, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The value from getShowIconType is passed to ImageLoader as the image to load into the
        // row's icon view.
        ImageLoader.loadImage(
                context, ((ItemViewHolder) holder).ivImageIcon, items.get(position).getShowIconType()
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_icon)
        AppCompatImageView ivImageIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, taps are ignored. The item is looked up by the holder's
                    // current adapter position, not the position it was bound at.
                    if (listener != null)
                        listener.onItemClick(itemView, getAdapterPosition(), items.get(getAdapterPosition()));
                }
            });
        }
    }
}
