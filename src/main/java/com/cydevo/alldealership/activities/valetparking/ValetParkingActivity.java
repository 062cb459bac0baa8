/*
 * Displays one menu item passed under "MENU_ITEM": a toolbar with a back arrow, the item's title,
 * a background image, the dealer logo and a button that opens directions. onCreate binds the
 * views, sets up the toolbar and reads the item, then setupViews fills in the content. The
 * direction button passes the item's title, address and coordinates to openDirections, inherited
 * from BaseActivity.
 */
package com.cydevo.alldealership.activities.valetparking;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import utils.ImageLoader;

import config.AppConfig;

public class ValetParkingActivity extends BaseActivity
{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.background)
    AppCompatImageView ivBackground;

    @BindView(R.id.logo)
    AppCompatImageView ivLogo;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.valet_direction_btn)
    Button valet_direction_btn;

    /**
     * Parcelled in by the launching screen. It supplies the toolbar title and the direction data.
     */
    private ItemData item;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.valet_parking_activity);
        context = ValetParkingActivity.this;
        // bind view.
        ButterKnife.bind(this);
        // setup toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The stock title is hidden and the bound tvToolbarTitle shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
        // get extras.
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            item = getIntent().getExtras().getParcelable("MENU_ITEM");
        }
        // Runs after binding and after reading the item, because setupTitle uses both.
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so it acts exactly like system back.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * method to setup the views.
     */
    private void setupViews()
    {
        // Fills the background first, then the title text, then the logo.
        loadBackground();
        setupTitle();
        loadLogo();
    }

    /**
     * method to load background image.
     */
    private void loadBackground()
    {
        // Uses a fixed image name, while the logo comes from the dealer config.
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    /**
     * method to load logo image.
     */
    private void loadLogo()
    {
        ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
    }

    /**
     * method to set the title.
     */
    private void setupTitle()
    {
        // getTitle takes the context, so the title is resolved through this activity's resources.
        tvToolbarTitle.setText(item.getTitle(context));
    }

    @OnClick(R.id.valet_direction_btn)
    public void onClickDirectionBtn(View view)
    {
        // Opens directions using the item's title, street address, latitude and longitude.
        openDirections(context,item.getTitle(context),item.getStreetAddress(),item.getLatitude(),item.getLongitude());
    }
}
