/*
 * A generic RecyclerView adapter that shows one title per element of rows. Subclasses supply
 * titleOf and onRowClick and may replace the contents of rows, then notify. Each holder shows the
 * title of the row at its bound position. The holder's click listener reads the current adapter
 * position at tap time and passes that row to onRowClick.
 */
package com.cydevo.alldealership.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.centralavenue.R;

import java.util.ArrayList;

/**
 * A list of one-line rows (item_text_row), one per item, showing the item's title. A row tap hands the
 * item to onRowClick.
 */
public abstract class TextRowRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The rows shown; a subclass may change them and notify. */
    protected ArrayList<T> rows;
    private LayoutInflater inflater;

    protected TextRowRecyclerAdapter(Context context, ArrayList<T> rows) {
        // The given list is used directly, not copied; null becomes an empty list.
        this.rows = rows;
        if (this.rows == null) {
            this.rows = new ArrayList<>();
        }
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Called on every bind, so the title always reflects the current content of the row.
     */
    protected abstract String titleOf(T row);

    protected abstract void onRowClick(View rowView, int position, T row);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).tvTitle.setText(titleOf(rows.get(position)));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        ItemViewHolder(final View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so after items shift, the position and row
                    // refer to the current data rather than the data at bind time.
                    onRowClick(itemView, getAdapterPosition(), rows.get(getAdapterPosition()));
                }
            });
        }
    }
}
