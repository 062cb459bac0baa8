package com.cydevo.alldealership.activities.evhome;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.cydevo.centralavenue.R;

import locale.LocaleWrapper;

import utils.ImageLoader;

/**
 * The EV home entry: a screen titled with the menu item's "title".
 */
public class EvHomeActivity extends AppCompatActivity {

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
        String title = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
        }
        if (title == null) {
            title = getString(R.string.app_name);
        }
        tvToolbarTitle.setText(title);
        tvMessage.setVisibility(View.GONE);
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
