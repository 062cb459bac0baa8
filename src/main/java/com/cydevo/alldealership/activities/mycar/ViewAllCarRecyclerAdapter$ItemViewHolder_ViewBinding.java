/*
 * Connects one list row's views to an ItemViewHolder. Debounced clicks on the set-default and
 * delete views are routed to the holder's no-argument handlers. unbind nulls the six fields and
 * removes both listeners, and throws if called a second time.
 */
package com.cydevo.alldealership.activities.mycar;

import android.view.View;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewAllCarRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ViewAllCarRecyclerAdapter.ItemViewHolder target;

  /**
   * Saved so unbind can remove this listener. btnSetDefault and btnDelete are plain Views, so
   * neither goes through castView.
   */
  private View setDefaultView;

  private View deleteView;

  public ViewAllCarRecyclerAdapter$ItemViewHolder_ViewBinding(
      final ViewAllCarRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", androidx.appcompat.widget.AppCompatImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivImage'", com.cydevo.alldealership.customviews.imageview.RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", android.widget.TextView.class);
    view = Utils.findRequiredView(source, R.id.set_default, "field 'btnSetDefault' and method 'onClickSetDefaultBtn'");
    target.btnSetDefault = view;
    setDefaultView = view;
    // The clicked view is not passed on. onClickSetDefaultBtn takes no argument and finds its row
    // through getAdapterPosition.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickSetDefaultBtn();
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'btnDelete' and method 'onClickDeleteBtn'");
    target.btnDelete = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClickDeleteBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ViewAllCarRecyclerAdapter.ItemViewHolder target = this.target;
    // target is nulled first, so a repeated unbind throws rather than clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImage = null;
    target.ivImage = null;
    target.tvName = null;
    target.btnSetDefault = null;
    target.divider = null;
    target.btnDelete = null;

    setDefaultView.setOnClickListener(null);
    setDefaultView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
