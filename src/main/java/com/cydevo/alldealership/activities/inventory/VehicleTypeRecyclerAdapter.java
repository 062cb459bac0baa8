package com.cydevo.alldealership.activities.inventory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.model.MakesData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener2;

/**
 * The vehicle styles, one row per title. A tap hands the style to the listener.
 */
public class VehicleTypeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MakesData> styles;
    private ItemClickListener2 listener;
    private LayoutInflater inflater;

    public VehicleTypeRecyclerAdapter(Context context, ArrayList<MakesData> styles, ItemClickListener2 listener) {
        this.styles = styles;
        if (this.styles == null) {
            this.styles = new ArrayList<>();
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
        ((ItemViewHolder) holder).tvTitle.setText(styles.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return styles.size();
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
                        listener.onItemClick(itemView, getAdapterPosition(), (Object) styles.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
