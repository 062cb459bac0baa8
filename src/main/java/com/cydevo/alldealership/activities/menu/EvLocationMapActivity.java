package com.cydevo.alldealership.activities.menu;

import android.os.Bundle;

import com.cydevo.alldealership.activities.map.MapActivity;

import config.AppConfig;

/**
 * The EV stations entry: the place map showing the selected dealer, as the directions entry does
 * (bound through MapActivity_ViewBinding).
 */
public class EvLocationMapActivity extends MapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("lat", AppConfig.dealer.getLatitude());
        getIntent().putExtra("lon", AppConfig.dealer.getLongitude());
        getIntent().putExtra("title", AppConfig.dealer.getTitle(this));
        getIntent().putExtra("ADDRESS", AppConfig.dealer.getStreetAddress());
        super.onCreate(savedInstanceState);
    }
}
