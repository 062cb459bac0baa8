/*
 * Shows the signed-in user's loyalty points. On create it loads the app config, shows either the
 * light or the dark total-points label, and requests the points feed for the stored email,
 * customer id and the VINs of all saved cars. The reply arrives in onApiResponse, which saves the
 * customer details to preferences and the points list to PointsStorage; showPointsList then reads
 * that list back into the RecyclerView adapter. A row tap opens a schedule-service item through
 * the inherited handleItemClick, and a resend tap sends a separate request whose result only shows
 * a toast.
 */
package com.cydevo.alldealership.activities.signin;

import android.content.Context;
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

import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.model.PointsDetailsData;
import com.cydevo.alldealership.modelapi.GetPointsResponse;
import com.cydevo.centralavenue.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import locale.LocaleWrapper;

import network.ApiRequest;
import network.NetworkChecker;

import errors.ApiError;
import prefs.PrefsStore;

import listeners.ApiResponseListener;
import listeners.ItemClickListener2;

import retrofit2.Response;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;
import utils.PointsStorage;

import config.AppConfig;

/**
 * Activity class loads all points data and allows user to browse.
 */
public class ViewAllPointsActivity extends BaseActivity implements ApiResponseListener, ItemClickListener2 {

  private Context context;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.toolbar_title)
  TextView tvToolbarTitle, totalPoints,totalPointsDark;

  @BindView(R.id.recyclerview)
  RecyclerView recyclerView;

  @BindView(R.id.background)
  AppCompatImageView ivBackground;

  @BindView(R.id.multistateview)
  MultiStateView multiStateView;

  @BindView(R.id.empty_textView)
  TextView tvEmpty, tvError;

  @BindView(R.id.empty_button)
  Button btnEmpty, btnError;

  /**
   * Loaded from AppConfigLoader only when the launching intent carries extras; otherwise it stays
   * null.
   */
  private ItemData itemData;

  private CarDetailsData carDetails;

  /**
   * Taken from the "OBJECT" parcelable extra; null when the intent has no extras.
   */
  private PointsDetailsData pointsDetails;

  private String source;

  /**
   * Created on the first non-empty load and reused after that, so later loads only replace its
   * items.
   */
  private ViewAllPointsRecyclerAdapter adapter;

  private boolean isDataLoaded = false;

  private int selectedIndex = 0;

  /**
   * Initialize the views
   */
  private void setupView() {
    // The config is loaded before isDarkTheme is read. Exactly one of the two total labels ends up
    // visible, and onApiResponse writes the same header into both, so the visible one always shows
    // it.
    AppConfig.config = AppConfigLoader.load(context);
    if (AppConfig.config.isDarkTheme()) {
      totalPointsDark.setVisibility(View.VISIBLE);
      totalPoints.setVisibility(View.GONE);
    } else {
      totalPointsDark.setVisibility(View.GONE);
      totalPoints.setVisibility(View.VISIBLE);
    }
    setToolbarTitle();
    loadBackground();
    fetchLoyaltyPoints();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  private void fetchLoyaltyPoints() {
    AppConfig.config = AppConfigLoader.load(context);
    int appSpecificId = AppConfig.config.getAppSpecificId();
    // A missing preference comes back as null, which encodeQueryValue sends as the text "null".
    String customerId =
        (String) PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);
    String email =
        (String) PrefsStore.get(context, "LOGIN_EMAIL_" + appSpecificId, null,
            PrefsStore.PrefType.STRING);
    String password =
        (String) PrefsStore.get(context, "LOGIN_PASSWORD_" + appSpecificId, null,
            PrefsStore.PrefType.STRING);
    ArrayList<CarDetailsData> carDetailsList = CarListStore.getCarList(context);

    // comma separated VINs of all saved cars
    String vinNumber = "";
    // Each VIN is encoded on its own and the commas are added afterwards, so the separators stay
    // literal. For example, VINs A1 and B2 give "A1,B2". An empty car list leaves the string
    // empty, so the URL ends with "&v=".
    for (int i = 0; i < carDetailsList.size(); i++) {
      String vin = encodeQueryValue(carDetailsList.get(i).getVin());
      if (i == 0) {
        vinNumber = vinNumber + vin;
      } else {
        vinNumber = vinNumber + "," + vin;
      }
    }

    Log.d("getpointsdata", "Email id: "+email);
    // For the password, only whether one is stored is logged; the value itself is masked.
    Log.d("getpointsdata", "Password: " + (password != null ? "***" : null));
    // vinNumber is already encoded item by item, so it is appended as is, while the customer id
    // and email are encoded here.
    String url =
        "https://api.backend.example/app/v2/FeedPointsEmail.aspx?t=json&a=SERVERID&cid=CID&cid="
            + encodeQueryValue(customerId) + "&e=" + encodeQueryValue(email) + "&v=" + vinNumber;

    Log.d("getpoints", "Get Points URL" + url);
    // The request uses the URL returned by BaseActivity.updateUrl; both forms are logged so they
    // can be compared.
    String updatedUrl = BaseActivity.updateUrl(url, context);

    Log.d("getpoints", "Get Points URL after url update: " + updatedUrl);

    requestLoyaltyPoints(updatedUrl);
  }

  /**
   * This method calls api to get loyalty points
   */
  private void requestLoyaltyPoints(String URL) {
    AppUtils.hideKeyboard(context);
    if (NetworkChecker.getInstance().isConnected(context)) {
      Log.d("getPoints", "URL " + URL);
      // The reply is routed to onApiResponse under GET_LOYALTY_POINTS.
      new ApiRequest().execute(AppController.getInstance().getApiService().myLoyaltyPoints(URL), null,
          AppUtils.RequestType.GET_LOYALTY_POINTS, this);
      AppUtils.showProgress(context, getString(R.string.please_wait), false);
    } else {
      Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * This method calls api to resend the points
   */
  private void requestPointsResend(String URL) {
    AppUtils.hideKeyboard(context);
    if (NetworkChecker.getInstance().isConnected(context)) {
      Log.d("getPointsResend", "URL " + URL);
      // Uses the same myLoyaltyPoints service call as the points fetch, but tags the request
      // POINTS_RESEND, so onApiResponse only shows a toast for the result.
      new ApiRequest().execute(AppController.getInstance().getApiService().myLoyaltyPoints(URL), null,
          AppUtils.RequestType.POINTS_RESEND, this);
      AppUtils.showProgress(context, getString(R.string.please_wait), false);
    } else {
      Toast.makeText(context, getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * This method updates points list
   */
  private void showPointsList() {
    try {
      // State 3 is set before storage is read. Afterwards the view moves to 0 when rows exist, to
      // the empty state 2 when storage holds no points, and to the error state 4 if anything
      // throws.
      multiStateView.setViewState(3);
      // Reads back the list that onApiResponse has just saved, so the adapter shows the stored
      // copy rather than the response object.
      ArrayList<PointsDetailsData> pointsList = PointsStorage.getPoints(context);
      if (ListUtils.isNotEmpty(pointsList)) {
        // The first load creates the adapter with this activity as its click listener and attaches
        // a vertical LinearLayoutManager. Later loads keep both and only swap the items.
        if (adapter == null) {
          adapter = new ViewAllPointsRecyclerAdapter(context, pointsList, this);
          recyclerView.setAdapter(adapter);
          recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
          adapter.setItems(pointsList);
        }
        Log.d("ok", "Done " + adapter.getItemCount());

        multiStateView.setViewState(0);
      } else {
        updateViewState(2);
      }
    } catch (Exception e) {
      e.printStackTrace();
      updateViewState(4);
    }
  }

  @Override
  public void onItemClick(View v, int position, int type) {
    // Every row leads to the same schedule-service item, whatever its position or type; only the
    // fields below depend on the app id.
    ItemData itemData = new ItemData();
    // App id 227 gets a "menu" item that names a screen in its url; every other app gets a "help"
    // item whose url is a GetLink endpoint.
    if (AppConfig.config.getAppSpecificId() == 227) {
      itemData.setType("menu");
      itemData.setTitle(getString(R.string.schedule_service_lower));
      itemData.setSubTitle("");
      itemData.setTag(99);
      itemData.setDisplay("Service Department");
      itemData.setUrl("Menu_ServiceLocations");
      itemData.setShowIconType("icon-Calendar.png");
      handleItemClick(context, itemData, 0);
    } else {
      itemData.setType("help");
      itemData.setTitle(getString(R.string.schedule_service_lower));
      itemData.setSubTitle("");
      itemData.setTag(23);
      itemData.setDisplay("Service Department");
      itemData.setUrl("https://api.backend.example/app/v1/GetLink.aspx?type=servicesched&a=SERVERID");
      itemData.setShowIconType("icon-Calendar.png");
      handleItemClick(context, itemData, 0);
    }
  }

  /**
   * Only 1, 2 and 4 change anything: 2 fills the empty text and button, 4 fills the error text
   * with a retry label, and 1 sets the state with the error text view and a null message. Any
   * other value is ignored.
   */
  public void updateViewState(int viewState) {
    if (viewState == 2) {
      AppUtils.showStateWithButton(multiStateView, viewState, tvEmpty,
          getString(R.string.empty_car),
          btnEmpty, getString(R.string.empty_car_btn_text));
    }
    if (viewState == 4) {
      AppUtils.showStateWithButton(multiStateView, viewState, tvError, getString(R.string.error_car),
          btnError, getString(R.string.try_again));
    }
    if (viewState == 1) {
      AppUtils.showState(multiStateView, viewState, tvError, null);
    }
  }

  /**
   * The first row's customer id is dereferenced as a check. If it is null, the call throws, the
   * catch swallows the exception, and the visibility stays as it was; otherwise the list is made
   * visible.
   */
  public void showPointsRecycler(ArrayList<PointsDetailsData> pointsList) {
    try {
      if (ListUtils.isNotEmpty(pointsList) && pointsList.size() > 0) {
        pointsList.get(0).getCustomerID().toCharArray();
        recyclerView.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onItemClick(View v, int position, Object data) {
    // The only query value is the email saved at login for this app id; a missing preference is
    // sent as "null".
    AppConfig.config = AppConfigLoader.load(context);
    int appSpecificId = AppConfig.config.getAppSpecificId();
    String url =
        "https://api.backend.example/app/v1/Feedlogin.aspx?t=resend&a=SERVERID&e="
            + encodeQueryValue((String) PrefsStore.get(context, "LOGIN_EMAIL_" + appSpecificId,
            null, PrefsStore.PrefType.STRING));

    Log.d("getpointsresend", "Get Points URL" + url);
    String updatedUrl = BaseActivity.updateUrl(url, context);
    Log.d("getpointsresend", "Get Points URL after url update: " + updatedUrl);
    requestPointsResend(updatedUrl);
  }

  @Override
  public void onApiResponse(int resultCode, Response res, AppUtils.RequestType requestType,
      ApiError error) {
    // Both request types hide the loader first, and in both, resultCode 1 is the only value
    // treated as success.
    switch (requestType) {
      case GET_LOYALTY_POINTS:
        AppUtils.hideProgress();
        if (resultCode == 1) {
          Log.d("getPointers", "status = " + resultCode);
          try {
            GetPointsResponse response = (GetPointsResponse) res.body();
            Log.d("getPointers", "status = " + resultCode);
            Log.d("getPointers", "response = " + res);
            AppConfig.config = AppConfigLoader.load(context);
            int appSpecificId = AppConfig.config.getAppSpecificId();
            // The raw status is saved per app id before it is checked, so a failed status is
            // stored as well.
            PrefsStore.put(context, "POINT_RESPONSE_" + appSpecificId, response.getStatus(),
                PrefsStore.PrefType.STRING);
            // The comparison ignores case, so "Success" and "SUCCESS" both pass; a null status
            // throws and lands in the catch below.
            if (response.getStatus().equalsIgnoreCase("success")) {
              if (ListUtils.isNotEmpty(response.getPointsList())) {
                ArrayList<PointsDetailsData> pointsList = response.getPointsList();
                if (pointsList.size() > 0) {
                  // Name, id and program come from the first row only and overwrite earlier
                  // values; the new CUSTOMER_ID is what the next fetchLoyaltyPoints sends.
                  String customerNamePref = pointsList.get(0).getCustomerName();
                  String customerIDPref = pointsList.get(0).getCustomerID();
                  String programName = pointsList.get(0).getProgramName();

                  PrefsStore.put(context, "CUSTOMER_NAME", customerNamePref,
                      PrefsStore.PrefType.STRING);
                  PrefsStore.put(context, "CUSTOMER_ID", customerIDPref,
                      PrefsStore.PrefType.STRING);
                  PrefsStore.put(context, "PROGRAM_NAME", programName,
                      PrefsStore.PrefType.STRING);
                }
              }
              // The header is set even when the list is empty, and both labels receive it because
              // only one is visible.
              totalPoints.setText(response.getHeader());
              totalPointsDark.setText(response.getHeader());
              if (ListUtils.isNotEmpty(response.getPointsList())) {
                // The "MY_POINT_LIST" preference is emptied before the list is saved to
                // PointsStorage.
                PrefsStore.put(context, "MY_POINT_LIST",
                    "",
                    PrefsStore.PrefType.STRING);
                PointsStorage.savePoints(context, response.getPointsList());
                // showPointsList reads from storage, so it must run after savePoints.
                showPointsList();
                showPointsRecycler(response.getPointsList());
              } else {
                Toast.makeText(context, getString(R.string.car_list_empty), Toast.LENGTH_LONG).show();
              }
            } else {
              Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
            }
          } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG)
                .show();
          }
        } else {
          Log.d("getPointers", "status = " + resultCode);
          Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG)
              .show();
        }
        break;
      case POINTS_RESEND:
        AppUtils.hideProgress();
        if (resultCode == 1) {
          Log.d("getPointers", "status = " + resultCode);
          // The resend reply body is never read; success depends only on the result code.
          Toast.makeText(context, "Resend Success", Toast.LENGTH_LONG)
              .show();
        } else {
          Log.d("getPointers", "status = " + resultCode);
          Toast.makeText(context, getString(R.string.error_something_wrong), Toast.LENGTH_LONG)
              .show();
        }
        break;
      default:
        // do nothing
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_all_points_activity);
    context = this;
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
    // Extras are read only when present; without them source, itemData and pointsDetails all stay
    // null.
    if (getIntent() != null && getIntent().getExtras() != null) {
      // get reference from intent extra
      source =
          getIntent().getExtras().getString("SOURCE", null);
      itemData = AppConfigLoader.getMenuItem(context);
      pointsDetails = getIntent().getExtras().getParcelable("OBJECT");
    }
    carDetails = new CarDetailsData();
    // Must run after bind, because setupView touches the bound labels and starts the fetch.
    setupView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void loadBackground() {
    ImageLoader.loadImage(context, ivBackground, "Background.png");
  }

  private void setToolbarTitle() {
    tvToolbarTitle.setText("Membership");
  }

  private static String encodeQueryValue(String value) {
    try {
      // String.valueOf turns null into "null"; the exception branch is not expected, since UTF-8
      // is always available.
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Over-ridden because of {@link LocaleWrapper} class
   */
  @Override
  protected void attachBaseContext(Context base) {
    // Wrapping the base context before creation makes this screen's resources resolve through
    // LocaleWrapper.
    super.attachBaseContext(LocaleWrapper.wrap(base));
  }
}
