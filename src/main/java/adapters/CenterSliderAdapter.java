package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * The golf dashboard's centre slider: a text page per feed item (its title and subtitle); a tap
 * hands the item on as on the banner slider.
 */
public class CenterSliderAdapter extends BannerPagerAdapter {

    public CenterSliderAdapter(Context context, ArrayList<ItemData> items, ItemClickListener listener) {
        super(context, items, listener);
    }

    @Override
    protected View createPage(LayoutInflater inflater, ViewGroup container, ItemData item) {
        View page = inflater.inflate(R.layout.item_text_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(item.getTitle(container.getContext()));
        ((TextView) page.findViewById(R.id.sub_title)).setText(item.getSubTitle());
        return page;
    }
}
