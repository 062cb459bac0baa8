/*
 * Shows the dealership's locations as a list, either as a first-run picker (when launched from the
 * splash flow) or as a browsable location menu, and routes a tap to the right next screen.
 * onCreate checks the launch extras and then calls setupViews, which styles the screen from
 * AppConfig.config, sets the header, copies AppConfig.locations into a local list and binds a
 * RecyclerView adapter. A debounced text search filters that local list into filteredLocations on
 * the UI thread. Taps on a location either persist the choice and open a dashboard, or temporarily
 * switch AppConfig.dealer; onDestroy restores it from the saved selection index.
 */
package com.cydevo.alldealership.activities.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.dashboardtablet.TabletDashboardActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv4.DashboardV4Activity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import config.AppConfig;

import listeners.ItemClickListener;
import listeners.ItemClickListener2;

import locale.LocaleWrapper;

import prefs.PrefsStore;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.ImageLoader;
import utils.CarListStore;
import utils.ListUtils;

/**
 * Acts as the click listener for both location adapters: onItemClick with the item for row taps, and
 * with two positions for the phone action.
 */
public class MoreLocationActivity extends BaseActivity implements ItemClickListener, ItemClickListener2 {
    /**
     * Either "SOURCE_SPLASH_ACTIVITY" (picker mode) or whatever the caller passed; almost every
     * view decision below branches on it.
     */
    private String source;
    /**
     * Holds the launch item first, then the most recently tapped location.
     */
    private ItemData selectedItem;
    /**
     * Reused by every navigation handler for the Intent it is about to start; nothing reads it
     * after startActivity.
     */
    private Intent intent3;
    /**
     * locations is a same-order copy of AppConfig.locations, so an index into it is also a valid
     * index into AppConfig.locations; filteredLocations is the reusable search-result list.
     */
    private ArrayList<ItemData> locations, filteredLocations;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.btnEmpty)
    Button btnEmpty;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.btnError)
    Button btnError;
    @BindView(R.id.ivBackground)
    AppCompatImageView ivBackground;

    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.locationDetailsTv)
    TextView locationDetailsTv;
    @BindView(R.id.totalLocationsTv)
    TextView totalLocationsTv;
    @BindView(R.id.ivLocations)
    ImageView ivLocations;
    @BindView(R.id.llTabBar)
    LinearLayout llTabBar;
    @BindView(R.id.ivLine)
    View ivLine;
    @BindView(R.id.rlHome)
    RelativeLayout rlHome;
    @BindView(R.id.rlMyCars)
    RelativeLayout rlMyCars;
    @BindView(R.id.rlLocations)
    RelativeLayout rlLocations;
    @BindView(R.id.rlMore)
    RelativeLayout rlMore;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.select_loaction)
    TextView select_loaction;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.iv_logo)
    AppCompatImageView iv_logo;
    @BindView(R.id.textBgLayout)
    LinearLayout textBgLayout;
    @BindView(R.id.mapBtn)
    TextView mapBtn;
    @BindView(R.id.rl_toolbar_v5)
    RelativeLayout rl_toolbar_v5;

    @BindView(R.id.iv_tool_bar)
    ImageView iv_tool_bar;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_my_cars)
    ImageView iv_my_cars;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.bt_sign_in)
    Button bt_sign_in;
    @BindView(R.id.tv_my_cars)
    TextView tv_my_cars;
    @BindView(R.id.tv_toolbar_text)
    TextView tv_toolbar_text;
    @BindView(R.id.tv_toolbar_text2)
    TextView tv_toolbar_text2;
    @BindView(R.id.ivLogoTop)
    AppCompatImageView ivLogoTop;

    /**
     * Debounce window for the search box: each keystroke schedules the filter this many
     * milliseconds later.
     */
    long searchDelayMs = 600;

    /**
     * Time of the last keystroke with non-empty text, written by afterTextChanged and read by
     * searchRunnable.
     */
    long lastInputTime = 0;
    /**
     * Created during construction on the main thread, so the posted search runs on the UI thread
     * and may touch views directly.
     */
    Handler searchHandler = new Handler();

    private GridLayoutManager layoutManager;

    private Context context7;
    private MenuRecyclerAdapter menuAdapter;
    private PreferredLocationRecyclerAdapter preferredAdapter;

    private ArrayList<CarDetailsData> carDetails;

    /**
     * Popup items copied from AppConfig.popupItems; read in onItemClick to decide which popup, if any,
     * rides along to the dashboard.
     */
    private ArrayList<ItemData> popupItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view must be set before ButterKnife.bind, or the
        // @BindView fields would stay null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_location_activity);
        context7 = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
        ivLogo.setVisibility(View.GONE);
        ivLine.setVisibility(View.GONE);
        llTabBar.setVisibility(View.GONE);
        // The bottom tab bar and its divider are only shown for the v3, v5 and v3ag display
        // versions; updateHeader may hide them again in picker mode.
        if (AppConfig.config.getAppDisplayVersion() != null && (AppConfig.config.getAppDisplayVersion().equals("v3") || AppConfig.config.getAppDisplayVersion().equals("v5") || AppConfig.config.getAppDisplayVersion().equals("v3ag"))) {
            ivLine.setVisibility(View.VISIBLE);
            llTabBar.setVisibility(View.VISIBLE);
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing SOURCE extra is treated as picker mode, so a bare launch with any extras
            // still gets past the check below.
            source = getIntent().getExtras().getString("SOURCE", "SOURCE_SPLASH_ACTIVITY");
            selectedItem = getIntent().getExtras().getParcelable("MENU_ITEM");
            // The screen needs either a launch item or picker mode; otherwise it shows an error
            // toast and closes at once.
            if ((selectedItem != null)
                    || source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
                setupViews();
            } else {
                Toast.makeText(context7, getString(R.string.error_missing_parameters),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(context7, getString(R.string.error_missing_parameters),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving this screen drops the browsed location: the opened index is reset and the
        // current location is reloaded from the saved selection index, undoing a temporary switch
        // made in onItemClick; with no locations there is none to reload.
        super.onDestroy();
        AppConfig.openedLocationIndex = -1;
        if (ListUtils.isNotEmpty(AppConfig.locations)) {
            AppConfig.dealer = AppConfig.locations.get(AppUtils.getSelectedLocationIndex(context7));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the sign-in button and name reflect a sign-in done on another
        // screen; a non-empty car list is treated as signed in.
        carDetails = CarListStore.getCarList(context7);
        if (carDetails != null && !carDetails.isEmpty()) {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_mycard));
            String name = (String) PrefsStore.get(context7, "CUSTOMER_NAME", "", PrefsStore.PrefType.STRING);
            tv_toolbar_text.setText(name);
            // The second toolbar line is only made visible when a HEADER preference exists; it is
            // never hidden again here.
            String header = (String) PrefsStore.get(context7, "HEADER", null, PrefsStore.PrefType.STRING);
            if (header != null) {
                tv_toolbar_text2.setVisibility(View.VISIBLE);
                tv_toolbar_text2.setText(header);
            }
        } else {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_signin));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears any location left opened by an earlier visit each time the screen becomes
        // visible.
        AppConfig.openedLocationIndex = -1;
    }

    /**
     * Also called again by the retry button, so it has to rebuild all state from AppConfig and the
     * stores rather than rely on earlier values.
     */
    private void setupViews() {
        // Reloads the settings first because every check below reads AppConfig.config.
        AppConfig.config = AppConfigLoader.load(context7);
        locationDetailsTv.setVisibility(View.GONE);
        totalLocationsTv.setVisibility(View.GONE);
        // Message text contrasts with the theme: white on a dark theme, black otherwise.
        if (AppConfig.config.isDarkTheme()) {
            tvMessage.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tvMessage.setTextColor(Color.parseColor("#000000"));
        }
        int appId = AppConfig.config.getAppSpecificId();
        // A black tab bar is used for a dark theme or app id 143; app id 425 then gets the red map
        // icon, all others the white one.
        if (AppConfig.config.isDarkTheme() || appId == 143) {
            llTabBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
            if (AppConfig.config.getAppSpecificId() == 425) {
                ivLocations.setImageResource(R.drawable.icon_map_red_48pt);
            } else {
                ivLocations.setImageResource(R.drawable.icon_map_white_48pt);
            }
        }

        // The second tab is relabelled and re-iconed for app ids 497 and 506; onClickMyCarButton
        // makes the matching choice when it is tapped.
        if (AppConfig.config.getAppSpecificId() == 497) {
            iv_my_cars.setImageResource(R.drawable.icon_shield_grey);
            tv_my_cars.setText(getText(R.string.benefits));

        } else if (AppConfig.config.getAppSpecificId() == 506) {
            iv_my_cars.setImageResource(R.drawable.rv_grey);
            tv_my_cars.setText(getText(R.string.inventory));
        } else {
            iv_my_cars.setImageResource(R.drawable.icon_car_grey_48pt);
            tv_my_cars.setText(getString(R.string.my_car));
        }

        // The v5 layout adds a fifth phone tab, so the bar's weight sum grows from 4 to 5 to keep
        // the tabs equal width.
        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5")) {
            llTabBar.setWeightSum(5);
            rl_phone.setVisibility(View.VISIBLE);
            rl_toolbar_v5.setVisibility(View.VISIBLE);
            iv_home.setImageResource(R.drawable.icon_home);
            iv_my_cars.setImageResource(R.drawable.icon_mycar);
            iv_phone.setImageResource(R.drawable.icon_call);
            ivLocations.setImageResource(R.drawable.icon_locations_selected);
            iv_more.setImageResource(R.drawable.icon_menu);
        } else {
            llTabBar.setWeightSum(4);
            rl_phone.setVisibility(View.GONE);
            rl_toolbar_v5.setVisibility(View.GONE);
        }
        // Same sign-in check as onResume, minus the header line, so the first frame is already
        // correct.
        carDetails = CarListStore.getCarList(context7);
        if (carDetails != null && !carDetails.isEmpty()) {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_mycard));

            String name = (String) PrefsStore.get(context7, "CUSTOMER_NAME", "", PrefsStore.PrefType.STRING);
            tv_toolbar_text.setText(name);
        } else {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_signin));
        }
        // Header and list setup read source, which onCreate has set before this method runs.
        updateToolbarTitle();
        Log.d("Inside_Init_setToolBar", "More Location Activity");
        loadBackground();
        Log.d("Inside_Init_setBckGrnd", "More Location Activity");
        updateHeader();
        Log.d("Inside_Init_setLogo", "More Location Activity");
        loadLocations();
        Log.d("Inside_Init_JSON", "More Location Activity");
        // Created before the watcher is attached so searchRunnable always has a list to clear.
        filteredLocations = new ArrayList<>();
        iv_clear.setVisibility(View.GONE);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the trimmed text is blank the full list comes back at once; otherwise any
                // search still pending is cancelled, so only the last keystroke's search survives.
                if (!s.equals("")) {
                    if (et_search.getText().toString().trim().equals("")) {
                        //empty
                        iv_clear.setVisibility(View.GONE);
                        showLocations(locations);
                    } else {
                        iv_clear.setVisibility(View.VISIBLE);
                        searchHandler.removeCallbacks(searchRunnable);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit stamps the time and queues a fresh search 600 ms out; text
                // that is only spaces is also queued, and since every string contains the empty
                // string it matches all locations.
                if (s.length() > 0) {
                    lastInputTime = System.currentTimeMillis();
                    searchHandler.postDelayed(searchRunnable, searchDelayMs);
                }
            }
        });
        // App id 524 centres the list logo and hides the top promo logo.
        if (appId == 524) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_logo.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iv_logo.setLayoutParams(layoutParams);
            ivLogoTop.setVisibility(View.GONE);
        }
    }

    // Filters the locations by title or street address once typing has paused
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only if more than 300 ms (600 minus 300) have passed since the last keystroke;
            // e.g. a key at 1000 ms posts the run for about 1600 ms, and 1600 > 1300 lets it
            // filter.
            if (System.currentTimeMillis() > (lastInputTime + searchDelayMs - 300)) {
                String searchText = et_search.getText().toString().trim();
                if (searchText.equals("")) {

                }
                // The result list is reused, so it is cleared before each pass.
                filteredLocations.clear();

                for (int i = 0; i < locations.size(); i++) {
                    // Case-insensitive substring match on either the title or the street address;
                    // "main" matches a location at "12 Main St" even if its title lacks the word.
                    if (locations.get(i).getTitle(context7).toLowerCase().contains(searchText.toLowerCase()) ||
                            locations.get(i).getStreetAddress().toLowerCase().contains(searchText.toLowerCase())) {
                        filteredLocations.add(locations.get(i));
                    }
                }

                showLocations(filteredLocations);
            }
        }
    };

    /**
     * The background comes from the bundled "Background.png" asset.
     */
    private void loadBackground() {
        ImageLoader.loadImage(context7, ivBackground, "Background.png");
    }

    private void updateHeader() {
        // Picker mode shows the prompt and search box and hides the tab bar, divider, banner and
        // map button, even for the versions that onCreate showed the tab bar for.
        if (source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
            tvMessage.setVisibility(View.VISIBLE);
            select_loaction.setVisibility(View.VISIBLE);
            ivLogo.setVisibility(View.GONE);
            rl_search.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.GONE);
            llTabBar.setVisibility(View.GONE);
            textBgLayout.setVisibility(View.GONE);
            mapBtn.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            tvMessage.setVisibility(View.GONE);
            select_loaction.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);
            rl_search.setVisibility(View.GONE);
            textBgLayout.setVisibility(View.VISIBLE);
            mapBtn.setVisibility(View.VISIBLE);
            // The "SHL" preference chooses the logo: "true" loads the bundled "logoXHD.png"; any
            // other value, or no value, loads the current location's logo URL.
            String showLocalLogo = (String) PrefsStore.get(context7, "SHL", null, PrefsStore.PrefType.STRING);
            if (showLocalLogo != null) {
                if (showLocalLogo.equals("true")) {
                    ImageLoader.loadImage(context7, ivLogo,
                            "logoXHD.png");
                    ImageLoader.loadImage(context7, iv_logo,
                            "logoXHD.png");
                } else {
                    ImageLoader.loadImage(context7, ivLogo,
                            AppConfig.dealer.getLogoUrl());
                    ImageLoader.loadImage(context7, iv_logo,
                            AppConfig.dealer.getLogoUrl());
                }
            } else {
                ImageLoader.loadImage(context7, ivLogo,
                        AppConfig.dealer.getLogoUrl());
                ImageLoader.loadImage(context7, iv_logo,
                        AppConfig.dealer.getLogoUrl());
            }
        }
        // The top image uses the current location's promo URL when there is one, else the bundled
        // "logo_promotion.png".
        if (AppConfig.dealer != null && AppConfig.dealer.getPromoURL() != null) {
            ImageLoader.loadImage(context7, ivLogoTop,
                    AppConfig.dealer.getPromoURL());
        } else {
            ImageLoader.loadImage(context7, ivLogoTop,
                    "logo_promotion.png");
        }
    }

    private void loadLocations() {
        // Sets state 3 before the list is built; showLocations later switches it to state 0 when
        // items are shown.
        multiStateView.setViewState(3);
        locations = new ArrayList<>();
        // A copy is taken so search filtering never alters AppConfig.locations, while keeping the
        // same order for index lookups.
        locations.addAll(AppConfig.locations);
        if (ListUtils.isNotEmpty(locations)) {
            // The search box appears only in picker mode with more than five locations; six
            // locations show it, five hide it.
            if (locations.size() > 5 && source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {

                rl_search.setVisibility(View.VISIBLE);
            } else {
                rl_search.setVisibility(View.GONE);
            }
            showLocations(locations);
        } else {
            // An empty location list goes to the error message with a retry button, which re-runs
            // setupViews.
            showViewState(4);
        }
        Log.d("Inside_readSelectedJson", "More Location Activity");
        // Counts locations whose subtitle is non-empty; e.g. subtitles "North", "" and "East" give
        // 2. The text view showing it is hidden by setupViews.
        int count = 0;
        for (int i = 0; i < locations.size(); i++) {
            if (!locations.get(i).getSubTitle().equalsIgnoreCase("")) {
                count = count + 1;
            }
        }
        totalLocationsTv.setText(Integer.toString(count));
        boolean flag = false;

        // Stops at the first location with a non-empty subtitle and uses it for the "locations
        // near" line; if none has one, the line keeps its layout text.
        if (locations.size() > 0) {
            int k = 0;
            while (!flag && k < locations.size()) {
                if (!locations.get(k).getSubTitle().equalsIgnoreCase("")) {
                    locationDetailsTv.setText(getString(R.string.locations_near) + locations.get(k).getSubTitle());
                    flag = true;
                } else {

                    k = k + 1;

                }
            }
        }

        popupItems = new ArrayList<>();

        // A null popup list leaves popupItems empty, which skips the popup step in onItemClick.
        if (AppConfig.popupItems != null) {
            popupItems.addAll(AppConfig.popupItems);
        }


    }

    private void updateToolbarTitle() {
        if (source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
            tvToolbarTitle.setText(getString(R.string.app_name));
        } else {
            tvToolbarTitle.setText(getString(R.string.locations));
        }
    }

    /**
     * Called for the full list, the search results and the clear button; each call builds a new
     * adapter instead of updating the old one.
     */
    private void showLocations(ArrayList<ItemData> items) {
        // Hides any progress dialog still shown, such as the one from the map button.
        AppUtils.hideProgress();
        if (ListUtils.isNotEmpty(items)) {
            // In picker mode rows whose alternate-location flag is set to anything but "0" are
            // dropped; a null flag counts as a normal location. For example flags "0", null and
            // "1" keep the first two.
            if (source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
                ArrayList<ItemData> fItems = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getAlternatelocation() != null) {
                        if (items.get(i).getAlternatelocation().equals("0")) {
                            fItems.add(items.get(i));
                        }
                    } else {
                        fItems.add(items.get(i));
                    }
                }
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setVisibility(View.VISIBLE);
                preferredAdapter = new PreferredLocationRecyclerAdapter(context7, fItems, this);
                recyclerView.setAdapter(preferredAdapter);
                // A one-column vertical grid, i.e. a plain list.
                layoutManager = new GridLayoutManager(context7, 1, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                multiStateView.setViewState(0);

            } else {
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setVisibility(View.VISIBLE);
                menuAdapter = new MenuRecyclerAdapter(context7, items, this);
                recyclerView.setAdapter(menuAdapter);
                layoutManager = new GridLayoutManager(context7, 1, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                multiStateView.setViewState(0);
            }
        } else {
            // An empty list, such as a search with no matches, just hides the list and leaves the
            // view state as it was.
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void showViewState(int state) {
        // Only state 4 is requested here; states 2 and 1 are handled for completeness with the
        // empty message and the plain state view.
        if (state == 2) {
            AppUtils.showStateWithButton(multiStateView, state, tvEmpty, getString(R.string.empty_menu_activity), btnError, getString(R.string.empty_menu_activity_btn_text));
        }
        if (state == 4) {
            AppUtils.showStateWithButton(multiStateView, state, tvError, getString(R.string.error_menu_activity), btnError, getString(R.string.try_again));
        }
        if (state == 1) {
            AppUtils.showState(multiStateView, state, tvError, null);
        }
    }

    @OnClick(R.id.btnError)
    public void onClickEmptyBtn(View view) {
        setupViews();
    }

    @Override
    public void onItemClick(View v, int position, Object object) {
        // The adapter may be showing the filtered or alternate-location subset, so its position is
        // replaced by the index of the matching dlfId in the full list; the last match wins
        // because the loop does not break.
        selectedItem = (ItemData) object;
        for (int i = 0; i < locations.size(); i++) {
            if (locations.get(i).getDlfId().equals(selectedItem.getDlfId())) {
                position = i;
            }
        }
        // Both modes ignore rows whose tag is 0 or whose type is null or empty.
        if (source.equalsIgnoreCase("SOURCE_SPLASH_ACTIVITY")) {
            if ((selectedItem.getTag() != 0) && (selectedItem.getType() != null) && !selectedItem.getType().equals("")) {
                // Picker mode persists the choice: current location, saved index, the chosen flag,
                // dlfId and the location title under SELECTED_LOCATION.
                AppConfig.dealer = AppConfig.locations.get(position);
                AppUtils.saveSelectedLocationIndex(context7, position);
                AppUtils.setLocationChosen(context7, true);
                AppConfig.selectedLocationIndex = position;
                AppUtils.saveSelectedDlfId(context7, selectedItem.getDlfId());
                String selectedLocation = AppConfig.locations.get(position).getTitle(context7);
                PrefsStore.put(context7, "SELECTED_LOCATION", selectedLocation, PrefsStore.PrefType.STRING);
                // Dashboard choice: v3 opens DashboardV3Activity and v5 or v3ag open
                // DashboardV5Activity; then v4, a card dashboard setting of "1" (tablet), and
                // finally the default dashboard.
                if (AppConfig.config.getAppDisplayVersion() != null && (AppConfig.config.getAppDisplayVersion().equals("v3") || AppConfig.config.getAppDisplayVersion().equals("v5") || AppConfig.config.getAppDisplayVersion().equals("v3ag"))) {
                    if (AppConfig.config.getAppDisplayVersion().equals("v3")) {
                        intent3 = new Intent(context7, DashboardV3Activity.class);
                    } else {
                        intent3 = new Intent(context7, DashboardV5Activity.class);
                    }
                    // A per-location counter, stored under VALET_POPUP_ plus the dlfId, records
                    // how many times a popup has been handed to the dashboard for this location.
                    int popupShow = (int) PrefsStore.get(context7, "VALET_POPUP_" + selectedItem.getDlfId(), 0, PrefsStore.PrefType.INTEGER);
                    if (ListUtils.isNotEmpty(popupItems)) {
                        boolean isNextActivity = true;
                        // Walks the popups in order; a popup with a dlfId other than the selected
                        // one is skipped, one without a dlfId is eligible. The first eligible
                        // popup still under its limit is attached.
                        for (int i = 0; i < popupItems.size(); i++) {
                            isNextActivity = true;
                            if (popupItems.get(i).getDlfId() != null) {
                                if (!popupItems.get(i).getDlfId().equalsIgnoreCase(selectedItem.getDlfId())) {
                                    isNextActivity = false;
                                }
                            }
                            Log.d("show popup count: ", "popupshow: " + popupShow + " popupList.get(i).getMaxDisplayCount(): " + popupItems.get(i).getMaxDisplayCount());
                            if (isNextActivity) {
                                // The counter is raised and saved before the popup is attached;
                                // e.g. a count of 1 with a maximum of 3 becomes 2 and the popup
                                // goes out, but a count of 3 sends none.
                                if (popupShow < popupItems.get(i).getMaxDisplayCount()) {
                                    popupShow = popupShow + 1;
                                    PrefsStore.put(context7, "VALET_POPUP_" + selectedItem.getDlfId(), popupShow, PrefsStore.PrefType.INTEGER);
                                    Log.d("show popup count: ", "popupshow: " + popupShow + " popupList.get(i).getMaxDisplayCount(): " + popupItems.get(i).getMaxDisplayCount());
                                    intent3.putExtra("SOURCE", source);
                                    intent3.putExtra("MENU_ITEM", popupItems.get(i));
                                    break;
                                }
                            }
                        }
                    }
                } else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v4")) {
                    intent3 = new Intent(context7, DashboardV4Activity.class);
                } else if (AppConfig.config.getCardDashboard() != null && AppConfig.config.getCardDashboard().equals("1")) {
                    intent3 = new Intent(context7, TabletDashboardActivity.class);
                } else {
                    intent3 = new Intent(context7, DashboardActivity.class);
                }
                // Clearing the task makes the dashboard the new root, so back from it does not
                // return to this picker.
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent3);
                finish();
            }
        } else {
            if ((selectedItem.getTag() != 0) && (selectedItem.getType() != null) && !selectedItem.getType().equals("")) {
                // Browse mode switches the current location only for this visit; onDestroy
                // restores the saved one unless the "OLC" preference makes the choice persistent
                // below.
                AppConfig.openedLocationIndex = position;
                AppConfig.dealer = AppConfig.locations.get(position);
                String isShowLoc = (String) PrefsStore.get(context7, "OLC", null, PrefsStore.PrefType.STRING);
                if (isShowLoc != null && isShowLoc.equals("true")) {

                    AppConfig.selectedLocationIndex = position;
                    AppUtils.saveSelectedLocationIndex(context7, position);
                }
                // The tapped location is sent on as a contact-menu item, reusing the shared item
                // handler with the remapped index.
                selectedItem.setUrl("Menu_Contact");
                handleItemClick(context7, selectedItem, position);
            }
        }
    }

    @OnClick(R.id.rlLocations)
    public void onClickLocationsButton(View view) {
    }

    @OnClick(R.id.rlHome)
    public void onClickHomeButton(View view) {
        // Home opens the v5 dashboard only for v5; every other version gets the v3 dashboard, and
        // finishAffinity closes the activities below this one in the task.
        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5")) {
            intent3 = new Intent(context7, DashboardV5Activity.class);
        } else {
            intent3 = new Intent(context7, DashboardV3Activity.class);
        }
        startActivity(intent3);
        finishAffinity();
    }

    @OnClick(R.id.rlMyCars)
    public void onClickMyCarButton(View view) {
        // The second tab builds a synthetic menu item that mirrors the label chosen in setupViews:
        // a benefits or inventory web link for app ids 497 and 506, otherwise the My Car tile with
        // tag 13.
        if (AppConfig.config.getAppSpecificId() == 497) {
            ItemData item = new ItemData();
            item.setTitle(getString(R.string.benefits));
            item.setSubTitle("View Program Information");
            item.setTag(50);
            item.setType("help");
            item.setDisplay("My Benefits");
            item.setUrl("https://api.dealerportal.example/app/v1/GetLink.aspx?type=PI&a=SERVERID");
            item.setShowIconType("card-benefits-v3-shield.png");
            handleItemClick(context7, item, 0);

        } else if (AppConfig.config.getAppSpecificId() == 506) {
            ItemData item = new ItemData();
            item.setTitle(getString(R.string.inventory));
            item.setSubTitle("View our Inventory Online");
            item.setTag(50);
            item.setType("help");
            item.setDisplay("Inventory");
            item.setUrl("https://api.dealerportal.example/app/v1/GetLink.aspx?type=NEW&a=SERVERID");
            item.setShowIconType("card-inventory-v3-RV.png");
            handleItemClick(context7, item, 0);
        } else {
            ItemData item = new ItemData();
            item.setTitle(getString(R.string.my_car));
            item.setSubTitle("Vehicle Information and History");
            item.setTag(13);
            item.setShowIconType("tile-Wheel-MyCar.png");
            handleItemClick(context7, item, 0);
        }
        // This screen closes after handing off, so back from the target does not return here.
        finish();
    }

    @OnClick(R.id.rlMore)
    public void onClickMoreButton(View view) {
        // Builds the More menu item (tag 16, "Menu_More") and hands it to the shared item handler.
        ItemData item = new ItemData();
        item.setType("menu");
        item.setTitle(getString(R.string.more_options));
        item.setSubTitle("Tools, Settings, and More");
        item.setTag(16);
        item.setDisplay("More");
        item.setUrl("Menu_More");
        item.setShowIconType("tile-Arrows-More.png");
        handleItemClick(context7, item, 0);
        finish();

    }

    @OnClick({R.id.rl_phone})
    public void onClickCallBtn(View view) {
        // Phone tab opens the Contact Us menu; unlike the other tabs this screen stays open.
        ItemData item = new ItemData();
        item.setType("menu");
        item.setTitle(getString(R.string.contact_us));
        item.setSubTitle("Via Email or Phone...");
        item.setTag(16);
        item.setDisplay("Contact Us");
        item.setUrl("Menu_Contact");
        item.setShowIconType("card-contact-v3-Female.png");
        handleItemClick(context7, item, 0);
    }

    @OnClick(R.id.bt_sign_in)
    public void onClickRegistActionButton(View view) {
        // Settings are reloaded before reading the app id; the branch itself uses the car list
        // cached by setupViews or onResume.
        AppConfig.config = AppConfigLoader.load(context7);
        int appId = AppConfig.config.getAppSpecificId();
        if (carDetails != null && !carDetails.isEmpty()) {
            // A signed-in user gets a "My Card" help page whose URL carries the stored customer
            // id; without a stored id the text "null" is inserted.
            String customerID = (String) PrefsStore.get(context7, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);
            ItemData item = new ItemData();
            item.setType("help");
            item.setTitle("My Card");
            item.setSubTitle("");
            item.setTag(88);
            item.setDisplay("My Card");
            item.setUrl("https://api.dealerportal.example/content/MyCard/MyCard.aspx?cid=" + customerID + "&a=SERVERID");
            item.setShowIconType("icon_help.png");
            handleItemClick(context7, item, 0);
        } else {
            // Without cars the user is sent to sign in, and this screen stays underneath.
            startActivity(intent3 = new Intent(context7, SignInV3Activity.class));
        }
    }

    @OnClick(R.id.iv_clear)
    public void onClickClearBtn(View view) {
        // Clearing the text also fires the watcher, but the full list is shown here directly.
        et_search.setText("");
        iv_clear.setVisibility(View.GONE);
        showLocations(locations);
    }

    @OnClick(R.id.mapBtn)
    public void onClickMapBtn(View view) {
        // A progress dialog covers the hand-off to the map screen.
        AppUtils.showProgress(context7, findViewById(android.R.id.content),
                getString(R.string.please_wait));
        // The first location is sent as the launch item, so this needs a non-empty list; the map
        // screen replaces this one.
        selectedItem = locations.get(0);

        intent3 = new Intent(context7, MoreLocationMapActivity.class);
        intent3.putExtra("SOURCE", source);
        intent3.putExtra("MENU_ITEM", selectedItem);
        startActivity(intent3);
        finish();
    }

    @Override
    public void onItemClick(View v, int outerPosition, int position) {
        // Looks up the phone number by outerPosition in the full, unfiltered list; the inner position
        // is unused.
        AppUtils.dial(context7, locations.get(outerPosition).getPhoneNo());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before the activity attaches it, so every resource lookup on
        // this screen uses the wrapped locale.
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

}
