/*
 * Shows the stored cars as rows and handles per-row actions. The adapter keeps the list it was
 * given, or a new empty list for null. Each bind shows the car's name and photo and hides
 * set-default on the first row. Tapping a row opens AddMyCarActivity with that car. Delete asks
 * first, then removes the car from CarListStore and from the list, and tells the hosting
 * ViewAllCarActivity when none are left. Set-default updates the store and moves the car to index
 * 0.
 */
package com.cydevo.alldealership.activities.mycar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydevo.alldealership.activities.signin.AddMyCarActivity;
import com.cydevo.alldealership.customviews.imageview.RoundedImageView;
import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import utils.CarListStore;
import utils.ImageLoader;
import utils.ListUtils;

public class ViewAllCarRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private LayoutInflater inflater;
  /**
   * Kept by reference, not copied. Every delete, reorder and replaceCars call changes this same
   * list object.
   */
  private ArrayList<CarDetailsData> cars;
  private Context context;

  public ViewAllCarRecyclerAdapter(Context context, ArrayList<CarDetailsData> cars) {
    this.context = context;
    this.cars = cars;
    if (this.cars == null) this.cars = new ArrayList<>();
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // All rows use item_my_car; there is one view type, so viewType is ignored.
    return new ItemViewHolder(inflater.inflate(R.layout.item_my_car, parent, false));
  }

  class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.bg_image)
    AppCompatImageView bgImage;

    @BindView(R.id.image)
    RoundedImageView ivImage;

    @BindView(R.id.name)
    TextView tvName;

    @BindView(R.id.set_default)
    View btnSetDefault;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.delete_btn)
    View btnDelete;

    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The row listener reads getAdapterPosition at click time, so it always opens the car now at
      // that row, even after deletes or moves have shifted rows. The car is passed as a Parcelable
      // under OBJECT, with SOURCE naming this list.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(context, AddMyCarActivity.class);
          intent.putExtra("SOURCE", "SOURCE_VIEW_ALL_CAR_ACTIVITY");
          intent.putExtra("OBJECT", (Parcelable) cars.get(getAdapterPosition()));
          context.startActivity(intent);
        }
      });
    }

    @OnClick(R.id.delete_btn)
    public void onClickDeleteBtn() {
      // Nothing changes until the positive button is pressed. Cancelling the dialog or pressing
      // the no button leaves the car in place.
      AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_Permission_Dialog);
      builder.setCancelable(true);
      builder.setTitle(context.getString(R.string.remove_car_dialog_title));
      builder.setMessage(context.getString(R.string.remove_car_dialog_text));
      builder.setPositiveButton(context.getString(R.string.btn_remove), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          // The store entry is removed by VIN before the in-memory row, so both drop the same car
          // while getAdapterPosition() still points at it.
          CarListStore.removeCar(context, cars.get(getAdapterPosition()).getVin());
          cars.remove(getAdapterPosition());
          // All three getAdapterPosition calls run before notifyItemRemoved records the change, so
          // they agree on one index. Only that row is animated out.
          ViewAllCarRecyclerAdapter.this.notifyItemRemoved(getAdapterPosition());
          // The cast requires the adapter's context to be a ViewAllCarActivity, and it runs only
          // when the last car has been removed.
          if (cars.size() <= 0) {
            ((ViewAllCarActivity) context).showViewState(2);
          }
        }
      });
      builder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
      });
      builder.create().show();
    }

    @OnClick(R.id.set_default)
    public void onClickSetDefaultBtn() {
      // The store gets the row's current index before the in-memory list is reordered, so both
      // work from the same position. For example, set-default on row 2 of [A, B, C] gives [C, A,
      // B].
      CarListStore.setDefaultCar(context, getAdapterPosition());

      // Move the chosen car to the top of the list
      cars.add(0, cars.remove(getAdapterPosition()));
      // A full refresh is needed because every row between 0 and the old position moved, and row 0
      // alone hides set-default and the divider.
      ViewAllCarRecyclerAdapter.this.notifyDataSetChanged();
    }
  }

  // The photo is either an image URL or Base64-encoded image data
  private void loadCarImage(AppCompatImageView imageView, AppCompatImageView bgImage, String base64) {
    // If ListUtils.isNotEmpty rejects the photo string, no_image_found is shown. A string that
    // URLUtil accepts as a URL goes to ImageLoader with a transparent placeholder and
    // no_image_found as the fallback. Any other string is decoded as Base64, and only this path
    // also fills bgImage. Decode errors are caught and printed, which leaves the views unchanged.
    try {
      if (ListUtils.isNotEmpty(base64)) {
        if (URLUtil.isValidUrl(base64)) {
          ImageLoader.loadImage(context, imageView, base64, R.color.colorTransparent, R.drawable.no_image_found);
        } else {
          byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
          Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
          imageView.setImageBitmap(bitmap);
          ImageLoader.showBitmap(bitmap, bgImage);
        }
      } else {
        imageView.setImageResource(R.drawable.no_image_found);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The existing list is refilled in place, not replaced with the new one, and then every row is
   * rebound.
   */
  public void replaceCars(ArrayList<CarDetailsData> cars) {
    this.cars.clear();
    this.cars.addAll(cars);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // Rows are recycled, so every field is set on each bind. The name is cleared when it is empty,
    // and set-default and the divider are switched both ways; otherwise a recycled row would keep
    // the previous car's state.
    loadCarImage(((ItemViewHolder) holder).ivImage, ((ItemViewHolder) holder).bgImage, cars.get(position).getPhoto());
    if (ListUtils.isNotEmpty(cars.get(position).getName())) {
      ((ItemViewHolder) holder).tvName.setText(cars.get(position).getName());
    } else {
      ((ItemViewHolder) holder).tvName.setText(null);
    }
    ((ItemViewHolder) holder).btnDelete.setVisibility(View.VISIBLE);
    // Row 0 holds the car that set-default moves to the top, so that row offers no set-default
    // button.
    if (position == 0) {
      ((ItemViewHolder) holder).btnSetDefault.setVisibility(View.GONE);
      ((ItemViewHolder) holder).divider.setVisibility(View.GONE);
    } else {
      ((ItemViewHolder) holder).btnSetDefault.setVisibility(View.VISIBLE);
      ((ItemViewHolder) holder).divider.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    return cars.size();
  }
}
