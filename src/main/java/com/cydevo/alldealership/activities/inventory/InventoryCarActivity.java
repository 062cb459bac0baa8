/*
 * Reads a SearchCarData parcel from the "carData" extra and fills the toolbar title and the detail
 * views with its fields. The toolbar's up arrow closes the screen through the back action.
 */
package com.cydevo.alldealership.activities.inventory;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.cydevo.alldealership.model.SearchCarData;
import com.cydevo.centralavenue.R;

import locale.LocaleWrapper;

import utils.ImageLoader;

/**
 * One car of the inventory search ("carData"): its first photo, engine, VIN and price, titled with
 * condition, make, model and year.
 */
public class InventoryCarActivity extends AppCompatActivity {

    private Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapped before resources are read, so strings follow the app's chosen locale.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inventory_car_activity);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just called, so getSupportActionBar returns that toolbar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden; toolbar_title shows the car's name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        // The extra is used without a check, so the launching screen must put a car under
        // "carData".
        SearchCarData car = getIntent().getParcelableExtra("carData");

        TextView tvToolbarTitle = findViewById(R.id.toolbar_title);
        AppCompatImageView ivImage = findViewById(R.id.image);
        TextView tvEngine = findViewById(R.id.engine_detail);
        TextView tvVin = findViewById(R.id.vin);
        TextView tvPrice = findViewById(R.id.price);

        // Fields are joined with single spaces: condition "New" and year 2020 give "New <make>
        // <model> 2020".
        tvToolbarTitle.setText(car.getCondition() + " " + car.getMake() + " " + car.getModel() + " " + car.getYear());
        String photos = car.getPhotos();
        // photos is a comma-separated list and only its first entry is shown: "a.jpg,b.jpg" loads
        // a.jpg. A null or empty value shows the coming-soon picture.
        if (photos != null && !photos.equals("")) {
            ImageLoader.loadImage(context, ivImage, photos.split(",")[0]);
        } else {
            ivImage.setImageResource(R.drawable.pic_coming_soon);
        }
        tvEngine.setText(car.getEngineType());
        tvVin.setText(car.getVin());
        // The price is printed as it is after a dollar sign, so 25000 shows as "$25000" with no
        // grouping.
        tvPrice.setText("$" + car.getPrice());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts like back and the event is consumed; other items go to the default handling.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
