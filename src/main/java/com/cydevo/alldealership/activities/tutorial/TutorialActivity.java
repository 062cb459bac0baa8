/*
 * Runs the tutorial pager shown from AppConfig slide names and then sends the user on to sign-in
 * or a dashboard. onCreate binds the views, reads an optional "more" extra, fills the pager and
 * sets the show-tutorial flag to false. The Continue button either closes normally, when the extra
 * is "more", or calls proceedToNextScreen. That method checks the car list for "v3ag" apps and
 * otherwise defers to navigateToDashboard, which chooses the next screen from a stored preference
 * and AppConfig values. Each forward path ends with finishAffinity, so back cannot return to the
 * tutorial.
 */
package com.cydevo.alldealership.activities.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.dashboardgolf.GolfDashboardActivity;
import com.cydevo.alldealership.activities.dashboardtablet.TabletDashboardActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv4.DashboardV4Activity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.menu.MoreLocationActivity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.centralavenue.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import adapters.TutorialAdapter;

import locale.LocaleWrapper;

import prefs.PrefsStore;

import utils.AppUtils;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;

import config.AppConfig;

public class TutorialActivity extends AppCompatActivity
{
    /**
     * Holds this activity and is used to build intents and read PrefsStore and CarListStore.
     */
    private Context context;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    CirclePageIndicator circlePageIndicator;

    @BindView(R.id.iv_bg)
    AppCompatImageView iv_bg;

    /**
     * Stays null when there are no extras or no "more" key. Only the exact value "more" changes
     * what Continue does.
     */
    private String moreValue;

    private List<String> slides = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);
        // Set before initViews and the navigation methods, which all read this field.
        context = TutorialActivity.this;
        // bind view.
        ButterKnife.bind(this);
        // get extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            moreValue = getIntent().getExtras().getString("more");
        }
        // Must follow ButterKnife.bind, because setupSlides writes to the bound pager, indicator
        // and background views.
        initViews();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleWrapper.wrap.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    private void initViews()
    {
        setupSlides();
        // Runs after the slides are set up, on every open, including opens that came with "more".
        AppUtils.setShowTutorial(this, false);
    }

    /**
     * method to navigate to dashboard screen.
     */
    private void navigateToDashboard()
    {
        // A missing preference counts as false. The cast unboxes the stored Boolean.
        final boolean isGroupVersion = (boolean) PrefsStore.get(context, "GROUP_VERSION", Boolean.FALSE, PrefsStore.PrefType.BOOLEAN);
        if (isGroupVersion)
        {
            final Intent intent = new Intent(context, MoreLocationActivity.class);
            // The SOURCE extra tells the next screen which screen launched it.
            intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
            startActivity(intent);
            // finishAffinity closes this activity and the activities below it in the same task, so
            // the new screen becomes the root.
            finishAffinity();
        }
        else
        {
            // Checked before the display version, so an app with id 328 opens the golf dashboard
            // even when its display version is "v3".
            if(AppConfig.config.getAppSpecificId() == 328){
                startActivity(new Intent(context, GolfDashboardActivity.class));
                finishAffinity();
            }else if (AppConfig.config.getAppDisplayVersion() != null && (AppConfig.config.getAppDisplayVersion().equals("v3") || AppConfig.config.getAppDisplayVersion().equals("v3ag"))) {
                startActivity(new Intent(context, DashboardV3Activity.class));
                finishAffinity();
            }else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v4")) {
                startActivity(new Intent(context, DashboardV4Activity.class));
                finishAffinity();
            }
            else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5")) {
                startActivity(new Intent(context, DashboardV5Activity.class));
                finishAffinity();
            }else {
                // Only the exact string "1" picks the tablet dashboard. A null or any other value
                // opens DashboardActivity.
                if (AppConfig.config.getCardDashboard() != null && AppConfig.config.getCardDashboard().equals("1")) {
                    startActivity(new Intent(context, TabletDashboardActivity.class));
                    finishAffinity();
                }
                else {
                    startActivity(new Intent(context, DashboardActivity.class));
                    Log.d("finish", "Before Finish");
                    finishAffinity();
                    Log.d("finish", "After Finish");
                }
            }
        }
    }

    /**
     * Opens the sign-in screen for v3ag apps without a valid car list, otherwise the dashboard.
     */
    private void proceedToNextScreen()
    {
        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v3ag")) {
            // With cars stored, a "v3ag" app goes to the dashboard. With none, it goes to sign-in.
            if (ListUtils.isNotEmpty(CarListStore.getCarList(context))) {
                Log.d("car_list","is my car list valid");
                navigateToDashboard();
            }else{
                Log.d("car_list","is my car list not valid");
                // Sign-in gets the same SOURCE extra that the group path sends.
                Intent intent = new Intent(context, SignInV3Activity.class);
                intent.putExtra("SOURCE", "SOURCE_SPLASH_ACTIVITY");
                startActivity(intent);
                finishAffinity();
            }
        }
        else {
            navigateToDashboard();
        }
    }

    private void setupSlides()
    {
        // Loaded before the slide check, so the background appears even when there are no slides.
        ImageLoader.loadImage(this, iv_bg,"TutorialBackground.jpg");
        Log.d("LOG_MSG" , "JUST TEST");

        // The tutorial type is only logged. It has no effect on the slides.
        String tutorialValue = AppConfig.config.getTutorialType();
        Log.d("LOG_MSG" , "VALUE = "+tutorialValue);
        // The config list replaces the initial empty list. When it is empty, no adapter is set on
        // the pager and the indicator, which needs one, is not attached.
        slides = AppConfig.config.getTutorialSlides();
        if (!slides.isEmpty())
        {
            TutorialAdapter adapter = new TutorialAdapter(this, slides);
            viewPager.setAdapter(adapter);
            // The indicator is attached after the adapter, because it reads its pages from the
            // pager.
            circlePageIndicator.setViewPager(viewPager);
        }
    }

    /**
     * Called through the binding class's debounced listener on btn_continue.
     */
    @OnClick(R.id.btn_continue)
    public void onClickContinueBtn(View view)
    {
        if (moreValue != null && moreValue.equals("more")) {
            // Calling super skips the onBackPressed override below, so the activity simply closes
            // instead of moving forward.
            super.onBackPressed();
        } else {
            proceedToNextScreen();
        }
    }

    /**
     * Back behaves like Continue without "more": it moves forward instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        proceedToNextScreen();
    }
}
