/*
 * Shows the vehicles that match a search passed in by intent. onCreate reads the make, model,
 * condition and style extras, turns any "Any" into an empty string, then calls refresh, which sets
 * the title and background and sends the inventory request. onApiResponse stores the returned
 * list in carList and calls showResults. showResults hands carList to a
 * SearchResultsRecyclerAdapter and switches multiStateView to the list, or to the empty or error
 * state. Row taps come back through onItemClick and open InventoryCarActivity for that car, and
 * the empty and error buttons both call refresh to retry.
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
import com.cydevo.alldealership.model.SearchCarData;
import com.cydevo.alldealership.modelapi.SearchCarResponse;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ApiResponseListener;
import listeners.ItemClickListener2;

import network.ApiRequest;
import network.NetworkChecker;

import com.google.gson.Gson;
import errors.ApiError;

import retrofit2.Response;

import utils.AppUtils;
import utils.ImageLoader;
import utils.ListUtils;

import org.json.JSONArray;

public class SearchResultsActivity extends androidx.appcompat.app.AppCompatActivity implements ApiResponseListener, ItemClickListener2 {

    /**
     * These view fields are filled by SearchResultsActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and they are null before that.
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

    /**
     * Search filters read from the intent extras in onCreate; a value of "Any" in any letter case
     * becomes an empty string there.
     */
    private String searchMake;
    private String searchModel;
    private String searchCondition;
    private String searchStyle;

    /**
     * Holds the last inventory list; showResults passes this same list object to the adapter, and
     * getCarData indexes into it by row position.
     */
    private ArrayList<SearchCarData> carList;
    private SearchResultsRecyclerAdapter resultsAdapter;

    private Context activityContext;


    /**
     * Also the retry path for the empty and error buttons, so each call sends a new request and
     * rebuilds the adapter when the reply arrives.
     */
    private void refresh() {
        setToolbarTitle();
        loadBackground();

        fetchInventory();
    }

    /**
     * Builds the request URL from the filters, passes it through BaseActivity.updateUrl and sends
     * it tagged MY_CAR_SEARCH_RESULT so onApiResponse can pick the reply out. With no connection
     * it shows a toast and leaves the screen through onBackPressed instead.
     */
    private void fetchInventory() {

        if (NetworkChecker.getInstance().isConnected(activityContext)) {

            String url = "";
            // A style search takes precedence over make, model and condition
            if (searchStyle != null && !searchStyle.equals("")) {

                url = "https://api.inventory-host.example/app/v1/inv/GetInventory.aspx?a=SERVERID&style=" + searchStyle;
                url = BaseActivity.updateUrl(url, activityContext);
            } else {

                // Empty filters are still appended as parameters with no value: with make "" and
                // model "X" the query reads m=&mo=X.
                url = "https://api.inventory-host.example/app/v1/inv/GetInventory.aspx?a=SERVERID&m=" + searchMake +
                        "&mo=" + searchModel + "&c=" + searchCondition;
                url = BaseActivity.updateUrl(url, activityContext);
            }

            Log.d("ok", "URL " + url);
            new ApiRequest().execute(
                    AppController.getInstance().getApiService().myCarSearchModel(url), null, AppUtils.RequestType.MY_CAR_SEARCH_RESULT, this);

            // The progress dialog is opened after the request is handed off; onApiResponse
            // closes it before it looks at the result code.
            AppUtils.showProgress(activityContext, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(activityContext, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    /**
     * multiStateView is set to state 3 before the list is built. A non-empty carList gets a fresh
     * adapter and a linear layout, an empty one shows state 2, and any exception thrown here shows
     * state 4.
     */
    private void showResults() {
        try {

            multiStateView.setViewState(3);
            if (ListUtils.isNotEmpty(carList)) {
                resultsAdapter = new SearchResultsRecyclerAdapter(activityContext, carList, this);
                recyclerView.setAdapter(resultsAdapter);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activityContext);
                recyclerView.setLayoutManager(layoutManager);
                Log.d("ok", "Done " + resultsAdapter.getItemCount());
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
     * Looks the car up by position in carList rather than using the data argument, and passes it
     * on as the "carData" extra.
     */
    @Override
    public void onItemClick(View v, int position, Object data) {
        Log.d("carData", "carData: " + getCarData(position));
        Intent i = new Intent(activityContext, InventoryCarActivity.class);
        i.putExtra("carData", getCarData(position));
        startActivity(i);
    }

    @Override
    public void onApiResponse(int resultCode, Response response, AppUtils.RequestType requestType, ApiError error) {
        switch (requestType) {
            case MY_CAR_SEARCH_RESULT:
                AppUtils.hideProgress();
                // 1 means the request succeeded
                if (resultCode == 1) {
                    try {
                        SearchCarResponse responseObj = (SearchCarResponse) response.body();
                        if (ListUtils.isNotEmpty(responseObj.getInventoryList())) {

                            Log.i("volley", "Response Body in object: " + responseObj);

                            carList = responseObj.getInventoryList();

                            Log.i("volley", "Response Body in makeDataList: " + carList);

                            // The list is serialised with Gson and parsed back into a JSONArray
                            // only for the log lines below; if either step throws, the catch shows
                            // the error toast and showResults is never reached.
                            String element = new Gson().toJson(carList);

                            Log.i("volley", "Response Body in element: " + element);

                            JSONArray carJsonArray = new JSONArray(element);

                            Log.i("volley", "Response Body in carJsonArray: " + carJsonArray);
                            Log.i("volley", "Response Body in carJsonArray.toString: " + carJsonArray.toString());
                            Log.i("volley", "Response Body in carJsonArray no : " + carJsonArray.length());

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
        setContentView(R.layout.search_results_activity);
        activityContext = this;
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        carList = new ArrayList<>();

        // Extras are read only when the intent carries a bundle; otherwise all four filters stay
        // null and refresh still runs.
        if (getIntent() != null && getIntent().getExtras() != null) {
            searchMake = getIntent().getExtras().getString("make");
            searchModel = getIntent().getExtras().getString("model");
            searchCondition = getIntent().getExtras().getString("condition");
            searchStyle = getIntent().getExtras().getString("style");

            // Turning "Any" into "" matters most for style: an empty style fails the check in
            // fetchInventory, so the make, model and condition URL is used instead.
            if (searchMake != null && searchMake.equalsIgnoreCase("Any"))
                searchMake = "";

            if (searchModel != null && searchModel.equalsIgnoreCase("Any"))
                searchModel = "";

            if (searchCondition != null && searchCondition.equalsIgnoreCase("Any"))
                searchCondition = "";

            if (searchStyle != null && searchStyle.equalsIgnoreCase("Any"))
                searchStyle = "";
        }

        // Must come after ButterKnife.bind, because refresh writes to the bound title and
        // background views.
        refresh();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow behaves like the system Back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // 2 is the empty state, 4 the error state
    public void showState(int state) {
        // Each state gets its own message and button text; state 1 reuses tvError with no text,
        // and any other value changes nothing.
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
        tvToolbarTitle.setText(getString(R.string.search_results));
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
     * Rows map one to one onto carList because the adapter shows that same list; a position
     * outside it throws IndexOutOfBoundsException.
     */
    public SearchCarData getCarData(int position) {
        return carList.get(position);
    }

    /**
     * Bound to both the empty and the error button, so either one repeats the whole refresh.
     */
    @OnClick({R.id.empty_button, R.id.error_button})
    public void onClickEmptyBtn(View view) {
        refresh();
    }
}
