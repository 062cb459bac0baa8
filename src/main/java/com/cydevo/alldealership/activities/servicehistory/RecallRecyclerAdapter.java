/*
 * Adapter that shows RecallData entries, one item_menu_2 row each, with an icon, a title and
 * colours taken from the shared AppConfig.config. Each holder binds its views with ButterKnife and
 * reports taps to the ItemClickListener along with the tapped RecallData. A null list passed in is
 * replaced by an empty one, so item counting and binding never see null.
 */
package com.cydevo.alldealership.activities.servicehistory;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.alldealership.model.RecallData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

import utils.ImageLoader;

import config.AppConfig;

public class RecallRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemClickListener itemClickListener;
    private ArrayList<RecallData> recallItems;
    private LayoutInflater inflater;
    private Context context;

    public RecallRecyclerAdapter(Context context, ArrayList<RecallData> recallItems,
                                 ItemClickListener listener) {
        this.context = context;
        this.recallItems = recallItems;
        if (recallItems == null) {
            this.recallItems = new ArrayList<RecallData>();
        }
        this.itemClickListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // The icon is loaded from the item's show-icon value on every bind, even when the branch
        // below hides the image.
        ImageLoader.loadImage(context, itemHolder.ivImage, recallItems.get(position).getShowIconType());

        itemHolder.tvTitle.setText(recallItems.get(position).getTitle());

        // The red line is hidden and the grey line shown on every bind, so a recycled row never
        // keeps another divider state.
        itemHolder.ivRedLine.setVisibility(View.GONE);
        itemHolder.ivGreyLine.setVisibility(View.VISIBLE);

        // For display versions v3, v5 and v3ag, the second title and the icon are hidden and rows
        // are black text on white, or white on black under the dark theme. The null check sends a
        // missing version to the striped branch.
        if (AppConfig.config.getAppDisplayVersion() != null &&
                (AppConfig.config.getAppDisplayVersion().equals("v3") || AppConfig.config.getAppDisplayVersion().equals("v5") || AppConfig.config.getAppDisplayVersion().equals("v3ag"))) {
            itemHolder.tvTitle2.setVisibility(View.GONE);
            itemHolder.ivImage.setVisibility(View.GONE);
            itemHolder.tvTitle.setTextColor(Color.parseColor("#000000"));
            itemHolder.itemView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            if (AppConfig.config.isDarkTheme()) {
                itemHolder.tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
                itemHolder.itemView.setCardBackgroundColor(Color.parseColor("#000000"));
            }
        } else {
            // Other versions stripe rows by position: even positions (0, 2, …) use the row-1
            // background and odd ones the row-2 background, and both use the row-1 text colour.
            // The colour strings must parse with Color.parseColor, or binding throws
            // IllegalArgumentException.
            if (position % 2 == 0) {
                itemHolder.itemView.setCardBackgroundColor(Color.parseColor(AppConfig.config.getBgColorRow1()));
                itemHolder.tvTitle.setTextColor(Color.parseColor(AppConfig.config.getFgColorRow1()));
            } else {
                itemHolder.itemView.setCardBackgroundColor(Color.parseColor(AppConfig.config.getBgColorRow2()));
                itemHolder.tvTitle.setTextColor(Color.parseColor(AppConfig.config.getFgColorRow1()));
            }
        }

    }

    @Override
    public int getItemCount() {
        return recallItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_menu_2, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Its CardView field itemView hides the base class's itemView. Inside the constructor,
     * itemView refers to the parameter, which is the row's root view.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_view)
        CardView itemView;
        @BindView(R.id.image)
        AppCompatImageView ivImage;
        @BindView(R.id.iv_red_line)
        ImageView ivRedLine;
        @BindView(R.id.iv_grey_line)
        View ivGreyLine;
        @BindView(R.id.arrow)
        AppCompatImageView arrow;
        @BindView(R.id.title)
        TextView tvTitle;
        @BindView(R.id.title_2)
        TextView tvTitle2;

        public ItemViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no listener was given. The position is read when the
                    // click happens, so it reflects the row's current place in the list.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(itemView, getAdapterPosition(), recallItems.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
