/*
 * Shows points records as cards in a RecyclerView, using the item_redeemable_points_v5 row layout
 * with four text views per row. The adapter keeps one list, which replaceData refills in place
 * before redrawing all rows. onBindViewHolder sets the views back to visible, then fills or hides
 * each one from the record at the position. It chooses the fields by the app-specific id in
 * AppConfig and, for ids other than 270, by whether the customer level is PENDING. Holders bind
 * their views with ButterKnife and hand taps to the listener with the record now at the tapped
 * position.
 */
package com.cydevo.alldealership.activities.signinv3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.alldealership.model.PointsDetailsData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener2;

import config.AppConfig;

public class ViewAllPointsV5RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null after the constructor, which turns a null argument into a new empty list. The
     * caller's list is held by reference, so replaceData changes it too.
     */
    private ArrayList<PointsDetailsData> points;
    private ItemClickListener2 listener;
    private Context context;
    private LayoutInflater inflater;

    public ViewAllPointsV5RecyclerAdapter(Context context, ArrayList<PointsDetailsData> listdata, ItemClickListener2 listener) {
        this.context = context;
        this.points = listdata;

        if (points == null) {
            points = new ArrayList<>();
        }

        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before copying, so passing the held list itself empties the adapter. A null argument
     * throws from addAll after the clear.
     */
    public void replaceData(ArrayList<PointsDetailsData> data) {
        points.clear();
        points.addAll(data);
        // No change ranges are tracked, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView attaches the row itself.
        return new ItemViewHolder(inflater.inflate(R.layout.item_redeemable_points_v5, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderRV, int position) {
        // onCreateViewHolder builds an ItemViewHolder for every view type, so this cast holds.
        ItemViewHolder holder = (ItemViewHolder) holderRV;
        // A reused row may have hidden views for an earlier item, so each bind starts them visible.
        holder.VINnotv.setVisibility(View.VISIBLE);
        holder.cardetails.setVisibility(View.VISIBLE);
        holder.customerLevel.setVisibility(View.VISIBLE);
        holder.customerNameTv.setVisibility(View.VISIBLE);
        // Compared as text: a numeric id of 270 becomes "270" and takes the branch below. Any
        // other id goes to the else branch.
        String dealershipId = String.valueOf(AppConfig.config.getAppSpecificId());
        // App 270 shows VIN, level, effective date and name
        if(dealershipId.equals("270")){
            //VINnotv
            if (points.get(position).getVIN() != null && !points.get(position).getVIN().equals("")) {
                // A non-null, non-empty VIN is shown after the R.string.vin label, with nothing
                // added between them; otherwise the view is hidden. The next three views follow
                // the same show-or-hide rule.
                holder.VINnotv.setText( context.getString(R.string.vin)+points.get(position).getVIN());
            } else {
                holder.VINnotv.setVisibility(View.GONE);
            }

            //cardetails
            if (points.get(position).getCustomerLevel() != null && !points.get(position).getCustomerLevel().equals("")) {
                // In this branch cardetails shows the customer level, and customerLevel shows the
                // label plus the effective date.
                holder.cardetails.setText(points.get(position).getCustomerLevel());
            } else {
                holder.cardetails.setVisibility(View.GONE);
            }

            //customerLevel
            if (points.get(position).getEffectiveDate() != null && !points.get(position).getEffectiveDate().equals("")) {
                holder.customerLevel.setText( context.getString(R.string.effective_date_space)+points.get(position).getEffectiveDate());
            } else {
                holder.customerLevel.setVisibility(View.GONE);
            }

            //customerNameTv
            if (points.get(position).getCustomerName() != null && !points.get(position).getCustomerName().equals("")) {
                holder.customerNameTv.setText(points.get(position).getCustomerName());

            } else {
                holder.customerNameTv.setVisibility(View.GONE);
            }

            if (points.get(position).getTerm() != null) {
                points.get(position).getTerm().equals("");
            }
        } else {
            //All dealerships.
            if (points.get(position).getCustomerLevel() != null && points.get(position).getCustomerLevel().equalsIgnoreCase("PENDING")) {
                //VINnotv
                if (points.get(position).getCardNumber() != null && !points.get(position).getCardNumber().equals("")) {
                    // Reached for a customer level of PENDING in any letter case; a null level
                    // takes the vehicle branch. Pending rows show the card number, program name,
                    // formatted level, and name with email, each in bold.
                    holder.VINnotv.setText(points.get(position).getCardNumber());
                    holder.VINnotv.setTypeface(null, Typeface.BOLD);
                    holder.customerNameTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                } else {
                    holder.VINnotv.setVisibility(View.GONE);
                }

                //cardetails
                if (points.get(position).getProgramName() != null && !points.get(position).getProgramName().equals("")) {
                    holder.cardetails.setText(points.get(position).getProgramName());
                    holder.cardetails.setTypeface(null, Typeface.BOLD);
                    holder.cardetails.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                } else {
                    holder.cardetails.setVisibility(View.GONE);
                }

                //customerLevel
                if (points.get(position).getCustomerLevel() != null && !points.get(position).getCustomerLevel().equals("")) {
                    // Upper-cases the first character and lower-cases the rest, so PENDING becomes
                    // Pending. The non-empty check above keeps substring(0, 1) from throwing.
                    String upperString = points.get(position).getCustomerLevel().substring(0, 1).toUpperCase() + points.get(position).getCustomerLevel().substring(1).toLowerCase();
                    holder.customerLevel.setText(upperString);
                    holder.customerLevel.setTypeface(null, Typeface.BOLD);
                    holder.customerLevel.setTextColor(ContextCompat.getColor(context, R.color.color4C4C4C));
                } else {
                    holder.customerLevel.setVisibility(View.GONE);
                }

                //customerNameTv
                if (points.get(position).getCustomerName() != null && !points.get(position).getCustomerName().equals("") &&
                        points.get(position).getEmail() != null && !points.get(position).getEmail().equals("")) {
                    // Needs both name and email. The text is the name, a spaced dash and the
                    // email; either one missing hides the whole view.
                    holder.customerNameTv.setText(points.get(position).getCustomerName() + " - " + points.get(position).getEmail());
                    holder.customerNameTv.setTypeface(null, Typeface.BOLD);
                    holder.customerNameTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                } else {
                    holder.customerNameTv.setVisibility(View.GONE);
                }
            } else {
                if (points.get(position).getYear() != null && !points.get(position).getYear().equals("")) {
                    // Only the year is checked here; the year, make and model are joined by single
                    // spaces.
                    holder.VINnotv.setText(points.get(position).getYear() + " " + points.get(position).getMake() + " " + points.get(position).getModel());
                    holder.VINnotv.setTypeface(null, Typeface.BOLD);
                    holder.customerNameTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                } else {
                    holder.VINnotv.setVisibility(View.GONE);
                }

                //cardetails
                if (points.get(position).getVIN() != null && !points.get(position).getVIN().equals("")) {
                    // Vehicle rows put the VIN in cardetails, the points string in customerLevel,
                    // as received, and the program name in customerNameTv.
                    holder.cardetails.setText(points.get(position).getVIN());
                    holder.cardetails.setTypeface(null, Typeface.BOLD);
                    holder.cardetails.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                } else {
                    holder.cardetails.setVisibility(View.GONE);
                }

                //customerLevel
                if (points.get(position).getPoints() != null && !points.get(position).getPoints().equals("")) {
                    holder.customerLevel.setText(points.get(position).getPoints());
                    holder.customerLevel.setTypeface(null, Typeface.BOLD);
                    holder.customerLevel.setTextColor(ContextCompat.getColor(context, R.color.color4C4C4C));
                } else {
                    holder.customerLevel.setVisibility(View.GONE);
                }

                //customerNameTv
                if (points.get(position).getProgramName() != null && !points.get(position).getProgramName().equals("")) {
                    holder.customerNameTv.setText(points.get(position).getProgramName());
                    holder.customerNameTv.setTypeface(null, Typeface.BOLD);
                    holder.customerNameTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                } else {
                    holder.customerNameTv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Tracks the held list, so the count changes as soon as replaceData refills it.
        return points.size();
    }

    /**
     * An inner class, so clicks read the adapter's listener and points list directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.car_details)
        TextView cardetails;
        @BindView(R.id.VIN_no_tv)
        TextView VINnotv;
        @BindView(R.id.cust_lvl_tv)
        TextView customerLevel;
        @BindView(R.id.customer_name_tv)
        TextView customerNameTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the four TextView fields from itemView; onBindViewHolder relies on them being
            // set.
            ButterKnife.bind(this, itemView);
            loadBackground();
            // The clicked item is looked up by the holder's position at click time; a tap while
            // that position is unknown (during a refresh) is ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again for the lookup, so the record passed is the one
                    // now at that position in points.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onItemClick(v, getAdapterPosition(), points.get(getAdapterPosition()));
                }
            });
        }

        private void loadBackground() {
        }
    }
}
