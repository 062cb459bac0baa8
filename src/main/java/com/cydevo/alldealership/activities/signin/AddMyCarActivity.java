/*
 * Collects a car's fields and saves them in the device's stored car list. Make, model and year
 * come back from the item picker through onActivityResult, keyed by request codes 101, 102 and
 * 103. The picked make is held in selectedMake so that the model picker can offer that make's
 * models. When a car is being edited, selectedMake is first matched from the car's make title.
 * Saving checks only the name and VIN. It then replaces the edited car or appends a new one, and
 * closes the screen.
 */
package com.cydevo.alldealership.activities.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.cydevo.alldealership.activities.select.SelectItemActivity;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.alldealership.model.MakesData;
import com.cydevo.alldealership.model.ModelData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;
import java.util.Calendar;

import locale.LocaleWrapper;

import utils.AppConfigLoader;
import utils.CarListStore;
import utils.FormValidator;
import utils.ImageLoader;

/**
 * Adds a car to the saved cars, or edits the one handed over as "OBJECT" (from the car list): name
 * and VIN are typed, make, model and year picked with the item picker. Saving stores the car list
 * on the device only.
 */
public class AddMyCarActivity extends AppCompatActivity {

    private Context context;
    /**
     * Null when adding a car. When editing, it is left untouched so the store receives the car as
     * it was before the edit.
     */
    private CarDetailsData editedCar;
    /**
     * The make whose model list the model picker offers. It stays null until a title match or a
     * make pick sets it, and while it is null the model field only shows a toast.
     */
    private MakesData selectedMake;

    private EditText etName;
    private EditText etVin;
    private EditText etMake;
    private EditText etModel;
    private EditText etYear;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before the activity uses it, so resources are resolved through
        // LocaleWrapper's context.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_my_car_activity);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just been called, so the action bar is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);

        AppCompatImageView ivBackground = findViewById(R.id.background);
        ImageLoader.loadImage(context, ivBackground, "Background.png");

        etName = findViewById(R.id.name);
        etVin = findViewById(R.id.vin);
        etMake = findViewById(R.id.make);
        etModel = findViewById(R.id.model);
        etYear = findViewById(R.id.year);
        // Make, model and year are picked, not typed
        etMake.setFocusable(false);
        etModel.setFocusable(false);
        etYear.setFocusable(false);

        ItemData menuItem = null;
        // Both extras are optional. Without them the title falls back to add_car and the fields
        // start empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            menuItem = getIntent().getExtras().getParcelable("MENU_ITEM");
            editedCar = getIntent().getExtras().getParcelable("OBJECT");
        }
        TextView tvToolbarTitle = findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(menuItem != null ? menuItem.getTitle(context) : getString(R.string.add_car));

        if (editedCar != null) {
            etName.setText(editedCar.getName());
            etVin.setText(editedCar.getVin());
            etMake.setText(editedCar.getMake());
            etModel.setText(editedCar.getModel());
            etYear.setText(editedCar.getYear());
            // Restores the make so that the model picker works without picking the make again. If
            // no make title matches, selectedMake stays null.
            selectMakeByTitle(editedCar.getMake());
        }

        etMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectItemActivity.class);
                // The same number is sent as item_type and used as the request code, and
                // onActivityResult switches on that request code.
                intent.putExtra("item_type", 101);
                intent.putExtra("LIST", AppConfigLoader.loadMakes(context));
                startActivityForResult(intent, 101);
            }
        });
        etModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMake == null) {
                    Toast.makeText(context, getString(R.string.please_select_make), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, SelectItemActivity.class);
                intent.putExtra("item_type", 102);
                intent.putExtra("LIST", selectedMake.getModelList());
                startActivityForResult(intent, 102);
            }
        });
        etYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> years = new ArrayList<>();
                // Builds a list from the current year down to 1990, newest first. For example, a
                // current year N gives N−1989 entries.
                for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1990; year--) {
                    years.add(String.valueOf(year));
                }
                Intent intent = new Intent(context, SelectItemActivity.class);
                intent.putExtra("item_type", 103);
                intent.putExtra("LIST", years);
                startActivityForResult(intent, 103);
            }
        });

        Button btnSave = findViewById(R.id.save_btn);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCar();
            }
        });
    }

    /**
     * Matches titles case-insensitively and keeps the first match. A null make list, a null title
     * or no match leaves selectedMake as it was.
     */
    private void selectMakeByTitle(String title) {
        ArrayList<MakesData> makes = AppConfigLoader.loadMakes(context);
        if (makes != null && title != null) {
            for (MakesData make : makes) {
                if (title.equalsIgnoreCase(make.getTitle())) {
                    selectedMake = make;
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no data, leaves every field unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 101:
                selectedMake = data.getParcelableExtra("OBJECT");
                if (selectedMake != null) {
                    etMake.setText(selectedMake.getTitle());
                    // Clears the model because it belonged to the previous make. This happens only
                    // when a make actually came back. The year is kept.
                    etModel.setText(null);
                }
                break;
            case 102:
                ModelData model = data.getParcelableExtra("OBJECT");
                if (model != null) {
                    etModel.setText(model.getTitle());
                }
                break;
            case 103:
                etYear.setText(data.getStringExtra("OBJECT"));
                break;
        }
    }

    private void saveCar() {
        // Only the name and VIN are required, so make, model and year may be saved empty.
        if (!FormValidator.isValid(etName) || !FormValidator.isValid(etVin)) {
            Toast.makeText(context, getString(R.string.please_fill_all_the_fields), Toast.LENGTH_SHORT).show();
            return;
        }
        CarDetailsData car;
        if (editedCar != null) {
            // A copy, so the store can still find the car by its old values
            car = new Gson().fromJson(new Gson().toJson(editedCar), CarDetailsData.class);
        } else {
            car = new CarDetailsData();
        }
        // Every value is trimmed, so a field holding only spaces is stored as "".
        car.setName(etName.getText().toString().trim());
        car.setVin(etVin.getText().toString().trim());
        car.setMake(etMake.getText().toString().trim());
        car.setModel(etModel.getText().toString().trim());
        car.setYear(etYear.getText().toString().trim());

        if (editedCar != null) {
            // Receives both the unchanged original and the edited copy.
            CarListStore.saveCar(context, editedCar, car);
        } else {
            // Reads the whole stored list, adds the new car at its end and writes the full list
            // back.
            ArrayList<CarDetailsData> cars = CarListStore.getCarList(context);
            cars.add(car);
            CarListStore.save(context, cars);
        }
        // Returns to the caller without setting a result.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the toolbar's up arrow act as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
