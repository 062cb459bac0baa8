/*
 * Butter Knife binding. The constructor looks up each view in source by id, casts it and stores it
 * in a field of target. It attaches debounced click listeners to four views, each calling one of
 * target's handler methods. Those four views are also kept here so that unbind can detach their
 * listeners. Create the binding once per target after the layout is set, and call unbind once.
 */
package com.cydevo.alldealership.activities.accidentReport;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cydevo.alldealership.customviews.MultiStateView;
import com.cydevo.centralavenue.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of the accident_report1_activity layout to AccidentReport1Activity's fields.
 * The make, model and year fields act as pickers: a tap opens the list for that field. The add
 * photo button gets its listener from the activity itself.
 */
public class AccidentReport1Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call checks this null.
   */
  private AccidentReport1Activity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewNext;

  private View viewModel;

  private View viewMake;

  private View viewYear;

  public AccidentReport1Activity_ViewBinding(final AccidentReport1Activity target, View source) {
    this.target = target;

    // Reused for each of the four views that need both a field and a click listener.
    View view;
    // If the id is missing or the view has a different type, the lookup throws, and the string
    // names the field in the error, so a layout mismatch fails at bind time.
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.btnError = Utils.findRequiredViewAsType(source, R.id.btn_error, "field 'btnError'", Button.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btn_empty, "field 'btnEmpty'", Button.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // The view is fetched untyped first because the same View is also stored as viewNext and given
    // the listener; the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onClickNextBtn'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", Button.class);
    viewNext = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run, so
    // a rapid double tap calls onClickNextBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNextBtn(clickedView);
      }
    });
    // Model is an EditText that also takes clicks, which go to onClickModelBtn.
    view = Utils.findRequiredView(source, R.id.model, "field 'model' and method 'onClickModelBtn'");
    target.model = Utils.castView(view, R.id.model, "field 'model'", TextInputEditText.class);
    viewModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickModelBtn(clickedView);
      }
    });
    target.modelLayout = Utils.findRequiredViewAsType(source, R.id.model_layout, "field 'modelLayout'", TextInputLayout.class);
    // Make gets the same treatment as model: a field plus a debounced click that calls
    // onClickMakeBtn.
    view = Utils.findRequiredView(source, R.id.make, "field 'make' and method 'onClickMakeBtn'");
    target.make = Utils.castView(view, R.id.make, "field 'make'", TextInputEditText.class);
    viewMake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMakeBtn(clickedView);
      }
    });
    target.makeLayout = Utils.findRequiredViewAsType(source, R.id.make_layout, "field 'makeLayout'", TextInputLayout.class);
    // Year also gets a field and a debounced click, which calls onClickYearBtn.
    view = Utils.findRequiredView(source, R.id.year, "field 'year' and method 'onClickYearBtn'");
    target.year = Utils.castView(view, R.id.year, "field 'year'", TextInputEditText.class);
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickYearBtn(clickedView);
      }
    });
    target.yearLayout = Utils.findRequiredViewAsType(source, R.id.year_layout, "field 'yearLayout'", TextInputLayout.class);
    target.vin = Utils.findRequiredViewAsType(source, R.id.vin, "field 'vin'", TextInputEditText.class);
    target.vinLayout = Utils.findRequiredViewAsType(source, R.id.vin_layout, "field 'vinLayout'", TextInputLayout.class);
    target.purchasingDealership = Utils.findRequiredViewAsType(source, R.id.purchasing_dealership, "field 'purchasingDealership'", TextInputEditText.class);
    target.purchasingDealershipLayout = Utils.findRequiredViewAsType(source, R.id.purchasing_dealership_layout, "field 'purchasingDealershipLayout'", TextInputLayout.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", TextInputEditText.class);
    target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.first_name_layout, "field 'firstNameLayout'", TextInputLayout.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", TextInputEditText.class);
    target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_layout, "field 'lastNameLayout'", TextInputLayout.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextInputEditText.class);
    target.notesLayout = Utils.findRequiredViewAsType(source, R.id.notes_layout, "field 'notesLayout'", TextInputLayout.class);
    // addDocBtn is bound as a field only, with no listener set here.
    target.addDocBtn = Utils.findRequiredViewAsType(source, R.id.add_doc_btn, "field 'addDocBtn'", Button.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", AppCompatImageView.class);
  }

  /**
   * Clears every binding. A second call throws, because target is already null.
   */
  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of unbind can still reach the
    // activity.
    AccidentReport1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field of target is null, and activity code that uses them after
    // unbind sees null.
    target.multiStateView = null;
    target.btnError = null;
    target.btnEmpty = null;
    target.tvError = null;
    target.tvEmpty = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.nextBtn = null;
    target.model = null;
    target.modelLayout = null;
    target.make = null;
    target.makeLayout = null;
    target.year = null;
    target.yearLayout = null;
    target.vin = null;
    target.vinLayout = null;
    target.purchasingDealership = null;
    target.purchasingDealershipLayout = null;
    target.firstName = null;
    target.firstNameLayout = null;
    target.lastName = null;
    target.lastNameLayout = null;
    target.notes = null;
    target.notesLayout = null;
    target.addDocBtn = null;
    target.ivBackground = null;

    // Each anonymous listener captured target, so removing the listeners also removes the views'
    // reference to the activity through this binding.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewModel.setOnClickListener(null);
    viewModel = null;
    viewMake.setOnClickListener(null);
    viewMake = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
  }
}
