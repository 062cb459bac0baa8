/*
 * Fills the seven view fields of one menu row holder from that row's view and clears them again on
 * unbind; it attaches no listeners, since the holder sets up its own click handling.
 */
package com.cydevo.alldealership.activities.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.cydevo.centralavenue.R;

import butterknife.internal.Utils;

public class MenuRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MenuRecyclerAdapter.ItemViewHolder target;

  public MenuRecyclerAdapter$ItemViewHolder_ViewBinding(MenuRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // This writes the holder's own CardView field, which hides the base ViewHolder field of the
    // same name, so the base field still holds the root passed to super.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", CardView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivImage'", AppCompatImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'tvTitle2'", TextView.class);
    target.ivRedLine = Utils.findRequiredViewAsType(source, R.id.iv_red_line, "field 'ivRedLine'", ImageView.class);
    // The grey line is required: the adapter calls setVisibility on it for every row.
    target.ivGreyLine = Utils.findRequiredView(source, R.id.iv_grey_line, "field 'ivGreyLine'");
  }

  /**
   * Clears every binding. A second call throws, because the target is already null.
   */
  @Override
  public void unbind() {
    MenuRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a second unbind fails at the check above.
    this.target = null;

    target.itemView = null;
    target.ivImage = null;
    target.arrow = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.ivRedLine = null;
    target.ivGreyLine = null;
  }
}
