/*
 * Binds a recall row's card, icon, arrow, two titles and two divider views into an ItemViewHolder
 * from the row view, and unbind clears them. Each lookup throws if the id is missing or the view
 * has another type.
 */
package com.cydevo.alldealership.activities.servicehistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydevo.centralavenue.R;

public class RecallRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RecallRecyclerAdapter.ItemViewHolder target;

  public RecallRecyclerAdapter$ItemViewHolder_ViewBinding(RecallRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // target.itemView resolves to the holder's own CardView field, which hides
    // RecyclerView.ViewHolder's final itemView, so this assignment is allowed.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", CardView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivImage'", AppCompatImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'tvTitle2'", TextView.class);
    target.ivRedLine = Utils.findRequiredViewAsType(source, R.id.iv_red_line, "field 'ivRedLine'", ImageView.class);
    // The grey line is fetched without a cast, which matches its plain View field type.
    target.ivGreyLine = Utils.findRequiredView(source, R.id.iv_grey_line, "field 'ivGreyLine'");
  }

  @Override
  public void unbind() {
    RecallRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
