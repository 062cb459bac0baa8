/*
 * Shows each AlertsData as a row with its title, fired date, label and an icon loaded by file
 * name, and reports row taps back to the listener. The adapter keeps one list object for its whole
 * life: the constructor stores the list it is given, or an empty one if that is null, and
 * replaceAlerts refills that list in place. Because of this, getItemCount, binding and clicks
 * all read the current contents.
 */
package com.cydevo.alldealership.activities.connectedcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.alldealership.model.AlertsData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener2;

import utils.ImageLoader;

public class CCAlertsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<AlertsData> alerts;
    /**
     * Typed as ItemClickListener2, although the constructor only accepts a CCAlertsActivity.
     */
    private ItemClickListener2 listener;
    private Context context;
    private LayoutInflater inflater;

    public CCAlertsRecyclerAdapter(Context context, ArrayList<AlertsData> alerts, CCAlertsActivity callback) {
        this.context = context;
        this.alerts = alerts;
        // A null list becomes empty, so getItemCount returns 0 instead of throwing.
        if (this.alerts == null) this.alerts = new ArrayList<>();
        this.listener = callback;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Clears the held list, copies in every entry of the new list and redraws all rows; a list of
     * five rows replaced by seven alerts ends with getItemCount at 7.
     */
    public void replaceAlerts(ArrayList<AlertsData> list) {
        alerts.clear();
        alerts.addAll(list);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.alert_title) TextView alertTitle;
        @BindView(R.id.alert_date) TextView alertDate;
        @BindView(R.id.alert_label) TextView alertLabel;
        @BindView(R.id.warning_icon)
        AppCompatImageView warningIcon;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once when the holder is created and stays in place when the
            // holder is rebound to other rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check skips the callback when no listener was given.
                    if (listener != null) {
                        listener.onItemClick(itemView, getAdapterPosition(), alerts.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The cast always holds, because onCreateViewHolder creates only ItemViewHolder, whatever
        // the viewType.
        ItemViewHolder holder = (ItemViewHolder) vh;
        holder.alertTitle.setText(alerts.get(position).getAlertTitle());
        holder.alertDate.setText(alerts.get(position).getAlertFiredDate());
        holder.alertLabel.setText(alerts.get(position).getAlertFiredLabel());
        // The icon is loaded by the file name stored on the alert, for example "settings_icon.png"
        // for the two fixed rows.
        ImageLoader.loadImage(context, holder.warningIcon, alerts.get(position).getAlertIcon());

    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters, and false leaves attaching the row to
        // RecyclerView.
        return new ItemViewHolder(inflater.inflate(R.layout.item_cc_alerts_details, parent, false));
    }

}
