package listeners;

import android.view.View;

/**
 * Row listener with two kinds of click: on the row's item, and a numbered action inside the row.
 */
public interface ItemClickListener2 {

    void onItemClick(View view, int position, Object item);

    void onItemClick(View view, int position, int value);
}
