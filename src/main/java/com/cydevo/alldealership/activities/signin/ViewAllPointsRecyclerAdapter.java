/*
 * Feeds a RecyclerView with one card per PointsDetailsData entry. Each card's text fields are
 * filled from its entry, and the adapter chooses which action buttons show. The adapter owns a
 * list that setItems refills in place. onCreateViewHolder inflates a card, and its holder applies
 * the dark or light theme, loads the logo and wires the redeem and resend buttons to the listener.
 * onBindViewHolder first fills the card according to the customer level. It then reads a stored
 * status keyed by the app-specific id, and that status decides the buttons and sometimes replaces
 * the points text. The reset button opens ChangePasswordActivity and finishes the hosting
 * activity.
 */
package com.cydevo.alldealership.activities.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.alldealership.model.PointsDetailsData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener2;

import prefs.PrefsStore;

import utils.AppConfigLoader;
import utils.ImageLoader;

import config.AppConfig;

public class ViewAllPointsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Never null after construction, because a null argument is replaced with an empty list.
     * getItemCount and setItems can therefore use it without checks.
     */
    private ArrayList<PointsDetailsData> pointsList;
    private LayoutInflater inflater;
    /**
     * Declared as ItemClickListener2 but assigned from a ViewAllPointsActivity. It may be null,
     * and both button handlers check for that before calling it.
     */
    private ItemClickListener2 actionListener;

    /**
     * A non-null list is kept by reference, so later setItems calls clear and refill that same
     * list object.
     */
    public ViewAllPointsRecyclerAdapter(Context context, ArrayList<PointsDetailsData> pointsList, ViewAllPointsActivity actionListener) {
        this.context = context;
        this.pointsList = pointsList;
        if(this.pointsList == null) {
            this.pointsList = new ArrayList<>();
        }

        this.actionListener = actionListener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the existing list instead of replacing the reference, then redraws every
     * row. The argument must not be null, or addAll throws after the old rows are already cleared.
     */
    public void setItems(ArrayList<PointsDetailsData> pointsList) {
        this.pointsList.clear();
        this.pointsList.addAll(pointsList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card inflates item_redeemable_points whatever the viewType. Theming, the logo and
        // the button handlers are set once per card in the holder constructor, not on each bind.
        return new ItemViewHolder(inflater.inflate(R.layout.item_redeemable_points, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        // The name line starts hidden on each bind and is shown again only in the PENDING branch
        // below; the car and VIN lines start shown and are hidden below where the row has none.
        viewHolder.customerNameTv.setVisibility(View.GONE);
        viewHolder.cardetails.setVisibility(View.VISIBLE);
        viewHolder.VINnotv.setVisibility(View.VISIBLE);
        // Prospect is matched case-sensitively and hides the car and VIN lines. Such an entry
        // still reaches the else branch below, which fills the level and points lines.
        if(pointsList.get(position).getCustomerLevel() != null && pointsList.get(position).getCustomerLevel().equals("Prospect")){
            viewHolder.cardetails.setVisibility(View.GONE);
            viewHolder.VINnotv.setVisibility(View.GONE);

        }
        // A case-insensitive PENDING level selects a different layout. The name line shows "name -
        // email", the level line the card number, the VIN line the program name, and the points
        // line the pending string. Null fields become empty strings, so a missing email renders as
        // "name - ".
        if (pointsList.get(position).getCustomerLevel() != null && pointsList.get(position).getCustomerLevel().equalsIgnoreCase("PENDING")){
            viewHolder.customerNameTv.setVisibility(View.VISIBLE);
            String customerName = pointsList.get(position).getCustomerName() != null  ? pointsList.get(position).getCustomerName(): "";
            String email = pointsList.get(position).getEmail() != null ? pointsList.get(position).getEmail() : "";
            String cardNumber = pointsList.get(position).getCardNumber() != null ? pointsList.get(position).getCardNumber() : "";
            String programName = pointsList.get(position).getProgramName() != null ? pointsList.get(position).getProgramName() : "";

            viewHolder.customerNameTv.setText(customerName + " - " + email );
            viewHolder.customerLevel.setText(cardNumber);
            viewHolder.cardetails.setVisibility(View.GONE);
            viewHolder.VINnotv.setText(programName);
            viewHolder.loyaltypoints.setText(context.getString(R.string.pending));
        }
        else
        {
            // Non-pending entries show the program name in the level line and the points value in
            // the points line.
            String customerLevelPointsData = pointsList.get(position).getProgramName() != null ? pointsList.get(position).getProgramName(): "";
            viewHolder.customerLevel.setText(customerLevelPointsData);

            // The car line shows "year make model" only when make is non-null and non-empty;
            // otherwise it is hidden.
            if(pointsList.get(position).getMake() == null || pointsList.get(position).getMake().equals("")){
                viewHolder.cardetails.setVisibility(View.GONE);
            }else
                viewHolder.cardetails.setText( pointsList.get(position).getYear()+ " " + pointsList.get(position).getMake()+ " "+ pointsList.get(position).getModel());
            // The VIN line is hidden when the VIN is null or empty.
            if(pointsList.get(position).getVIN() == null || pointsList.get(position).getVIN().equals("")){
                viewHolder.VINnotv.setVisibility(View.GONE);
            }else
                viewHolder.VINnotv.setText( pointsList.get(position).getVIN());
            viewHolder.loyaltypoints.setText(pointsList.get(position).getPoints());
        }

        // The status is reread from preferences on every bind. OtpActivity writes this key
        // ("POINT_RESPONSE_" plus the app-specific id), so a newly stored status takes effect the
        // next time rows bind.
        AppConfig.config = AppConfigLoader.load(context);
        int appSpecificId = AppConfig.config.getAppSpecificId();
        String pointResponse = (String) PrefsStore.get(context, "POINT_RESPONSE_" + appSpecificId, null, PrefsStore.PrefType.STRING);
        // No stored status yet is treated like a successful one: no action buttons
        if (pointResponse == null || pointResponse.equalsIgnoreCase("success")) {
            viewHolder.redeembtm.setVisibility(View.GONE);
            viewHolder.resendbtm.setVisibility(View.GONE);
            viewHolder.resetbtm.setVisibility(View.GONE);
        }else if (pointResponse.equalsIgnoreCase("unvalidated")){
            viewHolder.loyaltypoints.setText("Email Validation Required");
            viewHolder.redeembtm.setVisibility(View.GONE);
            viewHolder.resendbtm.setVisibility(View.VISIBLE);
            viewHolder.resetbtm.setVisibility(View.GONE);
        }else if (pointResponse.equalsIgnoreCase("change")){
            viewHolder.loyaltypoints.setText("Password Reset Required ");
            viewHolder.redeembtm.setVisibility(View.GONE);
            viewHolder.resendbtm.setVisibility(View.GONE);
            viewHolder.resetbtm.setVisibility(View.VISIBLE);
        }else if (pointResponse.equalsIgnoreCase("error")){
            viewHolder.loyaltypoints.setText("Technical Issue: please contact technical support");
            viewHolder.redeembtm.setVisibility(View.GONE);
            viewHolder.resendbtm.setVisibility(View.GONE);
            viewHolder.resetbtm.setVisibility(View.GONE);
        }else {
            viewHolder.redeembtm.setVisibility(View.GONE);
            viewHolder.resendbtm.setVisibility(View.GONE);
            viewHolder.resetbtm.setVisibility(View.GONE);
        }

        // The reset listener is attached on every bind, whatever the status. It casts context to
        // Activity in order to finish it, so the adapter must be built with an Activity context.
        viewHolder.resetbtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChangePasswordActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return pointsList.size();
    }

    /**
     * One holder is created per inflated card. Its handlers read the row position only at click
     * time, so recycling the card to another row needs no rewiring.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.car_details)
        TextView cardetails;
        @BindView(R.id.VIN_no_tv)
        TextView VINnotv;
        @BindView(R.id.loyalty_points)
        TextView loyaltypoints;
        @BindView(R.id.cust_lvl_tv)
        TextView customerLevel;
        @BindView(R.id.redeem_btm)
        TextView redeembtm;
        @BindView(R.id.resend_btm)
        TextView resendbtm;
        @BindView(R.id.reset_btm)
        TextView resetbtm;
        @BindView(R.id.customer_name_tv)
        TextView customerNameTv;
        @BindView(R.id.logo_regist)
        AppCompatImageView logoregist;

        @BindView(R.id.bg_theme_image)
        AppCompatImageView bgThemeImage;

        @BindView(R.id.bg_theme_image_dark)
        AppCompatImageView bgThemeImageDark;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Reloads the config so the theme matches the currently stored configuration. Dark
            // mode shows the dark background and turns the four text lines white; light mode shows
            // the light background with black text.
            AppConfig.config = AppConfigLoader.load(context);

            if (AppConfig.config.isDarkTheme()) {
                bgThemeImageDark.setVisibility(View.VISIBLE);
                bgThemeImage.setVisibility(View.GONE);
                cardetails.setTextColor(Color.parseColor("#FFFFFF"));
                VINnotv.setTextColor(Color.parseColor("#FFFFFF"));
                customerLevel.setTextColor(Color.parseColor("#FFFFFF"));
                customerNameTv.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                bgThemeImageDark.setVisibility(View.GONE);
                bgThemeImage.setVisibility(View.VISIBLE);
                cardetails.setTextColor(Color.parseColor("#000000"));
                VINnotv.setTextColor(Color.parseColor("#000000"));
                customerLevel.setTextColor(Color.parseColor("#000000"));
                customerNameTv.setTextColor(Color.parseColor("#000000"));
            }
            loadLogo();

            redeembtm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // Passes 1 as the third argument to onItemClick. The position is read when
                        // the click happens, so it matches the row's current place in the adapter.
                        actionListener.onItemClick(v, getAdapterPosition(), 1);
                    }
                }
            });

            resendbtm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // Looks up the clicked entry in the adapter's own list by its current
                        // position, then passes it to onItemClick together with the whole card
                        // view.
                        actionListener.onItemClick(itemView, getAdapterPosition(), pointsList.get(getAdapterPosition()));
                    }
                }
            });
        }

        private void loadLogo() {
            // Reads the logo URL from AppConfig.dealer, so that must already be populated before
            // the first card is created.
            ImageLoader.loadImage(context, logoregist, AppConfig.dealer.getLogoUrl());
        }
    }
}
