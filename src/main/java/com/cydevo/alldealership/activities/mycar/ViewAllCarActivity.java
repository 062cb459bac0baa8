/*
 * Shows the stored cars as a list. onCreate binds the layout, sets up the toolbar with a back
 * arrow, reads the launch data, then sets the title and background. Every onStart reloads the cars
 * from CarListStore into a RecyclerView adapter. A MultiStateView switches between the list and
 * the empty and error panels. The empty panel's button opens MenuActivity, the error panel's
 * button runs the load again, and the adapter calls showViewState back when its last car is
 * deleted.
 */
package com.cydevo.alldealership.activities.mycar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.activities.menu.MenuActivity;
import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import locale.LocaleWrapper;
import utils.AppConfigLoader;
import utils.AppUtils;
import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;

public class ViewAllCarActivity extends AppCompatActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.toolbar_title)
  TextView tvToolbarTitle;

  @BindView(R.id.background)
  AppCompatImageView ivBackground;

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

  @BindView(R.id.recyclerview)
  RecyclerView recyclerView;

  /**
   * Created on the first non-empty load and reused after that, so later loads only swap its data.
   */
  private ViewAllCarRecyclerAdapter adapter;
  private String source;
  private Context context;

  private ItemData itemData;

  private void setupViews() {
    setToolbarTitle();
    loadBackground();
  }

  /**
   * State 3 is set before the store is read. A list that ListUtils.isNotEmpty accepts ends in
   * state 0, any other result goes to showViewState(2), and any exception thrown on the way goes
   * to showViewState(4).
   */
  private void loadCars() {
    try {
      multiStateView.setViewState(3);
      ArrayList<CarDetailsData> cars = CarListStore.getCarList(context);
      if (ListUtils.isNotEmpty(cars)) {
        // The adapter and its LinearLayoutManager are attached only once. Later calls copy the
        // fresh list into the existing adapter through replaceCars.
        if (adapter == null) {
          adapter = new ViewAllCarRecyclerAdapter(context, cars);
          recyclerView.setAdapter(adapter);
          recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
          adapter.replaceCars(cars);
        }
        Log.d("ok", "Done " + adapter.getItemCount());
        multiStateView.setViewState(0);
      } else {
        showViewState(2);
      }
    } catch (Exception e) {
      e.printStackTrace();
      showViewState(4);
    }
  }

  @OnClick(R.id.empty_button)
  public void onClickEmptyBtn(View view) {
    Intent intent = new Intent(context, MenuActivity.class);
    intent.putExtra("MENU_ITEM", itemData);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_all_car_activity);
    // The activity is its own context. It is assigned before anything passes it to
    // AppConfigLoader, ImageLoader or CarListStore.
    context = this;
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.svg_back_arrow_half);
    // source and itemData are set only when the intent has extras. itemData comes from
    // AppConfigLoader rather than from the extras, and without extras both stay null.
    if (getIntent() != null && getIntent().getExtras() != null) {
      source = getIntent().getExtras().getString("SOURCE", null);
      itemData = AppConfigLoader.getMenuItem(context);
    }
    setupViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    loadCars();
  }

  /**
   * Only modes 2, 4 and 1 do anything; any other value leaves the view unchanged. Mode 2 fills the
   * empty panel and mode 4 the error panel, each with a message and a button label. Mode 1 passes
   * tvError with null text. The method is public because the adapter calls it with 2 after
   * removing the last car.
   */
  public void showViewState(int mode) {
    if (mode == 2) {
      AppUtils.showStateWithButton(multiStateView, mode, tvEmpty, getString(R.string.empty_car), btnEmpty, getString(R.string.empty_car_btn_text));
    }
    if (mode == 4) {
      AppUtils.showStateWithButton(multiStateView, mode, tvError, getString(R.string.error_car), btnError, getString(R.string.try_again));
    }

    if (mode == 1) {
      AppUtils.showState(multiStateView, mode, tvError, null);
    }
  }

  @OnClick(R.id.error_button)
  public void onClickErrorBtn(View view) {
    loadCars();
  }

  private void loadBackground() {
    ImageLoader.loadImage(context, ivBackground, "Background.png");
  }

  private void setToolbarTitle() {
    tvToolbarTitle.setText(getString(R.string.manage_car));
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleWrapper.wrap(newBase));
  }
}
