/*
 * Builds the home screen in onCreate. It binds the views, sizes the tab bar for the configured
 * display version, and then refreshDashboard loads the background, the logos and the main menu
 * file. From that file it fills the banner pager and the two-column icon grid with items filtered
 * for the current dealer. onResume re-reads the saved car list, which decides both the sign-in
 * button's look and what onClickRegistActionButton opens. Banner, grid and shortcut taps all
 * become ItemData passed to the inherited handleItemClick.
 */
package com.cydevo.alldealership.activities.dashboardv5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.activities.valetparking.ValetParkingActivity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.modelapi.MenuMainResponse;
import com.cydevo.centralavenue.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import adapters.BannerPagerAdapter;

import config.AppConfig;

import listeners.ItemClickListener;

import locale.LocaleWrapper;

import prefs.PrefsStore;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;

/**
 * The v5 home screen (and, through DashboardV3Activity, the v3 one): the centre banner slider and
 * the menu icons from the main menu file, the dealer's logos, and the tab bar of the menu screens.
 * A popup item handed over by the location picker (extra MENU_ITEM) opens the valet parking screen.
 */
public class DashboardV5Activity extends BaseActivity implements ItemClickListener {

    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.background)
    AppCompatImageView ivBackground;
    @BindView(R.id.iv_logo)
    AppCompatImageView ivLogo;
    @BindView(R.id.iv_logo_top)
    AppCompatImageView ivLogoTop;
    @BindView(R.id.iv_logo2)
    ImageView ivLogo2;
    @BindView(R.id.tv_toolbar_text)
    TextView tv_toolbar_text;
    @BindView(R.id.tv_toolbar_text2)
    TextView tv_toolbar_text2;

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

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.bt_sign_in)
    AppCompatImageView bt_sign_in;
    @BindView(R.id.toppager)
    ViewPager viewTopPager;
    @BindView(R.id.promopager)
    ViewPager viewPromoPager;
    @BindView(R.id.topimage)
    AppCompatImageView topImage;
    @BindView(R.id.indicator)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerview2)
    RecyclerView recyclerView2;
    @BindView(R.id.rl_recycler_2)
    RelativeLayout rl_recycler_2;

    @BindView(R.id.iv_line)
    View ivLine;
    @BindView(R.id.ll_tab_bar)
    LinearLayout llTabBar;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.rl_my_cars)
    RelativeLayout rlMyCars;
    @BindView(R.id.iv_my_cars)
    ImageView iv_my_cars;
    @BindView(R.id.tv_my_cars)
    TextView tv_my_cars;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rl_locations)
    RelativeLayout rlLocations;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;

    /**
     * Set to this activity in onCreate and passed wherever a Context is needed.
     */
    private Context context;
    /**
     * Starts empty, so the signed-in check reads as signed out until onResume loads the stored
     * list.
     */
    private ArrayList<CarDetailsData> carDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before setupTabBar and
        // refreshDashboard, which use the bound views.
        setContentView(R.layout.dashboard_v5_activity);
        context = this;
        ButterKnife.bind(this);

        setupTabBar();
        refreshDashboard();

        // A popup handed over by the location picker opens once, over the dashboard
        if (savedInstanceState == null && getIntent() != null && getIntent().getExtras() != null) {
            // Skipped when savedInstanceState is non-null, so recreating the activity, for example
            // on rotation, does not open the valet screen a second time.
            ItemData popupItem = getIntent().getExtras().getParcelable("MENU_ITEM");
            if (popupItem != null) {
                // The same item is passed on under the same MENU_ITEM key.
                Intent intent = new Intent(context, ValetParkingActivity.class);
                intent.putExtra("MENU_ITEM", popupItem);
                startActivity(intent);
            }
        }
    }

    /**
     * v5 shows five tabs including the phone tab; the other versions (v3) four, as the menu
     * screens do. v3ag has no tab bar.
     */
    private void setupTabBar() {
        // AppConfig.config must already be loaded. A null version falls into the four-tab branch.
        String displayVersion = AppConfig.config.getAppDisplayVersion();
        if (displayVersion != null && displayVersion.equals("v5")) {
            // Tabs share the bar by layout weight. With the phone tab GONE, a sum of 4 lets the
            // remaining tabs fill the width: "v5" gives five tabs at a fifth each, "v3" four at a
            // quarter.
            llTabBar.setWeightSum(5);
            rl_phone.setVisibility(View.VISIBLE);
        } else {
            llTabBar.setWeightSum(4);
            rl_phone.setVisibility(View.GONE);
        }
        // "v3ag" first takes the four-tab branch above, and then the whole bar and its divider
        // line are hidden.
        if (displayVersion != null && displayVersion.equals("v3ag")) {
            llTabBar.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
        }
    }

    private void refreshDashboard() {
        // The empty and home buttons rerun this method, so every step here must be safe to repeat.
        ImageLoader.loadImage(context, ivBackground, "Background.png");
        loadLogos();

        // The dealer's name and e-mail, for the "version" dialog of the menus
        PrefsStore.put(context, "APP_NAME", AppConfig.dealer.getTitle(context), PrefsStore.PrefType.STRING);
        PrefsStore.put(context, "APP_EMAIL", AppConfig.dealer.getEmail(), PrefsStore.PrefType.STRING);

        // Nothing fills the top, promo and second lists
        viewTopPager.setVisibility(View.GONE);
        viewPromoPager.setVisibility(View.GONE);
        topImage.setVisibility(View.GONE);
        rl_recycler_2.setVisibility(View.GONE);

        // The state view moves to state 3 before the menu file is read, and to state 0 only after
        // both lists are set up.
        multiStateView.setViewState(3);
        MenuMainResponse menuMainResponse = AppConfigLoader.loadMenuMainResponse(context);
        // A null response means the menu could not be loaded. The toast and the error state with a
        // try-again button replace the content, and the early return leaves the slider and grid as
        // they were.
        if (menuMainResponse == null) {
            Toast.makeText(context, getString(R.string.error_loading_file_json_format), Toast.LENGTH_LONG).show();
            AppUtils.showStateWithButton(multiStateView, 4, tvError, getString(R.string.error_menu_activity),
                    btnError, getString(R.string.try_again));
            return;
        }
        // Banners are filtered with expiry dropping; menu items are filtered by dealer only.
        setupCenterSlider(forThisDealer(menuMainResponse.getCenterItemList(), true));
        setupMenu(forThisDealer(menuMainResponse.getMenuItemList(), false));
        multiStateView.setViewState(0);
    }

    /**
     * Items with a DLF id are shown only for the dealer with that id; items without one for all.
     * Banners (dropExpired) past their expiration date are dropped, as on the classic home.
     */
    private ArrayList<ItemData> forThisDealer(ArrayList<ItemData> items, boolean dropExpired) {
        // Builds a new list, so the caller's list is not changed. A null input gives an empty
        // list, which the setup methods treat as nothing to show.
        ArrayList<ItemData> shown = new ArrayList<>();
        if (items != null) {
            for (ItemData item : items) {
                // Expiry is checked before the dealer id, so an expired banner is dropped even
                // when its id matches.
                if (dropExpired && DashboardActivity.hasExpired(item)) {
                    continue;
                }
                // Example with current dealer id "12": items whose id is null, "" or "12" are
                // kept, and an item with "7" is dropped.
                if (item.getDlfId() == null || item.getDlfId().equals("")
                        || item.getDlfId().equals(AppConfig.dealer.getDlfId())) {
                    shown.add(item);
                }
            }
        }
        return shown;
    }

    private void loadLogos() {
        // SHL is stored as the string "true" rather than as a boolean.
        String SHL = (String) PrefsStore.get(context, "SHL", null, PrefsStore.PrefType.STRING);
        // The bundled logoXHD.png is used only when SHL is "true" and openedLocationIndex is -1.
        // Otherwise, including when SHL is unset, the dealer's logo URL is loaded.
        if (SHL != null && AppConfig.openedLocationIndex == -1 && SHL.equals("true")) {
            ImageLoader.loadImage(context, ivLogo, "logoXHD.png");
        } else {
            ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
        }
        // Without a promo URL, the bundled logo_promotion.png fills the top logo.
        if (AppConfig.dealer.getPromoURL() != null) {
            ImageLoader.loadImage(context, ivLogoTop, AppConfig.dealer.getPromoURL());
        } else {
            ImageLoader.loadImage(context, ivLogoTop, "logo_promotion.png");
        }
    }

    private void setupCenterSlider(ArrayList<ItemData> centerItems) {
        if (ListUtils.isNotEmpty(centerItems)) {
            viewPager.setVisibility(View.VISIBLE);
            // The activity is the adapter's click listener, so banner taps arrive in onItemClick.
            viewPager.setAdapter(new BannerPagerAdapter(context, centerItems, this));
            // Indicator dots appear only with two or more banners; a single banner hides them.
            if (centerItems.size() > 1) {
                circlePageIndicator.setVisibility(View.VISIBLE);
                circlePageIndicator.setViewPager(viewPager);
            } else {
                circlePageIndicator.setVisibility(View.GONE);
            }
        } else {
            // An empty list, including one emptied by filtering, hides both the pager and the
            // indicator.
            viewPager.setVisibility(View.GONE);
            circlePageIndicator.setVisibility(View.GONE);
        }
    }

    private void setupMenu(ArrayList<ItemData> menuItems) {
        if (ListUtils.isNotEmpty(menuItems)) {
            // Disabling nested scrolling lets an enclosing scrolling parent move the grid with the
            // rest of the page.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new DashboardV5RecyclerAdapter(context, menuItems, this));
            // Two columns filled top to bottom, not reversed.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Signed in (cars saved): the button shows My Card and the bar the customer's name
        carDetails = CarListStore.getCarList(context);
        if (ListUtils.isNotEmpty(carDetails)) {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_mycard));
            tv_toolbar_text.setText((String) PrefsStore.get(context, "CUSTOMER_NAME", "", PrefsStore.PrefType.STRING));
            // When no HEADER is stored, this code leaves the second line's visibility unchanged.
            String header = (String) PrefsStore.get(context, "HEADER", null, PrefsStore.PrefType.STRING);
            if (header != null) {
                tv_toolbar_text2.setVisibility(View.VISIBLE);
                tv_toolbar_text2.setText(header);
            }
        } else {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_signin));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context applies the app's locale before any resources are read,
        // including in onCreate.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Taps from both the banner pager and the grid arrive here, so every item they hand over
        // must be an ItemData.
        handleItemClick(context, (ItemData) item, position);
    }

    @OnClick
    public void onClickEmptyBtn(View view) {
        // Reloads everything, which also serves as the retry after a failed menu load.
        refreshDashboard();
    }

    @OnClick
    public void onClickHomeButton(View view) {
        // Already home
        refreshDashboard();
    }

    @OnClick
    public void onClickMyCarButton(View view) {
        openMyCarTab();
    }

    @OnClick
    public void onClickCallBtn(View view) {
        // The item is built in code rather than read from the menu file: a "menu" item pointing at
        // Menu_Contact, opened as if tapped at position 0.
        ItemData item = new ItemData();
        item.setType("menu");
        item.setTitle(getString(R.string.contact_us));
        item.setSubTitle("Via Email or Phone...");
        item.setTag(16);
        item.setDisplay("Contact Us");
        item.setUrl("Menu_Contact");
        item.setShowIconType("card-contact-v3-Female.png");
        handleItemClick(context, item, 0);
    }

    @OnClick
    public void onClickLocationsButton(View view) {
        openLocationsTab();
    }

    @OnClick
    public void onClickMoreButton(View view) {
        // Passes the same tag, 16, that the menu items built in code carry.
        openMoreTab(16);
    }

    /**
     * Signed in: the My Card page; otherwise the sign-in screen.
     */
    @OnClick
    public void onClickRegistActionButton(View view) {
        // Reloads AppConfig.config from its file before branching, replacing the shared copy that
        // other screens also read.
        AppConfig.config = AppConfigLoader.load(context);
        // Decides with carDetails as loaded by the last onResume.
        if (ListUtils.isNotEmpty(carDetails)) {
            String customerId = (String) PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);
            ItemData item = new ItemData();
            item.setType("help");
            item.setTitle("My Card");
            item.setSubTitle("");
            item.setTag(88);
            item.setDisplay("My Card");
            // The page URL carries the stored customer id as its cid parameter. handleItemClick
            // receives the result as a "help" item with tag 88.
            item.setUrl("https://api.dealerhub.example/content/MyCard/MyCard.aspx?cid=" + customerId + "&a=SERVERID");
            item.setShowIconType("icon_help.png");
            handleItemClick(context, item, 0);
        } else {
            startActivity(new Intent(context, SignInV3Activity.class));
        }
    }
}
