/*
 * Shows a list of points records as cards in a RecyclerView, using the item_redeemable_points_v3
 * row layout. The adapter keeps one list, which replaceData empties and refills in place before
 * redrawing every row. onBindViewHolder reads the record at a position and fills five text views
 * plus a logo. Which fields go into which view depends first on the app-specific id in AppConfig
 * and, for ids other than 270, on whether the customer level is PENDING. Each holder binds its
 * views with ButterKnife, picks a card background once when created, and hands taps to the
 * listener with the record at the tapped position.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.alldealership.model.PointsDetailsData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener2;

import utils.ImageLoader;

import config.AppConfig;

public class ViewAllPointsV3RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every row. The constructor replaces a null argument with a new empty list,
     * so later size, clear and get calls never meet null. The caller's list is stored by
     * reference, so replaceData also changes the list the caller passed in.
     */
    private ArrayList<PointsDetailsData> points;
    private ItemClickListener2 listener;
    private Context context;
    private LayoutInflater inflater;

    public ViewAllPointsV3RecyclerAdapter(Context context, ArrayList<PointsDetailsData> listdata, ItemClickListener2 listener) {
        this.context = context;
        this.points = listdata;

        if (points == null) {
            points = new ArrayList<>();
        }

        this.listener = listener;
        // Built once from the context and reused for every row inflated in onCreateViewHolder.
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the same list object by calling clear and then addAll. A null argument throws from
     * addAll after the list has already been cleared. Passing the held list itself leaves the
     * adapter empty, because clear empties it before it is copied back.
     */
    public void replaceData(ArrayList<PointsDetailsData> data) {
        points.clear();
        points.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: parent only supplies the layout params, and RecyclerView attaches
        // the row itself.
        return new ItemViewHolder(inflater.inflate(R.layout.item_redeemable_points_v3, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderRV, int position) {
        ItemViewHolder holder = (ItemViewHolder) holderRV;
        // The dealer logo is requested first. When the record's icon type is neither null nor
        // empty, a second load targets the same view with that value, so the record's icon is the
        // last image requested for the row.
        ImageLoader.loadImage(context, holder.logoregist, AppConfig.dealer.getLogoUrl());
        String calendarImage = points.get(position).getShowIconType();
        if (calendarImage != null && !calendarImage.equals("")) {
            ImageLoader.loadImage(context, holder.logoregist, calendarImage);
        }
        // tvDealer starts hidden on every bind. Only the app 270 branch shows it again. The other
        // views start visible, since a reused row may have hidden them for an earlier item.
        holder.tvDealer.setVisibility(View.GONE);
        holder.VINnotv.setVisibility(View.VISIBLE);
        holder.cardetails.setVisibility(View.VISIBLE);
        holder.customerLevel.setVisibility(View.VISIBLE);
        holder.customerNameTv.setVisibility(View.VISIBLE);
        holder.termTv.setVisibility(View.VISIBLE);
        // The id is compared as text: String.valueOf turns a numeric id of 270 into "270", which
        // takes the branch below. Every other id takes the else branch.
        String dealershipId = String.valueOf(AppConfig.config.getAppSpecificId());
        // App 270 shows VIN, level, effective date, name and term
        if(dealershipId.equals("270")){
            // In this branch tvDealer is shown for every record. Each of the other four views
            // follows one rule: a non-null, non-empty value is shown, sometimes after a label from
            // the string resources; otherwise the view is hidden.
            holder.tvDealer.setVisibility(View.VISIBLE);
            //VINnotv
            if (points.get(position).getVIN() != null && !points.get(position).getVIN().equals("")) {
                // The label and value are joined with nothing added between them. For a VIN of
                // ABC, the text is the R.string.vin text followed directly by ABC.
                holder.VINnotv.setText( context.getString(R.string.vin)+points.get(position).getVIN());
            } else {
                holder.VINnotv.setVisibility(View.GONE);
            }

            //cardetails
            if (points.get(position).getCustomerLevel() != null && !points.get(position).getCustomerLevel().equals("")) {
                // In this branch cardetails carries the customer level and customerLevel carries
                // the effective date, so a view's name does not match what it shows here.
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

            if (points.get(position).getTerm() != null && !points.get(position).getTerm().equals("")) {
                holder.termTv.setText(context.getString(R.string.term_space)+points.get(position).getTerm());
            } else {
                holder.termTv.setVisibility(View.GONE);
            }
        } else {
            //All dealerships.
            if (points.get(position).getCustomerLevel() != null && points.get(position).getCustomerLevel().equalsIgnoreCase("PENDING")) {
                // Reached when the customer level equals PENDING in any letter case, such as
                // pending or Pending; a null level goes to the vehicle branch. tvDealer is already
                // hidden from the start of the bind, so this line changes nothing.
                holder.tvDealer.setVisibility(View.GONE);

                //VINnotv
                if (points.get(position).getCardNumber() != null && !points.get(position).getCardNumber().equals("")) {
                    // Pending rows show the card number, the program name, the formatted level,
                    // and the name with email, each in bold.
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
                    // Pending. The empty-string check above keeps substring(0, 1) from throwing on
                    // an empty value.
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
                    // Shown only when both name and email are non-empty. The text is the name, a
                    // spaced dash, then the email; if either one is missing, the whole view is
                    // hidden.
                    holder.customerNameTv.setText(points.get(position).getCustomerName() + " - " + points.get(position).getEmail());
                    holder.customerNameTv.setTypeface(null, Typeface.BOLD);
                    holder.customerNameTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                } else {
                    holder.customerNameTv.setVisibility(View.GONE);
                }
                // The term is hidden for every pending row.
                holder.termTv.setVisibility(View.GONE);
            } else {
                holder.tvDealer.setVisibility(View.GONE);
                // Only the year is checked here; the text is the year, make and model joined by
                // single spaces.
                if (points.get(position).getYear() != null && !points.get(position).getYear().equals("")) {
                    holder.VINnotv.setText(points.get(position).getYear() + " " + points.get(position).getMake() + " " + points.get(position).getModel());
                    holder.VINnotv.setTypeface(null, Typeface.BOLD);
                    holder.customerNameTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                } else {
                    holder.VINnotv.setVisibility(View.GONE);
                }

                //cardetails
                if (points.get(position).getVIN() != null && !points.get(position).getVIN().equals("")) {
                    // Vehicle rows put the VIN in cardetails, the points string in customerLevel,
                    // as received, and the program name in customerNameTv. They always hide the
                    // term.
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
                holder.termTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    /**
     * Not static, so each holder reads the adapter's listener, points and context directly.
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
        @BindView(R.id.tv_dealer)
        TextView tvDealer;
        @BindView(R.id.term_tv)
        TextView termTv;
        @BindView(R.id.logo_regist)
        AppCompatImageView logoregist;
        @BindView(R.id.iv_bg_points_card)
        AppCompatImageView ivBgPointsCard;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because loadBackground writes into ivBgPointsCard, which
            // stays null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            loadBackground();
            // The item is read from the list at click time, using the holder's current adapter
            // position; a tap while that position is unknown (during a refresh) is ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, a tap does nothing. The position is read again for the
                    // lookup, so the record passed is the one now at that position, not
                    // necessarily the one bound earlier.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onItemClick(v, getAdapterPosition(), points.get(getAdapterPosition()));
                }
            });
        }

        // Card background image depends on the app id
        private void loadBackground() {
            // Runs once per holder when it is created, not on each bind, so the background stays
            // as set while the holder is reused. Id 341 gets its own image; 386 and every other id
            // get the same gray image.
            String dealershipId = String.valueOf(AppConfig.config.getAppSpecificId());
            if(dealershipId.equals("341")){
               ImageLoader.loadImage(context, ivBgPointsCard, "bg-MembershipCard-Mastria.png");
            } else if(dealershipId.equals("386")){
                ImageLoader.loadImage(context, ivBgPointsCard, "bg-MembershipCard-2-gray.png");
            } else {
                ImageLoader.loadImage(context, ivBgPointsCard, "bg-MembershipCard-2-gray.png");
            }
        }
    }
}
