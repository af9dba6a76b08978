package car.compare;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.stat.ImageLoader;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * The compared cars as cards, two to a screen, so the current page and the next one face each
 * other; each card's close button hands its car to the CarListener.
 */
public class CarPagerAdapter extends PagerAdapter {
    public final ViewPager pager;
    public final List<CarInfo> cars = new ArrayList<>();
    public CarListener carListener;

    public CarPagerAdapter(ViewPager pager) {
        this.pager = pager;
    }

    public void setOnCarListener(CarListener carListener) {
        this.carListener = carListener;
    }

    public void setCarList(List<CarInfo> carList) {
        cars.clear();
        if (carList != null) {
            cars.addAll(carList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public float getPageWidth(int position) {
        return 0.5f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // The list changes as cars are taken off, so every page is made again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CarInfo car = cars.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.optimus__composite_compare_car_item, container, false);
        ((TextView) view.findViewById(R.id.tv_composite_compare_car_name)).setText(car.getDisplayShortName());
        ((TextView) view.findViewById(R.id.tv_composite_compare_car_price)).setText(
                car.price == null ? null : String.format("%.2f万", car.price / 10000));
        if (CollectionUtils.isNotEmpty(car.images)) {
            ImageLoader.display((ImageView) view.findViewById(R.id.iv_composite_compare_car), car.images.get(0).big);
        }
        view.findViewById(R.id.iv_composite_compare_car_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carListener != null) {
                    carListener.onCarRemoved(car);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface CarListener {
        /** The user took the car off the comparison. */
        void onCarRemoved(CarInfo car);
    }
}
