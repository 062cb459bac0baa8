/*
 * Fills a RecyclerView with one inflated item_dashboard_menu tile per ItemData, loading the item's
 * icon by name and setting its localized title. A tap on a tile reports the tile view, its current
 * position and its item to the listener given at construction.
 */
package com.cydevo.alldealership.activities.dashboard;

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

import listeners.ItemClickListener;

import utils.ImageLoader;

/**
 * The dashboard's menu grid: one tile per item with its icon and title. A tap hands the item to the
 * listener.
 */
public class DashboardMenuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both for loading images and for resolving item titles.
     */
    private Context context;
    private ArrayList<ItemData> items;
    private ItemClickListener listener;
    private LayoutInflater inflater;

    public DashboardMenuRecyclerAdapter(Context context, ArrayList<ItemData> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.listener = listener;
        // Created once here and reused for every tile.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent's layout params are applied, but the RecyclerView
        // attaches the view itself.
        return new ItemViewHolder(inflater.inflate(R.layout.item_dashboard_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // getShowIconType supplies the image name that ImageLoader loads into the tile.
        ImageLoader.loadImage(context, itemHolder.ivImage, items.get(position).getShowIconType());
        itemHolder.tvTitle.setText(items.get(position).getTitle(context));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner class rather than a static one, so the click handler can read the adapter's
     * listener and items.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView ivImage;
        TextView tvTitle;

        ItemViewHolder(final View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.image);
            tvTitle = itemView.findViewById(R.id.title);
            // Set once per holder. The position is read at click time through getAdapterPosition,
            // so a recycled holder reports the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, tiles do nothing when tapped.
                    if (listener != null) {
                        listener.onItemClick(itemView, getAdapterPosition(), items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
