/*
 * Shows the loyalty points screen. onCreate binds the views, reads the optional intent extras and
 * calls setupViews. setupViews picks the light or dark total label, loads the background, builds a
 * points URL from stored preferences and the saved car list, and sends it through ApiRequest with
 * this activity as the listener. onApiResponse stores the status and customer fields in PrefsStore
 * and saves the returned list through PointsStorage. showPoints then reads that list back from
 * storage into the RecyclerView, so the save must come before it. The bottom tab handlers, wired
 * by ViewAllPointsV3Activity_ViewBinding, build ItemData objects and pass them to the inherited
 * handleItemClick.
 */
package com.cydevo.alldealership.activities.signinv3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.model.PointsDetailsData;
import com.cydevo.alldealership.modelapi.GetPointsResponse;
import com.cydevo.centralavenue.R;

import locale.LocaleWrapper;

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

/**
 * The activity is its own ApiResponseListener, so the call queued in requestPoints reports back to
 * onApiResponse. It is also the ItemClickListener2 passed to the adapter in showPoints.
 */
public class ViewAllPointsV3Activity extends BaseActivity implements ApiResponseListener, ItemClickListener2 {

    /**
     * ButterKnife.bind in onCreate assigns these annotated fields through the binding class, and
     * unbind sets them back to null.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.background)
    AppCompatImageView ivBackground;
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
    /**
     * setupViews shows only one of the two total labels, chosen by isDarkTheme. onApiResponse
     * writes the header into both, so the visible one is always current.
     */
    @BindView(R.id.total_points)
    TextView totalPoints;
    @BindView(R.id.total_points_dark)
    TextView totalPointsDark;

    @BindView(R.id.iv_line)
    View iv_line;

    /**
     * setupViews shows this tab bar and the iv_line divider only when the display version is v3ag.
     */
    @BindView(R.id.ll_tab_bar_v5)
    LinearLayout ll_tab_bar_v5;
    @BindView(R.id.rl_home_v5) RelativeLayout rl_home_v5;
    @BindView(R.id.rl_history) RelativeLayout rl_history;
    @BindView(R.id.rl_locations_v5) RelativeLayout rl_locations_v5;
    @BindView(R.id.rl_profile) RelativeLayout rl_profile;

    /**
     * Set to this in onCreate before any other member uses it. Every helper call in this class
     * receives it as its Context.
     */
    private Context context15;
    private boolean loaded = false;
    /**
     * Stays null until showPoints first gets a non-empty list. Later lists reuse the same adapter
     * through replaceData.
     */
    private ViewAllPointsV3RecyclerAdapter adapter;
    private PointsDetailsData pointsDetails;
    private CarDetailsData carDetails;
    private String source;
    private ItemData itemData;
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_all_points_v3_activity);
        context15 = this;
        // Must run after setContentView and before anything below touches an annotated field, such
        // as the toolbar on the next line.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        // Extras are optional. Without them, source, itemData and pointsDetails stay null.
        if(getIntent()!=null && getIntent().getExtras()!=null)
        {
            source  = getIntent().getExtras().getString("SOURCE",null);
            itemData = AppConfigLoader.getMenuItem(context15);
            pointsDetails = getIntent().getExtras().getParcelable("OBJECT");
        }
        carDetails = new CarDetailsData();
        // Runs last because setupViews fires the network request and needs the bound views and
        // action bar ready.
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
    private void loadBackground()
    {
        ImageLoader.loadImage(context15, ivBackground, "Background.png");
    }
    @Override
    public void onItemClick(View view, int position, Object object) {
    }
    /**
     * Builds one of two URLs, chosen by the app-specific id. One carries the registration token;
     * the other carries the login email and a VIN list. Both go through the inherited updateUrl
     * and then requestPoints.
     */
    private void loadPointsUrl()
    {
        // String.valueOf turns the int id into text so it can be compared with "270".
        if(String.valueOf(AppConfig.config.getAppSpecificId()).equals("270")) {
            AppConfig.config = AppConfigLoader.load(context15);
            AppConfig.config.getAppSpecificId();
            // A missing token is concatenated as the text "null".
            String point_url =  "https://api.dealerfeed.example/app/v1/autoguard/AGValidate.aspx?a=SERVERID&t="+(String) PrefsStore.get(context15, "REGISTRATION_TOKEN", null, PrefsStore.PrefType.STRING);
            Log.d("getpoints", "Get Points URL" + point_url);
            point_url = updateUrl(point_url, context15);
            Log.d("getpoints", "Get Points URL after url update: " + point_url);
            requestPoints(point_url);
        }else {
            AppConfig.config = AppConfigLoader.load(context15);
            int specific_id = AppConfig.config.getAppSpecificId();
            // The email key is per app, so id 12 reads LOGIN_EMAIL_12.
            String login_email = (String) PrefsStore.get(context15, "LOGIN_EMAIL_" + specific_id, null, PrefsStore.PrefType.STRING);
            ArrayList<CarDetailsData> car_details_list = CarListStore.getCarList(context15);

            // comma-separated VINs of all stored cars
            String  vin="";
            if (car_details_list != null && car_details_list.size() > 0) {
                vin="";
                for (int i = 0; i < car_details_list.size(); i++) {
                    String vint = car_details_list.get(i).getVin();
                    // A comma goes in only once vin holds text. Cars with VINs A1 and B2 give
                    // "A1,B2"; a first VIN of "" followed by B2 gives "B2". An empty or null list
                    // leaves vin as "".
                    if(!vin.equals("")){vin=vin+",";}
                    vin=vin+vint;
                }
            }
            Log.d("getpointsdata", "Email id: " + login_email);

            // login_email is URL-encoded; a missing email becomes the text "null".
            String point_url = "https://api.dealerfeed.example/app/v2/FeedPointsEmail.aspx?t=json&a=SERVERID&cid=CID&cid=CID&e=" + Uri.encode(login_email) + "&v=" + vin;
            Log.d("getpoints", "Get Points URL" + point_url);
            point_url = updateUrl(point_url, context15);
            Log.d("getpoints", "Get Points URL after url update: " + point_url);
            requestPoints(point_url);
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleWrapper before the activity uses it, so resources
        // resolve through the wrapped context.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }
    /**
     * Handles row clicks from the adapter and ignores position and id. For app id 227 it builds a
     * menu item with tag 99; for any other id, a help item with tag 23 and a service-scheduling
     * link. Either item goes to handleItemClick.
     */
    @Override
    public void onItemClick(View view, int position, int id) {
        ItemData item = new ItemData();
        if(AppConfig.config.getAppSpecificId()==227) {
            item.setType("menu");
            item.setTitle(getString(R.string.schedule_service_lower));
            item.setSubTitle("");
            item.setTag(99);
            item.setDisplay("Service Department");
            item.setUrl("Menu_ServiceLocations");
            item.setShowIconType("icon-Calendar.png");
            handleItemClick(context15, item, 0);
        }else {
            item.setType("help");
            item.setTitle(getString(R.string.schedule_service_lower));
            item.setSubTitle("");
            item.setTag(23);
            item.setDisplay("Service Department");
            item.setUrl("https://api.dealerfeed.example/app/v1/GetLink.aspx?type=servicesched&a=SERVERID");
            item.setShowIconType("icon-Calendar.png");
            handleItemClick(context15, item, 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * The keyboard is hidden first.
     * The progress dialog is shown after the call is queued and is dismissed in onApiResponse.
     */
    private void requestPoints(final String url) {
        AppUtils.hideKeyboard(context15);
        // Offline, only a toast is shown, with no progress dialog and no change to the multi-state
        // view.
        if (NetworkChecker.getInstance().isConnected(context15)) {
            Log.d("getPoints", "URL " + url);
            // GET_LOYALTY_POINTS is the tag that onApiResponse switches on, and this activity
            // receives the callback.
            new ApiRequest().execute(AppController.getInstance().getApiService().myLoyaltyPoints(url), null, AppUtils.RequestType.GET_LOYALTY_POINTS, this);
            AppUtils.showProgress(context15, getString(R.string.please_wait), false);
        } else {
            Toast.makeText(context15, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the list from PointsStorage rather than from the response, so it shows whatever
     * savePoints last stored.
     */
    private void showPoints() {
        try {
            multiStateView.setViewState(3);
            ArrayList<PointsDetailsData> point_list = PointsStorage.getPoints(context15);
            if (ListUtils.isNotEmpty(point_list)) {
                // The first non-empty list creates the adapter and sets the layout manager once;
                // later lists only replace the data.
                if (adapter == null) {
                    adapter = new ViewAllPointsV3RecyclerAdapter(context15, point_list, this);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context15));
                } else {
                    adapter.replaceData(point_list);
                }
                Log.d("ok", "Done " + adapter.getItemCount());
                multiStateView.setViewState(0);
            } else {
                showStateView(2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showStateView(4);
        }
    }


    @OnClick(R.id.rl_home_v5)
    public void onClickHomeV5Button(View v){
        Intent intent = new Intent(context15, DashboardV3Activity.class);
        startActivity(intent);
        // finishAffinity also finishes the activities beneath this one that share its affinity, so
        // back from the dashboard does not come back here.
        finishAffinity();

    }

    @OnClick(R.id.rl_history)
    public void onClickHistoryButton(View v){
        // Service history needs at least one stored car. With none, a dialog offers the My Car
        // screen instead.
        if(ListUtils.isNotEmpty(CarListStore.getCarList(context15))){
            ItemData itemData1 = new ItemData();
            itemData1.setType("rootfeed");
            itemData1.setTitle(getString(R.string.service_history));
            itemData1.setSubTitle("Your Vehicle's Service History");
            itemData1.setTag(32);
            itemData1.setDisplay("Service History");
            itemData1.setUrl("https://api.dealerfeed.example/app/v1/FeedService.aspx?t=json&a=SERVERID");
            itemData1.setShowIconType("icon-Wrenches.png");
            handleItemClick(context15,itemData1, 0);
        }else{
            // no cars stored yet: offer to open the "My Car" screen
            AlertDialog.Builder builder = new AlertDialog.Builder(context15, R.style.AppTheme_Permission_Dialog);
            // The dialog cannot be cancelled, so only OK or Later closes it.
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.alert));
            builder.setMessage(getString(R.string.ag_history_message));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This item sets only title, subtitle, tag 13 and icon. Type, display and url
                    // are left unset.
                    ItemData item = new ItemData();
                    item.setTitle(getString(R.string.my_car));
                    item.setSubTitle("Vehicle Information and History");
                    item.setTag(13);
                    item.setShowIconType("tile-Wheel-MyCar.png");
                    handleItemClick(context15, item, 0);
                }
            }).setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @OnClick(R.id.rl_locations_v5)
    public void onClickLocationsV5Button(View v){
        // Opens the stores link as a help item with tag 11.
        ItemData item = new ItemData();
        item.setType("help");
        item.setTitle("Harbor Motors");
        item.setSubTitle("Harbor Motors");
        item.setTag(11);
        item.setDisplay("Harbor Motors");
        item.setUrl("https://api.dealerfeed.example/app/v1/GetLink.aspx?type=AGSTORES&a=SERVERID");
        item.setShowIconType("icon-Cellphone.png");
        handleItemClick(context15, item, 0);
    }

    @OnClick(R.id.rl_profile)
    public void onClickProfileButton(View v) {
    }
    /**
     * statusCode 1 means success. Every path dismisses the progress dialog that requestPoints showed.
     */
    @Override
    public void onApiResponse(int statusCode, Response responseObject, AppUtils.RequestType requestType, ApiError error) {
        // Only GET_LOYALTY_POINTS and POINTS_RESEND are handled; any other request type does
        // nothing.
        switch (requestType) {

            case GET_LOYALTY_POINTS: {
                AppUtils.hideProgress();
                if (statusCode == 1) {
                    Log.d("getPointers", "status = " + statusCode);
                    try {
                        GetPointsResponse response = (GetPointsResponse) responseObject.body();
                        Log.d("getPointers", "status = " + statusCode);

                        // The config is reloaded to build a per-app key, so id 12 stores to
                        // POINT_RESPONSE_12.
                        AppConfig.config = AppConfigLoader.load(context15);
                        int specific_id = AppConfig.config.getAppSpecificId();
                        // The status is stored before it is checked. A null body or null status
                        // throws here and lands in the catch, which shows the generic error toast.
                        PrefsStore.put(context15, "POINT_RESPONSE_" + specific_id, response.getStatus(), PrefsStore.PrefType.STRING);

                        // The comparison ignores case, so "SUCCESS" also counts as success.
                        if (response.getStatus().equalsIgnoreCase("success")) {
                            if (ListUtils.isNotEmpty(response.getPointsList())) {
                                ArrayList<PointsDetailsData> points_list = response.getPointsList();
                                if (points_list.size() > 0) {
                                    // The customer name and id come only from the first entry.
                                    String customerName = points_list.get(0).getCustomerName();
                                    String customerID = points_list.get(0).getCustomerID();

                                    PrefsStore.put(context15, "CUSTOMER_NAME", customerName, PrefsStore.PrefType.STRING);
                                    PrefsStore.put(context15, "CUSTOMER_ID", customerID, PrefsStore.PrefType.STRING);
                                }
                            }
                            // The header is set on every success status, even when the list then
                            // turns out empty.
                            totalPoints.setText(response.getHeader());
                            totalPointsDark.setText(response.getHeader());

                            if (ListUtils.isNotEmpty(response.getPointsList())) {
                                // MY_POINT_LIST is blanked, then the new list is saved. showPoints
                                // reads that saved list, and showPointsList may then reveal the
                                // recycler.
                                PrefsStore.put(context15,"MY_POINT_LIST","",PrefsStore.PrefType.STRING);
                                PointsStorage.savePoints(context15, response.getPointsList());
                                showPoints();
                                showPointsList(response.getPointsList());
                            } else {
                                Toast.makeText(context15, getString(R.string.car_list_empty), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context15, response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(context15, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log.d("getPointers", "status = " + statusCode);
                    Toast.makeText(context15, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                }
                break;
            }

            case POINTS_RESEND: {
                AppUtils.hideProgress();
                if (statusCode == 1) {
                    Log.d("getPointers", "status = " + statusCode);
                    Toast.makeText(context15, getString(R.string.resend_success), Toast.LENGTH_LONG).show();
                } else {
                    Log.d("getPointers", "status = " + statusCode);
                    Toast.makeText(context15, getString(R.string.error_something_wrong), Toast.LENGTH_LONG).show();
                }
                break;
            }

        }

    }

    /**
     * Only states 1, 2 and 4 do anything. State 2 shows the empty text with its button, 4 shows
     * the error text with a try-again button, and 1 shows the error view with no text. Any other
     * value leaves the view unchanged.
     */
    public void showStateView(int state) {
        if(state == 2) {
            AppUtils.showStateWithButton(multiStateView, state, tvEmpty, getString(R.string.empty_car), btnEmpty, getString(R.string.empty_car_btn_text));
        }
        if(state == 4) {
            AppUtils.showStateWithButton(multiStateView, state, tvError, getString(R.string.error_car), btnError, getString(R.string.try_again));
        }
        if(state == 1) {
            AppUtils.showState(multiStateView, state, tvError, null);
        }
    }

    private void setupViews()
    {
        AppConfig.config = AppConfigLoader.load(context15);
        if(AppConfig.config.isDarkTheme())
        {
            totalPointsDark.setVisibility(View.VISIBLE);
            totalPoints.setVisibility(View.GONE);

        } else {

            totalPointsDark.setVisibility(View.GONE);
            totalPoints.setVisibility(View.VISIBLE);

        }

        setToolbarTitle();

        loadBackground();

        // The request starts here, during onCreate, before the tab bar visibility below is set.
        loadPointsUrl();

        // The null check comes first, so a missing display version hides the tab bar instead of
        // throwing.
        if(AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v3ag")) {
            iv_line.setVisibility(View.VISIBLE);
            ll_tab_bar_v5.setVisibility(View.VISIBLE);
        }
        else {
            iv_line.setVisibility(View.GONE);
            ll_tab_bar_v5.setVisibility(View.GONE);
        }

    }

    private void setToolbarTitle() {
        String title = getString(R.string.membership);
        tvToolbarTitle.setText(title);
    }

    /**
     * Shows the recycler only when the first entry has a customer id. In every other case,
     * including a null or empty list, visibility is left as it was.
     */
    public void showPointsList(ArrayList<PointsDetailsData> pointsList) {

        try{
            if (ListUtils.isNotEmpty(pointsList) && pointsList.size() > 0) {
                // throws when the first entry has no customer id; caught below
                pointsList.get(0).getCustomerID().toCharArray();
                recyclerView.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
