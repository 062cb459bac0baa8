/*
 * Lists PointsDetailsData entries for RewardsActivity, one row per entry, each inflated from
 * item_rewards. Row taps are reported to the ItemClickListener2 with the adapter position and type
 * 1.
 */
package com.cydevo.alldealership.activities.rewards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.alldealership.model.PointsDetailsData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener2;

public class RewardsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemClickListener2 listener;
    private ArrayList<PointsDetailsData> pointsList;
    private LayoutInflater inflater;
    private Context context;

    public RewardsRecyclerAdapter(Context context, ArrayList<PointsDetailsData> list, ItemClickListener2 listener) {
        this.context = context;
        pointsList = list;
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of throwing.
        if (pointsList == null) {
            this.pointsList = new ArrayList<>();
        }
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (pointsList.get(position).getPoints() != null) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.points.setText(pointsList.get(position).getPoints());
            itemViewHolder.discount.setText(pointsList.get(position).getPoints());
        }
    }

    @Override
    public int getItemCount() {
        return pointsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every row uses the same layout whatever type is passed in; attachToRoot is false because
        // the RecyclerView adds the view itself.
        return new ItemViewHolder(inflater.inflate(R.layout.item_rewards, parent, false));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.points)
        TextView points;

        @BindView(R.id.discount)
        TextView discount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A tap is forwarded only when a listener was given. getAdapterPosition can be
            // RecyclerView.NO_POSITION while the row is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, getAdapterPosition(), 1);
                    }
                }
            });
        }
    }

}
