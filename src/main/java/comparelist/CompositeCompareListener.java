package comparelist;

import car.compare.CarPagerAdapter;

import cn.callalin.drunkremind.android.lib.compare.ComprehensiveCompareActivity;
import cn.callalin.drunkremind.android.model.CarInfo;

/** A car taken off the side-by-side comparison leaves the comparison of the others. */
public class CompositeCompareListener implements CarPagerAdapter.CarListener {
    public final ComprehensiveCompareActivity activity;

    public CompositeCompareListener(ComprehensiveCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCarRemoved(CarInfo car) {
        ComprehensiveCompareActivity.getPresenter(activity).removeCar(car);
    }
}
