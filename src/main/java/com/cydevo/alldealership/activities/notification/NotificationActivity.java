/*
 * Shows a screen with a toolbar that has a back arrow and a fixed title, over a background image.
 * onCreate inflates the layout, binds the annotated views, installs the toolbar as the action bar
 * and only then runs setupViews, which needs the bound views. The home arrow goes through the
 * normal back behaviour.
 */
package com.cydevo.alldealership.activities.notification;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydevo.centralavenue.R;

import utils.ImageLoader;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Holds this activity itself. It is set in onCreate before any view setup, so loadBackground
     * can pass it as the context.
     */
    private Context context;

    @BindView(R.id.background)
    AppCompatImageView ivBackground;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    private void setupViews() {
        loadBackground();
        setToolbarTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);

        this.context = this;

        // Must run after setContentView, because binding looks the annotated fields up in the
        // inflated layout; until then the toolbar field is null and the action bar calls below
        // would fail.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void loadBackground() {
       ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.action_notifications));
    }
}
