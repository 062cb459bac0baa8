/*
 * Binds AddServiceActivity's toolbar and three edit fields by id, throwing if a required view is
 * missing or has another type, and unbind clears them. Unlike the select screen's binding, it
 * attaches no click listeners; the activity sets its own in onCreate.
 */
package com.cydevo.alldealership.activities.servicehistory;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevo.centralavenue.R;

public class AddServiceActivity_ViewBinding implements Unbinder {
  private AddServiceActivity target;

  public AddServiceActivity_ViewBinding(AddServiceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editServiceText = Utils.findRequiredViewAsType(source, R.id.edit_service_text, "field 'editServiceText'", EditText.class);
    target.editMillageText = Utils.findRequiredViewAsType(source, R.id.edit_millage_text, "field 'editMillageText'", EditText.class);
    target.editDescriptionText = Utils.findRequiredViewAsType(source, R.id.edit_description_text, "field 'editDescriptionText'", EditText.class);
  }

  @Override
  public void unbind() {
    AddServiceActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editServiceText = null;
    target.editMillageText = null;
    target.editDescriptionText = null;
  }
}
