/*
 * Pages through a car's large photos in a ViewPager. Each page inflates its own view, loads the
 * big image for its position and adds itself to the container. The view also serves as the page's
 * key object, which lets isViewFromObject compare by identity. The page count comes from
 * carImages, while the image URLs come from carInfo.images.
 */
package homepage;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.stat.ImageLoader;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import java.util.List;

/**
 * 大图模式 viewpager pagerAdapter
 */
public class BigPictureAdapter extends PagerAdapter {

    public final CarListAdapter carListAdapter;
    public final List carImages;
    public final CarInfo carInfo;

    public BigPictureAdapter(CarListAdapter carListAdapter, List carImages, CarInfo carInfo) {
        this.carListAdapter = carListAdapter;
        this.carImages = carImages;
        this.carInfo = carInfo;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return carImages != null ? carImages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.optimus__buy_car_list_big_mode_viewpager_item, container, false);
        Logger.d("optimus", "bigPictureMode 加载大图");
        ImageView bigCarImageView = (ImageView) view.findViewById(R.id.iv_big_car);
        // No image is loaded when carInfo is null, has no images, or the position is past the end.
        // For example, with 3 images, position 3 gets a page with no picture.
        if (carInfo != null && CollectionUtils.isNotEmpty(carInfo.images) && position < carInfo.images.size()) {
            ImageLoader.display(bigCarImageView, carInfo.images.get(position).big);
        }
        // The view is added before it is returned, and destroyItem removes the same object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
