/*
 * Shows a list of menu entries read from a JSON file named by the ItemData passed in the launch
 * intent under "MENU_ITEM", with a bottom tab bar and a header whose look depends on the
 * configured display version and app id. onCreate reads that item, picks the tab icons, and calls
 * configureMenuLayout. That sets the title, background and logos, then calls loadMenuData, which
 * parses the file and passes it to bindMenuList to filter into the adapter's list. Row taps and
 * tab buttons hand an ItemData to handleItemClick from BaseActivity, while the golf icons open
 * WebViewActivity directly. AppConfig.config and AppConfig.dealer are dereferenced without checks,
 * so both must be set before this activity is created.
 */
package com.cydevo.alldealership.activities.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;
import java.util.Iterator;

import listeners.ItemClickListener;

import prefs.PrefsStore;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;

import config.AppConfig;

import locale.LocaleWrapper;

/**
 * Registers itself as the ItemClickListener of its own MenuRecyclerAdapter, so row taps come back
 * through onItemClick.
 */
public class MenuActivity extends BaseActivity implements ItemClickListener {

    /**
     * ivLogo and iv_logo always receive the same image in loadHeaderLogos, but only ivLogo is
     * hidden for the v4 and v5 display versions.
     */
    @BindView(R.id.iv_logo)
    AppCompatImageView ivLogo;
    @BindView(R.id.iv_logo_v5)
    AppCompatImageView iv_logo;
    @BindView(R.id.iv_logo_top)
    AppCompatImageView ivLogoTop;
    @BindView(R.id.iv_background)
    AppCompatImageView ivBackground;
    @BindView(R.id.rv_menu)
    RecyclerView recyclerView;
    /**
     * Holds every entry parsed from the JSON file, before the dealer and group filtering in
     * bindMenuList.
     */
    private ArrayList<ItemData> menuItems;

    /**
     * These five icons live inside menuLayout, which configureMenuLayout shows only for a menuTag
     * between 501 and 599.
     */
    @BindView(R.id.home_icon_iv)
    AppCompatImageView homeIconIv;
    @BindView(R.id.weather_icon_iv)
    AppCompatImageView weatherIconIv;
    @BindView(R.id.proshop_icon_iv)
    AppCompatImageView proshopIconIv;
    @BindView(R.id.contact_icon_iv)
    AppCompatImageView contactIconIv;
    @BindView(R.id.more_icon_iv)
    AppCompatImageView moreIconIv;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.btn_retry)
    Button btnError;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.btn_empty)
    Button btnEmpty;
    @BindView(R.id.ll_tab_bar)
    LinearLayout llTabBar;
    @BindView(R.id.iv_line)
    View ivLine;

    private GridLayoutManager gridLayoutManager;

    private MenuRecyclerAdapter menuAdapter;
    private Context context;
    /**
     * Holds the filtered entries. The adapter is built on this same list object, so later changes
     * to it change what the adapter holds.
     */
    private ArrayList<ItemData> displayItems = new ArrayList<>();

    /**
     * Copied from the incoming item's tag in onCreate. A value of 13 marks the my-cars tab as
     * selected, and 501 to 599 shows menuLayout.
     */
    private int menuTag=0;

    @BindView(R.id.tv_my_cars)
    TextView tv_my_cars;
    @BindView(R.id.iv_my_cars)
    ImageView ivMyCars;

    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.iv_home)
    ImageView iv_home;

    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;

    @BindView(R.id.rl_locations)
    RelativeLayout rlLocations;
    @BindView(R.id.iv_locations)
    ImageView ivLocations;

    @BindView(R.id.rl_my_cars)
    RelativeLayout rlMyCars;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.btn_sign_in)
    Button bt_sign_in;

    @BindView(R.id.iv_tool_bar)
    ImageView iv_tool_bar;

    @BindView(R.id.tv_toolbar_text)
    TextView tv_toolbar_text;

    @BindView(R.id.tv_toolbar_text2)
    TextView tv_toolbar_text2;

    @BindView(R.id.rl_toolbar_v5)
    RelativeLayout rl_toolbar_v5;

    private Intent launchIntent;
    /**
     * The item that opened this screen. Its url names the JSON file and is compared with
     * "Menu_Contact"; if it is missing, onCreate finishes before anything uses it.
     */
    private ItemData menuItem;

    /**
     * A non-empty list switches the sign-in button to its "My Card" look and action. It is
     * reloaded in both onCreate and onResume.
     */
    private ArrayList<CarDetailsData> carDetails = new ArrayList<>();

    /**
     * Runs the path through BaseActivity's updateUrl before it is passed on, then finishes so this
     * menu is not left under the web view on the back stack.
     */
    private void openWebLink(String urlPath, String title, String screenName){
        Intent websiteIntent;
        websiteIntent = new Intent(context, WebViewActivity.class);
        websiteIntent.putExtra("URL", updateUrl(urlPath , context));
        websiteIntent.putExtra("title", title);
        websiteIntent.putExtra("golf_type", screenName);
        startActivity(websiteIntent);
        finish();

    }

    /**
     * The file name is the item url plus ".json", so url "Menu_Contact" loads "Menu_Contact.json".
     * A null or empty result shows a toast naming the url and switches to error state 4 with its
     * try-again button.
     */
    private void loadMenuData() {
        multiStateView.setViewState(3);
        menuItems = AppConfigLoader.loadMenuItems(context, menuItem.getUrl() + ".json");
        if (ListUtils.isNotEmpty(menuItems)) {
            Log.d("ok", "Valid List " + menuItems.size());
            bindMenuList();
        } else {
            Toast.makeText(context, getString(R.string.error_loading_file_json_format, menuItem.getUrl()), Toast.LENGTH_LONG).show();
            setViewState(4);
        }
    }

    /**
     * The bundled logo is used only when the "SHL" preference is exactly "true" and openedLocationIndex is
     * -1. Otherwise the dealer's logo URL is loaded into both logo views.
     */
    private void loadHeaderLogos() {
        // The default is null, so a missing preference falls through to the dealer's remote logo.
        String showLocalLogoFlag = (String) PrefsStore.get(context, "SHL", null, PrefsStore.PrefType.STRING);
        if ((showLocalLogoFlag!=null) && (AppConfig.openedLocationIndex==-1 && showLocalLogoFlag.equals("true"))){
            ImageLoader.loadImage(context, ivLogo, "logoXHD.png");
            ImageLoader.loadImage(context, iv_logo, "logoXHD.png");
        } else {
            ImageLoader.loadImage(context, ivLogo, AppConfig.dealer.getLogoUrl());
            ImageLoader.loadImage(context, iv_logo, AppConfig.dealer.getLogoUrl());
        }
        // Only ivLogo is hidden here. iv_logo keeps the image loaded above for every display
        // version.
        if ((AppConfig.config.getAppDisplayVersion()!=null) && (AppConfig.config.getAppDisplayVersion().equals("v4") || AppConfig.config.getAppDisplayVersion().equals("v5"))){
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
        }

        // Without a dealer promo URL, the bundled "logo_promotion.png" is shown instead.
        if(AppConfig.dealer.getPromoURL() != null){
            ImageLoader.loadImage(context, ivLogoTop, AppConfig.dealer.getPromoURL());
        }else{
            ImageLoader.loadImage(context, ivLogoTop, "logo_promotion.png");
        }
    }

    /**
     * Appends to displayItems without clearing it first. After the filtering loop, it adjusts the
     * "morelocations" entry for the contact menu, then builds a single-column adapter.
     */
    private void bindMenuList() {
        if (menuItems.size()>0) {
            // An entry with a non-empty dlfId is kept only when it equals the dealer's dlfId. For
            // example, an entry "A" is dropped for dealer "B". A null or empty dlfId is always
            // kept.
            for (int i = 0; i < menuItems.size(); i++) {
                boolean filterRequired = false;
                if (menuItems.get(i).getDlfId() != null && !menuItems.get(i).getDlfId().equals("")) {
                    filterRequired = true;
                }
                boolean isMenuDataValid = true;
                if (filterRequired) {
                    String dlfId = menuItems.get(i).getDlfId();
                    Log.d("Menu_data", "DFLID inside condition: " + dlfId);
                    isMenuDataValid = false;
                    // Calling equals on the entry's id means a null dealer dlfId simply rejects
                    // every filtered entry instead of throwing.
                    if (dlfId.equals(AppConfig.dealer.getDlfId())) {
                        isMenuDataValid = true;
                    }
                }
                if (isMenuDataValid) {
                    displayItems.add(menuItems.get(i));
                }
            }
        }

        // When nothing survives filtering, the recycler is hidden and the multi-state view keeps
        // the state set at the start of loadMenuData.
        if (ListUtils.isNotEmpty(displayItems)) {
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setVisibility(View.VISIBLE);

            boolean isMoreLocationAdded = false;
            // For the contact menu of a dealership-group build with openedLocationIndex -1, a single "More
            // Location" entry is appended only if the JSON did not already list one. The type
            // check ignores case, so "MoreLocations" counts as a match.
            if (menuItem.getUrl().equalsIgnoreCase("Menu_Contact") &&
                    AppConfig.openedLocationIndex==-1 &&
                    AppConfig.config.isDealerShipGroupVersion()) {
                Log.d("Menu_data", "Inside menudata");
                for (ItemData menuItem : displayItems) {
                    if (menuItem.getType().equalsIgnoreCase("morelocations")) {
                        isMoreLocationAdded = true;
                        break;
                    }
                }
                if (!isMoreLocationAdded) {
                    // The synthetic entry goes at the end of the list, after every entry from the
                    // file.
                    ItemData item = new ItemData("More Location", -1, "morelocations", null);
                    displayItems.add(item);
                }
            } else if (menuItem.getUrl().equalsIgnoreCase("Menu_Contact") &&
                    AppConfig.openedLocationIndex!=-1) {

                Log.d("Menu_data", "Outside menudata");
                Log.d("Menu_data", "menuItemList: " + displayItems);

                Iterator<ItemData> iterator = displayItems.iterator();
                ItemData itemData = null;
                while (iterator.hasNext()) {
                    itemData = iterator.next();
                    Log.d("Item Data: ", String.valueOf(itemData));
                    if (itemData.getType().equalsIgnoreCase("morelocations")) {
                        Log.d("ok", "Remove");
                        // The list is changed directly instead of through the iterator. The break
                        // right after keeps next() from being called again, which would throw
                        // ConcurrentModificationException.
                        displayItems.remove(itemData);
                        break;
                    }
                }
            }

            ItemData item;
            // Defaults to false, so without the preference the filter below acts as if this were
            // not a group build.
            Boolean groupVersion =  (Boolean) PrefsStore.get(context, "GROUP_VERSION", false, PrefsStore.PrefType.BOOLEAN);

            // outside a dealership group, the first group-only entry is dropped
            for (ItemData menuItem : displayItems) {
                item = menuItem;
                Log.d("Item Data: ", String.valueOf(item));
                if(!groupVersion && item.getType()!= null){
                    if( item.getType().equals("preferredmenu") || item.getType().equals("morelocations")) {
                        // As in the loop above, removal is immediately followed by break so the
                        // for-each iterator is never advanced after the list changes.
                        displayItems.remove(menuItem);
                        break;
                    }
                }
            }

            menuAdapter = new MenuRecyclerAdapter(context, displayItems,this);
            recyclerView.setAdapter(menuAdapter);
            // A span count of 1 with vertical orientation makes the grid a plain one-column list.
            gridLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The list state is shown only after the adapter and layout manager are attached.
            multiStateView.setViewState(0);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Only 1, 2 and 4 have any effect, and any other value leaves the view unchanged. States 2 and
     * 4 set a message and a button label, while 1 passes a null message to tvError.
     */
    private void setViewState(int errorType) {

        if (errorType == 2) {
            AppUtils.showStateWithButton(multiStateView, errorType, tvEmpty, getString(R.string.empty_menu_activity),
                    btnError, getString(R.string.empty_menu_activity_btn_text));
        }
        if (errorType == 4) {
            AppUtils.showStateWithButton(multiStateView, errorType, tvError, getString(R.string.error_menu_activity),
                    btnError, getString(R.string.try_again));
        }
        if (errorType == 1) {
            AppUtils.showState(multiStateView, errorType, tvError, null);
        }

    }

    private void configureMenuLayout() {
        // Reset on each call, so re-running from the empty-state button recomputes the visibility
        // from scratch.
        menuLayout.setVisibility(View.GONE);

        // Both bounds are exclusive: a tag of 550 shows the layout, while 500 or 600 leave it
        // hidden.
        if (menuTag > 500 && menuTag < 600) {
            menuLayout.setVisibility(View.VISIBLE);
            moreIconIv.setImageDrawable(getResources().getDrawable(R.drawable.pa_front_final_more_button_green));
        }

        int appSpecificId = AppConfig.config.getAppSpecificId();
        // The dark tab bar comes either from the theme flag or from app id 143 directly.
        if (AppConfig.config.isDarkTheme()||appSpecificId==143) {
            llTabBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        }

        // Title, background and logos are set before loadMenuData, which reads menuItem's url and
        // may switch the view to an error state.
        setToolbarTitle();
        loadBackground();
        loadHeaderLogos();
        loadMenuData();

        // Undoes the tab bar that onCreate made visible for "v3ag", after the menu data has been
        // loaded.
        if ((AppConfig.config.getAppDisplayVersion() != null) && AppConfig.config.getAppDisplayVersion().equals("v3ag")){
            llTabBar.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
        }

        // The cast requires iv_logo's parent to be a RelativeLayout. Adding CENTER_HORIZONTAL to
        // the existing params keeps its other rules.
        if (appSpecificId==524){
            // should be display in the center
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_logo.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iv_logo.setLayoutParams(params);
            ivLogoTop.setVisibility(View.GONE);

        }
    }

    /**
     * The adapter must pass an ItemData as dataItem, because the cast below throws on any other
     * type.
     */
    @Override
    public void onItemClick(View view, int position, Object dataItem) {
        Log.d("Pressed", "dataItem: " +dataItem.toString() +" " + "Position: "+position );
        handleItemClick(context, (ItemData) dataItem, position);
    }


    /**
     * Builds the same contact item a JSON row could carry. Its url "Menu_Contact" is the one
     * bindMenuList checks. Unlike the locations and more buttons, this handler does not finish the
     * activity.
     */
    @OnClick(R.id.rl_contact)
    public void onClickCallBtn(View view) {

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


    /**
     * Chooses the v5 dashboard only for display version "v5". finishAffinity then closes this
     * activity and those below it in the task that share its affinity, so the dashboard does not
     * sit on top of old menus.
     */
    @OnClick(R.id.rl_home)
    public void onClickHomeButton(View view) {
        if ((AppConfig.config.getAppDisplayVersion() != null) && AppConfig.config.getAppDisplayVersion().equals("v5")){
            launchIntent = new Intent(context, DashboardV5Activity.class);
        } else {
            launchIntent = new Intent(context, DashboardV3Activity.class);
        }
        startActivity(launchIntent);
        finishAffinity();
    }

    /**
     * Builds a synthetic "morelocations" item and finishes after handing it off, so this menu is
     * not kept beneath the next screen.
     */
    @OnClick(R.id.rl_locations)
    public void onClickLocationsButton(View view) {

        ItemData item = new ItemData();
        item.setType("morelocations");
        item.setTitle(getString(R.string.more_locations));
        item.setSubTitle("View Our Other Locations");
        item.setTag(13);
        item.setDisplay("More Locations");
        item.setUrl("Menu_MoreLocations");
        item.setShowIconType("icon-Cellphone.png");
        handleItemClick(context, item, 0);
        finish();

    }

    /**
     * Opens the "Menu_More" menu through handleItemClick and closes this instance afterwards.
     */
    @OnClick(R.id.rl_more)
    public void onClickMoreButton(View view) {

        ItemData item = new ItemData();
        item.setType("menu");
        item.setTitle(getString(R.string.more_options));
        item.setSubTitle("Tools, Settings, and More");
        item.setTag(16);
        item.setDisplay("More");
        item.setUrl("Menu_More");
        item.setShowIconType("tile-Arrows-More.png");
        handleItemClick(context, item, 0);
        finish();

    }

    /**
     * App ids 497 and 506 get a web-help item with a fixed link. Every other id gets a tag-13
     * my-car item with no type or url set. All three branches finish this activity.
     */
    @OnClick(R.id.rl_my_cars)
    public void onClickMyCarButton(View view) {

        if (AppConfig.config.getAppSpecificId()==497){
            ItemData item = new ItemData();
            item.setTitle(getString(R.string.benefits));
            item.setSubTitle("View Program Information");
            item.setTag(50);
            item.setType("help");
            item.setDisplay("My Benefits");
            item.setUrl("https://api.dealerhub.example/app/v1/GetLink.aspx?type=PI&a=SERVERID");
            item.setShowIconType("card-benefits-v3-shield.png");
            handleItemClick(context, item, 0);
        } else if (AppConfig.config.getAppSpecificId()==506){
            ItemData item = new ItemData();
            item.setTitle(getString(R.string.inventory));
            item.setSubTitle("View our Inventory Online");
            item.setTag(50);
            item.setType("help");
            item.setDisplay("Inventory");
            item.setUrl("https://api.dealerhub.example/app/v1/GetLink.aspx?type=NEW&a=SERVERID");
            item.setShowIconType("card-inventory-v3-RV.png");
            handleItemClick(context, item, 0);
        } else {
            ItemData item = new ItemData();
            item.setTitle(getString(R.string.my_car));
            item.setSubTitle("Vehicle Information and History");
            item.setTag(13);
            item.setShowIconType("tile-Wheel-MyCar.png");
            handleItemClick(context, item, 0);
        }
        finish();

    }

    /**
     * Reloads AppConfig.config from AppConfigLoader, replacing the shared static before the
     * branch. The branch reuses carDetails as last loaded in onCreate or onResume.
     */
    @OnClick(R.id.btn_sign_in)
    public void onClickRegistActionButton(View view){

        AppConfig.config = AppConfigLoader.load(context);
        int appSpecificId = AppConfig.config.getAppSpecificId();

        if (carDetails != null && !(carDetails.isEmpty())) {
            String customerId = (String) PrefsStore.get(context, "CUSTOMER_ID", null, PrefsStore.PrefType.STRING);

            ItemData item = new ItemData();
            item.setType("help");
            item.setTitle("My Card");
            item.setSubTitle("");
            item.setTag(88);
            item.setDisplay("My Card");
            // The stored customer id is concatenated straight into the query string.
            item.setUrl("https://api.dealerhub.example/content/MyCard/MyCard.aspx?cid="+customerId+"&a=SERVERID");
            item.setShowIconType("icon_help.png");
            handleItemClick(context, item, 0);

        }else{
            launchIntent = new Intent(context, SignInV3Activity.class);
            startActivity(launchIntent);
        }



    }

    /**
     * setContentView must run before ButterKnife.bind, and context must be set before any helper
     * below uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        context = this;
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
        // The separator and tab bar start hidden and are shown only for "v3", "v5" and "v3ag".
        ivLine.setVisibility(View.GONE);
        llTabBar.setVisibility(View.GONE);
        if ((AppConfig.config.getAppDisplayVersion() != null) && (AppConfig.config.getAppDisplayVersion().equals("v3") || AppConfig.config.getAppDisplayVersion().equals("v5") || AppConfig.config.getAppDisplayVersion().equals("v3ag"))){
            ivLine.setVisibility(View.VISIBLE);
            llTabBar.setVisibility(View.VISIBLE);
            llTabBar.setWeightSum(5);
        }
        // Overrides the weight sum set above. For example, "v3" first gets 5, then 4 in the else
        // branch, because only v5 shows the extra phone tab.
        if ((AppConfig.config.getAppDisplayVersion() != null) && AppConfig.config.getAppDisplayVersion().equals("v5")){
            llTabBar.setWeightSum(5);
            rl_phone.setVisibility(View.VISIBLE);
            rl_toolbar_v5.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);

            iv_home.setImageResource(R.drawable.icon_home);
            iv_phone.setImageResource(R.drawable.icon_call);
            ivLocations.setImageResource(R.drawable.icon_locations);
        } else {
            llTabBar.setWeightSum(4);
            rl_phone.setVisibility(View.GONE);
            rl_toolbar_v5.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }

        // The same button setup runs again in onResume, so a sign-in on another screen is
        // reflected when this one returns.
        carDetails = CarListStore.getCarList(context);

        if (carDetails != null && !(carDetails.isEmpty())) {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_mycard));
            String customerName = (String) PrefsStore.get(context, "CUSTOMER_NAME", "", PrefsStore.PrefType.STRING);
            tv_toolbar_text.setText(customerName);
        }else{
            bt_sign_in.setBackground(getDrawable(R.drawable.button_signin));
        }

        int appSpecificId = AppConfig.config.getAppSpecificId();

        if (getIntent() != null && getIntent().getExtras() != null) {
            // The item must be a Parcelable stored under "MENU_ITEM". Without it, the screen shows
            // a toast and finishes.
            menuItem = getIntent().getExtras().getParcelable("MENU_ITEM");
            if (menuItem != null) {
                menuTag = menuItem.getTag();
                // Tag 13 highlights the my-cars tab and greys the more tab. Any other tag does the
                // reverse, choosing icons by app id, theme and display version.
                if(menuTag==13){
                    ivMore.setImageResource(R.drawable.icon_more_grey_48pt);
                    if (AppConfig.config.getAppSpecificId()==425){
                        ivMyCars.setImageResource(R.drawable.icon_car_red_48pt);
                    } else if (AppConfig.config.getAppSpecificId()==497){
                        ivMyCars.setImageResource(R.drawable.icon_shield_black);
                        tv_my_cars.setText(getText(R.string.benefits));
                    } else {
                        if (AppConfig.config.isDarkTheme() || appSpecificId==143){
                            ivMyCars.setImageResource(R.drawable.icon_car_white_48pt);
                        } else {
                            if ((AppConfig.config.getAppDisplayVersion() != null) && AppConfig.config.getAppDisplayVersion().equals("v5")){
                                ivMyCars.setImageResource(R.drawable.icon_mycar_selected);
                            } else {
                                ivMyCars.setImageResource(R.drawable.icon_car_black_48pt);
                            }
                        }
                    }
                } else {
                    if (AppConfig.config.getAppSpecificId()==425){
                        ivMore.setImageResource(R.drawable.icon_more_red_48pt);
                    } else {
                        if (AppConfig.config.isDarkTheme() || appSpecificId==143){
                            ivMore.setImageResource(R.drawable.icon_more_white_48pt);
                        } else {
                            if ((AppConfig.config.getAppDisplayVersion() != null) && AppConfig.config.getAppDisplayVersion().equals("v5")){
                                // In v5 the contact menu highlights the phone tab and hides
                                // ivLogo. Other menus highlight the menu tab instead.
                                if (menuItem.getUrl().equalsIgnoreCase("Menu_Contact")){
                                    iv_phone.setImageResource(R.drawable.icon_call_selected);
                                    ivMore.setImageResource(R.drawable.icon_menu);
                                    ivLogo.setVisibility(View.GONE);
                                } else {
                                    iv_phone.setImageResource(R.drawable.icon_call);
                                    ivMore.setImageResource(R.drawable.icon_menu_selected);
                                }

                            } else {
                                ivMore.setImageResource(R.drawable.icon_more_black_48pt);
                            }
                        }
                    }
                    if (AppConfig.config.getAppSpecificId()==497){
                        ivMyCars.setImageResource(R.drawable.icon_shield_grey);
                        tv_my_cars.setText(getText(R.string.benefits));
                    } else if (AppConfig.config.getAppSpecificId()==506){
                        ivMyCars.setImageResource(R.drawable.rv_grey);
                        tv_my_cars.setText(getText(R.string.inventory));
                    } else {
                        if ((AppConfig.config.getAppDisplayVersion() != null) && AppConfig.config.getAppDisplayVersion().equals("v5")){
                            ivMyCars.setImageResource(R.drawable.icon_mycar);
                        } else {
                            ivMyCars.setImageResource(R.drawable.icon_car_grey_48pt);
                        }
                    }
                }
                // Layout and data loading run only once a valid menu item has been read.
                configureMenuLayout();
            } else {
                Toast.makeText(context, getString(R.string.error_missing_parameters), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(context, getString(R.string.error_missing_parameters), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the system back action.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Besides the button look and customer name, also shows the stored "HEADER" text when present.
     * The header view is never hidden again here if the preference is later removed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        carDetails = CarListStore.getCarList(context);

        if (carDetails != null && !(carDetails.isEmpty())) {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_mycard));
            String customerName = (String) PrefsStore.get(context, "CUSTOMER_NAME", "", PrefsStore.PrefType.STRING);
            tv_toolbar_text.setText(customerName);
            String header = (String) PrefsStore.get(context, "HEADER", null, PrefsStore.PrefType.STRING);
            if(header!=null){
                tv_toolbar_text2.setVisibility(View.VISIBLE);
                tv_toolbar_text2.setText(header);
            }
        } else {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_signin));
        }

    }

    private void loadBackground() {
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    /**
     * The title comes from the incoming item, resolved with context, which getTitle takes as an
     * argument.
     */
    private void setToolbarTitle() {
        tvToolbarTitle.setText(menuItem.getTitle(context));
    }

    /**
     * Wraps the base context so resources load in the locale chosen by LocaleWrapper.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    /**
     * Re-runs the whole layout and data load rather than only reloading the JSON.
     */
    @OnClick(R.id.btn_empty)
    public void onClickEmptyBtn(View v) {
        configureMenuLayout();
    }


    /**
     * The golf home icon just goes back, unlike the tab-bar home, which starts a dashboard.
     */
    @OnClick(R.id.home_icon_iv)
    public void onHomeBtn(View v) {
        onBackPressed();
    }

    /**
     * The third argument is passed to WebViewActivity as the "golf_type" extra.
     */
    @OnClick(R.id.weather_icon_iv)
    public void onWeatherBtn(View v) {
        openWebLink("https://api.dealerhub.example/app/v1/GetLink.aspx?type=WEATHER&a=SERVERID", "Weather", "GOLF_WEATHER");
    }

    /**
     * Opens the pro-shop link with its title and "GOLF_PRO_SHOP" as the golf_type extra, then
     * finishes this menu.
     */
    @OnClick(R.id.proshop_icon_iv)
    public void onProShopBtn(View v) {
        openWebLink("https://api.dealerhub.example/app/v1/GetLink.aspx?type=PROSHOP&a=SERVERID", "ProShop", "GOLF_PRO_SHOP");
    }

    /**
     * Opens the contact link through openWebLink, so this menu also finishes.
     */
    @OnClick(R.id.contact_icon_iv)
    public void onContactBtn(View v) {
        openWebLink("https://api.dealerhub.example/app/v1/GetLink.aspx?type=CONTACT&a=SERVERID", "Contact", "GOLF_CONTACT");
    }


}
