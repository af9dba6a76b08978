package buycar;

import android.view.View;

import cn.callalin.drunkremind.android.lib.detail.MapActivity;

import map.MapAppChecker;

/** Navigates to the place on the map page with Baidu map when it is installed, else with Amap. */
public class NavigationClickListener implements View.OnClickListener {
    public final MapActivity activity;

    public NavigationClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MapAppChecker.isInstalled(activity, MapAppChecker.BAIDU_MAP)) {
            MapActivity.navigateWithBaiduMap(activity);
        } else {
            MapActivity.navigateWithAmap(activity);
        }
    }
}
