/*
 * Supplies a ViewPager with one page per ItemData and passes a tapped page's position and item to
 * the listener. instantiateItem builds the page through the overridable createPage, attaches the
 * click handler and adds the page to the container. destroyItem removes that same view, and
 * isViewFromObject matches by identity because the page view itself is the key object. A subclass
 * changes only how a page looks; the tap and page lifecycle stay here.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import java.util.ArrayList;

import listeners.ItemClickListener;
import utils.ImageLoader;

/**
 * Banner slider pages: one image per item (the item's icon/image name or URL). Tapping a page hands
 * the item to the listener.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<ItemData> items;
    private ItemClickListener listener;
    private LayoutInflater inflater;

    public BannerPagerAdapter(Context context, ArrayList<ItemData> items, ItemClickListener listener) {
        this.context = context;
        // The caller's list is kept by reference, not copied.
        this.items = items;
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = createPage(inflater, container, items.get(position));
        // position is fixed when the page is built, and items.get(position) is read at tap time,
        // so the listener gets whatever is at that index when the tap happens.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position, items.get(position));
                }
            }
        });
        container.addView(page);
        return page;
    }

    /** The page of one item: its image. */
    protected View createPage(LayoutInflater inflater, ViewGroup container, ItemData item) {
        View page = inflater.inflate(R.layout.item_image_page, container, false);
        AppCompatImageView image = page.findViewById(R.id.image);
        // The item's icon value goes to ImageLoader together with this adapter's context.
        ImageLoader.loadImage(context, image, item.getShowIconType());
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so removing it undoes the addView in instantiateItem.
        container.removeView((View) object);
    }
}
