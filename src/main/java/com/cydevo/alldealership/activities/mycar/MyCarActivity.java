/*
 * Shows the user's saved cars in a swipeable pager, with a menu list under it, and lets the user
 * photograph the car currently shown. onCreate binds the views and runs refreshUi, which applies
 * branding, logos, the tab bar and the page listener. Each onStart reloads the cars from
 * CarListStore into the pager and then loads the menu from Menu_MyCar.json, while onResume
 * restyles the sign-in/my-card button. A photo goes from the ivMyCards tap through the permission
 * check, the camera and onActivityResult, which rotates it by EXIF and Base64-encodes it into
 * encodedPhoto. savePhoto then stores it on the car at currentPage, the index the page listener
 * keeps up to date. Tab bar and toolbar taps build ItemData objects and pass them to the inherited
 * handleItemClick.
 */
package com.cydevo.alldealership.activities.mycar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.activities.dashboard.BaseActivity;
import com.cydevo.alldealership.activities.dashboardv3.DashboardV3Activity;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.menu.MenuActivity;
import com.cydevo.alldealership.activities.menu.MenuRecyclerAdapter;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import adapters.CarPagerAdapter;

import config.AppConfig;

import listeners.ItemClickListener;

import locale.LocaleWrapper;

import prefs.PrefsStore;

import utils.AppConfigLoader;
import utils.AppUtils;
import utils.ImageLoader;
import utils.CarListStore;
import utils.NetworkUtils;
import utils.ListUtils;

public class MyCarActivity extends BaseActivity implements ItemClickListener {
    //region Fields
    @BindView(R.id.ivBackground) AppCompatImageView ivBackground;
    @BindView(R.id.ivLogo) AppCompatImageView ivLogoTop;
    @BindView(R.id.ivMyCards) AppCompatImageView iv_logo;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.multiStateView) MultiStateView multiStateView;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tvEmpty) TextView tvEmpty;
    @BindView(R.id.tvError) TextView tvError;
    @BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;
    @BindView(R.id.btnEmpty) Button btnEmpty;
    @BindView(R.id.btnError) Button btnError;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.viewAllLayout) View viewAllLayout;

    @BindView(R.id.bt_sign_in) Button bt_sign_in;
    @BindView(R.id.rlHome) RelativeLayout rlHome;
    @BindView(R.id.rlLocations) RelativeLayout rlLocations;
    @BindView(R.id.rlMore) RelativeLayout rlMore;
    @BindView(R.id.rlMyCar) RelativeLayout rlMyCars;
    @BindView(R.id.ivMyCar) ImageView ivMyCars;
    @BindView(R.id.ivHome) ImageView iv_home;
    @BindView(R.id.ivLocations) ImageView ivLocations;
    @BindView(R.id.ivMore) ImageView ivMore;
    @BindView(R.id.tv_toolbar_v5) TextView tv_toolbar_text;
    @BindView(R.id.tv_toolbar_txt_2) TextView tv_toolbar_text2;
    @BindView(R.id.iv_tool_bar) ImageView iv_tool_bar;
    @BindView(R.id.rl_toolbar_v5) RelativeLayout rl_toolbar_v5;
    @BindView(R.id.iv_line) View ivLine;
    @BindView(R.id.ll_tab_bar) LinearLayout llTabBar;
    @BindView(R.id.tv_my_car) TextView tv_my_cars;
    @BindView(R.id.rl_phone) RelativeLayout rl_phone;
    @BindView(R.id.iv_phone) ImageView iv_phone;

    /**
     * Set to this in onCreate before anything else uses it, so no helper that reads it may run
     * earlier.
     */
    private Context context;
    private MenuRecyclerAdapter menuAdapter;
    private ItemData menuItem;
    private ArrayList<ItemData> menuItems;
    private CarPagerAdapter carPagerAdapter;
    /**
     * Refilled from CarListStore by onResume, refreshUi and loadCarDetails; savePhoto indexes it
     * with currentPage and onClickRegistActionButton tests it for emptiness.
     */
    private ArrayList<CarDetailsData> carDetails;
    private GridLayoutManager gridLayoutManager;
    /**
     * Passed to the permission request and matched again in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 4;
    /**
     * Passed to startActivityForResult and matched again in onActivityResult, where only this code
     * is handled.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1001;
    /**
     * Base64 JPEG text of the last processed capture; it stays set after savePhoto has used it.
     */
    private String encodedPhoto;
    /**
     * Index of the car page on screen, starting at 0 for each instance. onPageSelected updates it,
     * loadCarDetails restores the pager to it and savePhoto writes the photo to the car at this
     * index.
     */
    int currentPage = 0;
    //endregion


    /**
     * Stores the captured photo on the currently shown car and reloads the cars.
     */
    private void savePhoto() {
        try {

            // If carDetails is null or currentPage is past its end, the exception lands in the
            // catch below, so neither the save nor the reload happens.
            CarDetailsData selectedCar = carDetails.get(currentPage);
            Log.d("MYCAR", selectedCar.getName());
            if (ListUtils.isNotEmpty(encodedPhoto)) {
                // The photo is only attached when encodedPhoto holds text, so a capture that was
                // never encoded leaves the car unchanged.
                selectedCar.setPhoto(encodedPhoto);
                Log.d("MYCAR", selectedCar.getName());
                CarListStore.saveCar(context, selectedCar, selectedCar);
            }
            // The pager is rebuilt from the store even when no photo was attached, so the page
            // shows what was persisted.
            loadCarDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchCamera() {
        // No output uri is put on the intent, so the camera app hands back only a small bitmap in
        // the "data" extra that onActivityResult reads.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, REQUEST_IMAGE_CAPTURE);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_car_activity);
        context = this;
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this);
        // The toolbar has to be installed first, or getSupportActionBar on the next lines has no
        // action bar to return.
        setSupportActionBar(toolbar);
        // add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        // Both views start hidden and are shown for v3, v5 and v3ag. refreshUi, called at the end,
        // sets them again: hidden for v3ag and v4, visible for every other version, including a
        // null version.
        ivLine.setVisibility(View.GONE);
        llTabBar.setVisibility(View.GONE);
        if(AppConfig.config.getAppDisplayVersion() != null && (AppConfig.config.getAppDisplayVersion().equals("v3") || AppConfig.config.getAppDisplayVersion().equals("v5") || AppConfig.config.getAppDisplayVersion().equals("v3ag") ) ){
            ivLine.setVisibility(View.VISIBLE);
            llTabBar.setVisibility(View.VISIBLE);
        }

        // Kept so openMenu can pass it to MenuActivity as MENU_ITEM.
        menuItem = AppConfigLoader.getMenuItem(context);
        Log.d("menu_car","menu_car: "+menuItem);

        refreshUi();
    }

    /**
     * Inserts the bitmap into the media store and returns its uri.
     */
    public Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage writes the bitmap into the shared image collection under the title "Title"
        // and returns its content uri as a string, which is parsed into a Uri.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns the file path stored for the given media uri.
     */
    public String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Only the DATA column is asked for; it holds the stored file path.
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The path is read from the first row, the one the media store holds for that uri.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            // The finally block closes the cursor on every exit, including when the column lookup
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        // The rotation is about the origin, but createBitmap places the result inside a new
        // bitmap, so a 160x120 source turned by 90 comes back 120x160.
        matrix.postRotate(angle);
        // The last argument turns on filtering, so the rotated pixels are smoothed.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // A capture that is not RESULT_OK, such as a cancel, only shows the retry toast below;
            // other request codes are ignored.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_IMAGE_CAPTURE) {
                    //First, create the bitmap from the data contained in the intent
                    Bitmap photoBitmap = (Bitmap) data.getExtras().get("data");
                    // The bitmap is first put into the media store, so that EXIF data can be read
                    // back from that copy by uri or by file path.
                    Uri fileUri = saveBitmapToUri(context, photoBitmap);
                    String photoPath = getRealPathFromUri(context, fileUri);
                    //Then rotate the bitmap to match its EXIF orientation
                    if (photoBitmap != null) {
                        ExifInterface ei = null;
                        try {
                            //ExifInterface(InputStream) needs API 24; older versions read the EXIF data from the file path
                            InputStream is = getContentResolver().openInputStream(fileUri);
                            if (Build.VERSION.SDK_INT > 23)
                                ei = new ExifInterface(is);
                            else
                                ei = new ExifInterface(photoPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // A missing tag yields ORIENTATION_UNDEFINED. Values other than the three
                        // rotations, such as normal or flipped, match no case and leave the bitmap
                        // as it is.
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_UNDEFINED);

                        switch (orientation) {

                            case ExifInterface.ORIENTATION_ROTATE_90:
                                photoBitmap = rotateBitmap(photoBitmap, 90);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                photoBitmap = rotateBitmap(photoBitmap, 180);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                photoBitmap = rotateBitmap(photoBitmap, 270);
                                break;
                        }
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Quality 100 is the maximum JPEG quality; these bytes are both checked
                        // and encoded below.
                        photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] photoBytes = stream.toByteArray();
                        // Decoding the bytes back is a check that they form a readable image
                        // before they are stored.
                        Bitmap bm = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
                        if (bm != null) {
                            // Base64.DEFAULT breaks the text into lines of 76 characters, and the
                            // text is stored in that form.
                            encodedPhoto = Base64.encodeToString(photoBytes, Base64.DEFAULT);
                            savePhoto();
                        } else {
                            Toast.makeText(context, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (requestCode == REQUEST_IMAGE_CAPTURE) {
                    Toast.makeText(context, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method is for on Click Camera button
     *
     * @param view : current view
     */
    @OnClick(R.id.ivMyCards)
    public void onClickImage(View view) {
        // Without the camera permission it is asked for with CAMERA_REQUEST_CODE; with it the
        // camera opens.
        if (!NetworkUtils.hasCameraPermission(context)) {
            // The answer arrives in onRequestPermissionsResult under the same code, which launches
            // the camera when it is granted.
            NetworkUtils.requestCameraPermission(context, CAMERA_REQUEST_CODE);
        } else {
            launchCamera();
        }
    }

    private void openMenu() {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra("SOURCE", "SOURCE_MY_CAR_ACTIVITY");
        intent.putExtra("MENU_ITEM", menuItem);
        startActivity(intent);

        // The activity finishes only when the pager holds no cars, so the menu takes the place of
        // an empty screen; with cars, Back returns here.
        if(carPagerAdapter.getCount() <= 0) {
            finish();
        }
    }

    @OnClick(R.id.btnEmpty)
    public void onClickEmptyBtn(View view) {
        openMenu();
    }

    @OnClick(R.id.btnError)
    public void onClickErrorBtn(View view) {
        // Runs refreshUi again, which reapplies branding, logos, the tab bar and the button style.
        refreshUi();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnViewAll)
    public void onClickViewAllBtn(View view) {
        Intent intent = new Intent(context, ViewAllCarActivity.class);
        intent.putExtra("SOURCE", "SOURCE_MY_CAR_ACTIVITY");
        startActivity(intent);
    }

    //region ItemClickListener Methods
    @Override
    public void onItemClick(View view, int position, Object obj) {
        // The clicks come from the MenuRecyclerAdapter built in showMenuItems with this activity
        // as listener, so obj is an ItemData.
        ItemData item = (ItemData) obj;
        handleItemClick(context, item, position);
    }
    // endregion

    //region Request Permission Methods
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // check for CAMERA_REQUEST_CODE
        if (requestCode == CAMERA_REQUEST_CODE) {
            // check for success
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // launch camera
                launchCamera();
            } else {
                Toast.makeText(context, getString(R.string.access_camera_msg), Toast.LENGTH_LONG).show();
            }
        }
    }
    // endregion

    @Override
    protected void onResume() {
        super.onResume();
        // The list is read again on every resume, so the button style follows sign-in changes made
        // in other screens.
        carDetails = CarListStore.getCarList(context);
        if (carDetails != null && !carDetails.isEmpty()) {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_mycard));
            // An empty string is the fallback, so the toolbar text is blanked when no customer
            // name is stored.
            String userName = (String) PrefsStore.get(context, "CUSTOMER_NAME", "", PrefsStore.PrefType.STRING);
            tv_toolbar_text.setText(userName);

            String header = (String) PrefsStore.get(context,"HEADER", null, PrefsStore.PrefType.STRING);

            // The second line is only shown when a header is stored; nothing here hides it again.
            if(header != null){
                tv_toolbar_text2.setVisibility(View.VISIBLE);
                tv_toolbar_text2.setText(header);
            }
        } else {
            // With no cars stored, the button takes the sign-in style.
            bt_sign_in.setBackground(getDrawable(R.drawable.button_signin));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, for example after the camera
        // or the menu closes, so the pager shows cars stored in the meantime.
        loadCarDetails();
    }


    /**
     * This method is used to Load background
     */
    private void loadBackground() {
        // The asset name is given to ImageLoader, which fills the background view.
        ImageLoader.loadImage(context, ivBackground, "Background.png");
    }

    /**
     * Remembers the selected car page and shows the view-all layout only while the pager is at rest.
     */
    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is 0 only when a page sits fully in place, so during a swipe (an
                // offset of 0.4, say) the view-all layout is hidden and it comes back once the
                // page settles.
                viewAllLayout.setVisibility((positionOffset == 0 ? View.VISIBLE : View.GONE));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // save current page
                CarListStore.saveCurrentPage(context, position);

                // The in-memory copy is the one savePhoto and loadCarDetails read.
                currentPage = position;
            }
        });
    }

    /**
     * This method is used to set toolbar title
     */
    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.my_car));
    }


    private void loadMenuItems() {

        // The view is put into state 3 before loading; showMenuItems moves it to 0 on success and
        // showState(4) handles a failure.
        multiStateView.setViewState(3);
        menuItems = AppConfigLoader.loadMenuItems(context, "Menu_MyCar.json");

        if (ListUtils.isNotEmpty(menuItems)) {
            showMenuItems();
        } else {
            // The file name is placed into the localized error text so the toast tells which file
            // failed.
            String message = getString(R.string.error_loading_file_json_format,  "Menu_MyCar.json");
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

            showState(4);
        }
    }

    private void loadLogos() {
        String SHL = (String) PrefsStore.get(context,"SHL",null, PrefsStore.PrefType.STRING);
        // The local logo is used only when SHL is the string "true" and openedLocationIndex is
        // -1; otherwise the branding logo url is loaded.
        if(SHL != null && AppConfig.openedLocationIndex == -1 && SHL.equals("true")) {
            ImageLoader.loadImage(context,iv_logo,"logoXHD.png");
        } else ImageLoader.loadImage(context, iv_logo, AppConfig.dealer.getLogoUrl());
        // With no promo url from the dealer, the bundled logo_promotion.png asset is shown
        // instead.
        if(AppConfig.dealer.getPromoURL() != null){
            ImageLoader.loadImage(context, ivLogoTop, AppConfig.dealer.getPromoURL());
        }else
            ImageLoader.loadImage(context,ivLogoTop,"logo_promotion.png");

    }

    private void showMenuItems() {
        if(ListUtils.isNotEmpty(menuItems)){
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setVisibility(View.VISIBLE);
            menuAdapter = new MenuRecyclerAdapter(context, menuItems, this);
            recyclerView.setAdapter(menuAdapter);

            // One span and a vertical orientation make the grid a single-column list.
            gridLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            // State 0 is set only once the adapter and layout manager are in place.
            multiStateView.setViewState(0);
        }else recyclerView.setVisibility(View.GONE);


    }

    private void loadCarDetails() {
        try {
            // One adapter is created and then reused; clear empties it so a reload doesn't add
            // cars twice.
            if (carPagerAdapter == null) {
                carPagerAdapter = new CarPagerAdapter(context);
            }
            carPagerAdapter.clear();

            // get car details
            carDetails = CarListStore.getCarList(context);

            // Logs the whole list as Gson JSON, photos included.
            Log.d("ok","Car "+new com.google.gson.Gson().toJson(carDetails));
            // check is empty
            if (ListUtils.isNotEmpty(carDetails)) {
                viewPager.setVisibility(View.VISIBLE);
                // set adapter
                viewPager.setAdapter(carPagerAdapter);

                // add items to adapter
                carPagerAdapter.setItems(carDetails);
                // A new adapter puts the pager back on page 0; the car last shown (and the one a
                // photo goes to) is shown again.
                viewPager.setCurrentItem(currentPage);
                // The menu is loaded only when there are cars; with none, the empty state is shown
                // and the menu list is not loaded.
                loadMenuItems();
            } else {
                viewPager.setVisibility(View.GONE);
                showState(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showState(4);
        }
    }

    /**
     * This method is used to set visibility to multiState view
     *  @param viewState : view state
     */
    private void showState(int viewState) {
        // Only states 2, 4 and 1 are handled; any other value changes nothing. States 2 and 4 both
        // give btnError as the button; state 2 shows its text in tvEmpty, state 4 in tvError.
        if (viewState == 2) {
            AppUtils.showStateWithButton(multiStateView, viewState, tvEmpty, getString(R.string.empty_car), btnError, getString(R.string.empty_car_btn_text));
        }

        if (viewState == 4) {
            AppUtils.showStateWithButton(multiStateView, viewState, tvError, getString(R.string.error_car), btnError, getString(R.string.try_again));
        }

        if (viewState == 1) {
            AppUtils.showState(multiStateView, viewState, tvError, null);
        }

    }

    /**
     * This method is used to refresh the UI
     */
    private void refreshUi() {
        loadBackground();
        this.setToolbarTitle();
        this.loadLogos();
        this.setupPageListener();

        int appSpecificId = AppConfig.config.getAppSpecificId();
        // A dark theme or id 143 gives a black tab bar with a car icon per app id: red for 425,
        // grey with the inventory label for 506, white otherwise.
        if(AppConfig.config.isDarkTheme() || appSpecificId == 143) {
            llTabBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
            if (AppConfig.config.getAppSpecificId() == 425)
                ivMyCars.setImageResource(R.drawable.icon_car_red_48pt);
            else if(AppConfig.config.getAppSpecificId() == 506){
                ivMyCars.setImageResource(R.drawable.icon_car_grey_48pt);
                tv_my_cars.setText(getText(R.string.inventory));
            }
            else ivMyCars.setImageResource(R.drawable.icon_car_white_48pt);
        }

        // Both v3ag and v4 hide the tab bar; every other version, a null one included, shows it.
        if(AppConfig.config.getAppDisplayVersion()!= null && (AppConfig.config.getAppDisplayVersion().equals("v3ag") || (AppConfig.config.getAppDisplayVersion().equals("v4")))) {
            llTabBar.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
        }else{
            llTabBar.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.VISIBLE);
        }

        // The same button styling as onResume, without the header line.
        carDetails = CarListStore.getCarList(context);
        if (carDetails != null && !carDetails.isEmpty()) {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_mycard));
            String userName = (String) PrefsStore.get(context, "CUSTOMER_NAME", "", PrefsStore.PrefType.STRING);
            tv_toolbar_text.setText(userName);
        } else {
            bt_sign_in.setBackground(getDrawable(R.drawable.button_signin));
        }

        if(AppConfig.config.getAppDisplayVersion() != null &&
                AppConfig.config.getAppDisplayVersion().equals("v5")){
            // Five weights leave room for the phone cell shown for v5; other versions keep four
            // and hide it. The v5 icons also replace any car icon chosen above.
            llTabBar.setWeightSum(5);
            rl_phone.setVisibility(View.VISIBLE);
            iv_home.setImageResource(R.drawable.icon_home);
            ivMyCars.setImageResource(R.drawable.icon_mycar_selected);
            iv_phone.setImageResource(R.drawable.icon_call);
            ivLocations.setImageResource(R.drawable.icon_locations);
            ivMore.setImageResource(R.drawable.icon_menu);
            rl_toolbar_v5.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
        }else {
            llTabBar.setWeightSum(4);
            rl_phone.setVisibility(View.GONE);
            rl_toolbar_v5.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }

        // For id 524 the logo is centered and the promo logo above it is hidden.
        if(appSpecificId == 524){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_logo.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            iv_logo.setLayoutParams(params);
            ivLogoTop.setVisibility(View.GONE);
        }

    }


    @OnClick(R.id.rl_mycar)
    public void onClickMyCarButton(View v){
        // Id 506 opens an inventory help item (tag 50) and stays here. Every other id opens the My
        // Car item (tag 13) and finishes this screen.
        if(AppConfig.config.getAppSpecificId() == 506){
            ItemData itemData = new ItemData();
            itemData.setTitle(getString(R.string.inventory));
            itemData.setSubTitle("View our Inventory Online");
            itemData.setTag(50);
            itemData.setType("help");
            itemData.setDisplay("Inventory");
            itemData.setUrl("https://api.carportal.example/app/v1/GetLink.aspx?type=NEW&a=SERVERID");
            itemData.setShowIconType("card-inventory-v3-RV.png");
            handleItemClick(context, itemData, 0);
        }else {
            ItemData item = new ItemData();
            item.setTitle(getString(R.string.my_car));
            item.setSubTitle("Vehicle Information and History");
            item.setTag(13);
            item.setShowIconType("tile-Wheel-MyCar.png");
            handleItemClick(context, item, 0);

            finish();
        }
    }
    /**
     * The locations item is handed off, and this screen then closes.
     */
    @OnClick(R.id.rl_locations)
    public void onClickLocationsButton(View v){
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
     * Opens the Menu_More menu item, then closes this screen.
     */
    @OnClick(R.id.rl_more)
    public void onClickMoreButton(View v){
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
    @OnClick(R.id.iv_home)
    public void onClickHomeButton(View v){
        Intent i;

        if(AppConfig.config.getAppDisplayVersion() != null &&
                AppConfig.config.getAppDisplayVersion().equals("v5")){
            i = new Intent(context, DashboardV5Activity.class);
        }else {
            i = new Intent(context, DashboardV3Activity.class);
        }
        startActivity(i);
        // finishAffinity also closes the activities below this one in the task, so the dashboard
        // becomes the root screen.
        finishAffinity();
    }

    @OnClick(R.id.bt_sign_in)
    public void onClickRegistActionButton(View v){
        // The app config is reloaded before deciding, replacing the shared AppConfig.config.
        AppConfig.config = AppConfigLoader.load(context);
        // The config is reloaded before this read, so the id reflects the config file as loaded
        // now.
        int appSpecificId = AppConfig.config.getAppSpecificId();

        // This uses carDetails from the last load. With cars, it opens the My Card page with the
        // stored customer id in its query; with none, it opens sign-in.
        if(carDetails != null && !carDetails.isEmpty()){
            String customerId = (String) PrefsStore.get(context,"CUSTOMER_ID",null, PrefsStore.PrefType.STRING);

            ItemData itemData = new ItemData();
            itemData.setType("help");
            itemData.setTitle("My Card");
            itemData.setSubTitle("");
            itemData.setTag(88);
            itemData.setDisplay("My Card");
            itemData.setUrl("https://api.carportal.example/content/MyCard/MyCard.aspx?cid=" + customerId + "&a=SERVERID");
            itemData.setShowIconType("icon_help.png");
            handleItemClick(context, itemData, 0);
        }else {
            Intent intent = new Intent(context, SignInV3Activity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens the contact menu without finishing, so Back returns to this screen.
     */
    @OnClick(R.id.rl_phone)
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

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is wrapped before the base context is attached, so getString in this activity
        // resolves in that locale.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

}
