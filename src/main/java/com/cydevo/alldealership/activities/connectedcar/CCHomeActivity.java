/*
 * Connected-car hub screen with three buttons. Each button starts one activity with a plain Intent
 * that carries no extras. onCreate sets up the toolbar with a custom title view and the background
 * image, then labels each button from string resources and wires its click.
 */
package com.cydevo.alldealership.activities.connectedcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.cydevo.centralavenue.R;

import locale.LocaleWrapper;

import utils.ImageLoader;

/**
 * The connected-car entry: opens the vehicle status, the alerts, or the geofence (INSTANT) screen.
 */
public class CCHomeActivity extends AppCompatActivity {

    /**
     * Holds this activity from onCreate onward, so the anonymous listeners can build Intents; it
     * is set before any click can fire.
     */
    private Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for the screen, including the button labels below, are resolved through the
        // context that LocaleWrapper returns.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_home_activity);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        AppCompatImageView ivBackground = findViewById(R.id.background);
        ImageLoader.loadImage(context, ivBackground, "Background.png");
        TextView tvToolbarTitle = findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(getString(R.string.connected_car));

        Button vehicleStatusBtn = findViewById(R.id.vehicle_status_btn);
        // The labels come from string resources at runtime, so they follow the wrapped context.
        vehicleStatusBtn.setText(getString(R.string.vehicle_status));
        vehicleStatusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CCVehicleStatusActivity.class));
            }
        });

        Button alertsBtn = findViewById(R.id.alerts_btn);
        alertsBtn.setText(getString(R.string.alerts));
        alertsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CCAlertsActivity.class));
            }
        });

        Button geoFenceBtn = findViewById(R.id.geo_fence_btn);
        geoFenceBtn.setText(getString(R.string.geo_fences));
        geoFenceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with no extras, the same as CCGeoFenceListActivity, which is that class
                // with nothing added.
                startActivity(new Intent(context, CCGeoFenceActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set above behaves like a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
