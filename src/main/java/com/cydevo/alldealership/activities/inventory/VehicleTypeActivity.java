/*
 * Lists vehicle styles fetched from the inventory service so the user can pick one to search by.
 * onCreate binds the views and calls refresh, which sets the title and background and sends the
 * styles request. onApiResponse stores the returned list in makesList and calls showResults,
 * which fills the list through a VehicleTypeRecyclerAdapter or shows the empty or error state.
 * Tapping a row opens SearchResultsActivity with that row's title as the "style" extra and closes
 * this screen.
 */
package com.cydevo.alldealership.activities.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import locale.LocaleWrapper;

import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.MakesData;
import com.cydevo.alldealership.modelapi.MakeModelResponse;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ApiResponseListener;
import listeners.ItemClickListener2;

import network.ApiRequest;
import network.NetworkChecker;

import errors.ApiError;

import retrofit2.Response;

import utils.AppUtils;
import utils.ImageLoader;
import utils.ListUtils;

public class VehicleTypeActivity extends androidx.appcompat.app.AppCompatActivity implements ApiResponseListener,  ItemClickListener2 {

    /**
     * These view fields are filled by VehicleTypeActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate.
     */
    @BindView(R.id.background)
    AppCompatImageView ivBackground;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.multistateview)
    MultiStateView multiStateView;
    @BindView(R.id.empty_textView)
    TextView tvEmpty;
    @BindView(R.id.error_textView)
    TextView tvError;
    @BindView(R.id.empty_button)
    Button btnEmpty;
    @BindView(R.id.error_button)
    Button btnError;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fav)
    AppCompatImageView favIv;

    private Context activityContext;
    /**
     * Set to makeKey each time showResults runs.
     */
    private String currentType;

    /**
     * Starts empty in onCreate and is replaced by the response list; onItemClick indexes it by
     * position, so it must stay the list the adapter was built with.
     */
    private ArrayList<MakesData> makesList;

    private final String makeKey = "MAKE", modelKey = "MODEL";

    private VehicleTypeRecyclerAdapter typeAdapter;

    /**
     * Also the retry path for the empty and error buttons.
     */
    private void refresh() {
        setToolbarTitle();
        loadBackground();

        fetchMakeModels();
    }


    /**
     * Unlike the search screen, the URL takes no filters; it goes through BaseActivity.updateUrl
     * and the reply is tagged MY_CAR_MAKE_MODEL. When offline, a toast is shown and the screen
     * closes through onBackPressed.
     */
    private void fetchMakeModels() {

        if (NetworkChecker.getInstance().isConnected(activityContext)) {
            String url = "https://api.inventory-host.example/app/v1/inv/GetInvStyles.aspx?a=SERVERID";
            url = BaseActivity.updateUrl(url, activityContext);

            Log.d("ok", "URL " + url);
            new ApiRequest().execute(AppController.getInstance().getApiService().myCarMakeModel(url), null, AppUtils.RequestType.MY_CAR_MAKE_MODEL, this);
            // The progress dialog opens after the request is handed off and is closed in
            // onApiResponse before the result code is checked.
            AppUtils.showProgress(activityContext, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(activityContext, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    /**
     * State 3 is set before the adapter is built. A non-empty makesList shows the list, an empty
     * one shows state 2, and an exception shows state 4.
     */
    private void showResults() {
        currentType = makeKey;
        try {

            multiStateView.setViewState(3);
            if (ListUtils.isNotEmpty(makesList)) {
                typeAdapter = new VehicleTypeRecyclerAdapter(activityContext, makesList, this);
                recyclerView.setAdapter(typeAdapter);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activityContext);
                recyclerView.setLayoutManager(layoutManager);
                Log.d("ok", "Done " + typeAdapter.getItemCount());
                // State 0 shows the list
                multiStateView.setViewState(0);
            } else {
                showState(2);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            showState(4);
        }
    }

    /**
     * The tapped row's title becomes the style filter of SearchResultsActivity, whose
     * fetchInventory then ignores make, model and condition. finish removes this screen from the
     * back stack, so Back from the results returns to the screen before this one.
     */
    @Override
    public void onItemClick(View v, int position, Object data) {

        Intent intent = new Intent(activityContext, SearchResultsActivity.class);
        intent.putExtra("style", makesList.get(position).getTitle());
        startActivity(intent);
        finish();
    }

    @Override
    public void onApiResponse(int resultCode, Response response, AppUtils.RequestType requestType, ApiError error) {
        switch (requestType) {
            case MY_CAR_MAKE_MODEL:
                AppUtils.hideProgress();
                // 1 means the request succeeded
                if (resultCode == 1) {
                    try {

                        // A null body makes the getter call throw, and the catch turns that into
                        // the error toast.
                        MakeModelResponse responseObj = (MakeModelResponse) response.body();
                        if (ListUtils.isNotEmpty(responseObj.getMakesDataList())) {

                            makesList = responseObj.getMakesDataList();

                            showResults();
                        } else {
                            showResults();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(activityContext, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activityContext, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @OnClick(R.id.fav)
    public void onClickFav(View view) {
        startActivity(new Intent(activityContext, FavoriteListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_type_activity);
        activityContext = this;
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        // Set before refresh so makesList is never null; refresh must follow ButterKnife.bind,
        // since it writes to bound views.
        makesList = new ArrayList<>();
        refresh();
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


    // 2 is the empty state, 4 the error state
    public void showState(int state) {
        // Each state gets its own message and button text; state 1 reuses tvError with no text,
        // and any other value does nothing.
        if (state == 2) {
            AppUtils.showStateWithButton(multiStateView, state, tvEmpty, getString(R.string.empty_car), btnEmpty, getString(R.string.empty_car_btn_text));
        }

        if (state == 4) {
            AppUtils.showStateWithButton(multiStateView, state, tvError, getString(R.string.error_car), btnError, getString(R.string.try_again));
        }

        if (state == 1) {
            AppUtils.showState(multiStateView, state, tvError, null);
        }
    }

    private void loadBackground() {
        ImageLoader.loadImage(activityContext, ivBackground, "Background.png");
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.vehicle_type));
    }

    @Override
    public void onItemClick(View v, int position, int state) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The superclass receives the context returned by LocaleWrapper.wrap, not newBase itself.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    /**
     * Bound to both the empty and the error button, so either one re-sends the styles request.
     */
    @OnClick({R.id.empty_button, R.id.error_button})
    public void onClickEmptyBtn(View view) {
        refresh();
    }
}
