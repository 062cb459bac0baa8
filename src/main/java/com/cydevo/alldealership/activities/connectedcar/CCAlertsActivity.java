/*
 * Shows the car's fired alerts as a list, followed by two fixed rows that open the alert
 * management and geo fence screens. onCreate binds the views and calls setupViews, which hides the
 * manage button, sets the background and title, and then starts the GET_ALERTS request through
 * fetchAlerts. The reply arrives in onApiResponse, which saves a non-empty alert list to
 * AlertsStore (or clears it for an empty one) and only then calls showAlertList, because that
 * method reads the list back from the store rather than from the response. Row taps come back
 * through onItemClick from CCAlertsRecyclerAdapter, and the same adapter instance is reused and
 * refilled on later loads.
 */
package com.cydevo.alldealership.activities.connectedcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import locale.LocaleWrapper;

import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.AlertsData;
import com.cydevo.alldealership.modelapi.AlertsResponse;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ApiResponseListener;
import listeners.ItemClickListener2;

import network.ApiRequest;
import network.NetworkChecker;

import errors.ApiError;
import prefs.PrefsStore;

import retrofit2.Response;

import utils.AlertsStore;
import utils.AppUtils;
import utils.ImageLoader;
import utils.ListUtils;

/**
 * Serves both as the callback for its own API request and as the row-click listener handed to the
 * adapter.
 */
public class CCAlertsActivity extends AppCompatActivity implements ApiResponseListener, ItemClickListener2 {

    /**
     * Set to this activity in onCreate and used for requests, preferences, toasts and intents.
     */
    private Context context;
    /**
     * Stays null until the first successful showAlertList; later loads refill it through
     * replaceAlerts instead of building a new adapter.
     */
    private CCAlertsRecyclerAdapter adapter;

    /**
     * Switched between numeric states: 3 while the list is being built, 0 once rows are shown, and
     * 2, 4 or 1 through showViewState.
     */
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
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.background)
    AppCompatImageView ivBackground;
    /**
     * Hidden in setupViews, though its click is still bound to onClickAlertBtn; the fixed MANAGE
     * row opens the same screen.
     */
    @BindView(R.id.manage_iv)
    Button manageAlertIv;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the wrapped one before any resources load, so every
        // getString here resolves through it.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_alerts_activity);
        context = this;
        // Binding has to follow setContentView, because the annotated views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        // The toolbar must be installed first, or the getSupportActionBar calls below would have
        // no action bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is hidden because tvToolbarTitle shows the title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
        setupViews();
    }

    private void setupViews() {
        manageAlertIv.setVisibility(View.GONE);
        loadBackground();
        setToolbarTitle();
        loadAlertsFromServer();
    }

    /**
     * Each code chooses its own text: 2 pairs the empty message with its button label, 4 pairs the
     * error message with a retry label, and 1 goes through showState with no message; any other
     * value changes nothing.
     */
    public void showViewState(int viewState) {
        if (viewState == 2)
            AppUtils.showStateWithButton(multiStateView, viewState, tvEmpty, getString(R.string.empty_car), btnEmpty, getString(R.string.empty_car_btn_text));
        if (viewState == 4)
            AppUtils.showStateWithButton(multiStateView, viewState, tvError, getString(R.string.error_car), btnError, getString(R.string.try_again));
        if (viewState == 1)
            AppUtils.showState(multiStateView, viewState, tvError, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back arrow set in onCreate arrives under this id and acts like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void loadBackground() {
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.alerts));
    }

    private void fetchAlerts(String url) {
        AppUtils.hideKeyboard(context);
        if (NetworkChecker.getInstance().isConnected(context)) {
            Log.d("alert", "URL " + url);
            // The reply comes back to onApiResponse on this activity, tagged GET_ALERTS so it can
            // be told apart from other requests.
            new ApiRequest().execute(AppController.getInstance().getApiService().alertInfo(url), null, AppUtils.RequestType.GET_ALERTS, this);
            // The dialog opens after the request is queued and is closed in onApiResponse whatever
            // the status.
            AppUtils.showProgress(context, getString(R.string.please_wait), false);
        } else {
            // When offline, only a toast is shown: no dialog opens, no request is sent, and the
            // list keeps its current state.
            Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    private void loadAlertsFromServer() {
        String userId = (String) PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);

        String url = "https://api.carservice.example/app/v1/conx/GetFiredAlerts.aspx?v=123&a=SERVERID";
        Log.d("getAlerts", "Trip History URL" + url);
        // The fixed URL goes through BaseActivity.updateUrl before use; the two log lines record
        // it before and after that step.
        url = BaseActivity.updateUrl(url, context);
        Log.d("getAlerts", "Trip History URL after url update: " + url);
        fetchAlerts(url);
    }

    /**
     * Builds the rows from the alerts stored by onApiResponse plus two fixed entries, so it must
     * run after saveAlerts.
     */
    private void showAlertList(){
        // Fixed entries appended to the fired alerts: alert management and geo fences
        AlertsData settingsData = new AlertsData();
        AlertsData geoFenceData = new AlertsData();
        // Both fixed rows share ID "10"; onItemClick routes on that ID and then on the type,
        // MANAGE or GEO.
        settingsData.setAlertID("10");
        settingsData.setAlertType("MANAGE");
        settingsData.setAlertTitle("Alerts");
        settingsData.setAlertFiredDate("");
        settingsData.setAlertIcon("settings_icon.png");
        settingsData.setAlertFiredLabel("Manage");


        geoFenceData.setAlertID("10");
        geoFenceData.setAlertType("GEO");
        geoFenceData.setAlertTitle("Geo Fences");
        geoFenceData.setAlertFiredDate("");
        geoFenceData.setAlertIcon("settings_icon.png");
        geoFenceData.setAlertFiredLabel("Manage");
        try {
            // State 3 is set before the list is read, so any exception below ends in state 4 from
            // this point on.
            multiStateView.setViewState(3);
            ArrayList<AlertsData> alerts = AlertsStore.getAlerts(context);
            // Added after the stored alerts, so the two fixed rows always come last; three fired
            // alerts give five rows.
            alerts.add(settingsData);
            alerts.add(geoFenceData);
            if (ListUtils.isNotEmpty(alerts)) {
                // The first call creates the adapter and its layout manager; later calls hand the
                // new list to replaceAlerts, which replaces the contents in place.
                if (adapter == null) {
                    adapter = new CCAlertsRecyclerAdapter(context, alerts, this);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                } else {
                    adapter.replaceAlerts(alerts);
                }
                Log.d("ok", "Done " + adapter.getItemCount());
                multiStateView.setViewState(0);
            } else {
                showViewState(2);
            }


        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while reading or showing the list switches to the error state with its
            // retry label.
            showViewState(4);
        }
    }

    @Override
    public void onApiResponse(int status, Response response, AppUtils.RequestType apiName, ApiError error) {

        switch (apiName) {
            case GET_ALERTS:
                // Dismissed before the status is checked, so the dialog closes even when the call
                // fails.
                AppUtils.hideProgress();
                // For any status other than 1, the error state with its retry label is shown.
                if (status == 1) {
                    try {
                        AlertsResponse alertsResponse = (AlertsResponse) response.body();
                        Log.d("getPointers", "status = " + status);
                        // The check ignores case, so "Success" and "SUCCESS" are both accepted.
                        if (alertsResponse.getStatus().equalsIgnoreCase("success")) {
                            if (ListUtils.isNotEmpty(alertsResponse.getAlertList())) {
                                // ALERT_LIST is set to an empty string, and the new list is then
                                // saved before showAlertList reads it back.
                                PrefsStore.put(context, "ALERT_LIST", "", PrefsStore.PrefType.STRING);
                                AlertsStore.saveAlerts(context, alertsResponse.getAlertList());
                                showAlertList();
                            } else {
                                // With an empty alert list a toast appears, the stored alerts are
                                // cleared, and showAlertList shows only the fixed Manage and Geo
                                // rows.
                                Toast.makeText(context, getString(R.string.alerts_empty), Toast.LENGTH_LONG).show();
                                PrefsStore.put(context, "ALERT_LIST", "", PrefsStore.PrefType.STRING);
                                showAlertList();
                            }
                        } else {
                            // When the status is not a success, the message from the server is
                            // shown as it was sent.
                            Toast.makeText(context, alertsResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // A null body also ends here, because getStatus is then called on null.
                        e.printStackTrace();
                        Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    showViewState(4);
                }
                break;
        }
    }

    @OnClick(R.id.manage_iv)
    public void onClickAlertBtn(View v){
      startActivity(new Intent(context, CCManageAlertsActivity.class));
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        AlertsData alertsData = (AlertsData) data;
        // Only the fixed rows carry ID "10": tapping "Geo Fences" (GEO) opens
        // CCGeoFenceListActivity, and tapping "Alerts" (MANAGE) opens CCManageAlertsActivity.
        if(alertsData.getAlertID().equals("10")) {
            String alertType = alertsData.getAlertType();
            switch (alertType){
                case "GEO":
                    startActivity(new Intent(context, CCGeoFenceListActivity.class));
                    break;
                case "MANAGE":
                    startActivity(new Intent(context, CCManageAlertsActivity.class));
                    break;
                // Any other type with ID "10" does nothing, and neither does a tap on a fired
                // alert with a different ID.
                default:
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, int value) {

    }

}
