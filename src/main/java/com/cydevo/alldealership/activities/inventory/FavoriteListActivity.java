package com.cydevo.alldealership.activities.inventory;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.cydevo.centralavenue.R;

import locale.LocaleWrapper;

import utils.ImageLoader;

/**
 * The favourite cars: a titled list screen with its empty state (nothing saves favourite cars).
 */
public class FavoriteListActivity extends AppCompatActivity {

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
        tvToolbarTitle.setText(getString(R.string.favorites));
        tvMessage.setText(getString(R.string.empty_favorites));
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
