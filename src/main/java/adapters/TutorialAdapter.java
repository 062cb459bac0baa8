/*
 * Shows one ViewPager page per string in slides. Each page is inflated from item_image_page, and
 * its string is passed to ImageLoader as the image source. Pages are added in instantiateItem and
 * removed by identity in destroyItem.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.cydevo.centralavenue.R;

import java.util.List;

import utils.ImageLoader;

/**
 * Tutorial slides: one page per slide name from the config, each showing that image.
 */
public class TutorialAdapter extends PagerAdapter {

    private Context context;
    private List<String> slides;
    private LayoutInflater inflater;

    public TutorialAdapter(Context context, List<String> slides) {
        this.context = context;
        // Kept by reference. Unlike BannerPagerAdapter, a null list is not replaced, so a null
        // list would make getCount throw and callers must pass a list.
        this.slides = slides;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.item_image_page, container, false);
        AppCompatImageView image = page.findViewById(R.id.image);
        // The slide string goes to ImageLoader unchanged, together with the adapter's context.
        ImageLoader.loadImage(context, image, slides.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
