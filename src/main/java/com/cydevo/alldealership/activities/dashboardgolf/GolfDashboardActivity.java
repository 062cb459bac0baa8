/*
 * Runs a golf dashboard screen. onCreate binds the views, then initHomeIcon leads to loadMenu,
 * which reads the menu config through AppConfigLoader. setupIconImages then loads six icons from
 * that config and requests the banner feed. onApiResponse receives the feed and passes it to
 * setupCenterSlider, which fills a ViewPager and moves it forward on a Timer. Icon taps either
 * open a fixed web page through openWebPage or pass a menu item to the inherited handleItemClick.
 * The state these methods share is menuItems, which is null until the config loads, and
 * sliderTimer, which onDestroy cancels.
 */
package com.cydevo.alldealership.activities.dashboardgolf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.socialmedia.SocialMediaActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.modelapi.GolfBannerDataResponse;
import com.cydevo.alldealership.modelapi.MenuMainResponse;
import com.cydevo.centralavenue.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import listeners.ItemClickListener;

import listeners.ApiResponseListener;

import network.ApiRequest;
import network.NetworkChecker;

import errors.ApiError;

import retrofit2.Call;
import retrofit2.Response;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.ImageLoader;
import utils.ListUtils;

import adapters.CenterSliderAdapter;

public class GolfDashboardActivity extends BaseActivity implements ItemClickListener, ApiResponseListener {

    private static final String socialMediaSimpleName = SocialMediaActivity.class.getSimpleName();
    /**
     * Set to this in onCreate before any other method runs; every loader, toast and intent in this
     * class uses it.
     */
    private Context context;
    @BindView(R.id.background)
    AppCompatImageView ivBackground;
    @BindView(R.id.logo)
    AppCompatImageView ivLogo;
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
    @BindView(R.id.indicator)
    CirclePageIndicator circlePageIndicator;
    /**
     * Only created when the banner feed returns more than one item; otherwise it stays null.
     */
    Timer sliderTimer;
    Dialog progressDialog;
    private CenterSliderAdapter centerAdapter;
    @BindView(R.id.post_score_iv)
    AppCompatImageView posScoreIv;
    @BindView(R.id.dinning_iv)
    AppCompatImageView dinningIv;
    @BindView(R.id.tee_time_iv)
    AppCompatImageView teeTimeIv;
    @BindView(R.id.mizuno_iv)
    AppCompatImageView mizunoIv;
    @BindView(R.id.rewards_iv)
    AppCompatImageView rewardsIv;
    @BindView(R.id.gps_caddie_iv)
    AppCompatImageView gpsCaddieIv;
    @BindView(R.id.events_iv)
    AppCompatImageView eventsIv;
    @BindView(R.id.fb_iv)
    ImageView fbIv;
    @BindView(R.id.twit_iv)
    ImageView twitIv;
    @BindView(R.id.insta_iv)
    ImageView instaIv;
    @BindView(R.id.home_icon_iv)
    AppCompatImageView homeIconIv;
    @BindView(R.id.contact_icon_iv)
    AppCompatImageView contactIconIv;
    @BindView(R.id.weather_icon_iv)
    AppCompatImageView weatherIconIv;
    @BindView(R.id.proshop_icon_iv)
    AppCompatImageView proshopIconIv;
    @BindView(R.id.more_icon_iv)
    AppCompatImageView moreIconIv;

    /**
     * Null until loadMenu succeeds, and each menu-based click handler checks for that. Indexes 0
     * to 5 are tied to specific icons in setupIconImages and the click handlers.
     */
    private ArrayList<ItemData> menuItems;
    private ArrayList<ItemData> centerItems;

    private ArrayList<ItemData> pendingItems = new ArrayList<>();
    private String documentId = "doc1";


    /**
     * Without a network connection nothing is requested and no progress dialog is shown, so the
     * center slider stays unconfigured. The dialog is shown after the call is queued and is
     * dismissed in onApiResponse.
     */
    private void loadGolfBanner() {
        if (NetworkChecker.getInstance().isConnected(context)) {
            ApiRequest apiRequest = new ApiRequest();
            Call<GolfBannerDataResponse> call = AppController.getInstance().getApiService().fetchGolfBannerData("https://cms.provider.example/Custom/Provider/ws/feedTextBanner.aspx");
            // The FETCH_BANNER_TEXT tag is what onApiResponse switches on, and this activity is
            // the listener that receives the reply.
            apiRequest.execute(call, null, AppUtils.RequestType.FETCH_BANNER_TEXT, this);
            AppUtils.showProgress(context, getString(R.string.please_wait), false);
        }
    }

    /**
     * The URL passes through BaseActivity.updateUrl before it goes into the intent. The
     * "golf_type" extra may be empty for plain external pages.
     */
    private void openWebPage(String url, String title, String golfType) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", BaseActivity.updateUrl(url, context));
        intent.putExtra("title", title);
        intent.putExtra("golf_type", golfType);
        startActivity(intent);
    }

    /**
     * If the config cannot be loaded, only a toast is shown. menuItems then stays null, the icon
     * setup and banner request are skipped, and the menu icons do nothing.
     */
    private void loadMenu() {
        MenuMainResponse menuMainResponse = AppConfigLoader.loadMenuMainResponse(context);
        if (menuMainResponse != null) {
            Log.d("ok","Valid Menu Main Response List ");
            centerItems = menuMainResponse.getCenterItemList();
            menuItems = menuMainResponse.getMenuItemList();
            setupIconImages(menuItems);
        } else {
            Toast.makeText(context, getString(R.string.error_loading_file_json_format), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A non-empty list makes the pager visible and gives the adapter this activity as its click
     * listener, so slider taps arrive in onItemClick. The page indicator is only shown when there
     * is more than one page to move between.
     */
    private void setupCenterSlider(ArrayList<ItemData> itemList) {
        if (ListUtils.isNotEmpty(itemList)) {
            viewPager.setVisibility(View.VISIBLE);
            centerAdapter = new CenterSliderAdapter(context, itemList, this);
            viewPager.setAdapter(centerAdapter);
            Log.d("Center Item List", String.valueOf(itemList.size()));

            if (itemList.size() > 1) {
                circlePageIndicator.setVisibility(View.VISIBLE);
                circlePageIndicator.setViewPager(viewPager);
            } else {
                circlePageIndicator.setVisibility(View.GONE);
            }
        } else {
            viewPager.setVisibility(View.GONE);
            circlePageIndicator.setVisibility(View.GONE);
        }

        if (itemList.size() > 1) {
            // The first item's duration drives the whole slider. For example, a value of 5 gives
            // 5000 ms, so the first advance comes after 5 s and then every 5 s.
            long time = itemList.get(0).getSliderDuration() * 1000L;  // Convert to milliseconds
            Log.d("Time", "Time from JSON: " + time);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the page change is
                    // posted to the pager to run on the UI thread.
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            // The modulo wraps the slider back to the start. With 3 items and
                            // current page 2, (2 + 1) % 3 = 0, which returns to the first page.
                            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % itemList.size());
                        }
                    });
                }
            };
            sliderTimer = new Timer();
            // The same value is used as the initial delay and the repeat period.
            sliderTimer.schedule(task, time, time);
        }
    }

    /**
     * The list must hold at least six entries, because indexes 0 to 5 are read directly and get
     * throws IndexOutOfBoundsException otherwise. The order is post score, tee time, GPS caddie,
     * dining, rewards and events, matching the indexes the click handlers use. The banner is only
     * requested after the icons are set.
     */
    private void setupIconImages(ArrayList<ItemData> menuItems) {
        ImageLoader.loadImage(context, posScoreIv, menuItems.get(0).getShowIconType());
        ImageLoader.loadImage(context, teeTimeIv, menuItems.get(1).getShowIconType());
        ImageLoader.loadImage(context, gpsCaddieIv, menuItems.get(2).getShowIconType());
        ImageLoader.loadImage(context, dinningIv, menuItems.get(3).getShowIconType());
        ImageLoader.loadImage(context, rewardsIv, menuItems.get(4).getShowIconType());
        ImageLoader.loadImage(context, eventsIv, menuItems.get(5).getShowIconType());
        loadGolfBanner();
    }

    private void initHomeIcon() {
        // Shows the home button in its selected drawable, then starts the config and banner
        // loading chain.
        homeIconIv.setImageDrawable(getResources().getDrawable(R.drawable.pa_front_final_home_button_green));
        loadMenu();
    }

    /**
     * Only FETCH_BANNER_TEXT is handled; every other request type returns at once. The progress
     * shown by loadGolfBanner is hidden whatever the status, and only status 1 leads to parsing. A
     * failed cast or a null body is caught and printed, which leaves the slider unconfigured.
     */
    @Override
    public void onApiResponse(int status, Response response, AppUtils.RequestType requestType, ApiError apiError) {
        switch (requestType) {
            case FETCH_BANNER_TEXT:
                AppUtils.hideProgress();
                if (status == 1) {
                    try {
                        GolfBannerDataResponse mainResponse = (GolfBannerDataResponse) response.body();

                        // Only a non-empty item list reaches setupCenterSlider, so an empty feed
                        // leaves the pager as the layout defines it.
                        if (ListUtils.isNotEmpty(mainResponse.getItemList())) {
                            setupCenterSlider(mainResponse.getItemList());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                return;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and ButterKnife bound before initHomeIcon, because that method
        // and the calls it triggers use the bound views and context.
        setContentView(R.layout.golf_dashboard_activity);
        context = this;
        ButterKnife.bind(this);
        progressDialog = new Dialog(context);
        initHomeIcon();
    }

    @Override
    protected void onDestroy() {
        // Stops the slider task so it no longer posts page changes to the pager after the activity
        // is gone. The timer is null when no slider with more than one item was built.
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ensure homeIconIv is highlighted
        homeIconIv.setImageDrawable(getResources().getDrawable(R.drawable.pa_front_final_home_button_green));
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // The slider adapter passes the tapped ItemData as object; any other type would throw
        // ClassCastException here.
        ItemData itemData = (ItemData) object;
        handleItemClick(context, itemData, position);
    }

    @OnClick(R.id.contact_icon_iv)
    public void onContactBtn(View view) {
        // Fixed pages carry a golf_type extra so WebViewActivity can tell them apart; the social
        // pages below pass an empty one.
        openWebPage("https://api.vendor.example/app/v1/GetLink.aspx?type=CONTACT&a=SERVERID", "Contact", "GOLF_CONTACT");
    }

    @OnClick(R.id.events_iv)
    public void onEventsBtn(View view) {
        // Before the config has loaded this tap does nothing, rather than reading from a null
        // list.
        if (menuItems == null) return;
        ItemData itemData = menuItems.get(5);
        handleItemClick(context, itemData, 5);
    }

    @OnClick(R.id.fb_iv)
    public void onFbBtn(View view) {
        openWebPage("https://www.facebook.com/examplelinks/", "Facebook", "");
    }

    @OnClick(R.id.gps_caddie_iv)
    public void onGpsBtn(View view) {
        if (menuItems == null) return;
        ItemData itemData = menuItems.get(2);
        handleItemClick(context, itemData, 2);
    }

    @OnClick(R.id.insta_iv)
    public void onInstaBtn(View view) {
        openWebPage("https://www.instagram.com/examplelinks/", "Instagram", "");
    }

    @OnClick(R.id.proshop_icon_iv)
    public void onProShopBtn(View view) {
        openWebPage("https://api.vendor.example/app/v1/GetLink.aspx?type=PROSHOP&a=SERVERID", "ProShop", "GOLF_PRO_SHOP");
    }

    @OnClick(R.id.rewards_iv)
    public void onRewardsBtn(View view) {
        if (menuItems == null) return;
        ItemData itemData = menuItems.get(4);
        handleItemClick(context, itemData, 4);
    }

    @OnClick(R.id.tee_time_iv)
    public void onTeeBtn(View view) {
        if (menuItems == null) return;
        ItemData itemData = menuItems.get(1);
        handleItemClick(context, itemData, 1);
    }

    @OnClick(R.id.dinning_iv)
    public void onDinBtn(View view) {
        if (menuItems == null) return;
        // Dining does not go through handleItemClick. Instead, menu item 3's URL is wrapped in an
        // embedded document-viewer link and shown with that item's title.
        openWebPage("http://docs.google.com/gview?embedded=true&url=" + menuItems.get(3).getUrl(),menuItems.get(3).getTitle(context),"");
    }

    @OnClick(R.id.twit_iv)
    public void onTwitBtn(View view) {
        openWebPage("https://twitter.com/examplelinks?lang=en", "Twitter", "");
    }

    @OnClick(R.id.weather_icon_iv)
    public void onWeatherBtn(View view) {
        openWebPage("https://api.vendor.example/app/v1/GetLink.aspx?type=WEATHER&a=SERVERID", "Weather", "GOLF_WEATHER");
    }
    @OnClick(R.id.post_score_iv)
    public void onPostBtn(View view) {
        // Built locally instead of read from menuItems, so this button works even when the config
        // failed to load. Position 0 is passed along with it.
        ItemData itemData = new ItemData();
        itemData.setType("feed");
        itemData.setTitle("Post Score");
        itemData.setSubTitle("MyDocuments");
        itemData.setTag(501);
        itemData.setDisplay("Post Score");
        itemData.setUrl("https://api.vendor.example/app/v1/FeedMyDocuments.aspx?a=SERVERID");
        itemData.setShowIconType("");
        handleItemClick(context, itemData, 0);
    }
    @OnClick(R.id.more_icon_iv)
    public void onMoreBtn(View view) {
        // Like onPostBtn, but with type "menu" and url "Menu_More", so handleItemClick decides how
        // the more screen opens.
        ItemData itemData = new ItemData();
        itemData.setType("menu");
        itemData.setTitle("More Options");
        itemData.setSubTitle("Tools, Settings, and More");
        itemData.setTag(501);
        itemData.setDisplay("More");
        itemData.setUrl("Menu_More");
        itemData.setShowIconType("");
        handleItemClick(context, itemData, 0);
    }
    }
