package com.cydevo.alldealership.activities.connectedcar;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.cydevo.centralavenue.R;

import locale.LocaleWrapper;

import prefs.PrefsStore;

import utils.ImageLoader;

/**
 * The fence just found or set: its kind (HOME or INSTANT) and radius in miles.
 */
public class CCGeoFenceDetailActivity extends AppCompatActivity {

    private Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_screen_activity);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        AppCompatImageView ivBackground = findViewById(R.id.background);
        ImageLoader.loadImage(context, ivBackground, "Background.png");

        TextView tvToolbarTitle = findViewById(R.id.toolbar_title);
        TextView tvMessage = findViewById(R.id.message);
        tvToolbarTitle.setText(getString(R.string.geofence));
        // "home" = the HOME fence; without it the INSTANT fence. The radius is the one last set.
        String fenceType = "INSTANT";
        if (getIntent() != null && getIntent().getExtras() != null
                && "home".equals(getIntent().getExtras().getString("home"))) {
            fenceType = "HOME";
        }
        String radius = (String) PrefsStore.get(context, "FENCE_RADIUS", "", PrefsStore.PrefType.STRING);
        tvMessage.setText(getString(R.string.geofence_detail, fenceType, radius));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
