/*
 * RecyclerView adapter over a raw list of photo links, with one cell per entry. Binding passes
 * String.valueOf of the entry to ImageLoader for the cell's image. A tap on a cell's remove
 * control reports the holder's current adapter position to the listener. The adapter removes
 * nothing itself; the listener's owner must change the list and notify the adapter.
 */
package com.cydevo.alldealership.activities.accidentReport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener2;

import utils.ImageLoader;

/**
 * The uploaded photos of the accident report, one cell per image URL. The remove control of a cell
 * reports its position through the listener's (View, int, int) method.
 */
public class AccidentReportRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference; changes the caller makes appear only after a notify call on this adapter.
     */
    private ArrayList photoLinks;
    private ItemClickListener2 listener;
    private LayoutInflater inflater;

    public AccidentReportRecyclerAdapter(Context context, ArrayList photoLinks, ItemClickListener2 listener) {
        this.context = context;
        this.photoLinks = photoLinks;
        // A null list becomes empty, so getItemCount returns 0.
        if (this.photoLinks == null) {
            this.photoLinks = new ArrayList();
        }
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_accident_report_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // String.valueOf accepts any entry type; a null entry becomes "null".
        ImageLoader.loadImage(context, ((ItemViewHolder) holder).ivImage, String.valueOf(photoLinks.get(position)));
    }

    @Override
    public int getItemCount() {
        return photoLinks.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView ivImage;
        ImageView btnRemove;

        ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.image);
            btnRemove = itemView.findViewById(R.id.remove_btn);
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The last argument is always 0 here. The position is read at tap time, so
                        // it matches the list after earlier removals and notifications.
                        listener.onItemClick(v, getAdapterPosition(), 0);
                    }
                }
            });
        }
    }
}
