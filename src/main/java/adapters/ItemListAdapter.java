/*
 * Keeps two lists: allItems, the full set given to setItems, and the inherited rows, which the
 * RecyclerView shows. setItems refills allItems and shows all of it. The Filter from getFilter
 * scans allItems with titleOf, publishes the matches through show, and switches the MultiStateView
 * between its list and empty states. A tap gives the listener the row's position among the visible
 * rows, not its position in allItems.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.cydevo.alldealership.activities.TextRowRecyclerAdapter;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.MakesData;
import com.cydevo.alldealership.model.ModelData;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * The picker list of SelectItemActivity. The list is declared as String but may hold MakesData or
 * ModelData as well; each row shows the value's text (the title for makes and models), and the
 * filter keeps the rows whose text contains the typed text, ignoring case.
 */
public class ItemListAdapter extends TextRowRecyclerAdapter<Object> implements Filterable {

    /**
     * Filtering always starts from this full list, so narrowing the text and then widening it
     * again brings rows back.
     */
    private ArrayList<Object> allItems = new ArrayList<>();
    private ItemClickListener listener;
    private MultiStateView multiStateView;

    public ItemListAdapter(Context context, ArrayList<String> items, ItemClickListener listener, MultiStateView multiStateView) {
        // Starts with an empty row list that setItems fills below, after listener and
        // multiStateView are set.
        super(context, new ArrayList<>());
        this.listener = listener;
        this.multiStateView = multiStateView;
        setItems(items);
    }

    /**
     * Takes a raw list so that lists of makes or models can be passed; a null list empties both
     * lists.
     */
    public void setItems(ArrayList items) {
        allItems.clear();
        if (items != null) {
            allItems.addAll(items);
        }
        show(allItems);
    }

    private void show(ArrayList<Object> items) {
        // Copies the items into rows, so passing allItems shows a copy and filtering never changes
        // allItems.
        rows.clear();
        rows.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    protected String titleOf(Object item) {
        if (item instanceof MakesData) {
            return ((MakesData) item).getTitle();
        }
        if (item instanceof ModelData) {
            return ((ModelData) item).getTitle();
        }
        // String.valueOf turns a null entry into "null", so that row shows and matches the text
        // "null".
        return String.valueOf(item);
    }

    @Override
    protected void onRowClick(View rowView, int position, Object row) {
        if (listener != null) {
            listener.onItemClick(rowView, position, row);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes "", which every non-null title contains, so clearing
                // the search shows all items. Both sides are lower-cased, so "ca" matches
                // "Cadillac".
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                ArrayList<Object> matches = new ArrayList<>();
                for (Object item : allItems) {
                    String itemText = titleOf(item);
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
                // Filter runs performFiltering on a worker thread and this method on the main
                // thread, so rows and the adapter are changed only here.
                show((ArrayList<Object>) results.values);
                // No match shows the empty state; any match shows the list again
                multiStateView.setViewState(rows.isEmpty() ? 2 : 0);
            }
        };
    }
}
