/*
 * Turns a list of SearchCarData into rows of the item_search_results layout. Each row shows the
 * first listed photo or a placeholder, a title, the engine type, the VIN and the price. Taps on a
 * row go back to the listener given at construction, with the row's position and item.
 */
package com.cydevo.alldealership.activities.inventory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.alldealership.model.SearchCarData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener2;

import utils.ImageLoader;

public class SearchResultsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed in is stored as is, so it is the same object as the activity's carList; a
     * null list becomes an empty one, so getItemCount returns 0.
     */
    private ArrayList<SearchCarData> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Declared as ItemClickListener2, though the constructor accepts only a SearchResultsActivity.
     */
    private ItemClickListener2 listener;

    public SearchResultsRecyclerAdapter(Context context, ArrayList<SearchCarData> items, SearchResultsActivity listener) {
        this.context = context;
        this.items = items;

        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_results, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Binds by position. The title joins condition, make, model and year with single spaces, so C,
     * M, X and Y give "C M X Y", and the price is prefixed with "$".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getPhotos holds a comma-separated list; for "a.jpg,b.jpg" imagesArr[0] is "a.jpg".
        String photos = items.get(position).getPhotos();

        String[] imagesArr = photos.split(",");

        // Only the first of the comma-separated photos is shown
        String firstImage = imagesArr[0];

        // An empty string splits into one empty entry, so index 0 always exists, and this check
        // then picks the placeholder picture.
        if (!photos.equals("")) {
            ImageLoader.loadImage(context, ((ItemViewHolder) holder).ivImage, firstImage);
        } else {
            ((ItemViewHolder) holder).ivImage.setImageResource(R.drawable.pic_coming_soon);
        }

        ((ItemViewHolder) holder).tvTitle.setText(items.get(position).getCondition() + " "
                + items.get(position).getMake() + " "
                + items.get(position).getModel() + " "
                + items.get(position).getYear());
        ((ItemViewHolder) holder).engineDetail.setText(items.get(position).getEngineType());
        ((ItemViewHolder) holder).tvVin.setText(items.get(position).getVin());
        ((ItemViewHolder) holder).tvPrice.setText("$" + items.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Row holder whose fields are filled by ButterKnife.bind in its constructor; the click
     * listener covers the whole row view.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_view)
        CardView itemView;
        @BindView(R.id.image)
        AppCompatImageView ivImage;
        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.engine_detail)
        TextView engineDetail;
        @BindView(R.id.vin)
        TextView tvVin;
        @BindView(R.id.price)
        TextView tvPrice;

        public ItemViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes taps do nothing. The value getAdapterPosition() returns
                    // serves both as the position passed on and as the index into items.
                    if (listener != null) {
                        listener.onItemClick(view, getAdapterPosition(), items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
