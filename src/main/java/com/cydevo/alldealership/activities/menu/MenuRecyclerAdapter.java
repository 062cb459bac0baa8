/*
 * Shows menu entries as card rows in a RecyclerView and decides, each time a row is bound, whether
 * it is visible, which title view and divider lines it shows, and what colours it uses. These
 * choices combine the item's type and tag with the stored car list, a stored group-version flag
 * and the configured display version. onCreateViewHolder inflates a row and ButterKnife fills the
 * holder's fields; onBindViewHolder then restyles that reused holder for one position; a tap sends
 * the row's root view, position and item to the listener.
 */
package com.cydevo.alldealership.activities.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener;
import prefs.PrefsStore;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;
import config.AppConfig;

public class MenuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private ArrayList<ItemData> items;
    private ItemClickListener listener;
    private LayoutInflater inflater;

    /**
     * A null list becomes an empty one, so getItemCount returns 0; a non-null list is kept by
     * reference, not copied, so the caller's later edits change what gets bound.
     */
    public MenuRecyclerAdapter(Context context, ArrayList<ItemData> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        if (items == null) {
            this.items = new ArrayList<>();
        }
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Visibility and colours are set again on every call because RecyclerView reuses holders; the
     * casts hold since onCreateViewHolder creates only ItemViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        boolean isEmpty = ListUtils.isEmpty(CarListStore.getCarList(context));
        // The tag check that follows keeps the logout row hidden in that case.
        if (!isEmpty && items.get(position).getType() != null && items.get(position).getType().equals("logout")) {
            ((ItemViewHolder)viewHolder).itemView.setVisibility(View.GONE);
        } else {
            ((ItemViewHolder)viewHolder).itemView.setVisibility(View.VISIBLE);
        }
        // This check settles visibility so far: with at least one stored car, tag 16 or type
        // "logout" hides the row. A tag 16 row with two stored cars is GONE; with none it is
        // VISIBLE.
        if (!isEmpty && (items.get(position).getTag() == 16 || "logout".equals(items.get(position).getType()))) {
            ((ItemViewHolder)viewHolder).itemView.setVisibility(View.GONE);
        } else {
            ((ItemViewHolder)viewHolder).itemView.setVisibility(View.VISIBLE);
        }
        Boolean asGroup = (Boolean) PrefsStore.get(context, "GROUP_VERSION", false, PrefsStore.PrefType.BOOLEAN);
        // For these two types the group flag alone decides visibility and overrides the car-list
        // result, so a preferredmenu row with tag 16 is still shown when the flag is true.
        if (items.get(position).getType() != null && (items.get(position).getType().equals("preferredmenu") || items.get(position).getType().equals("morelocations"))) {
            if (asGroup) {
                ((ItemViewHolder)viewHolder).itemView.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder)viewHolder).itemView.setVisibility(View.GONE);
            }
        }
        // The icon is loaded and the lines reset to red hidden and grey shown before the version
        // branches, which may change them again.
        ImageLoader.loadImage(context, ((ItemViewHolder)viewHolder).ivImage, items.get(position).getShowIconType());
        ((ItemViewHolder)viewHolder).ivRedLine.setVisibility(View.GONE);
        ((ItemViewHolder)viewHolder).ivGreyLine.setVisibility(View.VISIBLE);
        // Only type exactly "" with tag 0 gets the second-title layout here; a null type or
        // another tag keeps the arrow and main title, though the v5 and v4 branches below switch
        // type "" rows regardless of tag.
        if (items.get(position).getType() != null && items.get(position).getType().equals("") && items.get(position).getTag() == 0) {
            ((ItemViewHolder)viewHolder).tvTitle.setVisibility(View.GONE);
            ((ItemViewHolder)viewHolder).arrow.setVisibility(View.GONE);
            ((ItemViewHolder)viewHolder).tvTitle2.setVisibility(View.VISIBLE);
            ((ItemViewHolder)viewHolder).tvTitle2.setText(items.get(position).getTitle(context));
        } else {
            ((ItemViewHolder)viewHolder).tvTitle.setVisibility(View.VISIBLE);
            ((ItemViewHolder)viewHolder).arrow.setVisibility(View.VISIBLE);
            ((ItemViewHolder)viewHolder).tvTitle2.setVisibility(View.GONE);
            ((ItemViewHolder)viewHolder).tvTitle.setText(items.get(position).getTitle(context));
        }

        // Row styling depends on the configured display version
        if (AppConfig.config.getAppDisplayVersion() != null && (AppConfig.config.getAppDisplayVersion().equals("v3") || AppConfig.config.getAppDisplayVersion().equals("v3ag"))) {
            ((ItemViewHolder)viewHolder).ivImage.setVisibility(View.GONE);
            ((ItemViewHolder)viewHolder).tvTitle.setTextColor(Color.parseColor("#000000"));
            ((ItemViewHolder)viewHolder).itemView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            // Under the dark theme the white card and black title just set are swapped; tvTitle2
            // keeps whatever colour it already had.
            if (AppConfig.config.isDarkTheme()){
                ((ItemViewHolder)viewHolder).tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
                ((ItemViewHolder)viewHolder).itemView.setCardBackgroundColor(Color.parseColor("#000000"));
            }
        }else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5")) {
            ((ItemViewHolder)viewHolder).ivImage.setVisibility(View.VISIBLE);
            // A null or empty icon name falls back to the help icon.
            if (items.get(position).getShowIconType() != null && !items.get(position).getShowIconType().isEmpty()){
                ImageLoader.loadImage(context, ((ItemViewHolder)viewHolder).ivImage, items.get(position).getShowIconType());
            }else {
                ImageLoader.loadImage(context, ((ItemViewHolder)viewHolder).ivImage, "icon_help.png");
            }
            ((ItemViewHolder)viewHolder).tvTitle.setTextColor(Color.parseColor("#000000"));

            // In v5 the type alone picks the second-title layout, with white text; only non-header
            // rows get a white card here.
            if (items.get(position).getType() != null && items.get(position).getType().equals("")) {
                ((ItemViewHolder)viewHolder).tvTitle.setVisibility(View.GONE);
                ((ItemViewHolder)viewHolder).arrow.setVisibility(View.GONE);
                ((ItemViewHolder)viewHolder).tvTitle2.setVisibility(View.VISIBLE);
                ((ItemViewHolder)viewHolder).tvTitle2.setTextColor(Color.parseColor("#FFFFFF"));
                ((ItemViewHolder)viewHolder).tvTitle2.setText(items.get(position).getTitle(context));
            }else {
                ((ItemViewHolder)viewHolder).itemView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            // Applied last, so under the dark theme every v5 row, header or not, ends with a black
            // card and a white main title.
            if (AppConfig.config.isDarkTheme()){
                ((ItemViewHolder)viewHolder).tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
                ((ItemViewHolder)viewHolder).itemView.setCardBackgroundColor(Color.parseColor("#000000"));
            }
        }else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v4")) {
            ((ItemViewHolder)viewHolder).ivImage.setVisibility(View.GONE);
            ((ItemViewHolder)viewHolder).ivRedLine.setVisibility(View.VISIBLE);
            ((ItemViewHolder)viewHolder).ivGreyLine.setVisibility(View.GONE);
            ((ItemViewHolder)viewHolder).arrow.setVisibility(View.GONE);
            ((ItemViewHolder)viewHolder).tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            ((ItemViewHolder)viewHolder).itemView.setCardBackgroundColor(Color.parseColor("#000000"));
            // A v4 header row also hides the red line, so it shows neither line; the arrow is
            // already hidden for all v4 rows.
            if (items.get(position).getType() != null && items.get(position).getType().equals("")) {
                ((ItemViewHolder)viewHolder).ivRedLine.setVisibility(View.GONE);
                ((ItemViewHolder)viewHolder).tvTitle.setVisibility(View.GONE);
                ((ItemViewHolder)viewHolder).tvTitle2.setVisibility(View.VISIBLE);
                ((ItemViewHolder)viewHolder).tvTitle2.setTextColor(Color.parseColor("#6D6E71"));
                ((ItemViewHolder)viewHolder).tvTitle2.setText(items.get(position).getTitle(context));
            }
        } else {
            // A missing or other version alternates configured colours by position: rows 0, 2, 4
            // use the row-1 pair and rows 1, 3 the row-2 pair. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (position % 2 == 0) {
                ((ItemViewHolder)viewHolder).itemView.setCardBackgroundColor(Color.parseColor(AppConfig.config.getBgColorRow1()));
                ((ItemViewHolder)viewHolder).tvTitle.setTextColor(Color.parseColor(AppConfig.config.getFgColorRow1()));
            } else {
                ((ItemViewHolder)viewHolder).itemView.setCardBackgroundColor(Color.parseColor(AppConfig.config.getBgColorRow2()));
                ((ItemViewHolder)viewHolder).tvTitle.setTextColor(Color.parseColor(AppConfig.config.getFgColorRow2()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item, including rows bound as GONE, since hiding never removes an item.
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored; RecyclerView attaches the row itself.
        return new ItemViewHolder(inflater.inflate(R.layout.item_menu_2, parent, false));
    }

    /**
     * Holds one menu row. Clicks go to the adapter's listener along with the item at the index
     * given by getAdapterPosition().
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * This CardView field hides the base ViewHolder's itemView, so code typed as
         * ItemViewHolder, including onBindViewHolder, reaches the card rather than the root view.
         */
        @BindView(R.id.item_view)
        CardView itemView;

        @BindView(R.id.image)
        AppCompatImageView ivImage;

        @BindView(R.id.arrow)
        AppCompatImageView arrow;

        @BindView(R.id.title)
        TextView tvTitle;

        @BindView(R.id.title_2)
        TextView tvTitle2;

        @BindView(R.id.iv_red_line)
        ImageView ivRedLine;

        @BindView(R.id.iv_grey_line)
        View ivGreyLine;

        public ItemViewHolder(View view) {
            super(view);

            // Runs the generated binding that fills the fields above; the returned Unbinder is not
            // kept, so these bindings are never cleared.
            ButterKnife.bind(this, view);

            // Set once per holder on the root row view rather than in each bind, so this one
            // listener serves every position the holder is reused for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, and a null listener means clicks do nothing. The
                    // item is read from the current list at getAdapterPosition() when the click happens.
                    if (listener != null)
                        listener.onItemClick(view, getAdapterPosition(), items.get(getAdapterPosition()));
                }
            });

        }
    }
}
