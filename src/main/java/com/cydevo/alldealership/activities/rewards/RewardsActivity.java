/*
 * Loads the user's loyalty points when the screen opens and lists them. loadScreen sets the
 * background and title, and then fetchPointsData builds the request. The request URL carries the
 * stored customer id, the login email stored under the app-specific id, and the comma-joined VINs
 * of the saved cars. It is passed through BaseActivity.updateUrl, and requestPoints sends it with
 * ApiRequest, with this activity as the listener. onApiResponse stores the returned status and
 * customer details in PrefsStore, shows the header and message, saves the list through
 * PointsStorage, and showPointsList then builds the adapter from that storage. The history button
 * opens a service-history feed through the inherited handleItemClick.
 */
package com.cydevo.alldealership.activities.rewards;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.model.PointsDetailsData;
import com.cydevo.alldealership.modelapi.GetPointsResponse;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ApiResponseListener;
import listeners.ItemClickListener2;

import network.ApiRequest;
import network.NetworkChecker;

import errors.ApiError;
import prefs.PrefsStore;

import retrofit2.Response;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;
import utils.PointsStorage;

import config.AppConfig;

public class RewardsActivity extends BaseActivity implements ApiResponseListener, ItemClickListener2 {

    @BindView(R.id.background)
    AppCompatImageView ivBackground;

    @BindView(R.id.tv_history)
    TextView tv_history;

    @BindView(R.id.tv_redeem)
    TextView tv_redeem;

    @BindView(R.id.tv_points)
    TextView tv_points;

    @BindView(R.id.tv_earn_points)
    TextView tv_earn_points;

    @BindView(R.id.tv_point_type)
    TextView tv_point_type;

    @BindView(R.id.recycler_points)
    RecyclerView recycler_points;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    /**
     * Holds this activity; it is set in onCreate before loadScreen uses it.
     */
    private Context context11;

    /**
     * Created at most once; while it exists, showPointsList leaves the list as it is.
     */
    RewardsRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards_activity);
        context11 = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        loadScreen();
    }

    private void loadScreen() {
        loadBackground();
        updateToolbarTitle();
        fetchPointsData();
    }

    /**
     * Reads the request inputs from preferences and the saved car list, then hands the finished
     * URL to requestPoints.
     */
    private void fetchPointsData() {

        String customerId = "";
        String strEmail = "";
        String strPassword = "";
        String strvinList = "";

        // AppConfig.config is reloaded before its id is read, so the "LOGIN_EMAIL_<id>" and
        // "LOGIN_PASSWORD_<id>" keys belong to this app's configuration.
        AppConfig.config = AppConfigLoader.load(context11);
        final int serverId = AppConfig.config.getAppSpecificId();
        customerId = (String) PrefsStore.get(context11, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);
        strEmail = (String) PrefsStore.get(context11, "LOGIN_EMAIL_" + serverId, null, PrefsStore.PrefType.STRING);
        strPassword = (String) PrefsStore.get(context11, "LOGIN_PASSWORD_" + serverId, null, PrefsStore.PrefType.STRING);

        final ArrayList<CarDetailsData> carList = CarListStore.getCarList(context11);

        // Joins the VINs with commas and no trailing separator: cars with VINs A1 and B2 give
        // "A1,B2", one car gives "A1", and no cars give "".
        for (int i = 0; i < carList.size(); i++) {
            String vin = carList.get(i).getVin();
            if (i == 0) {
                strvinList = strvinList + vin;
            } else {
                strvinList = strvinList + "," + vin;
            }

        }

        Log.d("getpointsdata", "Email id: " + strEmail);
        // Logs only whether a password is stored, never its value.
        Log.d("getpointsdata", "Password stored: " + (strPassword != null));

        String url = "https://api.service-host.example/app/v2/FeedPointsEmail.aspx?t=json&a=SERVERID&cid=CID&cid=" + customerId + "&e=" + strEmail + "&v=" + strvinList;

        Log.d("getpoints", "Get Points URL" + url);

        String updatedurl = BaseActivity.updateUrl(url, context11);
        Log.d("getpoints", "Get Points URL after url update: " + updatedurl);

        requestPoints(updatedurl);
    }

    private void requestPoints(String url) {
        // The progress dialog is shown only after the request is dispatched, and only when online.
        // onApiResponse hides it; offline, only a toast appears.
        AppUtils.hideKeyboard(context11);
        if (NetworkChecker.getInstance().isConnected(context11)) {
            Log.d("getPoints","URL " + url);
            new ApiRequest().execute(AppController.getInstance().getApiService().myLoyaltyPoints(url), null, AppUtils.RequestType.GET_LOYALTY_POINTS, this);
            AppUtils.showProgress(context11, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(context11, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onApiResponse(int status, Response response, AppUtils.RequestType requestType, ApiError errorBean) {
        switch (requestType) {
            case GET_LOYALTY_POINTS:
                AppUtils.hideProgress();
                if (status == 1) {
                    Log.d("getPointers", "status = " + status);
                    try {
                        GetPointsResponse pointsResponse = (GetPointsResponse) response.body();
                        Log.d("getPointers", "status = " + status);
                        Log.d("getPointers", "response = " + response);
                        AppConfig.config = AppConfigLoader.load(context11);
                        final int serverId = AppConfig.config.getAppSpecificId();
                        // The status is stored under "POINT_RESPONSE_<serverId>" before it is
                        // checked, so non-success results are recorded too.
                        PrefsStore.put(context11, "POINT_RESPONSE_" + serverId, pointsResponse.getStatus(), PrefsStore.PrefType.STRING);

                        // The match ignores case, so "Success" and "SUCCESS" also count as
                        // success.
                        if (pointsResponse.getStatus().equalsIgnoreCase("success")) {

                            if (ListUtils.isNotEmpty(pointsResponse.getPointsList())) {
                                ArrayList<PointsDetailsData> pointslist = pointsResponse.getPointsList();
                                String CustName = "";
                                String CustId = "";
                                String CustProgramName = "";
                                if (pointslist.size() > 0) {
                                    // Customer details come from the first entry only, and they
                                    // overwrite CUSTOMER_ID, which the next fetchPointsData reads
                                    // back.
                                    CustName = pointslist.get(0).getCustomerName();
                                    CustId = pointslist.get(0).getCustomerID();
                                    CustProgramName = pointslist.get(0).getProgramName();

                                    PrefsStore.put(context11, "CUSTOMER_NAME" , CustName , PrefsStore.PrefType.STRING);
                                    PrefsStore.put(context11, "CUSTOMER_ID" , CustId , PrefsStore.PrefType.STRING);
                                    PrefsStore.put(context11, "PROGRAM_NAME" , CustProgramName , PrefsStore.PrefType.STRING);
                                }

                            }
                            tv_points.setText(pointsResponse.getHeader());
                            tv_earn_points.setText(pointsResponse.getMessage());

                            if (ListUtils.isNotEmpty(pointsResponse.getPointsList())) {
                                // Resets the MY_POINT_LIST string to empty before
                                // PointsStorage.savePoints writes the new list.
                                PrefsStore.put(context11, "MY_POINT_LIST", "", PrefsStore.PrefType.STRING);

                                PointsStorage.savePoints(context11, pointsResponse.getPointsList());

                                showPointsList();
                            } else {
                                // A successful response with an empty list keeps the header and
                                // message set above and shows only this toast.
                                Toast.makeText(context11, getString(R.string.car_list_empty), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(context11, pointsResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context11, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.d("getPointers", "status = " + status);
                    Toast.makeText(context11, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    private void showPointsList() {
        // The list is read back from PointsStorage, not taken from the response.
        ArrayList<PointsDetailsData> pointslist = PointsStorage.getPoints(context11);

        if (ListUtils.isNotEmpty(pointslist) && adapter == null) {
            adapter = new RewardsRecyclerAdapter(context11, pointslist,RewardsActivity.this);
            recycler_points.setAdapter(adapter);
            recycler_points.setLayoutManager(new LinearLayoutManager(context11));
        }

    }

    private void loadBackground() {
        ImageLoader.loadImage(context11, ivBackground, "Background.png");
    }

    private void updateToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.rewards));
    }

    @OnClick(R.id.tv_history)
    public void onClickHistoryBtn(View view) {
        // Builds an ItemData for the service-history root feed and passes it to
        // BaseActivity.handleItemClick at position 0. Its URL still carries the SERVERID token.
        ItemData item = new ItemData();
        item.setType("rootfeed");
        item.setTitle(getString(R.string.service_history));
        item.setSubTitle("Your Vehicle's Service History");
        item.setTag(32);
        item.setDisplay("Service History");
        item.setUrl("https://api.service-host.example/app/v1/FeedService.aspx?t=json&a=SERVERID");
        item.setShowIconType("icon-Wrenches.png");
        handleItemClick(context11, item, 0);
    }

    @OnClick(R.id.tv_redeem)
    public void onClickRedeemBtn(View view) {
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

    @Override
    public void onItemClick(View v, int position, Object item) {
    }

    @Override
    public void onItemClick(View v, int position, int type) {

    }
}
