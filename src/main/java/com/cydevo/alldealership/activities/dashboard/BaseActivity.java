/*
 * Turns taps on menu items into screens and actions. handleItemClick logs an analytics event for
 * the item and records its title and url on the app controller. It then dispatches on the item's
 * type string, dialing directly for types containing "tel:", and hands null or unmatched types to
 * handleTagClick, which dispatches on the numeric tag. updateUrl and updateServerIdUrl fill
 * placeholder tokens in item urls with app, dealer, device, language and card values before web
 * screens receive them. The context and intent fields are shared by every open helper, so
 * handleItemClick must run first to set context; the tab helpers at the end build items and feed
 * them back through handleItemClick.
 */
package com.cydevo.alldealership.activities.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cydevo.alldealership.AppController;
import com.cydevo.alldealership.activities.accidentReport.AccidentReport1Activity;
import com.cydevo.alldealership.activities.combobenefits.ComboBenefitsActivity;
import com.cydevo.alldealership.activities.connectedcar.CCAddConnectedCar;
import com.cydevo.alldealership.activities.connectedcar.CCHomeActivity;
import com.cydevo.alldealership.activities.dashboardtablet.TabletDashboardActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv4.DashboardV4Activity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.evhome.EvHomeActivity;
import com.cydevo.alldealership.activities.inbox.InboxActivity;
import com.cydevo.alldealership.activities.inventory.FavoriteListActivity;
import com.cydevo.alldealership.activities.inventory.MakeModelInventoryActivity;
import com.cydevo.alldealership.activities.inventory.VehicleTypeActivity;
import com.cydevo.alldealership.activities.makepayment.MakePaymentInvoiceActivity;
import com.cydevo.alldealership.activities.map.MapActivity;
import com.cydevo.alldealership.activities.map.MapPinHoleActivity;
import com.cydevo.alldealership.activities.menu.EvLocationMapActivity;
import com.cydevo.alldealership.activities.menu.MenuActivity;
import com.cydevo.alldealership.activities.menu.MoreLocationActivity;
import com.cydevo.alldealership.activities.menu.MoreLocationMapActivity;
import com.cydevo.alldealership.activities.mpgcalculator.MPGCalculatorActivity;
import com.cydevo.alldealership.activities.mycar.MyCarActivity;
import com.cydevo.alldealership.activities.mypayment.MyPaymentsActivity;
import com.cydevo.alldealership.activities.parking.ParkingActivity;
import com.cydevo.alldealership.activities.qrscanner.ScannerActivity;
import com.cydevo.alldealership.activities.qrscanner.ScannerListActivity;
import com.cydevo.alldealership.activities.rewards.RewardsActivity;
import com.cydevo.alldealership.activities.servicehistory.ServiceHistoryActivity;
import com.cydevo.alldealership.activities.signin.AddMyCarActivity;
import com.cydevo.alldealership.activities.signin.ChangePasswordActivity;
import com.cydevo.alldealership.activities.signin.ForgotPasswordActivity;
import com.cydevo.alldealership.activities.signin.RegistrationActivity;
import com.cydevo.alldealership.activities.signin.SignInActivity;
import com.cydevo.alldealership.activities.signin.ViewAllPointsActivity;
import com.cydevo.alldealership.activities.signinv3.OtpActivity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.activities.signinv3.ViewAllPointsV3Activity;
import com.cydevo.alldealership.activities.socialmedia.SocialMediaActivity;
import com.cydevo.alldealership.activities.splash.SplashActivity;
import com.cydevo.alldealership.activities.station.ChargingStationActivity;
import com.cydevo.alldealership.activities.station.GasStationActivity;
import com.cydevo.alldealership.activities.station.GasStationMapActivity;
import com.cydevo.alldealership.activities.tutorial.TutorialActivity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import login.LoginHelper;

import network.NetworkChecker;

import json.JsonConverter;

import prefs.PrefsStore;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;
import utils.ListUtils;

import config.AppConfig;

import static prefs.PrefsStore.PrefType.STRING;

public class BaseActivity extends AppCompatActivity implements LoginHelper.Listener{
    /**
     * Context saved by the latest handleItemClick call. The private open helpers and openMyCar
     * build their intents from it, so it stays null until handleItemClick has run at least once.
     */
    Context context;
    /**
     * Scratch Intent that each route overwrites before starting it; no route reads a value left by
     * an earlier one.
     */
    Intent intent;
    /**
     * Item parked by tag 13 before a login attempt or the offline path. openMyCar dereferences it,
     * so it must be assigned before openMyCar or onSignInRequired runs.
     */
    private ItemData pendingItem;

    // Replaces the SERVERID and CID placeholders with app, dealer, device and card parameters
    public static String updateUrl(String url, Context context) {
        // Every SERVERID occurrence becomes the app-specific id plus a DFLID parameter. For
        // example, with app id 12 and dealer dlfId 7, "a=SERVERID" becomes "a=12&DFLID=7", and the
        // device parameters are then appended at the end.
        if (url.contains("SERVERID")) {
            if (AppConfig.dealer != null) {
                url = url.replaceAll("SERVERID", AppConfig.config.getAppSpecificId() + "&DFLID=" + AppConfig.dealer.getDlfId());
            } else {
                // Without a loaded dealer the DFLID parameter is still written, but with an empty
                // value.
                url = url.replaceAll("SERVERID", AppConfig.config.getAppSpecificId() + "&DFLID=");
            }

            // Device parameters are computed against the already replaced url, so the "&v=" check
            // in appendDeviceParams also sees a version that was already present.
            String params = appendDeviceParams(url, context);
            url = url + params;

            // The language is appended last, from the DEFAULT_LANGUAGE preference; an unset
            // preference yields "&lang=" with an empty value.
            if (AppConfig.config.isLanguageSupport()) {
                String language = (String) PrefsStore.get(context, "DEFAULT_LANGUAGE", "", STRING);
                Log.d("language", "updateURL language: " + language);
                url = url + "&lang=" + language;
            }
        }
        // This check is independent of the SERVERID branch, so one url can have both tokens
        // expanded. Card id "A1" and card number "99" turn CID into "A1&cn=99"; both values
        // default to empty strings when not stored.
        if (url.contains("CID")) {
            String cardNumber = (String) PrefsStore.get(context, "CARD_NUMBER", "", STRING);
            url = url.replaceAll("CID", (String) PrefsStore.get(context, "CARD_ID", "", STRING) + "&cn=" + cardNumber);
        }

        return url;
    }

    /**
     * Same SERVERID expansion as updateUrl, but with no DFLID, language or CID handling, so only
     * the app id and the device parameters are added.
     */
    public static String updateServerIdUrl(String url, Context context) {
        if (url.contains("SERVERID")) {
            url = url.replaceAll("SERVERID", AppConfig.config.getAppSpecificId() + "");
            String params = appendDeviceParams(url, context);
            url = url + params;
        }
        return url;
    }

    /**
     * Reopens the splash screen with the UPDATE extra, which is how the "checkfornewupdate" item
     * type asks for an update check.
     */
    private void openUpdateCheck() {
        intent = new Intent(context, SplashActivity.class);
        intent.putExtra("UPDATE", "update");
        startActivity(intent);
    }

    /**
     * Returns only the suffix; the caller concatenates it. User id 5, token "t" and version "2.1"
     * give "&u=5&fcm=t&dn=ANDROID&v=2.1". The version part is left off when the url already has
     * "&v=" or the version is null or empty.
     */
    private static String appendDeviceParams(String url, Context context) {

        String params = "&u=" + AppController.getAppUserId() + "&fcm=" + AppUtils.getFcmToken(context) + "&dn=ANDROID";

        if (!url.contains("&v=")) {
            if (AppUtils.getAppVersion(context) != null && !AppUtils.getAppVersion(context).equals("")) {
                params += "&v=" + AppUtils.getAppVersion(context);

            }
        }

        return params;
    }


    /**
     * The url is expanded on the item object itself, so the caller's item also keeps the expanded
     * url after this returns.
     */
    private void openGasStation(ItemData menuItem) {
        intent = new Intent(context, GasStationActivity.class);
        menuItem.setUrl(updateUrl(menuItem.getUrl(),context));

        intent.putExtra("MENU_ITEM", menuItem);
        startActivity(intent);
    }

    /**
     * Location, title and address come from AppConfig.dealer rather than from the item, so this
     * path requires a loaded dealer.
     */
    private void openMap(ItemData menuItem) {
        intent = new Intent(context, MapActivity.class);
        intent.putExtra("MENU_ITEM", menuItem);
        intent.putExtra("lat", AppConfig.dealer.getLatitude());
        intent.putExtra("lon", AppConfig.dealer.getLongitude());
        intent.putExtra("title", AppConfig.dealer.getTitle(context));
        intent.putExtra("ADDRESS", AppConfig.dealer.getStreetAddress());
        startActivity(intent);
    }

    /**
     * The whole item is parceled for MenuActivity. The feed and my-car paths rewrite its url to
     * "Menu_Signin" before calling here.
     */
    private void openMenu(ItemData menuItem) {
        intent = new Intent(context, MenuActivity.class);
        intent.putExtra("MENU_ITEM", menuItem);
        Log.d("menu", "MenuItem: " + menuItem);
        startActivity(intent);
    }
    /**
     * Shows a progress overlay on this activity's root content view before starting the locations
     * list.
     */
    private void openMoreLocations(ItemData item, String source) {
        AppUtils.showProgress(context, findViewById(android.R.id.content), getString(R.string.please_wait));
        intent = new Intent(context, MoreLocationActivity.class);
        intent.putExtra("SOURCE", source);
        intent.putExtra("MENU_ITEM", item);
        startActivity(intent);
    }

    /**
     * SOURCE tells the map screen which caller opened it; both "morelocations" and
     * "moremaplocations" pass SOURCE_MENU_ACTIVITY.
     */
    private void openMoreLocationsMap(ItemData moreLocationMap, String source) {
        intent = new Intent(context, MoreLocationMapActivity.class);
        intent.putExtra("SOURCE", source);
        intent.putExtra("MENU_ITEM", moreLocationMap);
        startActivity(intent);
    }


    /**
     * Like openGasStation, this expands the url on the caller's item in place before parceling it.
     */
    private void openServiceHistory(ItemData menuItem) {

        intent = new Intent(context, ServiceHistoryActivity.class);

        menuItem.setUrl(updateUrl(menuItem.getUrl(),context));
        intent.putExtra("MENU_ITEM", menuItem);
        startActivity(intent);
    }


    /**
     * Used for feed, rootfeed and recalls items whose tag is neither 32 nor 33; the url is
     * expanded in place.
     */
    private void openSocialMedia(ItemData menuItem) {
        intent = new Intent(context, SocialMediaActivity.class);
        menuItem.setUrl(updateUrl(menuItem.getUrl(),context));
        intent.putExtra("MENU_ITEM", menuItem);
        startActivity(intent);
    }

    /**
     * Only the copy of the url placed in the extra is expanded; any item the url came from is left
     * unchanged. The tag travels as an int extra.
     */
    private void openWebView(String url, String title, int tag) {
        intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", updateUrl(url, context));
        intent.putExtra("title", title);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }

    /**
     * Entry point for every menu tap. It logs analytics first, then stores context, then routes.
     * pos is only forwarded to handleTagClick. Dialogs and popups built here use the passed
     * context, while startActivity and finishAffinity act on this activity.
     */
    public void handleItemClick(final Context context, ItemData item, int pos) {

        // The analytics instance comes from this activity, not from the passed context.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();

        // The "Menu_Main" url check takes priority over the "help" type. Url "Menu_Main" with
        // title "Sales & Service" gives "Preffered Location_Sales & Service", which the cleanup
        // below turns into "PrefferedLocation_Sales_Service".
        String title = item.getTitle(context);
        if ("Menu_Main".equals(item.getUrl())){
            title="Preffered Location_"+title;
        }else if ("help".equals(item.getType())){
            title = "Service Menu_"+title;
        }


        // Spaces are removed and ampersands become underscores before the title is used in the
        // event name.
        title = title.replace(" ", "").replace("&", "_");
        bundle.putString("Type", item.getType());

        bundle.putString("Tag", String.valueOf(item.getTag()));
        bundle.putString("Display", item.getDisplay());
        bundle.putString("Title", title);
        bundle.putString("Subtitle", item.getSubTitle());

        // The event name is "udf_" plus the cleaned title, so every distinct title logs under its
        // own event name.
        mFirebaseAnalytics.logEvent("udf_" + title, bundle);
        Log.d("Analytics", "Item title udf_" + title);


        // Stored before any routing because the private helpers read the field, not the parameter.
        this.context = context;

        Log.d(this.getClass().getSimpleName(), "Clicked_Item " +" \n"+new JsonConverter().toJsonElement(item).toString());

        // The current title and url are recorded on the controller before dispatch, so the screen
        // being opened can read them.
        AppController.getInstance().setCurrentTitle(item.getTitle(context));
        AppController.getInstance().setCurrentUrl(item.getUrl());

        if (item.getType() != null) {
            // Any type containing "tel:" dials the text after the first colon. For "tel:5551234",
            // split gives ["tel","5551234"] and 5551234 is dialed; any further colon-separated
            // pieces are dropped.
            if (item.getType().contains("tel:")) {
                String url = item.getType();
                String expl[] = url.split(":");
                AppUtils.dial(context, expl[1]);

            } else {
                // Type names are matched exactly and case-sensitively; any type not listed falls
                // to the default branch and then to handleTagClick.
                switch (item.getType()) {
                    case "inbox":
                        startActivity(intent = new Intent(context, InboxActivity.class));
                        break;
                    case "home":
                        // Only display version "v5" gets the V5 dashboard; null or any other
                        // version gets V3. finishAffinity then clears this task's activities so
                        // the dashboard becomes the root.
                        if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5")) {

                            intent = new Intent(context, DashboardV5Activity.class);

                        } else {
                            intent = new Intent(context, DashboardV3Activity.class);
                        }
                        startActivity(intent);
                        finishAffinity();
                        break;
                    case "menu":
                        openMenu(item);
                        break;
                    case "signup":
                        startActivity(intent = new Intent(context, RegistrationActivity.class));
                        break;
                    case "newweb":
                    case "help":
                    case "redirect":
                        // newweb, help, redirect and vehinfo all open the same web view using the
                        // item's own url and tag; the url is expanded inside openWebView.
                        openWebView(item.getUrl(), item.getTitle(context), item.getTag());
                        break;
                    case "vehinfo":
                        openWebView(item.getUrl(), item.getTitle(context), item.getTag());
                        break;
                    case "holesandpins":
                        startActivity(intent = new Intent(context, MapPinHoleActivity.class));
                        break;
                    case "callservice":
                        // Phone numbers here come from AppConfig.dealer, not from the item.
                        AppUtils.dial(context, AppConfig.dealer.getPhoneNoService());
                        break;
                    case "website":
                        // The item's url is ignored; the dealer's website and title are used, with
                        // a fixed tag of 1.
                        openWebView(AppConfig.dealer.getWebsite(), AppConfig.dealer.getTitle(context), 1);
                        break;
                    case "directions":
                        openMap(item);
                        break;
                    case "tour":
                        // Built from this activity rather than the passed context; the "more"
                        // extra is passed to TutorialActivity.
                        intent = new Intent(this, TutorialActivity.class);
                        intent.putExtra("more", "more");
                        startActivity(intent);
                        break;
                    case "call":
                        AppUtils.dial(context, AppConfig.dealer.getPhoneNo());
                        break;
                    case "email":
                        AppUtils.sendEmail(context, AppConfig.dealer.getEmail(), "Information Request");
                        break;
                    case "station":
                        // A url containing "v1" opens the map screen with the item and its url
                        // unexpanded. Any other url goes through openGasStation, which expands the
                        // placeholders first.
                        if (item.getUrl().contains("v1")) {
                            intent = new Intent(context, GasStationMapActivity.class);
                            intent.putExtra("MENU_ITEM", item);
                            startActivity(intent);
                        } else {
                            openGasStation(item);
                        }
                        break;
                    case "helplocation":
                        intent = new Intent(context, ChargingStationActivity.class);
                        // The raw url is passed; no placeholder expansion happens on this path.
                        intent.putExtra("URL", item.getUrl());
                        startActivity(intent);
                        break;
                    case "inventorymake":
                        startActivity(intent = new Intent(context, MakeModelInventoryActivity.class));
                        break;
                    case "inventoryvehicletype":
                        startActivity(intent = new Intent(context, VehicleTypeActivity.class));
                        break;
                    case "inventoryfavs":
                        startActivity(intent = new Intent(context, FavoriteListActivity.class));
                        break;
                    case "redirectscheme":
                        // url_android holds a package name. If that app has a launch intent it is
                        // started; otherwise the item's website is opened with a view intent.
                        String name = item.getUrl_android();
                        String web = item.getWebsite();

                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(name);
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
                        }
                        break;
                    case "pointscard":
                    case "account":
                        // Config is reloaded so the points key matches the current app id. A null,
                        // empty or "failure" (any case) response sends the user to registration.
                        AppConfig.config = AppConfigLoader.load(context);
                        String pointResponse = (String) PrefsStore.get(context, "POINT_RESPONSE_" + AppConfig.config.getAppSpecificId(), null, STRING);
                        Log.d("pointResponse", "pointresponse: " + pointResponse);
                        if (pointResponse == null || pointResponse.equalsIgnoreCase("failure") || pointResponse.equals("")) {
                            startActivity(intent = new Intent(context, RegistrationActivity.class));
                        } else {
                            // Display versions v3, v5, v3ag and v4 use the V3 points screen; null
                            // or any other version uses the original one.
                            if (AppConfig.config.getAppDisplayVersion() != null && (AppConfig.config.getAppDisplayVersion().equals("v3") || AppConfig.config.getAppDisplayVersion().equals("v5") || AppConfig.config.getAppDisplayVersion().equals("v3ag") || AppConfig.config.getAppDisplayVersion().equals("v4"))) {
                                startActivity(intent = new Intent(context, ViewAllPointsV3Activity.class));
                            } else {
                                startActivity(intent = new Intent(context, ViewAllPointsActivity.class));
                            }
                        }
                        break;
                    case "rewards":
                        startActivity(intent = new Intent(context, RewardsActivity.class));
                        break;
                    case "mypayments":
                        startActivity(intent = new Intent(context, MyPaymentsActivity.class));
                        break;
                    case "checkfornewupdate":
                        openUpdateCheck();
                        break;

                    case "version":
                        // App name and support email default to empty strings, so the dialog still
                        // shows if they were never stored. It is not cancelable, so only OK closes
                        // it.
                        final String TITLE = (String) PrefsStore.get(context, "APP_NAME", "", STRING);
                        final String EMAIL_SUPPORT = (String) PrefsStore.get(context, "APP_EMAIL", "", STRING);

                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_Permission_Dialog);
                        builder.setCancelable(false);
                        builder.setTitle(TITLE);
                        builder.setMessage(getString(R.string.for_information_please_contact) + "\n" + EMAIL_SUPPORT + "\n\n" + getString(R.string.app_version) + AppUtils.getAppVersion(context) + "\n");
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                        break;
                    case "accidentreport":
                        startActivity(intent = new Intent(context, AccidentReport1Activity.class));
                        break;
                    case "otp":
                        startActivity(intent = new Intent(context, OtpActivity.class));
                        break;
                    case "recalls":
                    case "rootfeed":
                    case "feed":
                        // A stored SHL of "true" together with a non-empty car list routes to the
                        // sign-in menu. Otherwise, and also when SHL is missing, tags 32 and 33
                        // open service history and any other tag opens the social media screen.
                        String isSHL = (String) PrefsStore.get(context, "SHL", null, STRING);
                        if (isSHL != null) {
                            if (isSHL.equals("true") && !ListUtils.isEmpty(CarListStore.getCarList(context))) {
                                // A copy is built so that the original item's url is not replaced
                                // by "Menu_Signin".
                                ItemData signInItem = new ItemData();
                                signInItem.setTitle(item.getTitle(context));
                                signInItem.setSubTitle(item.getSubTitle());
                                signInItem.setTag(item.getTag());
                                signInItem.setType(item.getType());
                                signInItem.setDisplay(item.getDisplay());
                                signInItem.setShowIconType(item.getShowIconType());
                                signInItem.setUrl("Menu_Signin");
                                openMenu(signInItem);
                            } else if (item.getTag() == 32 || item.getTag() == 33) {
                                //My Service list
                                openServiceHistory(item);
                            } else {
                                openSocialMedia(item);
                            }
                        } else if (item.getTag() == 32 || item.getTag() == 33) {
                            openServiceHistory(item);
                        } else {
                            openSocialMedia(item);
                        }
                        break;
                    case "payment":
                        startActivity(intent = new Intent(context, MakePaymentInvoiceActivity.class));
                        break;

                    case "evstations":
                        startActivity(intent = new Intent(context, EvLocationMapActivity.class));
                        break;

                    case "evhome":
                        intent = new Intent(context, EvHomeActivity.class);
                        intent.putExtra("title", item.getTitle(context));
                        startActivity(intent);
                        break;

                    case "preferredmenu":
                        // The preferred-location list is opened with the splash source tag rather
                        // than the menu one.
                        openMoreLocations(item, "SOURCE_SPLASH_ACTIVITY");
                        break;

                    case "morelocations":
                        openMoreLocationsMap(item, "SOURCE_MENU_ACTIVITY");
                        break;
                    case "moremaplocations":
                        openMoreLocationsMap(item, "SOURCE_MENU_ACTIVITY");
                        break;

                    case "customdirections":
                        // Unlike "directions", this uses the item's own address and coordinates
                        // instead of the dealer's.
                        openDirections(context, item.getTitle(context), item.getStreetAddress(),
                                item.getLatitude(), item.getLongitude());
                        break;

                    case "connectedcar":
                        startActivity(intent = new Intent(context, CCHomeActivity.class));
                        break;

                    case "addconnectedcar":
                        startActivity(intent = new Intent(context, CCAddConnectedCar.class));
                        break;
                    case "combobenefits":
                        // The url is expanded into the extra, and the title and tag are passed
                        // along as in openWebView.
                        intent = new Intent(context, ComboBenefitsActivity.class);
                        intent.putExtra("URL", updateUrl(item.getUrl(), context));
                        intent.putExtra("title", item.getTitle(context));
                        intent.putExtra("tag", item.getTag());
                        startActivity(intent);
                        break;

                    case "redirectweb": {

                        // Opens the expanded url outside the app with a view intent instead of the
                        // in-app web view.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl(item.getUrl(),context)));
                        startActivity(browserIntent);
                        break;
                    }

                    case "logout": {
                        // Sign-out confirmation that cannot be dismissed by tapping outside; only
                        // Yes or No closes it.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context, R.style.AppTheme_Permission_Dialog);
                        builder1.setCancelable(false);
                        builder1.setTitle(getString(R.string.sign_out));
                        builder1.setMessage(getString(R.string.this_will_remove_account_information));
                        builder1.setPositiveButton(getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Customer keys are removed, then CUSTOMER_ID is written back as
                                // an empty string, so later reads get "" instead of a missing
                                // value.
                                PrefsStore.remove(context, "CUSTOMER_NAME");
                                PrefsStore.remove(context, "CUSTOMER_ID");
                                PrefsStore.remove(context, "GUEST_LOGIN");
                                PrefsStore.remove(context, "PROGRAM_NAME");
                                PrefsStore.put(context, "CUSTOMER_ID", "", STRING);

                                // Config is reloaded before the app-specific id is read, so the
                                // per-app login and points keys cleared below match the current
                                // app.
                                AppConfig.config = AppConfigLoader.load(context);
                                int appSpecificId = AppConfig.config.getAppSpecificId();
                                PrefsStore.remove(context, "LOGIN_EMAIL_" + appSpecificId);
                                PrefsStore.remove(context, "LOGIN_PASSWORD_" + appSpecificId);
                                PrefsStore.remove(context, "POINT_RESPONSE_" + appSpecificId);

                                CarListStore.clear(context);

                                // The landing screen is chosen by display version first (v3, v4,
                                // v5, then v3ag to the V3 sign-in screen). Only when none of those
                                // match does a card dashboard value of "1" pick the tablet
                                // dashboard; otherwise DashboardActivity is used.
                                if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v3"))
                                    intent = new Intent(context, DashboardV3Activity.class);
                                else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v4")) {

                                    intent = new Intent(context, DashboardV4Activity.class);
                                } else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5")) {

                                    intent = new Intent(context, DashboardV5Activity.class);
                                } else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v3ag"))
                                    intent = new Intent(context, SignInV3Activity.class);
                                else if (AppConfig.config.getCardDashboard() != null && AppConfig.config.getCardDashboard().equals("1")) {
                                    intent = new Intent(context, TabletDashboardActivity.class);
                                } else
                                    intent = new Intent(context, DashboardActivity.class);
                                // finishAffinity after the start leaves the chosen landing screen
                                // as the only activity in this task.
                                startActivity(intent);
                                finishAffinity();
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                        builder1.create().show();
                        break;
                    }

                    case "deleteaccount": {

                        // Custom popup sized to wrap its content and centered; its three actions
                        // are contact support, sign out and cancel.
                        final Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.popup_account_setting);
                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.CENTER);
                        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        TextView emailSupport = dialog.findViewById(R.id.tv_email_support);
                        TextView signOut = dialog.findViewById(R.id.tv_sign_out);
                        TextView cancel = dialog.findViewById(R.id.tv_cancel);
                        TextView email = dialog.findViewById(R.id.tv_email);
                        TextView header = dialog.findViewById(R.id.tv_header);
                        header.setText(item.getTitle(context));


                        emailSupport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds a help-type item with tag 48 and a SERVERID url, and
                                // sends it back through handleItemClick. The help route then opens
                                // the web view, which expands the url.
                                ItemData itemData = new ItemData();
                                itemData.setTitle(getString(R.string.contact_support));
                                itemData.setTag(48);
                                itemData.setType("help");
                                itemData.setDisplay("Contact Support");
                                itemData.setUrl("https://www.support.example/custom/app/supportform/supportview?a=SERVERID");
                                itemData.setShowIconType("icon-QuestionMark.png");
                                handleItemClick(context, itemData, 0);
                                dialog.dismiss();
                            }
                        });


                        signOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Same clearing and landing-screen choice as the logout Yes
                                // button, triggered here without a separate confirmation.
                                PrefsStore.remove(context, "CUSTOMER_NAME");
                                PrefsStore.remove(context, "CUSTOMER_ID");
                                PrefsStore.remove(context, "GUEST_LOGIN");
                                PrefsStore.remove(context, "PROGRAM_NAME");
                                PrefsStore.put(context, "CUSTOMER_ID", "", STRING);

                                AppConfig.config = AppConfigLoader.load(context);
                                int appSpecificId = AppConfig.config.getAppSpecificId();
                                PrefsStore.remove(context, "LOGIN_EMAIL_" + appSpecificId);
                                PrefsStore.remove(context, "LOGIN_PASSWORD_" + appSpecificId);
                                PrefsStore.remove(context, "POINT_RESPONSE_" + appSpecificId);

                                CarListStore.clear(context);

                                if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v3"))
                                    intent = new Intent(context, DashboardV3Activity.class);
                                else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v4")) {

                                    intent = new Intent(context, DashboardV4Activity.class);
                                } else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v5")) {

                                    intent = new Intent(context, DashboardV5Activity.class);
                                } else if (AppConfig.config.getAppDisplayVersion() != null && AppConfig.config.getAppDisplayVersion().equals("v3ag"))
                                    intent = new Intent(context, SignInV3Activity.class);
                                else if (AppConfig.config.getCardDashboard() != null && AppConfig.config.getCardDashboard().equals("1")) {
                                    intent = new Intent(context, TabletDashboardActivity.class);
                                } else
                                    intent = new Intent(context, DashboardActivity.class);
                                startActivity(intent);
                                finishAffinity();
                                dialog.dismiss();

                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // A transparent window background lets the popup layout's own shape show
                        // instead of the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.show();
                        break;
                    }

                    default:
                        // Unmatched types get a second chance by numeric tag.
                        handleTagClick(context, item, pos);
                        break;
                }
            }
        } else
            handleTagClick(context, item, pos);
    }


    /**
     * Reads the context field, so handleItemClick must have run first. An empty car list opens the
     * car setup screen; otherwise pendingItem's url is set to "Menu_Signin" on that same object
     * and the menu opens.
     */
    public void openMyCar(){
        if (ListUtils.isEmpty(CarListStore.getCarList(context))) {
            startActivity(new Intent(context, MyCarActivity.class));
        } else {
            pendingItem.setUrl("Menu_Signin");
            openMenu(pendingItem);
        }
    }


    /**
     * Tag 0 and any tag not listed here do nothing, so an item with an unknown type and an unknown
     * tag is silently ignored.
     */
    public void handleTagClick(Context context, ItemData item, int position) {
        if (item.getTag() != 0) {
            switch (item.getTag()) {
                case 13:
                    // CARD_ID defaults to "" so the isEmpty check below cannot hit null, while the
                    // login email defaults to null and is tested for null.
                    String cardID = (String) PrefsStore.get(context, "CARD_ID", "", STRING);
                    AppConfig.config = AppConfigLoader.load(context);
                    String username;
                    username = (String) PrefsStore.get(context, "LOGIN_EMAIL_" + AppConfig.config.getAppSpecificId(), null, STRING);
                    // Logs in again only when online with a stored card id and login email.
                    // Otherwise it falls back to openMyCar. LoginHelper may call back
                    // onSignInRequired, which opens pendingItem through openMyCar.
                    if (NetworkChecker.getInstance().isConnected(context) && !cardID.isEmpty() && username != null) {
                        pendingItem = item;
                        LoginHelper loginHelper = new LoginHelper(this);
                        loginHelper.login(username, context);
                    } else {
                        pendingItem = item;
                        openMyCar();
                    }

                    break;
                // Tag 51 opens the scanner with a fixed "Menumore" source; tag 67 opens the
                // scanner list with only the title.
                case 51:
                    intent = new Intent(context, ScannerActivity.class);
                    intent.putExtra("title", item.getTitle(context));
                    intent.putExtra("SOURCE", "Menumore");
                    startActivity(intent);
                    break;
                case 41:
                // Tags 41 and 141 both open the MPG calculator.
                case 141:
                    startActivity(intent = new Intent(context, MPGCalculatorActivity.class));
                    break;
                case 42:
                    startActivity(new Intent(context, ParkingActivity.class));
                    break;

                case 63:
                    // The whole item is passed on to the add-car screen.
                    intent = new Intent(context, AddMyCarActivity.class);
                    intent.putExtra("MENU_ITEM", item);
                    startActivity(intent);
                    break;
                case 64:
                    Log.d("InsideSignIn", "Inside Base Activity");
                    // Display versions v3, v5, v3ag and v4 use the V3 sign-in screen; null or any
                    // other version uses the original one. Either screen receives the item.
                    if (AppConfig.config.getAppDisplayVersion() != null && (AppConfig.config.getAppDisplayVersion().equals("v3") || AppConfig.config.getAppDisplayVersion().equals("v5") || AppConfig.config.getAppDisplayVersion().equals("v3ag") || AppConfig.config.getAppDisplayVersion().equals("v4")))
                        intent = new Intent(context, SignInV3Activity.class);
                    else
                        intent = new Intent(context, SignInActivity.class);
                    intent.putExtra("MENU_ITEM", item);

                    startActivity(intent);
                    break;
                case 65:
                    startActivity(intent = new Intent(context, ForgotPasswordActivity.class));
                    break;
                case 66:
                    startActivity(intent = new Intent(context, ChangePasswordActivity.class));
                    break;

                case 67:
                    intent = new Intent(context, ScannerListActivity.class);
                    intent.putExtra("title", item.getTitle(context));
                    startActivity(intent);
                    break;


            }
        }
    }

    /**
     * Uses the passed context and a local Intent, so it does not depend on handleItemClick having
     * set the fields.
     */
    public void openDirections(Context context, String title, String address, String latitude, String longitude) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lon", longitude);
        intent.putExtra("title", title);
        intent.putExtra("ADDRESS", address);
        startActivity(intent);

    }

    /**
     * LoginHelper callback. It completes the tag 13 flow through openMyCar, which relies on
     * pendingItem and context set during that flow.
     */
    @Override
    public void onSignInRequired() {
        openMyCar();
    }

    // Tab bar of the added home and web screens, built as the menu screens build theirs

    /**
     * Apps 497 and 506 open a web link instead of the car screen; the default item is routed by tag 13.
     */
    protected void openMyCarTab() {
        // The two app-specific items use the help type, so they open in the web view with SERVERID
        // expanded. The default item sets no type; its routing relies on tag 13 reaching
        // handleTagClick.
        ItemData item = new ItemData();
        if (AppConfig.config.getAppSpecificId() == 497) {
            item.setTitle(getString(R.string.benefits));
            item.setSubTitle("View Program Information");
            item.setTag(50);
            item.setType("help");
            item.setDisplay("My Benefits");
            item.setUrl("https://api.dealerhub.example/app/v1/GetLink.aspx?type=PI&a=SERVERID");
            item.setShowIconType("card-benefits-v3-shield.png");
        } else if (AppConfig.config.getAppSpecificId() == 506) {
            item.setTitle(getString(R.string.inventory));
            item.setSubTitle("View our Inventory Online");
            item.setTag(50);
            item.setType("help");
            item.setDisplay("Inventory");
            item.setUrl("https://api.dealerhub.example/app/v1/GetLink.aspx?type=NEW&a=SERVERID");
            item.setShowIconType("card-inventory-v3-RV.png");
        } else {
            item.setTitle(getString(R.string.my_car));
            item.setSubTitle("Vehicle Information and History");
            item.setTag(13);
            item.setShowIconType("tile-Wheel-MyCar.png");
        }
        handleItemClick(this, item, 0);
    }

    protected void openLocationsTab() {
        // The "morelocations" type matches first, so this opens the more-locations map and its tag
        // 13 is never consulted.
        ItemData item = new ItemData();
        item.setType("morelocations");
        item.setTitle(getString(R.string.more_locations));
        item.setSubTitle("View Our Other Locations");
        item.setTag(13);
        item.setDisplay("More Locations");
        item.setUrl("Menu_MoreLocations");
        item.setShowIconType("icon-Cellphone.png");
        handleItemClick(this, item, 0);
    }

    /**
     * The More menu; the golf tab bar passes its own tag.
     */
    protected void openMoreTab(int tag) {
        // The "menu" type routes to openMenu, which parcels this item, including the caller's tag,
        // to MenuActivity.
        ItemData item = new ItemData();
        item.setType("menu");
        item.setTitle(getString(R.string.more_options));
        item.setSubTitle("Tools, Settings, and More");
        item.setTag(tag);
        item.setDisplay("More");
        item.setUrl("Menu_More");
        item.setShowIconType("tile-Arrows-More.png");
        handleItemClick(this, item, 0);
    }
}
