/*
 * Shows a list of CarDetailsData in a ViewPager, one page per car, filled from that car's fields.
 * The adapter owns its list: setItems and clear replace its contents and call
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager drops and
 * rebuilds every page after each such change, so no page keeps old data. showPhoto decides how the
 * photo string becomes an image.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.cydevo.alldealership.model.CarDetailsData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import utils.ImageLoader;
import utils.ListUtils;

/**
 * The saved cars, one page each: photo, name, year/make/model and VIN.
 */
public class CarPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * setItems copies the given items into this list, so later changes to the caller's list reach
     * the pager only through another setItems call.
     */
    private ArrayList<CarDetailsData> cars = new ArrayList<>();
    private LayoutInflater inflater;

    public CarPagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        cars.clear();
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<CarDetailsData> items) {
        cars.clear();
        // items must not be null, because addAll would throw after the list has already been
        // cleared.
        cars.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt whenever the list changes
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.item_car_pager, container, false);
        CarDetailsData car = cars.get(position);
        AppCompatImageView image = page.findViewById(R.id.image);
        TextView name = page.findViewById(R.id.name);
        TextView details = page.findViewById(R.id.details);
        TextView vin = page.findViewById(R.id.vin);

        showPhoto(image, car.getPhoto());
        name.setText(car.getName());
        // The fields are joined with single spaces; a null field prints as "null", so year 2020,
        // make null and model "X" give "2020 null X".
        details.setText(car.getYear() + " " + car.getMake() + " " + car.getModel());
        vin.setText(car.getVin());

        container.addView(page);
        return page;
    }

    // The photo is an image URL or Base64 image data, as in the car list
    private void showPhoto(AppCompatImageView image, String photo) {
        // Only a non-empty photo string is used; otherwise the no_image_found drawable is shown.
        if (ListUtils.isNotEmpty(photo)) {
            // Any string that URLUtil.isValidUrl rejects is treated as Base64. Base64.decode
            // throws IllegalArgumentException on malformed input, and decodeByteArray returns null
            // for bytes that are not an image, which leaves the view with no image.
            if (URLUtil.isValidUrl(photo)) {
                ImageLoader.loadImage(context, image, photo);
            } else {
                byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                image.setImageBitmap(bitmap);
            }
        } else {
            image.setImageResource(R.drawable.no_image_found);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view was the key object returned by instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }
}
