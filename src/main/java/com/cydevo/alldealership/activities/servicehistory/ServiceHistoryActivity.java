/*
 * Fetches and lists the service records for one menu item. onCreate requires the "MENU_ITEM"
 * parcelable and closes with a toast without it. It then sets up the toolbar, background, state
 * views, retry buttons and add button. onResume calls loadHistory, which checks connectivity,
 * shows a loading state and enqueues getServiceHistory on the item's url. The callback goes
 * through runOnUiThread to showHistory or to the error state, and both skip their work once the
 * activity is finishing. MultiStateView is switched by state number throughout.
 */
package com.cydevo.alldealership.activities.servicehistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.modelapi.RecallResponse;
import com.cydevo.centralavenue.R;

import listeners.ItemClickListener;

import locale.LocaleWrapper;

import network.NetworkChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.AppUtils;
import utils.ImageLoader;
import utils.ListUtils;

/**
 * The service history of the menu item handed over as "MENU_ITEM": the feed at the item's url
 * (already expanded by the caller), listed with RecallRecyclerAdapter under the item's title. The
 * add button opens AddServiceActivity; the list is loaded again whenever the screen shows.
 */
public class ServiceHistoryActivity extends AppCompatActivity implements ItemClickListener {

    private Context context;
    /**
     * Null only when the extra is missing; in that case onCreate finishes before any view is set
     * up.
     */
    private ItemData menuItem;

    private MultiStateView multiStateView;
    private TextView tvEmpty;
    private TextView tvError;
    private Button btnEmpty;
    private Button btnError;
    private RecyclerView recyclerView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_history_activity);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        if (getIntent() != null && getIntent().getExtras() != null) {
            menuItem = getIntent().getExtras().getParcelable("MENU_ITEM");
        }
        // Returning here skips all view setup for a screen that is closing; onResume's null check
        // keeps loadHistory from reading a null menuItem.
        if (menuItem == null) {
            Toast.makeText(context, getString(R.string.error_missing_parameters), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        AppCompatImageView ivBackground = findViewById(R.id.background);
        // The background is loaded by its file name through ImageLoader.
        ImageLoader.loadImage(context, ivBackground, "Background.png");
        TextView tvToolbarTitle = findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(menuItem.getTitle(context));

        multiStateView = findViewById(R.id.multistateview);
        tvEmpty = findViewById(R.id.empty_textView);
        tvError = findViewById(R.id.error_textView);
        btnEmpty = findViewById(R.id.empty_button);
        btnError = findViewById(R.id.error_button);
        recyclerView = findViewById(R.id.recyclerview);

        // One listener serves both the empty and the error button, and it reruns the whole load,
        // connectivity check included.
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHistory();
            }
        };
        btnEmpty.setOnClickListener(retry);
        btnError.setOnClickListener(retry);

        // Started without extras; coming back triggers onResume, which reloads the list.
        findViewById(R.id.add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AddServiceActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, not just the first, so the list is fetched again after returning
        // from AddServiceActivity or another app.
        if (menuItem != null) {
            loadHistory();
        }
    }

    private void loadHistory() {
        // When offline, the error text is shown with no call made. This path uses the helper
        // without a button, so the next resume or a button from an earlier state is the way to
        // retry.
        if (!NetworkChecker.getInstance().isConnected(context)) {
            AppUtils.showState(multiStateView, 1, tvError, getString(R.string.error_no_internet));
            return;
        }
        multiStateView.setViewState(3);
        // The item's url is passed to the API as it is.
        AppController.getInstance().getApiService().getServiceHistory(menuItem.getUrl()).enqueue(new Callback<RecallResponse>() {
            @Override
            public void onResponse(Call<RecallResponse> call, final Response<RecallResponse> response) {
                // runOnUiThread runs the block at once when already on the UI thread and posts it
                // otherwise, so the views are touched only on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showHistory(response.body());
                    }
                });
            }

            @Override
            public void onFailure(Call<RecallResponse> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply arriving after the screen started closing is ignored, so no
                        // state change is made on a finishing activity.
                        if (!isFinishing()) {
                            AppUtils.showStateWithButton(multiStateView, 4, tvError, getString(R.string.error_service_history),
                                    btnError, getString(R.string.try_again));
                        }
                    }
                });
            }
        });
    }

    private void showHistory(RecallResponse recallResponse) {
        // Same guard for the success path, since a reply can arrive after the user has left.
        if (isFinishing()) {
            return;
        }
        // A null response or an empty list both show the empty state with a try-again button,
        // which calls loadHistory again.
        if (recallResponse != null && ListUtils.isNotEmpty(recallResponse.getItemList())) {
            // A new adapter on each load, with this activity as the click listener; the layout
            // manager is set alongside it on every load.
            recyclerView.setAdapter(new RecallRecyclerAdapter(context, recallResponse.getItemList(), this));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            multiStateView.setViewState(0);
        } else {
            AppUtils.showStateWithButton(multiStateView, 2, tvEmpty, getString(R.string.empty_service_history),
                    btnEmpty, getString(R.string.try_again));
        }
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // A service record has nothing further to open
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
