package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.MakesData;
import com.cydevo.alldealership.model.ModelData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * The picker list of SelectItemActivity. The list is declared as String but may hold MakesData or
 * ModelData as well; each row shows the value's text (the title for makes and models), and the
 * filter keeps the rows whose text contains the typed text, ignoring case.
 */
public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private ArrayList<Object> allItems = new ArrayList<>();
    private ArrayList<Object> shownItems = new ArrayList<>();
    private ItemClickListener listener;
    private MultiStateView multiStateView;
    private LayoutInflater inflater;

    public ItemListAdapter(Context context, ArrayList<String> items, ItemClickListener listener, MultiStateView multiStateView) {
        this.listener = listener;
        this.multiStateView = multiStateView;
        this.inflater = LayoutInflater.from(context);
        setItems(items);
    }

    public void setItems(ArrayList items) {
        allItems.clear();
        if (items != null) {
            allItems.addAll(items);
        }
        shownItems.clear();
        shownItems.addAll(allItems);
        notifyDataSetChanged();
    }

    private static String textOf(Object item) {
        if (item instanceof MakesData) {
            return ((MakesData) item).getTitle();
        }
        if (item instanceof ModelData) {
            return ((ModelData) item).getTitle();
        }
        return String.valueOf(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).tvTitle.setText(textOf(shownItems.get(position)));
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                ArrayList<Object> matches = new ArrayList<>();
                for (Object item : allItems) {
                    String itemText = textOf(item);
                    if (itemText != null && itemText.toLowerCase().contains(text)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownItems = (ArrayList<Object>) results.values;
                notifyDataSetChanged();
                // No match shows the empty state; any match shows the list again
                multiStateView.setViewState(shownItems.isEmpty() ? 2 : 0);
            }
        };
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
                        listener.onItemClick(itemView, getAdapterPosition(), shownItems.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
