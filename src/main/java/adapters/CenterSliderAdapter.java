package adapters;

import android.content.Context;

import com.cydevo.alldealership.model.ItemData;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * The golf dashboard's centre slider: the same pages as the banner slider.
 */
public class CenterSliderAdapter extends BannerPagerAdapter {

    public CenterSliderAdapter(Context context, ArrayList<ItemData> items, ItemClickListener listener) {
        super(context, items, listener);
    }
}
