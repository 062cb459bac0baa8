/*
 * Connects ViewAllCarActivity's nine annotated fields to views under a root. Clicks on the empty
 * and error buttons go through debouncing listeners to onClickEmptyBtn and onClickErrorBtn. unbind
 * nulls those fields, removes both listeners, and throws if the bindings were already cleared.
 */
package com.cydevo.alldealership.activities.mycar;

import android.view.View;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewAllCarActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is how a repeated unbind call is detected.
   */
  private ViewAllCarActivity target;

  /**
   * The two saved button views let unbind remove their listeners, each of which holds the activity
   * through the captured target.
   */
  private View emptyButtonView;

  private View errorButtonView;

  /**
   * If an id is missing, the lookup throws with the quoted description, and binding stops at that
   * view.
   */
  public ViewAllCarActivity_ViewBinding(final ViewAllCarActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", android.widget.TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'ivBackground'", androidx.appcompat.widget.AppCompatImageView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multistateview, "field 'multiStateView'", com.cydevo.alldealership.customviews.MultiStateView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'tvEmpty'", android.widget.TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.error_textView, "field 'tvError'", android.widget.TextView.class);
    // The button is found untyped so the listener can be attached. castView then checks that it is
    // a Button before it is assigned to btnEmpty.
    view = Utils.findRequiredView(source, R.id.empty_button, "field 'btnEmpty' and method 'onClickEmptyBtn'");
    target.btnEmpty = Utils.castView(view, R.id.empty_button, "field 'btnEmpty'", android.widget.Button.class);
    emptyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickEmptyBtn(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_button, "field 'btnError' and method 'onClickErrorBtn'");
    target.btnError = Utils.castView(view, R.id.error_button, "field 'btnError'", android.widget.Button.class);
    errorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickErrorBtn(view);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is nulled before anything is cleared, so a second unbind throws "Bindings already
    // cleared." instead of touching a released activity.
    ViewAllCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ivBackground = null;
    target.multiStateView = null;
    target.tvEmpty = null;
    target.tvError = null;
    target.btnEmpty = null;
    target.btnError = null;
    target.recyclerView = null;

    // Removing the listeners breaks their reference to the activity, which the buttons would
    // otherwise keep.
    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;
    errorButtonView.setOnClickListener(null);
    errorButtonView = null;
  }
}
