/*
 * Base for screens that hold only a toolbar, a background, a title and an optional message;
 * subclasses supply the two strings. onCreate sets up the toolbar, which uses its own title
 * TextView because the action bar title is hidden. It then calls screenTitle and screenMessage
 * once, after setContentView, so the hooks can use getString or getIntent. The up arrow acts as a
 * back press.
 */
package com.cydevo.alldealership.activities;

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
 * A plain titled screen (simple_screen_activity): toolbar with back arrow, the app background, the
 * title and one message. A null message hides the message.
 */
public abstract class PlainScreenActivity extends AppCompatActivity {

    protected abstract String screenTitle();

    protected abstract String screenMessage();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources used by this activity, including getString in the subclass hooks, are resolved
        // through the context that LocaleWrapper returns.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_screen_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        AppCompatImageView ivBackground = findViewById(R.id.background);
        ImageLoader.loadImage(this, ivBackground, "Background.png");

        TextView tvToolbarTitle = findViewById(R.id.toolbar_title);
        TextView tvMessage = findViewById(R.id.message);
        tvToolbarTitle.setText(screenTitle());
        // Called once. The GONE state means a hidden message takes no space in the layout.
        String message = screenMessage();
        if (message != null) {
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
